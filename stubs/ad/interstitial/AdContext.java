// Stand-in for the house-ad library's ad view spec: size, theme, the ad's image id and its content.
package ad.interstitial;

import ads.content.ComponentContainer;

public class AdContext extends AdSpec {
    public final String adId;
    public final ComponentContainer container;

    public AdContext(int width, int height, AdTheme theme, String adId, ComponentContainer container) {
        super(width, height, theme);
        this.adId = adId;
        this.container = container;
    }
}
