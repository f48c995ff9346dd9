// Stand-in for the house-ad library's banner background: a vertical gradient with a thin theme border.
package adcore;

import android.graphics.drawable.GradientDrawable;

import ad.interstitial.DensityScale;
import ad.interstitial.LayoutSpec;

public final class BannerBackground extends GradientDrawable {
    public BannerBackground(int topColor, int bottomColor, LayoutSpec ad, DensityScale scaler) {
        super(Orientation.TOP_BOTTOM, new int[]{topColor, bottomColor});
        setStroke(scaler.toPixels(1.0f), ad.style.borderColor);
    }
}
