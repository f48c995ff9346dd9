// Stand-in for the consent service's main-thread helper.
package messaging;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThread {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Executor executor = handler::post;

    public static void assertMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called from the main thread.");
        }
    }
}
