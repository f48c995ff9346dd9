// Stand-in for the analytics runtime's event logging entry point.
package app.banner;

import android.os.Bundle;

public interface EventSink {
    void logEvent(String appId, String eventName, Bundle params);
}
