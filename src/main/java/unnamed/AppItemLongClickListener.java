/*
 * Handles a long press on an app row, with the roles reversed from a tap. In batch mode it shows
 * the quick-action popup. In normal mode it shows the per-app dialog from AppMenuDialogFactory. A
 * stale position only redraws the list and reports the press as unhandled.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import org.brightapp.fastsharer.ShareActivity;

public class AppItemLongClickListener implements
        AdapterView.OnItemLongClickListener {

    final ShareActivity activity;

    /**
     * Constructor
     * 
     * @param activity
     */
    public AppItemLongClickListener(
            final ShareActivity activity) {

        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * @see
     * android.widget.AdapterView.OnItemLongClickListener#onItemLongClick(android
     * .widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public boolean onItemLongClick(AdapterView parent, View view,
            int position, long id) {

        boolean result;
        if (position >= ShareActivity.getAdapter(this.activity)
                .getCount()) {
            ShareActivity.getAdapter(this.activity)
                    .notifyDataSetChanged();
            // False tells the list view this long press was not handled.
            result = false;
        } else {
            AppInfo info =
                    ShareActivity.getAdapter(this.activity)
                            .getItem(position);

            if (this.activity.batchMode) {

                ShareActivity.showQuickAction(this.activity,
                        view, info.packageName);
            } else {
                AppMenuDialogFactory.createDialog(
                        this.activity, info).show();
            }

            // True marks the long press as handled, for both modes.
            result = true;

        }
        return result;
    }

}
