/*
 * Idle-time handler that registers the alert service under "AppAlertService" and then shows the
 * alert in a new AlertWebDialog on the activity. It skips the dialog when an entry in
 * activeDialogs already belongs to that activity, or when the fragment manager already holds a
 * fragment under the alert tag. It always returns false, so the message queue removes it after one
 * run.
 */
package ad.interstitial;

import android.app.Activity;
import android.app.FragmentManager;
import android.graphics.Rect;
import android.os.MessageQueue;
import android.view.Window;
import app.banner.AdPreloader;
import proto.AlertMessage;

public final class AlertIdleHandler implements MessageQueue.IdleHandler {
  public final Activity activity;
  public final AlertMessage alert;
  public final AlertService registry;

  public AlertIdleHandler(Activity activity, AlertMessage alert, AlertService registry) {
    this.activity = activity;
    this.alert = alert;
    this.registry = registry;
  }

  @Override
  public boolean queueIdle() {
    AlertRegistry.alertsByName.put("AppAlertService", registry);
    // Don't show the alert if this activity already owns an alert dialog.
    for (AlertWebDialog ad : AlertRegistry.activeDialogs) {
      if (ad.getOwnerActivity() == activity) {
        return false;
      }
    }
    
    // And we don't want to re-show the alert if the dialog is already showing
    // on this activity.
    FragmentManager fm = activity.getFragmentManager();
    if (fm.findFragmentByTag("appbrain.internal.AppAlertWebViewManager") 
        == null) {
      
      AlertWebDialog ad = new AlertWebDialog(alert, activity);
      // The dialog is added before loading starts, so a later idle pass on this activity stops at
      // the ownership check.
      AlertRegistry.activeDialogs.add(ad);
      ad.loader =
          new AdPreloader(activity, alert, registry, ad);
      // The WebView is laid out at the window's visible display size before the dialog is
      // attached.
      if (ad.webView != null) {
        Rect r = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(r);
        ad.webView.layout(0, 0, r.width(), r.height());
      }
      AlertWebDialog.attach(ad);
    }
    return false;
  }
}
