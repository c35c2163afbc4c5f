package com.tordara.util.imports;

import com.tordara.util.StringCharInspector;
import com.tordara.util.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;

/**
 * Pomocna trida pro validaci ruznych typu poli pro
 * import souboru CNB z a-bokem.
 */
public class CnbAbokFieldValidatorHelper {
	/**
	 * Upper-case then lower-case Czech accented letters. Both the T and M inspectors take these,
	 * so a change here widens or narrows both field types at once.
	 */
	public static final char CZECH_ACCENTS_CHARS[] = new char[] { '\u00C1', '\u010C', '\u010E',
			'\u00C9', '\u011A', '\u00CD', '\u0147', '\u00D3', '\u0158', '\u0160', '\u0164', '\u00DA',
			'\u016E', '\u00DD', '\u017D', '\u00E1', '\u010D', '\u010F', '\u00E9', '\u011B', '\u00ED',
			'\u0148', '\u00F3', '\u0159', '\u0161', '\u0165', '\u00FA', '\u016F', '\u00FD', '\u017E' };

	/**
	 * T set: space, ASCII punctuation, the section sign and some Slovak and German accented
	 * letters. Static fields initialise in textual order, so these arrays must stay above the
	 * static blocks that read them.
	 */
	public static final char[] T_TYPE_OTHER_PUNCTS = new char[] { ' ', '!', '"', '#', '$', '%', '&',
			'\'', '(', ')', '*', '+', ',', '-', '.', '/', ':', ';', '<', '=', '>', '?', '@', '[', '\\',
			']', '^', '_', '`', '{', '|', '}', '\u00A7', '\u013D', '\u013E', '\u0154', '\u00C4',
			'\u0139', '\u00D4', '\u00D6', '\u00DC', '\u0155', '\u00E4', '\u013A', '\u00F4', '\u00F6',
			'\u00FC' };

	/**
	 * Same as the T set minus space, '"' and ';', so an M field rejects those three characters.
	 */
	public static final char[] M_TYPE_OTHER_PUNCTS = new char[] { '!', '#', '$', '%', '&', '\'', '(',
			')', '*', '+', ',', '-', '.', '/', ':', '<', '=', '>', '?', '@', '[', '\\', ']', '^', '_',
			'`', '{', '|', '}', '\u00A7', '\u013D', '\u013E', '\u0154', '\u00C4', '\u0139', '\u00D4',
			'\u00D6', '\u00DC', '\u0155', '\u00E4', '\u013A', '\u00F4', '\u00F6', '\u00FC' };

	/**
	 * Narrow set for EUR text, with no accented letters at all.
	 */
	public static final char[] T_TYPE_EUR_OTHER_PUNCTS = new char[] { ' ', '\'', '(', ')',
			'+', ',', '-', '.', '/', ':', '?' };

	/**
	 * Validace typu N prijate zpravy z CNB.
	 *
	 * Tento typ pole je definovany minimalni a maximalni
	 * delkou. Za cislice se neberou cisclice s desetinnou
	 * carkou. Desetinna carka neni povolena.
	 *
	 * @param numberValue Testovana hodnota, nesmi byt null
	 * @param minLen Minimalni delka
	 * @param maxLen Maximalni delka
	 * @return Vraci true, pokud testovana hodnota vyhovuje pozadavkum
	 */
	public static boolean validTypeN(String numberValue, int minLen, int maxLen) {
		// A null value throws IllegalArgumentException rather than returning false; every
		// validator here behaves the same way.
		Validate.notNull(numberValue);

		// isNumeric accepts an empty string, so an empty value passes when minLen is 0. It uses
		// Character.isDigit, so non-ASCII Unicode digits pass too, while '-', '+' and ',' do not.
		if (numberValue.length() >= minLen && numberValue.length() <= maxLen)
			return StringUtils.isNumeric(numberValue); // obsahuje jen cislice?

		return false;
	}

