// Stand-in for the compiled-in enum helper: int-coded enum values run 1..n, ordinals 0..n-1.
package androidx.fragment.app;

public final class EnumOrdinals {
    public static int ordinal(int value) {
        return value - 1;
    }

    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
