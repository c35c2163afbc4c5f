package com.tordara.util;

/**
 * Posluchač události, kdy nebyl nalezen záznam.
 * 
 */
public interface NotFoundListener {
	
	/**
	 * Oznámí nenalezený záznam.
	 */
	void notFound(long id);
}
