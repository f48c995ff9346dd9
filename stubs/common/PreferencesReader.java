// Stand-in for the house-ad library's typed reader over SharedPreferences.
package common;

import android.content.SharedPreferences;

public class PreferencesReader {
    public final SharedPreferences prefs;

    public PreferencesReader(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }
}
