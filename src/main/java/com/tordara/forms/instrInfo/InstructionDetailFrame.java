/*
 * Keeps one lazily created detail frame whose params hold two lookup keys, the long ID_pokyn and
 * the string ext_cislo. Each getInstance overload sets one key and nulls the other.
 */
package com.tordara.forms.instrInfo;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioColumn;
import com.tordara.swing.FioInternalFrame;

/**
 * Detail pokynu.
 */
public class InstructionDetailFrame extends FioInternalFrame {
	private static InstructionDetailFrame instance = null;

	private InstructionDetailFrame() {
		super(res.getString("s268"), null);
		// The columns are defined once, here, and must exist before either getInstance writes to
		// params.
		params.setColumns(new Column[] {new FioColumn("ID_pokyn", Variant.LONG), new FioColumn("ext_cislo", Variant.STRING)});
	}

	private static InstructionDetailFrame instance() {
		if (instance == null) {
			instance = new InstructionDetailFrame();
		}
		return instance;
	}

	/**
	 * @param id ID pokynu; -1 otevre prazdny detail
	 */
	public static InstructionDetailFrame getInstance(long id) {
		InstructionDetailFrame frame = instance();
		frame.params.setLong("ID_pokyn", id);
		// The other key is nulled so that a value left from an earlier call does not remain beside
		// the new one.
		frame.params.setAssignedNull("ext_cislo");
		return frame;
	}

	/**
	 * @param extCislo externi cislo pokynu (FdbExtInstructionField)
	 */
	public static InstructionDetailFrame getInstance(String extCislo) {
		InstructionDetailFrame frame = instance();
		frame.params.setAssignedNull("ID_pokyn");
		frame.params.setString("ext_cislo", extCislo);
		return frame;
	}
}
