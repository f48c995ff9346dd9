// Stand-in for the analytics runtime's "app went to the background" event.
package app.banner;

import com.google.android.gms.internal.measurement.J1_2;

public final class BackgroundEvent {
    public final J1_2 lifecycle;
    public final long elapsedTime;
    public final long timestampMillis;

    public BackgroundEvent(J1_2 lifecycle, long elapsedTime, long timestampMillis) {
        this.lifecycle = lifecycle;
        this.elapsedTime = elapsedTime;
        this.timestampMillis = timestampMillis;
    }
}
