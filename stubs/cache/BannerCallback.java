// Stand-in for the house-ad library's network-banner cache: results by key and the callbacks waiting for a load.
package cache;

import java.util.HashMap;

import ad.interstitial.LruCache;

public class BannerCallback {
    public static BannerCallback instance;

    public final HashMap results;
    public final HashMap waiting = new HashMap();

    public BannerCallback(int capacity) {
        results = new LruCache(capacity);
    }
}
