/*
 * Throttles error reports, and also acts as a Filter over AdRequestStatus using the same
 * lastLogTime field. logThrottled sends at most one report per 30 seconds of elapsed realtime for
 * each instance. Even then it reports only with probability 1/2^n, where n is read from EventPrefs
 * under the given key with a default of 3.
 */
package ad.interstitial;

import android.os.SystemClock;

import common.TaskQueue;
import errorlog.ErrorReportTask;
import model.AdRequestStatus;
import model.RetrySettings;

/**
 * Used to report messages, but not too often.
 *
 * There is a constant {@link #INSTANCE} which can be used.
 */
public final class ThrottledLogger implements Filter {

  public ThrottledLogger() {
    // Long.MIN_VALUE lets the first logThrottled call pass the 30-second check.
    lastLogTime = Long.MIN_VALUE;
  }

  public static final ThrottledLogger INSTANCE = new ThrottledLogger();
  public static final ThrottledLogger ALT_INSTANCE = new ThrottledLogger();

  public long lastLogTime;

  @Override
  public boolean accepts(AdRequestStatus status) {
    // The throttle is the payload's interval when payloadCase is 2 and the default instance's
    // interval otherwise, but never below 5000.
    long throttle = Math.max((status.payloadCase == 2 ? (RetrySettings) status
                                  .payload : RetrySettings.DEFAULT_INSTANCE).interval,
        5000L);
    return lastLogTime >= throttle;
  }

  public synchronized void logThrottled(String message, String throttleKey) {
    long timeNow = SystemClock.elapsedRealtime();
    if (lastLogTime < timeNow - 30 * 1000) {
      lastLogTime = timeNow;
      int errCode = EventPrefs.getIntPref(throttleKey, 3);
      // Example: errCode 3 gives 1/8, so about one in eight calls that pass the time check is
      // reported.
      if (Math.random() < 1 / (double) (1 << errCode)) {
        ErrorReporter reporter = ErrorReporter.getInstance();
        reporter.getClass();
        ErrorReportTask task = new ErrorReportTask(reporter, message, errCode);
        ((TaskQueue) reporter.executor).submit(task);
      }
    }
  }

  public ThrottledLogger(int marker) {
  }
}
