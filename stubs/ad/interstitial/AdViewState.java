// Stand-in for the house-ad library's house-banner state: the banner view, its config and the layout provider shown in it.
package ad.interstitial;

import ads.ui.AdView;
import common.ReferrerCallback;
import content.InputContentInfoHolder;
import reporting.EventReporter;

public class AdViewState {
    public final InputContentInfoHolder container;
    public final InterstitialConfig config;
    public final ReferrerCallback slot;
    public AdLayoutProvider layoutProvider;
    public EventReporter current;
    public boolean pending = true;

    public AdViewState(InputContentInfoHolder container, InterstitialConfig config) {
        this.container = container;
        this.config = config;
        this.slot = new ResultHandler(this, 1);
    }

    /** Shows the provider's ad view in the banner view, or empties it when there is no provider. */
    public void applyProvider() {
        AdView view = (AdView) container.view;
        view.removeAllViews();
        current = layoutProvider == null ? null : layoutProvider.createAdView(view.getWidth(), view.getHeight());
        if (current != null && current.view != null) {
            view.addView(current.view);
        }
    }

    public void clearPending() {
        if (current != null) {
            current.onResume();
        }
    }

    public void onProviderReady() {
        clearPending();
        config.setPaused(layoutProvider != null);
        pending = false;
    }
}
