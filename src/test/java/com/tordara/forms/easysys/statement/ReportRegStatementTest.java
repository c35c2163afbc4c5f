package com.tordara.forms.easysys.statement;

import static org.junit.Assert.assertEquals;

import com.tordara.dbtools.EasysysStandIn;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The registration statement (RegistrationDetailFrame's print button) loads the registration state
 * through reg_stav_report into the values of the REPORT_REGISTRACE template.
 */
public class ReportRegStatementTest {

    private final long id = 900000000L + System.nanoTime() % 90000000L;

    @Before
    public void connect() throws Exception {
        // the program has its main frame class loaded before any form
        Class.forName("com.tordara.forms.AronFrame");
        EasysysStandIn.connect();
        try (Connection db = EasysysStandIn.jdbc(); PreparedStatement st = db.prepareStatement(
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
        try (Connection db = EasysysStandIn.jdbc(); PreparedStatement st = db.prepareStatement(
                "delete from dbo.osoba where \"ID_dv_akt_stav_reg\" = ?")) {
            st.setLong(1, id);
            st.executeUpdate();
        }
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
