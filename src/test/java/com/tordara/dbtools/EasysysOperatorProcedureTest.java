/*
 * Checks Easysys operator and admin stored procedures through EasysysStandIn.run: each test fills
 * one ParameterRow, calls the procedure that writes, then reads the result back through the
 * matching view procedure. Two tests instead drive the Swing forms on the event thread, reaching
 * their private fields and methods through reflection. A per-instance id built from
 * System.nanoTime marks every login, ISIN, warning text and participant a test creates. connect
 * runs before each test, and removeLogin deletes the "u"+id login after each one.
 */
package com.tordara.dbtools;

import static com.tordara.util.imports.DialogAnswers.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;

import javax.swing.AbstractButton;
import javax.swing.text.JTextComponent;

import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.tordara.forms.AronFrame;
import com.tordara.forms.easysys.admin.WarningFrame;
import com.tordara.forms.easysys.emise.ShareIssueFrame;
import com.tordara.util.imports.DialogAnswers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Easysys operator and admin jobs with the queries their forms send: a new employee login
 * (NewUserDialog, UserView), the share-issue lifecycle (ShareIssueFrame,
 * emise.OverviewFrame, AuctionManageFrame.MarketDialog, CancelShareIssueDialog), market makers of
 * an issue (MarketMakerShareIssueFrame) and market warnings (WarningFrame).
 */
public class EasysysOperatorProcedureTest {

    /**
     * JUnit 4 makes a new instance for each test method, so every test starts with an empty row. A
     * column must be added here before it is set or named as :column in a query string.
     */
    private final ParameterRow params = new ParameterRow();
    /**
     * The remainder keeps the sign of nanoTime, so id stays between 800000000 and 1000000000; for
     * example, nanoTime 123456789012 gives 900000000 + 56789012 = 956789012.
     */
    private final long id = 900000000L + System.nanoTime() % 100000000L;

    @Before
    public void connect() throws Exception {
        EasysysStandIn.connect();
    }

    /**
     * Runs after every test, including tests that never create a login; the delete then matches no
     * row.
     */
    @After
    public void removeLogin() throws Exception {
        try (Connection db = EasysysStandIn.jdbc();
                PreparedStatement st = db.prepareStatement("delete from dbo.ucastnik_uzivatel where login = ?")) {
            st.setString(1, "u" + id);
            st.executeUpdate();
        }
    }

    /**
     * Any procedure that does not run right fails the test here, through the assertion inside
     * EasysysStandIn.run.
     */
    private EasySProcedure run(String query) {
        return EasysysStandIn.run(query, params);
    }

    @Test
    public void newEmployeeLoginIsListedAndShown() {
        String login = "u" + id;
        params.addColumn("login", Variant.STRING);
        params.addColumn("ID_pobocka", Variant.LONG);
        params.addColumn("full_name", Variant.STRING);
        // "user" is added now but only set after the login exists, because adm_login_info takes
        // its login as @user rather than @login.
        params.addColumn("user", Variant.STRING);
        params.setString("login", login);
        params.setLong("ID_pobocka", 7);
        params.setString("full_name", "Test " + login);
        run("dbo.zaloz_uzivatel_zamestnanec @login=:login,@ID_pobocka=:ID_pobocka,@full_name=:full_name");
        assertTrue(EasysysStandIn.find(run("dbo.adm_view_users"), "name", login));

        params.setString("user", login);
        EasySProcedure detail = run("dbo.adm_login_info @user=:user");
        assertEquals(1, detail.rowCount());
        assertEquals("Test " + login, detail.getString("fullname"));
        // The test reads ID_pobocka as a BigDecimal and narrows it to int before comparing it with
        // the 7 that was sent.
        assertEquals(7, detail.getBigDecimal("ID_pobocka").intValue());
    }

