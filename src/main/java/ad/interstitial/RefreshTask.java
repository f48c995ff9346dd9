/*
 * Runnable that calls refresh on the shared AdRefresher with Logger.tag() and false.
 */
package ad.interstitial;

import common.Logger;

public final class RefreshTask implements Runnable {
    @Override
    public final void run() {
        AdRefresher.instance.refresh(Logger.tag(), false);
    }
}
