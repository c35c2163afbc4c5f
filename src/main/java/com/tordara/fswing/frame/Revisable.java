package com.tordara.fswing.frame;

/**
 * 
 * Interface pro formulare, ktere umi prochazet zaznamy a zobrazit jejich historii
 * 
 */
public interface Revisable {

	/**
	 * Moves to the following record; previous moves back.
	 */
	public void next();

	public void previous();

	public void showHistory();

}
