package com.tordara.dbtools;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Logs the Easysys data module (FioProcedureManager.get().easysys(), which EasySProcedure runs
 * on) in to the database stand-in as the program does: EASYSYS_SERVER and EASYSYS_DB of the
 * sample aron.cfg, the stand-in's login.
 */
final class EasysysStandIn {

    private EasysysStandIn() {
    }

    static void connect() throws IOException {
        FDataModule easysys = FioProcedureManager.get().easysys();
        if (easysys.hasOpenedConnection()) {
            return;
        }
        Properties cfg = new Properties();
        try (InputStream in = new FileInputStream("aron.cfg")) {
            cfg.load(in);
        }
        easysys.connect(cfg.getProperty("EASYSYS_SERVER").trim(), cfg.getProperty("EASYSYS_DB").trim(),
                StandInDatabase.USER, StandInDatabase.PASSWORD, FDataModuleUtils.createEasySProperties());
    }
}
