// Stand-in for Firebase installations: the stored entry, its local registration and token refresh, and the listeners' state.
package t1;

import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import i1.FirebaseApp;
import u1.InstallationStore;
import u1.PersistedInstallationEntry;

/**
 * Registers and refreshes entries locally, with a random UUID id and a token lasting 3600 seconds,
 * where the real class asks the Firebase backend.
 */
public final class FirebaseInstallations {
    public static final Object LOCK = new Object();
    public static final long TOKEN_LIFETIME_SECS = 3600L;

    public final FirebaseApp firebaseApp;
    public final InstallationStore store;
    public volatile String cachedFid;
    public volatile String changedFid;
    public volatile PersistedInstallationEntry reached;
    public volatile int failures;

    public FirebaseInstallations(FirebaseApp app) {
        this.firebaseApp = app;
        this.store = new InstallationStore(app.applicationContext, app.getPersistenceKey());
    }

    private static long nowSecs() {
        return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
    }

    private static PersistedInstallationEntry withToken(String fid) {
        return new PersistedInstallationEntry(fid, PersistedInstallationEntry.REGISTERED, UUID.randomUUID().toString(), TOKEN_LIFETIME_SECS, nowSecs());
    }

    public PersistedInstallationEntry registerFid(PersistedInstallationEntry entry) throws InstallationsException {
        String fid = TextUtils.isEmpty(entry.fid) ? UUID.randomUUID().toString() : entry.fid;
        return withToken(fid);
    }

    public PersistedInstallationEntry refreshAuthToken(PersistedInstallationEntry entry) throws InstallationsException {
        if (TextUtils.isEmpty(entry.fid) || entry.status != PersistedInstallationEntry.REGISTERED) {
            throw new InstallationsException("Installation is not registered");
        }
        return withToken(entry.fid);
    }

    public void persist(PersistedInstallationEntry entry) {
        synchronized (LOCK) {
            store.write(entry);
        }
    }

    public void trackFidChange(PersistedInstallationEntry previous, PersistedInstallationEntry current) {
        if (previous.fid != null && !previous.fid.equals(current.fid)) {
            changedFid = current.fid;
        }
    }

    public void cacheFid(String fid) {
        cachedFid = fid;
    }

    public void onStateReached(PersistedInstallationEntry entry) {
        reached = entry;
    }

    public void onException(Exception e) {
        // Only counts and logs the failure, while the real class hands it to each waiting
        // listener.
        failures++;
        Log.w("FirebaseInstallations", "Installation refresh failed", e);
    }
}
