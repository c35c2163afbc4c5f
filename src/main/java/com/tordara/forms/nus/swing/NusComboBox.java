package com.tordara.forms.nus.swing;

import com.tordara.dbtools.FioProcedure;
import com.tordara.swing.dbSwing.FdbComboBox;

import com.borland.dx.dataset.ReadWriteRow;

/**
 * Combo plnene z databaze podle aktualni firmy. Pri zmene firmy ho okno NusInternalFrame
 * (NusDialogFrame) obnovi zavolanim refresh.
 */
public class NusComboBox extends FdbComboBox {

	public NusComboBox(FioProcedure procedure, String columnName) {
		super(procedure, columnName);
	}

	/**
	 * Nastavi do parametru procedury aktualni firmu (ma-li parametr ID_firma) a nacte data znovu.
	 */
	public void refresh() {
		FioProcedure procedure = getProcedure();
		if (procedure != null) {
			ReadWriteRow params = procedure.getParams();
			if (params != null && params.hasColumn("ID_firma") != null) {
				params.setLong("ID_firma", FisFirm.getFisFirm());
			}
		}
		super.refresh();
	}
}
