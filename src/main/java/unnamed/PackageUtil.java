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

/**
 * Static helpers around PackageManager. init must run first because the other methods read the
 * fields it sets.
 */
public class PackageUtil {
	private static ActivityManager activityManager;

	private static PackageManager packageManager;

	private static String appDetailsActivity;

	private static boolean useDataUri = false;

	private static boolean usePkgExtra = false;
	
	private static List smsPackages = new ArrayList();

	private static List emailPackages = new ArrayList();

	private static Map iconCache = new HashMap();

    /**
     * Lists the activities that accept plain-text ACTION_SEND as ActionItems, skipping one
     * hard-coded package. Icons are cached per package, so activities from one package share the
     * first icon loaded.
     */
    public static final List getShareTargets() {
    	
    	 List list;
         Intent intent;
        
         int k;
         

         intent = new Intent();
         intent.setAction("android.intent.action.SEND");
         intent.setType("text/plain");
         
         list = packageManager.queryIntentActivities(intent, 0);
         k = list.size();
         
         List<ActionItem> r = new ArrayList<ActionItem>();

         // Walks the list backwards, so the last resolved activity comes first.
         for (int i = k - 1; i >= 0; i--) {
         	ActionItem actionItem = new ActionItem();
             ResolveInfo resolveinfo = (ResolveInfo) list.get(i);
             if (resolveinfo.activityInfo != null
                     && resolveinfo.activityInfo.packageName
                             .equals("com.facebook.katana")) {
                 continue;
             }
             String s2 = resolveinfo.loadLabel(packageManager).toString();
             
             if ((resolveinfo.activityInfo != null)
                     && !iconCache
                             .containsKey(resolveinfo.activityInfo.packageName)) {
                 iconCache
                         .put(
                                 resolveinfo.activityInfo.packageName,
                                 resolveinfo.loadIcon(packageManager));
             }
   
             actionItem.setIcon((Drawable) iconCache
                     .get(resolveinfo.activityInfo.packageName));
             actionItem.setTitle(s2);
             actionItem.setActivityInfo(resolveinfo.activityInfo);
             r.add(actionItem);
         }
         return r;
    }
    
	/**
	 * Refills the sms and email package lists on every call. The managers and settings-target
	 * fields are set only on the first call.
	 */
	public static void init(Context context) {
		smsPackages.clear();
		emailPackages.clear();

		if (null == activityManager) {
			activityManager = ((ActivityManager) context.getSystemService("activity"));

			int sdkVersion = 0;
			// Check SDK version
			try {
				// When parsing fails, sdkVersion stays 0, so the older settings activity is chosen
				// below.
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
		Intent localIntent = new Intent();
		localIntent.setData(Uri.parse("sms:"));

		Iterator localIterator = packageManager.queryIntentActivities(localIntent, 0).iterator();

		// Leaves only through the return once the email query is exhausted. The email query starts
		// after all sms handlers are collected.
		while (true) {
			if (!localIterator.hasNext()) {
				Intent localEmailIntent = new Intent();
				localEmailIntent.setType("message/rfc822");
				localEmailIntent.putExtra("android.intent.extra.SUBJECT", "");
				localEmailIntent.putExtra("android.intent.extra.TEXT", "");

				Iterator localEmailIterator = packageManager.queryIntentActivities(localEmailIntent, 0).iterator();

				while (true) {
					if (!localEmailIterator.hasNext())
						return;
					ResolveInfo localResolveInfo = (ResolveInfo) localEmailIterator.next();
					if (localResolveInfo.activityInfo != null)
						PackageUtil.emailPackages.add(localResolveInfo.activityInfo.packageName);
				}
			}
			ResolveInfo smsResolveInfo = (ResolveInfo) localIterator.next();
			if (smsResolveInfo.activityInfo == null)
				continue;
			PackageUtil.smsPackages.add(smsResolveInfo.activityInfo.packageName);
		}
	}

	/**
	 * Depends on init, which picks the settings activity and the way the package name is passed.
	 */
	public static void openAppDetails(Context context, String packageName) {
		Intent localIntent = new Intent();
		localIntent.setClassName("com.android.settings", appDetailsActivity);
		if (useDataUri) {
			localIntent.setData(Uri.parse("package:" + packageName));
		} else {
			if (usePkgExtra) {
				localIntent.putExtra("pkg", packageName);
			} else {
				localIntent.putExtra("com.android.settings.ApplicationPkgName", packageName);
			}
		}
		context.startActivity(localIntent);
	}

	/**
	 * Both lists stay empty until init runs; each lookup scans the list.
	 */
	public static boolean isSmsApp(String pkgName) {
		return smsPackages.contains(pkgName);
	}

	public static boolean isEmailApp(String pkgName) {
		return emailPackages.contains(pkgName);
	}

	public static Intent getLaunchIntent(String packageName) {
		try {
			Intent localIntent1 = packageManager.getLaunchIntentForPackage(packageName);
			if (localIntent1 != null) {
				// cloneFilter keeps only action, data, type, component and categories, so extras
				// are dropped. Returns null when there is no launch intent or the lookup throws.
				Intent localIntent2 = localIntent1.cloneFilter();
				localIntent2.addFlags(4194304);
				return localIntent2;
			}
		} catch (Throwable localThrowable) {
			Log.e("PackageUtil", "getLaunchIntentForPackage error!");
		}
		return null;
	}

	public static Intent getMarketIntent(String packageName) {
		Uri uri = Uri.parse("market://details?id=" + packageName);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		return intent;
	}

	/**
	 * Requires init. Returns true when at least one default-category activity handles the action.
	 */
	public static boolean isActionSupported(String action) {
		Intent intent = new Intent(action);
		return packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
	}
}
