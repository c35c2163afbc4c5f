package com.tordara.forms.easysys;

import static org.junit.Assert.assertEquals;

import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.EasysysStandIn;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.dbSwing.FdbButton;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Participants (ParticipantFrame): the account dialog (its "LU" button) shows the participant's
 * stored account and OK stores it again under the number the dialog chose; the participant dialog
 * (its "Z" and new buttons) creates a participant from what is entered.
 */
public class ParticipantFrameTest {

    /**
     * Ranges from 900000000 to 989999999 while nanoTime is non-negative; it is the participant id
     * of the seeded account and the number in the account name.
     */
    private final long id = 900000000L + System.nanoTime() % 90000000L;
    /**
     * Registration number of the participant under test; remove deletes dbo.ucastnik rows by it,
     * which also clears the participant the second test creates.
     */
    private final long rn = 100000000L + System.nanoTime() % 800000000L;
    /**
     * Client account number, one above rn so the two differ; the first test expects the dialog to
     * store the account under this value rather than under rn.
     */
    private final long konto = rn + 1;
    /**
     * Unique account name: the first test finds the stored account by it, and remove deletes every
     * account row of the run by it.
     */
    private final String nazev = "U" + id;

    @Before
    public void connect() throws Exception {
        EasysysStandIn.connect();
    }

    @After
    public void remove() throws Exception {
        // Each delete opens and closes its own connection; the rows matching nazev include both
        // the seeded account and any account the dialog wrote.
        try (Connection db = EasysysStandIn.jdbc();
                PreparedStatement st = db.prepareStatement("delete from dbo.ucastnik_limit_ucet where nazev_uctu = ?")) {
            st.setString(1, nazev);
            st.executeUpdate();
        }
        try (Connection db = EasysysStandIn.jdbc();
                PreparedStatement st = db.prepareStatement("delete from dbo.ucastnik where \"RN_registrace\" = ?")) {
            st.setLong(1, rn);
            st.executeUpdate();
        }
    }

