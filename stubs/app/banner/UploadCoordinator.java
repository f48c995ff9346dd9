// Stand-in for the measurement service's upload alarm: one inexact alarm for the next upload.
package app.banner;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public final class UploadCoordinator extends RuntimeComponent {
    public static final String ACTION_UPLOAD = "com.google.android.gms.measurement.UPLOAD";
    private AlarmManager alarmManager;
    public long scheduledAtElapsed;

    public UploadCoordinator(MeasurementService service) {
        super(service.host, service);
    }

    @Override
    protected void onInitialize() {
        alarmManager = (AlarmManager) host.context.getSystemService(Context.ALARM_SERVICE);
        cancel();
    }

    private PendingIntent uploadIntent() {
        Intent intent = new Intent(ACTION_UPLOAD).setPackage(host.context.getPackageName());
        return PendingIntent.getBroadcast(host.context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    public void schedule(long delayMillis) {
        checkInitialized();
        scheduledAtElapsed = SystemClock.elapsedRealtime() + delayMillis;
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, scheduledAtElapsed, uploadIntent());
    }

    public void cancel() {
        scheduledAtElapsed = 0;
        if (alarmManager != null) {
            alarmManager.cancel(uploadIntent());
        }
    }
}
