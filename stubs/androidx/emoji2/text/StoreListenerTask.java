// Stand-in for the posted step that stores a house-ad listener under its callback id.
package androidx.emoji2.text;

import ad.interstitial.CallbackRegistry;
import ads.ui.AdEventListener;

public final class StoreListenerTask implements Runnable {
    public final int id;
    public final AdEventListener listener;

    public StoreListenerTask(int id, AdEventListener listener) {
        this.id = id;
        this.listener = listener;
    }

    @Override
    public void run() {
        CallbackRegistry.callbacks.put(id, listener);
    }
}
