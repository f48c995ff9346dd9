// Stand-in for the analytics runtime's supplier of one flag group.
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class g3 {
    public static final Supplier<j3> j = i3::new;
}
