package com.tordara.forms.easysys.client;

import static org.junit.Assert.assertEquals;

import com.tordara.dbtools.FDataModule;
import com.tordara.dbtools.FDataModuleUtils;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.easysys.BankForm;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Properties;

import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The contact tab of the client card (ContactView) shows the address of a client registered
 * without a bank account or e-mail, with an empty account.
 */
public class ContactViewTest {

    private final long rn = 900000000L + System.nanoTime() % 90000000L;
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
                "insert into dbo.osoba (\"RN_registrace\", \"ICO_id_cislo\", prijmeni, ulice, obec, psc) values (?, ?, ?, ?, ?, ?)")) {
            st.setLong(1, rn);
            st.setString(2, "C" + rn);
            st.setString(3, "Kral");
            st.setString(4, "Kratka 5");
            st.setString(5, "Praha");
            st.setString(6, "11000");
            st.executeUpdate();
        }
    }

    @After
    public void removeClient() throws Exception {
        try (Connection db = jdbc(); PreparedStatement st = db.prepareStatement(
                "delete from dbo.osoba where \"RN_registrace\" = ?")) {
            st.setLong(1, rn);
            st.executeUpdate();
        }
    }

    private Connection jdbc() throws Exception {
        Class.forName("com.sybase.jdbc3.jdbc.SybDriver");
        return DriverManager.getConnection("jdbc:sybase:Tds:" + cfg.getProperty("EASYSYS_SERVER").trim() + "/"
                + cfg.getProperty("EASYSYS_DB").trim(), "aron", "aron");
    }

    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void clientWithoutAccountShowsAddressAndEmptyAccount() throws Exception {
        ContactView view = new ContactView(null);
        view.setId(rn, null);
        view.refresh();

        assertEquals("Kratka 5", ((JTextComponent) field(view, "uliceField")).getText());
        assertEquals("", ((JTextComponent) field(view, "mailField")).getText());
        BankForm bank = (BankForm) field(view, "bankForm");
        assertEquals("", bank.getAccountOnly());
        assertEquals("", bank.getBank());
    }
}
