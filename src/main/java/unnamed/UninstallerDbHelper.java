/*
 * Opens uninstaller.db at schema version 2 and defines its single appinfos table, keyed by package
 * name, which AppInfoStore reads and writes.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class UninstallerDbHelper extends SQLiteOpenHelper {

	public UninstallerDbHelper(Context context) {
		super(context, "uninstaller.db", null, 2);
	}

	private void createTable(SQLiteDatabase db) {
		// IF NOT EXISTS makes this a no-op when the table is already present.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + "appinfos" + " (" + "package"
				+ " TEXT PRIMARY KEY," + "versionCode" + " INTEGER,"
				+ "size bigint," + "date" + " TEXT," + "versionName" + " TEXT,"
				+ "name" + " TEXT," + "icon" + " BLOB," + "note" + " TEXT,"
				+ "data1" + " TEXT," + "data2" + " TEXT" + ")");
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade from an older version discards every stored row, icons included, and leaves
		// an empty table.
		Log.w("bright.app", "Destroying old data during upgrade.");
		db.execSQL("DROP TABLE IF EXISTS " + "appinfos");
		createTable(db);
	}
}
