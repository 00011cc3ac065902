/*
 * Runs the action picked from a four-item dialog about one app, going by the item index: open the
 * app's system details, ask the system to uninstall it, launch it, or open its store page. The
 * uninstall, launch and store actions each start an intent from the host activity. If starting
 * fails, a long toast shows the exception message. An index outside 0 to 3 does nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import org.brightapp.fastsharer.ShareActivity;

final class AppActionListener implements DialogInterface.OnClickListener {

   
    /**
     * Starts every intent and hosts the error toasts.
     */
    final ShareActivity activity;

    
    /**
     * The app the dialog was opened for; only its package name is read.
     */
    final AppInfo info;

   
    AppActionListener(final ShareActivity activity,
            final AppInfo info) {
        
        this.activity = activity;
        
        this.info = info;
    }

    @Override
    public void onClick(final DialogInterface dialog,
            final int which) {
        
        switch (which) {
            case 0:
                PackageUtil.openAppDetails(this.activity, this.info.packageName);
                break;
            case 1:
                // ACTION_DELETE expects a "package" scheme URI whose only part is the package
                // name. That is how it knows which app to remove.
                Uri packageUri = Uri.fromParts("package", this.info.packageName,
                        null);
                Intent intent = new Intent(Intent.ACTION_DELETE, packageUri);

                try {   
                    this.activity.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this.activity, e.getMessage(),
                            Toast.LENGTH_LONG).show();
                }
                break;
            case 2:
                // The chosen package is compared with this app's own package, so the launch item
                // does nothing on this app's own entry.
                if (!this.info.packageName.equals(this.activity.getPackageName())) {
                    intent = PackageUtil.getLaunchIntent(this.info.packageName);
                    // A null launch intent ends the tap with no effect and no message.
                    if (intent != null) {
                        try {
                            this.activity.startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(this.activity, e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
            case 3:
                intent = PackageUtil.getMarketIntent(this.info.packageName);
                try {
                    this.activity.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this.activity, e.getMessage(),
                            Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
