// Stand-in for the house-ad library's copy-on-write message builder.
package proto;

public class MessageBuilder {
    public ProtoMessage instance;
    private boolean shared = true;

    public MessageBuilder(ProtoMessage message) {
        instance = message;
    }

    public void copyOnWrite() {
        if (shared) {
            instance = instance.copy();
            shared = false;
        }
    }

    public ProtoMessage build() {
        shared = true;
        return instance;
    }
}
