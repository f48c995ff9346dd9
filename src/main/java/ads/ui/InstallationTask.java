package ads.ui;

import android.text.TextUtils;

import i1.g_2;
import l0.k_2;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Mode 0 sets the session's enabled flag; mode 1 refreshes the stored installation entry.
 */
public final class InstallationTask implements Runnable {
    public final boolean force;
    public final int mode;
    public final Object source;

    public InstallationTask(AdSession source, boolean force) {
        this.mode = 0;
        this.source = source;
        this.force = force;
    }

    /**
     * Force is always false for mode 1, so the expiry check applies.
     */
    public InstallationTask(t1.a_2 source) {
        this.mode = 1;
        this.source = source;
        this.force = false;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ((AdSession) this.source).enabled = this.force;
                return;
            default:
                t1.a_2 source = (t1.a_2) this.source;
                boolean force = this.force;
                u1.a_2 persisted1;
                t1.a_2 repo = source;
                // The entry is read under the shared t1.a_2.m monitor and the k_2 lock; finally
                // releases the lock even if the read throws.
                synchronized (t1.a_2.m) {
                    g_2 provider = repo.a;
                    provider.a();
                    k_2 lock = k_2.h(provider.a);
                    try {
                        persisted1 = repo.c.d();
                    } finally {
                        if (lock != null) {
                            lock.m();
                        }
                    }
                }
                u1.a_2 result;
                try {
                    int status = persisted1.b;
                    // Status 3 or 5 goes through repo.g regardless of force.
                    boolean needsRecovery = status == 5 || status == 3;
                    if (needsRecovery) {
                        result = repo.g(persisted1);
                    } else if (!force) {
                        if (!TextUtils.isEmpty(persisted1.c)) {
                            // Values are in seconds: f 1000 plus e 3600 gives 4600; with now 4000
                            // and margin 300, 4600 >= 4300, so the task returns.
                            long expiresAt = persisted1.f + persisted1.e;
                            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                            // Nothing to do while the stored entry has not expired yet.
                            if (expiresAt >= timeUnit.toSeconds(System.currentTimeMillis()) + t1.f_2.b) {
                                return;
                            }
                        }
                        result = repo.b(persisted1);
                    } else {
                        result = repo.b(persisted1);
                    }
                } catch (t1.c_2 e) {
                    repo.h(e);
                    return;
                }
                // The result is stored and passed with the old entry to k before the status
                // checks.
                repo.e(result);
                repo.k(persisted1, result);
                // Status 4 also passes result.a to repo.j.
                if ((result.b) == 4) {
                    repo.j(result.a);
                }
                int status2 = result.b;
                Exception failure;
                if ((status2) == 5) {
                    failure = new t1.c_2();
                } else {
                    // Statuses other than 1, 2 and 5 go to repo.i; those three end in repo.h.
                    if ((status2) != 2 && (status2) != 1) {
                        repo.i(result);
                        return;
                    }
                    failure = new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request.");
                }
                repo.h(failure);
                return;
        }
    }
}
