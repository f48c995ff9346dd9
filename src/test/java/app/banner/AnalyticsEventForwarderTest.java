/*
 * Tests the analytics forwarder over an AnalyticsHost whose executor runs tasks on the calling
 * thread, so each effect can be asserted right after the call. It also builds components from a
 * small container to check what the registry factories pull from it.
 */
package app.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import app.callbacks.ContentCommitListener;

import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The analytics connector: event forwarding, upload results and its registry components. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventForwarderTest {
    private final Executor direct = Runnable::run;

    @Test
    public void forwardsEventsAndUploadResults() {
        AnalyticsHost h = new AnalyticsHost(direct, new MeasurementRuntime());
        AnalyticsEventForwarder f = new AnalyticsEventForwarder(h);
        Bundle b = new Bundle();
        b.putInt("x", 1);
        f.logEvent("app", "ev", b);
        // The event is stored as a Bundle holding its name and, under params, the caller's Bundle.
        assertEquals("ev", h.events.get(0).getString("name"));
        assertEquals(1, h.events.get(0).getBundle("params").getInt("x"));
        f.onResult("u", 204, null, null, null);
        // Upload results are kept per key, here status 204 under "u".
        assertEquals(Integer.valueOf(204), h.uploadStatus.get("u"));
    }

    @Test
    public void eventWithoutAppIdIsDroppedWithWarning() {
        AnalyticsHost h = new AnalyticsHost(direct, new MeasurementRuntime());
        AnalyticsEventForwarder f = new AnalyticsEventForwarder(h);
        // An empty app id drops the event and logs one warning naming it.
        f.logEvent("", "ev2", new Bundle());
        assertTrue(h.events.isEmpty());
        assertEquals("[AppId not known when logging event: ev2]", h.service.state.logger.lines.toString());
        // Without the runtime service the event is dropped silently.
        h.service = null;
        f.logEvent(null, "ev3", new Bundle());
        assertTrue(h.events.isEmpty());
    }

    @Test
    public void registryBuildsConnectorAndHeartbeatFactory() {
        Context ctx = RuntimeEnvironment.getApplication();
        i1.FirebaseApp app = new i1.FirebaseApp(ctx, "[DEFAULT]", "1:2:android:3");
        n1.ExecutorProvider bg = new n1.ExecutorProvider("bg");
        j0.ComponentContainer c = new j0.ComponentContainer();
        // The container offers the context, the app, the direct executor under the bg key and a
        // set with one registration.
        c.add(Context.class, ctx).add(i1.ComponentProvider.class, app).add(bg, direct).addToSet(r1.ComponentRegistration.class, "consumer");
        assertTrue(new BannerAdapter(0).createComponent(c) instanceof AnalyticsEventForwarder);

        // Kind 0 builds a factory from the container: the bg executor, the context, the one-entry
        // registration set and the app's persistence key.
        r1.ComponentFactory cf = (r1.ComponentFactory) new ContentCommitListener(0, bg).createComponent(c);
        assertSame(direct, cf.executor);
        assertSame(ctx, cf.context);
        assertEquals(1, cf.consumers.size());
        assertEquals(app.getPersistenceKey(), cf.persistenceKey);
        assertTrue(cf.persistenceKey.contains("+"));
        // Kind 3 hands back its owner.
        assertSame(bg, new ContentCommitListener(3, bg).createComponent(c));
    }
}
