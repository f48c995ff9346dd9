// Stand-in for the analytics runtime's engagement recorder: engaged time since the last mark, with its timer.
package app.banner;

import java.util.ArrayList;
import java.util.List;

public final class SessionTracker {
    public static final long ENGAGEMENT_INTERVAL_MILLIS = 3600000L;

    public final LifecycleTracker tracker;
    public final EngagementTimer timer = new EngagementTimer(this);
    public final List<Long> recorded = new ArrayList<>();
    public long engagementStart;

    public SessionTracker(LifecycleTracker tracker) {
        this.tracker = tracker;
    }

    public boolean recordEngagement(boolean forced, boolean fromTimer, long elapsedTime) {
        tracker.checkOnWorkerThread();
        long engaged = elapsedTime - engagementStart;
        if (engaged <= 0 && !forced) {
            return false;
        }
        recorded.add(Long.valueOf(Math.max(engaged, 0L)));
        engagementStart = elapsedTime;
        tracker.zzj().verbose.logWith(fromTimer ? "Recorded engagement from timer, ms" : "Recorded engagement, ms", Long.valueOf(engaged));
        timer.schedule(ENGAGEMENT_INTERVAL_MILLIS);
        return true;
    }
}
