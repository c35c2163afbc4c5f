package com.tordara.util;

/**
 * Implemented by whatever shows status messages. It is called with the text to display.
 */
public interface ErrListener {
  /** Posila do nastrojove listy novou zpravu, ktera se dostava na obrazovku
   */  
  public void sendErrMessage(String message);
}
