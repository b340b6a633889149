package jet.cs;

/**
 * A report URL that names no report.
 */
public class InvalidReportURLException extends Exception {
    public InvalidReportURLException() {
    }

    public InvalidReportURLException(String msg) {
        super(msg);
    }
}
