/*
 * Orders AppInfo entries by the activity's current sort order. The order is read again on every
 * comparison, so a newly chosen order applies at the next sort. Orders 0 and 1 compare names
 * ascending and descending, 2 and 3 compare sizes, and 4 and 5 compare dates. Any other value
 * makes every pair equal, so a stable sort such as Collections.sort keeps the existing sequence.
 */
package unnamed;

import java.util.Comparator;

import org.brightapp.fastsharer.ShareActivity;

public class AppComparator implements Comparator {

    final ShareActivity activity;

    /**
     * Constructor
     * 
     * @param activity
     */
    public AppComparator(final ShareActivity activity) {

        this.activity = activity;
    }

    /**
     * Compares two apps by the activity's current sort order.
     * 
     * @param a1
     * @param a2
     * @return
     */
    public int compareApps(final AppInfo a1, final AppInfo a2) {

        String s1;
        String s2;
        int result = 0;
        // Sort by name. The default.
        switch (ShareActivity.getSortOrder(this.activity)) {
            case 0:
                // Both names are lower-cased first, so "apple" sorts before "Banana". A plain
                // compareTo would put every uppercase initial first.
                s1 = a1.name.toLowerCase();
                s2 = a2.name.toLowerCase();
                result = s1.compareTo(s2);
                break;

            case 1:
                s1 = a1.name.toLowerCase();
                s2 = a2.name.toLowerCase();
                // The operands are swapped here, which gives the descending form of case 0. Cases
                // 3 and 5 reverse cases 2 and 4 the same way.
                result = s2.compareTo(s1);
                break;

            case 2:
                result = a1.size.compareTo(a2.size);
                break;

            case 3:

                result = a2.size.compareTo(a1.size);
                break;

            case 4:

                result = a1.date.compareTo(a2.date);
                break;

            case 5:

                result = a2.date.compareTo(a1.date);
                break;
        }
        return result;
    }

    @Override
    public int compare(final Object o1, final Object o2) {

        // This is a raw Comparator, so sorting anything that is not an AppInfo throws
        // ClassCastException at these casts.
        return compareApps((AppInfo) o1, (AppInfo) o2);
    }

}
