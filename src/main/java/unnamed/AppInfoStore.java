/*
 * Persists AppInfo records, with optional PNG icons, in the appinfos table of the database the
 * given helper opens. Each public method takes the store's lock, opens the database, does its work
 * and closes it again, so no connection is kept between calls. loadAll returns the records keyed
 * by package name and also puts every decodable stored icon into IconCache.iconCache.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AppInfoStore {
	private SQLiteOpenHelper dbHelper;

	public AppInfoStore(SQLiteOpenHelper dbHelper) {
		this.dbHelper = dbHelper;
	}

	/**
	 * Maps the current cursor row to a new AppInfo. The icon, note and data columns are not read,
	 * and selected and applicationInfo keep their defaults.
	 */
	private AppInfo readAppInfo(Cursor cursor) {
		AppInfo appInfo = new AppInfo();

		// date, name, package, size, versionCode, versionName
		appInfo.date = cursor.getString(cursor.getColumnIndex("date"));
		appInfo.name = cursor.getString(cursor.getColumnIndex("name"));
		appInfo.packageName = cursor.getString(cursor.getColumnIndex("package"));
		appInfo.size = cursor.getLong(cursor.getColumnIndex("size"));
		appInfo.versionCode = cursor.getInt(cursor.getColumnIndex("versionCode"));
		appInfo.versionName = cursor.getString(cursor.getColumnIndex("versionName"));
		return appInfo;
	}

	/**
	 * Adds the icon as PNG bytes under the icon column. Any failure is logged, and the row is then
	 * written without that column.
	 */
	private void putIcon(ContentValues values, BitmapDrawable drawable) {
		try {
			Bitmap bitmap = drawable.getBitmap();
			values.put("icon", compressBitmap(bitmap));
		} catch (Throwable throwable) {
			Log.e("bright.app", "Error saving image: ", throwable);
		}
	}

	private static byte[] compressBitmap(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 0 is ignored.
		bitmap.compress(Bitmap.CompressFormat.PNG, 0, out);
		return out.toByteArray();
	}

	/**
	 * Reads every row. A null cursor or an empty table gives an empty map. An error partway
	 * through is logged, and the records read up to that point are returned.
	 */
	public synchronized Map loadAll() {
		Map<String, AppInfo> newAppInfoMap = new HashMap<String, AppInfo>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query("appinfos", null, null, null, null, null, null);
		try {
			if (cursor != null) {
				if (cursor.getCount() != 0) {
					cursor.moveToFirst();

					do {
						AppInfo appInfo = readAppInfo(cursor);
						newAppInfoMap.put(appInfo.packageName, appInfo);
						// cache the stored icon of the app
						{
							byte[] iconBytes = cursor.getBlob(cursor.getColumnIndex("icon"));
							// A missing icon or bytes that do not decode give null, and that package
							// gets no cached icon.
							Bitmap appIconBitmap = (iconBytes == null) ? null
									: BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length);
							if (appIconBitmap != null) {
								IconCache.iconCache.put(appInfo.packageName, new BitmapDrawable(appIconBitmap));
							}
						}
					} while (cursor.moveToNext());
				}
			}

		} catch (Throwable throwable) {
			Log.e(throwable.getMessage(), "Error loading image: ", throwable);
		} finally {
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
		}
		
		return newAppInfoMap;
	}
	
	/**
	 * Inserts a new row. Because package is the primary key, saving a package that is already
	 * stored makes the insert fail rather than replace the row. An icon that is not a
	 * BitmapDrawable leaves the icon column null.
	 */
	public void saveAppInfo(AppInfo appInfo, Drawable icon) {
		synchronized (this) {
			ContentValues values = new ContentValues();
			values.put("package", appInfo.packageName);
			values.put("date", appInfo.date);
			values.put("name", appInfo.name);
			values.put("versionCode", appInfo.versionCode);
			values.put("size", appInfo.size);
			values.put("versionName", appInfo.versionName);
			if (icon instanceof BitmapDrawable) {
				putIcon(values, (BitmapDrawable) icon);
			}
			synchronized (this) {
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				db.insert("appinfos", "unknown", values);
				db.close();
			}
		}
	}
	
	/**
	 * Runs one delete per name, removing every row whose versionName matches. An empty set only
	 * opens and closes the database.
	 */
	public synchronized void deleteByVersionName(Set<String> versionNames) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		for (String vName : versionNames) {
			db.delete("appinfos", "versionName" + "=?", new String[] { String.valueOf(vName) });
		}
		db.close();
	}

	/**
	 * Rewrites the row matching appInfo.packageName and leaves the package value itself unchanged.
	 * If no row matches, nothing changes. With a non-bitmap icon, the stored icon is kept.
	 */
	public void updateAppInfo(AppInfo appInfo, Drawable icon) {
		synchronized (this) {
			ContentValues values = new ContentValues();
			values.put("date", appInfo.date);
			values.put("name", appInfo.name);
			values.put("versionCode", appInfo.versionCode);
			values.put("size", appInfo.size);
			values.put("versionName", appInfo.versionName);
			if (icon instanceof BitmapDrawable) {
				putIcon(values, (BitmapDrawable) icon);
			}
			StringBuilder whereClause = new StringBuilder("package").append("=?");
			synchronized (this) {
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				db.update("appinfos", values, whereClause.toString(),
						new String[] { String.valueOf(appInfo.packageName) });
				db.close();
			}
		}
	}
}
