/*
 * Animates a cycling progress value in the main frame while any registered data module is
 * executing, and resets it to zero when none is. addDataModule records modules in a shared set and
 * starts a daemon poller that checks them every 100 ms.
 */
package com.tordara.dbtools;

import com.tordara.forms.AronFrame;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ProgressThread {

	private static Set<FDataModule> dataModules = new CopyOnWriteArraySet<FDataModule>();
	private static Thread progressThread = new Thread(ProgressThread.class.getName() + " Progress bar") {
		public void run() {
			int i = 0;
			while (!Thread.interrupted()) {
				if (isExecuting()) {
					// Post-increment compares the old value: 99 becomes 100, then 100 wraps to 0,
					// so values run 0 to 100.
					if(i++ > 99)
						i=0;
				}else{
					i=0;
				}
				AronFrame.setProgessValue(i);
				try {
					Thread.sleep(100);
				} catch (InterruptedException ie) {
					return;
				}
			}
		}
	};

	public static void addDataModule(FDataModule module) {
		// The statically created thread is never started, so it is replaced here on first use.
		if (!progressThread.isAlive()) {
			progressThread = new Thread(ProgressThread.class.getName() + " Progress bar") {
				public void run() {
					int i = 0;
					while (!Thread.interrupted()) {
						if (isExecuting()) {
							if(i++ > 99)
								i=0;
						}else{
							i=0;
						}
						AronFrame.setProgessValue(i);
						try {
							Thread.sleep(100);
						} catch (InterruptedException ie) {
							return;
						}
					}
				}
			};
			progressThread.setDaemon(true);
		    progressThread.setPriority(Thread.MIN_PRIORITY);
			progressThread.start();
		}
		dataModules.add(module);
	}

	private static boolean isExecuting() {
		for(FDataModule dataModule : dataModules) {
			if (dataModule.isExecuting())
				return true;
		}
		return false;
	}
}
