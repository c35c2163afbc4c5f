package com.tordara.util;

import com.google.common.base.Strings;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CCardUtils {
  private static final int CARD_NUM_LEN = 16;

  private CCardUtils() {
    // instantiation not allowed
  }

  /**
   * Maskuje cislo karty hvezdickami, ponecha prvnich 6 a poslednich 4 znaku.
   */
  public static String getMaskedCardNumber(String fullCardNumber) {
    if (fullCardNumber == null) {
      return null;
    }
    // Keeps the first 6 and last 4 characters: "1234567890123456" gives "123456******3456".
    // Strings of 10 characters or fewer come back unchanged.
    StringBuilder sb = new StringBuilder(fullCardNumber);
    // zamena za "*" na pozici (<6; delkaOriginalu-4)
    for (int i = 6; i < sb.length() - 4; i++) {
      sb.setCharAt(i, '*');
    }
    return sb.toString();
  }

  public static String cardNumMaskZerosToStars(long cardNum) {
    // nuly v prostredni casti cisla karty se zobrazi jako hvezdicky
    String cardNumString = String.valueOf(cardNum);
    // Only 16-digit values are masked. A long has no leading zeros, so a number starting with 0 is
    // shorter and is returned as it is.
    if (cardNumString.length() != CARD_NUM_LEN) {
      return cardNumString;
    }
    String mask = cardNumString.substring(6, 12);
    long maskAsNum = Long.valueOf(mask);
    // Masks only when digits 7 to 12 are all zero: 1234560000001234 gives "123456******1234".
    if (maskAsNum == 0) {
      return cardNumString.substring(0, 6) +
          Strings.repeat("*", 6) + cardNumString.substring(12);
    }
    return cardNumString;
  }

  /**
   * Zformatuje cislo karty tak, ze za kazdou ctverici znaku vlozi mezeru.
   */
  public static String formatCardNumberByFourDigits(String original) {
    if (original == null || original.length() != CARD_NUM_LEN) {
      throw new IllegalArgumentException("original");
    }
    // The result always ends with a space: "1234 5678 9012 3456 ".
    StringBuilder sb = new StringBuilder();
    sb.append(original.substring(0, 4)).append(" "); // prvni 4 cislice
    sb.append(original.substring(4, 8)).append(" "); // druhe 4 cislice
    sb.append(original.substring(8, 12)).append(" "); // treti 4 cislice
    sb.append(original.substring(12, 16)).append(" "); // posledni 4 cislice
    return sb.toString();
  }

  public static String anonymizeAtmJournal(String journal) {
    if (journal == null) {
      return null;
    }
    Pattern[] cardNumberPatterns = new Pattern[] { Pattern.compile("(CISLO KARTY: )(\\d*)"),
        Pattern.compile("(CARD NUMBER: )(\\d*)") };
    // Limit -1 keeps trailing empty pieces, and every piece gets "\n" appended. So "a" becomes
    // "a\n", "a\n" becomes "a\n\n", and "\r\n" endings turn into "\n".
    String[] lines = journal.split("(\r\n|\r|\n)", -1);
    StringBuilder sb = new StringBuilder();
    for (String line : lines) {
      boolean matched = false;
      for (Pattern pattern : cardNumberPatterns) {
        Matcher matcher = pattern.matcher(line);
        // lookingAt() needs the line to start with the label; any text after the number is kept
        // as it is.
        if (matcher.lookingAt()) {
          matched = true;
          sb.append(matcher.group(1));
          sb.append(formatCardNumber(matcher.group(2)));
          sb.append(line.substring(matcher.end()));
          break;
        }
      }
      if (!matched) {
        sb.append(line);
      }
      sb.append("\n");
    }
    return sb.toString();
  }

  private static String formatCardNumber(String cardNumber) {
    String marker = "*";
    // 16 digits keep the first 6 and last 4, and 13 digits keep the first 4 and last 4. Other
    // lengths of 12 or more keep only the last 4, so 12 digits give "********1234". Shorter values
    // are starred fully.
    if (cardNumber.length() == 16) {
      return cardNumber.substring(0, 6) + Strings.repeat(marker, 6) + cardNumber.substring(12);
    }
    if (cardNumber.length() == 13) {
      return cardNumber.substring(0, 4) + Strings.repeat(marker, 5) + cardNumber.substring(9);
    }
    if (cardNumber.length() >= 12) {
      return Strings.repeat(marker, cardNumber.length() - 4) + cardNumber.substring(cardNumber.length() - 4);
    }
    return Strings.repeat(marker, cardNumber.length());
  }
}
