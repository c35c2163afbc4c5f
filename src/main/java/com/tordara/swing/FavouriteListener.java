package com.tordara.swing;

import com.tordara.dbtools.FioDataSet;

/**
 * Receives changes to the favourites combo: add an item, remove by identifier, or clear all.
 */
public interface FavouriteListener {
	/**
	 * Prida polozku do komba Oblibene
	 * @param item - Polozka navigatoru
	 */
	public void addFaveItem(FioDataSet item);
	
	/**
	 * Odstraneni polozky podle jejiho identifikatoru
	 * @param identifier ID Oblibene polozky
	 */
	public void removeFaveItem(long identifier);
	
	/**
	 * Plne vycisteni komba Oblibene
	 */
	public void clearCombo();
}
