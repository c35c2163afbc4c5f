/*
 * Refreshes registered internal frames when a market's DAT_platnost changes. Each run of the
 * shared timer task executes one stored procedure again and compares its rows, by position, with a
 * clone of the previous result. A changed row refreshes the visible frames registered for that
 * row's PEN_typ_kurzu.
 */
package com.tordara.util;

import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioInternalFrame;

public class WindowMarketRefresher {

	private WindowMarketRefresher(){}
	
	private static FArray listeners = new FArray(5, 3);
	private static FioProcedure procedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_kurz_zmeny @seskey=:seskey", new FioParams());
	private static boolean running;
	private static TimeTask refreshTask= new TimeTask(WindowMarketRefresher.class, "Refresh oken na kterych byla zmena", 60000L, false){
		public void run(){
			if(!running) {end();}
			// The first run has no earlier result, so it only records a baseline.
			FioProcedure last = null;
			if(procedure.wasExecuted())
				last =  procedure.clone();
			procedure.execute();
			// Because rows are compared by position, a change in row count skips this round, and
			// the new result becomes the baseline.
			if(last != null && last.rowCount() != procedure.rowCount())
				return;
			if(last != null){
				int n = procedure.rowCount();
				for(int i = 0; i < n; i++){
					procedure.goToRow(i);
					last.goToRow(i);
					if(last.getDate("DAT_platnost").getTime() != procedure.getDate("DAT_platnost").getTime()){
						int market = procedure.getInt("PEN_typ_kurzu");
						Listener list;
						Listener[] copy;
						// The copy is taken under the same lock as addListener and removeListener,
						// so refresh runs outside that lock.
						synchronized(WindowMarketRefresher.class){
							int m = listeners.size();
							copy = new Listener[m];
							for(int l = 0; l < m; l++)
								copy[l] = (Listener) listeners.get(l);
						}
						for(int l = 0; l < copy.length; l++){
							list  = copy[l];
							if(list.market != market)
								continue;
							if(list.frame.isVisible())
								list.frame.refresh();
						}
					}
				}
			}			
		}
	};
	
	public static synchronized void addListener(FioInternalFrame frame, int market){
		listeners.add(new Listener(frame, market));
		running = true;
		refreshTask.addAgain();
	}
	
	public static synchronized void removeListener(FioInternalFrame frame){
		// Listener.equals compares frame titles only, so the -1 market of this lookup object
		// doesn't affect the match.
		listeners.remove(new Listener(frame));
		if(listeners.size() == 0)
			running = false;
	}	
	
	private static class Listener{
		private FioInternalFrame frame;
		private int market;

		private Listener(FioInternalFrame frame) {
			this(frame, -1);
		}

		public Listener(FioInternalFrame frame, int market) {
			this.frame = frame;
			this.market = market;
		}
		
		public boolean equals(Object o){
			if(o instanceof Listener){
				return ((Listener)o).frame.getTitle().equals(frame.getTitle());
			} else if (o instanceof FioInternalFrame){
				return ((FioInternalFrame)o).getTitle().equals(frame.getTitle());
			}
			return false;
		}
	}
}
