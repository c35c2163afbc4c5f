package com.tordara.fswing.frame;

/**
 * 
 * Interface pro formulare, ktere podporuji mazani vybraneho zaznamu (oznacene polozky)
 * 
 */
public interface Deletable 
{
	/**
	 * Acts on the record currently selected in the form.
	 */
	public void delete();
}
