// Stand-in for the analytics runtime's activity-lifecycle hook holding its tracker.
package com.google.android.gms.internal.measurement;

import app.banner.LifecycleTracker;

public final class ActivityLifecycleHook {
    public final LifecycleTracker tracker;

    public ActivityLifecycleHook(LifecycleTracker tracker) {
        this.tracker = tracker;
    }
}
