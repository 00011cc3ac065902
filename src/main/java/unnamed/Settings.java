/*
 * Static access to the app's default shared preferences, holding the sort order, the batch-mode
 * flag and the initialized flag. initialize must run before any other method, because prefs stays
 * null until then and every other method reads it. Each write uses commit, which writes
 * synchronously.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Settings {

    private static SharedPreferences prefs = null;

    public static int getSortOrder() {
        // The default 0 means name ascending in AppComparator.
        return prefs.getInt("sort", 0);
    }

    public static void setSortOrder(final int sortOrder) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("sort", sortOrder);
        // commit returns whether the write succeeded; that result is ignored here and in the other
        // setters.
        editor.commit();
    }

    public static void initialize(final Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void setBatchMode(final boolean isBatchMode) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("batch", isBatchMode);
        editor.commit();
    }
    
    public static boolean isInitialized() {
        // A missing key reads as true, so only an explicit clearInitialized makes this return
        // false.
        return prefs.getBoolean("init", true);
    }
    
    public static void setInitialized() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("init", true);
        editor.commit();
    }
    
    public static void clearInitialized() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("init", false);
        editor.commit();
    }

    public static boolean isBatchMode() {
        return prefs.getBoolean("batch", false);
    }
}
