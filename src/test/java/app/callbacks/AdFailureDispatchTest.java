/*
 * Checks that DispatchTask kinds 2 and 3 pass failure code 1 to a zzbh listener, once through an
 * AdRequestHandle and once through a zzew, and that a RemoteException from the listener is logged
 * under the Ads tag rather than thrown.
 */
package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.IBinder;
import android.os.RemoteException;

import adrequest.AdRequestHandle;

import com.google.android.gms.ads.internal.client.zzbh;
import com.google.android.gms.ads.internal.client.zzew;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdFailureDispatchTest {
    /**
     * Records each code it gets and, with fail set, throws after recording.
     */
    static final class Listener implements zzbh {
        final List<Integer> codes = new ArrayList<>();
        boolean fail;

        @Override public void zze(int errorCode) throws RemoteException {
            codes.add(errorCode);
            if (fail) {
                throw new RemoteException("gone");
            }
        }

        @Override public IBinder asBinder() { return null; }
    }

    @Test
    public void failureNoticeReachesAdListener() {
        Listener l = new Listener();
        new DispatchTask(2, new AdRequestHandle(l)).run();
        new DispatchTask(3, new zzew(l)).run();
        assertEquals(List.of(1, 1), l.codes);

        l.fail = true;
        new DispatchTask(2, new AdRequestHandle(l)).run();
        new DispatchTask(3, new zzew(l)).run();
        // All four calls recorded their code even when the listener threw.
        assertEquals(4, l.codes.size());
        assertTrue(ShadowLog.getLogsForTag("Ads").stream()
                .filter(log -> log.throwable instanceof RemoteException).count() >= 2);
    }
}
