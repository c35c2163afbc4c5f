// Stand-in for com.borland.dbswing.DBUtilities (dbSwing): mnemonic helpers for texts marked with '&'.
package com.borland.dbswing;

public class DBUtilities {

  private static int mnemonicIndex(String text) {
    if (text == null) return -1;
    for (int i = 0; i < text.length() - 1; i++) {
      if (text.charAt(i) == '&') {
        if (text.charAt(i + 1) == '&') { i++; continue; }
        return i;
      }
    }
    return -1;
  }

  public static boolean containsMnemonic(String text) {
    return mnemonicIndex(text) >= 0;
  }

  public static String excludeMnemonicSymbol(String text) {
    if (text == null) return null;
    StringBuffer sb = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (c == '&' && i < text.length() - 1) {
        i++;
        c = text.charAt(i);
      }
      sb.append(c);
    }
    return sb.toString();
  }

  public static char extractMnemonicChar(String text) {
    int i = mnemonicIndex(text);
    return i < 0 ? '\0' : text.charAt(i + 1);
  }
}
