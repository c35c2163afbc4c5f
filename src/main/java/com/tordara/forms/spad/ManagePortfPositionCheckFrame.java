package com.tordara.forms.spad;

import com.tordara.forms.AronFrame;
import com.tordara.swing.FioInternalFrame;

import java.util.HashMap;
import java.util.Map;

/**
 * Kontrola spravovanych portfolii; otevira AronWatchDog s parametry (viz PBrokerPositionCheckFrame).
 */
public class ManagePortfPositionCheckFrame extends FioInternalFrame {
	private static ManagePortfPositionCheckFrame instance = null;

	private ManagePortfPositionCheckFrame() {
		super("ManagePortfPositionCheckFrame", null);
	}

	private static ManagePortfPositionCheckFrame instance() {
		if (instance == null) {
			instance = new ManagePortfPositionCheckFrame();
		}
		return instance;
	}

	/**
	 * Hodnoty parametru podle nazvu.
	 */
	private final Map<String, String> values = new HashMap<String, String>();

	/**
	 * Otevre formular s definovanymi parametry. Chybejici klic nebo hodnota "null" necha
	 * predchozi hodnotu.
	 *
	 * @param data kolekce hodnot parametru
	 */
	public static void setParamsAndShowFrame(HashMap<String, String> data) {
		ManagePortfPositionCheckFrame inst = instance();
		for (Map.Entry<String, String> e : data.entrySet()) {
			if (e.getValue() != null && !e.getValue().equals("null")) {
				inst.values.put(e.getKey(), e.getValue());
			}
		}
		AronFrame.addFrame(inst);
		inst.refresh();
	}
}
