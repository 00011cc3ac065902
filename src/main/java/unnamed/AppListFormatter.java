/*
 * Text helpers for the share features. formatSize turns a byte count into a readable size. The two
 * list builders produce the list of apps with selected set, either as an HTML fragment or as plain
 * text. Each listed app is linked to its store page by package name.
 */
package unnamed;

import java.text.DecimalFormat;
import java.util.List;

public final class AppListFormatter {

    /**
     * The "0.0" pattern always gives one decimal, so 2 MB reads "2.0MB".
     */
    private static final DecimalFormat sizeFormat = new DecimalFormat(
            "0.0");

    private static int version = 93;

    public static final String formatSize(final long number) {

        String result = null;
        // The limits are inclusive and there is no space before the unit. 1024 gives "1024bytes".
        // 1536 gives "1KB", because integer division drops the fraction. 1048576 gives "1024KB",
        // and 1572864 gives "1.5MB".
        if (number <= 1024) {
            result = String.valueOf(number) + "bytes";
        } else if (number <= 1024 * 1024) {
            result = String.valueOf((number / 1024)) + "KB";
        } else {
            double dNumber = number;
            result = sizeFormat.format(dNumber / (1024 * 1024)) + "MB";

        }

        return result;
    }

    public static final String buildHtmlList(
            final List appList) {

        StringBuilder result = new StringBuilder();
        // The heading and credit line are always written, so the HTML result is never empty, even
        // with no selection.
        result.append("<l1>App List</l1><BR>");
        result.append(" By <A href='http://market.android.com/details?id=org.brightapp.fastsharer'>Fast Sharer</A><BR/><BR/>");

        if (appList != null) {
            // The raw list is cast element by element, so any element that is not an AppInfo
            // throws ClassCastException.
            for (AppInfo appInfo : (List<AppInfo>) appList) {
                if (appInfo.selected) {
                    result.append("<A href=\"");
                    result.append("http://market.android.com/details?id=");
                    result.append(appInfo.packageName);
                    result.append("\">");
                    result.append(appInfo.name);
                    result.append("</A>");

                    result.append("<BR>");
                }
            }
        }
        return result.toString();
    }

    public static final String buildTextList(
            final List appList) {

        StringBuilder result = new StringBuilder();
        result.append("App List\n\n");

        // Records whether any app was selected, which decides the return value.
        boolean mark = false;
        if (appList != null) {
            for (AppInfo appInfo : (List<AppInfo>) appList) {

                if (appInfo.selected) {
                    result.append(appInfo.name);
                    result.append(":\n");
                    result.append("http://market.android.com/details?id=");
                    result.append(appInfo.packageName);
                    result.append("\n");
                    mark = true;
                }
            }
        }
        // Returns null instead of the heading alone when nothing was selected, so callers must
        // check for null.
        return mark ? result.toString(): null;
    }

}
