/*
 * Popup button that shows a URL as a barcode through an external app that handles the encode
 * action. The URL is passed as plain text data. If nothing handles that action, a dialog offers to
 * install such an app. Its OK button goes through BarcodeInstallListener, which reuses this
 * listener's activity. The popup is closed only when the encoder is started.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import org.brightapp.fastsharer.ShareActivity;

public class BarcodeClickListener implements View.OnClickListener {

    final ShareActivity activity;

    /**
     * The text to encode, received as longUrl.
     */
    final String url;

    final QuickAction popup;

    /**
     * Constructor
     *
     * @param activity
     * @param longUrl
     * @param popup
     */
    public BarcodeClickListener(final ShareActivity activity,
            final String longUrl, final QuickAction popup) {

        this.activity = activity;

        this.url = longUrl;

        this.popup = popup;
    }

    /*
     * (non-Javadoc)
     * @see
     * android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(final View v) {

        // startActivity below has no try block, so this check keeps it from being called when
        // nothing can handle the action.
        if (PackageUtil
                .isActionSupported("com.google.zxing.client.android.ENCODE")) {

            Intent intent = new Intent(
                    "com.google.zxing.client.android.ENCODE");

            intent.putExtra("ENCODE_DATA", url);
            // These extra keys are the ones the encode action reads. The URL is encoded as text.
            intent.putExtra("ENCODE_TYPE", "TEXT_TYPE");

            this.activity.startActivity(intent);

            popup.dismiss();
        } else {
            new AlertDialog.Builder(this.activity)
                    .setMessage(
                            "Install the Bar Code App first, Please. ")
                    .setPositiveButton("OK", new BarcodeInstallListener(this))
                    .setNegativeButton("Cancel", null).show();
            
        }
    }

}
