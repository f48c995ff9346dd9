// Stand-in for the house-ad library's alert message (an id and the page the alert shows).
package proto;

public class AlertMessage extends ProtoMessage {
    public static final MessageParser PARSER = new AbstractMessageParser(AlertMessage.class);

    public int id;
    public String url;
    public int callbackId;
}
