// Stand-in for the house-ad library's mediated ad entry of an ad response.
package messages;

import proto.ProtoMessage;
import reporting.AdRequestInfo;

public class Ad extends ProtoMessage {
    public int flags;
    public int network;
    public String serverParams;
    public String altServerParams;
    public AdRequestInfo requestInfo;

    public int getNetwork() {
        return network;
    }
}
