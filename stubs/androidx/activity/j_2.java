// Stand-in for the activity library's fallback back-press step.
package androidx.activity;

import compat.CompatActivity;

public final class j_2 {
    public static void e(CompatActivity activity) {
        activity.defaultBackPressed();
    }
}
