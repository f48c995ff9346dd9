/*
 * Each run writes one field of the target session's builder, chosen by mode: 0 sets delay, 1
 * orientation, 2 screen type and 3 theme. Any other mode sets type.
 */
package ads.ui;

import ad.interstitial.ConfigOptions;
import ad.interstitial.InterstitialConfigBuilder;
import ad.interstitial.ScreenType;

/**
 * Sets one value of the session's config builder; out-of-range values fall back to 0.
 */
public final class ConfigSetterTask implements Runnable {
    public final int mode;
    public final AdSession target;
    public final int value;

    public ConfigSetterTask(AdSession target, int value, int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        // Because setting starts at 0, mode 3 with value 2 stores 2, while value 3 or -1 stores 0.
        int setting = 0;
        switch (mode) {
            case 3:
                if (value >= 0 && value < 3) setting = value;
                target.builder.theme = setting;
                return;
            case 1:
                InterstitialConfigBuilder builder = target.builder;
                // The orientation bound follows the length of the options array instead of a fixed
                // number.
                int length = ConfigOptions.orientations.length;
                if (value >= 0 && value < length) {
                    setting = value;
                }
                builder.orientation = setting;
                return;
            case 2:
                builder = target.builder;
                ScreenType[] types = ConfigOptions.screenTypes;
                // Only values 0 to 13 are kept for the screen type.
                if (value >= 0 && value < 14) {
                    setting = value;
                }
                builder.screenType = setting;
                return;
            case 0:
                if (value >= 0 && value < 4) setting = value;
                target.builder.delay = setting;
                return;
            // Any mode outside 0 to 3, negatives included, lands here and keeps type values 0 to
            // 3.
            default:
                if (value >= 0 && value < 4) setting = value;
                target.builder.type = setting;
        }
    }
}
