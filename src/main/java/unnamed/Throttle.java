/*
 * Thread-safe rate limiter that grants at most one acquire per interval, measured in milliseconds
 * from the last granted time.
 */
package unnamed;

public class Throttle {

	private long lastTime;
	
	private long interval;
	
	/**
	 * The clock starts at construction, so an acquire within the first interval is denied.
	 */
	public Throttle(long interval) {
		lastTime = System.currentTimeMillis();
		this.interval = interval;
	}
	
	public synchronized long getInterval() {
		return this.interval;
	}
	
	public synchronized void setInterval(long interval) {
		this.interval = interval;
	}
	
	/**
	 * Attempt to acquire for an interval.
	 * 
	 * @return true if successful
	 */
	public synchronized boolean tryAcquire() {
		boolean grant;
		long currentTime = System.currentTimeMillis();
		// With interval 60 and the last grant at time 1000, a call at 1050 is denied, and one at
		// 1060 is granted and moves lastTime to 1060.
		if (currentTime - lastTime < interval) {
			grant = false;
		} else {
			grant = true;
			lastTime = currentTime;
		}
		return grant;
	}

}
