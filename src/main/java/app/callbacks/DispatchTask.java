/*
 * Runs one of many small deferred actions, picked by taskId when run() is called, on the object
 * held in target. Callers build an instance with the id and its target and post it to be run
 * later, for example by a Handler after a delay, and case 1 reposts itself on each animation
 * frame. run() casts target to the type its case expects, so the id and the target type must match
 * or the cast fails. Three helpers hold the longer cases: setValueOnMain for case 10,
 * runDelegateWorker for case 20 and loadInvalidatedTableIds for case 4.
 */
package app.callbacks;

import ad.interstitial.AdRefresher;
import ad.interstitial.AdSettings;
import ad.interstitial.AdViewHolder;
import ad.interstitial.BackgroundTask;
import ad.interstitial.ConfigRequest;
import ad.interstitial.DelayedTextListener;
import ad.interstitial.FeatureFlags;
import ad.interstitial.InterstitialScreen;
import ad.interstitial.OfferwallChromeClient;
import ad.interstitial.OfferwallClient;
import ad.interstitial.OfferwallScreen;
import ad.interstitial.Session;
import ad.interstitial.TextSwapListener;

import adrequest.AdRequestHandle;

import ads.client.Logger;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ObserverWrapper;
import androidx.work.Worker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import app.banner.ComponentStore;
import app.banner.ConfigStore;
import app.banner.EligibilityChecker;
import app.banner.Flags;
import app.banner.FlagValue;
import app.banner.LifecycleTracker;
import app.banner.BackgroundEvent;
import app.banner.MeasurementDatabase;
import app.banner.MeasurementHost;
import app.banner.MeasurementLog;
import app.banner.MeasurementService;
import app.banner.MetadataReader;
import app.banner.EngagementTimer;
import app.banner.NetworkHelper;
import app.banner.ServicePrefs;
import app.banner.SessionStore;
import app.banner.SessionTracker;
import app.banner.TaskRunner;
import app.banner.TimestampPref;
import app.banner.TriggerRegistrar;
import app.banner.UploadController;
import app.banner.UploadCoordinator;

import checks.Checks;

import collection.AdditionsIterator;
import collection.EntryIterator;
import collection.LinkedEntryMap;

import com.google.android.gms.ads.internal.client.zzbh;
import com.google.android.gms.ads.internal.client.zzew;
import com.google.android.gms.internal.measurement.ActivityLifecycleHook;

import compat.CompatActivity;

import constraints.ConstraintsTracker;

import drawable.AnimatedContainerDrawable;

import executor.TaskExecutorHolder;

import form.AdsHolder;
import form.AdsLoader;
import form.LoadError;
import form.LoadListener;

import format.Concat;

import future.ListenerTask;
import future.PendingFuture;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;

import model.WorkSpecRecord;

import proto.ProtoMessage;

import query.SqlQuery;

import request.RequestBuilder;

import service.ServiceConnectionListener;

import sqlite.SqlDatabase;

import startup.StartupArgs;

import text.Strings;

import tracking.ObserverEntry;
import tracking.TableInvalidator;
import tracking.TrackedDatabase;

import common.AppBrainPrefs;
import common.ActivityUtil;
import common.Preferences;

import web.ComponentContainer;

import widget.OverflowPresenter;
import widget.StatefulView;

import work.WorkFailure;
import work.WorkLogger;
import work.WorkRetry;

import workimpl.WorkRuntime;

/**
 * Runnable that performs one of several deferred tasks on {@link #target}, chosen by {@link #taskId}.
 */
public final class DispatchTask implements Runnable {

    /**
     * Picks the branch in run(): each value from 0 to 28 has its own case, and any other value
     * falls to the default branch, which treats target as an AdViewHolder.
     */
    public final int taskId;

    /**
     * The object the chosen case works on. It is not final, and every case dereferences it, so it
     * must be set before run() is called.
     */
    public Object target;

