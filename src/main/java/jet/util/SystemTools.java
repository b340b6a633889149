package jet.util;

/**
 * Facts about the system the program runs on.
 */
public class SystemTools {
    /** True on a Windows of the NT family. */
    public static boolean isWinNT = isNT(System.getProperty("os.name", ""));

    private static boolean isNT(String os) {
        // Excludes 95, 98 and Me, so e.g. "Windows 10" and "Windows XP" count as NT.
        return os.startsWith("Windows") && os.indexOf("95") < 0 && os.indexOf("98") < 0
            && os.indexOf("Me") < 0;
    }
}
