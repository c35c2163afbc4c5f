/*
 * Holds a name with a numeric id; toString returns the name, so lists and combo boxes display it
 * while getId gives the id.
 */
package com.tordara.util;

/**
 * Polozka seznamu univerzalnich framu: nazev a ID_superexec.
 */
public class UnivFrameItem {
	private String name;
	private long id;

	public UnivFrameItem(String name, long id) {
		this.name = name;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public long getId() {
		return id;
	}

	@Override
	public String toString() {
		return name;
	}
}
