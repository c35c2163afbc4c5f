/*
 * Exercises three dividend paths against the database connected from the sample configuration.
 * Setup stores two dividend rows, with ids id and id+1, through the change procedure and one
 * reused parameter row; teardown deletes both by id. One test adds, lists and deletes a
 * per-security dividend, deleting it by its version timestamp. A second merges the two stored rows
 * and checks the survivor's summed amounts. The last opens DividendFrame on the Swing event
 * thread, fills its bond, date and value fields, clicks its add button and polls the list
 * procedure until the record appears.
 */
package com.tordara.dbtools;

import static com.tordara.dbtools.StandInProcedures.params;
import static com.tordara.dbtools.StandInProcedures.rowOf;
import static com.tordara.dbtools.StandInProcedures.run;
import static com.tordara.dbtools.StandInProcedures.uniqueId;
import static com.tordara.util.imports.DialogAnswers.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import com.tordara.forms.AronFrame;
import com.tordara.forms.DividendFrame;
import com.tordara.forms.Main;
import com.tordara.swing.BondFinder;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.User;
import com.tordara.util.imports.DialogAnswers;
import com.tordara.util.imports.StandInAron;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Dividends on the database stand-in: a dividend recorded in DividendFrame is listed for its
 * security until deleted from its row; in DividendFrame2 two rows stored through the change
 * procedure are joined by aron_dividenda_merge into the first, which then holds both quantities.
 * The frame's add button records the dividend for the bond chosen in its finder.
 */
public class DividendProcedureTest {

    private static final String VIEW = "fioowner.aron_dividenda_view @seskey=:seskey";

    /**
     * id and id+1 are the two dividend ids stored in setup; the other tests also reuse id as a
     * security id.
     */
    private final long id = uniqueId();
    private FDataModuleImpl dataModule;
    /**
     * One parameter row serves both store calls: store overwrites the fields it sets, while
     * DAT_pay, DAT_ex, cenina_info and account stay unset for both.
     */
    private FioParams edit;

