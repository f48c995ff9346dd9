// Stand-in for the analytics runtime's flag group i3.
package com.google.android.gms.internal.measurement;

public final class i3 implements j3 {
    public static final PhenotypeFlag a = new PhenotypeFlag("measurement.i3.a", Boolean.FALSE);
}
