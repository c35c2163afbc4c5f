// Stands in for Borland DataExpress: com.borland.dx.dataset.VariantException (unchecked).
package com.borland.dx.dataset;

public class VariantException extends RuntimeException {
  public VariantException(String message) {
    super(message);
  }
}
