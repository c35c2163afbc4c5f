package com.tordara.forms.instruction;

import com.tordara.swing.FioInstruction;

/**
 * Pokyn na trh RMS (AOS). Konstantou type se v datech pokynu ("trh") vybira tento druh pokynu;
 * formular pokynu neni v tomto zdroji.
 */
public abstract class InstructionRmsAos extends FioInstruction {
	public static final String type = "RmsAos";

	protected InstructionRmsAos(InstructionManager parent) {
		super(parent);
	}
}
