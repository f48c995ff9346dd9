// Stand-in for the house-ad library's preference files (default, event and install prefs).
package common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class AppBrainPrefs {
    public static volatile AppBrainPrefs instance = new AppBrainPrefs(Logger.getContext());

    public final SharedPreferences defaultPrefs;
    public final SharedPreferences eventPrefs;
    public final SharedPreferences installPrefs;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public volatile int initState;

    public AppBrainPrefs(Context context) {
        defaultPrefs = context.getSharedPreferences("ab_sdk_pref", Context.MODE_PRIVATE);
        eventPrefs = context.getSharedPreferences("ab_event_pref", Context.MODE_PRIVATE);
        installPrefs = context.getSharedPreferences("ab_install_pref", Context.MODE_PRIVATE);
    }

    public static boolean commit(PreferencesEditor editor) {
        return editor.editor.commit();
    }

    public static void applyEdits(PreferencesEditor editor) {
        editor.editor.apply();
    }
}
