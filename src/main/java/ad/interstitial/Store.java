/*
 * CachedStore of kind STORE with one lazily created instance, and each load goes to a
 * ServerFetcher built with 2 using its settings resolved with false.
 */
package ad.interstitial;

import cache.CachedStore;
import loader.LoadResult;
import proto.AdRequest;

public final class Store extends CachedStore {
  public static Store instance;
  public final ServerFetcher cache;

  public Store() {
    super(StoreKind.STORE);
    cache = new ServerFetcher(2);
  }

  /**
   * Returns the singleton instance.
   */
  public static synchronized Store getInstance() {
    if (instance == null) {
      instance = new Store();
    }
    return instance;
  }

  @Override
  public final LoadResult load(AdRequest key, String viaUrl) {
    return cache.fetch(key, viaUrl, ((AdSettings) cache.settings).resolve(false));
  }
}
