/*
 * Ids for TwoPanels, each within the 5000 to 6000 range its constructor accepts.
 */
package com.tordara.swing;

public class TwoPanelsId {

	public static final int MDES_VIEW_5181 = 5181;
	public static final int MDES_VIEW_5182 = 5182;

	public static final int MDES_VIEW_5183 = 5183;

	private TwoPanelsId() {
	}

}
