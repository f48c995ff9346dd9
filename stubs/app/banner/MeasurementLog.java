// Stand-in for the analytics runtime's log: one channel per level, lines kept and sent to logcat.
package app.banner;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementLog {
    public final List<String> lines = new ArrayList<>();
    public final Channel error = new Channel(Log.ERROR);
    public final Channel warning = new Channel(Log.WARN);
    public final Channel info = new Channel(Log.INFO);
    public final Channel debug = new Channel(Log.DEBUG);
    public final Channel verbose = new Channel(Log.VERBOSE);

    public void warn(String message, Object arg) {
        warning.logWith(message, arg);
    }

    public final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        /**
         * Every level is kept and written to logcat here, while the real runtime prints a level
         * only when it is enabled for the FA tag.
         */
        public void log(String message) {
            synchronized (lines) {
                lines.add(message);
            }
            Log.println(priority, "FA", message);
        }

        public void logWith(String message, Object arg) {
            log(message + ": " + arg);
        }

        public void logPair(Object first, Object second, String message) {
            log(message + ": " + first + ", " + second);
        }
    }
}
