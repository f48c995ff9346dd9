// Stand-in for the consent service's consent information: status from the last update, consent kept in preferences.
package messaging;

import android.app.Activity;

import e1.ServiceConnectionListener;
import listeners.ConsentUpdateListener;
import request.RequestParameters;

public final class ConsentInfo {
    public static final int STATUS_UNKNOWN = 0;
    /**
     * This stub swaps two of the consent service's public status numbers: the service gives
     * REQUIRED as 2 and NOT_REQUIRED as 1, while here REQUIRED is 1 and NOT_REQUIRED is 2.
     */
    public static final int STATUS_REQUIRED = 1;
    public static final int STATUS_NOT_REQUIRED = 2;
    public static final int STATUS_OBTAINED = 3;
    public static final int PRIVACY_OPTIONS_NOT_REQUIRED = 2;
    public static final int PRIVACY_OPTIONS_REQUIRED = 3;

    public final Object lock = new Object();
    public final ConsentComponents components;
    public final FormState formState = new FormState();
    public RequestParameters requestParameters;
    public boolean retryInProgress;
    private volatile int consentStatus;
    private volatile int privacyOptionsStatus;
    private volatile boolean updateCalled;

    public ConsentInfo(ConsentComponents components) {
        this.components = components;
        if (hasStoredConsent()) {
            apply(STATUS_OBTAINED, PRIVACY_OPTIONS_REQUIRED);
        }
    }

    public void requestConsentInfoUpdate(Activity activity, RequestParameters parameters, ServiceConnectionListener onSuccess, ConsentUpdateListener onFailure) {
        updateCalled = true;
        requestParameters = parameters;
        components.backgroundExecutor.execute(new UpdateRequestTask(components, activity, parameters, onSuccess, onFailure));
    }

    public int getConsentStatus() {
        return consentStatus;
    }

    public int getPrivacyOptionsStatus() {
        return privacyOptionsStatus;
    }

    public boolean canRequestAds() {
        return consentStatus == STATUS_NOT_REQUIRED || consentStatus == STATUS_OBTAINED;
    }

    public boolean consentInfoUpdateHasBeenCalled() {
        return updateCalled;
    }

    public void setRetryInProgress(boolean inProgress) {
        synchronized (lock) {
            retryInProgress = inProgress;
        }
    }

    public boolean retryRequestIsInProgress() {
        synchronized (lock) {
            return retryInProgress;
        }
    }

    public boolean hasStoredConsent() {
        return components.prefs.getBoolean("consent_given", false);
    }

    // The user answered a consent form: kept, and from now on the privacy options are offered.
    public void recordConsent() {
        components.prefs.edit().putBoolean("consent_given", true).apply();
        apply(STATUS_OBTAINED, PRIVACY_OPTIONS_REQUIRED);
    }

    void apply(int status, int privacyOptions) {
        consentStatus = status;
        privacyOptionsStatus = privacyOptions;
        formState.form.set(status == STATUS_REQUIRED ? "consent" : privacyOptions == PRIVACY_OPTIONS_REQUIRED ? "privacy_options" : null);
    }
}
