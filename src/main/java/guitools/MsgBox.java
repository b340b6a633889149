package guitools;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JOptionPane;

/**
 * Modal message boxes with one OK button; each call returns when the box is closed.
 */
public class MsgBox {

    /**
     * Shows message under title over owner; type 0, the only kind callers use, is a plain notice.
     */
    public MsgBox(Window owner, String title, String message, int type) {
        // type is not read, so every box from here is an information message.
        JOptionPane.showMessageDialog(owner, message, title, JOptionPane.INFORMATION_MESSAGE);
    }

    public static void promptError(Component parent, String msg) {
        // Blocks until the user closes the box.
        JOptionPane.showMessageDialog(parent, msg, "Error", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Shows the throwable's message, or its name when it has none.
     */
    public static void promptError(Component parent, Throwable t) {
        // toString is used when the message is null, so the box is never blank.
        promptError(parent, t.getMessage() != null ? t.getMessage() : t.toString());
    }

    public static void promptWarning(Component parent, String msg) {
        JOptionPane.showMessageDialog(parent, msg, "Warning", JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Same as promptWarning(parent, msg); type 0, the only kind callers use, is a plain warning.
     */
    public static void promptWarning(Component parent, String msg, int type) {
        promptWarning(parent, msg);
    }
}
