package guistreamutil;

import guitools.UIResource;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Base of the dialogs built from a layout: it holds the dialog and
 * centres, shows and closes it.
 */
public class JEditorDialog {
    /**
     * Null until setDialog; every other method needs it set first.
     */
    private Dialog dialog;

    /** The dialog this editor works on. */
    protected void setDialog(Dialog d) {
        dialog = d;
    }

    /** Gives the dialog the control colours and font. */
    public void setUIResource() {
        dialog.setBackground(UIResource.getColor("Control Background"));
        dialog.setForeground(UIResource.getColor("Control Foreground"));
        dialog.setFont(UIResource.getFont("Control Font"));
    }

    /** Centres the dialog on its owner, or on the screen. */
    public void center() {
        Dimension d = dialog.getSize();
        Window owner = dialog.getOwner();
        Rectangle r;
        if (owner != null && owner.isShowing())
            r = owner.getBounds();
        else
            r = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
        // Math.max keeps the dialog's corner inside r when the dialog is larger than r.
        dialog.setLocation(r.x + Math.max(0, (r.width - d.width) / 2),
                r.y + Math.max(0, (r.height - d.height) / 2));
    }

    /** Closing the window disposes the dialog. */
    public void addExitListener() {
        // An AWT dialog ignores its close box unless a listener acts on it.
        dialog.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dispose();
            }
        });
    }

    /** Shows the dialog and waits until it is closed. */
    public void showDialog() {
        // This must come before setVisible, which then blocks until the dialog is hidden.
        dialog.setModal(true);
        dialog.setVisible(true);
    }

    /** Same as showDialog. */
    public void show() {
        showDialog();
    }

    public void dispose() {
        // Hiding first ends a modal showDialog wait before the dialog is released.
        dialog.setVisible(false);
        dialog.dispose();
    }
}
