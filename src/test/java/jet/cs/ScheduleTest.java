/*
 * Checks how Schedule turns a table of rule keys into its next run time. Each test starts from the
 * same 10:00 UTC start on 2030-01-15 and adds rule keys. setSchedule must be called first and
 * returns null when it accepts the table or a resource message when it refuses. getNextTime is
 * then printed in UTC, so the expected strings do not depend on the host's zone.
 */
package jet.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.TimeZone;

import jet.JCliResource;

import org.junit.Test;

public class ScheduleTest {

    /** A schedule that starts after 2030-01-15 10:00 UTC (a Tuesday). */
    private static Hashtable startingLater() {
        Hashtable ht = new Hashtable();
        // The UTC zone ties the rule's clock to the formatter used in next.
        ht.put(CSUtil.TAG_TIMEZONE, "UTC");
        ht.put(CSUtil.SCH_IS_AFTER, "true");
        ht.put(CSUtil.TAG_EXE_YEAR, "2030");
        ht.put(CSUtil.TAG_EXE_MONTH, "1");
        ht.put(CSUtil.TAG_EXE_DAY, "15");
        ht.put(CSUtil.TAG_EXE_HOUR, "10");
        ht.put(CSUtil.TAG_EXE_MIN, "0");
        return ht;
    }

    private static String next(Hashtable ht) {
        Schedule s = new Schedule();
        // A null result means the table was accepted. Without it getNextTime would have no rule to
        // work from.
        assertNull(s.setSchedule(ht));
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date d = s.getNextTime();
        return f.format(d);
    }

    @Test
    public void dailyAtAMorningTimeRunsTheNextDay() {
        Hashtable ht = startingLater();
        // No days rule is set, so the run is daily. 9:30 is before the 10:00 start, which pushes
        // the first run to the 16th.
        ht.put(CSUtil.SCH_HOUR, "9");
        ht.put(CSUtil.SCH_MIN, "30");
        assertEquals("2030-01-16 09:30", next(ht));
    }

    @Test
    public void weeklyOnFridayAt2Pm() {
        Hashtable ht = startingLater();
        ht.put(CSUtil.SCH_DAYS_ID, "1");
        // Days rule 1 with weekday 5 lands on Friday the 18th, three days after Tuesday the 15th.
        // Hour 2 with PM set gives 14:00.
        ht.put(CSUtil.SCH_WEEKDAYS, "5");
        ht.put(CSUtil.SCH_HOUR, "2");
        ht.put(CSUtil.SCH_IS_PM, "true");
        assertEquals("2030-01-18 14:00", next(ht));
    }

    @Test
    public void everyTwoHoursAtMinute15() {
        Hashtable ht = startingLater();
        ht.put(CSUtil.SCH_IS_HOURLY, "true");
        ht.put(CSUtil.SCH_HOURS, "2");
        ht.put(CSUtil.SCH_AT_MIN, "15");
        ht.put(CSUtil.TAG_EXE_MIN, "20");
        // The start at 10:20 is past minute 15, so the first run is 11:15.
        assertEquals("2030-01-15 11:15", next(ht));
        // Before the minute the run of the same hour is next.
        ht.put(CSUtil.TAG_EXE_MIN, "5");
        assertEquals("2030-01-15 10:15", next(ht));
    }

    @Test
    public void ceasedScheduleAndBadRuleAreRejected() {
        Hashtable ht = startingLater();
        ht.put(CSUtil.SCH_IS_BEFORE, "true");
        ht.put(CSUtil.TAG_CEASE_YEAR, "2030");
        ht.put(CSUtil.TAG_CEASE_MONTH, "1");
        ht.put(CSUtil.TAG_CEASE_DAY, "15");
        ht.put(CSUtil.TAG_CEASE_HOUR, "12");
        // A cease time of 12:00 on the start day is expected to be refused with CS_ERR_71.
        assertEquals(JCliResource.getMessage("CS_ERR_71"), new Schedule().setSchedule(ht));

        ht = startingLater();
        ht.put(CSUtil.SCH_DAYS_ID, "7");
        // Days rule 7 is not accepted and yields CS_ERR_72.
        assertEquals(JCliResource.getMessage("CS_ERR_72"), new Schedule().setSchedule(ht));
    }
}
