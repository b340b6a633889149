package timer;

/**
 * Called by an Alarm when its delay has passed, on the alarm's thread.
 */
public interface AlarmListener {
    /**
     * source is the alarm that fired, so one listener can serve several alarms.
     */
    public void alarm(Alarm source);
}
