/*
 * One-shot timer thread. run waits on the object's monitor until the delay has passed, and endLoop
 * or an interrupt cancels the wait.
 */
package guitools.toolkit;

/**
 * One-shot timer: once started, calls clock on its own thread after the delay unless endLoop
 * came first.
 */
public class Hourmeter extends Thread {
    private long delay;
    private AlarmClock alarmClock;
    private boolean ended = false;

    public Hourmeter(long delay, AlarmClock alarmClock) {
        this.delay = delay;
        this.alarmClock = alarmClock;
    }

    public synchronized void endLoop() {
        ended = true;
        notifyAll();
    }

    public void run() {
        synchronized (this) {
            long end = System.currentTimeMillis() + delay;
            // Recomputing left from the fixed end absorbs early wakeups; a delay of zero or less
            // skips waiting.
            for (long left = delay; !ended && left > 0; left = end - System.currentTimeMillis()) {
                try {
                    wait(left);
                } catch (InterruptedException e) {
                    return;
                }
            }
            if (ended)
                return;
            ended = true;
        }
        // Called outside the lock, so endLoop never blocks on the alarm.
        alarmClock.clock();
    }
}
