// Stand-in for the house-ad library's feature switches and its own interstitial display.
package ad.interstitial;

import android.app.Activity;
import android.os.Bundle;

import ads.ui.AdEventListener;
import ads.ui.DispatchTask;
import messages.DeviceInfo;

public class FeatureFlags {
    public static volatile boolean active = true;
    public static volatile boolean hideErrorView;
    public static volatile boolean adsOn = true;

    public static boolean isActive() {
        return active;
    }

    public static boolean hidesErrorView() {
        return hideErrorView;
    }

    public static boolean adsEnabled() {
        return adsOn;
    }

    /** Null for an empty tag; otherwise the tag cut to 20 characters. */
    public static String normalizeTag(String tag) {
        if (tag == null || tag.trim().isEmpty()) {
            return null;
        }
        tag = tag.trim();
        return tag.length() > 20 ? tag.substring(0, 20) : tag;
    }

    public static void showAd(Activity activity, boolean fromCache, InterstitialOptions ad, AdEventListener listener, DeviceInfo reason) {
        show(activity, ad, listener, "interstitial", reason);
    }

    public static void showAlt(Activity activity, boolean fromCache, InterstitialOptions ad, AdEventListener listener) {
        show(activity, ad, listener, "popup", null);
    }

    public static void showPending(Activity activity, PendingRequest request) {
        show(activity, request.owner, request.result, "offerwall", request.request);
    }

    private static void show(Activity activity, InterstitialOptions ad, AdEventListener listener, String mode, DeviceInfo reason) {
        Bundle arguments = new Bundle();
        arguments.putString("mode", mode);
        arguments.putInt("listener", CallbackRegistry.register(listener));
        arguments.putSerializable("adid", ad.adId);
        arguments.putString("extra", ad.customAnalytics);
        arguments.putBoolean("full", ad.screenType == ads.ui.DisplayMode.FULLSCREEN);
        if (reason != null) {
            arguments.putString("reason", reason.name());
        }
        new DispatchTask(arguments, 8, activity).run();
    }
}
