// Stand-in for the house-ad library's task that ends a registered ad listener with its result.
package ad.interstitial;

import ads.ui.AdEventListener;

public class EventRunnable implements Runnable {
    public final int result;
    public final int id;

    public EventRunnable(int result, int id) {
        this.result = result;
        this.id = id;
    }

    @Override
    public void run() {
        AdEventListener listener = (AdEventListener) CallbackRegistry.callbacks.get(id);
        CallbackRegistry.callbacks.remove(id);
        if (listener != null) {
            listener.onAdClosed(result == 1);
        }
    }
}
