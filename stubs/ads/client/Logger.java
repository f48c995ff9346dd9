// Stand-in for the ads client's logger.
package ads.client;

import android.util.Log;

public final class Logger {
    public static final String TAG = "Ads";

    public static void log(Throwable error) {
        Log.w(TAG, error);
    }

    public static void warn(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
