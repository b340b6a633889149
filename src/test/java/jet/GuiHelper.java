package jet;

import static org.junit.Assert.fail;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Finds the components of the program's windows and answers its dialogs, for the tests that
 * drive them.
 */
public class GuiHelper {
    /** Messages of the boxes answered while answerMessages is on. */
    public static final Vector messages = new Vector();
    /** The window whenShown found last. */
    public static Window shown;

    /** Answers OK to each message box as it opens and keeps its message. */
    static final AWTEventListener ANSWER = new AWTEventListener() {
        public void eventDispatched(AWTEvent e) {
            // Only dialogs that hold a JOptionPane are answered. Other dialogs are left open.
            if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof JDialog) {
                JOptionPane p = (JOptionPane) find((JDialog) e.getSource(), JOptionPane.class, null);
                if (p != null) {
                    messages.addElement(String.valueOf(p.getMessage()));
                    // Setting the value closes the option pane's dialog as if OK were pressed.
                    p.setValue(new Integer(JOptionPane.OK_OPTION));
                }
            }
        }
    };

    /** Starts (or stops) answering message boxes; starting clears the messages. */
    public static void answerMessages(boolean on) {
        // Removed first, so the listener is never added twice. Removing an absent listener does
        // nothing.
        Toolkit.getDefaultToolkit().removeAWTEventListener(ANSWER);
        messages.clear();
        if (on)
            Toolkit.getDefaultToolkit().addAWTEventListener(ANSWER, AWTEvent.WINDOW_EVENT_MASK);
    }

    /**
     * The first component of that type under c whose name, or button text, is key (any when
     * key is null); null when there is none.
     */
    public static Component find(Container c, Class type, String key) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component k = c.getComponent(i);
            // key matches the name, or for buttons the text too. A null key takes the first of
            // that type.
            if (type.isInstance(k) && (key == null || key.equals(k.getName())
                    || k instanceof AbstractButton && key.equals(((AbstractButton) k).getText())))
                return k;
            // Depth-first, so a match inside an earlier child beats a later sibling.
            if (k instanceof Container && (k = find((Container) k, type, key)) != null)
                return k;
        }
        return null;
    }

    /** A showing window of that type, or holding a component of it; null when none shows. */
    public static Window showing(Class type) {
        Window[] w = Window.getWindows();
        for (int i = 0; i < w.length; i++)
            if (w[i].isShowing() && (type.isInstance(w[i]) || find(w[i], type, null) != null))
                return w[i];
        return null;
    }

    /** Waits up to 10 s for showing(type). */
    public static Window waitFor(Class type) throws InterruptedException {
        // 100 tries of 100 ms give the 10 s limit.
        for (int i = 0; i < 100; i++) {
            Window w = showing(type);
            if (w != null)
                return w;
            Thread.sleep(100);
        }
        // fail throws, so the return below is never reached.
        fail("no window with " + type.getName());
        return null;
    }

    /**
     * Once showing(type) finds a window (within 20 s), puts it in shown and runs r on the event
     * thread; for a test whose own thread waits in a modal dialog.
     */
    public static void whenShown(final Class type, final Runnable r) {
        new Thread() {
            public void run() {
                try {
                    Window w = null;
                    // 200 tries of 100 ms give 20 s. On timeout, shown is null and r never runs.
                    for (int i = 0; i < 200 && (w = showing(type)) == null; i++)
                        Thread.sleep(100);
                    shown = w;
                    if (w != null)
                        EventQueue.invokeAndWait(r);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /** Clicks the button on the event thread, without waiting for what it opens. */
    public static void click(final Component button) {
        // invokeLater, so a modal dialog opened by the click does not block the caller.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                ((AbstractButton) button).doClick();
            }
        });
    }
}