    /**
     * Leaves target null, so the caller has to assign it before the task runs.
     */
    public DispatchTask(int taskId) {
        this.taskId = taskId;
    }

    public DispatchTask(int taskId, Object target) {
        this.taskId = taskId;
        this.target = target;
    }

    /**
     * Fixes taskId to 12, so run() asks the controller's service to schedule an upload. The
     * boolean is not stored.
     */
    public DispatchTask(UploadController uploadController, boolean flag) {
        this.taskId = 12;
        this.target = uploadController;
    }

    /**
     * Fixes taskId to 14, the measurement service start-up sequence. The startup arguments are not
     * stored.
     */
    public DispatchTask(MeasurementService measurementService, StartupArgs startupArgs) {
        this.taskId = 14;
        this.target = measurementService;
    }

    /**
     * Moves the value posted to the LiveData in target into mData and dispatches it. It must run
     * on the main thread, or it throws. If a dispatch is already in progress, it only marks that
     * dispatch invalidated, so the running loop starts again instead of nesting.
     */
    private final void setValueOnMain() {
        Object pendingValue;
        // Taking the pending value and resetting it to NOT_SET under the same lock means a value
        // posted at the same time is either taken here or left for the next run.
        synchronized (((LiveData) target).mDataLock) {
            pendingValue = ((LiveData) target).mPendingData;
            ((LiveData) target).mPendingData = LiveData.NOT_SET;
        }
        LiveData liveData = (LiveData) target;
        liveData.getClass();
        TaskExecutorHolder.getInstance().delegate.getClass();
        // Only the main thread may set the value. Any other thread skips to the
        // IllegalStateException at the end.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            liveData.mData = pendingValue;
            // A re-entrant call, for example from inside an observer, only flags the pass as stale
            // and returns, and the outer loop then repeats with the newer mData.
            if (liveData.mDispatchingValue) {
                liveData.mDispatchInvalidated = true;
                return;
            } else {
                liveData.mDispatchingValue = true;
                // Repeats full passes over the observers for as long as a nested call invalidated
                // the pass that was running.
                do {
                    liveData.mDispatchInvalidated = false;
                    LinkedEntryMap observers = liveData.mObservers;
                    observers.getClass();
                    AdditionsIterator iterator = new AdditionsIterator(observers);
                    observers.iterators.put(iterator, Boolean.FALSE);
                    while (iterator.hasNext()) {
                        ObserverWrapper observer = (ObserverWrapper) ((Map.Entry) iterator.next()).getValue();
                        observer.getClass();
                        // Stops the current pass early once it is stale, and the enclosing
                        // do-while starts a new one.
                        if (liveData.mDispatchInvalidated) {
                            break;
                        }
                    }
                } while (liveData.mDispatchInvalidated);
                // Clearing the flag lets the next call dispatch again instead of only marking
                // invalidation.
                liveData.mDispatchingValue = false;
                return;
            }
        }
        throw new IllegalStateException(Strings.concat("Cannot invoke ", "setValue", " on a background thread"));
    }

    /**
     * Runs the worker named in the ConstraintTrackingWorker's input data, but only while its work
     * spec's constraints hold. It reads the class name, creates the delegate, loads the spec by
     * the worker id and checks the constraints. Every early exit completes mFuture with a failure
     * or a retry. Otherwise the delegate's own future is handed to a ListenerTask on the
     * background executor.
     */
    private final void runDelegateWorker() {
        ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) target;
        // A missing value or one of another type leaves className null, which the next check
        // treats as empty.
        Object classNameValue = constraintTrackingWorker.getInputData().mValues.get("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
        String className = null;
        if (classNameValue instanceof String) {
            className = (String) classNameValue;
        }
        // No class name means nothing can be created, so the work fails at once instead of being
        // retried.
        if (TextUtils.isEmpty(className)) {
            WorkLogger.instance().error(ConstraintTrackingWorker.TAG, "No worker to delegate to.");
            WorkFailure failure = new WorkFailure();
            constraintTrackingWorker.mFuture.set(failure);
            return;
        }
        constraintTrackingWorker.mDelegate = constraintTrackingWorker.getWorkerFactory().createWorkerWithDefaultFallback(constraintTrackingWorker.getApplicationContext(), className, constraintTrackingWorker.mWorkerParameters);
        // The factory returned no worker for that class name, which also ends in failure.
        if (constraintTrackingWorker.mDelegate == null) {
            WorkLogger.instance().debug(ConstraintTrackingWorker.TAG, "No worker to delegate to.");
            WorkFailure failure = new WorkFailure();
            constraintTrackingWorker.mFuture.set(failure);
            return;
        }
        // The spec is looked up by the worker's id as a string. If no spec is stored for that id,
        // the work fails.
        WorkSpecRecord workSpec = WorkRuntime.forContext(constraintTrackingWorker.getApplicationContext()).workDatabase.specDao().findSpec(constraintTrackingWorker.getId().toString());
        if (workSpec == null) {
            WorkFailure failure = new WorkFailure();
            constraintTrackingWorker.mFuture.set(failure);
            return;
        }
        ConstraintsTracker constraintsTracker = new ConstraintsTracker(constraintTrackingWorker.getApplicationContext(), constraintTrackingWorker.getTaskExecutor(), constraintTrackingWorker);
        // The tracker watches only this one spec, so the allConstraintsMet query for the same id
        // reflects just this work.
        constraintsTracker.replace(Collections.singletonList(workSpec));
        // Unmet constraints ask for a retry, not a failure, so the work can run later.
        if (!constraintsTracker.allConstraintsMet(constraintTrackingWorker.getId().toString())) {
            WorkLogger.instance().debug(ConstraintTrackingWorker.TAG, Strings.concat("Constraints not met for delegate ", className, ". Requesting retry."));
            WorkRetry retry = new WorkRetry();
            constraintTrackingWorker.mFuture.set(retry);
            return;
        }
        WorkLogger.instance().debug(ConstraintTrackingWorker.TAG, Concat.join("Constraints met for delegate ", className));
        try {
            PendingFuture future = constraintTrackingWorker.mDelegate.startWork();
            // The delegate's result is handled by a ListenerTask built with this worker and the
            // delegate's future, on the worker's background executor.
            future.addListener(new ListenerTask(constraintTrackingWorker, future, 28, false), constraintTrackingWorker.getBackgroundExecutor());
        } catch (Throwable th) {
            WorkLogger logger = WorkLogger.instance();
            String tag = ConstraintTrackingWorker.TAG;
            logger.debugError(tag, Strings.concat("Delegated worker ", className, " threw exception in startWork."), th);
            // Under mLock, it picks retry if the constraints were marked unmet while startWork
            // ran, and failure otherwise.
            synchronized (constraintTrackingWorker.mLock) {
                if (constraintTrackingWorker.mAreConstraintsUnmet) {
                    WorkLogger.instance().debug(tag, "Constraints were unmet, Retrying.");
                    WorkRetry retry = new WorkRetry();
                    constraintTrackingWorker.mFuture.set(retry);
                } else {
                    WorkFailure failure = new WorkFailure();
                    constraintTrackingWorker.mFuture.set(failure);
                }
            }
        }
    }

    /**
     * Collects the ids in column 0 of every row in room_table_modification_log marked invalidated
     * = 1, as a set of Integers. The cursor is closed in finally even if reading throws. The
     * cleanup statement runs only when at least one id was found, so an empty result leaves the
     * table untouched. Case 4 calls this, inside a write transaction when write-ahead logging is
     * on.
     */
    public HashSet loadInvalidatedTableIds() {
        HashSet tableIds = new HashSet();
        Cursor cursor = ((TableInvalidator) target).database.query(new SqlQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"));
        try {
            while (cursor.moveToNext()) {
                tableIds.add(Integer.valueOf(cursor.getInt(0)));
            }
        } finally {
            cursor.close();
        }
        if (!tableIds.isEmpty()) {
            ((TableInvalidator) target).cleanupStatement.executeUpdateDelete();
        }
        return tableIds;
    }

    /**
     * Dispatches on taskId. Each case reads target as a single type and performs one short action.
     */
    @Override // java.lang.Runnable
    public final void run() {
        switch (taskId) {
            case 0:
                // Posted by LevelInputWatcher 1500 ms after the count reaches 10: it advances the
                // level state by one and tells the activity the level is done.
                LevelInputWatcher levelInputWatcher = (LevelInputWatcher) target;
                levelInputWatcher.activity.levelState.advance(1);
                levelInputWatcher.activity.onLevelCompleted();
                break;
            case 1:
                // One frame of list auto-scrolling. It repeats only while animating is true,
                // resets the scroller timing on the first frame after a reset request, and stops
                // once the ramp-down window has passed or shouldAnimate() turns false.
                ListAutoScroller autoScroller = (ListAutoScroller) target;
                if (autoScroller.animating) {
                    ScrollAnimator scroller = autoScroller.scroller;
                    if (autoScroller.needsReset) {
                        autoScroller.needsReset = false;
                        scroller.getClass();
                        long startTime = scroller.startTime = AnimationUtils.currentAnimationTimeMillis();
                        // A stopTime of -1 marks that no stop has been requested, which the check
                        // below treats as still running.
                        scroller.stopTime = -1L;
                        scroller.deltaTime = startTime;
                        scroller.stopValue = 0.5f;
                    }
                    long stopTime = scroller.stopTime;
                    // The frame continues while no stop is set (stopTime <= 0) or the current time
                    // is still within stopTime plus rampDownDuration.
                    if (stopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= stopTime + scroller.rampDownDuration) {
                        if (autoScroller.shouldAnimate()) {
                            View scrollTarget = autoScroller.target;
                            if (autoScroller.needsCancel) {
                                autoScroller.needsCancel = false;
                                long uptimeMillis = SystemClock.uptimeMillis();
                                // The cancel is sent once so the target drops
                                // any touch gesture in progress before scrolling by code.
                                MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                                scrollTarget.onTouchEvent(cancelEvent);
                                cancelEvent.recycle();
                            }
                            // A deltaTime of zero means the reset above never ran, so the time
                            // elapsed since the last frame cannot be measured.
                            if (scroller.deltaTime == 0) {
                                throw new RuntimeException("Cannot compute scroll delta before calling start()");
                            }
                            long currentTime = AnimationUtils.currentAnimationTimeMillis();
                            float value = scroller.valueAt(currentTime);
                            long elapsed = currentTime - scroller.deltaTime;
                            scroller.deltaTime = currentTime;
                            // The factor 4v(1 − v) is 0 at v = 0 and v = 1 and peaks at 1 when v =
                            // 0.5. For example, with 16 ms elapsed and v = 0.25 the factor is
                            // 0.75, so the list scrolls 12 × deltaY pixels, truncated to an int.
                            int delta = (int) (elapsed * (value * 4.0f + -4.0f * value * value) * scroller.deltaY);
                            autoScroller.listView.scrollListBy(delta);
                            // Reposts this same task for the next animation frame. The loop ends
                            // only when a later frame clears animating.
                            scrollTarget.postOnAnimation(this);
                        } else {
                            autoScroller.animating = false;
                        }
                    } else {
                        autoScroller.animating = false;
                    }
                }
                break;
            case 2:
                // If a listener is registered, it is notified of a failed ad load. A
                // RemoteException from that call is logged and swallowed, so run() does not throw.
                zzbh adListener = ((AdRequestHandle) target).client.adListener;
                if (adListener != null) {
                    try {
                        adListener.zze(1);
                    } catch (RemoteException e) {
                        Logger.warn("Could not notify onAdFailedToLoad event.", e);
                    }
                }
                break;
            case 3:
                // The same notification as case 2, but the listener comes from the zzew target's
                // field a.
                zzbh fallbackListener = ((zzew) target).a;
                if (fallbackListener != null) {
                    try {
                        fallbackListener.zze(1);
                    } catch (RemoteException e) {
                        Logger.warn("Could not notify onAdFailedToLoad event.", e);
                    }
                }
                break;
            case 4:
                // Collects invalidated table ids under the close lock, then notifies observers.
                Lock readLock = ((TableInvalidator) target).database.closeLock.readLock();
                Set invalidatedIds = null;
                try {
                    readLock.lock();
                    TableInvalidator invalidator = (TableInvalidator) target;
                    // Exits if the tracker is not initialized or no refresh is pending. The
                    // compareAndSet clears the pending flag, so only one run picks up a given
                    // request, and the finally still releases the read lock on every break.
                    if (!invalidator.ensureInitialized() || !invalidator.pendingRefresh.compareAndSet(true, false)) {
                        break;
                    }
                    // No refresh runs while a transaction is open on the writable database.
                    if (((SQLiteDatabase) invalidator.database.openHelper.getWritableDatabase().database).inTransaction()) {
                        break;
                    }
                    TrackedDatabase trackedDatabase = invalidator.database;
                    // With write-ahead logging, the read and the cleanup update are wrapped in one
                    // transaction.
                    if (trackedDatabase.writeAheadLogging) {
                        SqlDatabase writableDatabase = trackedDatabase.openHelper.getWritableDatabase();
                        writableDatabase.beginTransaction();
                        try {
                            invalidatedIds = loadInvalidatedTableIds();
                            writableDatabase.setTransactionSuccessful();
                        } finally {
                            writableDatabase.endTransaction();
                        }
                    } else {
                        invalidatedIds = loadInvalidatedTableIds();
                    }
                } catch (IllegalStateException | SQLiteException e) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
                } finally {
                    readLock.unlock();
                }
                if (invalidatedIds != null && !invalidatedIds.isEmpty()) {
                    synchronized (((TableInvalidator) target).observers) {
                        EntryIterator observerIterator = (EntryIterator) ((TableInvalidator) target).observers.iterator();
                        if (observerIterator.hasNext()) {
                            ((ObserverEntry) ((Map.Entry) observerIterator.next()).getValue()).getClass();
                            throw null;
                        }
                    }
                }
                break;
            case 5:
                LoadError loadError = new LoadError("Web view timed out.", 4);
                // getAndSet(null) takes the listener and clears it in one step, so the timeout
                // failure is delivered at most once and not after another path has already taken
                // the listener.
                LoadListener loadListener = (LoadListener) ((AdsLoader) target).pendingListener.getAndSet(null);
                if (loadListener != null) {
                    loadListener.onLoadFailed(loadError.toFormError());
                }
                break;
            case 6:
                ((AdsHolder) target).finish();
                break;
            case 7:
                ((ServiceConnectionListener) target).onTimeout();
                break;
            case 8:
                try {
                    // Only the IllegalStateException whose message reports a call after
                    // onSaveInstanceState is ignored. Any other message is rethrown.
                    androidx.activity.BackPressFallback.onBackPressed((CompatActivity) target);
                } catch (IllegalStateException e) {
                    if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                }
                break;
            case 9:
                ((androidx.fragment.app.FragmentManager) target).execPendingActions(true);
                break;
            case 10:
                setValueOnMain();
                break;
            case 11:
                // Runs doWork() and completes the worker's future with its result, or with the
                // Throwable it threw, so the future is completed either way.
                Worker worker = (Worker) target;
                try {
                    worker.mFuture.set(worker.doWork());
                } catch (Throwable th) {
                    worker.mFuture.setException(th);
                }
                break;
            case 12:
                ((UploadController) target).service.scheduleUpload();
                break;
            case 13:
                // Handles the app going to the background on the worker thread. It logs the
                // change, stores inBackground = true in prefs, marks the tracker backgrounded and,
                // outside the service process, records engagement and cancels the engagement
                // timer. Finally it logs the background timestamp.
                BackgroundEvent backgroundEvent = (BackgroundEvent) target;
                ActivityLifecycleHook lifecycle = backgroundEvent.lifecycle;
                lifecycle.tracker.checkOnWorkerThread();
                LifecycleTracker lifecycleTracker = lifecycle.tracker;
                lifecycleTracker.zzj().debug.log("Application going to the background");
                lifecycleTracker.prefs().inBackground.update(true);
                lifecycleTracker.checkOnWorkerThread();
                lifecycleTracker.backgrounded = true;
                MeasurementHost lifecycleHost = lifecycleTracker.host;
                if (!lifecycleHost.config.isServiceProcess()) {
                    // RECORD_BEFORE_CANCEL decides the order: when it is on, engagement is
                    // recorded before the timer is cancelled, and when it is off, the timer is
                    // cancelled first.
                    boolean recordFirst = lifecycleHost.config.isFlagEnabled(null, Flags.RECORD_BEFORE_CANCEL);
                    long elapsedTime = backgroundEvent.elapsedTime;
                    SessionTracker sessionTracker = lifecycleTracker.sessionTracker;
                    if (recordFirst) {
                        sessionTracker.recordEngagement(false, false, elapsedTime);
                        ((EngagementTimer) sessionTracker.timer).cancel();
                    } else {
                        ((EngagementTimer) sessionTracker.timer).cancel();
                        sessionTracker.recordEngagement(false, false, elapsedTime);
                    }
                }
                MeasurementLog trackerLog = lifecycleTracker.zzj();
                trackerLog.verbose.logWith("Application backgrounded at: timestamp_millis", backgroundEvent.timestampMillis);
                break;
            case 14:
                // Start-up on the worker thread. It creates and initializes the service's network
                // helper, database, prefs, upload coordinator, component store, session store and
                // upload controller in turn, then sets initialized. After that it purges expired
                // data, deletes stale trigger URIs, sets the first-open time if it is unset and
                // schedules an upload.
                MeasurementService measurementService = (MeasurementService) target;
                measurementService.zzl().checkOnWorkerThread();
                measurementService.networkHelper = new NetworkHelper(measurementService);
                MeasurementDatabase measurementDatabase = new MeasurementDatabase(measurementService);
                measurementDatabase.initialize();
                measurementService.database = measurementDatabase;
                MetadataReader metadataReader = measurementService.metadataReader();
                ConfigStore configStore = measurementService.configStore;
                // The config store must already be present before it is attached to the metadata
                // reader.
                Checks.notNull(configStore);
                metadataReader.configStore = configStore;
                ServicePrefs servicePrefs = new ServicePrefs(measurementService);
                servicePrefs.initialize();
                measurementService.servicePrefs = servicePrefs;
                UploadCoordinator uploadCoordinator = new UploadCoordinator(measurementService);
                uploadCoordinator.initialize();
                measurementService.uploadCoordinator = uploadCoordinator;
                ComponentStore componentStore = new ComponentStore(measurementService, 1);
                componentStore.initialize();
                measurementService.componentStore = componentStore;
                SessionStore sessionStore = new SessionStore(measurementService);
                sessionStore.initialize();
                measurementService.sessionStore = sessionStore;
                measurementService.uploadController = new UploadController(measurementService);
                // A mismatch between the registered and initialized component counts is only
                // logged as an error, and start-up continues.
                if (measurementService.registeredComponents != measurementService.initializedComponents) {
                    measurementService.zzj().error.logPair(Integer.valueOf(measurementService.registeredComponents), Integer.valueOf(measurementService.initializedComponents), "Not all upload components initialized");
                }
                measurementService.initialized = true;
                measurementService.zzl().checkOnWorkerThread();
                MeasurementDatabase purgedDatabase = measurementService.database;
                MeasurementService.requireInitialized(purgedDatabase);
                purgedDatabase.purgeExpired();
                MeasurementDatabase triggerDatabase = measurementService.database;
                MeasurementService.requireInitialized(triggerDatabase);
                triggerDatabase.checkOnWorkerThread();
                triggerDatabase.checkInitialized();
                if (triggerDatabase.isAvailable()) {
                    FlagValue triggerUriTtl = Flags.TRIGGER_URI_TTL;
                    // A TTL of 0 turns the trigger URI cleanup off.
                    if (((Long) triggerUriTtl.resolve(null)).longValue() != 0) {
                        SQLiteDatabase sqLiteDatabase = triggerDatabase.writableDatabase();
                        triggerDatabase.host.clock.getClass();
                        // Deletes rows whose timestamp differs from now by more than the TTL in
                        // either direction. For example, with a TTL of 86400000, a row stamped two
                        // days earlier differs by about 172800000 and is removed.
                        int rowsDeleted = sqLiteDatabase.delete("trigger_uris", "abs(timestamp_millis - ?) > cast(? as integer)", new String[]{String.valueOf(System.currentTimeMillis()), String.valueOf(triggerUriTtl.resolve(null))});
                        if (rowsDeleted > 0) {
                            triggerDatabase.zzj().info.logWith("Deleted stale trigger uris. rowsDeleted", Integer.valueOf(rowsDeleted));
                        }
                    }
                }
                // A stored value of 0 means no first-open time has been written yet, so it is set
                // once and kept afterwards.
                if (measurementService.servicePrefs.firstOpenTime.read() == 0) {
                    TimestampPref firstOpenTime = measurementService.servicePrefs.firstOpenTime;
                    measurementService.zzb().getClass();
                    firstOpenTime.write(System.currentTimeMillis());
                }
                measurementService.scheduleUpload();
                break;
            case 15:
                MeasurementHost measurementHost = (MeasurementHost) target;
                EligibilityChecker eligibility = measurementHost.eligibility;
                MeasurementHost.ensureInitialized(eligibility);
                eligibility.checkOnWorkerThread();
                // When the eligibility state is 1, a TaskRunner with id 3 and the trigger
                // registrar as its target starts on a new thread. Any other state only logs a
                // warning.
                if (eligibility.eligibilityState() == 1) {
                    TriggerRegistrar triggerRegistrar = measurementHost.triggerRegistrar;
                    MeasurementHost.ensureStarted(triggerRegistrar);
                    TaskRunner taskRunner = new TaskRunner(3);
                    taskRunner.target = triggerRegistrar;
                    new Thread(taskRunner).start();
                } else {
                    MeasurementLog hostLog = measurementHost.log;
                    MeasurementHost.ensureLogReady(hostLog);
                    hostLog.warning.log("registerTrigger called but app not eligible");
                }
                break;
            case 16:
                // Starts the drawable's animation, then invalidates it so the next frame is drawn.
                AnimatedContainerDrawable containerDrawable = (AnimatedContainerDrawable) target;
                containerDrawable.animate(true);
                containerDrawable.invalidateSelf();
                break;
            case 17:
                StatefulView statefulView = (StatefulView) target;
                // Clears the pending check reference before refreshing the drawable state.
                statefulView.pendingCheck = null;
                statefulView.drawableStateChanged();
                break;
            case 18:
                SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) target;
                // Shows the soft keyboard only if a request is still pending, then clears the flag
                // so it is not shown twice.
                if (searchAutoComplete.mHasPendingShowSoftInputRequest) {
                    ((InputMethodManager) searchAutoComplete.getContext().getSystemService("input_method")).showSoftInput(searchAutoComplete, 0);
                    searchAutoComplete.mHasPendingShowSoftInputRequest = false;
                }
                break;
            case 19:
                // Opens the overflow menu only if the toolbar has a menu view and that view has a
                // presenter.
                ActionMenuView actionMenuView = ((Toolbar) target).mMenuView;
                if (actionMenuView != null) {
                    OverflowPresenter presenter = actionMenuView.mPresenter;
                    if (presenter != null) {
                        presenter.showOverflowMenu();
                    }
                }
                break;
            case 20:
                runDelegateWorker();
                break;
            case 21:
                ((CountDownLatch) target).countDown();
                break;
            case 22:
                AdRefresher adRefresher = (AdRefresher) target;
                // The ad refresher is stopped first and then restarted.
                adRefresher.stop();
                adRefresher.restart();
                break;
            case 23:
                View textView = ((DelayedTextListener) target).holder.textView;
                // Fades the holder's text view from opaque to transparent over 200 ms. The
                // TextSwapListener gets this task and receives the animation's events.
                TextSwapListener textSwapListener = new TextSwapListener(this);
                Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(200L);
                alphaAnimation.startNow();
                alphaAnimation.setAnimationListener(textSwapListener);
                textView.startAnimation(alphaAnimation);
                break;
            case 24:
                // Starts a BackgroundTask for the stored "pdn" value when it differs from the
                // session's last value, or when more than 480000 ms have passed since lastUsed.
                // For example, with lastUsed at 1000000 and now at 1500000, 1500000 > 1480000, so
                // it runs. If no value is stored, nothing happens.
                String storedValue = Preferences.of(AppBrainPrefs.instance.defaultPrefs).getString("pdn", null);
                if (storedValue != null) {
                    Session session = (Session) target;
                    if (!storedValue.equals((String) session.data) || SystemClock.elapsedRealtime() > session.lastUsed + 480000L) {
                        session.data = storedValue;
                        session.lastUsed = SystemClock.elapsedRealtime();
                        ActivityUtil.execute(new BackgroundTask(storedValue, 0));
                    }
                }
                break;
            case 25:
                // Builds the "ow" request URL, puts it in a new ComponentContainer with the
                // interstitial asset path, the "inturl" parameter and a started flag set to false,
                // stores that container on the screen and loads it.
                RequestBuilder requestBuilder = new ConfigRequest(2);
                String interstitialUrl = OfferwallScreen.buildUrl(requestBuilder.build(ProtoMessage.defaultInstance, "ow", ((AdSettings) requestBuilder.settings).resolve(false)));
                InterstitialScreen interstitialScreen = (InterstitialScreen) target;
                ComponentContainer componentContainer = new ComponentContainer();
                componentContainer.started = new AtomicBoolean(false);
                componentContainer.assetPath = "appbrain/interstitial.html";
                componentContainer.urlParam = "inturl";
                componentContainer.url = interstitialUrl;
                interstitialScreen.container = componentContainer;
                ((InterstitialScreen) target).container.load();
                break;
            case 26:
                ((ComponentContainer) target).load();
                break;
            case 27:
                OfferwallScreen offerwallScreen = ((OfferwallClient) target).screen;
                // The progress view is hidden once the page is no longer
                // loading, and only if it is not already gone.
                if (!offerwallScreen.webState.isLoading() && offerwallScreen.progressView.getVisibility() != View.GONE) {
                    offerwallScreen.progressView.setVisibility(View.GONE);
                }
                break;
            case 28:
                OfferwallScreen chromeScreen = ((OfferwallChromeClient) target).screen;
                // The same rule as case 27, applied to the screen of the chrome client: the
                // progress view is hidden once loading stops and it is not already gone.
                if (!chromeScreen.webState.isLoading() && chromeScreen.progressView.getVisibility() != View.GONE) {
                    chromeScreen.progressView.setVisibility(View.GONE);
                }
                break;
            default:
                // Reached by any taskId outside 0 to 28. It refreshes the ad holder and marks it
                // shown.
                AdViewHolder adViewHolder = (AdViewHolder) target;
                adViewHolder.refresh();
                adViewHolder.shown = true;
                if (!FeatureFlags.isActive()) {
                    // The view is made visible only when the feature flag
                    // is inactive; shown is set either way.
                    adViewHolder.adView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
