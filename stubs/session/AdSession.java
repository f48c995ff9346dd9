// Stand-in for the house-ad library's mediated banner session of one banner view.
package session;

import android.content.Context;

import ad.interstitial.ContentInfoBuilderApi31;

import ads.ui.AdId;
import ads.ui.BannerController;

import app.mediation.AdRegistry;
import app.mediation.BannerLoader;
import app.mediation.MediationRequester;
import app.mediation.ResultCallback;

import tracking.ActivityTracker;

public class AdSession {
    /** An ActivityTracker whose data is the banner's BannerController. */
    public Object owner;
    /** Receives the mediated banner view, or null when mediation has none. */
    public ContentInfoBuilderApi31 callback;
    public BannerLoader loader;

    /** Tears down the current mediated banner loader, if any. */
    public void clear() {
        BannerLoader current = loader;
        loader = null;
        if (current != null) {
            current.destroyed = true;
            current.cancelAll();
            if (current.adapterHolder != null) {
                current.adapterHolder.destroy();
            }
        }
    }

    /** Starts a new mediated banner load for the controller's ad id. */
    public void reload() {
        BannerController controller = (BannerController) ((ActivityTracker) owner).data;
        AdId adId = controller.configBuilder.adId;
        Context context = controller.contentHolder.view.getContext();
        BannerLoader next = new BannerLoader(context, adId, AdRegistry.getInstance().buildAdKey(adId, 0), callback);
        loader = next;
        MediationRequester requester = MediationRequester.instance;
        if (requester == null) {
            requester = new MediationRequester();
            MediationRequester.instance = requester;
        }
        requester.request(adId, 0, new ResultCallback(0, next));
    }
}
