// Stand-in for the house-ad library's record of one mediated ad request.
package reporting;

import proto.ProtoMessage;

public class AdRequestInfo extends ProtoMessage {
}
