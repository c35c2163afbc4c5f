/*
 * Two tests cover the offices register. The first stores an office by hand, finds it by part of
 * its name, and stores it again under the UID from the view. It then expects one row with the new
 * town. The second logs in a real form stack: properties, the Aron connection, and a main frame
 * whose login does nothing. It opens the offices frame filtered on a test town and waits for its
 * procedure to load. Through reflection it opens EditDialog on the loaded row and then opens it
 * again for a new office (-1). It saves the new office under a new name and expects no street.
 * Both tests use the unique name, so lookups and cleanup match only their own rows.
 */
package com.tordara.dbtools;

import static com.tordara.dbtools.StandInProcedures.params;
import static com.tordara.dbtools.StandInProcedures.run;
import static com.tordara.dbtools.StandInProcedures.uniqueId;
import static com.tordara.util.imports.DialogAnswers.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import javax.swing.SwingUtilities;

import com.borland.dx.dataset.ReadWriteRow;
import com.tordara.forms.AronFrame;
import com.tordara.forms.MunicipalAdressFrame;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.User;
import com.tordara.util.imports.DialogAnswers;
import com.tordara.util.imports.StandInAron;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The register of offices (MunicipalAdressFrame) on the database stand-in: an office entered by
 * hand is found by part of its name, and saved again under its UID it is changed, not doubled; an
 * office added from a row after another row was edited gets no street of the edited one.
 */
public class MunicipalOfficesProcedureTest {

    /**
     * Every named parameter in VIEW needs a column in the row that is passed. The find rows below
     * supply all ten.
     */
    private static final String VIEW = "fioowner.ardz_view_urad_evidence @seskey=:seskey,@PEN_utaj_max=280001, "
            + "@UID_urad_evidence=:UID_urad_evidence,@zkratka=:zkratka,@ico=:ico,@nazev=:nazev,@adresni_bod=:adresni_bod,"
            + "@ulice_nazev=:ulice_nazev,@cislo_domovni=:cislo_domovni,@cislo_orientacni=:cislo_orientacni,"
            + "@obec_nazev=:obec_nazev,@psc=:psc";
    private static final String STORE = "fioowner.ardz_add_urad_evidence_man @seskey=:seskey,@UID_urad_evidence=:UID_urad_evidence,"
            + "@ico=:ico,@nazev=:nazev,@obec_nazev=:obec_nazev,@psc=:psc";
    /**
     * substring(5) drops the "Urad " prefix, so the search uses only the id digits. For example,
     * "Urad 123" gives "123".
     */
    private final String name = "Urad " + uniqueId();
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
    public void officeEnteredByHandIsFoundAndChangedInPlace() {
        FioParams store = params("UID_urad_evidence", "ico", "nazev", "obec_nazev", "psc");
        store.setString("nazev", name);
        store.setString("obec_nazev", "Brno");
        // First store, with UID_urad_evidence unset.
        run(dataModule, STORE, store);

        FioParams find = params("UID_urad_evidence", "zkratka", "ico", "nazev", "adresni_bod", "ulice_nazev",
                "cislo_domovni", "cislo_orientacni", "obec_nazev", "psc");
        find.setString("nazev", name.substring(5));
        FioProcedureImpl view = run(dataModule, VIEW, find);
        assertEquals(1, view.rowCount());

        // Passing the UID from the view makes the second store target the stored office. A row
        // count still at 1 afterwards shows it was not doubled.
        store.setLong("UID_urad_evidence", view.getLong("UID_urad_evidence"));
        store.setString("obec_nazev", "Praha");
        run(dataModule, STORE, store);
        view = run(dataModule, VIEW, find);
        assertEquals(1, view.rowCount());
        assertEquals("Praha", view.getString("obec_nazev"));
    }

