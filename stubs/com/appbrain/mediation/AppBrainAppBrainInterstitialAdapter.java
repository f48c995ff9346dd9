// Stand-in for the built-in AppBrain interstitial adapter: loads a plain stand-in ad, which shows nothing and reports opened and closed.
package com.appbrain.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.mediation.AdErrorType;

import listeners.AdErrorSink;

public final class AppBrainAppBrainInterstitialAdapter implements AppBrainInterstitialAdapter {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdErrorSink listener;
    private boolean loaded;

    @Override
    public void requestInterstitialAd(Context context, String serverParams, AdErrorSink listener) {
        this.listener = listener;
        handler.post(() -> {
            AdErrorSink target = this.listener;
            if (target == null) {
                return;
            }
            // Without a context there is nothing to show the ad in.
            if (context == null) {
                target.onFailed(AdErrorType.ERROR);
                return;
            }
            loaded = true;
            target.onLoaded();
        });
    }

    @Override
    public boolean showInterstitial() {
        if (!loaded || listener == null) {
            return false;
        }
        loaded = false;
        handler.post(() -> {
            AdErrorSink target = this.listener;
            if (target != null) {
                target.onOpened();
                target.onClosed();
            }
        });
        return true;
    }

    @Override
    public void onDestroy() {
        listener = null;
        loaded = false;
    }
}
