// Stand-in for the house-ad library's install tracking event.
package proto;

import messages.AppEvent;

public class InstallEvent extends AppEvent {
    public int bitFields;
    public String packageName;
    public int code;
    public String source;
    public String timeSince;
    public boolean present;
    public long installTime;
}
