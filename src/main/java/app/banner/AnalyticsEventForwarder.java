/*
 * Relays network results and analytics events to an AnalyticsHost. Results go straight to
 * host.handleResult, while each event is posted as a LogEventTask on the host's executor. An event
 * whose app id is null or empty is dropped, with a warning logged only when the host has a
 * service.
 */
package app.banner;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;

public final class AnalyticsEventForwarder implements ResultListener, EventSink {
    public final AnalyticsHost host;

    public AnalyticsEventForwarder(AnalyticsHost analyticsHost) {
        this.host = analyticsHost;
    }

    @Override
    public void onResult(String uri, int status, IOException error, byte[] data, Map headers) {
        this.host.handleResult(uri, status, error, data, headers);
    }

    @Override
    public void logEvent(final String appId, final String eventName, final Bundle params) {
        // TextUtils.isEmpty is true for both null and "", so such events never reach the executor.
        if (TextUtils.isEmpty(appId)) {
            MeasurementRuntime service = this.host.service;
            if (service != null) {
                ServiceState state = service.state;
                MeasurementRuntime.requireState(state);
                state.logger.warn("AppId not known when logging event", eventName);
                return;
            }
            return;
        }
        // Logging runs later on the host executor, not on the calling thread.
        this.host.getExecutor().execute(new LogEventTask(this, appId, eventName, params));
    }
}
