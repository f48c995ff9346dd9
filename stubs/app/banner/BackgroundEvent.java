// Stand-in for the analytics runtime's "app went to the background" event.
package app.banner;

import com.google.android.gms.internal.measurement.ActivityLifecycleHook;

public final class BackgroundEvent {
    public final ActivityLifecycleHook lifecycle;
    public final long elapsedTime;
    public final long timestampMillis;

    public BackgroundEvent(ActivityLifecycleHook lifecycle, long elapsedTime, long timestampMillis) {
        this.lifecycle = lifecycle;
        this.elapsedTime = elapsedTime;
        this.timestampMillis = timestampMillis;
    }
}
