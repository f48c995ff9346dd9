// Stand-in for the room runtime's database: an open helper, a close lock and the write-ahead-logging choice.
package tracking;

import android.content.Context;
import android.database.Cursor;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import query.SqlQuery;
import sqlite.SqlOpenHelper;

/**
 * Wraps one SqlOpenHelper database; query skips Room's main-thread check.
 */
public class TrackedDatabase {
    public final ReentrantReadWriteLock closeLock = new ReentrantReadWriteLock();
    public final SqlOpenHelper openHelper;
    public final boolean writeAheadLogging;

    public TrackedDatabase(Context context, String name, boolean writeAheadLogging) {
        this.openHelper = new SqlOpenHelper(context, name);
        this.writeAheadLogging = writeAheadLogging;
        if (writeAheadLogging) {
            openHelper.helper.setWriteAheadLoggingEnabled(true);
        }
    }

    public Cursor query(SqlQuery query) {
        return openHelper.getWritableDatabase().query(query);
    }

}
