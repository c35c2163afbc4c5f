/*
 * Callbacks for rows being added, deleted by id, and single column values changing.
 */
package com.tordara.swing.stream;

import com.borland.dx.dataset.ReadRow;

public interface StreamTableListener {

  public void rowAdded(ReadRow row, boolean checkRowsCount);

  public void rowsAdded();

  public void rowDeleted(long id);

  public void valueChanged(long id, String colName);

}
