/*
 * Hands out integer ids for ad event listeners and posts the registration and result tasks through
 * ActivityUtil.post. The value -1 stands for "no listener" in both directions.
 */
package ad.interstitial;

import android.util.SparseArray;
import ads.ui.AdEventListener;
import java.util.concurrent.atomic.AtomicInteger;
import common.ActivityUtil;

public abstract class CallbackRegistry {

    public static final SparseArray callbacks = new SparseArray<>();
    public static final AtomicInteger nextId = new AtomicInteger();

    /**
     * Returns -1 for a null listener. The loop always runs at least once because id starts at -1,
     * and it repeats only if the counter wraps around to -1.
     */
    public static int register(AdEventListener listener) {
        if(listener == null)
            return -1;
        int id = -1;
        // -1 means "no listener", so it is never handed out
        for(; id == -1; id = nextId.incrementAndGet());
        ActivityUtil.post(new androidx.emoji2.text.StoreListenerTask(id, listener));
        return id;
    }

    public static void unregister(int id, int result) {
        if(id == -1)
            return;
        // Ignores -1, matching what register returns for a null listener.
        ActivityUtil.post(new EventRunnable(result, id));
    }
}
