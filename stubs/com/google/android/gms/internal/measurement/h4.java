// Stand-in for the analytics runtime's supplier of one flag group.
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class h4 {
    public static final Supplier<g4> j = j4::new;
}
