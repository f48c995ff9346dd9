// Stand-in for the mobile ads service's entry point.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private static volatile boolean initialized;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        initialized = true;
        if (listener != null) {
            FullScreenAd.MAIN.post(() -> listener.onInitializationComplete(new InitializationStatus(true)));
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
