// Stand-in for the mediation library's interstitial adapter interface.
package com.appbrain.mediation;

import android.content.Context;

import listeners.AdErrorSink;

public interface AppBrainInterstitialAdapter {
    void requestInterstitialAd(Context context, String serverParams, AdErrorSink listener);

    boolean showInterstitial();

    void onDestroy();
}
