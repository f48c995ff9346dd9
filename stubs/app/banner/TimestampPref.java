// Stand-in for the analytics runtime's long-valued preference.
package app.banner;

public final class TimestampPref {
    private final ServicePrefs owner;
    private final String key;

    public TimestampPref(ServicePrefs owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    public long read() {
        owner.checkInitialized();
        return owner.preferences.getLong(key, 0L);
    }

    public void write(long value) {
        owner.checkInitialized();
        owner.preferences.edit().putLong(key, value).apply();
    }
}
