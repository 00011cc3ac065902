/*
 * Background thread that reloads the app list by calling ShareActivity.loadApps with false.
 * StartupLoadThread makes the same call with true.
 */
package unnamed;

import org.brightapp.fastsharer.ShareActivity;

public class ReloadThread extends Thread {

    final ShareActivity activity;

    /**
     * Constructor
     *
     * @param activity
     */
    public ReloadThread(final ShareActivity activity) {
        super();
        
        this.activity = activity;
    }


    /*
     * (non-Javadoc)
     * @see java.lang.Thread#run()
     */
    @Override
    public void run() {

        ShareActivity.loadApps(this.activity, false);
    }

}
