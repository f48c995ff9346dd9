/*
 * Drives DispatchTask through several case numbers and checks the effect of each on the object it
 * wraps: list auto-scroll, the invalidation-log refresh, consent-form timeouts, fragment actions,
 * LiveData posting, view state, soft input, the overflow menu and a latch. It also checks worker
 * futures, constraint-tracking delegation, the background tint helper and ContentCommitListener's
 * hand-off of keyboard content. Most objects are built directly with their fields primed by hand,
 * not reached through real input. Tests run under Robolectric with a paused main looper, so posted
 * work runs only when idle or idleMainLooper is called, and time moves only through the shadow
 * clock.
 */
package app.callbacks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipDescription;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.ContentInfo;
import android.view.View;
import android.view.inputmethod.InputContentInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ObserverWrapper;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import compat.CompatActivity;
import drawable.AnimatedContainerDrawable;
import errors.ConsentFormError;
import form.LoadListener;
import messaging.ConsentComponents;
import messaging.ConsentFormLoader;
import messaging.ConsentInfo;
import messaging.LoadedForm;
import model.WorkSpecRecord;
import tracking.TableInvalidator;
import tracking.TrackedDatabase;
import widget.StatefulView;
import work.WorkFailure;
import work.WorkRetry;
import workimpl.WorkRuntime;
import z1.InputContentInfoHolder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSystemClock;

