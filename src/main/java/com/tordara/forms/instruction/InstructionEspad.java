package com.tordara.forms.instruction;

import com.tordara.swing.FioInstruction;

/**
 * Pokyn na trh SPAD. Konstantou type se v datech pokynu ("trh") vybira tento druh pokynu;
 * formular pokynu neni v tomto zdroji.
 */
public abstract class InstructionEspad extends FioInstruction {
	public static final String type = "Espad";

	protected InstructionEspad(InstructionManager parent) {
		super(parent);
	}
}
