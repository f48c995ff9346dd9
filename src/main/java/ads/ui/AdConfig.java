package ads.ui;

/**
 * Class containing configuration settings for ads.
 */
public final class AdConfig {

    public volatile DisplayMode displayMode = DisplayMode.FULLSCREEN;
    public volatile AdId adHolder;
    public volatile String platformName;
    public volatile AdRecord loader;

    public AdConfig() {
        // The platform is reported as Unity only when the Unity player class is present.
        try {
            Class.forName("com.unity3d.player.UnityPlayer");
        } catch (Throwable e) {
            // Any failure here, including linkage errors, leaves platformName null.
            return;
        }
        platformName = "unity";
    }

    public final void setPlatformName(String name) {
        // Names longer than 20 characters are cut to their first 20; null is stored unchanged.
        platformName = name != null && name.length() > 20 ? name.substring(0, 20) : name;
    }
}
