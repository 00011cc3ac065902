/*
 * Handles a tap on an app row. A position past the adapter's count only triggers a redraw, which
 * brings a list that shrank back in step with its rows. In batch mode the tap toggles the app's
 * selection and updates the activity's set of selected package names to match, then redraws so the
 * check box follows. Otherwise the tap opens the quick-action popup for that app, anchored to the
 * tapped row.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import org.brightapp.fastsharer.ShareActivity;

public class AppItemClickListener implements
        AdapterView.OnItemClickListener {

    final ShareActivity activity;

    /**
     * Constructor
     * 
     * @param activity
     */
    public AppItemClickListener(final ShareActivity activity) {

        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * @see
     * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
     * .AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView parent, View view,
            int position, long id) {

        // A tap can arrive for a row whose item is no longer in the list. Calling getItem with
        // that position would throw.
        if (position >= ShareActivity.getAdapter(this.activity)
                .getCount()) {
            ShareActivity.getAdapter(this.activity)
                    .notifyDataSetChanged();
        } else {

            AppInfo info =
                    ShareActivity.getAdapter(this.activity)
                            .getItem(position);
            if (this.activity.batchMode) {
                // The AppInfo flag and the shared package-name set are changed together, so code
                // reading either one sees the same selection.
                info.selected = !info.selected;
                if (info.selected) {
                    ShareActivity
                            .getSelectedPackages(this.activity)
                            .add(info.packageName);
                } else {
                    ShareActivity
                            .getSelectedPackages(this.activity)
                            .remove(info.packageName);

                }
                // The redraw makes ShareListAdapter rebind the row, so its check box shows the new
                // state.
                ShareActivity.getAdapter(this.activity)
                        .notifyDataSetChanged();
            } else {

                ShareActivity.showQuickAction(this.activity,
                        view, info.packageName);
            }
        }
    }

}
