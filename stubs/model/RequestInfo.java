// Stand-in for the house-ad library's settings request.
package model;

import proto.ProtoMessage;

public class RequestInfo extends ProtoMessage {
    public int bitField;
    public boolean flagged;
}
