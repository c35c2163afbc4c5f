package com.tordara.dbtools;

/**
 * <p>Titre : Komunikace s provadecimi procedurami</p>
 */

public interface ProcedureListener {
  /**
   * Receives the procedure instance whose loading has just finished.
   */
  public void procedureLoaded(FioProcedure proc);
}