/** The support-library fragments run by DispatchTask, the tint helper and commitContent. */
@RunWith(RobolectricTestRunner.class)
public class SupportFragmentsTest {
    /**
     * The Robolectric application, shared as the context for the database, consent, worker and
     * view setups.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    private static void idle() {
        // Runs every runnable already due on the paused main looper; runnables posted with a delay
        // stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listAutoScrollRunsUntilTheListEndsOrAStopRampsDown() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(a);
        // Two hundred rows give the list enough room to move before it reaches its end.
        list.setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_list_item_1, Collections.nCopies(200, "item")));
        a.setContentView(list);
        idle();
        ListAutoScroller s = new ListAutoScroller(list);
        // The scroller is primed by hand with a scroll amount and both flags, rather than by a
        // touch gesture.
        s.scroller.deltaY = 2f;
        s.animating = s.needsReset = true;
        new DispatchTask(1, s).run();
        // Four hundred milliseconds of looper time let the task repost itself many times, until
        // the list stops scrolling.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertTrue(list.getFirstVisiblePosition() > 0);
        assertFalse(s.animating); // reposted itself until the list could not scroll further

        list.setSelection(0);
        idle();
        s.animating = true;
        // Because the stop ramp-down has long run out, a single synchronous run clears animating
        // without the looper.
        s.scroller.stopTime = 1L; // a stop long past its ramp-down
        new DispatchTask(1, s).run();
        assertFalse(s.animating);
    }

    private static int invalidated(TableInvalidator inv) {
        // Counts the rows flagged invalidated in Room's modification log, read through the
        // invalidator's own log database.
        return (int) android.database.DatabaseUtils.longForQuery(inv.logDatabase,
                "SELECT count(*) FROM room_table_modification_log WHERE invalidated = 1", null);
    }

    private static void refresh(TableInvalidator inv, boolean pending) {
        // Flags table id 3 as invalidated, sets whether a refresh was requested, and then runs
        // case 4 synchronously.
        inv.logDatabase.execSQL("INSERT OR REPLACE INTO room_table_modification_log VALUES (3, 1)");
        inv.pendingRefresh.set(pending);
        new DispatchTask(4, inv).run();
    }

    @Test
    public void invalidationTrackerResetsTheLogOncePerRefreshRequest() {
        // Covers both journal setups: an in-memory database without WAL and a named file with WAL.
        for (boolean wal : new boolean[] {false, true}) {
            TableInvalidator inv = new TableInvalidator(new TrackedDatabase(ctx, wal ? "room.db" : null, wal));
            // Without a pending request, the run reads nothing, so the inserted flag survives.
            refresh(inv, false);
            assertEquals(1, invalidated(inv));
            // With a request, the run consumes it and resets every invalidated row to 0.
            refresh(inv, true);
            assertFalse(inv.pendingRefresh.get());
            assertEquals(0, invalidated(inv));
        }
        TableInvalidator inv = new TableInvalidator(new TrackedDatabase(ctx, null, false));
        inv.logDatabase.beginTransaction();
        refresh(inv, true);
        assertEquals(1, invalidated(inv)); // nothing read inside a caller's transaction
        // Ending the transaction without marking it successful rolls back the row that was
        // inserted inside it.
        inv.logDatabase.endTransaction();

        // Renaming the log table makes the refresh query fail, and the failure is logged under the
        // ROOM tag instead of thrown.
        inv.logDatabase.execSQL("ALTER TABLE room_table_modification_log RENAME TO gone");
        inv.pendingRefresh.set(true);
        new DispatchTask(4, inv).run();
        assertTrue(ShadowLog.getLogsForTag("ROOM").get(0).msg.startsWith("Cannot run invalidation tracker"));

        // Closing the helper underneath the invalidator makes the run return early without
        // consuming pendingRefresh.
        inv.database.openHelper.helper.close();
        inv.pendingRefresh.set(true);
        new DispatchTask(4, inv).run();
        assertTrue(inv.pendingRefresh.get()); // a closed database keeps the request
    }

    @Test
    public void consentFormTimesOutOnceFinishesAndConnectionTimesOut() {
        // The form loader and the consent info both come from the component graph built for this
        // context.
        ConsentComponents c = ConsentComponents.from(ctx);
        ConsentFormLoader loader = (ConsentFormLoader) c.formProvider.get();
        List<ConsentFormError> failures = new ArrayList<>();
        loader.load(new LoadListener() {
            @Override public void onLoaded(LoadedForm form) { fail(); }
            @Override public void onLoadFailed(ConsentFormError e) { failures.add(e); }
        });
        new DispatchTask(5, loader).run(); // the timeout fires before the load reports
        // Eleven seconds of looper time let the timeout fire, and the listener hears exactly one
        // failure: code 4 with the web-view timeout message.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertEquals(1, failures.size());
        assertEquals(4, failures.get(0).getErrorCode());
        assertEquals("Web view timed out.", failures.get(0).getMessage());

        AtomicReference<String> done = new AtomicReference<>();
        // Showing a loaded form with a null activity ends at once, and the dismissal callback gets
        // a null error once the looper runs.
        new LoadedForm(loader, (ConsentInfo) c.consentInfoProvider.get())
                .show(null, e -> done.set("closed " + e));
        idle();
        assertEquals("closed null", done.get());

        boolean[] timedOut = {false};
        // Case 7 calls the ServiceConnectionListener it wraps, given here as a lambda, directly on
        // run.
        new DispatchTask(7, (service.ServiceConnectionListener) () -> timedOut[0] = true).run();
        assertTrue(timedOut[0]);
    }

    @Test
    public void backPressFinishesAndFragmentStepsRunAfterStateSaved() {
        CompatActivity a = Robolectric.buildActivity(CompatActivity.class).setup().get();
        // A back press on a fresh CompatActivity finishes it.
        a.onBackPressed();
        assertTrue(a.isFinishing());

        FragmentManager fm = new FragmentManager();
        int[] ran = {0};
        fm.pendingActions.add(() -> ran[0]++);
        // The action is queued and stateSaved is set, yet case 9 still runs the action, once.
        fm.stateSaved = true;
        new DispatchTask(9, fm).run();
        assertEquals(1, ran[0]);
    }

    @Test
    public void liveDataSetsPostedValueOnMainThreadOnly() throws Exception {
        LiveData ld = new LiveData();
        ld.mObservers.putIfAbsent("o", new ObserverWrapper("o"));
        // postValue only stores the value as pending and posts the set, so getValue stays null
        // until the main looper is idled.
        ld.postValue("v");
        assertNull(ld.getValue());
        idle();
        assertEquals("v", ld.getValue());

        // mPendingData is set by hand and case 10 runs on a plain thread, so the set is refused
        // with an exception and the earlier value stays.
        ld.mPendingData = "w";
        AtomicReference<Throwable> err = new AtomicReference<>();
        Thread t = new Thread(() -> {
            try { new DispatchTask(10, ld).run(); } catch (Throwable e) { err.set(e); }
        });
        t.start();
        t.join();
        assertEquals("Cannot invoke setValue on a background thread", err.get().getMessage());
        assertEquals("v", ld.getValue());
    }

    /**
     * A worker whose result is "done" unless some input value equals "fail", in which case doWork
     * throws.
     */
    public static class OkWorker extends Worker {
        public OkWorker(Context c, WorkerParameters p) { super(c, p); }
        @Override public Object doWork() {
            if (getInputData().mValues.containsValue("fail")) throw new RuntimeException("boom");
            return "done";
        }
    }