    @Test
    public void shareIssueIsCreatedMovedToAnotherMarketAndCancelled() {
        String isin = "TS" + id;
        params.addColumn("isin", Variant.STRING);
        params.addColumn("nazev", Variant.STRING);
        params.addColumn("PEN_trh", Variant.INT);
        params.addColumn("PEN_new_trh", Variant.INT);
        // DAT_zr has no value yet when em_emise_zmen_trh is called below; it is first set before
        // em_zrus_emise.
        params.addColumn("DAT_zr", Variant.TIMESTAMP);
        params.addColumn("DAT_start", Variant.TIMESTAMP);
        params.addColumn("mena_kod", Variant.STRING);
        params.addColumn("PEN_status_em", Variant.INT);
        params.setString("isin", isin);
        params.setString("nazev", "Test issue");
        params.setInt("PEN_trh", 1);
        // the currency and state lists ShareIssueFrame offers
        assertTrue(EasysysStandIn.find(run("dbo.view_mena @FLG_all=1"), "code", "CZK"));
        // The status codes come from this list, and rowCount above zero guarantees that its
        // current row exists to read from.
        EasySProcedure states = run("dbo.view_pen_rms @prefix=EST");
        assertTrue(states.rowCount() > 0);
        params.setString("mena_kod", "CZK");
        // The code on the current row is stored here, and that row's popis is later compared with
        // the issue's status_em.
        params.setInt("PEN_status_em", states.getInt("PEN_pen"));
        run("dbo.em_zaloz_emise @isin=:isin,@nazev=:nazev,@PEN_trh=:PEN_trh,@mena_kod=:mena_kod,@PEN_status_em=:PEN_status_em");
        EasySProcedure issue = run("dbo.em_out_emise @isin=:isin");
        assertEquals(1, issue.rowCount());
        assertEquals("Test issue", issue.getString("nazev"));
        // The column name contains a non-ASCII letter and must match exactly as written.
        assertEquals("CZK", issue.getString("měna"));
        assertEquals(states.getString("popis"), issue.getString("status_em"));

        params.setInt("PEN_new_trh", 2);
        params.setTimestamp("DAT_start", java.sql.Timestamp.valueOf("2030-01-02 09:00:00"));
        run("dbo.em_emise_zmen_trh @isin=:isin,@PEN_new_trh=:PEN_new_trh,@DAT_zr=:DAT_zr,@DAT_start=:DAT_start");
        // em_out_emise now reports market 2, even though the PEN_trh parameter still holds 1.
        assertEquals(2, run("dbo.em_out_emise @isin=:isin").getInt("PEN_trh"));

        params.setTimestamp("DAT_zr", java.sql.Timestamp.valueOf("2030-02-01 00:00:00"));
        // Once cancelled, the issue is still returned as one row; the only visible change is that
        // DAT_zr is filled.
        run("dbo.em_zrus_emise @isin=:isin,@DAT_zr=:DAT_zr");
        issue = run("dbo.em_out_emise @isin=:isin");
        assertEquals(1, issue.rowCount());
        assertFalse(issue.isNull("DAT_zr"));
    }

    /** ShareIssueFrame stores no issue while its start date holds text that is not a date. */
    @Test
    public void shareIssueWithAnUnparsableDateIsNotStored() throws Exception {
        // A one-slot array carries the frame out of the lambda, because a lambda cannot assign to
        // a local variable.
        Object[] frame = new Object[1];
        EventQueue.invokeAndWait(() -> {
            // The anonymous AronFrame is built only to exist as the main window; its empty login()
            // skips the login step.
            new AronFrame() {
                @Override
                public void login() {
                }
            };
            ShareIssueFrame.showDialog();
            // Passing the class with a null target reads the static field "instance".
            frame[0] = field(ShareIssueFrame.class, null, "instance");
            Object info = field(frame[0], "infoPanel");
            ((JTextComponent) field(info, "isinField")).setText("BD" + id);
            JTextComponent start = (JTextComponent) field(field(info, "startField"), "field");
            start.selectAll();
            // The whole start text is replaced with "31.13.x", which cannot be parsed as a date.
            start.replaceSelection("31.13.x");
        });
        // store is not public, so the test calls it through reflection.
        Method store = ShareIssueFrame.class.getDeclaredMethod("store");
        store.setAccessible(true);
        try (DialogAnswers answers = new DialogAnswers(null)) {
            EventQueue.invokeAndWait(() -> {
                try {
                    store.invoke(frame[0]);
                } catch (ReflectiveOperationException e) {
                    // The checked exception is wrapped so it can leave the Runnable; invokeAndWait
                    // rethrows it as an InvocationTargetException, which fails the test.
                    throw new IllegalStateException(e);
                }
            });
        }
        // A false wasExecuted shows that store returned without running its store procedure.
        assertFalse(((EasySProcedure) field(frame[0], "storeProcedure")).wasExecuted());
    }

