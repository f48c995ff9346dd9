/*
 * Runnable that applies one of three operations to an InstalledAppCheck, chosen by an int fixed at
 * construction, so the choice can be queued and run later on another thread.
 */
package ad.interstitial;

import com.appbrain.a.InstalledAppCheck;

import model.RequestInfo;
import proto.MessageBuilder;

public final class ActionTask implements Runnable {
  public final int action;
  public final InstalledAppCheck target;

  public ActionTask(InstalledAppCheck target, int action) {
    this.action = action;
    this.target = target;
  }

  @Override
  public final void run() {
    // action 0 calls start(); 1 sets bit 16 and flagged on the request, then calls b(); any other
    // value calls c().
    switch (action) {
      case 0:
        target.start();
        break;
      case 1:
        MessageBuilder builder = InstalledAppCheck.statusRequest(target);
        // copyOnWrite comes before the direct writes to builder.instance below, so keep that order
        // when adding more field edits.
        builder.copyOnWrite();
        RequestInfo request = (RequestInfo) builder.instance;
        request.bitField |= 16;
        request.flagged = true;
        InstalledAppCheck.callbackOf(target).b();
        break;
      default:
        InstalledAppCheck.callbackOf(target).c();
        break;
    }
  }
}
