package com.tordara.dbtools;

import com.borland.dx.dataset.Column;

import java.util.Vector;

/**
 * Filtr volany pri aktualizaci zaznamu procedury.
 */

public interface RowRefreshFilter {
  public static final int ROW_FILTER_NONE = 0;
  public static final int ROW_FILTER_MODIFIED = 1;
  /**
   * The results differ by sign: 0 means none, positive means modified and negative means delete.
   */
  public static final int ROW_FILTER_DELETE = -1;

  /**
   * Vraci ROW_FILTER_NONE, ROW_FILTER_MODIFIED nebo ROW_FILTER_DELETE.
   */
  public int filterRow(Vector<Column> columns, Vector<Object> values);

}
