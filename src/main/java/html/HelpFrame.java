package html;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URL;

/**
 * Window that shows help pages; closing it hides it for the next page.
 */
public class HelpFrame extends Frame {
    private HTMLBrowser browser = new HTMLBrowser();

    public HelpFrame() {
        super("Help");
        add(browser, BorderLayout.CENTER);
        browser.compose();
        setSize(640, 480);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Hiding rather than disposing keeps the frame and its browser, so setLocation can
                // show the same window again.
                setVisible(false);
            }
        });
    }

    /**
     * Loads u and brings the window to the front.
     */
    public void setLocation(URL u) throws IOException {
        // When loading throws, the window stays as it was, shown or hidden.
        browser.hyperlink(u);
        setVisible(true);
        toFront();
    }
}
