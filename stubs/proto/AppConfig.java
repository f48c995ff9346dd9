// Stand-in for the house-ad library's tracked-install status message.
package proto;

import java.util.HashMap;

public class AppConfig extends ProtoMessage {
    public static final AppConfig instance = new AppConfig();

    public int bitFields;
    public long firstSeenMs;
    public String source;
    public int stage;
    public HashMap<String, String> extras = new HashMap<>();

    @Override
    public MessageBuilder toBuilder() {
        return new AppStatusBuilder(this);
    }
}
