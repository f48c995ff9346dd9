// Stand-in for the analytics runtime's flag group b3.
package com.google.android.gms.internal.measurement;

public final class b3 implements Y2 {
    public static final PhenotypeFlag a = new PhenotypeFlag("measurement.b3.a", Boolean.FALSE);
}
