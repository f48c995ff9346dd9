// Stand-in for the house-ad library's remote preference entry (set or delete one key).
package messages;

import proto.ProtoMessage;

public class PrefEntry extends ProtoMessage {
    public int flags;
    public String key;
    public String value;
    public boolean delete;
}
