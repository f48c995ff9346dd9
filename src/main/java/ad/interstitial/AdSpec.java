/*
 * Holds an ad's target pixel size and theme, and derives the factor that fits a fixed design size
 * into that target.
 */
package ad.interstitial;

import common.Logger;

public abstract class AdSpec {
    public final int width;
    public final int height;
    public final AdTheme style;

    public AdSpec(int width, int height, AdTheme adTheme) {
        this.width = width;
        this.height = height;
        style = adTheme;
    }

    /**
     * Takes the smaller of the two axis ratios so the design fits in both directions. Example: a
     * 640x100 target with a 320x50 banner at density 2 gives min(1, 1) = 1. A zero target size
     * yields 0, which falls back to 1.
     */
    public final DensityScale computeScale(int bannerWidth, int bannerHeight) {
        float density = Logger.density;
        float scaleX = width / (bannerWidth * density);
        float scaleY = height / (bannerHeight * density);
        float scale = Math.min(scaleX, scaleY);
        if(scale == 0.0F)
            scale = 1.0F;
        DensityScale densityscale = new DensityScale();
        densityscale.scale = scale;
        return densityscale;
    }
}
