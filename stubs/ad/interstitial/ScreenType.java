// Stand-in for the house-ad library's screen type of an interstitial: its colour theme.
package ad.interstitial;

public class ScreenType {
    public final AdTheme theme;

    public ScreenType(AdTheme theme) {
        this.theme = theme;
    }
}
