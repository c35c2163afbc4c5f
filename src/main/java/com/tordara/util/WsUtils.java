package com.tordara.util;

import com.tordara.forms.Main;
import com.tordara.util.log.ErrHandler;

import java.sql.Timestamp;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Utility pro praci s webovymi sluzbami.
 */
public class WsUtils {

	private WsUtils(){}

	private static ErrHandler err = new ErrHandler(WsUtils.class);

	private static ResourceBundle res = Main.getResource();

	/**
	 * Zjisti, zda je dostupny JAX-WS v classpath. V pripade, ze neni
	 * dostupny, vypise chybu do logu/konzole a zobrazi hlasku.
	 * @return true, pokud je JAX-WS dostupny
	 */
	public static boolean isWsAvailable(){
		return isWsAvailable(true);
	}

	/**
	 * Zjisti, zda je dostupny JAX-WS v classpath. V pripade, ze neni
	 * dostupny a pozadovane je zobrazeni chybove hlasky/zpravy,
	 * vypise chybu do logu/konzole a zobrazi hlasku.
	 * @param message true, pokud se ma vypsat v pripade ze JAX-WS
	 * neni dostupny
	 * @return true, pokud je JAX-WS dostupny
	 */
	public static boolean isWsAvailable(boolean message){
		try {
			// With initialize false this only checks that the class is present, without running
			// its static initializers.
			Class.forName("javax.xml.ws.Service", false, WsUtils.class.getClassLoader());
			return true;
		} catch (ClassNotFoundException ex) {
			if(message)
				err.showMessage(res.getString("s8365"));
			err.message("JAX-WS neni dostupny! Nelze pouzivat webove sluzby.");
		} catch (NoClassDefFoundError er) {
            if(message)
				err.showMessage(res.getString("s8365"));
			err.message("JAX-WS neni dostupny! Nelze pouzivat webove sluzby.");
		}
		return false;
	}

	/**
	 *
	 * @param date datum
	 * @return vytvoreny XMLGregorianCalendar
	 */
	public static XMLGregorianCalendar toXMLGregorianCalendar(Date date){
		// The calendar uses the JVM default time zone, so the result carries that offset. date
		// must not be null, since setTime reads it.
		GregorianCalendar c = new GregorianCalendar();
		c.setTime(date);

        try {
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(c);
        } catch (DatatypeConfigurationException e) {
            err.info("nepodarilo se prevest datum na XMLGregorianCalendar");
            // Returns null when no DatatypeFactory implementation can be created.
            return null;
        }
    }

	public static Timestamp toTimestampSql(XMLGregorianCalendar xmlgcal){
		if (xmlgcal == null) return null;
		GregorianCalendar gcal = xmlgcal.toGregorianCalendar();
		return new Timestamp(gcal.getTimeInMillis());
	}

	public static java.sql.Date toDateSql(XMLGregorianCalendar xmlgcal){
		if (xmlgcal == null) return null;
		GregorianCalendar gcal = xmlgcal.toGregorianCalendar();
		// The time of day is kept; nothing here truncates it to midnight.
		return new java.sql.Date(gcal.getTimeInMillis());
	}

	public static Date toDate(XMLGregorianCalendar xmlgcal){
		// Unlike the two methods above, this one does not accept null.
		GregorianCalendar gcal = xmlgcal.toGregorianCalendar();
		return new Date(gcal.getTimeInMillis());
	}

	public static long toMilis(XMLGregorianCalendar xmlgcal){
		GregorianCalendar gcal = xmlgcal.toGregorianCalendar();
		return gcal.getTimeInMillis();
	}

}
