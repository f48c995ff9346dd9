// Stand-in for the work library's worker factory: builds a worker class by name.
package androidx.work;

import android.content.Context;
import android.util.Log;

public class WorkerFactory {
    // Null when the class is missing or cannot be built with (Context, WorkerParameters).
    public ListenableWorker createWorkerWithDefaultFallback(Context context, String className, WorkerParameters parameters) {
        try {
            Class<? extends ListenableWorker> type = Class.forName(className).asSubclass(ListenableWorker.class);
            return type.getDeclaredConstructor(Context.class, WorkerParameters.class).newInstance(context, parameters);
        } catch (Throwable e) {
            Log.e("WorkerFactory", "Could not instantiate " + className, e);
            return null;
        }
    }
}
