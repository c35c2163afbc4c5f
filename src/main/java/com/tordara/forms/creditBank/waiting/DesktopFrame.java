package com.tordara.forms.creditBank.waiting;

import com.tordara.forms.AronFrame;
import com.tordara.swing.DzInternalFrame;

/**
 * Okno poradoveho cisla cekajiciho (F10). Cislo cte FioInternalFrame.startWork/endWork pro statistiku
 * akci; 0 - neurceno.
 */
public class DesktopFrame extends DzInternalFrame {
	private static DesktopFrame instance = null;

	/**
	 * Poradove cislo obsluhovaneho.
	 */
	private int number = 0;

	private DesktopFrame() {
		super(res.getString("s12367"), null);
	}

	public static DesktopFrame getInstance() {
		if (instance == null) {
			instance = new DesktopFrame();
		}
		return instance;
	}

	public static boolean hasInstance() {
		return instance != null;
	}

	public static void showDialog() {
		AronFrame.addFrame(getInstance());
	}

	public int getNumber() {
		return number;
	}
}
