/*
 * Robolectric tests that drive the app the way a user would, one test per job plus tests for the
 * branches those jobs depend on. Each chain begins at MainActivity, performs a click or menu
 * choice, takes the intent that activity queued with startActivity and starts the target activity
 * with that intent, so extras are checked end to end. The helpers build on each other: main, then
 * category, then sign, and fromMenu for the settings and radio pages. Language is passed through
 * the "lang" entry in the shared preferences file, and messages are read back through ShadowToast.
 */
package co.tortara.traffic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TextView;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Each job of the app, reached from MainActivity the way a user gets there. */
@RunWith(RobolectricTestRunner.class)
public class TrafficSignsTest {

    // ---- helpers ----

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume, so layouts and adapters exist
        // before a test reads them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that {@code from} asked for, with the intent it built. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // This removes the intent the activity queued. If nothing was started it is null, and the
        // next line throws, which fails the test.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    private static MainActivity main() {
        // Starts the activity with ACTION_MAIN, the same action a launcher uses.
        return start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    private static CategoryActivity category(int row) {
        MainActivity main = main();
        // This fires MainActivity's item listener with the row as position. The listener sends the
        // row as the string extra "cat".
        shadowOf((ListView) main.findViewById(R.id._categories)).performItemClick(row);
        return next(main, CategoryActivity.class);
    }

    private static PreviewActivity sign(int row, int sign) {
        CategoryActivity category = category(row);
        shadowOf((ListView) category.findViewById(R.id._signs)).performItemClick(sign);
        return next(category, PreviewActivity.class);
    }

    private static <T extends Activity> T fromMenu(int item, Class<T> type) {
        MainActivity main = main();
        // The PopupMenu only provides an empty Menu. onCreateOptionsMenu inflates menu_main into
        // it, so findItem can return the real items.
        Menu menu = new PopupMenu(main, main.findViewById(R.id._categories)).getMenu();
        assertTrue(main.onCreateOptionsMenu(menu));
        // onOptionsItemSelected returns true only for menuSettings and menuRadio. Any other id
        // falls to the superclass.
        assertTrue(main.onOptionsItemSelected(menu.findItem(item)));
        return next(main, type);
    }

    private static String[] array(int id) {
        // These are the expected strings, read from the application's resources rather than from
        // any activity under test.
        return RuntimeEnvironment.getApplication().getResources().getStringArray(id);
    }

    private static String[] rows(ListView list) {
        String[] rows = new String[list.getCount()];
        // The list items are Strings. After a search, getCount and the positions reflect only the
        // filtered rows.
        for (int i = 0; i < rows.length; i++) rows[i] = (String) list.getItemAtPosition(i);
        return rows;
    }

    private static void saveLanguage(String lang) {
        // The file name and key must match what the app reads. commit writes synchronously, so the
        // next activity started sees the value.
        RuntimeEnvironment.getApplication().getSharedPreferences("co.tortara.traffic", Context.MODE_PRIVATE)
                .edit().putString("lang", lang).commit();
    }

