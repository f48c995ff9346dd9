// Stand-in for the house-ad library's network-banner load: the banner page ("bn") from the request cache, cached and handed to the waiters.
package ad.interstitial;

import android.os.SystemClock;

import java.util.List;

import cache.BannerCallback;
import common.OneShotTask;
import messages.Ad;
import proto.AbstractMessageParser;
import proto.ProtoMessage;

public class CacheLoadTask extends OneShotTask {
    public final BannerCallback provider;
    public final CacheKey key;

    public CacheLoadTask(BannerCallback provider, CacheKey key) {
        this.provider = provider;
        this.key = key;
    }

    @Override
    public Object doInBackground() {
        try {
            if (ProviderCache.instance == null) {
                ProviderCache.instance = new ProviderCache();
            }
            byte[] bytes = ProviderCache.instance.fetchBytes(ProtoMessage.defaultInstance, "bn");
            return bytes == null ? null : ((Ad) new AbstractMessageParser(Ad.class).parse(bytes)).serverParams;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onPostExecute(Object result) {
        long ttl = EventPrefs.getIntPref("bcache_t", 300000);
        provider.results.put(key, new CacheEntry(result, SystemClock.elapsedRealtime() + ttl));
        List waiters = (List) provider.waiting.remove(key);
        if (waiters != null) {
            for (Object waiter : waiters) {
                ((PendingAdCallback) waiter).deliver(result);
            }
        }
    }
}
