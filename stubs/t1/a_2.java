// Stand-in for Firebase installations: the stored entry, its local registration and token refresh, and the listeners' state.
package t1;

import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import i1.g_2;
import u1.InstallationStore;

public final class a_2 {
    public static final Object m = new Object();
    public static final long TOKEN_LIFETIME_SECS = 3600L;

    public final g_2 a;
    public final InstallationStore c;
    public volatile String cachedFid;
    public volatile String changedFid;
    public volatile u1.a_2 reached;
    public volatile int failures;

    public a_2(g_2 app) {
        this.a = app;
        this.c = new InstallationStore(app.a, app.getPersistenceKey());
    }

    private static long nowSecs() {
        return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
    }

    private static u1.a_2 withToken(String fid) {
        return new u1.a_2(fid, u1.a_2.REGISTERED, UUID.randomUUID().toString(), TOKEN_LIFETIME_SECS, nowSecs());
    }

    public u1.a_2 g(u1.a_2 entry) throws c_2 {
        String fid = TextUtils.isEmpty(entry.a) ? UUID.randomUUID().toString() : entry.a;
        return withToken(fid);
    }

    public u1.a_2 b(u1.a_2 entry) throws c_2 {
        if (TextUtils.isEmpty(entry.a) || entry.b != u1.a_2.REGISTERED) {
            throw new c_2("Installation is not registered");
        }
        return withToken(entry.a);
    }

    public void e(u1.a_2 entry) {
        synchronized (m) {
            c.write(entry);
        }
    }

    public void k(u1.a_2 previous, u1.a_2 current) {
        if (previous.a != null && !previous.a.equals(current.a)) {
            changedFid = current.a;
        }
    }

    public void j(String fid) {
        cachedFid = fid;
    }

    public void i(u1.a_2 entry) {
        reached = entry;
    }

    public void h(Exception e) {
        failures++;
        Log.w("FirebaseInstallations", "Installation refresh failed", e);
    }
}
