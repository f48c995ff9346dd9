/*
 * Builds strings by appending ints and strings in a fixed order, and maps integer state and
 * network codes to display names. Any unmatched code yields the literal text "null", not a null
 * reference.
 */
package ads.ui;

/**
 * String helpers and display names for ad state and ad network codes.
 */
public abstract class AdEnumNames {
    /**
     * The result order is prefix, left, middle, right: left 3, right 4, prefix "a" and middle "x"
     * give "a3x4".
     */
    public static String concatIntsAndStrings(int left, int right, String prefix, String middle) {
        return new StringBuilder(prefix).append(left).append(middle).append(right).toString();
    }

    public static String concatIntAndStrings(int value, String start, String end) {
        return new StringBuilder(start).append(value).append(end).toString();
    }

    public static String concatStrings(String first, String second) {
        return new StringBuilder(first).append(second).toString();
    }

    /**
     * Only codes 1 to 7 have names; 0, negatives and anything above 7 fall to the default.
     */
    public static String stateName(int state) {
        switch (state) {
            case 5:
                return "SHOWING";
            case 1:
                return "CLOSED";
            case 2:
                return "PRELOADING";
            case 3:
                return "PRELOADED";
            case 4:
                return "PRELOAD_SCHEDULED";
            case 6:
                return "SHOWING_WITHOUT_PRELOAD";
            case 7:
                return "SHOWING_WITH_PENDING_PRELOAD";
            default:
                return "null";
        }
    }

    /**
     * The default branch sits among the cases, but its position does not change matching: only
     * codes 1 to 7 get names.
     */
    public static String networkName(int network) {
        switch (network) {
            case 2:
                return "APPBRAIN";
            default:
                return "null";
            case 3:
                return "ADMOB";
            case 4:
                return "FACEBOOK";
            case 5:
                return "CHARTBOOST";
            case 6:
                return "INMOBI";
            case 7:
                return "MOPUB";
            case 1:
                return "UNKNOWN";
        }
    }

    /**
     * The caller's builder is changed in place and still holds a and b afterwards.
     */
    public static String appendAll(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }
}
