/*
 * Loads a bundled HTML page from a raw resource and shows it in a WebView.
 */
package co.tortara.traffic;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class RadioActivity extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio);

        WebView webView = findViewById(R.id.radioWebView);
        String html = readTextFromResource(R.raw.radio);
        webView.loadData(html, "text/html", "utf-8");
    }

    private String readTextFromResource(int resourceId) {
        // Copies the resource one byte at a time until read returns -1. If an IOException occurs,
        // the bytes gathered so far are returned. toString decodes them with the platform default
        // charset.
        InputStream raw = getResources().openRawResource(resourceId);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        int i;
        try {
            i = raw.read();
            while (i != -1)
            {
                stream.write(i);
                i = raw.read();
            }
            raw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stream.toString();
    }
}
