// Stand-in for one of the analytics runtime's flag groups.
package com.google.android.gms.internal.measurement;

public interface N3 {
}
