// Stand-in for the house-ad library's error reporter: reports run on its own task queue.
package ad.interstitial;

import common.TaskQueue;

public class ErrorReporter {
    public static final ErrorReporter instance = new ErrorReporter();

    public final Object executor = new TaskQueue();

    public static ErrorReporter getInstance() {
        return instance;
    }
}
