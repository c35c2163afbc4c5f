// Stands in for Borland DataExpress: com.borland.dx.dataset.DataSetView (another cursor, with its own row and sort, over a StorageDataSet).
package com.borland.dx.dataset;

public class DataSetView extends DataSet {
  private final StorageDataSet storage;

  public DataSetView(StorageDataSet storage) {
    this.storage = storage;
  }

  public StorageDataSet getStorageDataSet() {
    return storage;
  }
}
