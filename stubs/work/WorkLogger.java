// Stand-in for the work library's logger.
package work;

import android.util.Log;

/**
 * Logs every level; WorkManager's default level drops debug messages.
 */
public final class WorkLogger {
    private static final WorkLogger INSTANCE = new WorkLogger();

    public static WorkLogger instance() {
        return INSTANCE;
    }

    public void error(String tag, String message) {
        Log.e(tag, message);
    }

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public void debugError(String tag, String message, Throwable error) {
        Log.d(tag, message, error);
    }
}
