// Stand-in for the house-ad library's offerwall request message.
package ads.proto;

public class ProtoMessage extends proto.ProtoMessage {
    public static final ProtoMessage defaultInstance = new ProtoMessage();

    public int bitField0_;
    public int orientation;
    public proto.ProtoMessage device;
    public int bt;
    public boolean bo;
    public String adId;
    public String info;
}
