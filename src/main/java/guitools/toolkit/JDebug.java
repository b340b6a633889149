package guitools.toolkit;

import java.io.PrintStream;

/**
 * Global debug output. The level is a bit mask: 1 shows INFO messages, 4 (or any bit) shows
 * warnings; 0 shows nothing.
 */
public class JDebug {
    private static int level = 0;
    private static PrintStream out = System.out;

    public static void setDebugLevel(int bits) {
        level = bits;
    }

    public static int getDebugLevel() {
        return level;
    }

    public static void setPrintStream(PrintStream ps) {
        out = ps;
    }

    /**
     * This is the released build, so options for users (such as -log) are listed.
     */
    public static boolean isExternal() {
        return true;
    }

    public static void INFO(String msg) {
        // Only bit 1 enables INFO.
        if ((level & 1) != 0)
            out.println(msg);
    }

    public static void WARNING(Throwable t) {
        // Any nonzero level prints warnings, not only bit 4.
        if (level != 0)
            t.printStackTrace(out);
    }

    /**
     * Prints the stack trace when the level has one of bits.
     */
    public static void TRACE(Throwable t, int bits) {
        // For example, level 5 with bits 4 prints.
        if ((level & bits) != 0)
            t.printStackTrace(out);
    }

    public static void OUTMSG(String title, String source, String msg, int bits) {
        // Prints as "title source: msg".
        if ((level & bits) != 0)
            out.println(title + " " + source + ": " + msg);
    }
}
