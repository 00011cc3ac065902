package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import org.brightapp.fastsharer.ShareActivity;

/**
 * Opens the publisher's app list in the market.
 */
public class DeveloperMarketListener implements View.OnClickListener {

    final ShareActivity activity;

    /**
     * Dialog that is closed once the market search starts.
     */
    final AlertDialog dialog;

    /**
     * Constructor sets up listener for developer market
     * 
     * @param activity
     * @param dialog
     */
    public DeveloperMarketListener(
            final ShareActivity activity, final AlertDialog dialog) {

        this.activity = activity;
        this.dialog = dialog;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {

        // Market search URI that lists the publisher's apps.
        Uri uri =
                Uri.parse("market://search?q=pub:\"Sample Publisher\"");

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        // Without an app store nothing handles the link; that is shown as a toast.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
        }

        dialog.dismiss();

    }

}
