// Stands in for Borland DataExpress: com.borland.dx.text.IntegerFormatter (plain text of an integral value).
package com.borland.dx.text;

import com.borland.dx.dataset.Variant;
import com.borland.dx.dataset.VariantException;

public class IntegerFormatter extends VariantFormatter {
  private final int variantType;

  public IntegerFormatter(int variantType) {
    this.variantType = variantType;
  }

  public int getVariantType() {
    return variantType;
  }

  /** Null gives ""; a numeric value gives its whole part. */
  public String format(Variant value) {
    if (value == null || value.isNull()) return "";
    try {
      return Long.toString((long) value.getAsDouble());
    } catch (VariantException e) {
      return value.toString();
    }
  }

  public void parse(String text, Variant value) throws InvalidFormatException {
    try {
      value.setFromString(variantType, text == null ? null : text.trim());
    } catch (VariantException e) {
      throw new InvalidFormatException(e.getMessage());
    }
  }
}
