/*
 * Checks that a state change made through aron_spp_pokyn_zmen_stav shows in
 * aron_spp_pokyny_prehled. storeInstruction inserts one instruction with state 0, today's trade
 * date and type 751. The test changes its state with instruction number 1 and a note, then reads
 * the overview for that instruction. removeInstruction deletes the row again.
 */
package com.tordara.dbtools;

import static com.tordara.dbtools.StandInProcedures.params;
import static com.tordara.dbtools.StandInProcedures.run;
import static com.tordara.dbtools.StandInProcedures.uniqueId;
import static org.junit.Assert.assertEquals;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The submitted SPP instructions (SppSubmittedInstructionsFrame) on the database stand-in: the
 * change of state, with the instruction numbers and the note, shows in the instruction's row.
 */
public class SppSubmittedInstructionsProcedureTest {

    private final long id = uniqueId();
    private FDataModuleImpl dataModule;
    private ParameterRow row;

    @Before
    public void storeInstruction() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        row = new ParameterRow();
        row.setColumns(new Column[] {new Column("ID", "ID", Variant.LONG)});
        row.setLong("ID", id);
        // Column names are quoted so that their mixed case is matched exactly. DAT_obchod is
        // current_date, the day the test runs.
        run(dataModule, "insert into fioowner.spp_pokyny (\"ID_pokyn\", \"PEN_podstav\", \"DAT_obchod\", \"PEN_typ_pokynu\") "
                + "values (:ID, 0, current_date, 751)", row);
    }

    @After
    public void removeInstruction() {
        try {
            // The finally block closes the module even if the delete fails.
            run(dataModule, "delete from fioowner.spp_pokyny where \"ID_pokyn\" = :ID", row);
        } finally {
            dataModule.close();
        }
    }

    @Test
    public void changedStateShowsInTheOverview() {
        // PEN_typ_pokynu and cislo_instrukce_2 are declared but left unset, and the query passes
        // cislo_instrukce_2 through as well.
        FioParams change = params("ID_pokyn", "PEN_typ_pokynu", "PEN_podstav", "cislo_instrukce_1", "cislo_instrukce_2", "poznamka");
        change.setLong("ID_pokyn", id);
        change.setInt("PEN_podstav", 103);
        change.setInt("cislo_instrukce_1", 1234);
        change.setString("poznamka", "settled");
        // This moves the instruction from state 0 to 103 and stores instruction number 1234 and
        // the note.
        run(dataModule, "fioowner.aron_spp_pokyn_zmen_stav @seskey=:seskey,@ID_pokyn=:ID_pokyn,@PEN_podstav=:PEN_podstav,"
                + "@cislo_instrukce_1=:cislo_instrukce_1,@cislo_instrukce_2=:cislo_instrukce_2,@poznamka=:poznamka", change);

        FioParams view = params("ID_pokyn", "DAT_od", "DAT_do");
        view.setLong("ID_pokyn", id);
        // The overview is filtered by ID_pokyn. DAT_od and DAT_do are declared but left unset.
        FioProcedureImpl overview = run(dataModule, "fioowner.aron_spp_pokyny_prehled @seskey=:seskey,@ID_pokyn=:ID_pokyn,"
                + "@DAT_od=:DAT_od,@DAT_do=:DAT_do", view);
        // A single row carrying 103, 1234 and the note shows the change reached the stored
        // instruction.
        assertEquals(1, overview.rowCount());
        assertEquals(103, overview.getInt("PEN_podstav"));
        assertEquals(1234, overview.getInt("cislo_instrukce_1"));
        assertEquals("settled", overview.getString("poznamka"));
    }
}
