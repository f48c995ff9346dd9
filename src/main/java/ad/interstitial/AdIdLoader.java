/*
 * Obtains the advertising ID and limit-ad-tracking flag, and keeps one lazily created loader per
 * process. The constructor creates the latch ready with a count of one and then queues a
 * BackgroundJob that receives this loader. fetchAdId binds to the identifier service and blocks
 * until ServiceConnector hands over the binder through a one-slot queue. It then makes two raw
 * binder transactions and unbinds after a successful bind.
 */
package ad.interstitial;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import advertising.AdvertisingInfo;
import common.Logger;
import common.OneShotTask;
import common.PackageCache;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Loads the advertising id.
 */
public final class AdIdLoader {
  public static AdIdLoader instance;
  public final CountDownLatch ready;
  /**
   * volatile, so a value written on one thread is visible to readers on other threads without
   * locking.
   */
  public volatile AdvertisingInfo info;

  public AdIdLoader() {
    ready = new CountDownLatch(1);
    BackgroundJob task = new BackgroundJob(2, this);
    OneShotTask.execute(task);
  }

  /**
   * synchronized, so concurrent first calls create only one loader and queue only one background
   * job.
   */
  public static synchronized AdIdLoader getInstance() {
    if (instance == null) {
      instance = new AdIdLoader();
    }
    return instance;
  }

  /**
   * Fetches the advertising id by binding to the identifier service directly.
   */
  public static AdvertisingInfo fetchAdId() throws PackageManager.NameNotFoundException, RemoteException, IOException, InterruptedException {
    final Context context = Logger.getContext();
    PackageManager packageManager = PackageCache.getPackageManager();
    // Throws NameNotFoundException when this package is not installed, which ends the call before
    // any binding.
    packageManager.getPackageInfo("com.android.vending", 0);
    // Capacity one: the connector puts a single binder, and take() below waits for it with no
    // timeout.
    final LinkedBlockingQueue queue = new LinkedBlockingQueue(1);
    ServiceConnector connection = new ServiceConnector(queue);
    Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
    intent.setPackage("com.google.android.gms");
    // A failed bind throws here, before the try, so unbindService is not called for a connection
    // that was never bound.
    if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
      throw new IOException("Error connecting to Google Play Services");
    }
    try {
      IBinder binder = (IBinder) queue.take();
      Parcel request = Parcel.obtain();
      Parcel response = Parcel.obtain();
      String id;
      try {
        request.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        // Transaction code 1 returns the ID string after the reply's exception header, and
        // readException rethrows any remote failure.
        binder.transact(1, request, response, 0);
        response.readException();
        id = response.readString();
      } finally {
        response.recycle();
        request.recycle();
      }
      boolean limitAdTracking = false;
      Parcel limitRequest = Parcel.obtain();
      Parcel limitResponse = Parcel.obtain();
      try {
        limitRequest.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        // This int is sent as the argument of transaction code 2, and a nonzero reply int means ad
        // tracking is limited.
        limitRequest.writeInt(1);
        binder.transact(2, limitRequest, limitResponse, 0);
        limitResponse.readException();
        limitAdTracking = limitResponse.readInt() != 0;
      } finally {
        limitResponse.recycle();
        limitRequest.recycle();
      }
      return new AdvertisingInfo(id, limitAdTracking);
    } finally {
      // Runs after success and after any exception following the bind, including an interrupted
      // take().
      context.unbindService(connection);
    }
  }
}
