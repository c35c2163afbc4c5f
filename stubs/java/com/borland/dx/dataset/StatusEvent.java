// Stands in for Borland DataExpress: com.borland.dx.dataset.StatusEvent (a status message of a dataset).
package com.borland.dx.dataset;

import java.util.EventObject;

public class StatusEvent extends EventObject {
  private final String message;

  public StatusEvent(Object source, String message) {
    super(source);
    this.message = message;
  }

  public String getMessage() { return message; }
}
