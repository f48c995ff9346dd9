// Stand-in for the house-ad library's logger and device helper (context, density, hashing).
package common;

import android.app.ActivityThread;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

public class Logger {
    public static volatile Context context;
    public static final float density = Resources.getSystem().getDisplayMetrics().density;
    private static final Environment ENVIRONMENT = new Environment();

    public static Context getContext() {
        Context app = ActivityThread.currentApplication();
        return app != null ? app : context;
    }

    public static Context tag() {
        return getContext();
    }

    public static Environment getDefault() {
        return ENVIRONMENT;
    }

    public static Environment getSettings() {
        return ENVIRONMENT;
    }

    public static Environment viewCompat() {
        return ENVIRONMENT;
    }

    public static long hash(String s) {
        return s == null ? 0 : s.hashCode();
    }

    public static int dp(float value) {
        return Math.round(value * density);
    }

    public static int dpToPx(float value) {
        return dp(value);
    }

    public static void log(String message) {
        Log.println(Log.INFO, "AppBrain", message);
    }

    public static void info(String message) {
        log(message);
    }

    public static void warn(String message) {
        Log.println(Log.WARN, "AppBrain", message);
    }

    public static void warn(String message, Throwable t) {
        warn(message + ": " + t);
    }

    public static void debug(String message, Throwable t) {
        Log.println(Log.DEBUG, "AppBrain", message + ": " + t);
    }

    public static void error(String message) {
        Log.println(Log.ERROR, "AppBrain", message);
    }

    public static void error(String message, Throwable t) {
        error(message + ": " + t);
    }

    public static void fail(String message) {
        error(message);
    }

    public static void logError(String message) {
        error(message);
    }

    public static void warnIf(String message, boolean condition) {
        if (condition) {
            warn(message);
        }
    }

    public static void check(String message, boolean ok) {
        warnIf(message, !ok);
    }

    public static void verify(String message, boolean ok) {
        check(message, ok);
    }

    public static void assertTrue(String message, boolean ok) {
        check(message, ok);
    }
}
