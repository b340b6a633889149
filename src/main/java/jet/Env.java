package jet;

import java.io.File;

/**
 * The install folder of the client. It comes from the system property
 * "install.root", else the current folder, and ends with a file separator.
 */
public class Env {
    /** Name of the system property that gives the install folder. */
    public static final String HOME_PROPERTY = "install.root";

    /** The install folder; never null, ends with a file separator. */
    public static String homePath = findHome(null);

    /**
     * Sets homePath again: from home when it is given, else from the
     * system property, else the current folder.
     */
    public static void checkEnv(String home) {
        homePath = findHome(home);
    }

    private static String findHome(String home) {
        // A blank or whitespace-only value counts as not given, for the argument and for the
        // property alike.
        if (home == null || home.trim().length() == 0)
            home = System.getProperty(HOME_PROPERTY);
        if (home == null || home.trim().length() == 0)
            home = System.getProperty("user.dir", ".");
        // A relative value is resolved against the current folder at this moment.
        home = new File(home.trim()).getAbsolutePath();
        // Callers append file names straight after homePath, as JResource does with "images".
        if (!home.endsWith(File.separator))
            home += File.separator;
        return home;
    }
}
