/*
 * Checked exception with no state of its own. Each of its five constructors passes its arguments
 * straight to the matching Exception constructor, so callers must declare or catch it.
 */
package com.tordara.utils.exports;

public class UnexpectedXmlStructure extends Exception {

  public UnexpectedXmlStructure() {
    super();
  }

  public UnexpectedXmlStructure(String message) {
    super(message);
  }

  public UnexpectedXmlStructure(String message, Throwable cause) {
    super(message, cause);
  }

  public UnexpectedXmlStructure(Throwable cause) {
    super(cause);
  }

  public UnexpectedXmlStructure(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
    super(message, cause, enableSuppression, writableStackTrace);
  }

}
