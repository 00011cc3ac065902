package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import org.brightapp.fastsharer.ShareActivity;

/**
 * Listener for rate app button
 */
public class RateAppListener implements View.OnClickListener {

    final ShareActivity activity;

    final AlertDialog dialog;

    /**
     * Constructor sets up listener for rating app
     * 
     * @param activity
     * @param dialog
     */
    public RateAppListener(
            final ShareActivity activity, final AlertDialog dialog) {

        this.activity = activity;
        this.dialog = dialog;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(final View v) {

        // This app's own package name selects its market page, so renaming the package needs no
        // change here.
        Uri uri =
                Uri.parse("market://details?id=" + activity.getPackageName());

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        // Without an app store nothing handles the link; that is shown as a toast.
        try {
            this.activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this.activity, e.getMessage(), Toast.LENGTH_LONG).show();
        }

        this.dialog.dismiss();

    }

}
