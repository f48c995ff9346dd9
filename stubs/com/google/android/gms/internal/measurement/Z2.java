// Stand-in for the analytics runtime's supplier of one flag group.
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class Z2 {
    public static final Supplier<Y2> j = b3::new;
}
