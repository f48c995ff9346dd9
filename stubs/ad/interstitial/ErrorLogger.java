// Stand-in for the house-ad library's error log: keeps the reports it is given and logs them.
package ad.interstitial;

import java.util.ArrayList;

import common.Logger;
import proto.ErrorReport;
import proto.ErrorReportBuilder;

public class ErrorLogger {
    public static final ErrorLogger instance = new ErrorLogger();

    public final ArrayList<ErrorReport> reports = new ArrayList<>();

    public static ErrorLogger getInstance() {
        return instance;
    }

    public static ErrorReportBuilder createReport(int code) {
        ErrorReport report = new ErrorReport();
        report.bitFields |= 1;
        report.code = code;
        return new ErrorReportBuilder(report);
    }

    public synchronized void log(ErrorReportBuilder builder) {
        ErrorReport report = (ErrorReport) builder.build();
        reports.add(report);
        Logger.warn("Error report " + report.code + (report.message != null ? ": " + report.message : ""));
    }
}
