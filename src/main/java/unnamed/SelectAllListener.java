/*
 * Handler for the select-all check box. It copies the new checked state onto every app in the
 * adapter's current list and adds or removes each package name in the activity's selected set to
 * match. Then it redraws so the row check boxes follow. Apps outside the adapter's list are not
 * touched.
 */
package unnamed;

import android.widget.CompoundButton;

import java.util.List;

import org.brightapp.fastsharer.ShareActivity;

public class SelectAllListener implements CompoundButton.OnCheckedChangeListener {

    final ShareActivity activity;

    /**
     * Constructor
     * 
     * @param activity
     */
    public SelectAllListener(final ShareActivity activity) {

        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.CompoundButton.OnCheckedChangeListener#
     * onCheckedChanged(android.widget.CompoundButton, boolean)
     */
    @Override
    public void onCheckedChanged(final CompoundButton buttonView,
            final boolean isChecked) {

        // With no adapter yet there is nothing to update, and the redraw is skipped too.
        if (ShareActivity.getAdapter(this.activity) != null) {
            List<AppInfo> appList =
                    ShareActivity.getAdapter(this.activity)
                            .getItems();
            if (appList != null) {
                for (AppInfo appInfo : appList) {

                    // The flag and the package-name set are updated together, as in
                    // AppItemClickListener, so they stay in step.
                    appInfo.selected = isChecked;
                    if (isChecked) {
                        ShareActivity
                                .getSelectedPackages(
                                        this.activity)
                                .add(appInfo.packageName);
                    } else {
                        ShareActivity
                                .getSelectedPackages(
                                        this.activity)
                                .remove(appInfo.packageName);

                    }
                }
            }
            ShareActivity.getAdapter(this.activity)
                    .notifyDataSetChanged();
        }
    }

}
