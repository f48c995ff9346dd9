// Stand-in for the house-ad library's banner layout spec: size, theme, the two texts and the click handler.
package ad.interstitial;

import android.view.View;

public class LayoutSpec extends AdSpec {
    public final String title;
    public final String subtitle;
    public final View.OnClickListener clickListener;

    public LayoutSpec(String title, String subtitle, AdTheme theme, int width, int height, View.OnClickListener clickListener) {
        super(width, height, theme);
        this.title = title;
        this.subtitle = subtitle;
        this.clickListener = clickListener;
    }
}
