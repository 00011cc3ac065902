/*
 * Wraps a list refresh so it can be given to anything that runs a Runnable. The reload flag chosen
 * at construction is passed unchanged to ShareActivity.refreshList.
 */
package unnamed;

import org.brightapp.fastsharer.ShareActivity;

public class ListRefreshRunnable implements Runnable {

    final ShareActivity activity;

    final boolean reload;

    /**
     * Constructor
     * 
     * @param activity
     * @param reload
     */
    public ListRefreshRunnable(final ShareActivity activity,
            final boolean reload) {

        this.activity = activity;

        this.reload = reload;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {

        ShareActivity.refreshList(this.activity, this.reload);
    }

}
