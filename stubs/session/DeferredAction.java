// Stand-in for the house-ad library's mediated banner load timeout (kind 19).
package session;

import android.util.Log;

import ads.ui.AdEnumNames;

import app.mediation.AdErrorType;
import app.mediation.AdRegistry;
import app.mediation.AdapterSlot;
import app.mediation.BannerLoader;

import messages.Ad;

public final class DeferredAction implements Runnable {
    public final BannerLoader loader;
    public final AdapterSlot slot;
    public final Ad ad;

    public DeferredAction(BannerLoader loader, AdapterSlot slot, Ad ad, int kind, boolean unused) {
        this.loader = loader;
        this.slot = slot;
        this.ad = ad;
    }

    @Override
    public void run() {
        // Only an attempt still loading times out; state 2 keeps it alive for a late banner.
        if (loader.destroyed || slot.state != 1) {
            return;
        }
        slot.state = 2;
        Log.println(3, "AppBrain", "Timeout loading mediated banner from " + AdEnumNames.networkName(ad.getNetwork()));
        AdRegistry.getInstance().recordError(loader.adKey, ad.requestInfo, AdErrorType.TIMEOUT);
        loader.loadNext();
    }
}
