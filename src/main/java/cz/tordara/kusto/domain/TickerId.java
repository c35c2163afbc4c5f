/*
 * Identifies a ticker by a long id and an int kurzTypId. The low three decimal digits of kurzTypId
 * hold the base type and the digits above them the delay. Equality and hashing use both raw
 * values, so ids that differ only in delay are distinct keys, and toNezpozdeny maps each of them
 * to the id with no delay.
 */
package cz.tordara.kusto.domain;

import java.io.Serializable;

public class TickerId implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Base type codes. All are below 1000, so they fit in the low three digits and leave the
	 * higher digits for the delay.
	 */
	public static final int KURZ_TYP_BCPP = 1;
	public static final int KURZ_TYP_RMS = 2;
	public static final int KURZ_TYP_AOS = 10;
	public static final int KURZ_TYP_KOBOS = 11;
	public static final int KURZ_TYP_FIXING = 12;
	public static final int KURZ_TYP_SPAD = 13;
	public static final int KURZ_TYP_PSE = 21;
	public static final int KURZ_TYP_USA = 101;
	public static final int KURZ_TYP_COMSTOCK = 333;

	public static final int KURZ_TYP_BLOOMBERG = 400;
	public static final int KURZ_TYP_BLOOMBERG_FOREX = 401;
	public static final int KURZ_TYP_BLOOMBERG_VIENNA = 402;
	public static final int KURZ_TYP_BLOOMBERG_XETRA = 403;
	
	public static final int KURZ_TYP_PATSY_SDRUZENA = 701;
	public static final int KURZ_TYP_PATSY = 702;

	private final long fioId;
	private final int kurzTypId;

	/**
	 * The only way to create an id, since the constructor is private; neither value is checked.
	 */
	public static TickerId create(final long fioId, final int kurzTypId) {
		return new TickerId(fioId, kurzTypId);
	}

	public TickerId toNezpozdeny() {
		return create(this.fioId, getKurzTypIdNezpozdeny());
	}

	private TickerId(final long fioId, final int kurzTypId) {
		this.fioId = fioId;
		this.kurzTypId = kurzTypId;
	}

	public long getFioId() {
		return this.fioId;
	}

	public int getKurzTypId() {
		return this.kurzTypId;
	}

	// the last three digits of kurzTypId hold the base type, the thousands the delay
	public int getKurzTypIdNezpozdeny() {
		// Example: 5401 gives 401; a value below 1000 is returned unchanged.
		return this.kurzTypId % 1000;
	}

	public int getZpozdeni() {
		// Example: 5401 gives 5, and 123401 gives 123 % 100 = 23, so only two digits of delay are
		// kept; any value below 1000 gives 0.
		return (getKurzTypId()/1000) % 100;

	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Folds the 64-bit id into 32 bits by XOR of its high and low halves before mixing in the
		// type.
		result = prime * result + (int) (this.fioId ^ (this.fioId >>> 32));
		result = prime * result + this.kurzTypId;
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TickerId other = (TickerId) obj;
		if (this.fioId != other.fioId)
			return false;
		if (this.kurzTypId != other.kurzTypId)
			return false;
		return true;
	}
	
	@Override
	public String toString() {
		return "TickerId [fioId=" + this.fioId + ", kurzTypId=" + this.kurzTypId + "]";
	}

}
