/*
 * Pairs a name with one stored history line; setHistory passes that line to History.parseLine.
 */
package com.tordara.util.personal;

import com.tordara.util.History;

/**
 * Polozka nastaveni historie
 */
class HOItem {
	String name;
	String line;

	public HOItem(String name, String line) {
		this.name = name;
		this.line = line;
	}
	public void setHistory() {
		History.parseLine(line);
	}
}