    private static WorkerParameters params(String delegate) {
        // The input data is either empty or holds the constraint-tracking worker's delegate class
        // name; Runnable::run makes the executor run tasks on the calling thread.
        Map<String, Object> m = delegate == null ? Map.of()
                : Map.of("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME", delegate);
        return new WorkerParameters(UUID.randomUUID(), new Data(m), Runnable::run);
    }

    private Object track(WorkerParameters p, Boolean charging) throws Exception {
        // With a null charging flag no work spec is stored; otherwise a spec for OkWorker with
        // that charging constraint is inserted under the parameters' id before the worker starts.
        if (charging != null) {
            WorkSpecRecord spec = new WorkSpecRecord(p.id.toString(), OkWorker.class.getName());
            spec.requiresCharging = charging;
            WorkRuntime.forContext(ctx).workDatabase.insertSpec(spec);
        }
        return new ConstraintTrackingWorker(ctx, p).startWork().get();
    }

    @Test
    public void workersSettleTheirFutureAndDelegateWhileConstraintsHold() throws Exception {
        // startWork's future completes with doWork's result, or fails with its exception wrapped
        // in an ExecutionException.
        assertEquals("done", new OkWorker(ctx, params(null)).startWork().get());
        ExecutionException e = assertThrows(ExecutionException.class,
                () -> new OkWorker(ctx, params("fail")).startWork().get());
        assertEquals("boom", e.getCause().getMessage());

        // The tracker fails with no delegate name, with an unknown class, or with no stored spec;
        // a spec whose constraint holds runs the delegate, and one that needs charging yields a
        // retry.
        assertTrue(track(params(null), null) instanceof WorkFailure);
        assertTrue(track(params("no.such.Worker"), null) instanceof WorkFailure);
        assertTrue(track(params(OkWorker.class.getName()), null) instanceof WorkFailure); // no spec
        assertEquals("done", track(params(OkWorker.class.getName()), false));
        assertTrue(track(params(OkWorker.class.getName()), true) instanceof WorkRetry); // not charging
    }

    @Test
    public void containerFadeStepsToTheEnd() {
        ColorDrawable red = new ColorDrawable(Color.RED), blue = new ColorDrawable(Color.BLUE);
        // A 200 ms fade between two drawables; selecting index 0 and then 1 starts the transition
        // from red to blue.
        AnimatedContainerDrawable d = new AnimatedContainerDrawable(200, red, blue);
        d.selectDrawable(0);
        d.selectDrawable(1);
        // At 100 of 200 ms, case 16 sets blue's alpha to about half of 255, checked within 2.
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        new DispatchTask(16, d).run();
        assertEquals(127, blue.getAlpha(), 2);
        // At 250 ms the fade is past its end, so blue is fully opaque and the outgoing reference
        // last is dropped.
        ShadowSystemClock.advanceBy(Duration.ofMillis(150));
        new DispatchTask(16, d).run();
        assertEquals(255, blue.getAlpha());
        assertNull(d.last);
    }

    @Test
    public void viewStateSoftInputOverflowMenuAndLatch() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        StatefulView v = new StatefulView(a);
        StateListDrawable bg = new StateListDrawable();
        int[] selected = {android.R.attr.state_selected};
        bg.addState(selected, new ColorDrawable(Color.RED));
        bg.addState(new int[0], new ColorDrawable(Color.BLUE));
        v.setBackground(bg);
        bg.setState(selected); // stale until the posted check refreshes it
        (v.pendingCheck = new DispatchTask(17, v)).run();
        assertNull(v.pendingCheck);
        assertEquals(Color.BLUE, ((ColorDrawable) bg.getCurrent()).getColor());

