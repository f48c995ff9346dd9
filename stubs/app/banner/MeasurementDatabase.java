// Stand-in for the measurement store: an SQLite database with the upload queue and the trigger uris.
package app.banner;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public final class MeasurementDatabase extends RuntimeComponent {
    public static final String NAME = "google_app_measurement.db";
    private SQLiteOpenHelper helper;

    public MeasurementDatabase(MeasurementService service) {
        super(service.host, service);
    }

    @Override
    protected void onInitialize() {
        helper = new Helper(host.context);
    }

    public SQLiteDatabase writableDatabase() {
        checkInitialized();
        return helper.getWritableDatabase();
    }

    public boolean isAvailable() {
        try {
            return writableDatabase() != null;
        } catch (SQLiteException e) {
            zzj().error.logWith("Error opening database", e);
            return false;
        }
    }

    public long queueSize() {
        return DatabaseUtils.queryNumEntries(writableDatabase(), "queue");
    }

    public void purgeExpired() {
        checkOnWorkerThread();
        if (!isAvailable()) {
            return;
        }
        long cutoff = host.clock.currentTimeMillis() - ((Long) Flags.QUEUE_TTL.resolve(null)).longValue();
        int deleted = writableDatabase().delete("queue", "bundle_end_timestamp < ?", new String[]{String.valueOf(cutoff)});
        if (deleted > 0) {
            zzj().verbose.logWith("Deleted expired queue rows", Integer.valueOf(deleted));
        }
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Only the upload queue and trigger uri tables are created here, while the real
            // measurement store also keeps tables such as events, raw events, user attributes and
            // apps.
            db.execSQL("CREATE TABLE queue (app_id TEXT NOT NULL, bundle_end_timestamp INTEGER NOT NULL, data BLOB NOT NULL)");
            db.execSQL("CREATE TABLE trigger_uris (trigger_uri TEXT NOT NULL, timestamp_millis INTEGER NOT NULL, source INTEGER NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
