package app.mediation;

import androidx.fragment.app.EnumOrdinals;

public abstract class MediationTypeMap {
    /**
     * One slot per value returned by EnumOrdinals.values(2); filled in the second static block.
     */
    public static final int[] modeCases = new int[(EnumOrdinals.values(2).length)];
    // Maps the ordinal of a mediation network to its case in the adapter lookups.
    public static final int[] networkCases;

    static {
        networkCases = new int[(EnumOrdinals.values(7).length)];
        try {
            // Case values start at 1, so an ordinal left unset reads 0, which the loaders map to
            // no adapter.
            networkCases[1] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            networkCases[2] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            networkCases[3] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            networkCases[4] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            networkCases[5] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            networkCases[6] = 6;
        } catch (NoSuchFieldError unused6) {
        }
    }

    static {
        try {
            // Ordinal 1 maps to case 1 and ordinal 0 to case 2.
            modeCases[1] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            modeCases[0] = 2;
        } catch (NoSuchFieldError unused2) {
        }
    }
}
