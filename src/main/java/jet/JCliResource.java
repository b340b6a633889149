package jet;

import guistreamutil.JGUIReg;

import java.awt.Frame;
import java.io.IOException;
import java.io.InputStream;

/**
 * Texts, menu labels, images and dialog layouts of the client. The texts
 * come from the same bundle as JResource.
 */
public class JCliResource extends JResource {

    /** The label of a menu or menu item. */
    public static String getMenuLabel(String key) {
        return getMessage(key);
    }

    /**
     * Builds the dialog of the layout resource jet/layout/name.txt, owned by
     * parent; null when there is no such layout.
     * A layout that cannot be read throws IllegalStateException.
     */
    public static JGUIReg readComponent(Class owner, String name, Frame parent) {
        // The path is relative to the jet package, so the name "login" reads jet/layout/login.txt.
        InputStream in = JCliResource.class.getResourceAsStream("layout/" + name + ".txt");
        if (in == null)
            return null;
        try {
            return JGUIReg.read(in, parent);
        } catch (IOException e) {
            // A layout that exists but cannot be read fails loudly here, while a missing layout
            // returns null.
            throw new IllegalStateException("Layout " + name + ": " + e.getMessage());
        } finally {
            // The stream is closed on every path, including after a read error.
            try {
                in.close();
            } catch (IOException e) {
                // nothing left to read
            }
        }
    }
}
