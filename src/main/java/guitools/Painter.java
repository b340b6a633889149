package guitools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.Vector;

/**
 * Static text layout: line breaking, justification and aligned drawing in a rectangle.
 */
public class Painter implements PainterConstants {

    private static FontMetrics metrics(Font f) {
        return Toolkit.getDefaultToolkit().getFontMetrics(f != null ? f : new Font("Dialog", Font.PLAIN, 12));
    }

    /**
     * Returns where the line starting at start ends: after a newline or breakChar, after the
     * blanks before the word that passes width, or inside a word wider than width. Always past
     * start; width 0 or less means no limit.
     */
    private static int lineEnd(String text, int start, int width, FontMetrics fm, char breakChar) {
        int n = text.length(), afterBlank = -1, w = 0;
        for (int i = start; i < n; i++) {
            char ch = text.charAt(i);
            if (ch == '\n' || ch == breakChar)
                return i + 1;
            w += fm.charWidth(ch);
            if (ch == ' ')
                afterBlank = i + 1;
            else if (width > 0 && w > width)
                return afterBlank > start ? afterBlank : Math.max(i, start + 1);
        }
        return n;
    }

    private static Vector breakText(String text, int width, FontMetrics fm, char breakChar) {
        Vector v = new Vector();
        if (text == null)
            text = "";
        for (int start = 0, end; start < text.length(); start = end) {
            end = lineEnd(text, start, width, fm, breakChar);
            v.addElement(text.substring(start, end));
        }
        if (v.size() == 0)
            v.addElement(text);
        return v;
    }

    /**
     * Breaks text into lines that fit width in font f. The pieces keep every character, blanks and
     * newlines included, so they add up to the text; there is always at least one.
     */
    public static Vector lineBreaker(String text, int width, Font f) {
        return breakText(text, width, metrics(f), '\n');
    }

    private static String strip(String line, char breakChar) {
        int n = line.length();
        while (n > 0 && (line.charAt(n - 1) == '\n' || line.charAt(n - 1) == '\r' || line.charAt(n - 1) == breakChar))
            n--;
        return line.substring(0, n);
    }

    /**
     * Puts into lines the lines of text wrapped at maxWidth, without their line ends, and returns
     * the size they take. breakChar also ends a line; '\uffff' means none.
     */
    public static Dimension layoutText(Vector lines, String text, int maxWidth, Font f, char breakChar) {
        FontMetrics fm = metrics(f);
        Vector v = breakText(text, maxWidth, fm, breakChar);
        int w = 0;
        for (int i = 0; i < v.size(); i++) {
            String s = strip((String) v.elementAt(i), breakChar);
            lines.addElement(s);
            w = Math.max(w, fm.stringWidth(s));
        }
        return new Dimension(w, v.size() * fm.getHeight());
    }

    /**
     * Widens s by blanks more blanks, spread over the gaps between its words, the first gaps
     * getting one more; with no inner gap they go at the end.
     */
    public static String adjustJustifyString(String s, int blanks) {
        int first = 0, last = s.length(), gaps = 0;
        while (first < last && s.charAt(first) == ' ')
            first++;
        while (last > first && s.charAt(last - 1) == ' ')
            last--;
        for (int i = first + 1; i < last; i++)
            if (s.charAt(i) == ' ' && s.charAt(i - 1) != ' ')
                gaps++;
        StringBuffer sb = new StringBuffer(s.length() + blanks);
        for (int i = 0, gap = 0; i < s.length(); i++) {
            sb.append(s.charAt(i));
            if (i >= first && i < last - 1 && s.charAt(i) != ' ' && s.charAt(i + 1) == ' ') {
                for (int k = blanks / gaps + (gap < blanks % gaps ? 1 : 0); k > 0; k--)
                    sb.append(' ');
                gap++;
            }
        }
        for (int k = (gaps == 0) ? blanks : 0; k > 0; k--)
            sb.append(' ');
        return sb.toString();
    }

    /**
     * Draws text in r with one of the PainterConstants alignments, wrapping at r's width when
     * wordWrap is set; justified lines but the last are widened to fill r.
     */
    public static void drawText(Graphics g, Rectangle r, String text, Font f, Color c,
        boolean wordWrap, boolean underline, boolean strikeout, int alignment) {
        if (text == null)
            return;
        FontMetrics fm = metrics(f);
        Vector lines = new Vector();
        int h = layoutText(lines, text, wordWrap ? r.width : 0, f, '\uffff').height;
        boolean justify = alignment >= JUSTIFY_TOP;
        int row = justify ? alignment - JUSTIFY_TOP : (alignment - 1) / 3;
        int col = justify ? 1 : alignment % 3;
        int y = r.y + (row == 0 ? 0 : row == 1 ? (r.height - h) / 2 : r.height - h) + fm.getAscent();
        Graphics g2 = g.create();
        g2.clipRect(r.x, r.y, r.width, r.height);
        g2.setFont(fm.getFont());
        g2.setColor(c);
        for (int i = 0; i < lines.size(); i++, y += fm.getHeight()) {
            String s = (String) lines.elementAt(i);
            int w = fm.stringWidth(s);
            if (justify && i < lines.size() - 1 && w < r.width - fm.charWidth(' ')) {
                s = adjustJustifyString(s, (r.width - w) / fm.charWidth(' '));
                w = fm.stringWidth(s);
            }
            int x = r.x + (col == 1 ? 0 : col == 2 ? (r.width - w) / 2 : r.width - w);
            g2.drawString(s, x, y);
            if (underline)
                g2.drawLine(x, y + 1, x + w - 1, y + 1);
            if (strikeout)
                g2.drawLine(x, y - fm.getAscent() / 3, x + w - 1, y - fm.getAscent() / 3);
        }
        g2.dispose();
    }
}
