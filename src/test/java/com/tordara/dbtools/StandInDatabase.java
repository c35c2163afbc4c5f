package com.tordara.dbtools;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Where the database stand-in (stubs/db/start.sh) listens: ARON_SERVER and ARON_DB of the sample
 * aron.cfg, and the login it creates for trying the programs.
 */
public final class StandInDatabase {

    public static final String USER = "aron";
    public static final String PASSWORD = "aron";

    final String server;
    final String database;

    private StandInDatabase(String server, String database) {
        this.server = server;
        this.database = database;
    }

    /** The sample aron.cfg at the project's root. */
    public static Properties sampleConfig() throws IOException {
        Properties cfg = new Properties();
        try (InputStream in = new FileInputStream("aron.cfg")) {
            cfg.load(in);
        }
        return cfg;
    }

    static StandInDatabase fromSampleConfig() throws IOException {
        Properties cfg = sampleConfig();
        return new StandInDatabase(cfg.getProperty("ARON_SERVER").trim(), cfg.getProperty("ARON_DB").trim());
    }

    /** A data module logged in to the stand-in; the caller closes it. */
    FDataModuleImpl connect() {
        FDataModuleImpl dataModule = new FDataModuleImpl();
        dataModule.connect(server, database, USER, PASSWORD, new Properties());
        return dataModule;
    }
}
