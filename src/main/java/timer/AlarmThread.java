/*
 * Sleeps for the delay, then calls the owner's alarm. An interrupt or a listener exception
 * silently ends it.
 */
package timer;

class AlarmThread extends Thread {
    Alarm alarm;
    long delay;

    AlarmThread(Alarm owner, long delayMillis) {
	alarm = owner;
	delay = delayMillis;
    }

    @Override
	public void run() {
	try {
	    sleep(delay);
	    alarm.alarm();
	} catch (Exception e) {}
    }
}
