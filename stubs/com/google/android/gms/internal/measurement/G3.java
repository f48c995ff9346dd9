// Stand-in for the analytics runtime's flag group G3.
package com.google.android.gms.internal.measurement;

public final class G3 implements H3 {
    public static final PhenotypeFlag b = new PhenotypeFlag("measurement.G3.b", Boolean.FALSE);
}
