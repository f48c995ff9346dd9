/*
 * Holds an unchanging snapshot of interstitial settings copied from an InterstitialConfigBuilder.
 * It forwards dismiss and pause events to the optional AdStateListener held in adController.
 */
package ad.interstitial;

import ads.ui.AdId;
import ads.ui.AdStateListener;
import ads.ui.BannerSize;

public final class InterstitialConfig {
	public final String customAnalytics;
	public final int type;
	public final int theme;
	public final int screenType;
	public final int orientation;
	public final int delay;
	public final boolean animated;
	public final AdId adId;
	public final AdStateListener adController;
	public final BannerSize adListener;
	public final BannerSize preloadListener;
	
	/**
	 * Reads each builder field once, so later changes to the builder do not reach this object,
	 * though referenced objects are shared.
	 */
	public InterstitialConfig(InterstitialConfigBuilder b) {
		adController = b.adController;
		
		type = b.type;
		theme = b.theme;
		screenType = b.screenType;
		orientation = b.orientation;
		delay = b.delay;
		adId = b.adId;
		adListener = b.adListener;
		preloadListener = b.preloadListener;
		animated = b.animated;
		customAnalytics = b.customAnalytics;
	}
	
	/**
	 * Does nothing when no controller is set; any Throwable from the listener is printed and
	 * swallowed, so callers never see it.
	 */
	public final void hide() {
		if (adController != null) {
			try {
				adController.onDismissed();
			}
			catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The flag goes unchanged to onVisibilityChanged, with the same null check and error handling
	 * as hide.
	 */
	public final void setPaused(boolean paused) {
		if (adController != null) {
			try {
				adController.onVisibilityChanged(paused);
			}
			catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
}