	/**
	 * Validace typu N prijate zpravy z CNB s konstantni delkou pole.
	 *
	 * @param numberValue Testovana hodnota, nesmi byt null
	 * @param len Delka
	 * @return Vraci true, pokud testovana hodnota vyhovuje pozadavkum
	 * @see #validTypeN(String, int, int)
	 */
	public static boolean validTypeN(String numberValue, int len) {
		return validTypeN(numberValue, len, len);
	}

	/**
	 * Validace typu A prijate zpravy z CNB.
	 *
	 * Tento typ pole je definovany minimalni a maximalni
	 * delkou. Alfanumericky retezec.
	 *
	 * @param alphanumValue Testovana hodnota, nesmi byt null
	 * @param minLen Minimalni delka
	 * @param maxLen Maximalni delka
	 * @return Vraci true, pokud testovana hodnota vyhovuje pozadavkum
	 */
	public static boolean validTypeA(String alphanumValue, int minLen, int maxLen) {
		Validate.notNull(alphanumValue);

		// isAlphanumeric alone would accept accented and other Unicode letters; the
		// ASCII-printable check narrows the result to A-Z, a-z and 0-9.
		if (alphanumValue.length() >= minLen && alphanumValue.length() <= maxLen)
			return StringUtils.isAlphanumeric(alphanumValue) && StringUtils.isAsciiPrintable(alphanumValue);

		return false;
	}

	/**
	 * Validace typu A prijate zpravy z CNB s konstantni delkou pole.
	 *
	 * @param alphanumValue Testovana hodnota, nesmi byt null
	 * @param len Delka
	 * @return Vraci true, pokud testovana hodnota vyhovuje pozadavkum
	 * @see #validTypeA(String, int, int)
	 */
	public static boolean validTypeA(String alphanumValue, int len) {
		return validTypeA(alphanumValue, len, len);
	}

	/**
	 * Validace typu Z prijate zpravy z CNB.
	 *
	 * Tento typ pole je definovany minimalni a maximalni
	 * delkou. Za cislice se nebere znamenko '-'. Desetinna
	 * carka neni povolena.
	 *
	 * @param numberValue Testovana hodnota, nesmi byt null
	 * @param minLen Minimalni delka
	 * @param maxLen Maximalni delka
	 * @return Vraci true, pokud testovana hodnota vyhovuje pozadavkum
	 */
	public static boolean validTypeZ(String numberValue, int minLen, int maxLen) {
		Validate.notNull(numberValue);

		// The length bounds count the minus sign: "-123" has length 4.
		if (numberValue.length() >= minLen && numberValue.length() <= maxLen) {
			String testVal = numberValue;

			// uvazuje vede znamenko minus?
			if (numberValue.length() > 0 && numberValue.charAt(0) == '-')
				testVal = numberValue.substring(1); // uvazovat budu jen cislo
																						// za minusem

			return StringUtils.isNumeric(testVal); // obsahuje jen cislice?
		}

		return false;
	}

	/**
	 * Validace typu Z prijate zpravy z CNB s konstantni delkou pole.
	 *
	 * @param numberValue Testovana hodnota, nesmi byt null
	 * @param len Delka
	 * @return Vraci true, pokud testovana hodnota vyhovuje pozadavkum
	 * @see #validTypeZ(String, int, int)
	 */
	public static boolean validTypeZ(String numberValue, int len) {
		return validTypeZ(numberValue, len, len);
	}

	/**
	 * yy is a two-digit year, placed within 80 years before and 20 years after the creation of
	 * this instance, which happens at class loading.
	 */
	private static SimpleDateFormat sdfDdMmYy = new SimpleDateFormat("ddMMyy", Locale.US);
	static {
		// Non-lenient parsing rejects impossible dates, such as day 31 in month 02, instead of
		// rolling them into the next month.
		sdfDdMmYy.setLenient(false);
	}

	/**
	 * Validace pole typu D. Datum v CNB formatu 'DDMMRR'.
	 *
	 * @param ddmmrrValue Retezec rerprezentujici datum
	 * @return Vraci true, pokud byl datum v hodnote ddmmrrValue platny
	 */
	public static boolean validTypeD(String ddmmrrValue) {
		Validate.notNull(ddmmrrValue);

		// parse(String) may stop before the end of the text, so this exact length check is what
		// keeps trailing characters out.
		if (ddmmrrValue.length() != 6)
			return false;

		try {
			Date date = sdfDdMmYy.parse(ddmmrrValue);

			if (date != null)
				return true;
		} catch (ParseException ex) {
			return false; // retezec se nepodarilo naparsovat
		}

		return false;
	}

