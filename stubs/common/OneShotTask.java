// Stand-in for the house-ad library's one-shot background task (a background step, then a result step on the main thread).
package common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import ads.ui.DispatchTask;

public abstract class OneShotTask {
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public final AtomicBoolean done = new AtomicBoolean();
    public volatile int state = 1;

    public abstract Object doInBackground();

    public abstract void onPostExecute(Object result);

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    public final void execute(Object... unused) {
        state = 2;
        EXECUTOR.execute(() -> ActivityUtil.post(new DispatchTask(this, 9, doInBackground())));
    }
}
