package com.tordara.dbtools;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tordara.dbtools.dataModule.LoginException;

import java.util.Properties;

import org.junit.Test;

/** Logging in to the database stand-in through the data module. */
public class FDataModuleImplTest {

    @Test
    public void loginOpensConnection() throws Exception {
        FDataModuleImpl dataModule = StandInDatabase.fromSampleConfig().connect();
        try {
            assertTrue(dataModule.hasOpenedConnection());
        } finally {
            dataModule.close();
        }
    }

    @Test
    public void wrongPasswordEndsInLoginException() throws Exception {
        StandInDatabase db = StandInDatabase.fromSampleConfig();
        FDataModuleImpl dataModule = new FDataModuleImpl();
        try {
            dataModule.connect(db.server, db.database, StandInDatabase.USER, "not-" + StandInDatabase.PASSWORD, new Properties());
            fail("login with a wrong password succeeded");
        } catch (LoginException expected) {
            assertTrue(expected.getCause().getMessage().startsWith("JZ00L: Login failed"));
        }
    }
}
