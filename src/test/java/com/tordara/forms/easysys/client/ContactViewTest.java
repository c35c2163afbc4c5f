/*
 * Seeds one person row that has an address but no mail or bank data, and opens ContactView on it
 * with no owner. The test then checks the fields that refresh fills. Private fields are read by
 * reflection, and the row is deleted again by its registration number.
 */
package com.tordara.forms.easysys.client;

import static org.junit.Assert.assertEquals;

import com.tordara.dbtools.EasysysStandIn;
import com.tordara.swing.easysys.BankForm;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;

import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The contact tab of the client card (ContactView) shows the address of a client registered
 * without a bank account or e-mail, with an empty account.
 */
public class ContactViewTest {

    /**
     * Ranges from 900000000 to 989999999 while nanoTime is non-negative; it also builds the
     * identification number "C" + rn.
     */
    private final long rn = 900000000L + System.nanoTime() % 90000000L;

    @Before
    public void connect() throws Exception {
        // the program has its main frame class loaded before any form
        Class.forName("com.tordara.forms.AronFrame");
        EasysysStandIn.connect();
        try (Connection db = EasysysStandIn.jdbc(); PreparedStatement st = db.prepareStatement(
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
        try (Connection db = EasysysStandIn.jdbc(); PreparedStatement st = db.prepareStatement(
                "delete from dbo.osoba where \"RN_registrace\" = ?")) {
            st.setLong(1, rn);
            st.executeUpdate();
        }
    }

    /**
     * Reads a private field by reflection; getDeclaredField searches only the runtime class
     * itself, so a field declared in a superclass raises NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void clientWithoutAccountShowsAddressAndEmptyAccount() throws Exception {
        // setId gets the registration and null; the assertions run only after refresh, which must
        // come after setId.
        ContactView view = new ContactView(null);
        view.setId(rn, null);
        view.refresh();

        assertEquals("Kratka 5", ((JTextComponent) field(view, "uliceField")).getText());
        assertEquals("", ((JTextComponent) field(view, "mailField")).getText());
        BankForm bank = (BankForm) field(view, "bankForm");
        // With no account stored, the account part and the bank code of the embedded BankForm must
        // both be empty strings, not null.
        assertEquals("", bank.getAccountOnly());
        assertEquals("", bank.getBank());
    }
}
