package com.tordara.forms.instruction;

import com.tordara.dbtools.FioDataSet;
import com.tordara.swing.FioInternalFrame;

/**
 * Pokyn ke zmene meny; klienta vybira Snoopy (setKlient).
 */
public class InstructionChangeMoney extends FioInternalFrame {
	/**
	 * Klient vybrany ve Snoopy.
	 */
	private FioDataSet klient = null;

	public InstructionChangeMoney() {
		super("InstructionChangeMoney", null);
	}

	public void setKlient(FioDataSet klient) {
		this.klient = klient;
	}
}
