package com.tordara.fswing.frame;

/**
 * 
 * Interface pro formulare, ktere podporuji editaci vybraneho zaznamu (oznacene polozky)
 * 
 */
public interface Editable 
{
	/**
	 * spusti editaci vybraneho zaznamu
	 */
	public void edit();

}
