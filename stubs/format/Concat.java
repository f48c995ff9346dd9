// Stand-in for the support library's two-part message join.
package format;

public final class Concat {
    public static String join(String first, String second) {
        return first + second;
    }
}
