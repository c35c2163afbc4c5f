// Stands in for Borland DataExpress: com.borland.dx.sql.dataset.ProcedureDescriptor (database, procedure call text with :name parameters, parameter row).
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.ReadWriteRow;

import java.io.Serializable;

public class ProcedureDescriptor implements Serializable {
  private final Database database;
  private final String procedure;
  private final ReadWriteRow parameters;

  public ProcedureDescriptor(Database database, String procedure) {
    this(database, procedure, null, true, 0);
  }

  public ProcedureDescriptor(Database database, String procedure, ReadWriteRow parameters, boolean executeOnOpen, int loadOption) {
    this.database = database;
    this.procedure = procedure;
    this.parameters = parameters;
  }

  public Database getDatabase() { return database; }
  public String getQueryString() { return procedure; }
  public ReadWriteRow getParameterRow() { return parameters; }
}
