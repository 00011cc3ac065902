/*
 * Lists the installed apps for sharing their market links. onCreate reads the settings, wires the
 * views and listeners, shows a progress dialog and starts a load thread. loadApps, run off the UI
 * thread, builds loadedApps from the package manager and a local database, and refreshList filters
 * and sorts that into the adapter's own item list. The outside listeners and threads work on the
 * same fields through the static accessors, and selectedPackages outlives every rebuild of the
 * shown list.
 */
package org.brightapp.fastsharer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ActionItem;
import unnamed.AppComparator;
import unnamed.AppInfo;
import unnamed.AppInfoStore;
import unnamed.AppItemClickListener;
import unnamed.AppItemLongClickListener;
import unnamed.AppListFormatter;
import unnamed.BarcodeClickListener;
import unnamed.ClearSearchListener;
import unnamed.CopyListListener;
import unnamed.CopyUrlListener;
import unnamed.DeveloperMarketListener;
import unnamed.IconCache;
import unnamed.ListRefreshRunnable;
import unnamed.OptionsClickListener;
import unnamed.PackageUtil;
import unnamed.ProgressHandler;
import unnamed.QuickAction;
import unnamed.RateAppListener;
import unnamed.ReloadThread;
import unnamed.SelectAllListener;
import unnamed.Settings;
import unnamed.ShareAppListener;
import unnamed.ShareListAdapter;
import unnamed.ShareTextListener;
import unnamed.SortDialogListener;
import unnamed.StartupLoadThread;
import unnamed.UninstallerDbHelper;

/**
 * The main screen: the installed apps with a search box, an options menu and, in batch mode, a
 * checkbox on each row. The listeners reach its state through the static members.
 */
public class ShareActivity extends Activity {

    /**
     * Dates are stored and compared as text, so the format puts the larger units first.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";

    /**
     * Followed by a package name, such as com.example.notes, it gives the link shared for one app.
     */
    private static final String MARKET_URL = "http://market.android.com/details?id=";

    /**
     * Decides what the share popup offers; the options menu flips it and saves it to Settings.
     */
    public boolean batchMode;

    /**
     * Index of the checked entry in the sort dialog; setSortOrder only stores it and re-sorts
     * nothing.
     */
    private int sortOrder;

    private AppComparator comparator;

    /**
     * Its item list is the shown list: refreshList clears and refills it in place, and getAppList
     * hands out the same list.
     */
    private ShareListAdapter adapter;

    /**
     * Every app of the last load; the adapter shows those that match the search.
     */
    private List<AppInfo> loadedApps = new ArrayList<AppInfo>();

    /**
     * Holds package names, so a selection survives filtering and reloading; refreshList copies
     * membership into each row's selected flag.
     */
    private final Set<String> selectedPackages = new HashSet<String>();

    private EditText searchBox;

    private CheckBox selectAll;

    private ProgressDialog progressDialog;

    /**
     * loadApps sends it message 1 with the package count in arg1, then 2 per package and 0 at the
     * end, so it must exist before a load thread starts.
     */
    private ProgressHandler progressHandler;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Settings and PackageUtil are set up before anything reads them: the two getters below,
        // and isInitialized, which picks the load thread.
        Settings.initialize(this);
        PackageUtil.init(this);
        this.batchMode = Settings.isBatchMode();
        this.sortOrder = Settings.getSortOrder();
        this.comparator = new AppComparator(this);

        // The layout must be set before any findViewById, which would return null otherwise.
        setContentView(R.layout.main);

        findViewById(R.id.options).setOnClickListener(new OptionsClickListener(this));
        findViewById(R.id.clear).setOnClickListener(new ClearSearchListener(this));