    @Before
    public void storeTwoRows() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        edit = params("ID_dividenda", "PEN_typ_vynosu", "ID_cenina", "AMO_mnozstvi", "AMO_objem", "ID_mena",
                "DAT_pay", "DAT_ex", "poznamka", "cenina_info", "account");
        // Quantities 100 and 250 give volumes 200 and 500, which the merge test expects to add up
        // to 350 and 700.
        store(id, 100);
        store(id + 1, 250);
    }

    private void store(long idDividenda, double quantity) {
        edit.setLong("ID_dividenda", idDividenda);
        edit.setInt("PEN_typ_vynosu", 1);
        edit.setLong("ID_cenina", 7);
        edit.setLong("ID_mena", 1);
        edit.setDouble("AMO_mnozstvi", quantity);
        // The volume is twice the quantity; both rows get the same note, built from id rather than
        // from idDividenda.
        edit.setDouble("AMO_objem", quantity * 2);
        edit.setString("poznamka", "dividend " + id);
        run(dataModule, "fioowner.aron_dividenda_zmen @seskey=:seskey,@ID_dividenda=:ID_dividenda,"
                + "@PEN_typ_vynosu=:PEN_typ_vynosu,@ID_cenina=:ID_cenina,@AMO_mnozstvi=:AMO_mnozstvi,"
                + "@AMO_objem=:AMO_objem,@ID_mena=:ID_mena,@DAT_pay=:DAT_pay,@DAT_ex=:DAT_ex,"
                + "@poznamka=:poznamka,@cenina_info=:cenina_info,@account=:account", edit);
    }

    @After
    public void removeRows() {
        try {
            FioParams del = params("ID_dividenda");
            // Both ids are deleted even when a merge has already removed id+1; close runs in
            // finally whatever the deletes do.
            for (long i = id; i <= id + 1; i++) {
                del.setLong("ID_dividenda", i);
                run(dataModule, "fioowner.aron_del_dividenda @seskey=:seskey,@ID_dividenda=:ID_dividenda", del);
            }
        } finally {
            dataModule.close();
        }
    }

    @Test
    public void recordedDividendIsListedUntilDeleted() {
        FioParams params = params("ID_cenina", "DAT_od", "DAT_do", "DAT_div", "AMO_value", "DAT_split", "AMO_old",
                "AMO_new");
        // DAT_verze is added as its own FioColumn rather than by name through params.
        params.addColumn(new FioColumn("DAT_verze", 15));
        params.setLong("ID_cenina", id);
        params.setDate("DAT_div", java.sql.Date.valueOf("2026-05-04"));
        params.setDouble("AMO_value", 12.5);
        // The call binds DAT_div to @aDAT_effective and AMO_value to @aAMO_dividenda; DAT_split,
        // AMO_old and AMO_new are declared but used by none of the queries here.
        run(dataModule, "fioowner.aron_cp_dividenda_add @seskey=:seskey,@aID_cenina=:ID_cenina,"
                + "@aDAT_effective=:DAT_div,@aAMO_dividenda=:AMO_value", params);

        // DAT_od and DAT_do are never set; the test expects the one added row back with them
        // unset.
        String select = "fioowner.aron_cp_dividenda_sel @seskey=:seskey,@aID_cenina=:ID_cenina,@aDAT_od=:DAT_od,@aDAT_do=:DAT_do";
        FioProcedureImpl list = run(dataModule, select, params);
        assertEquals(1, list.rowCount());
        assertEquals(12.5, list.getDouble("AMO_dividenda"), 1e-9);
        assertEquals(java.sql.Date.valueOf("2026-05-04"), list.getDate("DAT_effective"));

        // The delete names the row by security id plus the DAT_verze timestamp read from the
        // listed row, so it can only run after the select.
        params.setDate("DAT_verze", list.getTimestamp("DAT_verze"));
        run(dataModule, "fioowner.aron_cp_dividenda_del @seskey=:seskey,@aID_cenina=:ID_cenina,@aDAT_verze=:DAT_verze", params);
        assertEquals(0, run(dataModule, select, params).rowCount());
    }

    @Test
    public void mergedRowsBecomeTheFirstWithBothQuantities() {
        FioProcedureImpl view = run(dataModule, VIEW, params());
        // Both setup rows must be visible before the merge, or the later -1 check would prove
        // nothing.
        assertTrue(rowOf(view, "ID_dividenda", id) >= 0);
        assertTrue(rowOf(view, "ID_dividenda", id + 1) >= 0);

        // The merge takes up to five ids. All start null, then only the first two are set: id as
        // the row expected to remain, and id+1 as the row expected to vanish.
        FioParams rowsID = params("ID_1", "ID_2", "ID_3", "ID_4", "ID_5");
        rowsID.setAllToNull();
        rowsID.setLong("ID_2", id + 1);
        rowsID.setLong("ID_1", id);
        run(dataModule, "fioowner.aron_dividenda_merge @seskey=:seskey,@ID1=:ID_1,@ID2=:ID_2,@ID3=:ID_3,@ID4=:ID_4,@ID5=:ID_5",
                rowsID);

        view = run(dataModule, VIEW, params());
        assertEquals(-1, rowOf(view, "ID_dividenda", id + 1));
        assertTrue(rowOf(view, "ID_dividenda", id) >= 0);
        // These reads use the current row, expected to be the one rowOf just found for id: 100 +
        // 250 = 350 and 200 + 500 = 700.
        assertEquals(350, view.getDouble("AMO_mnozstvi"), 0.001);
        assertEquals(700, view.getDouble("AMO_objem"), 0.001);
    }

    @Test
    public void addButtonRecordsTheDividendForTheChosenBond() throws Exception {
        // The configuration is loaded, and its HTTP server setting turned off, before the main
        // window is built.
        AronProperties.getInstance("aron.cfg");
        AronProperties.set(AronProperty.HTTP_SERVER, "NO");
        // A second data module for the application side. The test's own queries still go through
        // dataModule, and this one is closed in finally.
        FDataModuleImpl aron = StandInAron.connect();
        FioParams params = params("ID_cenina", "DAT_od", "DAT_do");
        params.setLong("ID_cenina", id);
        try (DialogAnswers answers = new DialogAnswers(null)) {
            // The session key value and the user are set statically before any frame exists.
            FioColumn.setSeskeyValue("''");
            User.setUser("aron");
            // The main window is built with login overridden to do nothing, so no login step runs.
            SwingUtilities.invokeAndWait(() -> new AronFrame() {
                @Override
                public void login() {
                }
            });
            // opened from the menu, then the bond picked in the finder, and the dividend added
            SwingUtilities.invokeAndWait(() -> {
                DividendFrame frame = DividendFrame.getInstance(-1L);
                ((BondFinder) field(frame, "bondFinder")).fillWithValues(id, "bond " + id, null, null);
                ((FdbDateField) field(frame, "efectField")).setDate(java.sql.Date.valueOf("2026-05-04"));
                ((FdbNumberField) field(frame, "valueField")).setNumber(12.5);
                // The add button is found by its resource text rather than through a field; button
                // returns null when no button carries that text.
                button(frame, Main.getResource().getString("s5012")).doClick();
            });
            String select = "fioowner.aron_cp_dividenda_sel @seskey=:seskey,@aID_cenina=:ID_cenina,@aDAT_od=:DAT_od,@aDAT_do=:DAT_do";
            FioProcedureImpl list = run(dataModule, select, params);
            // The select is retried up to 100 times, 100 ms apart (about ten seconds), and stops
            // as soon as a row shows, so a record written after doClick returns is still seen.
            for (int i = 0; i < 100 && list.rowCount() == 0; i++) {
                Thread.sleep(100);
                list = run(dataModule, select, params);
            }
            assertEquals(1, list.rowCount());
            assertEquals(12.5, list.getDouble("AMO_dividenda"), 1e-9);
        } finally {
            // This test's cleanup runs in finally: it removes the security's rows from
            // cp_dividenda_split by ID_cenina.
            run(dataModule, "delete from fioowner.cp_dividenda_split where ID_cenina = :ID_cenina", params);
            aron.close();
        }
    }

    /**
     * Searches the component tree depth-first in child order. It returns the first AbstractButton
     * whose text equals text, descending into every container, buttons included, and returns null
     * when nothing in the tree matches.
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
}
