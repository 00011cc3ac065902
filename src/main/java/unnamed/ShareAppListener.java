/*
 * Popup item that shares one app with the activity the picker holds. It copies the base intent and
 * adds a subject line when the target package is an email app. It then points the copy at that
 * activity, starts it and closes the popup.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import org.brightapp.fastsharer.ShareActivity;

public class ShareAppListener implements
        View.OnClickListener {

    final ShareActivity activity;

    final Intent intent;

    final ActionItem picker;

    final QuickAction dialog;

    /**
     * Constructor
     *
     * @param activity
     * @param intent
     * @param picker
     * @param dialog
     */
    public ShareAppListener(
            final ShareActivity activity, final Intent intent,
            final ActionItem picker, final QuickAction dialog) {

        this.activity = activity;

        this.intent = intent;

        this.picker = picker;

        this.dialog = dialog;

    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(final View v) {

        // The extras and component are set on a copy, so the base intent stays unchanged for later
        // clicks.
        Intent copy = new Intent(this.intent);

        ActivityInfo info = this.picker.getActivityInfo();
        
        if(PackageUtil.isEmailApp(info.packageName)) {
            
            copy.putExtra(Intent.EXTRA_SUBJECT, "Hi,Check Out my app!");
        }
        
        // An explicit component goes straight to the picked activity with no system chooser. The
        // package comes from applicationInfo and the class from name.
        copy.setComponent(new ComponentName(
                info.applicationInfo.packageName, info.name));

        this.activity.startActivity(copy);

        this.dialog.dismiss();
    }

}
