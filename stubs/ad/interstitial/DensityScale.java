// Stand-in for the house-ad library's scale of an ad design: design dp to pixels.
package ad.interstitial;

import common.Logger;

public class DensityScale {
    public float scale;

    public int toPixels(float dp) {
        return Math.round(toPixelsFloat(dp));
    }

    public float toPixelsFloat(float dp) {
        return dp * scale * Logger.density;
    }
}
