/*
 * Thread subclass that records the creating class and a description, which also becomes the thread
 * name. start logs the launch when the debug level is high enough. Static helpers snapshot the
 * live threads in the current thread's group and count or describe FThreads apart from other
 * threads.
 */
package com.tordara.util;

import com.tordara.util.log.ErrHandler;

import java.util.Vector;

/**
*   Thread - v ladicim rezimu se pri spusteni ohlasi do logu.
 *	Rozsireno o zpravy o poctech vlaken.
 */
public class FThread extends Thread {
	private static final ErrHandler err = new ErrHandler(FThread.class);

	Class parentClass;
	String description;
	public FThread(Class parent, String descial) {
		parentClass		= parent;
		description		= descial;
		this.setName(descial);
	}

	public Class getParentClass() {
		return parentClass;
	}

	public static String getThreadCounts() {
		int ft = 0;
		int fr = 0;
		int ot = 0;

		// activeCount is only an estimate, so some slots may stay null, which is why the loop
		// checks for null.
		Thread[] t = new Thread[Thread.activeCount()];
		Thread.enumerate(t);
		for (int i = 0; i < t.length; i++) {
			if (t[i] instanceof FThread) {
				ft++;
			}
			else if (t[i] != null) {
				ot++;
			}
		}
		return "" + ft + " / " + fr + " / " + ot;
	}

	public static String getThreadCounts2() {
		int fThreads	= 0;
		int noFThreads	= 0;

		Thread[] threads = new Thread[Thread.activeCount()];
		Thread.enumerate(threads);
		for (int i = 0; i < threads.length; i++) {
			if (threads[i] instanceof FThread) {
				fThreads++;
			}
			else if (threads[i] != null) {
				noFThreads++;
			}
		}
		// For example, three FThreads and five other threads give "3 | 5".
		return fThreads + " | " + noFThreads;
	}

	public static Vector getParentsOfThreads() {
		Thread[] t = new Thread[Thread.activeCount()];
		Thread.enumerate(t);
		Vector ret = new Vector();
		for (int i = 0; i < t.length; i++) {
			if (t[i] instanceof FThread) {
				// FThreads are described by getInfo, other threads by Thread.toString.
				ret.add(((FThread)(t[i])).getInfo());
			}
			else {
				if (t[i] != null) {
					ret.add(t[i].toString());
				}
			}
		}
		return ret;
	}

	public void start() {
		// Reads DEBUG_MODE with 0 as the default and logs only above 7; the log is written in the
		// calling thread before the new thread starts.
		if (AronProperties.getIntValue(AronProperty.DEBUG_MODE, 0) > 7) {
			err.info("Spoustim vlakno od " + parentClass + " > " + description);
		}
		super.start();
	}

	public String getInfo() {
		return "T " + parentClass.toString() + " > " + description;
	}
}
