package ad.interstitial;

import ads.ui.AdEnumNames;
import ads.ui.AdId;
import ads.ui.AdEventListener;
import ads.ui.MultiTypeHolder;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import app.banner.AdFrequencyPolicy;
import app.mediation.AdBlocklist;
import app.mediation.InterstitialLoader;
import app.mediation.AdRegistry;
import app.mediation.InterstitialTask;
import proto.AdSettings;
import messages.DeviceInfo;
import common.ActivityUtil;
import common.Logger;
import util.TaskRunner;

/**
 * Used internally to preload an interstitial for immediate display.
 */
public final class InterstitialBuilder {
  
  /**
   * Back-off holders are static, shared by all builders, and keyed by ad id.
   */
  public static final MultiTypeHolder preloadDelay = new MultiTypeHolder(1);
  public static final MultiTypeHolder readyDelay = new MultiTypeHolder(1);

  public final InterstitialOptions initialAd;
  public final Runnable onDismissRunnable;
  public final AdEventListener callback;
  public final boolean autoPreload;
  public final AdSettings adRequest;
  public final Handler handler = new Handler(Looper.getMainLooper());
  public final ScheduledAdTask preloadRunnable = new ScheduledAdTask(this, 0);

  public InterstitialOptions currentAd;
  public long lastPreloadTime;
  public InterstitialLoader preloadTask;
  public MultiTypeHolder listener;
  public boolean preloadRequested;
  public Activity activity;

  /**
   * States used: 1 idle, 2 mediated load running, 3 preloaded, 4 waiting out back-off, 5 showing
   * preloaded, 6 showing unpreloaded, 7 showing with a preload queued.
   */
  public int state = 1;

  /**
   * @param callback An optional callback that is notified of preload results.
   * @param autoPreload If true, a mediated interstitial may be preloaded.
   */
  public InterstitialBuilder(InterstitialOptions initialAd, AdSettings adRequest,
      AdEventListener callback, boolean autoPreload) {
    this.initialAd = initialAd;
    this.currentAd = initialAd;
    this.adRequest = adRequest;
    this.onDismissRunnable = null;
    this.callback = callback;
    this.autoPreload = autoPreload;
  }

  /**
   * Starts loading the interstitial so that it can be displayed when ready.
   */
  public void preload() {
    preloadRequested = true;
    if (state == 2 || state == 3 || state == 4 || state == 7) {
      Log.println(Log.WARN, "AppBrain",
          "Interstitial already preloaded, ignoring preload");
      return;
    }
    if (state == 5 || state == 6) {
      // Don't preload while the ad is displaying; state 7 makes the
      // dismissal trigger a new preload.
      Log.println(Log.INFO, "AppBrain",
          "Interstitial is showing, preload is scheduled for when interstitial is closed.");
      setState(7);
      return;
    }
    
    long remainBackoff1 = preloadDelay.getRemainingBackoff(currentAd.adId);
    long remainBackoff2 = readyDelay.getRemainingBackoff(currentAd.adId);
    // Waits for the longer of the two back-offs. For example, 3000 ms and 8000 ms give an 8 sec
    // delay.
    long delay = Math.max(remainBackoff1, remainBackoff2);
    if (delay > 0) {
      Log.println(Log.INFO, "AppBrain", "Scheduling preload in "
          + (double) delay / 1000.0 + " sec.");
      // Retry once the back-off time has passed.
      setState(4);
      handler.postDelayed(preloadRunnable, delay);
      return;
    }

    lastPreloadTime = System.currentTimeMillis();
    AdId networkAd = InterstitialOptions.validateAdId(currentAd.adId);
    // Resetting to initialAd drops analytics appended by an earlier tryPreload.
    currentAd = this.initialAd;
    // A mediated loader is started in the background only when autoPreload is set and the
    // blocklist reports the id. Otherwise tryPreload runs directly.
    if (autoPreload && AdBlocklist.INSTANCE.isBlocked(networkAd)) {
      setState(2);
      // Must run before the loader is built, so the loader gets the fresh listener and any older
      // loader is destroyed.
      resetListener();
      InterstitialLoader loader = new InterstitialLoader(activity, networkAd, 
          AdRegistry.getInstance().buildAdKey(networkAd, 1), listener);
      preloadTask = loader;
      TaskRunner.shared.execute(new InterstitialTask(loader, 0));
      return;
    }
    tryPreload(null);
  }

  /**
   * Removing preloadRunnable first keeps at most one delayed preload pending.
   */
  public void setState(int state) {
    handler.removeCallbacks(preloadRunnable);
    this.state = state;
  }
  
  public synchronized void preloadFor(Context context) {
    Activity activity = ActivityUtil.getActivity(context);
    // One builder serves one activity. A second activity fails the verify.
    boolean activitiesCorrect = this.activity == null || this.activity == activity;
    Logger.verify("InterstitialBuilder used with multiple activities", activitiesCorrect);
    this.activity = activity;
    preload();
  }

