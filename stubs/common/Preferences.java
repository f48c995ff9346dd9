// Stand-in for the house-ad library's preference access.
package common;

import android.content.SharedPreferences;

public class Preferences {
    public static PreferencesReader of(SharedPreferences prefs) {
        return new PreferencesReader(prefs);
    }
}
