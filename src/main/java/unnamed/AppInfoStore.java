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

/**
 * Reads and writes AppInfo rows in the appinfos table. Each method opens and closes its own
 * database handle under the instance lock.
 */
public class AppInfoStore {
	private SQLiteOpenHelper dbHelper;

	public AppInfoStore(SQLiteOpenHelper dbHelper) {
		this.dbHelper = dbHelper;
	}

	/**
	 * Maps the current cursor row without moving the cursor. The icon column is read separately by
	 * loadAll.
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
	 * A failed bitmap conversion is logged, and the row is then written without an icon value.
	 */
	private void putIcon(ContentValues contentvalues, BitmapDrawable bitmapdrawable) {
		try {
			Bitmap bitmap = bitmapdrawable.getBitmap();
			contentvalues.put("icon", compressBitmap(bitmap));
		} catch (Throwable throwable) {
			Log.e("bright.app", "Error saving image: ", throwable);
		}
	}

	private static byte[] compressBitmap(Bitmap bitmap) {
		ByteArrayOutputStream bytearrayoutputstream;
		bytearrayoutputstream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument 0 has no effect.
		bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 0, bytearrayoutputstream);
		return bytearrayoutputstream.toByteArray();
	}

	/**
	 * Returns a map from package name to AppInfo for every stored row. Each decodable icon also
	 * goes into IconCache. An error stops the scan but keeps the rows read so far.
	 */
	public synchronized Map loadAll() {
		Map<String, AppInfo> newAppInfoMap = new HashMap<String, AppInfo>();
		SQLiteDatabase mReadableDatabase = dbHelper.getReadableDatabase();
		Cursor mAppInfoCursor = mReadableDatabase.query("appinfos", null, null, null, null, null, null);
		try {
			if (mAppInfoCursor != null) {
				if (mAppInfoCursor.getCount() != 0) {
					mAppInfoCursor.moveToFirst();

					do {
						AppInfo appInfo = readAppInfo(mAppInfoCursor);
						newAppInfoMap.put(appInfo.packageName, appInfo);
						// cache the stored icon of the app
						{
							byte[] arrayOfByte = mAppInfoCursor.getBlob(mAppInfoCursor.getColumnIndex("icon"));
							// A missing icon or bytes that do not decode give null, and that package
							// gets no cached icon.
							Bitmap appIconBitmap = (arrayOfByte == null) ? null
									: BitmapFactory.decodeByteArray(arrayOfByte, 0, arrayOfByte.length);
							if (appIconBitmap != null) {
								String locAppPackageName = appInfo.packageName;
								BitmapDrawable locBitmapDrawable = new BitmapDrawable(appIconBitmap);
								IconCache.iconCache.put(locAppPackageName, locBitmapDrawable);
							}
						}
					} while (mAppInfoCursor.moveToNext());
				}
			}

		} catch (Throwable throwable) {
			Log.e(throwable.getMessage(), "Error loading image: ", throwable);
		} finally {
			// Both handles are closed here, so the returned objects do not depend on the cursor.
			if (mAppInfoCursor != null)
				mAppInfoCursor.close();
			if (mReadableDatabase != null)
				mReadableDatabase.close();
		}
		
		return newAppInfoMap;
	}
	
	/**
	 * Inserts a new row. Package is the primary key, so an existing package makes insert return -1
	 * instead of replacing the row; use updateAppInfo for those.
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
	 * Deletes every row whose versionName is in the set. An empty set only opens and closes the
	 * database.
	 */
	public synchronized void deleteByVersionName(Set<String> versionNames) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		for (String vName : versionNames) {
			db.delete("appinfos", "versionName" + "=?", new String[] { String.valueOf(vName) });
		}
		db.close();
	}

	/**
	 * Updates the row with this package name; if none exists, nothing changes. The stored icon is
	 * replaced only when a BitmapDrawable is given.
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
			StringBuilder localStringBuilder = new StringBuilder("package").append("=?");
			synchronized (this) {
				SQLiteDatabase mWritableDatabase = dbHelper.getWritableDatabase();
				mWritableDatabase.update("appinfos", values, localStringBuilder.toString(),
						new String[] { String.valueOf(appInfo.packageName) });
				mWritableDatabase.close();
			}
		}
	}
}
