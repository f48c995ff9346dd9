// Stand-in for the built-in AppBrain banner adapter: loads a plain stand-in banner view.
package com.appbrain.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import callbacks.BannerCallback;

public final class AppBrainAppBrainBannerAdapter implements AppBrainBannerAdapter {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerCallback callback;

    @Override
    public boolean loadBanner(Context context, String serverParams, BannerCallback callback) {
        if (context == null) {
            return false;
        }
        this.callback = callback;
        View banner = new View(context);
        handler.post(() -> {
            BannerCallback target = this.callback;
            if (target != null) {
                target.onLoaded(banner);
            }
        });
        return true;
    }

    @Override
    public void onDestroy() {
        callback = null;
    }
}
