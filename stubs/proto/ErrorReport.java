// Stand-in for the house-ad library's error report message.
package proto;

public class ErrorReport extends ProtoMessage {
    public int bitFields;
    public int code;
    public String message;

    @Override
    public MessageBuilder toBuilder() {
        return new ErrorReportBuilder(this);
    }
}
