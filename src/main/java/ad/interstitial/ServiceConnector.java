/*
 * ServiceConnection that puts the bound service's binder into a queue given by the caller, so a
 * waiting thread can take it.
 */
package ad.interstitial;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public final class ServiceConnector implements ServiceConnection {
  public final LinkedBlockingQueue queue;

  public ServiceConnector(LinkedBlockingQueue queue) {
    this.queue = queue;
  }

  @Override
  public final void onServiceConnected(ComponentName name, IBinder service) {
    try {
      // put blocks while the queue is full, and if the thread is interrupted the binder is dropped
      // and a waiting take gets nothing from this call.
      queue.put(service);
    } catch (InterruptedException ignored) { }
  }

  @Override
  public final void onServiceDisconnected(ComponentName name) { }
}
