package com.tordara.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.lang.reflect.Field;

import javax.swing.AbstractButton;

import com.tordara.dbtools.FDataModuleImpl;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.util.imports.DialogAnswers;
import com.tordara.util.imports.StandInAron;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The fill button of the mass statements (StatementsFrame) on the database stand-in: once
 * confirmed it makes a statement of the chosen type, for the day given, for each valid account
 * of the chosen branch, and the list shows them.
 */
public class StatementsFrameTest {

    /**
     * nanoTime modulo 3000, possibly negative, shifts the day up to 3000 days either side of the
     * base, so statements of other runs rarely share it.
     */
    private final java.sql.Date day = new java.sql.Date(java.sql.Date.valueOf("2031-01-01").getTime()
            + (System.nanoTime() % 3000L) * 86400000L);
    private FDataModuleImpl aron;
    private FioParams params;

    @Before
    public void connect() throws Exception {
        aron = StandInAron.connect();
        params = new FioParams();
        // One parameter row carries the day, the test id and the branch for every statement of the
        // test.
        params.setColumns(new FioColumn[] {new FioColumn("DAT_datum", 13), new FioColumn("ID", 5), new FioColumn("branch", 5)});
        params.setDate("DAT_datum", day);
        // The id lies in 800000001..999999999 and serves as both the person id and the account id.
        params.setLong("ID", 900000000L + System.nanoTime() % 100000000L);
        // the statement type 321 in the code list of the type combo
        run("insert into fioowner.pen (system, prefix, pen_pen, popis, nazev) select 'aron', 'VYP', 321, 'statement', 'statement' "
                + "where not exists (select 1 from fioowner.pen where prefix = 'VYP' and pen_pen = 321)");
    }

    @After
    public void close() {
        try {
            // Rows are removed in reverse order of their creation: statements, then the account,
            // then the person it refers to.
            run("delete from fioowner.vyp_hromadny_klient where dat_datum = :DAT_datum");
            run("delete from fioowner.klient_ucet where id_klient_ucet = :ID");
            run("delete from fioowner.osoba where id_osoba = :ID");
        } finally {
            aron.close();
        }
    }

    @Test
    public void fillMakesStatementsOfTheChosenType() throws Exception {
        StatementsFrame[] frame = new StatementsFrame[1];
        try (DialogAnswers answers = new DialogAnswers(null)) {
            EventQueue.invokeAndWait(() -> {
                frame[0] = StatementsFrame.getInstance();
                // a valid account of the branch the frame chose
                FioProcedure branches = ((FdbComboBox) field(frame[0], "branchCombo")).getProcedure();
                // If the combo's current row has no branch, the parameter is set to null, which
                // the count query below reads as every branch.
                if (branches.isNull("ID_pobocka_fio")) params.setAssignedNull("branch");
                else params.setLong("branch", branches.getLong("ID_pobocka_fio"));
                // Both inserts run here on the event thread because the branch is known only once
                // the frame exists.
                run("insert into fioowner.osoba (id_osoba, nazev_osoby) values (:ID, 'statement')");
                run("insert into fioowner.klient_ucet (id_klient_ucet, id_osoba, id_pobocka_fio, flg_platny) values (:ID, :ID, :branch, 1)");
            });
            // the type list comes from the stand-in after the frame is made
            FdbComboBox type = (FdbComboBox) field(frame[0], "typeGenCombo");
            // Sets the type again every 100 ms, up to 150 tries, until the combo keeps 321, since
            // the list may not be loaded yet.
            for (int i = 0; i < 150 && type.getSelectedPen() != 321; i++) {
                EventQueue.invokeAndWait(() -> type.setSelectedPen(321));
                Thread.sleep(100);
            }
            EventQueue.invokeAndWait(() -> {
                ((FdbDateField) field(frame[0], "makeToField")).setDate(day);
                // The fill button, found by its resource text, is clicked after the make-to date
                // is set.
                button(frame[0], Main.getResource().getString("s4269")).doClick();
            });
            FioProcedure made = null;
            // Polls up to about 15 seconds for statements of the day, joined to their accounts to
            // get each branch.
            for (int i = 0; i < 150 && (made == null || made.rowCount() == 0); i++) {
                Thread.sleep(100);
                made = run("select v.pen_typ_vypisu, k.id_pobocka_fio from fioowner.vyp_hromadny_klient v "
                        + "join fioowner.klient_ucet k on k.id_klient_ucet = v.id_klient_ucet where v.dat_datum = :DAT_datum");
            }
            assertEquals("[]", answers.errors().toString());
            // The cast lets a null branch be tested as null, and in that case every valid account
            // counts.
            FioProcedure accounts = run("select count(*) as n from fioowner.klient_ucet where flg_platny = 1 "
                    + "and (cast(:branch as bigint) is null or id_pobocka_fio = :branch)");
            assertTrue(made.rowCount() > 0);
            // One statement per valid account of the branch.
            assertEquals(accounts.getInt("n"), made.rowCount());
            for (int i = 0; i < made.rowCount(); i++) {
                made.goToRow(i);
                assertEquals(321, made.getInt("pen_typ_vypisu"));
                // The branch is compared only when one was chosen.
                if (!params.isNull("branch")) assertEquals(params.getLong("branch"), made.getLong("id_pobocka_fio"));
            }
        }
    }

    /**
     * Reads a private field of the frame's own class; reflection errors become
     * IllegalStateException, so it can be called inside the event-thread lambdas.
     */
    private static Object field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Depth-first search for the first button with exactly this text, or null if there is none.
     */
    private static AbstractButton button(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
                return (AbstractButton) child;
            }
            if (child instanceof Container) {
                AbstractButton found = button((Container) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Runs the SQL with the shared parameter row, so :DAT_datum, :ID and :branch always refer to
     * this test.
     */
    private FioProcedure run(String sql) {
        FioProcedure procedure = FioProcedureManager.get().newFioProcedure(sql, params);
        procedure.execute(true);
        return procedure;
    }
}
