/*
 * Files client complaints through the add procedure, then lists them, resolves them and reads them
 * back in their detail. A shared params row holds the complaint id and every argument. The second
 * test files two complaints with different resolution dates and protests the second. It opens both
 * detail dialogs in turn under an AronFrame, then clicks the execution button on the second. That
 * complaint's stored resolution date must stay its own. Cleanup deletes history rows before
 * complaint rows and relies on params naming the first complaint's id.
 */
package com.tordara.dbtools;

import static com.tordara.dbtools.StandInProcedures.params;
import static com.tordara.dbtools.StandInProcedures.rowOf;
import static com.tordara.dbtools.StandInProcedures.run;
import static com.tordara.dbtools.StandInProcedures.uniqueId;
import static com.tordara.util.imports.DialogAnswers.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.sql.Date;

import javax.swing.AbstractButton;

import com.tordara.forms.AronFrame;
import com.tordara.forms.ComplaintDetailFrame;
import com.tordara.util.imports.DialogAnswers;
import com.tordara.util.imports.StandInAron;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Client complaints (ComplaintDetailFrame, ComplaintFrame) on the database stand-in: a complaint
 * filed with its @aX arguments is listed with its subject, and its resolution shows in its detail.
 */
public class ComplaintProcedureTest {

    /**
     * This is the first complaint's id; the second test uses the next id for its second complaint.
     */
    private final long aladin = uniqueId();
    private FDataModuleImpl dataModule;
    private FioParams params;

