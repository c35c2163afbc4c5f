package com.tordara.fswing.frame;

/**
 * 
 * Interface pro formulare, ktere implementuji hledani dat
 *
 */
public interface Searchable {

	/**
	 * Takes no criteria, so the form supplies its own search input.
	 */
	public void search();
}
