// Stand-in for the analytics runtime's host of logged events and upload results.
package app.banner;

import android.os.Bundle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public final class AnalyticsHost {
    public final Executor executor;
    public MeasurementRuntime service;
    public final List<Bundle> events = new ArrayList<>();
    public final Map<String, Integer> uploadStatus = new HashMap<>();

    public AnalyticsHost(Executor executor, MeasurementRuntime service) {
        this.executor = executor;
        this.service = service;
    }

    public Executor getExecutor() {
        return executor;
    }

    public synchronized void handleResult(String uri, int status, IOException error, byte[] data, Map headers) {
        uploadStatus.put(uri, Integer.valueOf(error != null ? -1 : status));
    }

    public synchronized void logEvent(String appId, String eventName, Bundle params) {
        Bundle event = new Bundle();
        event.putString("app_id", appId);
        event.putString("name", eventName);
        event.putBundle("params", params != null ? new Bundle(params) : new Bundle());
        events.add(event);
    }
}
