// Stand-in for the Firebase installations timing constants.
package t1;

public final class f_2 {
    public static final long b = 300L;
}
