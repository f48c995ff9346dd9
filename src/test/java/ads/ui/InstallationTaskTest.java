/*
 * Runs InstallationTask mode 1 against a FirebaseInstallations built on the test application,
 * checking how the stored installation entry and its auth token change.
 */
package ads.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import i1.FirebaseApp;
import t1.FirebaseInstallations;
import u1.PersistedInstallationEntry;

/** InstallationTask mode 1: refreshing the stored installation entry. */
@RunWith(RobolectricTestRunner.class)
public class InstallationTaskTest {
    private final FirebaseInstallations repo = new FirebaseInstallations(new FirebaseApp(RuntimeEnvironment.getApplication(), "[DEFAULT]", "1:2:android:3"));

    @Test
    public void refreshRegistersEntryAndKeepsUnexpiredToken() {
        // Status 3 with no token: the run registers the entry, raising it to status 4 with a
        // token, and caches the fid.
        repo.store.write(new PersistedInstallationEntry("fid1", 3, null, 0, 0));
        new InstallationTask(repo).run();
        PersistedInstallationEntry e = repo.store.read();
        assertEquals(4, e.status);
        assertNotNull(e.authToken);
        assertEquals("fid1", repo.cachedFid);
        assertEquals(4, repo.reached.status);

        // A second run leaves the unexpired token in place.
        new InstallationTask(repo).run();
        assertEquals(e.authToken, repo.store.read().authToken);

        // Created at time 0 with a one-hour lifetime: long expired, so a new token is fetched.
        repo.store.write(new PersistedInstallationEntry("fid1", 4, "old", 3600, 0));
        new InstallationTask(repo).run();
        assertNotEquals("old", repo.store.read().authToken);
        // Neither refresh counted a failure.
        assertEquals(0, repo.failures);
    }

    @Test
    public void entryWithoutIdCountsFailure() {
        // With no id the run counts one failure and leaves status 1 as stored.
        repo.store.write(new PersistedInstallationEntry(null, 1, null, 0, 0));
        new InstallationTask(repo).run();
        assertEquals(1, repo.failures);
        assertEquals(1, repo.store.read().status);
    }
}
