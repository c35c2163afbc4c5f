package com.tordara.forms.easysys.statement;

import static org.junit.Assert.assertEquals;

import com.tordara.dbtools.FDataModule;
import com.tordara.dbtools.FDataModuleUtils;
import com.tordara.dbtools.FioProcedureManager;

import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The registration statement (RegistrationDetailFrame's print button) loads the registration state
 * through reg_stav_report into the values of the REPORT_REGISTRACE template.
 */
public class ReportRegStatementTest {

    private final long id = 900000000L + System.nanoTime() % 90000000L;
    private final Properties cfg = new Properties();

    @Before
    public void connect() throws Exception {
        try (InputStream in = new FileInputStream("easyc.cfg")) {
            cfg.load(in);
        }
        // the program has its main frame class loaded before any form
        Class.forName("com.tordara.forms.AronFrame");
        FDataModule easysys = FioProcedureManager.get().easysys();
        if (!easysys.hasOpenedConnection()) {
            easysys.connect(cfg.getProperty("EASYSYS_SERVER").trim(), cfg.getProperty("EASYSYS_DB").trim(),
                    "aron", "aron", FDataModuleUtils.createEasySProperties());
        }
        try (Connection db = jdbc(); PreparedStatement st = db.prepareStatement(
                "insert into dbo.osoba (\"ID_dv_akt_stav_reg\", \"RN_registrace\", \"ICO_id_cislo\", prijmeni, scp_ucet, stav, vypis)"
                        + " values (?, ?, ?, ?, ?, ?, ?)")) {
            st.setLong(1, id);
            st.setLong(2, id);
            st.setString(3, "S" + id);
            st.setString(4, "Kral");
            st.setString(5, "12345");
            st.setString(6, "zpracovano");
            st.setInt(7, 6121);
            st.executeUpdate();
        }
    }

    @After
    public void removeRegistration() throws Exception {
        try (Connection db = jdbc(); PreparedStatement st = db.prepareStatement(
                "delete from dbo.osoba where \"ID_dv_akt_stav_reg\" = ?")) {
            st.setLong(1, id);
            st.executeUpdate();
        }
    }

    private Connection jdbc() throws Exception {
        Class.forName("com.sybase.jdbc3.jdbc.SybDriver");
        return DriverManager.getConnection("jdbc:sybase:Tds:" + cfg.getProperty("EASYSYS_SERVER").trim() + "/"
                + cfg.getProperty("EASYSYS_DB").trim(), "aron", "aron");
    }

    @Test
    public void registrationStateFillsTheTemplateValues() {
        ReportRegStatement statement = new ReportRegStatement(id);

        assertEquals(String.format("%10d", id), statement.vals.get("registrace"));
        assertEquals("Kral", statement.vals.get("prijmeni").trim());
        assertEquals("12345", statement.vals.get("scp_ucet").trim());
        assertEquals("zpracovano", statement.vals.get("STATUS_TEXT").trim());
        // an account and a fee left out at registration print empty and zero
        assertEquals("", statement.vals.get("ucet"));
        assertEquals(com.tordara.util.FFormatter.formatDouble(0), statement.vals.get("poplatek"));
    }
}
