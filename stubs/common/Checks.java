// Stand-in for the house-ad library's argument checks.
package common;

public class Checks {
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static void fail(Object unexpected) {
        throw new IllegalStateException("Unexpected: " + unexpected);
    }
}
