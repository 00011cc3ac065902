/*
 * Handler through which loading code drives the activity's progress dialog with message codes: 0
 * closes it, 1 sets its maximum from arg1, and 2 advances it by one. Other codes are ignored. The
 * no-argument Handler constructor binds to the looper of the thread that creates it, so the dialog
 * calls run on that thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import org.brightapp.fastsharer.ShareActivity;

public class ProgressHandler extends Handler {

    final ShareActivity activity;

    /**
     * Constructor
     *
     * @param activity
     */
    public ProgressHandler(final ShareActivity activity) {
        super();
        
        this.activity = activity;
    }


    /*
     * (non-Javadoc)
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 0:
                // The dialog is dismissed only if it exists, is showing and its activity is not
                // finishing. Dismissing after the window has gone can throw.
                if (ShareActivity.getProgressDialog(this.activity) != null
                        && ShareActivity.getProgressDialog(this.activity)
                                .isShowing()
                        && !this.activity.isFinishing()) {
                    ShareActivity.getProgressDialog(this.activity).dismiss();
                }
                break;
            case 1:
                int count = msg.arg1;
                // Unlike code 0, there is no null check here. The dialog must exist before codes 1
                // and 2 are sent.
                ShareActivity.getProgressDialog(this.activity).setMax(count);
                break;
            case 2:
                ShareActivity.getProgressDialog(this.activity)
                        .incrementProgressBy(1);
                break;
        }
    }

}
