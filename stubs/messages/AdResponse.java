// Stand-in for the house-ad library's mediation response: ads with their weights.
package messages;

import java.util.ArrayList;

import proto.ProtoMessage;

public class AdResponse extends ProtoMessage {
    public ArrayList<Ad> ads = new ArrayList<>();
    public Object weights;
    public String responseId;
}
