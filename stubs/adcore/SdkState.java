// Stand-in for the house-ad library's readiness check: initialized and enabled.
package adcore;

import ad.interstitial.SdkCore;

public final class SdkState {
    public static final SdkState current = new SdkState();

    public boolean isReady() {
        SdkCore core = SdkCore.instance;
        return core.isInitialized() && core.isEnabled();
    }
}
