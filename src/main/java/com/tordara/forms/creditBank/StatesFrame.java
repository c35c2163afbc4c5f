package com.tordara.forms.creditBank;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioColumn;
import com.tordara.swing.DzInternalFrame;

/**
 * Prehled stavu DZ pokynu; otevira ho klik na ikonu stavu (FioRenderer, STAV_DZ).
 */
public class StatesFrame extends DzInternalFrame {
	private static StatesFrame instance = null;

	private StatesFrame() {
		super("StatesFrame", null);
		params.setColumns(new Column[] {new FioColumn("PEN_stav", Variant.INT)});
	}

	private static StatesFrame instance() {
		if (instance == null) {
			instance = new StatesFrame();
		}
		return instance;
	}

	/**
	 * @param value kod zvyrazneneho stavu
	 */
	public static StatesFrame getInstance(int value) {
		StatesFrame frame = instance();
		frame.params.setInt("PEN_stav", value);
		return frame;
	}
}
