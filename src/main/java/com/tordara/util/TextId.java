package com.tordara.util;

/**
 * Text s ciselnym identifikatorem, napr. polozka comboboxu. Zobrazuje se text.
 */
public class TextId {
	private String text;
	private long id;

	public TextId(String text, long id) {
		this.text = text;
		this.id = id;
	}

	public long getId() {
		return id;
	}

	public String toString() {
		return text;
	}
}
