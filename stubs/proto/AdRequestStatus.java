// Stand-in for the house-ad library's installed-app check request, with the reason of its status.
package proto;

public class AdRequestStatus extends model.RequestInfo {
    public int bitFields;
    public String reason;
}
