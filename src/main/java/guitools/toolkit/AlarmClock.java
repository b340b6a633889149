package guitools.toolkit;

/**
 * Called by an Hourmeter when its time is up.
 */
public interface AlarmClock {
    /**
     * Called on the Hourmeter's own thread, after its lock is released.
     */
    public void clock();
}
