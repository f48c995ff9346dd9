/*
 * Callback that applies an ad-layout decision to an AdViewState. Kind 0 takes a Boolean enable
 * flag. When the flag is true, it either requests a layout provider through the shared
 * BannerCallback cache or builds an AdLayoutFactory directly; when the flag is false, it clears
 * the provider. Every other kind takes an AdLayoutProvider and substitutes a default
 * AdLayoutFactory for null before notifying the state.
 */
package ad.interstitial;

import ads.ui.AdId;
import ads.ui.AdView;
import android.content.Context;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import cache.BannerCallback;
import common.ReferrerCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ResultHandler implements ReferrerCallback {
  public final int kind;
  public final AdViewState owner;

  public ResultHandler(AdViewState storage, int kind) {
    this.kind = kind;
    this.owner = storage;
  }

  @Override
  public void onResult(Object data) {
    AdViewState storage = this.owner;
    switch (kind) {
      case 0:
        boolean enabled = (Boolean) data;
        Integer index = null;
        if (enabled) {
          InterstitialConfig options = storage.config;
          // The cache path is never taken in edit mode. Otherwise it is taken with the probability
          // stored under "nbp" (default 0.05), so a draw of 0.03 against the default picks it.
          boolean fromNetwork = !((AdView) storage.container.view)
                  .isInEditMode()
                  && Math.random() < ConfigHolder.sharedConfig
                  .getDoublePref("nbp", 0.05);
          Context context = ((AdView) storage.container.view).getContext();
          ContextThemeWrapper wrapper = new ContextThemeWrapper(context,
              android.R.style.Theme_DeviceDefault_Light);
          
          if (fromNetwork) {
            AdId adId = options.adId;
            if (adId != null) {
              index = adId.index;
            }
            // The shared BannerCallback is created on first use and reused by every later call.
            if (BannerCallback.instance == null) {
              BannerCallback.instance = new BannerCallback(17);
            }
            BannerCallback provider = BannerCallback.instance;
            PendingAdCallback callback =
                new PendingAdCallback(storage.slot, wrapper, options);
            // Entries are keyed by the ad id's index, which is null when adId is null, together
            // with customAnalytics.
            CacheKey key = new CacheKey(index, options.customAnalytics);
            // Serve a cached result while it hasn't expired.
            CacheEntry entry = (CacheEntry) ((HashMap) provider.results).get(key);
            if (entry != null) {
              long now = SystemClock.elapsedRealtime();
              if (entry.expiresAt > now) {
                callback.deliver(entry.result);
                return;
              }
            }
            // Queue the callback; only the first one for a key starts a load.
            HashMap waiting = (HashMap) provider.waiting;
            // This is checked before the put below, since after that put containsKey would be true
            // for every caller.
            boolean loading = waiting.containsKey(key);
            List list = (List) waiting.get(key);
            if (list == null) {
              list = new ArrayList<>();
              waiting.put(key, list);
            }
            list.add(callback);
            if (!loading) {
              SystemClock.elapsedRealtime();
              new CacheLoadTask(provider, key).execute(new Void[0]);
            }
          } else {
            storage.layoutProvider = new AdLayoutFactory(wrapper, options);
            storage.applyProvider();
            storage.clearPending();
            options.setPaused(storage.layoutProvider != null);
            // Only the direct paths clear pending; the cache path leaves it unchanged.
            storage.pending = false;
          }
        } else {
          storage.layoutProvider = null;
          storage.applyProvider();
          storage.clearPending();
          storage.config.setPaused(storage.layoutProvider != null);
          storage.pending = false;
        }
        break;
      default:
        AdLayoutProvider provider =
            (AdLayoutProvider) data;
        if (provider == null) {
          Context context = ((AdView) storage.container.view).getContext();
          provider = new AdLayoutFactory(context,
              storage.config);
        }
        storage.layoutProvider = provider;
        storage.applyProvider();
        // Unlike kind 0, this path calls onProviderReady instead of clearPending.
        storage.onProviderReady();
        break;
    }
  }
}
