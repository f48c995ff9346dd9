// Stand-in for the analytics runtime's trigger registration: hands the stored trigger uris over to the device.
package app.banner;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public final class TriggerRegistrar extends RuntimeComponent {
    public final List<String> registered = new ArrayList<>();

    public TriggerRegistrar(MeasurementHost host) {
        super(host, null);
    }

    public void registerTriggers() {
        MeasurementService service = host.service;
        if (service == null || service.database == null || !service.database.isAvailable()) {
            zzj().warning.log("No trigger store to register from");
            return;
        }
        SQLiteDatabase db = service.database.writableDatabase();
        List<String> uris = new ArrayList<>();
        try (Cursor cursor = db.query("trigger_uris", new String[]{"trigger_uri"}, null, null, null, null, "timestamp_millis")) {
            while (cursor.moveToNext()) {
                uris.add(cursor.getString(0));
            }
        }
        for (String uri : uris) {
            synchronized (registered) {
                // Unlike the runtime, this stub only lists each uri here and does not register it
                // with the platform.
                registered.add(uri);
            }
            db.delete("trigger_uris", "trigger_uri = ?", new String[]{uri});
        }
        zzj().debug.logWith("Registered trigger uris", Integer.valueOf(uris.size()));
    }
}
