package com.tordara.forms.spad;

import com.tordara.forms.AronFrame;
import com.tordara.swing.FioInternalFrame;

import java.util.HashMap;
import java.util.Map;

/**
 * Kontrola spravovanych portfolii; otevira AronWatchDog s parametry (viz PBrokerPositionCheckFrame).
 */
public class ManagePortfValueDropCheckFrame extends FioInternalFrame {
	private static ManagePortfValueDropCheckFrame instance = null;

	private ManagePortfValueDropCheckFrame() {
		super("ManagePortfValueDropCheckFrame", null);
	}

	private static ManagePortfValueDropCheckFrame instance() {
		if (instance == null) {
			instance = new ManagePortfValueDropCheckFrame();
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
		ManagePortfValueDropCheckFrame inst = instance();
		for (Map.Entry<String, String> e : data.entrySet()) {
			if (e.getValue() != null && !e.getValue().equals("null")) {
				inst.values.put(e.getKey(), e.getValue());
			}
		}
		AronFrame.addFrame(inst);
		inst.refresh();
	}
}
