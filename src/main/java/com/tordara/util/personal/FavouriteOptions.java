/*
 * Holds a favourites prefs string between setOptions and setActualOptions; setActualOptions hands
 * it once to FastSnoopy and clears it, and getOptions reads the current favourites back from
 * FastSnoopy.
 */
package com.tordara.util.personal;

import com.tordara.forms.FastSnoopy;

public class FavouriteOptions {


	private static String prefs;

	/**
	 * smaze oblibene polozky
	 */

	public static void clearAll() {
		FastSnoopy.setFavourites(null);
	}

	public static void setOptions(String prefs) {
		FavouriteOptions.prefs = prefs;
	}

	public static void setActualOptions() {
		if(prefs != null)
			FastSnoopy.setFavourites(prefs);

		prefs = null;
	}

	public static String getOptions() {
		return FastSnoopy.getFavourites();
	}

}
