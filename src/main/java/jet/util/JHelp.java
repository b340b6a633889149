package jet.util;

import html.HelpFrame;

import java.io.File;
import java.net.URL;

import jet.Env;

/**
 * Opens the help pages of the help folder under the install folder.
 * Topic n is the anchor "topicn" of help/index.html.
 */
public class JHelp {
    private static String helpPath;
    private static HelpFrame frame;

    /** Finds the help folder. */
    public static void initHelp() {
        // Set on first use when initHelp was not called.
        helpPath = Env.homePath + "help" + File.separator;
    }

    /** The page of a topic. */
    static URL getTopicURL(int topic) throws java.net.MalformedURLException {
        if (helpPath == null)
            initHelp();
        URL page = new File(helpPath + "index.html").toURI().toURL();
        // Resolves the anchor against the page, e.g. topic 5 gives index.html#topic5.
        return new URL(page, "#topic" + topic);
    }

    /** Shows the page of a topic in the help window. */
    public static void helpLink(int topic) {
        try {
            // One help window is made once and reused for all topics.
            if (frame == null)
                frame = new HelpFrame();
            frame.setLocation(getTopicURL(topic));
        } catch (Exception e) {
            System.err.println("Cannot open the help page: " + e);
        }
    }
}
