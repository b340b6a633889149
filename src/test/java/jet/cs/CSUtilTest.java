/*
 * Tests the static text helpers that carry task data. They cover building and parsing query
 * strings with escapes, parsing numbers and flags with defaults, formatting dates and elapsed
 * times, reading parameter-value files and checking node names. Each test stands alone, and no
 * state is shared between them.
 */
package jet.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

public class CSUtilTest {

    /** A mail goes through the task table as a query and comes back whole. */
    @Test
    public void mailSurvivesTheQueryRoundTrip() {
        CSMail mail = new CSMail();
        mail.to = "a@x.org;b@x.org";
        // The subject holds '&', '=' and '%', so the round trip only passes if building the query
        // escapes them and parsing decodes them.
        mail.subject = "Sales & costs = 100% ?";
        mail.compress = true;
        Vector mails = new Vector();
        mails.addElement(mail);
        String query = CSUtil.makeNoHeadQuery(CSMail.toProperties(mails, null));

        // A '?' is put in front so that parseQuery reads a full query string.
        Vector back = CSMail.getMails(CSUtil.parseQuery("?" + query));
        assertEquals(1, back.size());
        CSMail m = (CSMail) back.elementAt(0);
        assertEquals(mail.to, m.to);
        assertEquals(mail.subject, m.subject);
        assertTrue(m.compress);
    }

    @Test
    public void parseQueryKeepsEmptyValuesAndSkipsEmptyKeys() {
        // Trace: "a=" maps a to "", "=x" has an empty key and is dropped, "b" with no '=' maps to
        // "", and "c=1%3D2" decodes to "1=2", which gives three entries.
        Hashtable p = CSUtil.parseQuery("a=&=x&b&c=1%3D2");
        assertEquals("", p.get("a"));
        assertEquals("", p.get("b"));
        assertEquals("1=2", p.get("c"));
        assertEquals(3, p.size());
        assertEquals(0, CSUtil.parseQuery(null).size());
    }

    @Test
    public void escapes() {
        // The percent escapes are decoded, but '+' stays a plus rather than becoming a space.
        assertEquals("/a b+c", CSUtil.convertEscapes("%2Fa%20b+c"));
        // Only the listed characters ':' and '/' are escaped, plus '%' itself, in lower-case hex.
        assertEquals("http%3a%2f%2fh%3a80%2fr%25", CSUtil.replWithEsc("http://h:80/r%", ":/"));
    }

    @Test
    public void numbersAndFlagsFallBackToTheDefault() {
        // Surrounding blanks are trimmed, but any trailing non-digit makes the whole value fall
        // back to the default.
        assertEquals(7, CSUtil.parseInt(" 7 ", 1));
        assertEquals(1, CSUtil.parseInt("7x", 1));
        assertEquals(-1L, CSUtil.parseLong(null, -1L));
        assertTrue(CSUtil.getBoolean(" TRUE"));
        // "yes" is neither true nor false, so the default wins, while an explicit "false"
        // overrides a true default.
        assertTrue(CSUtil.getBoolean("yes", true));
        assertFalse(CSUtil.getBoolean("false", true));
    }

    @Test
    public void serverDatesReadBack() throws Exception {
        Date d = CSUtil.commonDateFormator.parse("2030-01-15 10:20:30");
        assertEquals("2030-01-15 10:20:30", CSUtil.getSortableWinDate(d));
        assertEquals("", CSUtil.getWinDate(null));
        // 3723000 ms is 3723 s, which is 1 h 2 min 3 s, and the hours are not zero-padded.
        assertEquals("1:02:03", CSUtil.getTimeElapseString(3723000L));
    }

    @Test
    public void parameterValuesFile() throws Exception {
        // The comment and blank lines are skipped. The key is trimmed but the value keeps its
        // leading blank, only the first '=' splits a line, and a line with an empty key is
        // dropped.
        String text = "# saved values\n\n Region = East\nfilter=a=b\n=orphan\n";
        Hashtable ht = CSUtil.parseParamValues(new ByteArrayInputStream(text.getBytes("UTF-8")));
        assertEquals(" East", ht.get("Region"));
        assertEquals("a=b", ht.get("filter"));
        assertEquals(2, ht.size());
    }

    @Test
    public void nodeNames() {
        // Blanks and dots are allowed, while a slash, '?', "..", a blank-only name and null are
        // all refused.
        assertTrue(CSUtil.isValidNodeName("Sales 2030.cls"));
        assertFalse(CSUtil.isValidNodeName("a/b"));
        assertFalse(CSUtil.isValidNodeName("what?"));
        assertFalse(CSUtil.isValidNodeName(".."));
        assertFalse(CSUtil.isValidNodeName("  "));
        assertFalse(CSUtil.isValidNodeName(null));
    }
}
