/*
 * Runnable that launches through DefaultConfig.DEFAULT with code 2 and a LaunchParams built for
 * the activity; mode 0 passes true as the LaunchParams flag, and any other mode passes false.
 */
package ad.interstitial;

import android.app.Activity;
import launch.LaunchParams;

public final class ActivityShowTask implements Runnable {
  
  public final int mode;
  public final Activity activity;

  public ActivityShowTask(Activity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public void run() {
    switch (mode) {
      default:
        LaunchParams launchParams = new LaunchParams(activity, false);
        DefaultConfig.DEFAULT.launch(activity, 2,
                launchParams);
        break;
      case 0:
        launchParams = new LaunchParams(activity, true);
        DefaultConfig.DEFAULT.launch(activity, 2,
                launchParams);
        break;
    }
  }
}
