// Stand-in for the house-ad library's task that files a throttled error report.
package errorlog;

import ad.interstitial.ErrorLogger;
import ad.interstitial.ErrorReporter;
import proto.ErrorReport;
import proto.ErrorReportBuilder;

public class ErrorReportTask implements Runnable {
    public final ErrorReporter reporter;
    public final String message;
    public final int code;

    public ErrorReportTask(ErrorReporter reporter, String message, int code) {
        this.reporter = reporter;
        this.message = message;
        this.code = code;
    }

    @Override
    public void run() {
        ErrorReportBuilder builder = ErrorLogger.createReport(code);
        builder.copyOnWrite();
        ErrorReport report = (ErrorReport) builder.instance;
        report.bitFields |= 0x10;
        report.message = message;
        ErrorLogger.getInstance().log(builder);
    }
}
