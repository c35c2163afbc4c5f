/*
 * A `FioColumn` variant whose constructors call the base constructor, then optionally set width
 * and alignment.
 */
package com.tordara.dbtools;

public class FioComboColumn extends FioColumn
{

	public FioComboColumn(String colName) {
		super(colName);
	}

  public FioComboColumn(String colName, int type) {
    super(colName, type);
  }
  public FioComboColumn(String colName, int type, int width) {
    super(colName, type);
    setWidth(width);
  }
  public FioComboColumn(String colName, int type, int width, int alignment) {
    super(colName, type);
    setWidth(width);
    setAlignment(alignment);
  }

}
