// Stand-in for the house-ad library's holder of one mediation adapter (format 2 banner, 3 interstitial).
package adapters;

import android.util.Log;

import com.appbrain.mediation.AppBrainBannerAdapter;
import com.appbrain.mediation.AppBrainInterstitialAdapter;

import ads.ui.AdEnumNames;

public final class AdapterHolder {
    public final Object adapter;
    public final int network;
    public final int format;

    public AdapterHolder(Object adapter, int network, int format) {
        this.adapter = adapter;
        this.network = network;
        this.format = format;
    }

    public void destroy() {
        try {
            if (format == 2) {
                ((AppBrainBannerAdapter) adapter).onDestroy();
            } else {
                ((AppBrainInterstitialAdapter) adapter).onDestroy();
            }
        } catch (Throwable th) {
            Log.println(4, "AppBrain", "Error destroying adapter: " + AdEnumNames.networkName(network) + ", " + th);
        }
    }
}
