// Stand-in for the analytics runtime's supplier of one flag group.
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class b4 {
    public static final Supplier<a4> j = d4::new;
}
