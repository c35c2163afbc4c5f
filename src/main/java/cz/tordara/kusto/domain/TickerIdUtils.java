/*
 * Sorts a TickerId into source groups by its raw kurzTypId. The USA type is split on one fio id:
 * that id counts as Bcpp, and every other USA id counts as Comstock. The checks do not reduce
 * kurzTypId, so an id that carries a delay, such as 5001, matches no group, while its toNezpozdeny
 * form, 1, does.
 */
package cz.tordara.kusto.domain;

import com.google.common.primitives.Ints;

public class TickerIdUtils 
{
	public static final long PX_FIO_TICKER_ID = 23333L;
	/**
	 * Built with the USA type, which is why isBcppTicker and isComstockTicker both test the fio id
	 * when the type is USA.
	 */
	public static final TickerId PX_TICKERID = TickerId.create(PX_FIO_TICKER_ID, TickerId.KURZ_TYP_USA);
	private static final int[] BCPP_KURZ_TYP = new int[]{TickerId.KURZ_TYP_BCPP, TickerId.KURZ_TYP_AOS, TickerId.KURZ_TYP_FIXING, TickerId.KURZ_TYP_KOBOS, TickerId.KURZ_TYP_SPAD};
	
	public static boolean isBcppTicker(final TickerId tickerId) 
	{
		final int kurzTyp = tickerId.getKurzTypId();
		if (Ints.contains(BCPP_KURZ_TYP, kurzTyp)) {
			return true;
		}
		if (kurzTyp == TickerId.KURZ_TYP_USA) {
			final long id = tickerId.getFioId();
			if (id == PX_FIO_TICKER_ID) {
				return true;
			}
		}
		return false;
	}
	
	public static final long RM_FIO_TICKER_ID = 63505L;
	
	public static final TickerId RM_TICKERID = TickerId.create(RM_FIO_TICKER_ID, TickerId.KURZ_TYP_RMS);
	
	/**
	 * Checks the type only and never reads RM_FIO_TICKER_ID, so any fio id with type 2 matches.
	 */
	public static boolean isRmsTicker(final TickerId tickerId) 
	{
		final int kurzTyp = tickerId.getKurzTypId();
		if (kurzTyp == TickerId.KURZ_TYP_RMS) {
			return true;
		}
		return false;
	}
	
	
	public static boolean isComstockTicker(final TickerId tickerId) 
	{
		final int kurzTyp = tickerId.getKurzTypId();
		if (kurzTyp == TickerId.KURZ_TYP_COMSTOCK) {
			return true;
		}
		if (kurzTyp == TickerId.KURZ_TYP_USA) {
			final long id = tickerId.getFioId();
			if (id != PX_FIO_TICKER_ID) {
				return true;
			}
		}
		return false;
	}
	
	private static final int[] PATSY_KURZ_TYP = new int[]{TickerId.KURZ_TYP_PATSY, TickerId.KURZ_TYP_PATSY_SDRUZENA};
	
	public static boolean isPatsyTicker(final TickerId tickerId) 
	{
		return Ints.contains(PATSY_KURZ_TYP, tickerId.getKurzTypId());
	}
	
	private static final int[] BLOOMBERG_KURZ_TYP = new int[]{TickerId.KURZ_TYP_BLOOMBERG, TickerId.KURZ_TYP_BLOOMBERG_FOREX, TickerId.KURZ_TYP_BLOOMBERG_VIENNA, TickerId.KURZ_TYP_BLOOMBERG_XETRA};
	
	public static boolean isBloombergTicker(final TickerId tickerId) 
	{
		return Ints.contains(BLOOMBERG_KURZ_TYP, tickerId.getKurzTypId());
	}
	
}
