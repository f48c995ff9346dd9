// Stand-in for the consent service's update request: needs a connection, decides from stored consent and the user's region.
package messaging;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import e1.ServiceConnectionListener;
import errors.ConsentFormError;
import listeners.ConsentUpdateListener;
import request.RequestParameters;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class UpdateRequestTask implements Runnable {
    // Countries of the European Economic Area and the United Kingdom, where consent is asked.
    private static final Set<String> CONSENT_REGION = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IS", "IE", "IT", "LV", "LI",
            "LT", "LU", "MT", "NL", "NO", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "GB", "CH"));
    private final ConsentComponents components;
    private final Activity activity;
    private final RequestParameters parameters;
    private final ServiceConnectionListener onSuccess;
    private final ConsentUpdateListener onFailure;

    public UpdateRequestTask(ConsentComponents components, Activity activity, RequestParameters parameters, ServiceConnectionListener onSuccess, ConsentUpdateListener onFailure) {
        this.components = components;
        this.activity = activity;
        this.parameters = parameters;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public void run() {
        if (activity == null || activity.isFinishing()) {
            MainThread.handler.post(() -> onFailure.onComplete(new ConsentFormError(1, "The requesting activity is gone.")));
            return;
        }
        // Without a connection the answer cannot be had: the status stays as it was.
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            MainThread.handler.post(() -> onFailure.onComplete(new ConsentFormError(2, "No network connection.")));
            return;
        }
        // This stub decides from stored consent and the device locale's country alone, with no
        // server request, while the consent service gets this answer from its server.
        ConsentInfo info = (ConsentInfo) components.consentInfoProvider.get();
        int geography = parameters == null ? RequestParameters.GEOGRAPHY_FROM_DEVICE : parameters.geography;
        boolean inRegion = geography == RequestParameters.GEOGRAPHY_EEA
                || (geography == RequestParameters.GEOGRAPHY_FROM_DEVICE && CONSENT_REGION.contains(Locale.getDefault().getCountry().toUpperCase(Locale.ROOT)));
        if (info.hasStoredConsent()) {
            info.apply(ConsentInfo.STATUS_OBTAINED, ConsentInfo.PRIVACY_OPTIONS_REQUIRED);
        } else if (inRegion) {
            info.apply(ConsentInfo.STATUS_REQUIRED, ConsentInfo.PRIVACY_OPTIONS_REQUIRED);
        } else {
            info.apply(ConsentInfo.STATUS_NOT_REQUIRED, ConsentInfo.PRIVACY_OPTIONS_NOT_REQUIRED);
        }
        MainThread.handler.post(onSuccess::onComplete);
    }
}
