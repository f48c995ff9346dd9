// Stand-in for the house-ad library's background executor entry point.
package util;

import common.OneShotTask;

public class AppExecutor {
    public static void execute(Runnable task) {
        OneShotTask.execute(task);
    }
}
