/*
 * Schedules the next background run through JobScheduler (API 24 and up, unless the "forcealm"
 * event pref is 1) or otherwise through AlarmManager. Both paths first cancel what was scheduled
 * before, and a negative interval means cancel only. The job path retries with fallbacks when
 * scheduling fails. decodeEvent turns one Base64 line into a message for the persisted event
 * collections.
 */
package ad.interstitial;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import app.banner.AdFrequencyPolicy;

import com.appbrain.AppBrainJobService;
import com.appbrain.AppBrainService;

import proto.AbstractMessageParser;
import proto.MessageParser;
import proto.ProtoMessage;
import common.Logger;
import common.PackageCache;

public abstract class SyncScheduler {

  public static final AdFrequencyPolicy cache = new AdFrequencyPolicy(6);

  // Job id used when no job id is configured.
  private static final int DEFAULT_JOB_ID = 1205629301;

  /**
   * Returns the exception instead of throwing so that scheduleJobs can try its fallbacks; null
   * means the job was accepted.
   */
  public static Exception scheduleJob(JobScheduler scheduler, long interval, boolean persist) {
    Context context = Logger.getContext();
    try {
      Integer jobId = SdkConfig.getInstance().jobId;
      // A null or zero configured id falls back to DEFAULT_JOB_ID.
      JobInfo.Builder builder = new JobInfo.Builder(jobId == null || jobId == 0 ? DEFAULT_JOB_ID :
          jobId, new ComponentName(context, AppBrainJobService.class));
      builder.setPersisted(persist);
      builder.setMinimumLatency(interval);
      // Set the deadline a bit later than the minimum latency.
      builder.setOverrideDeadline((long) (interval * 1.1 + 1000));
      int result = scheduler.schedule(builder.build());
      // A non-success result becomes an exception so it is returned like any other failure.
      if (result != JobScheduler.RESULT_SUCCESS) {
        throw new IllegalStateException("JobScheduler failed: " + result);
      }
      return null;
    } catch (Exception e) {
      e.getMessage();
      return e;
    }
  }

  public static void scheduleNext(final long interval) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
        ConfigHolder.sharedConfig.getIntPref("forcealm", 0) != 1) {
      scheduleJobs(interval);
    } else {
      scheduleAlarm(interval);
    }
  }

  public static void scheduleAlarm(long interval) {
    Context context = Logger.getContext();
    // The same intent is built each time, so cancel matches an alarm set by an earlier call.
    PendingIntent pendingIntent = PendingIntent.getService(context, 0,
        new Intent(context, AppBrainService.class), PendingIntent.FLAG_IMMUTABLE);
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    alarmManager.cancel(pendingIntent);
    if (interval >= 0) {
      // ELAPSED_REALTIME counts from boot and does not wake the device; the service starts once
      // the interval has elapsed.
      alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + interval, pendingIntent);
    }
  }

  public static void scheduleJobs(final long interval) {
    final Context context = Logger.getContext();
    JobScheduler scheduler =
        (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    // Cancels every pending job that targets AppBrainJobService, whatever its id.
    for (JobInfo job : scheduler.getAllPendingJobs()) {
      // Cancel all jobs for this service.
      if (TextUtils.equals(job.getService().getClassName(), AppBrainJobService.class.getName())) {
        scheduler.cancel(job.getId());
      }
    }

    if (interval < 0) {
      // Don't schedule if a negative interval was selected.
      return;
    }

    // Persisted jobs require RECEIVE_BOOT_COMPLETED, so persistence is requested only when the app
    // holds it.
    boolean hasPersistPermission = PackageCache.getPackageManager().checkPermission(
        "android.permission.RECEIVE_BOOT_COMPLETED", context.getPackageName())
        == PackageManager.PERMISSION_GRANTED;
    Exception exception = scheduleJob(scheduler, interval, hasPersistPermission);
    if (exception == null) {
      return;
    }
    // Schedule without persisting.
    if (hasPersistPermission) {
      // The second attempt drops persistence.
      exception = scheduleJob(scheduler, interval, false);
      if (exception == null) {
        return;
      }
    }

      // Retry with a changed interval if it was zero or very long.
      final long maxMs = 7 * 24 * 60 * 60 * 1000L; // 7 days
      // Only a zero interval or one over seven days gets another try: 0 becomes 1 ms, and 10 days
      // becomes 604800000 ms; any other interval falls through to the error log.
      if (interval == 0 || interval > maxMs) {
        long newInterval = interval == 0 ? 1 : maxMs;
        // Persist it if we have permission to do it.
        exception = scheduleJob(scheduler, newInterval, hasPersistPermission);
        if (exception == null) {
          Logger.info("Scheduling job succeeded, but interval had to be changed to " +
              newInterval);
          return;
        }
        if (hasPersistPermission) {
          exception = scheduleJob(scheduler, newInterval, false);
          if (exception == null) {
            Logger.info("Scheduling job succeeded, but interval had to be changed to " +
                newInterval);
            return;
          }
        }
      }
    // Give up.
    Logger.error("scheduleJob", exception);
  }

  /**
   * Returns null for blank input or for data that fails Base64 decoding or parsing, so callers can
   * skip that entry.
   */
  public static ProtoMessage decodeEvent(MessageParser protoFactory, String eventEncoded) {
    ProtoMessage event = null;
    if (!eventEncoded.trim().isEmpty()) {
      try {
        event = ((AbstractMessageParser) protoFactory)
            .parse(Base64.decode(eventEncoded, Base64.NO_WRAP));
      } catch (Exception e) {
        // Couldn't decode. Skip this event.
        Logger.warn("Couldn't decode proto in preflist " + e.getMessage());
      }
    }
    return event;
  }
}
