/*
 * Wraps package-manager queries behind static state that all callers share: the system managers,
 * flags for opening the settings app-details screen, the sms and e-mail handler packages, and an
 * icon cache. init must run before the other methods, since they use packageManager and the flags
 * that init sets. Calling init again refills the package lists but keeps the managers and flags
 * from the first call.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PackageUtil {
	private static ActivityManager activityManager;

	private static PackageManager packageManager;

	private static String appDetailsActivity;

	private static boolean useDataUri = false;

	private static boolean usePkgExtra = false;
	
	private static List<String> smsPackages = new ArrayList<String>();

	private static List<String> emailPackages = new ArrayList<String>();

	/**
	 * Icons keyed by package name. Entries are added in getShareTargets and never removed, so each
	 * package's icon is loaded once per process.
	 */
	private static Map<String, Drawable> iconCache = new HashMap<String, Drawable>();

    /**
     * Lists the activities that accept plain-text ACTION_SEND, walking the query result from last
     * to first, so the list comes back in reverse query order. Each item gets the activity's
     * label, its package's cached icon and its ActivityInfo, but no click listener.
     */
    public static final List<ActionItem> getShareTargets() {

         Intent intent = new Intent();
         intent.setAction(Intent.ACTION_SEND);
         intent.setType("text/plain");
         
         List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
         
         List<ActionItem> actionItems = new ArrayList<ActionItem>();

         for (int i = resolveInfos.size() - 1; i >= 0; i--) {
         	ActionItem actionItem = new ActionItem();
             ResolveInfo resolveInfo = resolveInfos.get(i);
             // Entries from this package are left out of the list.
             if (resolveInfo.activityInfo != null
                     && resolveInfo.activityInfo.packageName
                             .equals("com.facebook.katana")) {
                 continue;
             }
             String label = resolveInfo.loadLabel(packageManager).toString();
             
             if ((resolveInfo.activityInfo != null)
                     && !iconCache
                             .containsKey(resolveInfo.activityInfo.packageName)) {
                 iconCache
                         .put(
                                 resolveInfo.activityInfo.packageName,
                                 resolveInfo.loadIcon(packageManager));
             }
   
             actionItem.setIcon(iconCache
                     .get(resolveInfo.activityInfo.packageName));
             actionItem.setTitle(label);
             actionItem.setActivityInfo(resolveInfo.activityInfo);
             actionItems.add(actionItem);
         }
         return actionItems;
    }
    
	public static void init(Context context) {
		smsPackages.clear();
		emailPackages.clear();

		if (null == activityManager) {
			activityManager = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));

			// If the SDK string does not parse, sdkVersion stays 0, so the data-URI branch is
			// never taken. For example, SDK 8 gives usePkgExtra true and the older activity name,
			// while SDK 10 gives the data URI and the newer name.
			int sdkVersion = 0;
			// Check SDK version
			try {
				sdkVersion = Integer.parseInt(Build.VERSION.SDK);
				usePkgExtra = (sdkVersion > 7);
			} catch (Exception e) {
				usePkgExtra = (Build.VERSION.SDK.compareTo("7") > 0);
			}

			// From SDK 9 the package is passed as a package: data URI. Before that it goes in an extra
			// whose name depends on usePkgExtra.
			if (sdkVersion > 8) {
				useDataUri = true;
				appDetailsActivity = "com.android.settings.applications.InstalledAppDetails";
			} else {
				appDetailsActivity = "com.android.settings.InstalledAppDetails";
			}
		}

		if (null == packageManager) {
			packageManager = context.getPackageManager();
		}
		// collect the packages that handle sms: and e-mail intents
		Intent smsIntent = new Intent();
		smsIntent.setData(Uri.parse("sms:"));

		Iterator<ResolveInfo> smsIterator = packageManager.queryIntentActivities(smsIntent, 0).iterator();

		// This loop has only one exit: once the sms results run out, the e-mail query runs, and
		// the method returns when those results run out too. Results without an activityInfo are
		// skipped, and a package with several matching activities is added once per activity.
		while (true) {
			if (!smsIterator.hasNext()) {
				Intent emailIntent = new Intent();
				emailIntent.setType("message/rfc822");
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
				emailIntent.putExtra(Intent.EXTRA_TEXT, "");

				Iterator<ResolveInfo> emailIterator = packageManager.queryIntentActivities(emailIntent, 0).iterator();

				while (true) {
					if (!emailIterator.hasNext())
						return;
					ResolveInfo emailResolveInfo = emailIterator.next();
					if (emailResolveInfo.activityInfo != null)
						emailPackages.add(emailResolveInfo.activityInfo.packageName);
				}
			}
			ResolveInfo smsResolveInfo = smsIterator.next();
			if (smsResolveInfo.activityInfo == null)
				continue;
			smsPackages.add(smsResolveInfo.activityInfo.packageName);
		}
	}

	/**
	 * Opens the settings screen for one package, using the activity name and argument style chosen
	 * in init.
	 */
	public static void openAppDetails(Context context, String packageName) {
		Intent intent = new Intent();
		intent.setClassName("com.android.settings", appDetailsActivity);
		if (useDataUri) {
			intent.setData(Uri.parse("package:" + packageName));
		} else {
			if (usePkgExtra) {
				intent.putExtra("pkg", packageName);
			} else {
				intent.putExtra("com.android.settings.ApplicationPkgName", packageName);
			}
		}
		context.startActivity(intent);
	}

	public static boolean isSmsApp(String pkgName) {
		return smsPackages.contains(pkgName);
	}

	public static boolean isEmailApp(String pkgName) {
		return emailPackages.contains(pkgName);
	}

	public static Intent getLaunchIntent(String packageName) {
		try {
			Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
			if (launchIntent != null) {
				// cloneFilter keeps only the action, data, type, component and categories, so the
				// extras and flags of the launch intent are dropped before the bring-to-front flag
				// is added.
				Intent intent = launchIntent.cloneFilter();
				intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				return intent;
			}
		} catch (Throwable t) {
			Log.e("PackageUtil", "getLaunchIntentForPackage error!");
		}
		// Null means the package has no launch intent or the lookup threw.
		return null;
	}

	/**
	 * Builds a market details link for the package; whether any app can handle it is not checked.
	 */
	public static Intent getMarketIntent(String packageName) {
		Uri uri = Uri.parse("market://details?id=" + packageName);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		return intent;
	}

	public static boolean isActionSupported(String action) {
		Intent intent = new Intent(action);
		// MATCH_DEFAULT_ONLY counts only activities that declare the default category, which
		// startActivity needs for an implicit intent.
		return packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
	}
}
