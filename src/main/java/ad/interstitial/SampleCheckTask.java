/*
 * Background task that reads a settings value and then enables sampling only when that value is at
 * least 5000. It draws against the "bmedsample" or "bsample" rate, picked by config.animated,
 * clamped to 0–1 and defaulting to 1.0. The resulting Boolean goes to the callback.
 */
package ad.interstitial;

import common.Logger;
import common.OneShotTask;
import common.ReferrerCallback;

public final class SampleCheckTask extends OneShotTask {

  public final AdViewState owner;
  public final ReferrerCallback callback;

  public SampleCheckTask(AdViewState owner, ResultHandler callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public Object doInBackground() {
    return Logger.getSettings().getValue();
  }

  @Override
  public void onPostExecute(Object data) {
    int sdkVersion = (Integer) data;
    boolean enabled = false;
    // For example, a value of 4999 always yields false; with a rate of 0.25, about one call in
    // four yields true.
    if (sdkVersion >= 5000) {
      enabled = Math.random() < Math.max(0, Math.min(1, 
          owner.config.animated
              ? ConfigHolder.sharedConfig.getDoublePref("bmedsample", 1.0)
              : ConfigHolder.sharedConfig.getDoublePref("bsample", 1.0)));
    }
    callback.onResult(enabled);
  }
}
