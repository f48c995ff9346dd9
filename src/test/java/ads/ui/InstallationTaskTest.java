package ads.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** InstallationTask mode 1: refreshing the stored installation entry. */
@RunWith(RobolectricTestRunner.class)
public class InstallationTaskTest {
    private final t1.a_2 repo = new t1.a_2(new i1.g_2(RuntimeEnvironment.getApplication(), "[DEFAULT]", "1:2:android:3"));

    @Test
    public void refreshRegistersEntryAndKeepsUnexpiredToken() {
        repo.c.write(new u1.a_2("fid1", 3, null, 0, 0));
        new InstallationTask(repo).run();
        u1.a_2 e = repo.c.d();
        assertEquals(4, e.b);
        assertNotNull(e.c);
        assertEquals("fid1", repo.cachedFid);
        assertEquals(4, repo.reached.b);

        new InstallationTask(repo).run();
        assertEquals(e.c, repo.c.d().c);

        // Created at time 0 with a one-hour lifetime: long expired, so a new token is fetched.
        repo.c.write(new u1.a_2("fid1", 4, "old", 3600, 0));
        new InstallationTask(repo).run();
        assertNotEquals("old", repo.c.d().c);
        assertEquals(0, repo.failures);
    }

    @Test
    public void entryWithoutIdCountsFailure() {
        repo.c.write(new u1.a_2(null, 1, null, 0, 0));
        new InstallationTask(repo).run();
        assertEquals(1, repo.failures);
        assertEquals(1, repo.c.d().b);
    }
}
