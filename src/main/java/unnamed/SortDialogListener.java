/*
 * Handles a choice in the sort dialog. The item index is used as the sort order that AppComparator
 * reads. If it differs from the current order, it is stored in the activity and in Settings, the
 * activity's app list is re-sorted with its comparator, and the list is redrawn. Choosing the
 * current order only closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.Collections;

import org.brightapp.fastsharer.ShareActivity;

public class SortDialogListener implements
        DialogInterface.OnClickListener {

    final ShareActivity activity;

    /**
     * Constructor
     * 
     * @param activity
     */
    public SortDialogListener(final ShareActivity activity) {

        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * @see
     * android.content.DialogInterface.OnClickListener#onClick(android.content
     * .DialogInterface, int)
     */
    @Override
    public void onClick(final DialogInterface dialog,
            final int id) {

        if (ShareActivity.getSortOrder(this.activity) != id) {

            // The activity's order must change before sorting, because the comparator reads it on
            // every comparison.
            ShareActivity.setSortOrder(this.activity, id);

            Settings.setSortOrder(id);

            dialog.dismiss();

            // The list is sorted in place, so the adapter sees the new order on the redraw.
            Collections.sort(ShareActivity.getAppList(this.activity),
                    ShareActivity.getComparator(this.activity));

            ShareActivity.getAdapter(this.activity)
                    .notifyDataSetChanged();

        }
        // Both paths reach this line, so choosing the current order still closes the dialog.
        dialog.dismiss();
    }

}