  public synchronized boolean show(Context context, AdSettings settings,
      double popupRate, DeviceInfo reason) {
    boolean tryFallback = false;
    Activity activity = ActivityUtil.getActivity(context);
    boolean activitiesCorrect = this.activity == null || this.activity == activity;
    Logger.verify("InterstitialBuilder used with multiple activities", activitiesCorrect);
    this.activity = activity;
    int state = this.state;
    if (state == 2 || state == 4) {
      // Don't show this interstitial because it's still loading.
      Log.println(Log.INFO, "AppBrain",
          "Interstitial is still preloading.");
      tryFallback = true;
    } else if (isShowing()) {
      // Don't show this interstitial because it's already displaying.
      Log.println(Log.INFO, "AppBrain",
          "Interstitial is already showing.");
      tryFallback = true;
    } else {
      long remainBackoff1 = preloadDelay.getRemainingBackoff(currentAd.adId);
      long remainBackoff2 = readyDelay.getRemainingBackoff(currentAd.adId);
      long delay = Math.max(remainBackoff1, remainBackoff2);
      if (delay > 0) {
        // Don't show this interstitial because it is within the back-off time.
        Log.println(
            Log.INFO,
            "AppBrain",
            "Interstitial will be ready again in "
                + (double) delay / 1000.0 + " sec.");
        tryFallback = true;
      } else {
        boolean lastPreloaded = state == 3;
        if (!lastPreloaded) {
          // The interstitial isn't preloaded, so preload it now and go on.
          Log.println(Log.INFO, "AppBrain",
              "Interstitial is not yet preloaded. Preloading now.");
          currentAd = this.initialAd;
          lastPreloadTime = 0;
          // If the frequency policy refuses this preload, nothing is shown and the fallback runs.
          tryFallback = !tryPreload("not_preloaded");
        } 
        if (!tryFallback) {
          Logger.verify("Wrapped listener should always be initialized", listener != null);
          
          // Without a preloaded mediated ad, the offer has to be recorded first.
          boolean offerOk = preloadTask != null;
          if (!offerOk) {
            offerOk = SyncScheduler.cache.tryRecordOffer(settings, lastPreloadTime);
          }
          
          if (offerOk) {
            // State 6 marks a show without preload, which onDismissed uses to decide on a forced
            // preload.
            setState(lastPreloaded ? 5 : 6);
            InterstitialShowTask runnable =
                new InterstitialShowTask(
                    this.activity, settings != null, currentAd, listener, preloadTask,
                    popupRate, reason);
            ActivityUtil.postToMain(runnable);
          } else {
            tryFallback = true;
          }
        }
      }
    }

    if (tryFallback) {
      // Nothing was shown, so run the dismiss callback right away.
      if (onDismissRunnable != null) {
        ActivityUtil.postToMain(onDismissRunnable);
      }
      return false;
    }
    return true;
  }

  /**
   * Returns false when the frequency policy refuses, leaving state 1 with a back-off. On success
   * it clears the back-off and leaves state 3. The callback is told on the main thread: mode 2 on
   * failure, 1 on success.
   */
  public boolean tryPreload(String name) {
    MultiTypeHolder backoff = InterstitialBuilder.preloadDelay;
    if (!AdFrequencyPolicy.shouldShowAd("last_intload_time", adRequest)) {
      setState(1);
      resetListener();
      backoff.backOff(currentAd.adId);
      if (callback != null) {
        ScheduledAdTask r = new ScheduledAdTask(this, 2);
        ActivityUtil.postToMain(r);
      }
      return false;
    }
    setState(3);
    resetListener();
    // Appends the name once with "&". For example, "a=1" plus "not_preloaded" gives
    // "a=1&not_preloaded". It is skipped if already contained.
    if (!TextUtils.isEmpty(name)
        && (currentAd.customAnalytics == null
        || !currentAd.customAnalytics.contains(name))) {
      String analytics = currentAd.customAnalytics;
      String combined = TextUtils.isEmpty(analytics) ? name : analytics + "&" + name;
      currentAd = new InterstitialOptions(currentAd, combined);
    }
    backoff.resetBackOff(currentAd.adId);
    if (callback != null) {
      ScheduledAdTask r = new ScheduledAdTask(this, 1);
      ActivityUtil.postToMain(r);
    }
    return true;
  }

  public boolean isShowing() {
    int state = this.state;
    return state == 5 || state == 6 || state == 7;
  }

  /**
   * Called after the interstitial has been dismissed.
   */
  public synchronized boolean onDismissed(AdEventListener listener) {
    // Each resetListener creates a new listener, so this identity check discards callbacks from
    // earlier preloads.
    if (listener != this.listener) {
      // Ignore callbacks from an outdated listener.
      return false;
    }
    if (!isShowing()) {
      String stateName = AdEnumNames.stateName(state);
      Logger.logError("Unexpected state in onInterstitialDismissed: " + stateName);
      return false;
    }
    int lastState = state;
    setState(1);
    // Only states 5, 6 and 7 reach here, and state is already 1, so preload() starts fresh.
    if (lastState == 7) {
      // A preload was requested while the ad was showing.
      preload();
    } else if (lastState == 6 && preloadRequested) {
      // The ad was shown without being preloaded, but a preload was
      // requested before, so preload it now.
      Log.println(Log.WARN, "AppBrain",
          "Preloaded InterstitialBuilder is being reused unpreloaded, forcing preload now.");
      preload();
    }
    return true;
  }

  /**
   * Replaces the listener and schedules destruction of any pending mediated loader.
   */
  public void resetListener() {
    listener = new MultiTypeHolder(3, this);
    InterstitialLoader task = preloadTask;
    if (task != null) {
      task.scheduleDestroy();
      preloadTask = null;
    }
  }
}
