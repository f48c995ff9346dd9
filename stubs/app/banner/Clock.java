// Stand-in for the analytics runtime's clock.
package app.banner;

import android.os.SystemClock;

public final class Clock {
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
