// Stand-in for the support SQLite library's open helper: one database file, opened on first use.
package sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class SqlOpenHelper {
    public final SQLiteOpenHelper helper;
    private SqlDatabase wrapped;

    // A null name keeps the database in memory.
    public SqlOpenHelper(Context context, String name) {
        helper = new SQLiteOpenHelper(context, name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public synchronized SqlDatabase getWritableDatabase() {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (wrapped == null || wrapped.database != db) {
            wrapped = new SqlDatabase(db);
        }
        return wrapped;
    }
}
