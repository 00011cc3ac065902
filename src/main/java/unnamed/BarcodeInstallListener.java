/*
 * OK button of the barcode-app install prompt. It opens that app's store page with a view intent,
 * started from the activity held by the BarcodeClickListener that built the prompt. The Cancel
 * button has no listener.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class BarcodeInstallListener implements DialogInterface.OnClickListener {

    /**
     * Held only to reach the parent's activity.
     */
    final BarcodeClickListener parent;

    /**
     * Constructor
     *
     */
    BarcodeInstallListener(final BarcodeClickListener parent) {
    
        this.parent = parent;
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

        Uri uri =
                Uri.parse("http://market.android.com/details?id=com.google.zxing.client.android");

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        this.parent.activity.startActivity(intent);

    }

}
