/*
 * Button handler that opens the activity's options menu. It passes the clicked view through to
 * ShareActivity.showOptionsMenu.
 */
package unnamed;

import android.view.View;

import org.brightapp.fastsharer.ShareActivity;

public class OptionsClickListener implements View.OnClickListener {

    final ShareActivity activity;

    /**
     * Constructor
     *
     * @param activity
     */
    public OptionsClickListener(final ShareActivity activity) {
        super();

        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(final View v) {

        ShareActivity.showOptionsMenu(this.activity, v);

    }

}
