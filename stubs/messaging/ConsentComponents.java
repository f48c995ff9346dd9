// Stand-in for the consent service's component graph, one per application.
package messaging;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.Executor;

public final class ConsentComponents {
    private static ConsentComponents instance;
    private final Context context;
    public final SharedPreferences prefs;
    public final LazyProvider consentInfoProvider;
    public final LazyProvider formProvider;
    // The stand-in has no server to wait for, so its "background" work is queued on the main
    // thread after the caller returns.
    public final Executor backgroundExecutor = MainThread.executor;

    private ConsentComponents(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
        consentInfoProvider = new LazyProvider(() -> new ConsentInfo(this));
        formProvider = new LazyProvider(() -> new ConsentFormLoader(this));
    }

    public static synchronized ConsentComponents from(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new ConsentComponents(application);
        }
        return instance;
    }
}
