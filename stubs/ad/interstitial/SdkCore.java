// Stand-in for the house-ad library's entry point: binds the library to the app context.
package ad.interstitial;

import android.content.Context;

import common.AppBrainPrefs;
import common.Logger;

public class SdkCore {
    public static final SdkCore instance = new SdkCore();

    public volatile boolean initialized;
    public volatile boolean enabled = true;

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public synchronized void initialize(Context context, boolean fromService) {
        Logger.context = context.getApplicationContext();
        AppBrainPrefs prefs = new AppBrainPrefs(Logger.context);
        prefs.initState = 1;
        AppBrainPrefs.instance = prefs;
        initialized = true;
    }
}
