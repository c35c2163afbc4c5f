package com.tordara.fswing.frame;

/**
 * 
 * Interface pro formulare, ktere podporuji ukladani dat
 * 
 */
public interface Saveable 
{
	/**
	 * A subclass of FInternalDialog already has a matching public save.
	 */
	public void save();
}
