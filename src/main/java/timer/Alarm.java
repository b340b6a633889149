/*
 * Fires its listeners once, after a fixed delay, on a separate AlarmThread. start launches the
 * thread, and stop detaches it before interrupting it. alarm() ignores calls from any AlarmThread
 * that is no longer the current one, so a stopped or replaced timer cannot notify listeners late.
 * reset is stop followed by start with a fresh thread.
 */
package timer;

import java.util.Enumeration;
import java.util.Vector;

public class Alarm {
    private long delay;
    private Vector listeners = new Vector();

    private volatile AlarmThread thread = null;

    public void removeAlarmListener(AlarmListener al) {
        if (listeners.contains(al)) listeners.removeElement(al);
    }

    public void stop() {
        if (thread != null) {
            AlarmThread old = thread;
            // The field is cleared before interrupting so that, if the old thread is already past
            // its sleep, alarm() sees it is no longer current and returns.
            thread = null;
            old.interrupt();
        }
    }

    void alarm() {
        Thread current = Thread.currentThread();
        // Calls from threads that are not AlarmThreads always notify.
        if (current instanceof AlarmThread && current != thread) return;
        Enumeration enm = listeners.elements();
        while (enm.hasMoreElements()) {
            ((AlarmListener) enm.nextElement()).alarm(this);
        }
    }

    public void reset() {
        stop();
        start();
    }

    public Alarm(long delayMillis) {
        delay = delayMillis;
    }

    public void addAlarmListener(AlarmListener al) {
        if (!listeners.contains(al))
            listeners.addElement(al);
    }

    public void start() {
        if (thread == null) {
            thread = new AlarmThread(this, delay);
        }
        thread.start();
    }
}
