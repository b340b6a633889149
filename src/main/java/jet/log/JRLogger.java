package jet.log;

import java.io.PrintStream;
import java.util.Hashtable;

/**
 * A named logger. One level serves all loggers: 1 logs debug and error
 * messages, 4 error messages only, 0 (the start) nothing. The messages go
 * where JRLoggingUtil sends them.
 */
public class JRLogger {
    public static final int DEBUG = 1;
    public static final int ERROR = 4;

    /** The level the -vDebug and -vError options set. */
    public static int debugLevel = 0;

    /**
     * One logger per name, shared by every caller that asks for it.
     */
    private static Hashtable loggers = new Hashtable();
    private String name;

    private JRLogger(String name) {
        this.name = name;
    }

    /** The logger of that name, made once. */
    public static synchronized JRLogger getLogger(String name) {
        JRLogger l = (JRLogger) loggers.get(name);
        if (l == null) {
            l = new JRLogger(name);
            loggers.put(name, l);
        }
        return l;
    }

    public static void setDebugLevel(int level) {
        debugLevel = level;
    }

    public boolean isDebugEnabled() {
        // Only level 1 passes, since DEBUG is 1.
        return debugLevel >= 1 && debugLevel <= DEBUG;
    }

    public boolean isErrorEnabled() {
        // Levels 1 to 4 pass. 0, negatives and levels above 4 silence errors as well.
        return debugLevel >= 1 && debugLevel <= ERROR;
    }

    public void debug(String msg) {
        if (isDebugEnabled())
            JRLoggingUtil.out.println("DEBUG " + name + " - " + msg);
    }

    public void error(String msg, Throwable t) {
        if (!isErrorEnabled())
            return;
        PrintStream out = JRLoggingUtil.out;
        out.println("ERROR " + name + " - " + msg);
        // A null throwable logs the message without a stack trace.
        if (t != null)
            t.printStackTrace(out);
    }
}