    /** Types into the search box and lets the adapter's filter thread and the main thread finish. */
    private static void search(CategoryActivity category, String text) {
        ((EditText) category.findViewById(R.id.searchSignText)).setText(text);
        // The filter works on a background thread and posts its results to the main looper. A
        // second pass runs whatever the first pass queued.
        for (int pass = 0; pass < 2; pass++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) shadowOf(looper).idle();
        }
    }

    /** A finger drag of (dx, dy) pixels at the given speed, in touch events 10 ms apart. */
    private static void fling(View view, float dx, float dy, float pixelsPerSecond) {
        long down = SystemClock.uptimeMillis();
        // Events are 10 ms apart, which is 100 per second, so steps equals distance divided by
        // speed, times 100. For example, 300 px at 1000 px/s gives 30 steps, or 300 ms. The
        // minimum of 2 ensures one MOVE comes before the UP.
        int steps = Math.max(2, (int) (Math.hypot(dx, dy) / pixelsPerSecond * 100));
        float x = 300, y = 300;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= steps; i++) {
            int action = i == steps ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Positions are spread in equal parts along the drag. The last event is the UP at the
            // full (dx, dy).
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10L * i, action, x + dx * i / steps, y + dy * i / steps, 0));
        }
        // Runs any work the gesture posted to the main looper, such as a sign change or a toast,
        // before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Both names must equal the entries at index in the English and Urdu arrays. The picture must
     * match the pixels of the asset folder/index.png.
     */
    private static void assertShows(PreviewActivity preview, String folder, int english, int urdu, int index) throws Exception {
        assertEquals(array(english)[index], ((TextView) preview.findViewById(R.id.engText)).getText().toString());
        assertEquals(array(urdu)[index], ((TextView) preview.findViewById(R.id.urduText)).getText().toString());
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) preview.findViewById(R.id._signView)).getDrawable();
        assertTrue(shown.getBitmap().sameAs(BitmapFactory.decodeStream(preview.getAssets().open(folder + "/" + index + ".png"))));
    }

    // ---- one test a job ----

    @Test
    public void mainPageListsSixCategoriesAndOpensTheTappedOne() {
        MainActivity main = main();
        ListView list = (ListView) main.findViewById(R.id._categories);
        // Same order as MainActivity.images, so row i must show icons[i].
        int[] icons = {R.drawable.mandatory, R.drawable.warning, R.drawable.hazardous, R.drawable.informatory, R.drawable.highway, R.drawable.motorway};
        assertEquals(6, list.getCount());
        for (int i = 0; i < 6; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(array(R.array.categories)[i], ((TextView) row.findViewById(R.id.idTitle)).getText().toString());
            assertEquals(array(R.array.category_description)[i], ((TextView) row.findViewById(R.id.idDescription)).getText().toString());
            assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.idPic)).getDrawable()).getCreatedFromResId());
        }
        // Row 4 must arrive as the string "4" in the "cat" extra.
        shadowOf(list).performItemClick(4);
        assertEquals("4", shadowOf(main).getNextStartedActivity().getStringExtra("cat"));
    }

    @Test
    public void categoryPageShowsItsSignsInTheSavedLanguage() {
        CategoryActivity category = category(3);
        assertEquals(R.drawable.informatory, shadowOf(((ImageView) category.findViewById(R.id.categoryIcon)).getDrawable()).getCreatedFromResId());
        assertEquals(array(R.array.categories)[3], ((TextView) category.findViewById(R.id.headingText)).getText().toString());
        assertEquals(array(R.array.category_description)[3], ((TextView) category.findViewById(R.id.descriptionText)).getText().toString());
        // Row 3 is the informatory category. With no saved language, its list matches the English
        // array.
        assertArrayEquals(array(R.array.informatory), rows((ListView) category.findViewById(R.id._signs)));

        saveLanguage("urdu");
        // A fresh category page is needed, because the list language is picked when the page is
        // created.
        assertArrayEquals(array(R.array.informatory_urdu), rows((ListView) category(3).findViewById(R.id._signs)));
    }

    @Test
    public void searchNarrowsTheListAndOpensTheSignTheRowNames() {
        CategoryActivity category = category(1);
        ListView list = (ListView) category.findViewById(R.id._signs);
        String[] signs = array(R.array.warning);
        int last = signs.length - 1;
        // Searching for the full name of the last sign must leave fewer rows, with that sign
        // first.
        search(category, signs[last]);
        assertTrue(list.getCount() < signs.length);
        assertEquals(signs[last], list.getItemAtPosition(0));

        // Clicking filtered row 0 must send the sign's original index, which is last, not 0. The
        // category is sent as the folder name "warning".
        shadowOf(list).performItemClick(0);
        Intent intent = shadowOf(category).getNextStartedActivity();
        assertEquals("warning", intent.getStringExtra("cat"));
        assertEquals(Integer.toString(last), intent.getStringExtra("sign"));

        // Text that matches no sign leaves the list empty.
        search(category, "zzz");
        assertEquals(0, list.getCount());
    }

    @Test
    public void signPageShowsPictureAndBothNames() throws Exception {
        // Row 3, sign 2: the images for this category come from the "information" folder.
        assertShows(sign(3, 2), "information", R.array.informatory, R.array.informatory_urdu, 2);
    }

    @Test
    public void swipingStepsThroughTheCategoryAndStopsAtBothEnds() throws Exception {
        PreviewActivity preview = sign(2, 1);
        View picture = preview.findViewById(R.id._signView);
        // A left fling, with negative dx, moves from sign 1 to sign 2. Two right flings then
        // return to sign 0.
        fling(picture, -300, 0, 1000);
        assertShows(preview, "hazardous", R.array.hazardous, R.array.hazardous_urdu, 2);
        fling(picture, 300, 0, 1000);
        fling(picture, 300, 0, 1000);
        assertShows(preview, "hazardous", R.array.hazardous, R.array.hazardous_urdu, 0);

        // A further right fling at sign 0 stays on sign 0 and shows "Reached to start.".
        fling(picture, 300, 0, 1000);
        assertShows(preview, "hazardous", R.array.hazardous, R.array.hazardous_urdu, 0);
        assertEquals("Reached to start.", ShadowToast.getTextOfLatestToast());

        int last = array(R.array.hazardous).length - 1;
        // From sign 0, last left flings reach the last sign. The one extra fling stays there and
        // shows "Reached to end.".
        for (int i = 0; i <= last; i++) fling(picture, -300, 0, 1000);
        assertShows(preview, "hazardous", R.array.hazardous, R.array.hazardous_urdu, last);
        assertEquals("Reached to end.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsSaveTheChosenLanguageAndReturnToTheMainPage() {
        SettingsActivity settings = fromMenu(R.id.menuSettings, SettingsActivity.class);
        // With nothing saved, English is the checked option.
        assertTrue(((RadioButton) settings.findViewById(R.id.langEng)).isChecked());
        settings.findViewById(R.id.langUrdu).performClick();
        settings.findViewById(R.id.btnSaveSettings).performClick();
        assertEquals("Language Prefrences Saved.", ShadowToast.getTextOfLatestToast());
        // Saving opens MainActivity. Following it to the motorway row (5) must list the Urdu
        // names.
        MainActivity main = next(settings, MainActivity.class);

        shadowOf((ListView) main.findViewById(R.id._categories)).performItemClick(5);
        CategoryActivity category = next(main, CategoryActivity.class);
        assertArrayEquals(array(R.array.motorway_urdu), rows((ListView) category.findViewById(R.id._signs)));
    }

    @Test
    public void radioLoadsItsPageIntoTheWebView() {
        RadioActivity radio = fromMenu(R.id.menuRadio, RadioActivity.class);
        // The page passed to the WebView through loadData must contain an audio element.
        String page = shadowOf((WebView) radio.findViewById(R.id.radioWebView)).getLastLoadData().data;
        assertTrue(page.contains("<audio"));
    }

    // ---- the branches the jobs rest on ----

    @Test
    public void flingsBelowTheThresholdsOrVerticalLeaveTheSign() throws Exception {
        PreviewActivity preview = sign(0, 2);
        View picture = preview.findViewById(R.id._signView);
        // Each fling misses in a different way: 80 px is too short, 75 px/s is too slow, and the
        // last two are vertical. The sign must stay at 2 and no toast may appear.
        fling(picture, -80, 0, 1000);   // too short
        fling(picture, -300, 0, 75);    // too slow
        fling(picture, 0, -300, 1000);  // vertical
        fling(picture, 0, 300, 1000);
        assertShows(preview, "mandatory", R.array.mandatory, R.array.mandatory_urdu, 2);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void savingUntouchedSettingsKeepsTheLanguage() {
        // With urdu saved beforehand, the Urdu option starts checked, and saving without a change
        // must leave "urdu" stored.
        saveLanguage("urdu");
        SettingsActivity settings = fromMenu(R.id.menuSettings, SettingsActivity.class);
        assertTrue(((RadioButton) settings.findViewById(R.id.langUrdu)).isChecked());
        settings.findViewById(R.id.btnSaveSettings).performClick();
        assertEquals("urdu", settings.getSharedPreferences("co.tortara.traffic", Context.MODE_PRIVATE).getString("lang", null));
    }
}
