/*
 * Lets the user choose English or Urdu and stores the choice under "lang" in the same shared
 * preferences file that CategoryActivity reads. The lang field starts from the stored value and is
 * changed by languageButton whenever a radio button is checked. It is written only when the save
 * button is pressed, after which MainActivity is opened.
 */
package co.tortara.traffic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

public class SettingsActivity extends AppCompatActivity {

    Button saveSettings;
    RadioButton radioEng, radioUrdu;
    String lang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        saveSettings = findViewById(R.id.btnSaveSettings);
        radioEng = findViewById(R.id.langEng);
        radioUrdu = findViewById(R.id.langUrdu);

        final SharedPreferences settingsPrefrences = this.getSharedPreferences("co.tortara.traffic", Context.MODE_PRIVATE);

        lang = settingsPrefrences.getString("lang", "eng");

        // Set radio buttons.
        if (lang.equals("eng")) {
            radioEng.setChecked(true);
        } else if(lang.equals("urdu")) {
            radioUrdu.setChecked(true);
        }

        saveSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Save the language preference.
                settingsPrefrences.edit().putString("lang", lang).apply();

                // Get the prefrence value.
                lang = settingsPrefrences.getString("lang","eng");

                // Navigate to main page.
                Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
                startActivity(intent);
                Toast.makeText(SettingsActivity.this, "Language Prefrences Saved.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Handles a click on either radio button; an unchecked button leaves lang as it was, so the
     * last checked button wins.
     */
    public void languageButton(View view) {
        boolean checked = ((RadioButton) view).isChecked();
        switch (view.getId()) {
            case R.id.langEng:
                if (checked)
                    lang = "eng";
                break;
            case R.id.langUrdu:
                if (checked)
                    lang = "urdu";
                break;
            default:break;
        }
    }
}
