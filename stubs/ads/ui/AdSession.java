// Stand-in for the house-ad library's banner session: the config builder, controller and flags of one banner view.
package ads.ui;

import ad.interstitial.InterstitialConfigBuilder;
import ad.interstitial.SessionController;

import tracking.ActivityTracker;

public final class AdSession extends session.AdSession {
    public final InterstitialConfigBuilder builder = new InterstitialConfigBuilder();
    public SessionController controller;
    public boolean visible;
    public boolean enabled;

    /** Drops the shown banner: the mediated loader and the views in the banner view. */
    public void release() {
        clear();
        if (owner != null) {
            ((BannerController) ((ActivityTracker) owner).data).contentHolder.view.removeAllViews();
        }
    }
}