    @Test
    public void officeAddedAfterAnEditGetsNoStreetOfTheEditedOne() throws Exception {
        AronProperties.getInstance("aron.cfg");
        AronProperties.set(AronProperty.HTTP_SERVER, "NO");
        // This connection is closed in the finally below, and dataModule is closed by close.
        FDataModuleImpl aron = StandInAron.connect();
        FioParams office = params("nazev", "ulice_nazev", "obec_nazev");
        office.setString("nazev", name);
        office.setString("ulice_nazev", "Namesti");
        office.setString("obec_nazev", "Obec " + name);
        try (DialogAnswers answers = new DialogAnswers(null)) {
            // The office is stored with a street and with town "Obec " + name. The frame filter
            // and the final delete both use that town.
            run(dataModule, "fioowner.ardz_add_urad_evidence_man @seskey=:seskey,@nazev=:nazev,@ulice_nazev=:ulice_nazev,"
                    + "@obec_nazev=:obec_nazev", office);
            // The session key value and the user are set before any frame is built.
            FioColumn.setSeskeyValue("''");
            User.setUser("aron");
            // The main frame is built on the event thread with login overridden to do nothing.
            SwingUtilities.invokeAndWait(() -> new AronFrame() {
                @Override
                public void login() {
                }
            });
            // A one-element array lets the event-thread lambda hand the frame back to the test
            // thread.
            MunicipalAdressFrame[] frame = new MunicipalAdressFrame[1];
            SwingUtilities.invokeAndWait(() -> {
                frame[0] = MunicipalAdressFrame.getInstance();
                ((FdbTextField) field(frame[0], "obecField")).setText("Obec " + name);
                frame[0].refresh();
            });
            FioProcedure rows = (FioProcedure) field(frame[0], "procedure");
            // rowCount is read only after the frame's procedure is marked as loaded.
            rows.waitForData(FioProcedure.WaitType.MARKED_AS_LOADED);
            assertEquals(1, rows.rowCount());
            // the office edited with Z and closed, then a new one added with + on its row
            Class<?> dialog = Class.forName("com.tordara.forms.MunicipalAdressFrame$EditDialog");
            Method show = dialog.getDeclaredMethod("showDialog", MunicipalAdressFrame.class, long.class, ReadWriteRow.class);
            show.setAccessible(true);
            SwingUtilities.invokeAndWait(() -> {
                try {
                    // Order matters here. The first call opens the existing row for edit with its
                    // UID. The second opens a new office (-1) from a fresh clone of the same row.
                    // The check below then shows that the street did not carry over into the new
                    // one.
                    show.invoke(null, frame[0], rows.getLong("UID_urad_evidence"), rows.cloneRow());
                    show.invoke(null, frame[0], -1L, rows.cloneRow());
                    // Reads the static field inst of the dialog class, which the save below treats
                    // as the dialog from the second call.
                    Object add = field(dialog, null, "inst");
                    ((FdbTextField) field(add, "nazevField")).setText("Novy " + name);
                    Method save = dialog.getMethod("save");
                    save.setAccessible(true);
                    save.invoke(add);
                } catch (ReflectiveOperationException e) {
                    // The lambda given to invokeAndWait cannot throw checked exceptions, so
                    // reflection failures are wrapped.
                    throw new IllegalStateException(e);
                }
            });
            FioParams find = params("UID_urad_evidence", "zkratka", "ico", "nazev", "adresni_bod", "ulice_nazev",
                    "cislo_domovni", "cislo_orientacni", "obec_nazev", "psc");
            find.setString("nazev", "Novy " + name);
            FioProcedureImpl added = run(dataModule, VIEW, find);
            assertEquals(1, added.rowCount());
            // A null or empty street passes, and the failure message shows any street that was
            // found.
            assertTrue(added.getString("ulice_nazev"), added.isNull("ulice_nazev") || added.getString("ulice_nazev").isEmpty());
        } finally {
            // Deletes the offices stored under the test's town and then closes the extra
            // connection, even when the test fails.
            run(dataModule, "delete from fioowner.urad_evidence where obec_nazev = :obec_nazev", office);
            aron.close();
        }
    }
}
