// Stand-in for the house-ad library's install referrer state: attempts, the referrer, and who waits for it.
package ad.interstitial;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import compat.InstallReferrer;

public class ReferrerState {
    public int attempts;
    public InstallReferrer referrer;
    public final CountDownLatch latch = new CountDownLatch(1);
    public final ArrayList listeners = new ArrayList();
}
