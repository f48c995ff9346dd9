// Stand-in for the analytics runtime's supplier of one flag group.
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class E3 {
    public static final Supplier<H3> j = G3::new;
}
