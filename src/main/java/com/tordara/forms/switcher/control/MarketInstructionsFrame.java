package com.tordara.forms.switcher.control;

import com.tordara.swing.FioInternalFrame;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Pokyny na trh; klienty pridava Snoopy (addKlient).
 */
public class MarketInstructionsFrame extends FioInternalFrame {
	/**
	 * Vybrani klienti: ID osoby -> nazev.
	 */
	private final Map<Long, String> klienti = new LinkedHashMap<Long, String>();

	public MarketInstructionsFrame() {
		super("MarketInstructionsFrame", null);
	}

	/**
	 * @param idOsoba ID osoby vybrane ve Snoopy
	 * @param nazev nazev osoby
	 */
	public void addKlient(long idOsoba, String nazev) {
		klienti.put(idOsoba, nazev);
	}
}
