/*
 * Tests Painter.lineBreaker, Painter.adjustJustifyString and the preferred size of an auto-fit
 * HyperLinkField, all against the metrics of a plain 12-point Dialog font.
 */
package guitools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import guitools.toolkit.HyperLinkField;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.util.Vector;

import org.junit.Test;

public class PainterTest {
    private Font font = new Font("Dialog", Font.PLAIN, 12);
    /**
     * Expected sizes come from these metrics, so the checks hold whatever the platform's font
     * looks like.
     */
    private FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(font);

    @Test
    public void autoFitLinkIsAsHighAsItsLines() {
        HyperLinkField link = new HyperLinkField();
        link.setFont(font);
        link.setAutoFit(true);
        link.setDisplayValue("first line\nsecond");
        // Two lines give twice the line height; the width is that of the longer line.
        assertEquals(2 * fm.getHeight(), link.getPreferredSize().height);
        assertEquals(fm.stringWidth("first line"), link.getPreferredSize().width);
    }

    @Test
    public void lineBreakerPiecesAddUpAndFit() {
        String text = "The quick brown fox jumps over the lazy dog\nagain";
        int width = fm.stringWidth("The quick brown");
        Vector v = Painter.lineBreaker(text, width, font);
        StringBuffer all = new StringBuffer();
        for (int i = 0; i < v.size(); i++) {
            String s = (String) v.elementAt(i);
            all.append(s);
            // Trimmed because a piece keeps its trailing blank, as "The quick brown " shows.
            assertTrue(s, fm.stringWidth(s.trim()) <= width);
        }
        // Joining the pieces rebuilds the text, newline included, so line breaking drops no
        // characters.
        assertEquals(text, all.toString());
        assertEquals("The quick brown ", v.elementAt(0));
        assertEquals("again", v.lastElement());
    }

    @Test
    public void lineBreakerSplitsLongWordsAndNeverReturnsNothing() {
        // A width of 1 fits no letter, so each of the five letters becomes its own piece.
        assertEquals(5, Painter.lineBreaker("abcde", 1, font).size());
        assertEquals("", Painter.lineBreaker("", 50, font).elementAt(0));
        assertEquals(1, Painter.lineBreaker(null, 50, font).size());
    }

    @Test
    public void adjustJustifyStringSpreadsBlanksOverGaps() {
        // Three blanks over two gaps: the first gap gets two more and the second one more.
        assertEquals("a   b  c", Painter.adjustJustifyString("a b c", 3));
        assertEquals(" a  b ", Painter.adjustJustifyString(" a b ", 1));
        assertEquals("abc  ", Painter.adjustJustifyString("abc", 2));
    }
}
