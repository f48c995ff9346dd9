// Stand-in for the house-ad library's ad texts by code (English only).
package ad.interstitial;

import android.util.SparseArray;

public class LocaleStrings {
    private static final SparseArray<String> TEXTS = new SparseArray<>();

    static {
        TEXTS.put(0, "Recommended apps");
        TEXTS.put(1, "More free games");
        TEXTS.put(2, "Top free apps");
        TEXTS.put(3, "Apps you may like");
        TEXTS.put(4, "Show me");
        TEXTS.put(23, "Free");
        TEXTS.put(24, "Install");
    }

    public static String text(String language, int code) {
        String text = TEXTS.get(code);
        return text != null ? text : "";
    }
}
