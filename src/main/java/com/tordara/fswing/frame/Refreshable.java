package com.tordara.fswing.frame;

/**
 * 
 * Interface pro obnovit, znovunacist data v tabulce
 */
public interface Refreshable {

	/**
	 * Reloads the table data shown by the form.
	 */
	public void refresh(); 
}
