/*
 * Holds one current set of numeric-keyed settings as strings and applies two of them to the scroll
 * fields of FdbTable. setOptions builds the set from a stored "key;value|" line on top of built-in
 * defaults. setActualOptions makes sure a set exists and pushes the scroll values. The typed
 * getters parse the stored text, and getOptions serialises it back. set and getOptions dereference
 * the current set directly, so setOptions or setActualOptions must have run since the last
 * clearAll.
 */
package com.tordara.util.personal;

import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.util.FFormatter;
import com.tordara.util.FStringBuilder;
import com.tordara.util.log.ErrHandler;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

public class DbPropertiesOptions {

	protected static ErrHandler err = new ErrHandler(DbPropertiesOptions.class);

	/**
	 * Each key value is the number written into the stored line; only the keys up to TRADE_DAYS
	 * receive defaults in DPItem.
	 */
	public static final Integer TABLE_PADDING     = new Integer(10);
	public static final Integer SCROLL_HORIZONTAL = new Integer(11);
	public static final Integer SCROLL_VERTICAL   = new Integer(12);
	public static final Integer SHORT_TIME     = new Integer(20);
	public static final Integer MIDDLE_TIME    = new Integer(21);
	public static final Integer LONG_TIME      = new Integer(22);
	public static final Integer VERY_LONG_TIME = new Integer(23);
	public static final Integer TRADE_DAYS     = new Integer(100);
	/**
	 * These keys have no default, so reading them before they are stored or set gives the fallback
	 * of whichever getter is used.
	 */
	public static final Integer KLIENT_CARD_COMBO = new Integer(1000);
	public static final Integer MENU_LOAN         = new Integer(1010);
	public static final Integer MENU_SE           = new Integer(1040);
	public static final Integer MENU_EASYSYS      = new Integer(1050);
	public static final Integer CRM_HISTORY       = new Integer(1020);
	public static final Integer SIGNPOST_SORT     = new Integer(1030);

	/**
	 * Shared by all the static methods; it is null after clearAll and before the first setOptions.
	 */
	private static DPItem actDPItem;

	public static void clearAll() {
		actDPItem = null;
	}

	/**
	 * When nothing was loaded, a NONAME set holding only defaults is created, so FdbTable gets 20
	 * for both scroll values.
	 */
	public static void setActualOptions(String name) {
		name = "_default_";
		if(actDPItem == null) {
			err.message("Nenalezeno nastaveni " + name);
			actDPItem = new DPItem("NONAME","");
		}
		setNewValues();
	}

	/**
	 * The name argument is not kept; every loaded set is named _default_.
	 */
	public static void setOptions(String name,String prefs) {
		err.info("   nastaveni DbPropertiesOptions = " + prefs);
		actDPItem = new DPItem("_default_",prefs);
	}

	/**
	 * A missing key yields the text "null" from String.valueOf rather than null; null is returned
	 * only when there is no current set.
	 */
	public static String getString(Integer key) {
		try {
			return String.valueOf(actDPItem.values.get(key));
		}
		catch(Exception e) {
			err.message("Nenasla se hodnota ke klici " + key,e);
			return null;
		}
	}
	/**
	 * Any failure, whether a missing key, a non-numeric value or no current set, is logged and
	 * gives -1.
	 */
	public static int getInt(Integer key) {
		try {
			return Integer.parseInt(String.valueOf(actDPItem.values.get(key)));
		}
		catch(Exception e) {
			err.message("Nenasla se hodnota ke klici " + key,e);
			return -1;
		}
	}
	/**
	 * Works like getInt but is silent and returns defaultValue on any failure.
	 */
	public static int getInt(Integer key,int defaultValue) {
		try {
			return Integer.parseInt(String.valueOf(actDPItem.values.get(key)));
		}
		catch(Exception e) {
			return defaultValue;
		}
	}
	/**
	 * The value is parsed as an integer and converted by FFormatter.toBoolean, which is the
	 * reverse of set(Integer, boolean), where FFormatter.toInt is stored as text.
	 */
	public static boolean getBoolean(Integer key) {
		try {
			return FFormatter.toBoolean(Integer.parseInt(String.valueOf(actDPItem.values.get(key))));
		}
		catch(Exception e) {
			err.message("Nenasla se hodnota ke klici " + key,e);
			return false;
		}
	}
	public static boolean getBoolean(Integer key,boolean defaultValue) {
		try {
			return FFormatter.toBoolean(Integer.parseInt(String.valueOf(actDPItem.values.get(key))));
		}
		catch(Exception e) {
			return defaultValue;
		}
	}
	
	/**
	 * Values are kept as text, so set(KEY, 5) and set(KEY, "5") store the same entry.
	 */
	public static void set(Integer key,String value) {
		actDPItem.values.put(key,value);
	}
	public static void set(Integer key,int value) {
		actDPItem.values.put(key,"" + value);
	}
	public static void set(Integer key,boolean value) {
		actDPItem.values.put(key,"" + FFormatter.toInt(value));
	}
	
	/**
	 * Called only from setActualOptions, after the current set is known to exist.
	 */
	private static void setNewValues() {
		FdbTable.SCROLL_HORIZONTAL = getInt(SCROLL_HORIZONTAL);
		FdbTable.SCROLL_VERTICAL   = getInt(SCROLL_VERTICAL);
	}
	
	public static String getOptions() {
		return actDPItem.toLine();
	}
	
	private static class DPItem {
		String name;
		Map<Integer,String> values;

		/**
		 * Defaults go in before parsing so that parsed entries override them and missing entries
		 * keep them.
		 */
		public DPItem(String name,String line) {
			this.name = name;
			values = new Hashtable<Integer,String>();
			setDefaultValues();
			parseLine(line);
		}

		/**
		 * With "11;30|12;25|", SCROLL_HORIZONTAL becomes "30" and SCROLL_VERTICAL becomes "25"; an
		 * empty line leaves the defaults.
		 */
		private void parseLine(String line) {
			StringTokenizer st = new StringTokenizer(line,"|");
			StringTokenizer itemSt;

			String item;

			while(st.hasMoreElements()) {
				item = st.nextToken();
				itemSt = new StringTokenizer(item,";");
				try {
					// A non-numeric key, or an item with no ';' and value, throws; the error is
					// logged and only that item is skipped. Text after a second ';' is ignored.
					values.put(new Integer(itemSt.nextToken()),itemSt.nextToken());
				} catch(Exception e) {
					err.message("Nepovedlo se rozparsovat polozku:" + item,e);
				}
			}
		}

		/**
		 * Writes each entry as "key;value|" in Hashtable order, which is the format parseLine
		 * reads.
		 */
		String toLine() {
			FStringBuilder sb = new FStringBuilder();
			Iterator iter = values.keySet().iterator();
			Integer i;
			while(iter.hasNext()) {
				i = (Integer)iter.next();
				sb.append(i.intValue()).append(';').append("" + values.get(i)).append('|');
			}
			return sb.toString();
		}

		private void setDefaultValues() {
			values.put(TABLE_PADDING,"3");
			values.put(SCROLL_HORIZONTAL,"20");
			values.put(SCROLL_VERTICAL,"20");
			values.put(SHORT_TIME    ,"3");
			values.put(MIDDLE_TIME   ,"7");
			values.put(LONG_TIME     ,"14");
			values.put(VERY_LONG_TIME,"30");
			values.put(TRADE_DAYS,"0");
		}
	}
}
