package com.tordara.swing;

/**
 * Polozka komba: hodnota a jeji popis, kombo zobrazuje popis.
 */
public class ValueDescriptionItem {

	private final String value;
	private final String description;

	public ValueDescriptionItem(String value, String description) {
		this.value = value;
		this.description = description;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return description;
	}
}
