// Stand-in for the analytics runtime's preferences, backed by SharedPreferences.
package app.banner;

import android.content.Context;
import android.content.SharedPreferences;

public final class ServicePrefs extends RuntimeComponent {
    public SharedPreferences preferences;
    public final TimestampPref firstOpenTime = new TimestampPref(this, "first_open_time");
    public final BooleanPref inBackground = new BooleanPref("app_backgrounded");

    public ServicePrefs(MeasurementService service) {
        this(service.host, service);
    }

    ServicePrefs(MeasurementHost host, MeasurementService service) {
        super(host, service);
    }

    @Override
    protected void onInitialize() {
        preferences = host.context.getSharedPreferences("com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE);
    }

    public final class BooleanPref {
        private final String key;

        BooleanPref(String key) {
            this.key = key;
        }

        public boolean read() {
            checkInitialized();
            return preferences.getBoolean(key, false);
        }

        public void update(boolean value) {
            checkInitialized();
            preferences.edit().putBoolean(key, value).apply();
        }
    }
}
