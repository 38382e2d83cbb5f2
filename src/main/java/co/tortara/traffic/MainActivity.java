package co.tortara.traffic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Lists the six sign categories and opens CategoryActivity for the tapped one; the options menu
 * leads to the settings and radio pages.
 */
public class MainActivity extends AppCompatActivity {

    ListView listView;
    /**
     * Same order as CategoryActivity.images and the categories and category_description arrays.
     */
    int[] images = {R.drawable.mandatory, R.drawable.warning, R.drawable.hazardous, R.drawable.informatory, R.drawable.highway, R.drawable.motorway};
    String[] titles, description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Get titles and descriptions from strings.xml
        titles = getResources().getStringArray(R.array.categories);
        description = getResources().getStringArray(R.array.category_description);

        listView = findViewById(R.id._categories);
        listView.setAdapter(new ListAdapter(this, titles, description, images));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // CategoryActivity parses the row number back from the "cat" extra.
                Intent intent = new Intent(MainActivity.this, CategoryActivity.class);
                intent.putExtra("cat", Integer.toString(i));
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuSettings:
                startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                return true;
            case R.id.menuRadio:
                startActivity(new Intent(MainActivity.this, RadioActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
