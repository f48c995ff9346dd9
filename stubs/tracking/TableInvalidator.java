// Stand-in for the room runtime's invalidation tracker: a modification log table, its reset statement and observers.
package tracking;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

import collection.LinkedEntryMap;

/**
 * Creates the log table eagerly as a regular table, where Room makes it a TEMP table once the
 * database opens.
 */
public final class TableInvalidator {
    public final TrackedDatabase database;
    public final SQLiteDatabase logDatabase;
    public final SQLiteStatement cleanupStatement;
    public final AtomicBoolean pendingRefresh = new AtomicBoolean(false);
    public final LinkedEntryMap observers = new LinkedEntryMap();

    public TableInvalidator(TrackedDatabase database) {
        this.database = database;
        logDatabase = database.openHelper.getWritableDatabase().database;
        logDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)");
        cleanupStatement = logDatabase.compileStatement("UPDATE room_table_modification_log SET invalidated = 0 WHERE invalidated = 1");
    }

    // False once the database was closed.
    public boolean ensureInitialized() {
        return logDatabase.isOpen();
    }
}
