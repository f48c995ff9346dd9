// Stand-in for the house-ad library's preference-backed value that is refreshed once it is older than its time to live.
package common;

import app.mediation.ResultCallback;

public abstract class CachedPreference {
    public final String key;
    public final long timeToLive;
    public Object value;
    public boolean pending;

    public CachedPreference(String key, long timeToLive) {
        this.key = key;
        this.timeToLive = timeToLive;
    }

    public abstract void refresh(ResultCallback result);

    public abstract Object read(PreferencesReader preferences);

    public abstract void write(PreferencesEditor editor, Object data);

    public synchronized Object get() {
        PreferencesReader reader = Preferences.of(AppBrainPrefs.instance.defaultPrefs);
        if (value == null) {
            value = read(reader);
        }
        if (!pending && System.currentTimeMillis() - reader.getLong(key, 0L) > timeToLive) {
            pending = true;
            refresh(new ResultCallback(2, this));
        }
        return value;
    }
}
