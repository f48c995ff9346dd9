// Stand-in for the house-ad library's mediation request: answers with the response it was given for an ad id, or an empty one.
package app.mediation;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import ads.ui.AdId;

import common.ReferrerCallback;

import messages.AdResponse;

public final class MediationRequester {
    public static MediationRequester instance;
    public final HashMap<AdId, AdResponse> responses = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Answers on the main thread, as the network answer would arrive; type 0 is a banner, 1 an interstitial. */
    public void request(AdId adId, int type, ReferrerCallback callback) {
        AdResponse response;
        synchronized (responses) {
            response = responses.get(adId);
        }
        AdResponse answer = response != null ? response : new AdResponse();
        handler.post(() -> callback.onResult(answer));
    }
}
