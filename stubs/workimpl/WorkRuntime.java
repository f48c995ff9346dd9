// Stand-in for the work library's runtime, one per process, holding the work database.
package workimpl;

import android.content.Context;

public final class WorkRuntime {
    private static WorkRuntime instance;

    public final Context context;
    public final WorkSpecStore workDatabase = new WorkSpecStore();

    private WorkRuntime(Context context) {
        this.context = context;
    }

    public static synchronized WorkRuntime forContext(Context context) {
        if (instance == null) {
            instance = new WorkRuntime(context.getApplicationContext());
        }
        return instance;
    }
}
