/*
 * Checks that value triggers written into a task table come back from it intact. The name and the
 * task's report path carry '&' and '=', so escaping is exercised on the way out and back.
 */
package jet.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Properties;
import java.util.Vector;

import org.junit.Test;

public class ValueTriggerTest {

    @Test
    public void triggersComeBackFromTheTaskTable() {
        ValueTrigger t = new ValueTrigger();
        t.setName("big & late");
        t.setValue(false);
        Properties task = new Properties();
        task.put(CSUtil.TAG_REPORT, "/sales/a=b&c.cls");
        t.setTask(task);
        Vector v = new Vector();
        v.addElement(t);

        Properties ht = new Properties();
        // The table already holds a top-level trigger name and report. They must not add a second
        // trigger or change the one written.
        ht.put(CSUtil.TAG_TRIGGER_NAME, "x");
        ht.put(CSUtil.TAG_REPORT, "other.cls");
        ValueTrigger.toProperties(v, ht);

        Vector back = ValueTrigger.getTriggers(ht);
        assertEquals(1, back.size());
        ValueTrigger b = (ValueTrigger) back.elementAt(0);
        assertEquals("big & late", b.getName());
        assertFalse(b.getValue());
        // The task compares equal, so its report path survived the escaping.
        assertEquals(task, b.getTask());
    }
}
