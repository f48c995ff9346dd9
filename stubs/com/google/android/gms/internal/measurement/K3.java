// Stand-in for the analytics runtime's supplier of one flag group.
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class K3 {
    public static final Supplier<N3> j = M3::new;
}
