package com.tordara.forms.switcher.other;

import com.tordara.dbtools.FioDataSet;
import com.tordara.swing.FioInternalFrame;

/**
 * Rucni dan; klienta vybira Snoopy (setKlient), cenninu SnoopyIsin (setCenina).
 */
public class ManualTaxAllFrame extends FioInternalFrame {
	/**
	 * Klient a cenina vybrane v hledacich oknech.
	 */
	private FioDataSet klient = null;
	private FioDataSet cenina = null;

	public ManualTaxAllFrame() {
		super("ManualTaxAllFrame", null);
	}

	public void setKlient(FioDataSet klient) {
		this.klient = klient;
	}

	public void setCenina(FioDataSet cenina) {
		this.cenina = cenina;
	}
}
