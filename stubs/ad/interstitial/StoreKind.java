// Stand-in for the house-ad library's kinds of cached server store.
package ad.interstitial;

public enum StoreKind {
    STORE,
    PROVIDER_CACHE
}
