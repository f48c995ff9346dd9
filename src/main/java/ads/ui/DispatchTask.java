/*
 * Runs one of a dozen unrelated jobs chosen by the kind code it was built with: preloading an
 * interstitial, loading or fetching the install referrer, showing an ad view, polling tracked
 * installs, recording when the last activity goes away, reading installed packages, showing alert
 * or ad dialogs, finishing a one-shot task, delivering a typeface, or by default passing the
 * target to a result handler. Target and data are cast to whatever types that kind expects, so a
 * wrong pairing fails with ClassCastException only when run() executes. The two constructors
 * differ only in parameter order.
 */
package ads.ui;

import proto.AdPackageList;
import proto.AdRequestStatus;
import proto.AlertMessage;
import proto.AppConfig;
import proto.AppStatusBuilder;
import proto.ErrorReport;
import proto.ErrorReportBuilder;
import proto.InstallEvent;

import proto.MessageBuilder;

import compat.InstallReferrer;
import compat.TypefaceCallback;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.appbrain.AppBrainActivity;
import com.appbrain.a.InstalledAppCheck;

import installref.ReferrerClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ad.interstitial.InstallLog;
import ad.interstitial.StringTable;
import ad.interstitial.AdUtil;
import ad.interstitial.ErrorLogger;
import ad.interstitial.PackageStats;
import ad.interstitial.PackageSnapshot;
import ad.interstitial.Snapshot;
import ad.interstitial.ReferrerState;
import ad.interstitial.AlertDialogFragment;
import ad.interstitial.InterstitialBuilder;
import ad.interstitial.AppBrainFragment;
import ad.interstitial.ConfigHolder;
import ad.interstitial.AdViewHolder;
import ad.interstitial.EventPrefs;
import ad.interstitial.InstallTrackingMap;
import ad.interstitial.FeatureFlags;
import ad.interstitial.SendEventsTask;
import ad.interstitial.BackgroundTask;

import common.ActivityUtil;
import common.AppBrainPrefs;
import common.Logger;
import common.OneShotTask;
import common.PackageCache;
import common.Preferences;
import common.PreferencesEditor;
import common.PreferencesReader;
import common.ReferrerCallback;

import font.InputContentInfoHolder;

import reporting.EventReporter;

import result.ResultHandler;

public final class DispatchTask implements Runnable {

  /**
   * Kinds 0 to 10 have their own branch in run(); any other value falls to the default
   * ResultHandler branch.
   */
  public final int kind;
  public final Object target;
  public final Object data;

  /**
   * AdController.init builds its preload with this constructor, passing itself, kind 0 and the
   * Context.
   */
  public DispatchTask(Object target, int kind, Object data){
    this.kind = kind;
    this.target = target;
    this.data = data;
  }