	/** Validace pole typu C, jen pro FV 5 pobocka - kodovana cisla ve tvaru xxx,yy */
	public static boolean validTypeCforFv5(String numberValue, int minLen, int maxLen) {
		Validate.notNull(numberValue);

		// The bounds count the sign and the comma: "-123,45" has length 7.
		if (numberValue.length() >= minLen && numberValue.length() <= maxLen) {
			String testVal = numberValue;

			// uvazuje vede znamenko minus?
			if (numberValue.length() > 0 && numberValue.charAt(0) == '-')
				testVal = testVal.substring(1); // uvazovat budu jen cislo za minusem

			// split podle carky
			String testVals[] = testVal.split(",");

			// Every part between commas must contain digits only.
			for (String val : testVals)
				// jen cisla?
				if (StringUtils.isNumeric(val) == false)
					return false;

			// At most one comma is allowed, and the fraction may have one or two digits, so "1,5"
			// passes and "1,234" fails.
			if (testVals.length >= 1 && testVals.length <= 2) {
				// pokud je vyuzito obou casti za carkou, druha musi byt jen dvouciferna
				// nebo jednociferna
				if (testVals.length == 2 && testVals[1].length() > 2)
					return false;

				return true; // OK
			}

			return false;
		}

		return false;
	}

	/** Validace pole typu C, jen pro FV 5 pobocka - kodovana cisla ve tvaru xxx,yy */
	public static boolean validTypeCforFv5(String numberValue, int len) {
		return validTypeCforFv5(numberValue, len, len);
	}

	/**
	 * Pomocna validativi metoda pro CNB cisla uctu.
	 *
	 * @param leftPart Cast uctu doslava od pomlcky. Muze byt null.
	 * @param rightPart Zadana vzdy povinna cast uctu, nesmi byt null.
	 * @return Vraci true, pokud jsou zadane casti uctu platne
	 */
	private static boolean validTypeAccountNum(String leftPart, String rightPart) {
		// The right part is checked first; a left part, when given, must then pass as well. Empty
		// or non-numeric text fails through NumberFormatException.
		Validate.notNull(rightPart);

		long rightNum = 0;

		try {
			rightNum = Long.valueOf(rightPart);

			// je zadane cislo nebo delka platna?
			if ((rightNum != 0 && rightNum <= 9) || rightPart.length() > 10)
				return false;

			// neplati vazeny kontrolni soucet modulo 11?
			if (!Utils.isValidBnk(String.valueOf(rightNum), false))
				return false;
		} catch (NumberFormatException ex) {
			return false; // nejde naparsovat cislo
		}

		// je nastavena i cast doleva?
		if (leftPart != null) {
			long leftNum = 0;

			try {
				leftNum = Long.valueOf(leftPart);

				// je zadane cislo nebo delka platna?
				if ((leftNum != 0 && leftNum <= 9) || leftPart.length() > 6)
					return false;

				// plati vazeny kontrolni soucet modulo 11?
				if (Utils.isValidPreBnk(String.valueOf(leftNum), false))
					return true;
				else
					return false;
			} catch (NumberFormatException ex) {
				return false; // nejde naparsovat cislo
			}
		}

		// jen cast doprava, je OK
		return true;
	}