        this.searchBox = (EditText) findViewById(R.id.search);
        this.searchBox.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(final CharSequence s, final int start,
                    final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start,
                    final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Every edit rebuilds the shown list from loadedApps; before the first load ends,
                // that list is empty and nothing is shown.
                refreshList(ShareActivity.this, true);
            }
        });

        this.selectAll = (CheckBox) findViewById(R.id.select_all);
        this.selectAll.setOnCheckedChangeListener(new SelectAllListener(this));
        this.selectAll.setVisibility(this.batchMode ? View.VISIBLE : View.GONE);

        // The adapter starts empty; rows appear only once a refresh after the load fills its list.
        this.adapter = new ShareListAdapter(this, this, R.layout.row, new ArrayList<AppInfo>());
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(this.adapter);
        list.setOnItemClickListener(new AppItemClickListener(this));
        list.setOnItemLongClickListener(new AppItemLongClickListener(this));

        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.progressDialog.setMessage("Loading apps...");
        // Back cannot close the dialog, so it stays up until code closes it.
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
        this.progressHandler = new ProgressHandler(this);

        if (Settings.isInitialized()) {
            new StartupLoadThread(this).start();
        } else {
            new ReloadThread(this).start();
        }
    }

    /**
     * Reads the installed apps, off the UI thread. Stored rows are reused for unchanged versions
     * unless the load is full; new apps are saved, changed ones updated and removed ones deleted.
     * The progress dialog follows along, and the list is refreshed on the UI thread at the end.
     *
     * @param activity
     * @param full
     */
    public static void loadApps(final ShareActivity activity, final boolean full) {

        PackageManager pm = activity.getPackageManager();
        AppInfoStore store = new AppInfoStore(new UninstallerDbHelper(activity));
        Map<String, AppInfo> stored = store.loadAll();
        // A local formatter for each load, since SimpleDateFormat must not be shared between
        // threads.
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);

        // Flags 0 ask for no extra detail; versionCode, versionName, lastUpdateTime and
        // applicationInfo still come filled.
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        activity.progressHandler.obtainMessage(1, packages.size(), 0).sendToTarget();

        List<AppInfo> apps = new ArrayList<AppInfo>();
        for (PackageInfo pkg : packages) {
            // Removing the entry both looks it up and marks the package as still installed, so the
            // map ends up holding only apps that are gone.
            AppInfo info = stored.remove(pkg.packageName);
            // A row is rebuilt on a full load, for a new package or on a version change. With
            // stored code 12 and installed 12 the row is reused; with installed 13 it is rebuilt
            // and updated.
            if (full || info == null || info.versionCode != pkg.versionCode) {
                // Taken before info is replaced, it picks an update over an insert.
                boolean isStored = info != null;
                info = new AppInfo();
                info.name = pkg.applicationInfo.loadLabel(pm).toString();
                info.packageName = pkg.packageName;
                info.versionName = pkg.versionName;
                info.versionCode = pkg.versionCode;
                // The APK file's length in bytes; File.length gives 0 for a missing file.
                info.size = new File(pkg.applicationInfo.sourceDir).length();
                info.date = dateFormat.format(new Date(pkg.lastUpdateTime));
                // Icon loading and the database write happen only for rebuilt rows, which is what
                // makes a non-full load cheaper.
                Drawable icon = toBitmap(activity, pm.getApplicationIcon(pkg.applicationInfo));
                IconCache.iconCache.put(pkg.packageName, icon);
                if (isStored) {
                    store.updateAppInfo(info, icon);
                } else {
                    store.saveAppInfo(info, icon);
                }
            }
            // Set on both paths, so reused stored rows also carry the current ApplicationInfo.
            info.applicationInfo = pkg.applicationInfo;
            apps.add(info);
            // One step per package, after the total sent above.
            activity.progressHandler.sendEmptyMessage(2);
        }

        // What is left of the stored rows belongs to apps that are gone.
        Set<String> removed = new HashSet<String>();
        for (AppInfo gone : stored.values()) {
            removed.add(gone.versionName);
        }
        store.deleteByVersionName(removed);

        // Assigned once all packages are read, so the list is swapped whole rather than grown in
        // place.
        activity.loadedApps = apps;
        activity.progressHandler.sendEmptyMessage(0);
        // The refresh goes to the UI thread because views may be touched only there.
        activity.runOnUiThread(new ListRefreshRunnable(activity, true));
    }

    /**
     * The store keeps only bitmap icons, so any other drawable is drawn onto a bitmap first.
     */
    private static Drawable toBitmap(final ShareActivity activity, final Drawable icon) {

        if (icon instanceof BitmapDrawable) {
            return icon;
        }
        // getIntrinsicWidth and getIntrinsicHeight return -1 for drawables with no size, and
        // createBitmap rejects sizes below 1, so such an icon becomes a 1 × 1 bitmap.
        int width = Math.max(1, icon.getIntrinsicWidth());
        int height = Math.max(1, icon.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Without bounds the drawable would draw into an empty rectangle and leave the bitmap
        // blank.
        icon.setBounds(0, 0, width, height);
        icon.draw(new Canvas(bitmap));
        return new BitmapDrawable(activity.getResources(), bitmap);
    }

    /**
     * With reload, the shown list is rebuilt from the loaded apps whose name contains the search
     * text, sorted, with each selection restored. The adapter is told in either case.
     *
     * @param activity
     * @param reload
     */
    public static void refreshList(final ShareActivity activity, final boolean reload) {

        if (reload) {
            // Both sides are lower-cased, so cam matches Camera Plus; an empty search matches
            // every app.
            String search = activity.searchBox.getText().toString().toLowerCase();
            List<AppInfo> shown = activity.adapter.getItems();
            shown.clear();
            for (AppInfo info : activity.loadedApps) {
                if (info.name.toLowerCase().contains(search)) {
                    // The flag is recomputed on each rebuild, so it always follows
                    // selectedPackages.
                    info.selected = activity.selectedPackages.contains(info.packageName);
                    shown.add(info);
                }
            }
            // Sorting comes after filtering, so only the shown rows are ordered.
            Collections.sort(shown, activity.comparator);
        }
        // Without reload only the rows are redrawn; the options menu does this when batch mode
        // changes.
        activity.adapter.notifyDataSetChanged();
    }

    /**
     * Opens the share popup on the anchor: for the tapped app's link, or in batch mode for the
     * list of the selected apps.
     *
     * @param activity
     * @param anchor
     * @param packageName
     */
    public static void showQuickAction(final ShareActivity activity, final View anchor,
            final String packageName) {

        // In batch mode the text is built from the shown list, and packageName plays no part. A
        // null text means there is nothing to share, and only a toast appears.
        String text = activity.batchMode ? AppListFormatter.buildTextList(activity.adapter
                .getItems()) : MARKET_URL + packageName;
        if (text == null) {
            Toast.makeText(activity, "No app selected", Toast.LENGTH_SHORT).show();
            return;
        }

        QuickAction popup = new QuickAction(anchor);
        // One text/plain intent carries the text for every target, and each target's listener gets
        // it.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);

        for (ActionItem item : PackageUtil.getShareTargets()) {
            // In batch mode each target gets a ShareTextListener that also holds the text; in
            // single mode it gets a ShareAppListener.
            item.setOnClickListener(activity.batchMode ? new ShareTextListener(activity, intent,
                    item, text, popup) : new ShareAppListener(activity, intent, item, popup));
            popup.addActionItem(item);
        }
        // The extra items follow the share targets: Copy list in batch mode, Copy URL and Barcode
        // otherwise.
        if (activity.batchMode) {
            popup.addActionItem(actionItem("Copy list", new CopyListListener(activity, text, popup)));
        } else {
            popup.addActionItem(actionItem("Copy URL", new CopyUrlListener(activity, text, popup)));
            popup.addActionItem(actionItem("Barcode", new BarcodeClickListener(activity, text,
                    popup)));
        }
        popup.show();
    }

    private static ActionItem actionItem(final String title, final View.OnClickListener listener) {

        ActionItem item = new ActionItem();
        item.setTitle(title);
        item.setOnClickListener(listener);
        return item;
    }

    /**
     * Opens the options menu on the view: sort, batch mode, preferences and about.
     *
     * @param activity
     * @param view
     */
    public static void showOptionsMenu(final ShareActivity activity, final View view) {

        QuickAction popup = new QuickAction(view);
        String[] titles = { "Sort", "Batch mode", "Preferences", "About" };
        // The index is what OptionListener switches on, so the titles must stay in the order of
        // its cases 0 to 3.
        for (int i = 0; i < titles.length; i++) {
            popup.addActionItem(actionItem(titles[i], new OptionListener(activity, popup, i)));
        }
        popup.show();
    }

    /**
     * One entry of the options menu, picked by its index.
     */
    static final class OptionListener implements View.OnClickListener {

        final ShareActivity activity;

        final QuickAction popup;

        final int option;

        OptionListener(final ShareActivity activity, final QuickAction popup, final int option) {

            this.activity = activity;
            this.popup = popup;
            this.option = option;
        }

        @Override
        public void onClick(final View v) {

            // The popup closes first so it is not left over the dialog or screen that opens next.
            this.popup.dismiss();
            switch (this.option) {
                case 0:
                    // The current sortOrder is the checked entry of R.array.sort_orders.
                    new AlertDialog.Builder(this.activity).setTitle("Sort")
                            .setSingleChoiceItems(R.array.sort_orders, this.activity.sortOrder,
                                    new SortDialogListener(this.activity)).show();
                    break;
                case 1:
                    // Batch mode is flipped and saved, the select-all box is shown or hidden to
                    // match, and the rows are redrawn without a rebuild. The search text and
                    // selectedPackages stay as they are.
                    this.activity.batchMode = !this.activity.batchMode;
                    Settings.setBatchMode(this.activity.batchMode);
                    this.activity.selectAll.setVisibility(this.activity.batchMode ? View.VISIBLE
                            : View.GONE);
                    this.activity.adapter.notifyDataSetChanged();
                    break;
                case 2:
                    this.activity.startActivity(new Intent(this.activity, Preferences.class));
                    break;
                case 3:
                    View about = this.activity.getLayoutInflater().inflate(R.layout.about, null);
                    // Created but not yet shown, so the rate and developer listeners can be given
                    // the dialog first.
                    AlertDialog dialog = new AlertDialog.Builder(this.activity)
                            .setTitle(R.string.app_name).setView(about).create();
                    about.findViewById(R.id.rate).setOnClickListener(
                            new RateAppListener(this.activity, dialog));
                    about.findViewById(R.id.developer).setOnClickListener(
                            new DeveloperMarketListener(this.activity, dialog));
                    dialog.show();
                    break;
            }
        }
    }

    public static ShareListAdapter getAdapter(final ShareActivity activity) {
        return activity.adapter;
    }

    /**
     * The same list refreshList fills, in shown order.
     */
    public static List<AppInfo> getAppList(final ShareActivity activity) {
        return activity.adapter.getItems();
    }

    public static AppComparator getComparator(final ShareActivity activity) {
        return activity.comparator;
    }

    public static int getSortOrder(final ShareActivity activity) {
        return activity.sortOrder;
    }

    public static void setSortOrder(final ShareActivity activity, final int sortOrder) {
        activity.sortOrder = sortOrder;
    }

    /**
     * Returns the set itself, so listeners that select apps change it directly.
     */
    public static Set<String> getSelectedPackages(final ShareActivity activity) {
        return activity.selectedPackages;
    }

    public static EditText getSearchBox(final ShareActivity activity) {
        return activity.searchBox;
    }

    public static ProgressDialog getProgressDialog(final ShareActivity activity) {
        return activity.progressDialog;
    }

    public static PackageManager getPackageManager(final ShareActivity activity) {
        return activity.getPackageManager();
    }

}