    /**
     * SnoopyIsin finds a new issue by its ISIN (its ID field left at 0), MarketMakerShareIssueFrame
     * assigns a market maker to it, MarketMakerExemptionFilesFrame offers that maker, and the
     * assignment is removed.
     */
    @Test
    public void marketMakerIsAssignedToAnIssueAndRemoved() {
        params.addColumn("RN_registrace", Variant.LONG);
        params.addColumn("ID_emise", Variant.LONG);
        params.addColumn("isin", Variant.STRING);
        params.addColumn("ID_tvurce", Variant.LONG);
        // The test id serves as the market maker's registration number, and the view and delete
        // below filter by it.
        params.setLong("RN_registrace", id);
        params.setString("isin", "MM" + id);
        run("dbo.em_zaloz_emise @isin=:isin");
        params.setLong("ID_emise", 0);
        // Every other search criterion is passed as a literal null.
        EasySProcedure found = run("dbo.aron_emise_find @isin=:isin,@nazev=null,@bic=null,@ID_emise=:ID_emise,@PEN_emise_find_group=null");
        assertEquals(1, found.rowCount());
        // The real issue ID replaces the 0, so the add and delete calls address the issue by its
        // ID.
        params.setLong("ID_emise", found.getLong("ID_emise"));
        run("dbo.gui_tvurce_trhu_emise_add @RN_registrace=:RN_registrace,@ID_emise=:ID_emise,@isin=:isin");
        String view = "dbo.gui_tvurce_trhu_emise_view @RN_registrace=:RN_registrace";
        EasySProcedure list = run(view);
        assertEquals(1, list.rowCount());
        assertEquals("MM" + id, list.getString("isin"));
        EasySProcedure makers = run("dbo.gui_tvurci_trhu_view");
        // find leaves makers on the matching row, so the next line compares the ID_tvurce of that
        // row.
        assertTrue(EasysysStandIn.find(makers, "RN_registrace", String.valueOf(id)));
        assertEquals(list.getLong("ID_tvurce"), makers.getLong("ID_tvurce"));

        params.setLong("ID_tvurce", list.getLong("ID_tvurce"));
        // The delete needs the ID_tvurce read from the list together with the registration number
        // and the issue ID.
        run("dbo.gui_tvurce_trhu_emise_del @ID_tvurce=:ID_tvurce,@RN_registrace=:RN_registrace,@ID_emise=:ID_emise");
        assertEquals(0, run(view).rowCount());
    }

    @Test
    public void warningIsRaisedAndWithdrawn() {
        String text = "warning " + id;
        params.addColumn("text_zpravy", Variant.STRING);
        params.addColumn("ID_ucastnik", Variant.LONG);
        params.setString("text_zpravy", text);
        params.setLong("ID_ucastnik", id);
        run("dbo.poplach_zaloz @text_zpravy=:text_zpravy, @ID_ucastnik=:ID_ucastnik");
        assertTrue(EasysysStandIn.find(run("dbo.poplach_view"), "text_zpravy", text));

        // The withdrawal is sent with the same text and participant that raised the warning.
        run("dbo.poplach_odvolej @text_zpravy=:text_zpravy, @ID_ucastnik=:ID_ucastnik");
        assertFalse(EasysysStandIn.find(run("dbo.poplach_view"), "text_zpravy", text));
    }

    /** WarningFrame's revoke button withdraws the warning of the participant on the selected row. */
    @Test
    public void revokeWithdrawsTheSelectedParticipantsWarning() throws Exception {
        String text = "revoke " + id;
        params.addColumn("text_zpravy", Variant.STRING);
        params.addColumn("ID_ucastnik", Variant.LONG);
        params.setString("text_zpravy", text);
        params.setLong("ID_ucastnik", id);
        // The participant row is inserted straight through JDBC; the finally block deletes it
        // whether the test passes or fails.
        try (Connection db = EasysysStandIn.jdbc(); PreparedStatement st = db.prepareStatement(
                "insert into dbo.ucastnik (\"ID_ucastnik\", nazev_osoby) values (?, ?)")) {
            st.setLong(1, id);
            st.setString(2, "Participant " + id);
            st.executeUpdate();
        }
        try {
            run("dbo.poplach_zaloz @text_zpravy=:text_zpravy, @ID_ucastnik=:ID_ucastnik");
            // AddWarningDialog is a nested class, so it is loaded by its binary name with a "$"
            // separator.
            Class<?> dialogClass = Class.forName(WarningFrame.class.getName() + "$AddWarningDialog");
            Method show = dialogClass.getDeclaredMethod("showDialog", WarningFrame.class, boolean.class, long.class);
            show.setAccessible(true);
            Object[] dialog = new Object[1];
            try (DialogAnswers answers = new DialogAnswers(null)) {
                // the main window without its login; the revoke button passes the selected row's participant
                EventQueue.invokeAndWait(() -> {
                    new AronFrame() {
                        @Override
                        public void login() {
                        }
                    };
                    try {
                        // null is the target because showDialog is static; id is the participant
                        // whose warning the dialog acts on.
                        show.invoke(null, WarningFrame.getInstance(), false, id);
                        dialog[0] = field(dialogClass, null, "instance");
                        ((JTextComponent) field(dialogClass, dialog[0], "messageField")).setText(text);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                });
                // This is read after invokeAndWait has returned, so the dialog and its instance
                // field are already set.
                AbstractButton ok = (AbstractButton) field(dialogClass, dialog[0], "okButton");
                EventQueue.invokeAndWait(ok::doClick);
            }
            // After the button click the warning text is no longer in poplach_view.
            assertFalse(EasysysStandIn.find(run("dbo.poplach_view"), "text_zpravy", text));
        } finally {
            try (Connection db = EasysysStandIn.jdbc(); PreparedStatement st = db.prepareStatement(
                    "delete from dbo.ucastnik where \"ID_ucastnik\" = ?")) {
                st.setLong(1, id);
                st.executeUpdate();
            }
        }
    }
}