	/**
	 * Validace pole typu U. Cislo uctu oddeleneno pomlckou.
	 * Muze byt i jen cislo doprava.
	 *
	 * @param accountNumValue Retezec rerprezentujici cislo uctu
	 * @return Vraci true, pokud bylo cislo uctu oddeleno po-
	 * 					mlckou, bylo v odpovidajicich mezich a splnilo vazeny
	 * 					kontrolni soucet modulo 11
	 */
	public static boolean validTypeU(String accountNumValue) {
		Validate.notNull(accountNumValue);

		// "19-22" splits into two parts. With three or more parts rightPart stays empty and fails
		// to parse, and "-22" gives an empty left part that fails the same way.
		String parts[] = accountNumValue.split("-");
		String rightPart = "";
		String leftPart = null;

		// dvojice?
		if (parts.length == 2) {
			leftPart = parts[0]; // cast doleva
			rightPart = parts[1]; // i cast doprava
		} else if (parts.length == 1)
			rightPart = parts[0]; // jen cast doprava, jinak by nebylo spravne

		return validTypeAccountNum(leftPart, rightPart);
	}

	/**
	 * Validace pole typu V. Cislo uctu jako cele cislo.
	 * Muze byt i jen cislo doprava.
	 *
	 * @param accountNumValue Retezec rerprezentujici cislo uctu
	 * @return Vraci true, pokud bylo cislo validni, bylo v odpovidajicich mezich a splnilo vazeny
	 * 					kontrolni soucet modulo 11
	 */
	public static boolean validTypeVforFv5(String accountNumValue) {
		Validate.notNull(accountNumValue);

		String rightPart = accountNumValue;
		String leftPart = null;

		// The last ten characters form the right part and anything before them the left part, so a
		// 14-character value splits 4 + 10. A total over 16 characters fails because the left part
		// exceeds six.
		if (accountNumValue.length() > 10) {
			leftPart = accountNumValue.substring(0, accountNumValue.length() - 10); // cast doleva
			rightPart = accountNumValue.substring(accountNumValue.length() - 10); // cast doprava
		}

		return validTypeAccountNum(leftPart, rightPart);
	}

	private static StringCharInspector tTypeValidator = new StringCharInspector();

	static {
		// This runs after the char arrays above are set, so the inspectors receive filled sets.
		initTtypeValidator();
	}

	private static final StringCharInspector tTypeEurValidator = new StringCharInspector();

	static {
		initTtypeEurValidator();
	}

	private static void initTtypeValidator() {
		// Replaces the instance created at the declaration. tTypeEurValidator is final and is
		// configured in place instead.
		tTypeValidator = new StringCharInspector();
		tTypeValidator.enableAsciiAlpha();
		tTypeValidator.enableAsciiNumeric();
		tTypeValidator.addEnabledChars(CZECH_ACCENTS_CHARS);
		tTypeValidator.addEnabledChars(T_TYPE_OTHER_PUNCTS);
	}

	private static void initTtypeEurValidator() {
		tTypeEurValidator.enableAsciiAlpha(); // velka i mala pismena
		tTypeEurValidator.enableAsciiNumeric(); // cisla
		tTypeEurValidator.enableSpace(); // mezera
		tTypeEurValidator.addEnabledChars(T_TYPE_EUR_OTHER_PUNCTS);
	}

	/**
	 * Validace pole typu T. Text. Vychozi codepage je windows-1250.
	 *
	 * @param textValue Vstupni hodnota
	 * @param minLen Minimalni delka vstupni hodnoty
	 * @param maxLen Maximalni delka vstupni hodnoty
	 * @return vraci true, pokud vstupni text vyhovuje formatu. Pokud CNB poslal
	 * 					znaky, ktere nejsou podle dokumentace, ve znakove sade windows-1250,
	 * 					tato kontrola je neodhali.
	 */
	public static boolean validTypeT(String textValue, int minLen, int maxLen) {
		Validate.notNull(textValue);

		if (textValue.length() >= minLen && textValue.length() <= maxLen) {
			Validate.notNull(textValue);
			// The tested text is held by the shared static inspector, so setting it and calling
			// hasEnabledChars must stay paired.
			tTypeValidator.setTestedText(textValue);

			// jsou vsechny znaky v nastavenych povolenych mezich podle windows-1250?
			return tTypeValidator.hasEnabledChars();
		}

		return false;
	}

