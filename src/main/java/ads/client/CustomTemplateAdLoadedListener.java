/*
 * Binder interface that is notified with a native custom-template ad once the ad has loaded.
 */
package ads.client;

import android.os.IInterface;

public interface CustomTemplateAdLoadedListener extends IInterface {
    void onCustomTemplateAdLoaded(NativeCustomTemplateAd nativeCustomTemplateAd);
}
