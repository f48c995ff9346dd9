/*
 * Displays an interstitial and is posted to the main thread by InterstitialBuilder. It first tries
 * the winning mediated ad of a preloaded InterstitialLoader. If there is no loader, no unclaimed
 * winner, or the winner fails to open, it falls back to the FeatureFlags display paths, chosen by
 * ad type and up to two random draws.
 */
package ad.interstitial;

import adapters.AdapterHolder;
import ads.ui.AdEnumNames;
import ads.ui.AdEventListener;
import android.app.Activity;
import android.util.Log;
import app.mediation.AdErrorType;
import app.mediation.MediatedInterstitial;
import app.mediation.InterstitialLoader;
import app.mediation.AdRegistry;
import app.mediation.InterstitialState;
import app.mediation.InterstitialTimeoutTask;
import com.appbrain.mediation.AppBrainInterstitialAdapter;
import messages.DeviceInfo;
import slots.AdSlot;
import common.ActivityUtil;

import java.util.ArrayList;

public final class InterstitialShowTask implements Runnable {
  
  public final Activity activity;
  public final InterstitialOptions ad;
  public final AdEventListener pendingResult;
  public final boolean fromCache;
  public final InterstitialLoader pendingAd;
  public final DeviceInfo reason;
  public final double probability;

  public InterstitialShowTask(Activity activity, boolean fromCache,
      InterstitialOptions ad, AdEventListener result, InterstitialLoader task,
      double probability, DeviceInfo reason) {
    this.activity = activity;
    this.fromCache = fromCache;
    this.ad = ad;
    this.pendingResult = result;
    this.pendingAd = task;
    this.probability = probability;
    this.reason = reason;
  }

  @Override
  public void run() {
    if (pendingAd != null) {
      boolean shown = false;
      if (!pendingAd.destroyed) {
        AdSlot group = pendingAd.interstitials;
        MediatedInterstitial winner = null;
        // Take the group's winner once and destroy the other candidates.
        if (!group.flag && group.second != null) {
          for (MediatedInterstitial candidate : (ArrayList<MediatedInterstitial>) group.first) {
            if (candidate != group.second) {
              candidate.destroy();
            }
          }
          // Once flag is set, a later run on the same group finds no winner and goes straight to
          // the fallback paths.
          group.flag = true;
          winner = (MediatedInterstitial) group.second;
        }
        if (winner != null) {
          boolean opened = true;
          // Only a LOADED winner is opened; a winner in any other state counts as not opened.
          if (winner.state == InterstitialState.LOADED) {
            winner.state = InterstitialState.OPENING;
            Log.println(Log.DEBUG, "AppBrain", "Showing mediated interstitial from "
                + AdEnumNames.networkName(winner.ad.getNetwork()));
            AdapterHolder holder = winner.adapter;
            boolean showInterstitial;
            try {
              // Any exception from the adapter is handled the same way as a false return.
              showInterstitial = ((AppBrainInterstitialAdapter) holder.adapter).showInterstitial();
            } catch (Throwable e) {
              Log.println(Log.INFO, "AppBrain", "Error showing interstitial: "
                  + AdEnumNames.networkName(holder.network) + ", " + e);
              showInterstitial = false;
            }
            if (showInterstitial) {
              // Starts the timeout task after the winner's showTimeoutMillis once the adapter
              // reports it showed.
              ActivityUtil.postDelayed(new InterstitialTimeoutTask(winner, 1), winner.showTimeoutMillis);
            } else {
              // A failed show is reported to the winner, and control then reaches the fallback
              // paths below.
              winner.onFailed(AdErrorType.ERROR);
              opened = false;
            }
          } else {
            opened = false;
          }
          if (opened) {
            // markShown runs only for an ad that opened, keyed by the loader's adKey.
            AdRegistry.getInstance().markShown(pendingAd.adKey);
          }
          shown = opened;
        }
      }
      if (shown) {
        // The task returns here only when the mediated ad opened; in every other case it falls
        // through to the fallbacks.
        return;
      }
    }

    // Type 2 goes straight to showAd and type 3 always uses showAlt. Other types first draw
    // against probability, then against the "apppopup" rate (default 0.05), and use showAd when
    // both draws miss. For example, probability 0.3 and a draw of 0.2 send a PendingRequest.
    if (ad.type != 2) {
      if (ad.type == 3) {
        FeatureFlags.showAlt(activity, fromCache, ad, pendingResult);
        return;
      }
      if (Math.random() < probability) {
        // A null reason is replaced with SKIPPED_INTERSTITIAL.
        PendingRequest request = new PendingRequest(ad, reason != null ? reason : DeviceInfo.SKIPPED_INTERSTITIAL);
        request.result = pendingResult;
        FeatureFlags.showPending(activity, request);
        return;
      }
      double popupRate = ConfigHolder.sharedConfig.getDoublePref("apppopup", 0.05);
      if (Math.random() < popupRate) {
        FeatureFlags.showAlt(activity, fromCache, ad, pendingResult);
        return;
      }
    }
    FeatureFlags.showAd(activity, fromCache, ad, pendingResult, reason);
  }
}
