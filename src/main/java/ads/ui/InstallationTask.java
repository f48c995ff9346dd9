package ads.ui;

import android.text.TextUtils;

import i1.FirebaseApp;
import l0.CrossProcessLock;
import t1.FirebaseInstallations;
import t1.InstallationTiming;
import t1.InstallationsException;
import u1.PersistedInstallationEntry;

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
    public InstallationTask(FirebaseInstallations source) {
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
                FirebaseInstallations repo = (FirebaseInstallations) this.source;
                PersistedInstallationEntry persisted;
                // The entry is read under the shared FirebaseInstallations.LOCK monitor and the CrossProcessLock; finally
                // releases the lock even if the read throws.
                synchronized (FirebaseInstallations.LOCK) {
                    FirebaseApp provider = repo.firebaseApp;
                    provider.checkNotDeleted();
                    CrossProcessLock lock = CrossProcessLock.acquire(provider.applicationContext);
                    try {
                        persisted = repo.store.read();
                    } finally {
                        if (lock != null) {
                            lock.release();
                        }
                    }
                }
                PersistedInstallationEntry result;
                try {
                    int status = persisted.status;
                    // Status 3 or 5 goes through repo.registerFid regardless of force.
                    boolean needsRecovery = status == PersistedInstallationEntry.REGISTER_ERROR || status == PersistedInstallationEntry.UNREGISTERED;
                    if (needsRecovery) {
                        result = repo.registerFid(persisted);
                    } else if (!force) {
                        if (!TextUtils.isEmpty(persisted.authToken)) {
                            // Values are in seconds: creation 1000 plus lifetime 3600 gives 4600; with now 4000
                            // and margin 300, 4600 >= 4300, so the task returns.
                            long expiresAt = persisted.tokenCreationSecs + persisted.expiresInSecs;
                            // Nothing to do while the stored entry has not expired yet.
                            if (expiresAt >= TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) + InstallationTiming.AUTH_TOKEN_EXPIRATION_BUFFER_SECS) {
                                return;
                            }
                        }
                        result = repo.refreshAuthToken(persisted);
                    } else {
                        result = repo.refreshAuthToken(persisted);
                    }
                } catch (InstallationsException e) {
                    repo.onException(e);
                    return;
                }
                // The result is stored and passed with the old entry to trackFidChange before the status
                // checks.
                repo.persist(result);
                repo.trackFidChange(persisted, result);
                // Status 4 also passes result.fid to repo.cacheFid.
                if (result.status == PersistedInstallationEntry.REGISTERED) {
                    repo.cacheFid(result.fid);
                }
                int resultStatus = result.status;
                Exception failure;
                if (resultStatus == PersistedInstallationEntry.REGISTER_ERROR) {
                    failure = new InstallationsException();
                } else {
                    // Statuses other than 1, 2 and 5 go to repo.onStateReached; those three end in repo.onException.
                    if (resultStatus != PersistedInstallationEntry.ATTEMPT_MIGRATION && resultStatus != PersistedInstallationEntry.NOT_GENERATED) {
                        repo.onStateReached(result);
                        return;
                    }
                    failure = new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request.");
                }
                repo.onException(failure);
                return;
        }
    }
}
