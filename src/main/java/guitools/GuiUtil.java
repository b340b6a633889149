package guitools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.awt.Toolkit;

import javax.swing.JFrame;

/**
 * Static AWT helpers: owner frame, platform test, etched lines and frames, centred text.
 */
public class GuiUtil {
    public static Color BACKGROUND = SystemColor.control;
    public static Color BRIGHT_BACKGROUND = SystemColor.controlLtHighlight;
    private static Color DARK_BACKGROUND = SystemColor.controlShadow;

    /**
     * Returns the JFrame that holds c (c itself when it is one), following window owners; null if
     * there is none.
     */
    public static JFrame getFrame(Component c) {
        while (c != null && !(c instanceof JFrame))
            c = c.getParent();
        return (JFrame) c;
    }

    public static boolean isWindows() {
        // The empty default keeps a missing property from giving null.
        return System.getProperty("os.name", "").indexOf("Windows") != -1;
    }

    /**
     * Draws a 2-pixel line: dark over bright when etched, bright over dark when not.
     */
    public static void draw3DLine(int x, int y, int length, boolean horizontal, boolean etched, Graphics g) {
        Color old = g.getColor();
        for (int i = 0; i < 2; i++) {
            // The first row or column is dark exactly when etched is set, and the second row takes
            // the other colour.
            g.setColor((i == 0) == etched ? DARK_BACKGROUND : BRIGHT_BACKGROUND);
            if (horizontal)
                g.drawLine(x, y + i, x + length - 1, y + i);
            else
                g.drawLine(x + i, y, x + i, y + length - 1);
        }
        g.setColor(old);
    }

    /**
     * Draws a 1-pixel frame, bright at top and left when raised, dark there when sunken.
     */
    public static void draw3DRect(int x, int y, int w, int h, boolean raised, Graphics g) {
        Color old = g.getColor();
        g.setColor(raised ? BRIGHT_BACKGROUND : DARK_BACKGROUND);
        g.drawLine(x, y, x + w - 1, y);
        g.drawLine(x, y, x, y + h - 1);
        // The right and bottom edges are drawn last, so they own the top-right and bottom-left
        // corners.
        g.setColor(raised ? DARK_BACKGROUND : BRIGHT_BACKGROUND);
        g.drawLine(x + w - 1, y, x + w - 1, y + h - 1);
        g.drawLine(x, y + h - 1, x + w - 1, y + h - 1);
        g.setColor(old);
    }

    /**
     * Draws s vertically centred in the box, and centred across it too when center is set.
     */
    public static void drawString(String s, int x, int y, int w, int h, boolean center, Graphics g) {
        FontMetrics fm = g.getFontMetrics();
        if (center)
            x += (w - fm.stringWidth(s)) / 2;
        // This baseline centres the ascent and descent in h. For example, h 20, ascent 12 and
        // descent 4 put it at y + 14.
        g.drawString(s, x, y + (h + fm.getAscent() - fm.getDescent()) / 2);
    }

    /**
     * Draws a dotted focus frame, every other pixel.
     */
    public static void drawDotRect(Graphics g, int x, int y, int w, int h) {
        // Uses the current colour; each dot is a one-point line.
        for (int i = 0; i < w; i += 2) {
            g.drawLine(x + i, y, x + i, y);
            g.drawLine(x + i, y + h - 1, x + i, y + h - 1);
        }
        for (int i = 0; i < h; i += 2) {
            g.drawLine(x, y + i, x, y + i);
            g.drawLine(x + w - 1, y + i, x + w - 1, y + i);
        }
    }

    /**
     * Width of s in g's font plus extra pixels; g may be null before the component is shown.
     */
    public static int getWidthOfString(Graphics g, String s, int extra) {
        FontMetrics fm = (g != null) ? g.getFontMetrics()
            : Toolkit.getDefaultToolkit().getFontMetrics(new Font("Dialog", Font.PLAIN, 12));
        // A null s measures as an empty string.
        return fm.stringWidth(s == null ? "" : s) + extra;
    }

    public static boolean areEqual(Object a, Object b) {
        // Null equals only null.
        return (a == null) ? b == null : a.equals(b);
    }
}