  /**
   * The boolean is never read; it only gives this constructor a signature distinct from the other
   * one.
   */
  public DispatchTask(Object data, Object target, int kind, boolean overloadMarker) {
    this.kind = kind;
    this.data = data;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0:
        {
          // The gate yields the InterstitialBuilder, and the Context given to AdController.init
          // arrives here as data.
          AdController adController = (AdController) target;
          ((InterstitialBuilder) adController.initGate.get()).preloadFor((Context) data);
        }
        return;
      case 1:
        {
          ReferrerState state = (ReferrerState) target;
          final AppBrainPrefs prefs = AppBrainPrefs.instance;
          PreferencesReader reader = Preferences.of(prefs.defaultPrefs);
          // The stored attempt count and any stored referrer are restored first, so a referrer
          // saved by an earlier run is reused without connecting again.
          state.attempts = reader.getInt("install_referrer_attempts", 0);
          String referrerUrl = reader.getString("install_referrer", null);
          if (referrerUrl != null) {
            // Timestamps missing from the prefs default to 0.
            state.referrer =
                new InstallReferrer(
                        referrerUrl,
                        reader.getInt("referrer_click_timestamp", 0),
                        reader.getInt("install_begin_timestamp", 0));
          }
          if (state.referrer == null) {
            int attempts = state.attempts;
            // At most five connections are tried across runs; once the stored count reaches 5 the
            // code goes straight to notifying listeners, with null when no referrer was stored.
            if (attempts < 5) {
              Context context = (Context) data;
              // Update the attempts count.
              state.attempts = attempts + 1;
              // The raised count is committed before connecting, so a connection that throws or
              // never reports back still uses up one of the five attempts.
              PreferencesReader attemptsReader = Preferences.of(prefs.defaultPrefs);
              PreferencesEditor editor = new PreferencesEditor(attemptsReader);
              editor.putInt("install_referrer_attempts", state.attempts);
              AppBrainPrefs.commit(editor);
              try {
                SystemClock.elapsedRealtime();
                // A null Context becomes an exception so it is handled by the same catch as
                // connection failures.
                if (context == null) {
                  throw new IllegalArgumentException("Please provide a valid Context.");
                }
                ReferrerClient referrerClient = new ReferrerClient(context);
                // This path returns without counting down the latch or notifying listeners; the
                // state, context and client are handed to the EventReporter given to connect.
                referrerClient.connect(new EventReporter(state, context, referrerClient));
                return;
              } catch (Throwable t) {
                // Only a missing class is reported as an absent dependency; any other failure is
                // logged at debug level. Both paths return without releasing the latch.
                if (!(t instanceof NoClassDefFoundError) && !(t instanceof ClassNotFoundException)) {
                  Logger.debug("conn installref", t);
                  return;
                }
                // The install referrer dependency is missing, log an error.
                ErrorLogger.getInstance().log(ErrorLogger.createReport(1));
                Log.println(Log.ERROR, "AppBrain",
                    "Couldn't find referrer API dependency. Please check https://bit.ly/2LjzK2N for the correct AppBrain SDK setup.");
                return;
              }
            }
          }
          // Reached when a referrer was already stored or the attempts are spent: waiters on the
          // latch are released, then each listener gets the referrer URL, or null when none is
          // known.
          state.latch.countDown();
          // The listener list is locked during iteration so other threads cannot change it
          // mid-loop.
          synchronized (state.listeners) {
            for (ReferrerCallback cb : (ArrayList<ReferrerCallback>) state.listeners) {
              cb.onResult(state.referrer == null ? null : state.referrer.url);
            }
          }
        }
        return;
      case 2:
        ((AdViewHolder) target).refresh();
        ((AdViewHolder) target).shown = true;
        // With the flag off the view is forced visible, which makes the check below false; showAd
        // is then only reached when the flag is active, the host fragment is not hidden and the
        // view is still not visible.
        if (!FeatureFlags.isActive()) {
          ((AdViewHolder) target).adView.setVisibility(View.VISIBLE);
        }
        if (!((AdViewHolder) target).host.isHidden()
            && ((AdViewHolder) target).adView.getVisibility() != View.VISIBLE) {
          Activity visibilityActivity = ((AdViewHolder) target).host.getActivity();
          String url = (String) data;
          // data carries the URL checked by canShow together with the host activity and the
          // holder's slot.
          if (AdUtil.canShow(visibilityActivity, url, ((AdViewHolder) target).slot)) {
            ((AdViewHolder) target).showAd();
          }
        }
        return;
      case 3:
        {
          // Polls every tracked package. Stage 0 waits for the package to show up, stage 1 waits
          // for it to disappear, and entries older than 26 hours are reported and dropped; the
          // smallest next delay across all entries goes to SendEventsTask.
          EventReporter reporter = (EventReporter) target;
          InstallTrackingMap pendingInstalls =
              (InstallTrackingMap) ((MultiTypeHolder) reporter.holder).payload;
          pendingInstalls.size();
          long now = System.currentTimeMillis();

          long earliestNextCheck = Long.MAX_VALUE;
          // Iterate over a copy, entries are replaced and removed on the way.
          for (Iterator<Map.Entry<String, AppConfig>> iterator =
              new HashSet(pendingInstalls.entrySet()).iterator();
              iterator.hasNext(); ) {
            final Map.Entry<String, AppConfig> entry = iterator.next();
            String trackedPackage = entry.getKey();
            AppConfig status = entry.getValue();
            long age = now - status.firstSeenMs;
            if (age < 0) {
              // The first seen time was in the future, reset it to now.
              MessageBuilder builder = (AppStatusBuilder) status.toBuilder();
              builder.copyOnWrite();
              AppConfig pending = (AppConfig) builder.instance;
              // bitFields records which fields are set, and bit 2 goes with firstSeenMs here.
              pending.bitFields |= 2;
              pending.firstSeenMs = now;
              status = (AppConfig) builder.build();
              // The corrected entry is written back so later polls keep the new timestamp; age 0
              // then selects the 30 s poll interval.
              pendingInstalls.put(trackedPackage, status);
              age = 0;
            }

            int stage = status.stage;
            // Whether installTime has already been looked up.
            boolean lookedUp;
            Long installTime;
            stages:
            {
              // Stage 0: once PackageCache finds the package, an event of type 2 carrying its
              // install time and the time since first seen is queued on InstallLog's reporter, and
              // the entry moves to stage 1.
              if (stage == 0) {
                PackageInfo packageInfo = PackageCache.getInfo(trackedPackage);
                installTime = packageInfo == null ? null : packageInfo.firstInstallTime;
                if (installTime != null) {
                  String timeSince = MultiTypeHolder.formatTimeDelta(status.firstSeenMs, age);
                  MessageBuilder eventBuilder =
                      EventReporter.create(trackedPackage, 2, status.source, timeSince);
                  long installTimeValue = installTime;
                  eventBuilder.copyOnWrite();
                  InstallEvent event = (InstallEvent) eventBuilder.instance;
                  event.bitFields |= 0x100;
                  event.installTime = installTimeValue;
                  EventReporter installReporter = InstallLog.reporter;
                  InstallEvent builtEvent = (InstallEvent) eventBuilder.build();
                  ((List) installReporter.items).add(builtEvent);
                  AppStatusBuilder statusBuilder = (AppStatusBuilder) status.toBuilder();
                  statusBuilder.setStage(1);
                  status = (AppConfig) statusBuilder.build();
                  pendingInstalls.put(trackedPackage, status);

                  EventPrefs sharedConfig = ConfigHolder.sharedConfig;
                  EventPrefs.incrementCounter("ow_inst");
                  // Entries whose extras hold as=1 also get a package load. With the defaults
                  // asmd=900 s and asmind=60 s, an install found at age 20 s schedules a
                  // BackgroundTask in 40 s, one found at 90 s loads at once, and one found at 900
                  // s or later gets nothing.
                  if (TextUtils.equals(AdUtil.getString(status.extras, "as"), "1")) {
                    long backgroundCheckMaxDelay = EventPrefs.getIntPref("asmd", 900) * 1000L;
                    long backgroundCheckInterval = EventPrefs.getIntPref("asmind", 60) * 1000L;
                    if (age < backgroundCheckMaxDelay) {
                      long nextDelay = backgroundCheckInterval - age;
                      if (nextDelay <= 0) {
                        PackageCache.load(trackedPackage);
                      } else {
                        ActivityUtil.postDelayed(new BackgroundTask(trackedPackage, 1), nextDelay);
                      }
                    }
                  }
                  // lookedUp stays true, so the expiry branch further down reuses this installTime
                  // instead of querying again.
                  lookedUp = true;
                  break stages;
                }
                // The package is still absent; installTime is null and marked as looked up, so the
                // expiry branch reports it as not installed without a second query.
                lookedUp = true;
              } else {
                lookedUp = false;
                installTime = null;
              }
              // Stage 1: the package was found earlier. If it is gone now, an event of type 3 is
              // logged and the entry moves to stage 2, which this block no longer checks but which
              // keeps being polled until it expires.
              if (stage == 1) {
                // If we haven't looked up yet, do it now.
                if (!lookedUp) {
                  PackageInfo packageInfo = PackageCache.getInfo(trackedPackage);
                  installTime = packageInfo == null ? null : packageInfo.firstInstallTime;
                  lookedUp = true;
                }
                if (installTime == null) {
                  String timeSince = MultiTypeHolder.formatTimeDelta(status.firstSeenMs, age);
                  InstallLog.reporter
                      .log(3, trackedPackage, status.source, timeSince, false);
                  AppStatusBuilder statusBuilder = (AppStatusBuilder) status.toBuilder();
                  statusBuilder.setStage(2);
                  status = (AppConfig) statusBuilder.build();
                  pendingInstalls.put(trackedPackage, status);
                }
              }
            }

            long nextPollDelay;
            // Polling backs off with age: under 5 min every 30 s, under 15 min every 2 min, under
            // 1 h every 5 min, and under 26 h every 30 min. For example, an age of 10 min gives
            // 120000 ms.
            if (age < 300000L) {
              nextPollDelay = 30000L;
            } else if (age < 900000L) {
              nextPollDelay = 120000L;
            } else if (age < 3600000L) {
              nextPollDelay = 300000L;
            } else if (age < 93600000L) {
              nextPollDelay = 1800000L;
            } else {
              // Past 26 hours an event of type 4 records whether the package is installed now,
              // querying only if this poll has not already done so, and the entry is removed.
              String timeSince = MultiTypeHolder.formatTimeDelta(status.firstSeenMs, age);
              EventReporter installReporter = InstallLog.reporter;
              String source = status.source;
              if (!lookedUp) {
                PackageInfo packageInfo = PackageCache.getInfo(trackedPackage);
                installTime = packageInfo == null ? null : packageInfo.firstInstallTime;
              }
              installReporter.log(4, trackedPackage, source, timeSince, installTime != null);
              pendingInstalls.remove(trackedPackage);
              // We've been waiting for over a day, let's stop with this.
              nextPollDelay = Long.MAX_VALUE;
            }
            // The soonest poll that any entry needs decides when the next check runs.
            earliestNextCheck = Math.min(earliestNextCheck, nextPollDelay);
          }

          if (earliestNextCheck != Long.MAX_VALUE) {
            Long.toString(earliestNextCheck);
          }
          // With no entry left to poll, -1 is passed on instead of Long.MAX_VALUE.
          if (earliestNextCheck == Long.MAX_VALUE) {
            earliestNextCheck = -1;
          }
          // data is handed on as a Runnable together with the delay.
          new SendEventsTask(reporter, earliestNextCheck, (Runnable) data).execute(new Void[0]);
        }
        return;
      case 4:
        {
          // Removes the activity from the reporter's set. When the set becomes empty, the current
          // time is stored under usrcmbtr_timestamp, but only if no timestamp was stored before,
          // so the first such moment is kept.
          EventReporter reporter = (EventReporter) target;
          ((HashSet) reporter.items).remove((Activity) data);
          if (((HashSet) reporter.items).isEmpty()) {
            EventPrefs sharedConfig = ConfigHolder.sharedConfig;
            PreferencesReader reader = Preferences.of(AppBrainPrefs.instance.defaultPrefs);
            long lastActivity = reader.getLong("usrcmbtr_timestamp", 0L);
            if (lastActivity == 0) {
              PreferencesEditor editor = new PreferencesEditor(reader);
              editor.putLong(
                  "usrcmbtr_timestamp", System.currentTimeMillis());
              AppBrainPrefs.commit(editor);
            }
          }
        }
        return;
      case 5:
        queryInstalledPackages();
        return;
      case 6:
        checkInstalledApps();
        return;
      case 7:
        {
          // Shows the alert as a tagged AlertDialogFragment unless the activity is finishing.
          Activity alertDialogActivity = (Activity) data;
          if (!ActivityUtil.isFinishing(alertDialogActivity)) {
            FragmentManager fragmentManager = alertDialogActivity.getFragmentManager();
            try {
              // Flushing pending transactions first lets findFragmentByTag see fragments that were
              // added but not yet executed; if flushing throws, nothing is shown.
              fragmentManager.executePendingTransactions();
            } catch (RuntimeException e) {
              Logger.warn("appalertdialog executept", e);
              return;
            }

            AlertMessage msg = (AlertMessage) target;
            // The tag includes the alert id, so the same alert is never added twice while its
            // fragment exists.
            String tag =
                "appbrain.internal.AppAlertDialogManager"
                    + msg
                    .id;
            if (fragmentManager.findFragmentByTag(tag) == null) {
              Bundle arguments = new Bundle();
              // The fragment receives the alert serialized under the Alert key.
              arguments.putByteArray(
                  "Alert",
                  msg.toBytes());
              Fragment fragment = new AlertDialogFragment(0);
              fragment.setArguments(arguments);
              FragmentTransaction ft = fragmentManager.beginTransaction();
              ft.add(fragment, tag);
              try {
                // commitAllowingStateLoss lets the add go through even after the state was saved;
                // an IllegalStateException is swallowed and the alert is simply not shown.
                ft.commitAllowingStateLoss();
              } catch (IllegalStateException ignored) {
              }
            }
          }
        }
        return;
      case 8:
        {
          Activity activity = (Activity) data;
          boolean finishing = ActivityUtil.isFinishing(activity);
          Bundle arguments = (Bundle) target;
          // A finishing activity, or a show call that throws IllegalStateException, sends the same
          // arguments to AppBrainActivity.d instead.
          if (!finishing) {
            AppBrainFragment fragment = new AppBrainFragment();
            fragment.setArguments(arguments);
            try {
              fragment.show(activity.getFragmentManager(), "AppBrainFragment");
              return;
            } catch (IllegalStateException ignored) {
            }

          }
          // Fall back to the activity when the dialog can't be shown.
          AppBrainActivity.d(activity, arguments);
        }
        return;
      case 9:
        {
          // onPostExecute runs only while the task's done flag is still false; state is set to 3
          // either way.
          OneShotTask task = (OneShotTask) target;
          if (!task.done.get()) {
            task.onPostExecute(data);
          }
          task.state = 3;
        }
        return;
      case 10:
        {
          // With a null callback the loaded typeface is dropped.
          TypefaceCallback callback =
              ((InputContentInfoHolder) data).callback;
          if (callback != null) {
            callback.onTypefaceLoaded((Typeface) target);
          }
        }
        return;
      default:
        {
          // Any other kind treats data as a ResultHandler and the target as the value it handles.
          ResultHandler handler = (ResultHandler) data;
          handler.handle(target);
        }
        return;
    }
  }

  /**
   * Parses the package list in data and splits its packages into installed ones, which are only
   * counted, and missing ones, which are kept with the installer at the same index. It records a
   * reason on the target's status request and then publishes the snapshot.
   */
  private void checkInstalledApps() {
    AdPackageList packageList = InstalledAppCheck.parsePackageList((String) data);

    final Snapshot snapshot = new Snapshot();
    snapshot.items = new ArrayList<String>();
    snapshot.extras = new ArrayList<String>();
    // ready stays true unless parsing fails; a null list yields an empty, not-ready snapshot with
    // the reason error.
    snapshot.ready = true;

    if (packageList == null) {
      MessageBuilder statusBuilder = InstalledAppCheck.statusRequest((InstalledAppCheck) target);
      statusBuilder.copyOnWrite();
      AdRequestStatus status = (AdRequestStatus) statusBuilder.instance;
      status.bitFields |= 2;
      status.reason = "error";
      snapshot.ready = false;
    } else {
      MessageBuilder statusBuilder = InstalledAppCheck.statusRequest((InstalledAppCheck) target);
      String label = packageList.label;
      statusBuilder.copyOnWrite();
      AdRequestStatus status = (AdRequestStatus) statusBuilder.instance;
      label.getClass(); // rejects null
      status.bitFields |= 2;
      status.reason = label;
      for (int i = 0; i < packageList.packages.size(); ++i) {
        String pkg = packageList.packages.get(i);
        PackageInfo info = PackageCache.getInfo(pkg);
        if (info != null) {
          ++snapshot.count;
        } else {
          snapshot.items.add(pkg);
          // installers is read at the same index as packages, so it must be at least as long as
          // packages.
          snapshot.extras.add(packageList.installers.get(i));
        }
      }
    }

    // Setting the snapshot and calling notifyAll under the Snapshot class lock wakes any thread
    // waiting on that lock for the result.
    synchronized (Snapshot.class) {
      InstalledAppCheck.setSnapshot((InstalledAppCheck) target, snapshot);
      Snapshot.class.notifyAll();
    }
  }

  /**
   * Refreshes the shared installed-package list at most once a minute, tallies every package with
   * its installer into PackageStats, adds three probe bits, and passes the resulting snapshot to
   * the callback in data.
   */
  private void queryInstalledPackages() {
    long now = SystemClock.elapsedRealtime();
    int flags;
    // The PackageCache class lock serializes refreshes of the shared list and of its load time.
    synchronized (PackageCache.class) {
      List cached = PackageCache.installedPackages;
      flags = 0;
      // Reload the package list at most once a minute.
      if (cached == null || PackageCache.loadedAt < now - 60000L) {
        // For example, a list loaded at 10000 ms elapsed is kept for a call at 65000 ms (10000 is
        // not below 5000) and reloaded for a call at 75000 ms.
        try {
          List<PackageInfo> installedPackages =
              Logger.getContext().getPackageManager().getInstalledPackages(0);
          PackageCache.installedPackages = installedPackages;
          if (PackageCache.tracker != null && installedPackages != null) {
            installedPackages.size();
          }
          PackageCache.loadedAt = now;
        } catch (Throwable t) {
          t.printStackTrace();
          if (PackageCache.tracker != null) {
            ErrorLogger errorLogger = ErrorLogger.getInstance();
            ErrorReportBuilder reportBuilder = ErrorLogger.createReport(4);
            String message = t.getMessage();
            reportBuilder.copyOnWrite();
            ErrorReport report = (ErrorReport) reportBuilder.instance;
            if (message != null) {
              report.bitFields |= 0x10;
              report.message = message;
            }
            errorLogger.log(reportBuilder);
          }
        }
      }
    }

    List cachedPackages = PackageCache.installedPackages;
    // A list that was never loaded counts as empty.
    List pis = cachedPackages == null ? Collections.emptyList() : cachedPackages;
    ReferrerCallback callback = (ReferrerCallback) data;
    PackageSnapshot snapshot = (PackageSnapshot) target;
    // Counting starts from the installTime of the snapshot passed in as target.
    PackageStats stats = new PackageStats(snapshot.installTime);

    PackageManager pm = PackageCache.getPackageManager();
    int failures = 0;
    boolean complete = true;
    // Errors while fetching an installer are skipped for the first two packages that fail.
    for (Object item : pis) {
      PackageInfo pi = (PackageInfo) item;
      try {
        String installer = pm.getInstallerPackageName(pi.packageName);
        stats.countPackage(pi, installer);
      } catch (Throwable t) {
        ++failures;
        if (failures == 3) {
          Logger.warn("vectorfeed", t);
          // Three failures: give up and hand back the unchanged snapshot.
          complete = false;
          break;
        }
      }
    }

    // flags gains 1 when the named preferences file holds any entry, and 2 and 4 when each named
    // class loads. For example, stored entries plus only the second class give 5.
    if (complete) {
      if (Logger.getContext()
          .getSharedPreferences(StringTable.lookup(StringTable.PREFS_NAME), Context.MODE_PRIVATE)
          .getAll().size() > 0) {
        flags = 1;
      }
      String firstClassName = StringTable.lookup(StringTable.CLASS_NAME_ONE);
      try {
        Class.forName(firstClassName);
        flags |= 2;
      } catch (Throwable e) {
        // ignore
      }

      String secondClassName = StringTable.lookup(StringTable.CLASS_NAME_TWO);
      try {
        Class.forName(secondClassName);
        flags |= 4;
      } catch (Throwable e) {
        // ignore
      }

      // The stats' own array is modified, not a copy: index 1 takes the flags, and the array goes
      // into the new snapshot with the counts.
      int[] flagBits = stats.codeCounts;
      flagBits[1] = flags;
      snapshot = new PackageSnapshot(
          stats.firstInstall, stats.count, stats.weekCount, stats.monthCount, flagBits);
    }
    // The callback always gets a snapshot: the rebuilt one, or after three failures the one that
    // came in as target.
    callback.onResult(snapshot);
  }

}
