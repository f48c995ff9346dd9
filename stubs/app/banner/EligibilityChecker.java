// Stand-in for the analytics runtime's trigger-registration eligibility check.
package app.banner;

import android.os.Build;

public final class EligibilityChecker extends RuntimeComponent {
    public static final int ELIGIBLE = 1;
    public static final int SDK_TOO_OLD = 2;
    public static final int DISABLED = 3;

    public EligibilityChecker(MeasurementHost host) {
        super(host, null);
    }

    public int eligibilityState() {
        if (Build.VERSION.SDK_INT < 33) {
            return SDK_TOO_OLD;
        }
        return host.config.isFlagEnabled(null, Flags.TRIGGER_REGISTRATION) ? ELIGIBLE : DISABLED;
    }
}
