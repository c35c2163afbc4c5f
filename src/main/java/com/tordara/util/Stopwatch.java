package com.tordara.util;

/**
 * Třída pro měření času.
 */
public class Stopwatch {
	private long t0 = -1;
	private long lastTime = -1;
	
	public void start() {
		t0 = System.currentTimeMillis();
	}
	/**
	 * Zastaví měření a vrátí uplynulý čas v ms.
	 * @return - čas v ms
	 */
	public long stop() {
		if (t0 == -1) throw new IllegalStateException("je treba spustit start");
		
		lastTime = System.currentTimeMillis() - t0;
		return lastTime;
	}
	
	public long getTimeMs() {
		if (lastTime == -1) throw new IllegalStateException("je treba spustit start a stop");
		
		return lastTime;
	}
	
	public double getTimeSec() {
		if (lastTime == -1) throw new IllegalStateException("je treba spustit start a stop");
		
		return ((double) lastTime) / 1000;
	}
	
}
