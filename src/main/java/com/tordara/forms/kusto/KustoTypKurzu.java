package com.tordara.forms.kusto;

import cz.tordara.kusto.domain.TickerId;

/**
 * Typy kurzu Kustovske centraly (PEN_typ_kurzu), viz konstanty TickerId.KURZ_TYP_*.
 */
public enum KustoTypKurzu {
	BCPP(TickerId.KURZ_TYP_BCPP),
	RMS(TickerId.KURZ_TYP_RMS),
	AOS(TickerId.KURZ_TYP_AOS),
	KOBOS(TickerId.KURZ_TYP_KOBOS),
	FIXING(TickerId.KURZ_TYP_FIXING),
	SPAD(TickerId.KURZ_TYP_SPAD),
	PSE(TickerId.KURZ_TYP_PSE),
	USA(TickerId.KURZ_TYP_USA),
	COMSTOCK(TickerId.KURZ_TYP_COMSTOCK),
	BLOOMBERG(TickerId.KURZ_TYP_BLOOMBERG),
	BLOOMBERG_FOREX(TickerId.KURZ_TYP_BLOOMBERG_FOREX),
	BLOOMBERG_VIENNA(TickerId.KURZ_TYP_BLOOMBERG_VIENNA),
	BLOOMBERG_XETRA(TickerId.KURZ_TYP_BLOOMBERG_XETRA),
	PATSY_SDRUZENA(TickerId.KURZ_TYP_PATSY_SDRUZENA),
	PATSY(TickerId.KURZ_TYP_PATSY);

	private final int value;

	private KustoTypKurzu(int value) {
		this.value = value;
	}

	/**
	 * @return kod typu kurzu (PEN_typ_kurzu)
	 */
	public int getValue() {
		return value;
	}

	/**
	 * @param value kod typu kurzu; zpozdeny kurz (tisice) se bere podle zakladniho typu
	 * @return typ kurzu, null - neznamy kod
	 */
	public static KustoTypKurzu getTypKurzu(int value) {
		int base = value % 1000;
		for (KustoTypKurzu typ : values()) {
			if (typ.value == base) {
				return typ;
			}
		}
		return null;
	}
}
