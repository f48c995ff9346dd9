// Stand-in for the mediation library's banner adapter interface.
package com.appbrain.mediation;

import android.content.Context;

import callbacks.BannerCallback;

public interface AppBrainBannerAdapter {
    boolean loadBanner(Context context, String serverParams, BannerCallback callback);

    void onDestroy();
}
