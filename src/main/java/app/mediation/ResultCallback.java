/*
 * Receives asynchronous results and dispatches on kind: kind 0 hands an ad response to a
 * BannerLoader, kind 1 to an InterstitialLoader, and any other kind stores a value into a
 * CachedPreference. Both loader kinds ignore results that arrive after their loader is destroyed.
 */
package app.mediation;

import ad.interstitial.ConfigRequest;
import ad.interstitial.InterstitialConfig;
import ad.interstitial.InterstitialConfigBuilder;

import ads.ui.BannerController;

import common.AppBrainPrefs;
import common.CachedPreference;
import common.Preferences;
import common.PreferencesEditor;
import common.PreferencesReader;
import common.ReferrerCallback;

import content.InputContentInfoHolder;

import messages.AdResponse;

import session.AdSession;

import tracking.ActivityTracker;

public final class ResultCallback implements ReferrerCallback {
    public final Object target;
    public final int kind;


    public ResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResult(Object data) {
        switch (this.kind) {
            case 0:
            AdResponse response = (AdResponse) data;
            BannerLoader loader = (BannerLoader) this.target;
            if (loader.destroyed) {
                return;
            }
            // A non-empty response is recorded by responseId, queued, and the waterfall started;
            // null or empty falls through.
            if (response != null && !response.ads.isEmpty()) {
                AdRegistry registry = AdRegistry.getInstance();
                registry.recordResponse(loader.adKey, response.responseId);
                loader.pendingAds.enqueue(response);
                loader.loadNext();
                return;
            }
            // No banner ads: clear the session and start a fresh ConfigRequest built from the
            // controller's builder, storing it on the controller.
            AdSession session = (AdSession) loader.callback.session;
            session.clear();
            BannerController controller = (BannerController) ((ActivityTracker) session.owner).data;
            InputContentInfoHolder contentHolder = controller.contentHolder;
            InterstitialConfigBuilder builder = controller.configBuilder;
            builder.getClass();
            InterstitialConfig config = new InterstitialConfig(builder);
            ConfigRequest request = new ConfigRequest(contentHolder, config);
            controller.configRequest = request;
            request.execute();
            return;
            case 1:
            AdResponse interstitialResponse = (AdResponse) data;
            InterstitialLoader interstitialLoader = (InterstitialLoader) this.target;
            if (interstitialLoader.destroyed) {
                return;
            }
            // Same handling as the banner case, but through the static loadNext.
            if (interstitialResponse != null && !interstitialResponse.ads.isEmpty()) {
                AdRegistry.getInstance().recordResponse(interstitialLoader.adKey, interstitialResponse.responseId);
                interstitialLoader.pendingAds.enqueue(interstitialResponse);
                InterstitialLoader.loadNext(interstitialLoader);
                return;
            }
            // A null or empty response schedules the loader's teardown and then calls the
            // listener's onAdLoaded.
            interstitialLoader.scheduleDestroy();
            interstitialLoader.listener.onAdLoaded();
            return;
            default:
            CachedPreference preference = (CachedPreference) this.target;
            // Under the preference's lock the value is cached in memory and written, the current
            // time is stored under the preference key, the edit is committed and pending cleared.
            synchronized (preference) {
                PreferencesReader storage = Preferences.of(AppBrainPrefs.instance.defaultPrefs);
                storage.getClass();
                PreferencesEditor editor = new PreferencesEditor(storage);
                preference.value = data;
                preference.write(editor, data);
                editor.putLong(preference.key, System.currentTimeMillis());
                AppBrainPrefs.commit(editor);
                preference.pending = false;
            }

        }

    }
}
