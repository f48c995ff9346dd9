/*
 * Mutable holder filled field by field, then handed to the InterstitialConfig constructor, which
 * copies it.
 */
package ad.interstitial;

import ads.ui.AdId;
import ads.ui.AdStateListener;
import ads.ui.BannerSize;

public final class InterstitialConfigBuilder {
	public String customAnalytics;
	public int type;
	public int theme;
	public int screenType;
	public int orientation;
	public int delay;
	public boolean animated;
	public AdId adId;
	/**
	 * volatile so a controller set on one thread is visible to another.
	 */
	public volatile AdStateListener adController;
	public BannerSize adListener;
	public BannerSize preloadListener;
}
