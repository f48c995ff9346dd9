// Stand-in for the architecture components' task executor: its delegate runs work on the main thread.
package executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskExecutorHolder {
    private static TaskExecutorHolder instance;

    public final Executor delegate;

    private TaskExecutorHolder() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        delegate = mainHandler::post;
    }

    public static synchronized TaskExecutorHolder getInstance() {
        if (instance == null) {
            instance = new TaskExecutorHolder();
        }
        return instance;
    }
}