        SearchView sv = new SearchView(a);
        a.setContentView(sv);
        SearchView.SearchAutoComplete q = sv.queryField;
        q.requestFocus();
        // The focused query field has a pending show request; case 18 shows the soft keyboard and
        // clears the flag.
        q.mHasPendingShowSoftInputRequest = true;
        new DispatchTask(18, q).run();
        assertFalse(q.mHasPendingShowSoftInputRequest);
        assertTrue(shadowOf((InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());

        Toolbar tb = new Toolbar(a);
        a.setContentView(tb);
        // The popup is given an item so that case 19 has something to show; the popup it shows
        // becomes the latest shadow popup.
        tb.mMenuView.mPresenter.popup.getMenu().add("Settings");
        new DispatchTask(19, tb).run();
        assertSame(tb.mMenuView.mPresenter.popup, ShadowPopupMenu.getLatestPopupMenu());

        CountDownLatch latch = new CountDownLatch(1);
        // Case 21 counts the latch down once.
        new DispatchTask(21, latch).run();
        assertEquals(0, latch.getCount());
    }

    @Test
    public void backgroundTintPrefersViewTintThenExplicitThenResourceTint() {
        View v = new View(ctx);
        v.setBackground(new ColorDrawable(Color.WHITE));
        BackgroundTintHelper h = new BackgroundTintHelper(v);
        // The attributes give a colour background, a red tint and SRC_OVER; the first filter is
        // the background colour with SRC_IN, and after an explicit green tint list the filter is
        // the attribute's red with SRC_OVER.
        h.loadFromAttributes(Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.background, "@android:color/holo_blue_dark")
                .addAttribute(android.R.attr.backgroundTint, "@android:color/holo_red_dark")
                .addAttribute(android.R.attr.backgroundTintMode, "src_over").build(), 0);
        int blue = ctx.getColor(android.R.color.holo_blue_dark), red = ctx.getColor(android.R.color.holo_red_dark);
        assertEquals(new PorterDuffColorFilter(blue, PorterDuff.Mode.SRC_IN), v.getBackground().getColorFilter());
        h.setBackgroundTintList(ColorStateList.valueOf(Color.GREEN));
        assertEquals(new PorterDuffColorFilter(red, PorterDuff.Mode.SRC_OVER), v.getBackground().getColorFilter());

        View w = new View(ctx);
        w.setBackground(new ColorDrawable(Color.WHITE));
        BackgroundTintHelper h2 = new BackgroundTintHelper(w);
        // With no attribute tint, a colour resource followed by an explicit green MULTIPLY tint
        // gives a green MULTIPLY filter.
        h2.setBackgroundResource(android.R.color.holo_blue_dark);
        h2.setBackgroundTintList(ColorStateList.valueOf(Color.GREEN));
        h2.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
        assertEquals(new PorterDuffColorFilter(Color.GREEN, PorterDuff.Mode.MULTIPLY), w.getBackground().getColorFilter());
        // Switching to a drawable resource leaves internalBackgroundTint null.
        h2.setBackgroundResource(android.R.drawable.btn_default);
        assertNull(h2.internalBackgroundTint);
    }

    @Test
    public void commitContentHandsTheKeyboardContentToTheView() {
        View v = new View(ctx);
        AtomicReference<ContentInfo> got = new AtomicReference<>();
        // The view accepts image types only, and its listener records each payload and returns
        // null, so all content counts as consumed.
        v.setOnReceiveContentListener(new String[] {"image/*"}, (view, payload) -> { got.set(payload); return null; });
        Uri img = Uri.parse("content://media/img/1"), link = Uri.parse("https://example.org/pic");
        InputContentInfoHolder in = new InputContentInfoHolder(img, new ClipDescription("pic", new String[] {"image/png"}), link);
        // With flag 0, the content URI and link pass through as a SOURCE_INPUT_METHOD payload, and
        // the call returns true.
        assertTrue(new ContentCommitListener(0, v).onCommitContent(in, 0, null));
        assertEquals(ContentInfo.SOURCE_INPUT_METHOD, got.get().getSource());
        assertEquals(img, got.get().getClip().getItemAt(0).getUri());
        assertEquals(link, got.get().getLinkUri());

        Bundle opts = new Bundle();
        // With flag 1, the platform InputContentInfo is added to the payload extras under the
        // androidx key, and the caller's opts bundle stays empty.
        assertTrue(new ContentCommitListener(0, v).onCommitContent(in, 1, opts));
        assertTrue(got.get().getExtras().getParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO") instanceof InputContentInfo);
        assertTrue(opts.isEmpty());

        // A view without a receive-content listener makes the call return false.
        assertFalse(new ContentCommitListener(0, new View(ctx)).onCommitContent(in, 0, null));
    }
}
