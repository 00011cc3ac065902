/*
 * Test helper with static methods only. install creates an APK file of the given length and
 * registers a PackageInfo with Robolectric's shadow package manager. finishLoad blocks until the
 * background list loads are over and then drains the main looper, so a caller sees the finished
 * list.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.robolectric.RuntimeEnvironment;

/**
 * The host's part, for the launcher and the tests: installs apps in Robolectric's package manager,
 * each with an APK file of its own size, and waits for a load of the list to end.
 */
public final class SampleApps {

    private SampleApps() {
    }

    public static void install(final String packageName, final String label,
            final String versionName, final int versionCode, final long size, final long time)
            throws IOException {

        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), packageName + ".apk");
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            // setLength gives the file exactly size bytes, which loadApps later reads with
            // File.length as the app's size.
            file.setLength(size);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = versionName;
        info.versionCode = versionCode;
        info.firstInstallTime = time;
        // Both times are set alike; loadApps formats lastUpdateTime into the row's date.
        info.lastUpdateTime = time;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // loadLabel returns this label, since no label resource is set.
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(packageManager()).installPackage(info);
    }

    public static PackageManager packageManager() {
        return RuntimeEnvironment.getApplication().getPackageManager();
    }

    /**
     * Waits for the load threads, then runs what they handed to the UI thread.
     */
    public static void finishLoad() throws InterruptedException {

        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof StartupLoadThread || thread instanceof ReloadThread) {
                // Each join waits at most 20000 ms, so a stuck load ends the wait instead of
                // hanging the test.
                thread.join(20000);
            }
        }
        // Idling the main looper runs what the threads posted, such as the list refresh and the
        // progress messages.
        shadowOf(Looper.getMainLooper()).idle();
    }

}
