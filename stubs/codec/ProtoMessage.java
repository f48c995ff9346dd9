// Stand-in for the house-ad library's message base as the alert dialog names it (the proto one).
package codec;

public abstract class ProtoMessage extends proto.ProtoMessage {
}