	/**
	 * Validace pole typu T. Text - fixni delka. Vychozi codepage je windows-1250.
	 *
	 * @param textValue Vstupni hodnota
	 * @param len Delka vstupni hodnoty
	 * @return vraci true, pokud vstupni text vyhovuje formatu. Pokud CNB poslal
	 * 					znaky, ktere nejsou podle dokumentace, ve znakove sade windows-1250,
	 * 					tato kontrola je neodhali.
	 */
	public static boolean validTypeT(String textValue, int len) {
		return validTypeT(textValue, len, len);
	}

	/**
	 * Validace pole typu T. Text. Pro EUR platby. Vychozi codepage je windows-1250.
	 *
	 * @param textValue Vstupni hodnota
	 * @param minLen Minimalni delka vstupni hodnoty
	 * @param maxLen Maximalni delka vstupni hodnoty
	 * @return vraci true, pokud vstupni text vyhovuje formatu. Pokud CNB poslal
	 * 					znaky, ktere nejsou podle dokumentace, ve znakove sade windows-1250,
	 * 					tato kontrola je neodhali.
	 */
	public static boolean validTypeTeur(String textValue, int minLen, int maxLen) {
		Validate.notNull(textValue);

		if (textValue.length() >= minLen && textValue.length() <= maxLen) {
			Validate.notNull(textValue);
			// Uses the EUR inspector: ASCII letters, digits, space and T_TYPE_EUR_OTHER_PUNCTS
			// only.
			tTypeEurValidator.setTestedText(textValue);

			// jsou vsechny znaky v nastavenych povolenych mezich podle windows-1250?
			return tTypeEurValidator.hasEnabledChars();
		}

		return false;
	}

	/**
	 * Validace pole typu T. Text - fixni delka. Pro EUR platby.
	 * Vychozi codepage je windows-1250.
	 *
	 * @param textValue Vstupni hodnota
	 * @param len Delka vstupni hodnoty
	 * @return vraci true, pokud vstupni text vyhovuje formatu. Pokud CNB poslal
	 * 					znaky, ktere nejsou podle dokumentace, ve znakove sade windows-1250,
	 * 					tato kontrola je neodhali.
	 */
	public static boolean validTypeTeur(String textValue, int len) {
		return validTypeTeur(textValue, len, len);
	}

	private static StringCharInspector mTypeValidator;

	static {
		initMtypeValidator();
	}

	private static void initMtypeValidator() {
		mTypeValidator = new StringCharInspector();
		mTypeValidator.enableAsciiAlpha();
		mTypeValidator.enableAsciiNumeric();
		mTypeValidator.addEnabledChars(CZECH_ACCENTS_CHARS);
		mTypeValidator.addEnabledChars(M_TYPE_OTHER_PUNCTS); // specificke znaky
	}

	/**
	 * Validace pole typu 'M' z prijate zpravy.
	 * Text. Retezec obsahujici pouze alfanumericke znaky, ceske znaky
	 * s diakritikou a znaky z M_TYPE_OTHER_PUNCTS.
	 *
	 * @param textValue Vstupni hodnota
	 * @param minLen Minimalni delka vstupniho retezce
	 * @param maxLen Maximalni delka vstupniho retezce
	 * @return vraci true, pokud vstupni text vyhovuje formatu.
	 */
	public static boolean validTypeM(String textValue, int minLen, int maxLen) {
		Validate.notNull(textValue);

		if (textValue.length() >= minLen && textValue.length() <= maxLen) {
			Validate.notNull(textValue);
			mTypeValidator.setTestedText(textValue);

			// jsou vsechny znaky v nastavenych povolenych mezich podle windows-1250?
			return mTypeValidator.hasEnabledChars();
		}

		return false;
	}

	/**
	 * Validace pole typu 'M' z prijate zpravy s konstantni delkou.
	 * Text. Retezec obsahujici pouze alfanumericke znaky, ceske znaky
	 * s diakritikou a znaky z M_TYPE_OTHER_PUNCTS.
	 *
	 * @param textValue Vstupni hodnota
	 * @param len Delka vstupniho retezce
	 * @return vraci true, pokud vstupni text vyhovuje formatu.
	 */
	public static boolean validTypeM(String textValue, int len) {
		return validTypeM(textValue, len, len);
	}
}
