/*
 * Holds one unit of queued work: either a DbProcedure with a future for its result, or a
 * FioProcedure paired with the procedure it must wait for. The two constructors fill disjoint
 * fields, so the getters for the other shape return null, and parameters are attached afterwards
 * through setProcedureParameters.
 */
package com.tordara.dbtools.dataModule;

import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.lite.DbData;
import com.tordara.dbtools.lite.DbParams;
import com.tordara.dbtools.lite.DbProcedure;
import com.google.common.util.concurrent.SettableFuture;

public class FioProcedureExecution {
    private FioProcedure procedure;
    private FioProcedure waitingFor;
    private DbProcedure dbProcedure;
    /**
     * Set only by the DbProcedure constructor and null for executions built from a FioProcedure
     * pair.
     */
    private SettableFuture<DbData> result;
    private DbParams dbParams;

    public FioProcedureExecution(DbProcedure dbProcedure) {
        this.dbProcedure = dbProcedure;
        this.result = SettableFuture.create();
    }

    public FioProcedureExecution(FioProcedure procedure, FioProcedure waitingFor) {
        this.procedure = procedure;
        this.waitingFor = waitingFor;
    }

    public FioProcedure getProcedure() {
        return procedure;
    }

    public FioProcedure getWaitingFor() {
        return waitingFor;
    }

    public DbProcedure getDbProcedure() {
        return dbProcedure;
    }

    public void setProcedureParameters(DbParams dbParams) {
        this.dbParams = dbParams;
    }

    public DbParams getProcedureParameters() {
        return dbParams;
    }

    public SettableFuture<DbData> getResult() {
        return result;
    }
}
