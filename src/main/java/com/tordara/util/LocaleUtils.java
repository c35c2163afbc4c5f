/*
 * Looks up localized strings in the com.tordara.Res bundle. The locale comes from
 * Application.getLocale(), from an explicit Locale (null means the JVM default), or from a
 * two-letter code mapped by getLocale. A missing key makes ResourceBundle.getString throw
 * MissingResourceException.
 */
package com.tordara.util;

import com.tordara.forms.Application;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Trida pro ziskavani lokalizovanych retezcu.
 */
public class LocaleUtils {

    private LocaleUtils() {}

    /**
     * These constants are what getLocale returns for the matching codes.
     */
    public static final Locale CZ = new Locale("cs", "CZ");
    public static final Locale PL = new Locale("pl", "PL");
    public static final Locale SK = new Locale("sk", "SK");
    public static final Locale HU = new Locale("hu", "HU");
    public static final Locale EN = new Locale("en", "US");
    public static final Locale SL = new Locale("sl", "SL");

    public static String getLocalizedString (String key) {
      return getResourceBundle().getString(key);
    }
    public static String getLocalizedString (String key, Locale locale) {
      return getResourceBundle(locale).getString(key);
    }
    public static String getLocalizedString(String key, Locale locale, Object... arguments) {
      // The pattern follows MessageFormat rules: "{0} of {1}" with 3 and 5 gives "3 of 5", and
      // single quotes in the text act as escapes.
      return  MessageFormat.format(getResourceBundle(locale).getString(key), arguments);
    }
    public static String getLocalizedString (String key, String lang) {
      return getResourceBundle(getLocale(lang)).getString(key);
    }


    public static ResourceBundle getResourceBundle () {
      return getResourceBundle(Application.getLocale());
    }
    public static ResourceBundle getResourceBundle (Locale locale) {
      Locale loc = locale;
      if ( locale == null ) {
        loc = Locale.getDefault();
      }
      return ResourceBundle.getBundle("com.tordara.Res", loc);
    }
    public static ResourceBundle getResourceBundle (String lang) {
      return ResourceBundle.getBundle("com.tordara.Res", getLocale(lang));
    }
    /**
     * Matching ignores case, so "cz" and "CZ" both give CZ. Any other code falls back to EN, and a
     * null lang throws NullPointerException.
     */
    public static Locale getLocale(String lang) {
        if ( lang.equalsIgnoreCase("CZ") ) return CZ;
        if ( lang.equalsIgnoreCase("PL") ) return PL;
        if ( lang.equalsIgnoreCase("SK") ) return SK;
        if ( lang.equalsIgnoreCase("HU") ) return HU;
        if ( lang.equalsIgnoreCase("EN") ) return EN;
        if ( lang.equalsIgnoreCase("SL") ) return SL;
        return EN;
    }
}
