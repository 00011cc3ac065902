/*
 * Exercises the main sharing screen under Robolectric the way a user drives it, checking both what
 * the list shows and what the store and Settings keep afterwards. Each test installs three sample
 * packages first, then calls start(), which builds the activity and waits for its app load to
 * finish before any assertion runs. The helpers shown, app, clickOption and clickPopupItem read
 * the list and press the options popup, and clickButton idles the main looper so that dialog
 * button handlers run. Later tests call start() again to prove that a choice or flag outlives the
 * activity instance.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.brightapp.fastsharer.Preferences;
import org.brightapp.fastsharer.R;
import org.brightapp.fastsharer.ShareActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen's jobs, run as a user runs them: loads, search, sort, batch mode, the options
 * menu, about and preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /**
     * Milliseconds in one day (86,400,000), so the install times below read as whole days after
     * the epoch.
     */
    static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * The label "camera Plus" starts lower case on purpose: 'c' (99) sorts after 'N' (78) and 'W'
     * (87) in plain char order, so seeing camera first proves the name sort ignores case. The
     * sizes are 900 bytes, 150 KiB and 3,670,016 bytes, which is exactly 3.5 × 1,048,576.
     */
    @Before
    public void installApps() throws Exception {
        SampleApps.install("com.example.notes", "Notes", "1.2", 12, 900, 30 * DAY);
        SampleApps.install("com.example.camera", "camera Plus", "3.0", 30, 150 * 1024, 2 * DAY);
        SampleApps.install("com.example.weather", "Weather", "2.5", 25, 3670016, 400 * DAY);
    }

    /**
     * setup() drives the activity through create, start and resume, but the load finishes apart
     * from that, so finishLoad must come before the list is read or it may still be empty.
     */
    static ShareActivity start() throws InterruptedException {
        ActivityController<ShareActivity> controller =
                Robolectric.buildActivity(ShareActivity.class).setup();
        SampleApps.finishLoad();
        return controller.get();
    }

    /** The packages in the order the list shows them, this app's own left out. */
    static List<String> shown(final ShareActivity activity) {
        // Strips the "com.example." prefix so expected orders can be written as short names like
        // "camera".
        List<String> result = new ArrayList<String>();
        for (AppInfo info : ShareActivity.getAppList(activity)) {
            if (!info.packageName.equals(activity.getPackageName())) {
                result.add(info.packageName.substring("com.example.".length()));
            }
        }
        return result;
    }

    static AppInfo app(final ShareActivity activity, final String name) {
        for (AppInfo info : ShareActivity.getAppList(activity)) {
            if (info.packageName.equals("com.example." + name)) {
                return info;
            }
        }
        // Null when the package is filtered out or was never listed, so callers that then read a
        // field fail with an exception rather than a false pass.
        return null;
    }

    /** Dialog buttons hand their clicks to the main looper. */
    static void clickButton(final AlertDialog dialog, final int which) {
        dialog.getButton(which).performClick();
        // Without idling the main looper, the button's handler would not have run when the next
        // assertion checks isFinishing or Settings.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickOption(final ShareActivity activity, final String title) {
        activity.findViewById(R.id.options).performClick();
        clickPopupItem(title);
    }

    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Clicks the popup's item of that title. */
    static void clickPopupItem(final String title) {
        // The loop starts at child 1, so the first child of tracks is never compared against the
        // title.
        ViewGroup tracks = (ViewGroup) latestPopup().getContentView().findViewById(R.id.tracks);
        for (int i = 1; i < tracks.getChildCount(); i++) {
            if (text(tracks.getChildAt(i), R.id.title).equals(title)) {
                tracks.getChildAt(i).performClick();
                return;
            }
        }
        // Failing loudly here keeps a renamed menu item from turning into a test that silently
        // clicks nothing.
        throw new AssertionError("no item " + title);
    }

    static String text(final View view, final int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void firstLoadStoresAndListsTheAppsSortedByName() throws Exception {
        ShareActivity activity = start();

        assertFalse(ShareActivity.getProgressDialog(activity).isShowing());
        assertEquals(List.of("camera", "notes", "weather"), shown(activity));
        Object stored = new AppInfoStore(new UninstallerDbHelper(activity)).loadAll()
                .get("com.example.weather");
        assertEquals("2.5", ((AppInfo) stored).versionName);

        ListView list = (ListView) activity.findViewById(R.id.list);
        // The adapter holds four rows, this app's own plus the three samples, so camera, notes and
        // weather sit at positions 1 to 3 and Weather is at 3.
        View row = list.getAdapter().getView(3, null, list);
        assertEquals("Weather 2.5", text(row, R.id.name));
        // 3,670,016 / 1,048,576 = 3.5, so the size column shows one decimal with an MB suffix.
        assertEquals("3.5MB", text(row, R.id.size));
        // Only the prefix is checked, leaving the last day digit open, so a time zone shifting the
        // day does not fail the test.
        assertTrue(text(row, R.id.date).startsWith("1971-02-0"));
        assertEquals(View.GONE, row.findViewById(R.id.check).getVisibility());
    }

    @Test
    public void laterLoadReusesUnchangedRowsUpdatesChangedAndDeletesRemoved() throws Exception {
        start();
        // Same version name and code 12 as before with only the label changed, so the later load
        // keeps the stored row and still shows "Notes".
        SampleApps.install("com.example.notes", "Notes renamed", "1.2", 12, 900, 30 * DAY);
        // A new version and code 31 make this row count as changed, so its stored row is
        // rewritten.
        SampleApps.install("com.example.camera", "Camera Pro", "3.1", 31, 200 * 1024, 3 * DAY);
        shadowOf(SampleApps.packageManager()).deletePackage("com.example.weather");
        SampleApps.install("com.example.maps", "Maps", "1.0", 1, 4096, DAY);

        ShareActivity activity = start();

        // Weather is gone, maps appears, and "Camera Pro" still sorts first by name.
        assertEquals(List.of("camera", "maps", "notes"), shown(activity));
        assertEquals("Camera Pro", app(activity, "camera").name);
        assertEquals("Notes", app(activity, "notes").name);
        Map stored = new AppInfoStore(new UninstallerDbHelper(activity)).loadAll();
        assertFalse(stored.containsKey("com.example.weather"));
        assertEquals("3.1", ((AppInfo) stored.get("com.example.camera")).versionName);
        assertTrue(stored.containsKey("com.example.maps"));
    }

    @Test
    public void aStoredRowWithoutAnIconHidesNoLaterRow() throws Exception {
        AppInfoStore store = new AppInfoStore(
                new UninstallerDbHelper(RuntimeEnvironment.getApplication()));
        AppInfo first = new AppInfo();
        first.packageName = "com.example.first";
        // Both rows are saved with a null icon; loading must still return both, so a row without
        // an icon does not stop the read of the next one.
        store.saveAppInfo(first, null);
        AppInfo second = new AppInfo();
        second.packageName = "com.example.second";
        store.saveAppInfo(second, null);

        assertEquals(2, store.loadAll().size());
    }

    @Test
    public void searchFiltersByNameIgnoringCaseAndClearBringsAllBack() throws Exception {
        ShareActivity activity = start();
        TextView search = ShareActivity.getSearchBox(activity);

        search.setText("CAM");
        assertEquals(List.of("camera"), shown(activity));
        search.setText("nothing like it");
        // A search that matches nothing also drops this app's own row, leaving the list fully
        // empty.
        assertEquals(0, ShareActivity.getAppList(activity).size());

        activity.findViewById(R.id.clear).performClick();
        assertEquals("", search.getText().toString());
        assertEquals(List.of("camera", "notes", "weather"), shown(activity));
    }

    @Test
    public void sortDialogReordersByEachFieldAndSavesTheChoice() throws Exception {
        ShareActivity activity = start();
        // Positions picked in the six-item sort dialog; each must reorder the list as shown in
        // expected and be written to Settings.
        int[] orders = { 1, 2, 5 };
        String[][] expected = { { "weather", "notes", "camera" }, { "notes", "camera", "weather" },
                { "weather", "notes", "camera" } };
        for (int i = 0; i < orders.length; i++) {
            clickOption(activity, "Sort");
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(6, dialog.getListView().getCount());
            shadowOf(dialog).clickOnItem(orders[i]);
            assertEquals(List.of(expected[i]), shown(activity));
            // The order is also stored and not only applied to the current list.
            assertEquals(orders[i], Settings.getSortOrder());
        }
        // A fresh start() reads the last choice, 5, back from Settings.
        assertEquals(5, ShareActivity.getSortOrder(start()));
    }

    @Test
    public void batchModeTogglesSelectionAndSelectAll() throws Exception {
        ShareActivity activity = start();
        ListView list = (ListView) activity.findViewById(R.id.list);
        CheckBox selectAll = (CheckBox) activity.findViewById(R.id.select_all);
        assertEquals(View.GONE, selectAll.getVisibility());

        clickOption(activity, "Batch mode");
        assertTrue(activity.batchMode);
        assertTrue(Settings.isBatchMode());
        assertEquals(View.VISIBLE, selectAll.getVisibility());

        // Position 1 is camera, since this app's own row takes position 0; a second click on the
        // same row clears the selection again.
        list.performItemClick(null, 1, 1);
        AppInfo camera = app(activity, "camera");
        assertTrue(camera.selected);
        CheckBox check = (CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.check);
        assertEquals(View.VISIBLE, check.getVisibility());
        assertTrue(check.isChecked());
        list.performItemClick(null, 1, 1);
        assertFalse(camera.selected);

        selectAll.setChecked(true);
        // Select all also marks this app's own row, hence four packages for three samples.
        assertEquals(4, ShareActivity.getSelectedPackages(activity).size());
        selectAll.setChecked(false);
        assertTrue(ShareActivity.getSelectedPackages(activity).isEmpty());

        // Toggling the option a second time turns batch mode off in Settings and hides the
        // select-all box.
        clickOption(activity, "Batch mode");
        assertFalse(Settings.isBatchMode());
        assertEquals(View.GONE, selectAll.getVisibility());
    }

    @Test
    public void aboutDialogOpensTheRatingAndThePublishersApps() throws Exception {
        ShareActivity activity = start();

        clickOption(activity, "About");
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        about.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=org.brightapp.fastsharer",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // Opening the store page also dismisses the about dialog.
        assertFalse(about.isShowing());

        clickOption(activity, "About");
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.developer).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString()
                .startsWith("market://search?q=pub:"));

        // Without an app store both buttons tell so and close the dialog.
        shadowOf(activity.getApplication()).checkActivities(true);
        for (int button : new int[] { R.id.rate, R.id.developer }) {
            clickOption(activity, "About");
            about = ShadowAlertDialog.getLatestAlertDialog();
            about.findViewById(button).performClick();
            // On that failure each button still closes the dialog and shows a toast.
            assertFalse(about.isShowing());
            assertNotNull(ShadowToast.getLatestToast());
        }
    }

    @Test
    public void preferencesFirstRunDialogMakesTheNextLoadFull() throws Exception {
        ShareActivity activity = start();
        clickOption(activity, "Preferences");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Preferences.class.getName(), intent.getComponent().getClassName());

        Preferences cancelled = Robolectric.buildActivity(Preferences.class, intent).setup().get();
        clickButton(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        // Cancelling the first-run dialog finishes Preferences without marking Settings
        // initialized.
        assertTrue(cancelled.isFinishing());
        assertFalse(Settings.isInitialized());

        Preferences preferences = Robolectric.buildActivity(Preferences.class, intent).setup().get();
        clickButton(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(preferences.isFinishing());
        assertTrue(Settings.isInitialized());

        // Same version, new label: only a full load reads it again.
        SampleApps.install("com.example.notes", "Notes renamed", "1.2", 12, 900, 30 * DAY);
        // The unchanged version would normally keep the old label, so the new one proves the
        // initialized flag forced a full reload; that load then clears the flag, as the next line
        // checks.
        assertEquals("Notes renamed", app(start(), "notes").name);
        assertFalse(Settings.isInitialized());
    }
}
