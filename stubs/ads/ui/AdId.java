// Stand-in for the house-ad library's ad unit id ("i<n>" for interstitial units, "b<n>" for banners).
package ads.ui;

import java.io.Serializable;

public final class AdId implements Serializable {
    public final int index;
    public final boolean interstitial;
    public final String value;

    public AdId(int index, boolean interstitial) {
        this.index = index;
        this.interstitial = interstitial;
        this.value = (interstitial ? "i" : "b") + index;
    }

    /** Returns null for text that is not an "i" or "b" followed by a non-negative number. */
    public static AdId parse(String text) {
        if (text == null || text.length() < 2) {
            return null;
        }
        char kind = text.charAt(0);
        if (kind != 'i' && kind != 'b') {
            return null;
        }
        try {
            int index = Integer.parseInt(text.substring(1));
            return index < 0 ? null : new AdId(index, kind == 'i');
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AdId && ((AdId) other).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
