// Stands in for Borland DataExpress: com.borland.dx.text.DoubleFormatter (plain text of a floating point value).
package com.borland.dx.text;

import com.borland.dx.dataset.Variant;
import com.borland.dx.dataset.VariantException;

import java.math.BigDecimal;

public class DoubleFormatter extends VariantFormatter {
  private final int variantType;

  public DoubleFormatter(int variantType) {
    this.variantType = variantType;
  }

  public int getVariantType() {
    return variantType;
  }

  /** Null gives ""; any numeric value gives its plain decimal text. */
  public String format(Variant value) {
    if (value == null || value.isNull()) return "";
    try {
      return BigDecimal.valueOf(value.getAsDouble()).stripTrailingZeros().toPlainString();
    } catch (VariantException e) {
      return value.toString();
    }
  }

  /** Blank text gives an assigned null; otherwise a value of this formatter's variant type. */
  public void parse(String text, Variant value) throws InvalidFormatException {
    try {
      value.setFromString(variantType, text == null ? null : text.trim());
    } catch (VariantException e) {
      throw new InvalidFormatException(e.getMessage());
    }
  }
}
