/*
 * Checks that an Hourmeter with a 200 ms delay calls its AlarmClock once after the delay, and
 * never when endLoop comes first.
 */
package guitools.toolkit;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HourmeterTest {
    private int clocked;

    private Hourmeter start() {
        Hourmeter h = new Hourmeter(200, new AlarmClock() {
            public void clock() {
                clocked++;
            }
        });
        h.start();
        return h;
    }

    @Test
    public void clocksOnceAfterItsDelay() throws Exception {
        Hourmeter h = start();
        // 50 ms is well under the delay, so no call has come yet.
        Thread.sleep(50);
        assertEquals(0, clocked);
        h.join(2000);
        assertEquals(1, clocked);
    }

    @Test
    public void endLoopBeforeTheDelayStopsIt() throws Exception {
        Hourmeter h = start();
        h.endLoop();
        h.join(2000);
        assertEquals(0, clocked);
    }
}
