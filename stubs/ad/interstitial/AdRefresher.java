// Stand-in for the house-ad library's refresher: after new remote prefs it schedules the next background sync.
package ad.interstitial;

import android.content.Context;

public class AdRefresher {
    public static final AdRefresher instance = new AdRefresher();

    public long scheduledInterval = -1;

    public void refresh(Context context, boolean force) {
        long interval = EventPrefs.getLongPref("sync_interval", 86400000L);
        if (force || interval != scheduledInterval) {
            scheduledInterval = interval;
            SyncScheduler.scheduleNext(interval);
        }
    }

    public void stop() {
        scheduledInterval = -1;
        SyncScheduler.scheduleNext(-1);
    }

    public void restart() {
        refresh(common.Logger.getContext(), true);
    }
}
