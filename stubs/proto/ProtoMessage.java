// Stand-in for the house-ad library's protocol message base: messages are serialized with Java serialization.
package proto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import codec.ParseException;

public class ProtoMessage implements Serializable, Cloneable {
    public static final ProtoMessage defaultInstance = new ProtoMessage();

    public static ProtoMessage parseFrom(MessageParser parser, byte[] bytes) throws ParseException {
        return ((AbstractMessageParser) parser).parse(bytes);
    }

    public MessageParser parser() {
        return new AbstractMessageParser(getClass());
    }

    public MessageBuilder newBuilder() {
        return toBuilder();
    }

    public MessageBuilder toBuilder() {
        return new MessageBuilder(this);
    }

    public ProtoMessage copy() {
        try {
            return (ProtoMessage) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * This writes Java serialization, not the protobuf wire format the library's messages use, so
     * only this stub's parser reads these bytes.
     */
    public byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ObjectOutputStream stream = new ObjectOutputStream(out)) {
            stream.writeObject(this);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
