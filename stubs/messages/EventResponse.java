// Stand-in for the house-ad library's server answer to a sent event.
package messages;

import proto.ProtoMessage;

public class EventResponse extends ProtoMessage {
    public static final EventResponse DEFAULT_INSTANCE = new EventResponse();
}
