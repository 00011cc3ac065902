package unnamed;

import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

/**
 * Application icons cached by package name.
 */
public class IconCache {

    /**
     * Shared by the whole process. Entries are never removed.
     */
    public static Map<String, Drawable> iconCache;

    static {
        iconCache = new HashMap<String, Drawable>();
    }

}
