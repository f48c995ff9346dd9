// Stand-in for the analytics runtime's flag group d4.
package com.google.android.gms.internal.measurement;

public final class d4 implements a4 {
    public static final PhenotypeFlag c = new PhenotypeFlag("measurement.engagement.record_before_cancel", Boolean.FALSE);
    public static final PhenotypeFlag d = new PhenotypeFlag("measurement.triggers.registration_enabled", Boolean.TRUE);
}
