// Stand-in for the house-ad library's banner controller: the banner's view holder, config builder and house-banner request.
package ads.ui;

import ad.interstitial.ConfigRequest;
import ad.interstitial.InterstitialConfigBuilder;

import content.InputContentInfoHolder;

public final class BannerController {
    public final InputContentInfoHolder contentHolder;
    public final InterstitialConfigBuilder configBuilder;
    public ConfigRequest configRequest;

    public BannerController(InputContentInfoHolder contentHolder, InterstitialConfigBuilder configBuilder) {
        this.contentHolder = contentHolder;
        this.configBuilder = configBuilder;
    }
}
