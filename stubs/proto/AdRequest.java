// Stand-in for the house-ad library's server request: a message sent to a path.
package proto;

public class AdRequest extends ProtoMessage {
    public final ProtoMessage message;
    public final String path;
    public String settings;

    public AdRequest(ProtoMessage message, String path) {
        this.message = message;
        this.path = path;
    }
}
