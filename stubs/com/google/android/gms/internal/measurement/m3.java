// Stand-in for the analytics runtime's supplier of one flag group.
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class m3 {
    public static final Supplier<p3> j = o3::new;
}
