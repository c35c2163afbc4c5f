package com.tordara.fswing.frame;

/**
 * 
 * Interface pro formulare, ktere umi otevrit nove okno
 */
public interface Reproductionable 
{
	/**
	 * Opens another window from the implementing form.
	 */
	public void newFrame();
}
