/*
 * Puts three sample apps into the package manager, starts the main screen and prints each row's
 * name, size and date text, one line per app. The dates in the output depend on the clock, since
 * the update times count back from now.
 */
package unnamed;

import static unnamed.ShareActivityTest.DAY;
import static unnamed.ShareActivityTest.text;

import android.view.View;
import android.widget.ListView;

import org.brightapp.fastsharer.R;
import org.brightapp.fastsharer.ShareActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the launcher would, with Robolectric as its host: it installs three sample
 * apps, opens ShareActivity, lets the first load finish and prints each row as the list shows it.
 * Not a test: it asserts nothing, and the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {

        long now = System.currentTimeMillis();
        SampleApps.install("com.example.notes", "Notes", "1.2", 12, 900, now - 30 * DAY);
        SampleApps.install("com.example.camera", "Camera Plus", "3.0.1", 301, 150 * 1024,
                now - 2 * DAY);
        // 3670016 bytes is 3.5 × 1048576, against 900 bytes and 150 × 1024 = 153600 bytes for the
        // other two, so the printed sizes span three magnitudes.
        SampleApps.install("com.example.weather", "Weather", "2.5", 25, 3670016, now - 400 * DAY);

        ShareActivity activity = ShareActivityTest.start();

        ListView list = (ListView) activity.findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each position.
            View row = list.getAdapter().getView(i, null, list);
            System.out.println(text(row, R.id.name) + " | " + text(row, R.id.size) + " | "
                    + text(row, R.id.date));
        }
    }

}
