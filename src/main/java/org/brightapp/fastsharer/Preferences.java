/*
 * Hosts nothing but one dialog, built and shown as soon as the screen is created. The cancel
 * button, the back key and a touch outside the dialog all come back to this activity, which
 * finishes; OK goes to FirstRunDismissListener instead.
 */
package org.brightapp.fastsharer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import unnamed.FirstRunDismissListener;
import unnamed.Settings;

/**
 * Preferences screen. It shows the first-run dialog: OK sets the flag, so that the next start reads
 * the app list in full, and closes the screen; cancel only closes the screen.
 */
public class Preferences extends Activity implements
        DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen may be restored on its own, before ShareActivity has set up the settings.
        Settings.initialize(this);

        // A new dialog is built on every onCreate, so a restored screen shows it again rather than
        // staying empty.
        new AlertDialog.Builder(this).setTitle(R.string.preferences)
                .setMessage(R.string.first_run)
                .setPositiveButton(android.R.string.ok,
                        new FirstRunDismissListener(this))
                .setNegativeButton(android.R.string.cancel, this)
                .setOnCancelListener(this).show();
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        finish();
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        finish();
    }

}
