// Stand-in for the support library's string helper that joins message parts.
package text;

public final class Strings {
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
