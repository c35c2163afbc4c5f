package com.tordara.forms.dsaInstr;

import com.tordara.swing.FioForm;

import java.awt.GridBagLayout;

/**
 * Parametry pokynu DSA; protistranu vybira Snoopy (setAdverse).
 */
public class ParamsForm extends FioForm {
	/**
	 * Protistrana vybrana ve Snoopy.
	 */
	private long idAdverse = 0;
	private String adverseName = null;
	private String adverseOsid = null;

	public ParamsForm() {
		super(new GridBagLayout());
	}

	/**
	 * @param idKlientUcet ID uctu protistrany
	 * @param name nazev protistrany
	 * @param osid rodne cislo / ICO protistrany
	 */
	public void setAdverse(long idKlientUcet, String name, String osid) {
		idAdverse = idKlientUcet;
		adverseName = name;
		adverseOsid = osid;
	}
}
