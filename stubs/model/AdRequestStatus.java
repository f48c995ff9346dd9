// Stand-in for the house-ad library's request status with an optional retry payload.
package model;

import proto.ProtoMessage;

public class AdRequestStatus extends ProtoMessage {
    public int payloadCase;
    public Object payload;
}
