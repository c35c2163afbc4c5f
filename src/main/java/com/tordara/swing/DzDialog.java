package com.tordara.swing;

/**
 * Predkonfigurovany dialog
 */
public class DzDialog extends FioDialog{

	/**
	 * Vsechny parametry se zadaji uzivatelsky
	 * @param title  titulek okna
	 * @param width  sirka okna
	 * @param height vyska okna
	 * @param accBar indikuje jestli se ma dole zobrazit lista s tuply OK a Cancel
	 */
	public DzDialog(String title, int width, int height, boolean accBar){
		// Passes every argument unchanged to FioDialog and adds no behaviour.
		super(title, width, height, accBar);
	}
}
