// Stand-in for the house-ad library's cached network-banner result with its expiry time.
package ad.interstitial;

public class CacheEntry {
    public final Object result;
    public final long expiresAt;

    public CacheEntry(Object result, long expiresAt) {
        this.result = result;
        this.expiresAt = expiresAt;
    }
}
