// Stand-in for the analytics runtime's flag group M3.
package com.google.android.gms.internal.measurement;

public final class M3 implements N3 {
    public static final PhenotypeFlag a = new PhenotypeFlag("measurement.M3.a", Boolean.FALSE);
}
