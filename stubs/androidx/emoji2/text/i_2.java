// Stand-in for the posted step that stores a house-ad listener under its callback id.
package androidx.emoji2.text;

import ad.interstitial.CallbackRegistry;
import ads.ui.AdListener2;

public final class i_2 implements Runnable {
    public final int id;
    public final AdListener2 listener;

    public i_2(int id, AdListener2 listener) {
        this.id = id;
        this.listener = listener;
    }

    @Override
    public void run() {
        CallbackRegistry.callbacks.put(id, listener);
    }
}
