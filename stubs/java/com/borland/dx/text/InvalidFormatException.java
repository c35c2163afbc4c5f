// Stands in for Borland DataExpress: com.borland.dx.text.InvalidFormatException.
package com.borland.dx.text;

public class InvalidFormatException extends RuntimeException {
  public InvalidFormatException(String message) {
    super(message);
  }
}
