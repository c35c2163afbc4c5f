// Stand-in for com.borland.jb.util.FastStringBuffer (JBuilder util): only the conversion of a text into a Java source literal.
package com.borland.jb.util;

public class FastStringBuffer {

  private final StringBuilder sb = new StringBuilder();

  /**
   * The text as a Java string literal, with quotes and escapes; null gives "null". With
   * unicodeEscapes, characters outside ASCII are written as backslash-u escapes.
   */
  public static FastStringBuffer textToSource(String text, boolean unicodeEscapes) {
    FastStringBuffer b = new FastStringBuffer();
    if (text == null) {
      b.sb.append("null");
      return b;
    }
    b.sb.append('"');
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '"': b.sb.append("\\\""); break;
        case '\\': b.sb.append("\\\\"); break;
        case '\n': b.sb.append("\\n"); break;
        case '\r': b.sb.append("\\r"); break;
        case '\t': b.sb.append("\\t"); break;
        case '\b': b.sb.append("\\b"); break;
        case '\f': b.sb.append("\\f"); break;
        default:
          if (c < 0x20 || (unicodeEscapes && c > 0x7e)) b.sb.append(String.format("\\u%04x", (int) c));
          else b.sb.append(c);
      }
    }
    b.sb.append('"');
    return b;
  }

  public String toString() {
    return sb.toString();
  }
}
