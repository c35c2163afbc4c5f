// Stands in for Borland DataExpress: com.borland.dx.dataset.SortDescriptor (sort keys and order).
package com.borland.dx.dataset;

import java.io.Serializable;

public class SortDescriptor implements Serializable {
  private final String[] keys;
  private final boolean caseInsensitive;
  private final boolean descending;

  public SortDescriptor(String[] keys) {
    this(keys, false, false);
  }

  public SortDescriptor(String[] keys, boolean caseInsensitive, boolean descending) {
    this.keys = keys == null ? new String[0] : keys.clone();
    this.caseInsensitive = caseInsensitive;
    this.descending = descending;
  }

  public String[] getKeys() { return keys.clone(); }
  public boolean isCaseInsensitive() { return caseInsensitive; }
  public boolean isDescending() { return descending; }
}
