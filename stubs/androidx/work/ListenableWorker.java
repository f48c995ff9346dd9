// Stand-in for the work library's base worker: parameters, context and the future its result goes to.
package androidx.work;

import android.content.Context;

import java.util.UUID;
import java.util.concurrent.Executor;

import future.PendingFuture;

public abstract class ListenableWorker {
    public final Context mAppContext;
    public final WorkerParameters mWorkerParameters;
    public final PendingFuture mFuture = new PendingFuture();

    public ListenableWorker(Context context, WorkerParameters parameters) {
        this.mAppContext = context.getApplicationContext();
        this.mWorkerParameters = parameters;
    }

    public abstract PendingFuture startWork();

    public final Context getApplicationContext() {
        return mAppContext;
    }

    public final UUID getId() {
        return mWorkerParameters.id;
    }

    public final Data getInputData() {
        return mWorkerParameters.inputData;
    }

    public final Executor getBackgroundExecutor() {
        return mWorkerParameters.backgroundExecutor;
    }

    /**
     * The library's task executor is separate; here it is the background executor.
     */
    public final Executor getTaskExecutor() {
        return mWorkerParameters.backgroundExecutor;
    }

    /**
     * The library reuses the parameters' factory; this builds one per call.
     */
    public WorkerFactory getWorkerFactory() {
        return new WorkerFactory();
    }
}
