/*
 * Describes one installed package as stored in the appinfos table. Two instances are equal exactly
 * when their package names match.
 */
package unnamed;

import android.content.pm.ApplicationInfo;

public class AppInfo {

	public String versionName;
	public String packageName;
	public ApplicationInfo applicationInfo;
	public int versionCode;
	public Long size;
	public boolean selected;
	public String date;
	public String name;

	@Override
	public boolean equals(Object o) {
		if (o instanceof AppInfo) {
			// A null packageName on this side throws here instead of returning false.
			return this.packageName.equals(((AppInfo) o).packageName);
		}
		return false;
	}
}
