package jet.log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * Where the JRLogger messages go: the error console, or a log file.
 */
public class JRLoggingUtil {
    /** The stream the loggers write to. */
    static PrintStream out = System.err;

    /** Log to the error console. */
    public static void configLog() {
        out = System.err;
    }

    /** Log to the end of logFile; the console when it cannot be opened. */
    public static void configLog(String logFile) {
        try {
            // true appends to an existing file. Autoflush writes each line at once, so it survives
            // a crash.
            out = new PrintStream(new FileOutputStream(logFile, true), true);
        } catch (IOException e) {
            System.err.println("Cannot open the log file " + logFile + ": " + e.getMessage());
            out = System.err;
        }
    }
}
