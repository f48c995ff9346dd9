// Stand-in for the house-ad library's ad colour theme.
package ad.interstitial;

public class AdTheme {
    public final int fillColor;
    public final int borderColor;
    public final int borderHighlight;
    public final int primary;
    public final int secondary;
    public final int textColor;

    public AdTheme() {
        this(0xFFFFFFFF, 0xFF20A020, 0xFF40C040, 0xFF303030, 0xFF202020, 0xFFFFFFFF);
    }

    public AdTheme(int fillColor, int borderColor, int borderHighlight, int primary, int secondary, int textColor) {
        this.fillColor = fillColor;
        this.borderColor = borderColor;
        this.borderHighlight = borderHighlight;
        this.primary = primary;
        this.secondary = secondary;
        this.textColor = textColor;
    }
}