    /** An account stored under the client account number (RN_konto_klient) is stored under it again. */
    @Test
    public void accountOfTheClientAccountNumberIsStoredUnderIt() throws Exception {
        // Seeds the account the dialog will store again: it belongs to participant id, is
        // registered under konto and has fixed account and bank codes.
        try (Connection db = EasysysStandIn.jdbc(); PreparedStatement st = db.prepareStatement(
                "insert into dbo.ucastnik_limit_ucet (\"ID_ucastnik\", \"RN_registrace\", nazev_uctu, cislo_uctu, banka_kod) "
                        + "values (?, ?, ?, '2000145399', '2010')")) {
            st.setLong(1, id);
            st.setLong(2, konto);
            st.setString(3, nazev);
            st.executeUpdate();
        }
        // the list row that the LU button hands to BankDialog.showDialog
        ParameterRow row = new ParameterRow();
        row.addColumn("ID_ucastnik", Variant.LONG);
        row.addColumn("RN_registrace", Variant.LONG);
        row.addColumn("RN_konto_klient", Variant.LONG);
        row.setLong("ID_ucastnik", id);
        row.setLong("RN_registrace", rn);
        row.setLong("RN_konto_klient", konto);

        // BankDialog is a nested class of ParticipantFrame, so it is loaded by its binary name;
        // its constructor takes the owning frame.
        Class<?> bank = Class.forName(ParticipantFrame.class.getName() + "$BankDialog");
        Constructor<?> create = bank.getDeclaredConstructor(ParticipantFrame.class);
        create.setAccessible(true);
        Method setData = bank.getDeclaredMethod("setData", com.borland.dx.dataset.ReadWriteRow.class);
        setData.setAccessible(true);
        // okButton is declared on FioDialogFrame, so it is looked up there and then read from the
        // dialog, an instance of a subclass.
        Field ok = FioDialogFrame.class.getDeclaredField("okButton");
        ok.setAccessible(true);
        // The dialog is built, filled and confirmed on the event dispatch thread. invokeAndWait
        // returns only after the lambda ends, and a wrapped reflection failure comes out of it as
        // an InvocationTargetException.
        SwingUtilities.invokeAndWait(() -> {
            try {
                // The cast keeps null as the one constructor argument; a bare null would be taken
                // as the varargs array itself, and no argument would be passed.
                Object dialog = create.newInstance((ParticipantFrame) null);
                setData.invoke(dialog, row);
                ((FdbButton) ok.get(dialog)).doClick(0);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });

        // The query matches only rows without an ID_ucastnik, so the seeded row, which has id,
        // never counts; only an account the OK handler wrote is found. The loop tries up to 100
        // times, 50 ms apart (about five seconds), so a write that finishes after the click has
        // returned is still seen.
        Long stored = null;
        try (Connection db = EasysysStandIn.jdbc(); PreparedStatement st = db.prepareStatement(
                "select \"RN_registrace\" from dbo.ucastnik_limit_ucet where nazev_uctu = ? and \"ID_ucastnik\" is null")) {
            st.setString(1, nazev);
            for (int i = 0; i < 100 && stored == null; i++) {
                try (ResultSet rs = st.executeQuery()) {
                    if (rs.next()) {
                        stored = rs.getLong(1);
                    }
                }
                if (stored == null) {
                    Thread.sleep(50);
                }
            }
        }
        // The account must be stored under konto, the row's RN_konto_klient, not under its
        // RN_registrace rn.
        assertEquals(Long.valueOf(konto), stored);
    }

    /** A new participant opened after an edit is stored with what was entered, not the edited one's values. */
    @Test
    public void newParticipantAfterAnEditKeepsNoEditedValues() throws Exception {
        // The row carries the long keys and the int and string columns that a participant edit
        // uses; PEN_ucastnik_typ is added but left unset.
        ParameterRow row = new ParameterRow();
        for (String c : new String[] {"ID_ucastnik", "RN_registrace", "RN_konto_klient"}) {
            row.addColumn(c, Variant.LONG);
        }
        for (String c : new String[] {"PEN_ucastnik_typ", "scp7", "FLG_sml_obch_hlasit"}) {
            row.addColumn(c, Variant.INT);
        }
        for (String c : new String[] {"bic", "MIFID_ID", "MIFID_ID_typ"}) {
            row.addColumn(c, Variant.STRING);
        }
        // These values stand for an existing participant; the new participant must not inherit the
        // bic, MIFID and client account values set here.
        row.setLong("ID_ucastnik", id);
        row.setLong("RN_registrace", konto);
        row.setLong("RN_konto_klient", konto);
        row.setInt("scp7", 12);
        row.setString("bic", "OLDBCZPP");
        row.setInt("FLG_sml_obch_hlasit", 1);
        row.setString("MIFID_ID", "OLDMIFID");
        row.setString("MIFID_ID_typ", "L");

        Constructor<ParticipantDialog> create = ParticipantDialog.class.getDeclaredConstructor();
        create.setAccessible(true);
        Method setData = ParticipantDialog.class.getDeclaredMethod("setData", com.borland.dx.dataset.ReadWriteRow.class);
        setData.setAccessible(true);
        // regNumberField is the only input filled, with rn, so the stored participant can be found
        // and later deleted by it.
        Field rnField = ParticipantDialog.class.getDeclaredField("regNumberField");
        rnField.setAccessible(true);
        Field ok = FioDialogFrame.class.getDeclaredField("okButton");
        ok.setAccessible(true);
        SwingUtilities.invokeAndWait(() -> {
            try {
                ParticipantDialog dialog = create.newInstance();
                setData.invoke(dialog, row); // the Z button: the edited participant
                // The (Object) cast passes null as the single argument; without it, invoke would
                // see a null argument array and call setData with no argument.
                setData.invoke(dialog, (Object) null); // then the new button
                ((javax.swing.text.JTextComponent) rnField.get(dialog)).setText(String.valueOf(rn));
                ((FdbButton) ok.get(dialog)).doClick(0);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });

        // A row must exist under rn, and its bic, RN_konto_klient and MIFID_ID must all be SQL
        // null; getObject returns null only for a null column, so a stored zero account number
        // fails as well.
        try (Connection db = EasysysStandIn.jdbc(); PreparedStatement st = db.prepareStatement(
                "select bic, \"RN_konto_klient\", \"MIFID_ID\" from dbo.ucastnik where \"RN_registrace\" = ?")) {
            st.setLong(1, rn);
            try (ResultSet rs = st.executeQuery()) {
                assertEquals(true, rs.next());
                assertEquals(null, rs.getString(1));
                assertEquals(null, rs.getObject(2));
                assertEquals(null, rs.getString(3));
            }
        }
    }
}
