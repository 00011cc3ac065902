/*
 * Button handler for a first-run dialog over the preferences screen. It stores the initialized
 * flag as true, then finishes that screen. Every button index leads to the same action.
 */
package unnamed;

import android.content.DialogInterface;

import org.brightapp.fastsharer.Preferences;

public class FirstRunDismissListener implements
        DialogInterface.OnClickListener {

    final Preferences preferences;
    
    
    /**
     * Constructor
     * @param preferences
     */
    public FirstRunDismissListener(final Preferences preferences) {
        
        this.preferences = preferences;
    }

    /*
     * (non-Javadoc)
     * @see
     * android.content.DialogInterface.OnClickListener#onClick(android.content
     * .DialogInterface, int)
     */
    @Override
    public void onClick(final DialogInterface dialog,
            final int which) {

        // Settings.initialize must have run first, because the preferences object is static and
        // null until then. The flag is committed before the screen finishes.
        Settings.setInitialized();

        preferences.finish();

    }

}
