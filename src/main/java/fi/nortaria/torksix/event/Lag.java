/*
 * Keeps the time of each of the last 100 runs in a shared ring, and getTPS turns the span between
 * the oldest and newest into runs per second.
 */
package fi.nortaria.torksix.event;

public class Lag implements Runnable {
	
	// the times of the recent ticks, in nanoseconds
	private static final long[] TICKS = new long[100];
	private static int tickCount = 0;
	
	public static double getTPS() {
		int ticks = Math.min(tickCount, TICKS.length);
		if (ticks < 2) {
			return 0;
		}
		long newest = TICKS[(tickCount - 1) % TICKS.length];
		long oldest = TICKS[(tickCount - ticks) % TICKS.length];
		// For example, 100 samples spanning 5e9 ns give 99 / 5 s = 19.8.
		return (ticks - 1) * 1000000000.0 / (newest - oldest);
	}

	@Override
	public void run() {
		TICKS[tickCount % TICKS.length] = System.nanoTime();
		tickCount++;
	}
}
