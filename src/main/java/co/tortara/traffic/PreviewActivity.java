/*
 * Shows one sign image with its English and Urdu names and lets the user step through the category
 * by swiping. The category name and the sign index (a decimal string) come from the intent.
 * getTitles loads both name arrays for that category, and the image is read from the asset folder
 * named after the category, for example warning/3.png. signID holds the current index and is
 * shared by onCreate and both swipe handlers, which change it, update the names and reload the
 * image. Swiping right goes back one sign; swiping left goes forward one.
 */
package co.tortara.traffic;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

public class PreviewActivity extends AppCompatActivity {

    String category;
    String categorySelected;
    /**
     * The current sign index is kept as a decimal string because it goes straight into the asset
     * path; each swipe parses it, adjusts it and converts it back.
     */
    String signID;
    ImageView signView;
    AssetManager assetManager;
    TextView signNameEng, signNameUrdu;
    /**
     * Both arrays are loaded together for one category and indexed with the same position, so both
     * must cover every index used.
     */
    String[] engTitles, urduTitles;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        Intent intent = getIntent();
        signNameEng = findViewById(R.id.engText);
        signNameUrdu = findViewById(R.id.urduText);
        signView = findViewById(R.id._signView);

        signID = intent.getStringExtra("sign");
        int i = Integer.parseInt(intent.getStringExtra("sign"));
        category = intent.getStringExtra("cat");

        // Get all signs from selected category.
        getTitles(category);

        // setTitles indexes both arrays with i directly, so i must be below both lengths.
        if (engTitles.length != 0 && urduTitles.length != 0) {
            // Set title text views.
            setTitles(i);
        }

        assetManager = getAssets();
        try {
            // If the asset cannot be opened, IOException is only logged and the image view stays
            // empty.
            InputStream stream = assetManager.open(category + "/" + signID + ".png");
            Drawable drawable = Drawable.createFromStream(stream, "");
            stream.close();
            signView.setImageDrawable(drawable);
        } catch (IOException e) {
            e.printStackTrace();
        }

        signView.setOnTouchListener(new OnSwipeTouchListener(PreviewActivity.this) {
            public void onSwipeRight() {//remove next image and view previous one
                // Clears the old image and moves the view 1000 px to the left; once the new image
                // is loaded, the animation slides it back by 1000 over 200 ms to its resting
                // position.
                signView.setImageResource(0);
                signView.setTranslationX(-1000);
                try {
                    signID = Integer.toString(Integer.parseInt(signID) - 1);
                    // Clamps at the start. From index 1 the decrement gives 0, which also shows
                    // the toast. From 0 it gives -1, which is reset to "0", so the first sign is
                    // shown again.
                    if (Integer.parseInt(signID) <= 0) {
                        Toast.makeText(PreviewActivity.this, "Reached to start.", Toast.LENGTH_SHORT).show();
                        signID = "0";
                    }
                    setTitles(Integer.parseInt(signID));
                    InputStream stream = assetManager.open(category + "/" + signID + ".png");
                    Drawable drawable = Drawable.createFromStream(stream, "");
                    stream.close();
                    signView.setImageDrawable(drawable);
                    signView.animate().translationXBy(1000).setDuration(200);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            public void onSwipeLeft() {//remove previous image and view next one
                signView.setImageResource(0);
                // Mirrors the right swipe: the view starts 1000 px to the right and slides left
                // into place.
                signView.setTranslationX(1000);
                try {
                    signID = Integer.toString(Integer.parseInt(signID) + 1);
                    // Clamps at the end. With 10 names, stepping from 8 to 9 already reaches
                    // length - 1 and shows the toast. Stepping from 9 to 10 is reset to "9".
                    if (Integer.parseInt(signID) >= engTitles.length - 1) {
                        Toast.makeText(PreviewActivity.this, "Reached to end.", Toast.LENGTH_SHORT).show();
                        signID = Integer.toString(engTitles.length - 1);
                    }
                    setTitles(Integer.parseInt(signID));
                    InputStream stream = assetManager.open(category + "/" + signID + ".png");
                    Drawable drawable = Drawable.createFromStream(stream, "");
                    stream.close();
                    signView.setImageDrawable(drawable);
                    signView.animate().translationXBy(-1000).setDuration(200);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            public void onSwipeTop() {
            }

            public void onSwipeBottom() {
            }
        });

    }

    /**
     * Only the six names that CategoryActivity sends are handled; any other name leaves both
     * arrays unset.
     */
    private void getTitles(String categoryName) {
        switch (categoryName) {
            case "mandatory":
                engTitles = getResources().getStringArray(R.array.mandatory);
                urduTitles = getResources().getStringArray(R.array.mandatory_urdu);
                break;
            case "warning":
                engTitles = getResources().getStringArray(R.array.warning);
                urduTitles = getResources().getStringArray(R.array.warning_urdu);
                break;
            case "hazardous":
                engTitles = getResources().getStringArray(R.array.hazardous);
                urduTitles = getResources().getStringArray(R.array.hazardous_urdu);
                break;
            case "information":
                engTitles = getResources().getStringArray(R.array.informatory);
                urduTitles = getResources().getStringArray(R.array.informatory_urdu);
                break;
            case "highway":
                engTitles = getResources().getStringArray(R.array.highway);
                urduTitles = getResources().getStringArray(R.array.highway_urdu);
                break;
            case "motorway":
                engTitles = getResources().getStringArray(R.array.motorway);
                urduTitles = getResources().getStringArray(R.array.motorway_urdu);
                break;
        }
    }

    private void setTitles(int i) {
        signNameEng.setText(engTitles[i]);
        signNameUrdu.setText(urduTitles[i]);
    }
}
