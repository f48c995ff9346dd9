// Stand-in for the analytics runtime's queued event: logs it on the host when run.
package app.banner;

import android.os.Bundle;

public final class LogEventTask implements Runnable {
    private final AnalyticsEventForwarder forwarder;
    private final String appId;
    private final String eventName;
    private final Bundle params;

    public LogEventTask(AnalyticsEventForwarder forwarder, String appId, String eventName, Bundle params) {
        this.forwarder = forwarder;
        this.appId = appId;
        this.eventName = eventName;
        this.params = params;
    }

    @Override
    public void run() {
        forwarder.host.logEvent(appId, eventName, params);
    }
}
