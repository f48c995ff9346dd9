// Stand-in for the house-ad library's task that ends a registered ad listener with its result.
package ad.interstitial;

import ads.ui.AdListener2;

public class EventRunnable implements Runnable {
    public final int result;
    public final int id;

    public EventRunnable(int result, int id) {
        this.result = result;
        this.id = id;
    }

    @Override
    public void run() {
        AdListener2 listener = (AdListener2) CallbackRegistry.callbacks.get(id);
        CallbackRegistry.callbacks.remove(id);
        if (listener != null) {
            listener.onAdClosed(result == 1);
        }
    }
}
