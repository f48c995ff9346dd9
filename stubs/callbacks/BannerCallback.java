// Stand-in for the house-ad library's callback that a banner adapter reports its banner to (kind 18).
package callbacks;

import android.util.Log;
import android.view.View;

import ads.ui.AdEnumNames;

import app.mediation.AdRegistry;
import app.mediation.AdapterSlot;
import app.mediation.BannerLoader;

import common.ActivityUtil;

import messages.Ad;

public final class BannerCallback {
    public final BannerLoader loader;
    public final AdapterSlot slot;
    public final Ad ad;

    public BannerCallback(BannerLoader loader, AdapterSlot slot, Ad ad, int kind, boolean unused) {
        this.loader = loader;
        this.slot = slot;
        this.ad = ad;
    }

    /** Keeps the first banner to arrive, cancels the other attempts and schedules the refresh. */
    public void onLoaded(View banner) {
        BannerLoader loader = this.loader;
        if (slot.state != 1 && slot.state != 2) {
            return;
        }
        // A banner that arrives after teardown or after another banner is dropped.
        if (loader.destroyed || loader.adapterHolder != null) {
            slot.adapter.destroy();
            slot.state = 4;
            return;
        }
        Log.println(3, "AppBrain", "Loaded mediated banner from " + AdEnumNames.networkName(ad.getNetwork()));
        slot.state = 3;
        loader.adapterHolder = slot.adapter;
        loader.cancelAll();
        AdRegistry.getInstance().recordLoaded(loader.adKey, ad.requestInfo);
        loader.callback.deliver(banner);
        ActivityUtil.postDelayed(loader.reloadTask, loader.retryDelayMillis);
    }
}
