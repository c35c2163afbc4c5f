package com.tordara.util;

/**
 * Checked exception, so callers must catch or declare it.
 */
public class FormatException extends Exception {
  /**
   * Konstruktor.
   * @param message - chybova hlaska
   */
  public FormatException(String message) {
    super(message);
  }

  /**
   * Leaves the message null.
   */
  public FormatException(){}

}
