/*
 * Checks two routes to storing a supplier. One is direct procedure calls under a unique company
 * id. The other is the add dialog nested in SupplierOverviewDevelFrame, driven by reflection on
 * the Swing event thread. Each test opens a connection in setup and closes it in teardown. The
 * dialog test also opens a second connection through StandInAron, but reads back and cleans up
 * through dataModule. Supplier names embed the unique id, so lookups by name reach only this
 * test's row.
 */
package com.tordara.dbtools;

import static com.tordara.dbtools.StandInProcedures.params;
import static com.tordara.dbtools.StandInProcedures.rowOf;
import static com.tordara.dbtools.StandInProcedures.run;
import static com.tordara.dbtools.StandInProcedures.uniqueId;
import static org.junit.Assert.assertEquals;

import java.awt.EventQueue;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import com.tordara.forms.SupplierOverviewDevelFrame;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.imports.DialogAnswers;
import com.tordara.util.imports.StandInAron;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The suppliers of our companies (SupplierOverviewFrame) on the database stand-in: a supplier
 * added under a company is listed for that company, and goes once deleted from its row.
 */
public class SupplierOverviewProcedureTest {

    /**
     * The view is filtered by ID_dodavatel; the first test binds the company id to it.
     */
    private static final String VIEW = "fioowner.aron_vyd_dodavatele_view_ar @seskey=:seskey,@ID_dodavatel=:ID_dodavatel";
    private final long company = uniqueId();
    private FDataModuleImpl dataModule;

    @Before
    public void connect() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
    }

    @After
    public void close() {
        dataModule.close();
    }

    @Test
    public void supplierIsListedUnderItsCompanyUntilDeleted() {
        // Only name, company and ico are set; the other columns are bound but not set.
        FioParams store = params("nazev", "poznamka", "ID_firma", "ico", "dic", "ulice", "mesto", "psc", "PEN_stat", "FLAG_platce_dph");
        store.setString("nazev", "Dodavatel " + company);
        store.setLong("ID_firma", company);
        store.setString("ico", "12345678");
        run(dataModule, "fioowner.aron_vyd_dodavatel_add @seskey=:seskey,@nazev=:nazev,@poznamka=:poznamka,@ID_firma=:ID_firma,"
                + "@ico=:ico,@dic=:dic,@ulice=:ulice,@mesto=:mesto,@psc=:psc,@PEN_stat=:PEN_stat,@FLAG_platce_dph=:FLAG_platce_dph", store);

        // ID_dodavatel carries the company id for the view. The supplier's own id therefore goes
        // into a separate column, ID_dodavatel_f, which leaves the view's filter unchanged for the
        // check after the delete.
        FioParams params = params("ID_dodavatel", "ID_dodavatel_f");
        params.setLong("ID_dodavatel", company);
        FioProcedureImpl view = run(dataModule, VIEW, params);
        assertEquals(1, view.rowCount());
        assertEquals("12345678", view.getString("ico"));

        params.setLong("ID_dodavatel_f", view.getLong("ID_dodavatel"));
        run(dataModule, "fioowner.aron_dodavatel_del @seskey=:seskey,@ID_dodavatel=:ID_dodavatel_f", params);
        // After the delete, no row of the view may carry this company.
        assertEquals(-1, rowOf(run(dataModule, VIEW, params), "ID_firma", company));
    }

    @Test
    public void addDialogOfTheDevelFrameStoresTheAddress() throws Exception {
        // Opened before the dialog is built and closed in the finally block.
        FDataModuleImpl aron = StandInAron.connect();
        FioParams params = params("nazev");
        params.setString("nazev", "Dodavatel " + company);
        // DialogAnswers is a resource that is closed when the block ends, with or without a
        // failure.
        try (DialogAnswers answers = new DialogAnswers(null)) {
            // invokeAndWait runs the dialog work on the event thread and blocks until store has
            // returned, so the select below sees its result.
            EventQueue.invokeAndWait(() -> {
                try {
                    // NewDialog is a non-static nested class, so its constructor takes the
                    // enclosing SupplierOverviewDevelFrame, here the frame's shared instance.
                    Class<?> type = Class.forName(SupplierOverviewDevelFrame.class.getName() + "$NewDialog");
                    Constructor<?> make = type.getDeclaredConstructor(SupplierOverviewDevelFrame.class);
                    make.setAccessible(true);
                    Object dialog = make.newInstance(SupplierOverviewDevelFrame.getInstance());
                    // Each pair names a private text field of the dialog and the text typed into
                    // it.
                    for (String[] field : new String[][] {{"nazevField", "Dodavatel " + company}, {"dicField", "CZ12345678"},
                            {"uliceField", "Dlouha 5"}, {"mestoField", "Praha"}, {"pscField", "11000"}}) {
                        java.lang.reflect.Field f = type.getDeclaredField(field[0]);
                        f.setAccessible(true);
                        ((FdbTextField) f.get(dialog)).setText(field[1]);
                    }
                    // store is private, so it is made accessible first. An exception thrown inside
                    // it arrives here wrapped in InvocationTargetException.
                    Method store = type.getDeclaredMethod("store");
                    store.setAccessible(true);
                    store.invoke(dialog);
                } catch (ReflectiveOperationException e) {
                    // The lambda cannot throw checked exceptions, so they are rethrown unchecked.
                    // invokeAndWait then hands them to the test wrapped in
                    // InvocationTargetException.
                    throw new IllegalStateException(e);
                }
            });
            FioProcedureImpl stored = run(dataModule, "select dic, ulice, mesto, psc from fioowner.dodavatel_firmy where nazev = :nazev", params);
            assertEquals(1, stored.rowCount());
            // The four stored fields are joined with spaces, so one assertion compares them all.
            assertEquals("CZ12345678 Dlouha 5 Praha 11000", stored.getString("dic") + " " + stored.getString("ulice") + " "
                    + stored.getString("mesto") + " " + stored.getString("psc"));
        } finally {
            // The cleanup by name runs even when the dialog or an assertion fails.
            run(dataModule, "delete from fioowner.dodavatel_firmy where nazev = :nazev", params);
            aron.close();
        }
    }
}
