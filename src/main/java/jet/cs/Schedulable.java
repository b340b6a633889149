package jet.cs;

import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;

/**
 * A schedule that a task runs by.
 */
public interface Schedulable {
    /** The next run time after now; null when there is none. */
    Date getNextTime();

    /** Reads the schedule from a task table; an error text, or null. */
    String setSchedule(Hashtable dbProp);

    /** Writes the schedule into dbProp (a new one when null). */
    Properties toProperties(Properties dbProp);
}
