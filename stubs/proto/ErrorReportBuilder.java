// Stand-in for the house-ad library's error report builder.
package proto;

public class ErrorReportBuilder extends MessageBuilder {
    public ErrorReportBuilder(ErrorReport report) {
        super(report);
    }
}
