package jet.cs;

/**
 * A report URL that names no report.
 */
public class InvalidReportURLException extends Exception {
}
