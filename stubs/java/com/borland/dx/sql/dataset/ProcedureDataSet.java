// Stands in for Borland DataExpress: com.borland.dx.sql.dataset.ProcedureDataSet (a StorageDataSet filled by running a procedure).
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.Variant;

import java.util.List;

public class ProcedureDataSet extends StorageDataSet {
  private ProcedureDescriptor procedure;
  private ProcedureProvider provider;

  public ProcedureDataSet() {
  }

  public void setProcedure(ProcedureDescriptor procedure) {
    this.procedure = procedure;
  }

  public ProcedureDescriptor getProcedure() {
    return procedure;
  }

  public void setProvider(ProcedureProvider provider) {
    this.provider = provider;
  }

  public ProcedureProvider getProvider() {
    return provider;
  }

  /** Runs the procedure and loads its rows. */
  public void executeQuery() {
    if (procedure == null) throw new DataSetException("No procedure set");
    if (provider == null) provider = new ProcedureProvider();
    startLoad();
    provider.provideData(this);
  }

  /** Runs the procedure again and replaces the rows. */
  public void refresh() {
    executeQuery();
  }

  boolean loadCanceled() {
    return isLoadCanceled();
  }

  void load(List<Variant[]> rows) {
    loadRows(rows);
  }
}
