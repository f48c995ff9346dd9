/*
 * Runnable posted for a BannerLoader: kind 0 ends the wait for attempts in state 2, and any other
 * kind reloads the session owned by the loader's callback. Both do nothing once the loader is
 * destroyed.
 */
package app.mediation;

import session.AdSession;

public final class BannerTask implements Runnable {
    public final BannerLoader banner;
    public final int kind;


    public BannerTask(BannerLoader banner, int kind) {
        this.kind = kind;
        this.banner = banner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // The wait for pending banners ran out without a result.
                if (this.banner.destroyed) {
                    return;
                }
                // A banner adapter was set meanwhile, so the wait ended in success and nothing is
                // reported.
                if (this.banner.adapterHolder != null) {
                    return;
                }
                // Marks the record status 4 under the registry lock, then delivers null, matching
                // the empty-queue path of loadNext.
                AdRegistry registry = AdRegistry.getInstance();
                synchronized (registry) {
                    AdRecord record = registry.find(this.banner.adKey);
                    if (record != null) {
                        record.status = 4;
                        registry.save(record);
                    }
                }
                this.banner.callback.deliver(null);
                return;
            default:
                BannerLoader loader = this.banner;
                if (!loader.destroyed) {
                    AdSession session = (AdSession) loader.callback.session;
                    session.clear();
                    session.reload();
                    return;
                }
                return;
        }
    }
}
