package com.tordara.forms.crm;

import com.tordara.swing.FioForm;

import java.awt.GridBagLayout;

/**
 * Informace o CRM; CRM k parovani vybira SnoopyCrm (paidCrm).
 */
public class CrmInfo extends FioForm {
	/**
	 * CRM vybrane ve SnoopyCrm.
	 */
	private long idCrm = 0;

	public CrmInfo() {
		super(new GridBagLayout());
	}

	/**
	 * @param idCrm ID CRM vybraneho ve SnoopyCrm
	 */
	public void paidCrm(long idCrm) {
		this.idCrm = idCrm;
	}
}
