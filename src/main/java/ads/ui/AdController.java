package ads.ui;

import android.content.Context;
import android.util.Log;

import common.AppBrainPrefs;
import common.InitGate;
import common.Logger;

import functions.IndexedSupplier;

import reporting.EventReporter;

/**
 * Holds an AdConfig and preloads the interstitial from initGate.
 */
public final class AdController {
  public final InitGate initGate = new InitGate(new IndexedSupplier(27, this));

  /**
   * Volatile, so a change made on one thread is seen by others without locking.
   */
  public volatile boolean enabled;

  public final AdConfig config;

  public AdController(AdConfig config) {
    this.enabled = true;
    this.config = config;
  }

  /**
   * Preloads the interstitial for the given context, on the prefs handler when it accepts the
   * task, otherwise right away.
   */
  public final void init(final Context context) {
    AppBrainPrefs prefs = AppBrainPrefs.instance;
    DispatchTask task = new DispatchTask(this, 0, context);
    // This is only a warning: the task is still posted or run when the init state is not 1.
    Logger.warnIf("AppBrainPrefs init not called", prefs.initState != 1);
    if (!EventReporter.tryPost(prefs.handler, task)) {
      task.run();
    }
  }

  /**
   * Sets the ad id used for interstitials; ids that are not interstitial are rejected.
   */
  public final void setInterstitialAd(AdId adId) {
    // A null id is accepted and clears the setting; only non-interstitial ids are refused.
    if (adId != null && !adId.interstitial) {
      String message =
          "Cannot set non-interstitial adId " + adId + " on InterstitialBuilder. AdId was not set.";
      Logger.error(message);
      Log.println(Log.ERROR, "AppBrain", message);
      return;
    }
    this.config.adHolder = adId;
  }
}
