// Stand-in for the house-ad library's install log: one reporter holding the pending installs and the app events to send.
package ad.interstitial;

import ads.ui.MultiTypeHolder;
import messages.AppEvent;
import proto.AbstractMessageParser;
import reporting.EventReporter;

public class InstallLog {
    public static final EventReporter reporter = new EventReporter();

    static {
        EventList events = new EventList(new AbstractMessageParser(AppEvent.class));
        reporter.items = events;
        reporter.events = events;
        reporter.holder = new MultiTypeHolder(2);
    }
}
