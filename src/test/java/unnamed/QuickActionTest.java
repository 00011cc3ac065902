/*
 * Drives the share popup, the app menu and batch sharing through the real list, with Robolectric's
 * package manager as the device. Setup installs two apps and registers Chat, Mail and Sms as
 * text/plain share targets. It also gives Mail a message/rfc822 entry and Sms an sms: entry, then
 * starts the screen. The helpers tap, longPress and nextStarted act as the user and show which
 * intent went out.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.ShareActivityTest.DAY;
import static unnamed.ShareActivityTest.clickButton;
import static unnamed.ShareActivityTest.clickOption;
import static unnamed.ShareActivityTest.clickPopupItem;
import static unnamed.ShareActivityTest.latestPopup;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import org.brightapp.fastsharer.R;
import org.brightapp.fastsharer.ShareActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The quick-action popup and the app menu, started from the list as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickActionTest {

    static final String NOTES_URL = "http://market.android.com/details?id=com.example.notes";

    ShareActivity activity;

    ListView list;

    @Before
    public void startWithShareTargets() throws Exception {
        SampleApps.install("com.example.notes", "Notes", "1.2", 12, 900, 30 * DAY);
        // The lower-case label matters for the Copy list test, which expects camera Plus before
        // Notes; comparing the labels byte by byte would reverse that order.
        SampleApps.install("com.example.camera", "camera Plus", "3.0", 30, 150 * 1024, 2 * DAY);
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        register(send, "com.example.chat", "Chat");
        register(send, "com.example.mail", "Mail");
        register(send, "com.example.sms", "Sms");
        // These extra entries let the tests tell Mail and Sms apart from Chat: only Mail gets a
        // subject, and only Sms refuses a long list.
        register(new Intent().setType("message/rfc822"), "com.example.mail", "Mail");
        register(new Intent().setData(Uri.parse("sms:")), "com.example.sms", "Sms");
        this.activity = ShareActivityTest.start();
        this.list = (ListView) this.activity.findViewById(R.id.list);
    }

    static void register(final Intent intent, final String packageName, final String label) {
        ResolveInfo info = new ResolveInfo();
        info.nonLocalizedLabel = label;
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        // The activity name is the package plus .Main, which the tests compare with the component
        // of a started intent.
        info.activityInfo.name = packageName + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        shadowOf(SampleApps.packageManager()).addResolveInfoForIntent(intent, info);
    }

    int position(final String packageName) {
        AppInfo info = new AppInfo();
        info.packageName = packageName;
        // indexOf finds the row only if AppInfo equality rests on the package name. The index is
        // into the shown, sorted list, so it matches the row position.
        return ShareActivity.getAppList(this.activity).indexOf(info);
    }

    void tap(final String packageName) {
        int position = position(packageName);
        // With two rows everything is laid out, so the child index equals the adapter position.
        this.list.performItemClick(this.list.getChildAt(position), position, position);
    }

    void longPress(final String packageName) {
        int position = position(packageName);
        this.list.getOnItemLongClickListener().onItemLongClick(this.list,
                this.list.getChildAt(position), position, position);
    }

    Intent nextStarted() {
        // Each call takes the next started intent off Robolectric's queue and gives null when
        // nothing more was started.
        return shadowOf(this.activity).getNextStartedActivity();
    }

    String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) this.activity
                .getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void tapSharesTheLinkWithThePickedTargetAndASubjectToEmail() {
        tap("com.example.notes");
        // An ACTION_OUTSIDE touch on the popup window's root is expected to close it.
        latestPopup().getContentView().getRootView().dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertFalse(latestPopup().isShowing());

        tap("com.example.notes");
        clickPopupItem("Chat");
        Intent sent = nextStarted();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals(NOTES_URL, sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("com.example.chat.Main", sent.getComponent().getClassName());
        // Chat gets no subject; Mail, tapped next, gets the singular one.
        assertNull(sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertFalse(latestPopup().isShowing());

        tap("com.example.notes");
        clickPopupItem("Mail");
        assertEquals("Hi,Check Out my app!", nextStarted().getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void copyUrlPutsTheLinkOnTheClipboard() {
        tap("com.example.notes");
        clickPopupItem("Copy URL");
        assertEquals(NOTES_URL, clipboard());
        assertEquals("URL Copied to Clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void barcodeAsksToInstallAnEncoderWhenThereIsNone() {
        tap("com.example.notes");
        clickPopupItem("Barcode");
        // No ENCODE handler is registered here, so Barcode asks first, and the positive button
        // opens the encoder's market page.
        clickButton(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("http://market.android.com/details?id=com.google.zxing.client.android",
                nextStarted().getDataString());
    }

    @Test
    public void barcodeGoesToTheEncoderApp() {
        register(new Intent("com.google.zxing.client.android.ENCODE"), "com.example.qr", "QR");
        tap("com.example.notes");
        clickPopupItem("Barcode");
        Intent sent = nextStarted();
        assertEquals("com.google.zxing.client.android.ENCODE", sent.getAction());
        assertEquals(NOTES_URL, sent.getStringExtra("ENCODE_DATA"));
    }

    void pickFromAppMenu(final String packageName, final int item) {
        longPress(packageName);
        // In single mode a long press opens the app menu as an alert dialog; items 0 to 3 are
        // details, uninstall, launch and market.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void appMenuOpensDetailsUninstallLaunchAndMarketButNeverLaunchesItself() {
        register(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.example.notes"), "com.example.notes", "Notes");

        pickFromAppMenu("com.example.notes", 0);
        assertEquals("package:com.example.notes", nextStarted().getDataString());
        pickFromAppMenu("com.example.notes", 1);
        Intent uninstall = nextStarted();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.notes", uninstall.getDataString());
        pickFromAppMenu("com.example.notes", 2);
        assertEquals("com.example.notes.Main", nextStarted().getComponent().getClassName());
        pickFromAppMenu("com.example.notes", 3);
        assertEquals("market://details?id=com.example.notes", nextStarted().getDataString());
        shadowOf(this.activity.getApplication()).checkActivities(true);
        pickFromAppMenu("com.example.notes", 3);
        assertNotNull(ShadowToast.getLatestToast());
        shadowOf(this.activity.getApplication()).checkActivities(false);

        longPress(this.activity.getPackageName());
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // The app's own package still gets all four items, but launch starts nothing.
        assertEquals(4, menu.getListView().getCount());
        shadowOf(menu).clickOnItem(2);
        assertNull(nextStarted());
    }

    @Test
    public void aSecondShowListsEachItemOnce() {
        QuickAction popup = new QuickAction(this.list);
        popup.addActionItem(new ActionItem());
        popup.show();
        popup.show();
        // With one item, the track is expected to hold 2 children after the second show, so show
        // must not append the items each time it runs.
        assertEquals(2, ((ViewGroup) latestPopup().getContentView().findViewById(R.id.tracks))
                .getChildCount());
    }

    void selectInBatchMode(final String... packageNames) {
        // The option turns batch mode on here; each later tap selects an app instead of opening
        // the popup.
        clickOption(this.activity, "Batch mode");
        for (String packageName : packageNames) {
            tap(packageName);
        }
    }

    @Test
    public void selectedListGoesToSmsOnlyWhenShortToEmailAsHtmlAndToOthersAsText() {
        selectInBatchMode("com.example.notes");
        // In batch mode a long press opens the share popup for the selected list; which row is
        // pressed does not matter.
        longPress("com.example.notes");
        clickPopupItem("Sms");
        assertTrue(nextStarted().getStringExtra(Intent.EXTRA_TEXT).contains(NOTES_URL));

        tap("com.example.camera");
        longPress("com.example.notes");
        clickPopupItem("Sms");
        // With two apps selected the text is too long for Sms: a toast appears, no intent is
        // started, and the popup stays open for another choice.
        assertEquals("The length of sms text is too long !", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        assertTrue(latestPopup().isShowing());

        clickPopupItem("Mail");
        Intent mail = nextStarted();
        // Mail gets the list as text/html, with the plural subject and the labels in the body.
        assertEquals("text/html", mail.getType());
        assertEquals("Hi,Check Out my apps!", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("camera Plus"));

        longPress("com.example.notes");
        clickPopupItem("Chat");
        // Other targets get exactly the plain text list that AppListFormatter builds from the
        // shown list.
        assertEquals(AppListFormatter.buildTextList(ShareActivity.getAppList(this.activity)),
                nextStarted().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void copyListPutsTheSelectedListOnTheClipboard() {
        selectInBatchMode("com.example.notes", "com.example.camera");
        longPress("com.example.camera");
        clickPopupItem("Copy list");
        // The list starts with a heading and a blank line. Each app then follows in shown order:
        // its label, a colon, a newline and its market link.
        assertEquals("App List\n\ncamera Plus:\nhttp://market.android.com/details?id="
                + "com.example.camera\nNotes:\n" + NOTES_URL + "\n", clipboard());
    }

    @Test
    public void nothingSelectedIsToldAndOpensNoPopup() {
        selectInBatchMode();
        longPress("com.example.notes");
        // With none selected, the long press ends in the toast, and no popup is shown.
        assertEquals("No app selected", ShadowToast.getTextOfLatestToast());
        assertFalse(latestPopup().isShowing());
    }
}
