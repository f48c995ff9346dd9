/*
 * CachedStore of kind PROVIDER_CACHE that sends each load to a ServerFetcher built with 1, passing
 * the key, the URL and the fetcher's settings resolved with false.
 */
package ad.interstitial;

import cache.CachedStore;
import loader.LoadResult;
import proto.AdRequest;

/**
 * The ad request cache.
 */
public final class ProviderCache extends CachedStore {
  public static ProviderCache instance;
  public final ServerFetcher cache;

  public ProviderCache() {
    super(StoreKind.PROVIDER_CACHE);
    cache = new ServerFetcher(1);
  }

  @Override
  public final LoadResult load(AdRequest key, String viaUrl) {
    return cache.fetch(key, viaUrl, ((AdSettings) cache.settings).resolve(false));
  }
}
