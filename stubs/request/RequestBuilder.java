// Stand-in for the house-ad library's request serializer: a message, its path and the request settings as bytes.
package request;

import proto.AdRequest;
import proto.ProtoMessage;

public class RequestBuilder {
    public final Object settings = new ad.interstitial.AdSettings();
    public Object items;

    public byte[] build(ProtoMessage message, String path, Object settings) {
        AdRequest request = new AdRequest(message, path);
        request.settings = (String) settings;
        return request.toBytes();
    }
}
