// Stand-in for the consent service's form loader base: the listener of the load under way.
package form;

import java.util.concurrent.atomic.AtomicReference;

public class AdsLoader {
    // Taken with getAndSet(null), so a load reports once: loaded, failed or timed out.
    public final AtomicReference<LoadListener> pendingListener = new AtomicReference<>();
}
