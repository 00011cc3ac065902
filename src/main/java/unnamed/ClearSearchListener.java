/*
 * Clear button for the search box. Setting the text to null empties the field the same way an
 * empty string would.
 */
package unnamed;

import android.view.View;

import org.brightapp.fastsharer.ShareActivity;

public class ClearSearchListener implements View.OnClickListener {

    final ShareActivity activity;

    /**
     * Constructor
     *
     * @param activity
     */
    public ClearSearchListener(final ShareActivity activity) {
        
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(final View v) {

        ShareActivity.getSearchBox(this.activity).setText(null);

    }

}
