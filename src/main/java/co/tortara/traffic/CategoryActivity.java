/*
 * Shows one traffic-sign category. onCreate reads a numeric index from the "cat" extra and uses it
 * to pick the icon, heading and description. getSigns then fills the list with that category's
 * sign names in the language stored under "lang". Typing in the search box filters the list.
 * Tapping a name maps it back to its position in the full name array and opens PreviewActivity
 * with the category name and that position. getSigns must run before either listener fires,
 * because both use the listAdapter, signTitles and categorySelected it sets.
 */
package co.tortara.traffic;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Arrays;

public class CategoryActivity extends AppCompatActivity {

    ListView listView;
    EditText searchSignText;
    /**
     * lang defaults to "eng" and is replaced from preferences in onCreate; getSigns recognises
     * only "eng" and "urdu".
     */
    String categorySelected, lang = "eng";
    /**
     * Icons are indexed by the same category number as the categories and category_description
     * arrays and the getSigns cases, so entries 0 to 5 must stay in that order.
     */
    public int[] images = {R.drawable.mandatory, R.drawable.warning, R.drawable.hazardous, R.drawable.informatory, R.drawable.highway, R.drawable.motorway};
    /**
     * signTitles holds the complete, unfiltered name list for the chosen category and language, so
     * its positions match PreviewActivity's indexes even while the list view is filtered.
     */
    String[] titles, description, signTitles;
    ArrayAdapter<String> listAdapter;
    SharedPreferences languagePrefrences;
    RelativeLayout _descriptionLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        // Uses the same preferences file and "lang" key that SettingsActivity writes, so a saved
        // language takes effect the next time this screen is created.
        languagePrefrences = getSharedPreferences("co.tortara.traffic", MODE_PRIVATE);
        lang = languagePrefrences.getString("lang", "eng");

        listView = findViewById(R.id._signs);
        ImageView categoryIcon = findViewById(R.id.categoryIcon);
        _descriptionLayout = findViewById(R.id._description);
        searchSignText = findViewById(R.id.searchSignText);

        Intent intent = getIntent();
        String message = intent.getStringExtra("cat");
        // The extra is a decimal string such as "2"; a non-numeric value makes parseInt throw, and
        // the number indexes images, titles and description directly, so it must be 0 to 5.
        int i = Integer.parseInt(message);

        // Get titles and descriptions from strings.xml
        titles = getResources().getStringArray(R.array.categories);
        description = getResources().getStringArray(R.array.category_description);

        TextView headingText = findViewById(R.id.headingText);
        TextView descriptionText = findViewById(R.id.descriptionText);

        // Setting resources.
        categoryIcon.setImageResource(images[i]);
        headingText.setText(titles[i]);
        descriptionText.setText(description[i]);

        // Getting signs for category.
        getSigns(i);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked position is relative to the filtered list, so the text is looked up
                // in the full signTitles instead; if filtering leaves only the fourth sign
                // visible, position 0 becomes index 3. With duplicate names indexOf returns the
                // first match.
                String sign = (String) listView.getItemAtPosition(i);
                i = Arrays.asList(signTitles).indexOf(sign);

                Intent intent = new Intent(CategoryActivity.this, PreviewActivity.class);
                // The category name, not the number, is passed; PreviewActivity uses it to choose
                // its title arrays and as the asset folder name.
                intent.putExtra("cat", categorySelected);
                intent.putExtra("sign", Integer.toString(i));
                startActivity(intent);
            }
        });

        searchSignText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // ArrayAdapter's filter runs off the main thread and narrows only the visible
                // rows; signTitles is left unchanged.
                listAdapter.getFilter().filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

    }

    /**
     * Maps the category number to a sign-name array for the current language, installs it as the
     * list's adapter and records the category name that PreviewActivity expects. The same array
     * resource is loaded for both the adapter and signTitles, so their contents match position by
     * position.
     */
    private void getSigns(int index) {
        switch (index) {
            case (0):
                if (lang.equals("eng")) {
                    listAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.mandatory));
                    signTitles = getResources().getStringArray(R.array.mandatory);
                } else if (lang.equals("urdu")) {
                    listAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.mandatory_urdu));
                    signTitles = getResources().getStringArray(R.array.mandatory_urdu);
                }
                listView.setAdapter(listAdapter);
                // categorySelected must equal a case label in PreviewActivity.getTitles and an
                // asset folder name.
                categorySelected = "mandatory";
                break;
            case (1):
                if (lang.equals("eng")) {
                    listAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.warning));
                    signTitles = getResources().getStringArray(R.array.warning);
                } else if (lang.equals("urdu")) {
                    listAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.warning_urdu));
                    signTitles = getResources().getStringArray(R.array.warning_urdu);
                }
                listView.setAdapter(listAdapter);
                categorySelected = "warning";
                break;
            case (2):
                if (lang.equals("eng")) {
                    listAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.hazardous));
                    signTitles = getResources().getStringArray(R.array.hazardous);
                } else if (lang.equals("urdu")) {
                    listAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.hazardous_urdu));
                    signTitles = getResources().getStringArray(R.array.hazardous_urdu);
                }
                listView.setAdapter(listAdapter);
                categorySelected = "hazardous";
                break;
            case (3):
                if (lang.equals("eng")) {
                    listAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.informatory));
                    signTitles = getResources().getStringArray(R.array.informatory);
                } else if (lang.equals("urdu")) {
                    listAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.informatory_urdu));
                    signTitles = getResources().getStringArray(R.array.informatory_urdu);
                }
                listView.setAdapter(listAdapter);
                // Index 3 uses "information" although its arrays are named informatory;
                // PreviewActivity.getTitles matches this same spelling.
                categorySelected = "information";
                break;
            case (4):
                if (lang.equals("eng")) {
                    listAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.highway));
                    signTitles = getResources().getStringArray(R.array.highway);
                } else if (lang.equals("urdu")) {
                    listAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.highway_urdu));
                    signTitles = getResources().getStringArray(R.array.highway_urdu);
                }
                listView.setAdapter(listAdapter);
                categorySelected = "highway";
                break;
            case (5):
                if (lang.equals("eng")) {
                    listAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.motorway));
                    signTitles = getResources().getStringArray(R.array.motorway);
                } else if (lang.equals("urdu")) {
                    listAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.motorway_urdu));
                    signTitles = getResources().getStringArray(R.array.motorway_urdu);
                }
                listView.setAdapter(listAdapter);
                categorySelected = "motorway";
                break;

        }

    }
}
