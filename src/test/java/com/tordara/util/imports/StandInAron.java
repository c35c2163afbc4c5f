package com.tordara.util.imports;

import java.io.IOException;
import java.util.Properties;

import com.tordara.dbtools.FDataModuleImpl;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.dbtools.StandInDatabase;

/**
 * The program's Aron data module logged in to the database stand-in at ARON_SERVER/ARON_DB of the
 * sample aron.cfg, for the import tests, and the rows an import left there.
 */
public final class StandInAron {

    private StandInAron() {
    }

    public static FDataModuleImpl connect() throws IOException {
        Properties cfg = StandInDatabase.sampleConfig();
        FDataModuleImpl aron = (FDataModuleImpl) FioProcedureManager.get().aron();
        aron.connect(cfg.getProperty("ARON_SERVER").trim(), cfg.getProperty("ARON_DB").trim(), StandInDatabase.USER,
                StandInDatabase.PASSWORD, new Properties());
        return aron;
    }

    /** The rows of a select whose one parameter :key is the value. */
    public static FioProcedure select(String sql, String value) {
        FioParams params = new FioParams();
        params.setColumns(new FioColumn[] {new FioColumn("key")});
        params.setString("key", value);
        FioProcedure rows = FioProcedureManager.get().newFioProcedure(sql, params);
        rows.execute(true);
        return rows;
    }
}
