// Stand-in for the house-ad library's app event sent to the server.
package messages;

import proto.ProtoMessage;

public class AppEvent extends ProtoMessage {
}
