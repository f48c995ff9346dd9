// Stand-in for the house-ad library's preference editor.
package common;

import android.content.SharedPreferences;

public class PreferencesEditor {
    public final SharedPreferences.Editor editor;

    public PreferencesEditor(PreferencesReader reader) {
        editor = reader.prefs.edit();
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
    }

    public void remove(String key) {
        editor.remove(key);
    }

    public void clear() {
        editor.clear();
    }

    public void apply() {
        editor.apply();
    }
}
