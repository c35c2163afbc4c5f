// Stands in for Borland DataExpress: com.borland.dx.text.VariantFormatter (turns a Variant into text and back).
package com.borland.dx.text;

import com.borland.dx.dataset.Variant;

public abstract class VariantFormatter {
  public VariantFormatter() {
  }

  public abstract String format(Variant value);

  public abstract void parse(String text, Variant value) throws InvalidFormatException;

  public abstract int getVariantType();
}
