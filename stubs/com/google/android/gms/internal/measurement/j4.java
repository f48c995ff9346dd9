// Stand-in for the analytics runtime's flag group j4.
package com.google.android.gms.internal.measurement;

public final class j4 implements g4 {
    public static final PhenotypeFlag a = new PhenotypeFlag("measurement.j4.a", Boolean.FALSE);
    public static final PhenotypeFlag b = new PhenotypeFlag("measurement.j4.b", Boolean.FALSE);
}
