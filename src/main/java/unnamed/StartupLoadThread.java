/*
 * Background thread for the first app load. It clears the initialized flag, then calls loadApps
 * with true. Settings must be initialized before this thread starts.
 */
package unnamed;

import org.brightapp.fastsharer.ShareActivity;

public class StartupLoadThread extends Thread {

    final ShareActivity activity;

    /**
     * Constructor
     *
     * @param activity
     */
    public StartupLoadThread(final ShareActivity activity) {
        super();
        
        this.activity = activity;
    }


    /*
     * (non-Javadoc)
     * @see java.lang.Thread#run()
     */
    @Override
    public void run() {

        Settings.clearInitialized();
        ShareActivity.loadApps(this.activity, true);
    }

}
