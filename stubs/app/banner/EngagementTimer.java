// Stand-in for the analytics runtime's engagement timer, run on the worker thread.
package app.banner;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class EngagementTimer {
    private final SessionTracker sessionTracker;
    private ScheduledFuture<?> pending;

    public EngagementTimer(SessionTracker sessionTracker) {
        this.sessionTracker = sessionTracker;
    }

    public synchronized void schedule(long delayMillis) {
        cancel();
        MeasurementHost host = sessionTracker.tracker.host;
        pending = host.worker.schedule(() -> sessionTracker.recordEngagement(false, true, host.clock.elapsedRealtime()), delayMillis, TimeUnit.MILLISECONDS);
    }

    public synchronized void cancel() {
        if (pending != null) {
            pending.cancel(false);
            pending = null;
        }
    }

    public synchronized boolean isScheduled() {
        return pending != null;
    }
}
