package com.tordara.forms.instruction;

import com.tordara.swing.FioInstruction;

/**
 * Pokyn na trh BCPP (AOS). Konstantou type se v datech pokynu ("trh") vybira tento druh pokynu;
 * formular pokynu neni v tomto zdroji.
 */
public abstract class InstructionBcppAos extends FioInstruction {
	public static final String type = "BcppAos";

	protected InstructionBcppAos(InstructionManager parent) {
		super(parent);
	}
}
