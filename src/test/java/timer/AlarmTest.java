package timer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AlarmTest {
    private int fired;

    @Test
    public void firesOnceAfterItsDelay() throws Exception {
        Alarm a = new Alarm(200);
        a.addAlarmListener(new AlarmListener() {
            public void alarm(Alarm source) {
                fired++;
            }
        });
        a.start();
        Thread.sleep(50);
        assertEquals(0, fired);
        Thread.sleep(500);
        assertEquals(1, fired);
    }
}
