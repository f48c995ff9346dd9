// Stand-in for the house-ad library's parser: reads a message of one class from its bytes; an empty body is a new, empty message of that class.
package proto;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;

import codec.ParseException;

public class AbstractMessageParser implements MessageParser {
    public final Class<?> type;

    public AbstractMessageParser(Class<?> type) {
        this.type = type;
    }

    public ProtoMessage parse(byte[] bytes) throws ParseException {
        if (bytes.length == 0) {
            try {
                return (ProtoMessage) type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new ParseException(e);
            }
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return (ProtoMessage) type.cast(in.readObject());
        } catch (Exception e) {
            throw new ParseException(e);
        }
    }
}
