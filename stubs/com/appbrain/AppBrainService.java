// Stand-in for the house-ad library's alarm service: each start polls tracked installs and sends the queued events.
package com.appbrain;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import ad.interstitial.InstallLog;
import ads.ui.DispatchTask;

public class AppBrainService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new DispatchTask(InstallLog.reporter, 3, (Runnable) () -> stopSelf(startId)).run();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
