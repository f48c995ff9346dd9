package app.callbacks;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

/**
 * The game's database: the ten differences and the hidden hint of each of the 150 levels (positions
 * in picture pixels, y down, inside the 64x48 placeholder pictures) with their found flags, and
 * one settings row (id 0) holding show_rate and the highest open level.
 */
public final class DifferenceDatabase extends SQLiteOpenHelper {
    public static final int LEVELS = 150;
    public static final int DIFFERENCES = 10;

    public DifferenceDatabase(Context context) {
        super(context, "differences.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE differences (id INTEGER PRIMARY KEY, lvl INTEGER, x INTEGER, y INTEGER, r INTEGER, finded INTEGER)");
        db.execSQL("CREATE TABLE hiddenhints (lvl INTEGER PRIMARY KEY, x INTEGER, y INTEGER, r INTEGER, finded INTEGER)");
        db.execSQL("CREATE TABLE settings (id INTEGER PRIMARY KEY, show_rate INTEGER, opened INTEGER)");
        db.execSQL("INSERT INTO settings (id, show_rate, opened) VALUES (?, ?, ?)", new Object[] {0, 1, 1});
        SQLiteStatement difference = db.compileStatement("INSERT INTO differences (lvl, x, y, r, finded) VALUES (?, ?, ?, ?, 0)");
        SQLiteStatement hint = db.compileStatement("INSERT INTO hiddenhints (lvl, x, y, r, finded) VALUES (?, ?, ?, ?, 0)");
        for (int lvl = 1; lvl <= LEVELS; lvl++) {
            // Two rows of five circles of radius 5, shifted a little from level to level; the
            // hint sits in the free strip between the rows.
            int shiftX = lvl % 3;
            int shiftY = lvl % 4;
            for (int i = 0; i < DIFFERENCES; i++) {
                difference.bindLong(1, lvl);
                difference.bindLong(2, 8 + (i % 5) * 12 + shiftX);
                difference.bindLong(3, 10 + (i / 5) * 24 + shiftY);
                difference.bindLong(4, 5);
                difference.executeInsert();
            }
            hint.bindLong(1, lvl);
            hint.bindLong(2, 10 + (lvl * 7) % 44);
            hint.bindLong(3, 22 + shiftY);
            hint.bindLong(4, 3);
            hint.executeInsert();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // Differences found over all levels.
    public int getFindedCount() {
        return count("SELECT COUNT(*) FROM differences WHERE finded=1", null);
    }

    // Differences found in one level.
    public int getFindedCount(int lvl) {
        return count("SELECT COUNT(*) FROM differences WHERE finded=1 AND lvl=?", new String[] {String.valueOf(lvl)});
    }

    // Differences found per level, indexed by level number (1..150).
    public int[] getFindedPerLevel() {
        int[] found = new int[LEVELS + 1];
        Cursor cursor = getReadableDatabase().rawQuery("SELECT lvl, COUNT(*) FROM differences WHERE finded=1 GROUP BY lvl", null);
        try {
            while (cursor.moveToNext()) {
                int lvl = cursor.getInt(0);
                if (lvl >= 1 && lvl <= LEVELS) {
                    found[lvl] = cursor.getInt(1);
                }
            }
        } finally {
            cursor.close();
        }
        return found;
    }

    public int getSetting(String column) {
        Cursor cursor = getReadableDatabase().query("settings", new String[] {column}, "id=?", new String[] {"0"}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public void putSetting(String column, int value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        getWritableDatabase().update("settings", values, "id=?", new String[] {"0"});
    }

    public void setFound(String table, String idColumn, int id) {
        ContentValues values = new ContentValues();
        values.put("finded", 1);
        getWritableDatabase().update(table, values, idColumn + "=?", new String[] {String.valueOf(id)});
    }

    public void release() {
        close();
    }

    private int count(String sql, String[] args) {
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
