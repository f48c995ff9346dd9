// Stand-in for the house-ad library's device description sent with offerwall requests.
package ads.proto;

public final class DeviceInfo {
    public final proto.ProtoMessage proto;

    public DeviceInfo(proto.ProtoMessage proto) {
        this.proto = proto;
    }
}
