/*
 * Sends each queued AppEvent of the reporter to the store under "ev", removes the events that got
 * a parsed response, and then reschedules itself. doInBackground holds the reporter's lock and
 * loops over an array snapshot, so removing events from the live list does not disturb the loop.
 * An exception ends the run with false and leaves the remaining events queued. A null response
 * keeps its event for a later run.
 */
package ad.interstitial;

import java.util.List;

import messages.AppEvent;
import messages.EventResponse;
import proto.AbstractMessageParser;
import proto.MessageParser;
import reporting.EventReporter;
import cache.CachedStore;
import common.Logger;
import common.OneShotTask;

/**
 * Sends all the events in the event reporter, then schedules the next run and executes the
 * {@code onComplete} runnable.
 */
public final class SendEventsTask extends OneShotTask {
  public final EventReporter eventReporter;
  public final long intervalMs;
  public final Runnable onComplete;

  public SendEventsTask(EventReporter eventReporter, long intervalMs, Runnable onComplete) {
    this.eventReporter = eventReporter;
    this.intervalMs = intervalMs;
    this.onComplete = onComplete;
  }

  @Override
  public Object doInBackground() {
    synchronized (eventReporter) {
      List events = (List) eventReporter.events;
      for (AppEvent event : (AppEvent[]) events.toArray(new AppEvent[0])) {
        EventResponse response;
        try {
          CachedStore sender = Store.getInstance();
          MessageParser parser = EventResponse.DEFAULT_INSTANCE.parser();
          byte[] bytes = sender.fetchBytes(event, "ev");
          response = (EventResponse) (bytes == null ? null
              : ((AbstractMessageParser) parser).parse(bytes));
        } catch (Exception e) {
          return false;
        }
        if (response == null) {
          Logger.info("Empty response saving SendAppEvent");
          continue;
        }
        ((List) eventReporter.events).remove(event);
      }
    }
    return true;
  }

  @Override
  public void onPostExecute(Object result) {
    Boolean success = (Boolean) result;
    long intervalMs = this.intervalMs;
    // On failure, retry within 7.5 minutes at most.
    if (!success && (intervalMs < 0 || intervalMs > 450000)) {
      intervalMs = 450000;
    }
    SyncScheduler.scheduleNext(intervalMs);
    onComplete.run();
  }
}
