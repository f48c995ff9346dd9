package ad.interstitial;

import model.RequestInfo;
import proto.MessageBuilder;

public final class ActionTask implements Runnable {
  public final int action;
  public final com.appbrain.a.c_2 target;

  public ActionTask(com.appbrain.a.c_2 target, int action) {
    this.action = action;
    this.target = target;
  }

  @Override
  public final void run() {
    // action 0 calls a(); 1 sets bit 16 and flagged on the request, then calls b(); any other
    // value calls c().
    switch (action) {
      case 0:
        target.a();
        break;
      case 1:
        MessageBuilder builder = com.appbrain.a.c_2.a(target);
        // Called before the request is changed through builder.instance.
        builder.copyOnWrite();
        RequestInfo request = (RequestInfo) builder.instance;
        request.bitField |= 16;
        request.flagged = true;
        com.appbrain.a.c_2.c(target).b();
        break;
      default:
        com.appbrain.a.c_2.c(target).c();
        break;
    }
  }
}