    @Before
    public void connect() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        params = params("ID_aladin", "DAT_podano", "cislo_uctu", "ID_osoba", "S255_predmet", "PEN_zpusob_podani",
                "PEN_kategorie", "PEN_subjekt", "S16K_poznamka", "FLG_opravnena", "AMO_dobropisovano",
                "ID_mena_dobropisovano", "S50_vinik", "DAT_vyrizeno", "PEN_zpusob_vyrizeni", "DAT_protest_vyreseni");
        params.setLong("ID_aladin", aladin);
    }

    @After
    public void close() {
        try {
            // History rows share the complaint's ID_aladin and are deleted before the complaint
            // rows.
            run(dataModule, "delete from fioowner.reklamace_klienta_historie where ID_aladin = :ID_aladin", params);
            run(dataModule, "delete from fioowner.reklamace_klienta where ID_aladin = :ID_aladin", params);
        } finally {
            dataModule.close();
        }
    }

    @Test
    public void filedComplaintIsListedAndResolved() {
        params.setDate("DAT_podano", Date.valueOf("2026-03-02"));
        // The account number and subject both carry the id, so the subject asserted below can only
        // come from this complaint.
        params.setString("cislo_uctu", "2000" + aladin);
        params.setString("S255_predmet", "fee charged twice " + aladin);
        run(dataModule, "fioowner.aron_add_reklamace_klient @seskey=:seskey,@aID_aladin=:ID_aladin,@aDAT_podano=:DAT_podano,"
                + "@acislo_uctu=:cislo_uctu,@aID_osoba=:ID_osoba,@aS255_predmet=:S255_predmet,"
                + "@aPEN_zpusob_podani=:PEN_zpusob_podani,@aPEN_kategorie=:PEN_kategorie,@aPEN_subjekt=:PEN_subjekt,"
                + "@aS16K_poznamka=:S16K_poznamka", params);

        // The list gets its own params row, with none of its values set, instead of the
        // complaint's params.
        FioParams filter = params("DAT_podano_od", "DAT_podano_do", "FLG_aktivni", "PEN_stav_reklamace", "cislo_uctu");
        FioProcedureImpl list = run(dataModule, "fioowner.aron_view_reklamace_klient @seskey=:seskey,"
                + "@DAT_podano_od=:DAT_podano_od,@DAT_podano_do=:DAT_podano_do,@FLG_aktivni=:FLG_aktivni,"
                + "@PEN_stav_reklamace=:PEN_stav_reklamace", filter);
        // The list may hold other complaints; rowOf looks this one up by its id and returns -1
        // when it is absent.
        assertTrue(rowOf(list, "ID_aladin", aladin) >= 0);
        assertEquals("fee charged twice " + aladin, list.getString("S255_predmet"));

        params.setDate("DAT_vyrizeno", Date.valueOf("2026-03-20"));
        params.setString("S50_vinik", "bank");
        // The whole params row is passed; only the resolution date and culprit have been set for
        // it, so the other resolution arguments go in as the row holds them.
        run(dataModule, "fioowner.aron_reklamace_klient_vyres @seskey=:seskey,@ID_aladin=:ID_aladin"
                + ",@aFLG_opravnena=:FLG_opravnena,@aAMO_dobropisovano=:AMO_dobropisovano"
                + ",@aID_mena_dobropisovano=:ID_mena_dobropisovano,@aS50_vinik=:S50_vinik"
                + ",@aDAT_vyrizeno=:DAT_vyrizeno,@aPEN_zpusob_vyrizeni=:PEN_zpusob_vyrizeni"
                + ",@aDAT_protest_vyreseni=:DAT_protest_vyreseni", params);

        FioProcedureImpl detail = run(dataModule, "fioowner.aron_detail_reklamace_klient @seskey=:seskey,@ID_aladin=:ID_aladin", params);
        // The detail for one id holds a single row, which must carry the resolution date and
        // culprit just stored.
        assertEquals(1, detail.rowCount());
        assertEquals(Date.valueOf("2026-03-20"), detail.getDate("DAT_vyrizeno"));
        assertEquals("bank", detail.getString("S50_vinik"));
    }

    @Test
    public void protestedComplaintKeepsItsOwnResolutionDate() throws Exception {
        // The protested complaint takes the next id so that both rows exist together and can be
        // told apart by their resolution dates.
        long protested = aladin + 1;
        fileAndResolve(aladin, "2026-03-20");
        fileAndResolve(protested, "2026-04-10");
        // fileAndResolve already left params on the protested id; it is set again so that the
        // protest, the detail query and the cleanup in finally all use it.
        params.setLong("ID_aladin", protested);
        run(dataModule, "fioowner.aron_reklamace_klient_protest @seskey=:seskey,@ID_aladin=:ID_aladin", params);
        FDataModuleImpl aron = StandInAron.connect();
        try (DialogAnswers answers = new DialogAnswers(null)) {
            EventQueue.invokeAndWait(() -> {
                // An AronFrame is created only when none exists yet, with login overridden to do
                // nothing, so creating it skips the login step.
                if (!AronFrame.hasInstance()) {
                    new AronFrame() {
                        @Override
                        public void login() {
                        }
                    };
                }
            });
            // the resolved complaint first, then the protested one (state 7), whose resolution is confirmed
            open(aladin);
            open(protested);
            EventQueue.invokeAndWait(() -> ((AbstractButton) field(ComplaintDetailFrame.getInstance(), "executionButton")).doClick());
            FioProcedureImpl detail = run(dataModule, "fioowner.aron_detail_reklamace_klient @seskey=:seskey,@ID_aladin=:ID_aladin", params);
            // The detail must still carry the protested complaint's own, later resolution date,
            // not the date of the complaint shown before it.
            assertEquals(Date.valueOf("2026-04-10"), detail.getDate("DAT_vyrizeno"));
        } finally {
            // The protested complaint's rows are deleted while params still name it; ID_aladin is
            // then set back so that @After removes the first complaint, and aron is closed last.
            run(dataModule, "delete from fioowner.reklamace_klienta_historie where ID_aladin = :ID_aladin", params);
            run(dataModule, "delete from fioowner.reklamace_klienta where ID_aladin = :ID_aladin", params);
            params.setLong("ID_aladin", aladin);
            aron.close();
        }
    }

    /**
     * Files a complaint with only its id and filing date, then resolves it with only the given
     * date; params are left holding that id and those dates.
     */
    private void fileAndResolve(long id, String resolved) {
        params.setLong("ID_aladin", id);
        params.setDate("DAT_podano", Date.valueOf("2026-03-02"));
        run(dataModule, "fioowner.aron_add_reklamace_klient @seskey=:seskey,@aID_aladin=:ID_aladin,@aDAT_podano=:DAT_podano", params);
        params.setDate("DAT_vyrizeno", Date.valueOf(resolved));
        run(dataModule, "fioowner.aron_reklamace_klient_vyres @seskey=:seskey,@ID_aladin=:ID_aladin,@aDAT_vyrizeno=:DAT_vyrizeno", params);
    }

    /** Opens the complaint's detail as its list does, and waits until it is shown. */
    private static void open(long id) throws Exception {
        EventQueue.invokeAndWait(() -> ComplaintDetailFrame.showDialog(null, id));
        String[] shown = new String[1];
        // The dialog's id button is read on the event thread every 100 ms, at most 100 times,
        // until it shows the requested id; shown starts as null, so at least one wait always
        // happens.
        for (int i = 0; i < 100 && !("" + id).equals(shown[0]); i++) {
            Thread.sleep(100);
            EventQueue.invokeAndWait(() -> shown[0] = ((AbstractButton) field(ComplaintDetailFrame.getInstance(), "aladinButton")).getText());
        }
        // If the dialog never showed the id in time, the test fails with the last text it read.
        assertEquals("" + id, shown[0]);
    }
}
