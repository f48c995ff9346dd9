// Stand-in for the work library's synchronous worker: doWork runs on the background executor.
package androidx.work;

import android.content.Context;

import app.callbacks.DispatchTask;
import future.PendingFuture;

public abstract class Worker extends ListenableWorker {
    public Worker(Context context, WorkerParameters parameters) {
        super(context, parameters);
    }

    public abstract Object doWork();

    @Override
    public final PendingFuture startWork() {
        getBackgroundExecutor().execute(new DispatchTask(11, this));
        return mFuture;
    }
}
