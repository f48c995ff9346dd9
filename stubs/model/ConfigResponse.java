// Stand-in for the house-ad library's settings answer ("ai").
package model;

import messages.PrefsResponse;
import proto.ProtoMessage;

public class ConfigResponse extends ProtoMessage {
    public static final ConfigResponse DEFAULT_INSTANCE = new ConfigResponse();

    public int bitField;
    public PrefsResponse config;
}
