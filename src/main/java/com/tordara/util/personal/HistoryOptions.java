/*
 * Holds one static history item: setOptions stores the given line, setActualOptions loads it into
 * History, and getOptions reads History's current state back as a line.
 */
package com.tordara.util.personal;

import com.tordara.util.History;
import com.tordara.util.log.ErrHandler;

/**
 * Nastaveni historie
 */
public class HistoryOptions {
	protected static ErrHandler err = new ErrHandler(HistoryOptions.class);
	private static HOItem actHOItem;



	public static void clearAll() {
	    actHOItem = null;
	}

	public static void setActualOptions(String name) {
		// The argument is overwritten, so any name selects the one stored item.
		name = POItem.DEFAULT_NAME;
		if (actHOItem == null) {
			err.message("Nenalezeno nastaveni " + name);
			actHOItem = new HOItem("NONAME", "");
		}
		actHOItem.setHistory();
	}

	public static void setOptions(String name, String prefs) {
		actHOItem = new HOItem(POItem.DEFAULT_NAME, prefs);
	}
	public static String getOptions() {
		return History.toLine();
	}
}
