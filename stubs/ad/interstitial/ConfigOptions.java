// Stand-in for the house-ad library's configurable layouts (orientations) and screen types.
package ad.interstitial;

public class ConfigOptions {
    public static final LayoutFactory[] orientations = AdLayouts.LAYOUTS;
    public static final ScreenType[] screenTypes = new ScreenType[AdLayouts.THEMES.length];

    static {
        for (int i = 0; i < screenTypes.length; i++) {
            screenTypes[i] = new ScreenType(AdLayouts.THEMES[i]);
        }
    }
}
