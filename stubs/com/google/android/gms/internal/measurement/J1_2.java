// Stand-in for the analytics runtime's activity-lifecycle hook holding its tracker.
package com.google.android.gms.internal.measurement;

public final class J1_2 {
    public final Object e;

    public J1_2(Object tracker) {
        this.e = tracker;
    }
}
