// Stand-in for the house-ad library's background job that loads the advertising id into an AdIdLoader.
package ad.interstitial;

import common.Logger;

public class BackgroundJob implements Runnable {
    public final int kind;
    public final AdIdLoader loader;

    public BackgroundJob(int kind, AdIdLoader loader) {
        this.kind = kind;
        this.loader = loader;
    }

    @Override
    public void run() {
        try {
            loader.info = AdIdFetcher.fetchInfo(Logger.getContext());
        } catch (Throwable t) {
            try {
                loader.info = AdIdLoader.fetchAdId();
            } catch (Throwable t2) {
                Logger.warn("adid", t2);
            }
        } finally {
            loader.ready.countDown();
        }
    }
}
