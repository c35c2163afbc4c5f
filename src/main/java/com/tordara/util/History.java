package com.tordara.util;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.HistoryFrame;
import com.tordara.swing.dbSwing.FdbList;

import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *Modul pro udrzovani historie naposledy zobrazenych
 *objektu aplikace.
 *
 * <br>Komplet cela trida je staticka
 */
public class History {

	private static final int MAX_HISTORY = 50;
	static final String COLUMN_NAME = "nazev";
	static FioProcedure dataset = FioProcedureManager.get().newFioProcedure();
	static Column column = new FioColumn(COLUMN_NAME, 16);
	private static HistoryFrame listener;

	/**
	 * Arguments work out to 40 and 10 for MAX_HISTORY 50.
	 */
	static FArray histories = new FArray(MAX_HISTORY - MAX_HISTORY/5, MAX_HISTORY / 5);
	/**
	 * One slot per HistoryFace type, 0 to 17, holding the position of that type's current item. A
	 * negative value means no current item. A new type needs a new slot here.
	 */
	static int[] indexes = { -1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1, -1, -1, -1,
			-1, -1, -1 };
	
	/**
	 * Prida nove zaznam do historie vsech objektu
	 * @param hi objekt, na ktery se ma odskakovat
	 * @return false, pokud ukazuje na stejny objekt
	 */
	public static boolean add(HistoryItem hi) {
		return add(hi.type, hi.id, hi.description);
	}

	/**
	 * Nastavi Frame pro historie klienta, ktere chce byt informovan o
	 * pridani udalosti
	 */
	public static void setListener(HistoryFrame listener) {
		History.listener = listener;
	}
	
	/**
	 * Prida nove zaznam do historie
	 *  
	 * @param type typ historie
	 * @param id id objektu
	 * @param description popis polozky
	 * @return false, pokud ukazuje na stejny objekt
	 */
	public static synchronized boolean add(int type, long id, String description) {
		// Ignores id -1 (also produced by failed parsing) and re-adding the item that is already
		// current for its type.
		if (id==-1 || (indexes[type]>=0 && ((HistoryItem) histories.get(indexes[type])).id==id)) {
			return false;
		}
		
		HistoryItem current = new HistoryItem(type, id, description);

		// Removing first keeps each type/id pair in the list once. HistoryItem.equals ignores the
		// description.
		remove(current);
		histories.add(current);

		if (listener!=null) {
			listener.added(type);
		}
		
		// smazat nejstarsi zaznamy, kdyz je historie moc velka
		while (histories.size()>MAX_HISTORY) {
			histories.remove(0);
			for (int i = 0;i<indexes.length;i++) {
				indexes[i]--;
			}
		}
		
		// The new item becomes current, so prev and next navigate from the newest entry.
		indexes[type] = histories.size()-1;
		return true;
	}
	
	/**
	 * Pokud je id v historii, tak smaze ten zaznam
	 */
	private static void remove(HistoryItem hi) {
		int idx;
		if ((idx = histories.indexOf(hi))>-1) {
			histories.remove(idx);
			for (int i = 0;i<indexes.length;i++) {
				// Only pointers past the removed slot shift, so they keep pointing at the same
				// items.
				if (indexes[i]>idx) {
					indexes[i]--;
				}
			}
		}
	}

	/**
	 * Vrati aktualni id historie pro objekt daneho typu
	 */
	public static long actual(int type) {
		if (indexes[type]<0) {
			return -1;
		} else {
			return ((HistoryItem) histories.get(indexes[type])).id;
		}
	}

	/**
	 * Vrati predchozi id historie pro objekt daneho typu
	 */
	public static synchronized long prev(int type) {
		// Moves the pointer back to the nearest earlier item of the same type. If there is none,
		// it returns -1 and leaves the pointer as it was.
		for (int i = indexes[type]-1;i>=0;i--) {
			HistoryItem hi = (HistoryItem) histories.get(i);
			if (hi.type==type) {
				indexes[type] = i;
				return hi.id;
			}
		}
		return -1;
	}

	/**
	 * Vrati nasledujici id historie pro objekt daneho typu
	 */
	public static synchronized long next(int type) {
		int n = histories.size();
		for (int i = indexes[type]+1;i<n;i++) {
			HistoryItem hi = (HistoryItem) histories.get(i);
			if (hi.type==type) {
				indexes[type] = i;
				return hi.id;
			}
		}
		return -1;
	}

	/**
	 * Naplni list hodnotami historie daneho typu
	 */
	public static synchronized void fillList(FdbList list, int type) {
		List<HistoryItem> items = new Vector<HistoryItem>();
		for (int i = 0,n=histories.size();i<n;i++) {
			HistoryItem hi = (HistoryItem) histories.get(i);
			if (hi.type==type) {
				items.add(hi);
			}
		}
		Object[] hists =  items.toArray();
		// The list shows the items in Czech alphabetical order, not in history order.
		Arrays.sort(hists, CzechSorter.getInstance());
		list.setItems(hists);
	}

	/**
	 * Vrati serializovanou historii, aby ji mohl
	 * presne zrekonstruovat user po dalsich startech
	 * aplikace
	 */
	public static String toLine() {
		// Every item ends with "|". Items with an empty description give empty segments, which
		// StringTokenizer skips when the line is parsed again.
		FStringBuilder sb = new FStringBuilder("");
		for (int i = 0,n=histories.size();i<n;i++) {
			sb.append(((HistoryItem) histories.get(i)).toLine()).append("|");
		}
		return sb.toString();
	}

	
	/**
	 * Do naseho pole histories prida zaznamy
	 * rekonstruovane z line
	 */
	public static void parseLine(String line) {
		StringTokenizer st = new StringTokenizer(line, "|");
		while (st.hasMoreElements()) {
			// Re-adding items in stored order rebuilds the pointers. Unparsable segments come back
			// with id -1 and are dropped by add.
			add(HistoryItem.parseLine(st.nextToken()));
		}
	}
	
}
