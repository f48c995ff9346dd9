// Stand-in for the analytics runtime's flag group o3.
package com.google.android.gms.internal.measurement;

public final class o3 implements p3 {
    public static final PhenotypeFlag a = new PhenotypeFlag("measurement.o3.a", Boolean.FALSE);
}
