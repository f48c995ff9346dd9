// Stand-in for the activity library's fallback back-press step.
package androidx.activity;

import compat.CompatActivity;

public final class BackPressFallback {
    public static void onBackPressed(CompatActivity activity) {
        activity.defaultBackPressed();
    }
}
