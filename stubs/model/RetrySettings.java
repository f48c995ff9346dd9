// Stand-in for the house-ad library's retry settings.
package model;

import proto.ProtoMessage;

public class RetrySettings extends ProtoMessage {
    public static final RetrySettings DEFAULT_INSTANCE = new RetrySettings();

    public long interval;
}
