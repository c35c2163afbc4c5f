// Stands in for Borland DataExpress: com.borland.dx.dataset.PickListDescriptor (a lookup list for a column).
package com.borland.dx.dataset;

import java.io.Serializable;

public class PickListDescriptor implements Serializable {
  private final DataSet pickListDataSet;
  private final String[] pickListColumns;
  private final String[] pickListDisplayColumns;
  private final String[] destinationColumns;
  private final String lookupDisplayColumn;
  private final boolean enforceIntegrity;

  public PickListDescriptor(DataSet pickListDataSet, String[] pickListColumns, String[] pickListDisplayColumns,
                            String[] destinationColumns, boolean enforceIntegrity) {
    this(pickListDataSet, pickListColumns, pickListDisplayColumns, destinationColumns, null, enforceIntegrity);
  }

  public PickListDescriptor(DataSet pickListDataSet, String[] pickListColumns, String[] pickListDisplayColumns,
                            String[] destinationColumns, String lookupDisplayColumn, boolean enforceIntegrity) {
    this.pickListDataSet = pickListDataSet;
    this.pickListColumns = pickListColumns;
    this.pickListDisplayColumns = pickListDisplayColumns;
    this.destinationColumns = destinationColumns;
    this.lookupDisplayColumn = lookupDisplayColumn;
    this.enforceIntegrity = enforceIntegrity;
  }

  public DataSet getPickListDataSet() { return pickListDataSet; }
  public String[] getPickListColumns() { return pickListColumns; }
  public String[] getPickListDisplayColumns() { return pickListDisplayColumns; }
  public String[] getDestinationColumns() { return destinationColumns; }
  public String getLookupDisplayColumn() { return lookupDisplayColumn; }
  public boolean isEnforceIntegrity() { return enforceIntegrity; }
}
