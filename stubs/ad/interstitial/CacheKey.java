// Stand-in for the house-ad library's network-banner cache key: ad index and custom analytics.
package ad.interstitial;

import java.util.Objects;

public class CacheKey {
    public final Integer index;
    public final String analytics;

    public CacheKey(Integer index, String analytics) {
        this.index = index;
        this.analytics = analytics;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CacheKey && Objects.equals(index, ((CacheKey) other).index)
                && Objects.equals(analytics, ((CacheKey) other).analytics);
    }

    @Override
    public int hashCode() {
        return Objects.hash(index, analytics);
    }
}
