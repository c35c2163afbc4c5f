/*
 * One entry of the viewed-object history, identified by type and id only: equals ignores the
 * description. toLine and parseLine turn an entry into "type;id;description" text and back;
 * History joins these with "|".
 */
package com.tordara.util;

import com.tordara.util.log.ErrHandler;

import java.util.StringTokenizer;

/**
 * Polozka z historie zobrazenych objektu.
 */
public class HistoryItem {

	private static ErrHandler err = new ErrHandler(HistoryItem.class);
	int type;
	long id;
	String description;

	public HistoryItem(int type, long id, String description) {
		this.type = type;
		this.id = id;
		this.description = description;
	}
	
	public String toString() {
		return description;
	}

	/** id */
	public long getId() {
		return id;
	}
	
	public boolean equals(Object o) {
		if (o instanceof HistoryItem && ((HistoryItem) o).id==id && ((HistoryItem) o).type==type) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @return Serializovanou verzi polozky historie
	 */
	public String toLine() {
		// An empty entry serializes to "", and the StringTokenizer in History.parseLine skips the
		// resulting empty token.
		if (description==null || description.length()==0) {
			return "";
		}
		// For example type 1, id 42 and "A;B" give "1;42;A,B"; replacing ';' keeps exactly three
		// fields for parseLine.
		return ""+type+";"+id+";"+description.replace(';',',');
	}

	/**
	 * @return Polozku historie rekonstruovanou ze serializovane verze
	 */
	public synchronized static HistoryItem parseLine(String line) {
		StringTokenizer st = new StringTokenizer(line, ";");
		try {
			int type = FFormatter.toInt(st.nextToken());
			long id = FFormatter.toLong(st.nextToken());
			String description = st.nextToken();
			return new HistoryItem(type, id, description);
		} catch (Exception e) {
			err.message("nepovedlo se parsovat radek: " + line, e);
		}
		// On any parse failure the id is -1, which History.add rejects, so an unreadable entry is
		// dropped on load.
		return new HistoryItem(0, -1, "");
	}

}
