package com.tordara.dbtools;

import static org.junit.Assert.assertTrue;

import com.borland.dx.dataset.ReadWriteRow;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * The Easysys database of the stand-in: EASYSYS_SERVER and EASYSYS_DB of the sample aron.cfg,
 * the stand-in's login.
 */
public final class EasysysStandIn {

    private EasysysStandIn() {
    }

    /** Logs the Easysys data module, which EasySProcedure runs on, in as the program does. */
    public static void connect() throws IOException {
        FDataModule easysys = FioProcedureManager.get().easysys();
        if (!easysys.hasOpenedConnection()) {
            Properties cfg = StandInDatabase.sampleConfig();
            easysys.connect(cfg.getProperty("EASYSYS_SERVER").trim(), cfg.getProperty("EASYSYS_DB").trim(),
                    StandInDatabase.USER, StandInDatabase.PASSWORD, FDataModuleUtils.createEasySProperties());
        }
    }

    /** Runs a procedure as the Easysys forms do, failing the test when it does not run right. */
    static EasySProcedure run(String query, ReadWriteRow params) {
        EasySProcedure procedure = new EasySProcedure(query, params);
        procedure.noErrorsDialog();
        procedure.setCursorChangeEnabled(false); // headless: no desktop cursor
        procedure.execute(true);
        assertTrue(query, procedure.wasRightExecuted());
        return procedure;
    }

    /** Moves the list to the row whose column holds value; false when there is none. */
    static boolean find(EasySProcedure list, String column, String value) {
        for (int i = 0; i < list.rowCount(); i++) {
            list.goToRow(i);
            if (value.equals(list.getString(column))) {
                return true;
            }
        }
        return false;
    }

    /** A plain connection through the driver, for putting rows where the exchange would. */
    public static Connection jdbc() throws IOException, SQLException {
        Properties cfg = StandInDatabase.sampleConfig();
        try {
            Class.forName("com.sybase.jdbc3.jdbc.SybDriver");
        } catch (ClassNotFoundException e) {
            throw new SQLException(e);
        }
        return DriverManager.getConnection("jdbc:sybase:Tds:" + cfg.getProperty("EASYSYS_SERVER").trim() + "/"
                + cfg.getProperty("EASYSYS_DB").trim(), StandInDatabase.USER, StandInDatabase.PASSWORD);
    }
}
