/*
 * Setup inserts one warning under a unique id with the subject first; teardown deletes it. The
 * test saves a setup carrying that id through the add procedure. It then scans the whole warnings
 * view and requires exactly one row with the id, holding the new subject and period.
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
 * The warnings (WarningFrame) on the database stand-in: saving the setup of a listed warning
 * changes that warning instead of adding another.
 */
public class WarningProcedureTest {

    private final long id = uniqueId();
    private FDataModuleImpl dataModule;
    private ParameterRow row;

    @Before
    public void storeWarning() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        row = new ParameterRow();
        row.setColumns(new Column[] {new Column("ID", "ID", Variant.LONG)});
        row.setLong("ID", id);
        run(dataModule, "insert into fioowner.varovani (\"ID_varovani\", mail_subject) values (:ID, 'first')", row);
    }

    @After
    public void removeWarning() {
        try {
            run(dataModule, "delete from fioowner.varovani where \"ID_varovani\" = :ID", row);
        } finally {
            dataModule.close();
        }
    }

    @Test
    public void savedSetupChangesTheListedWarning() {
        FioParams setup = params("ID_varovani", "DAT_period", "FLG_mail", "mail_from", "mail_to", "mail_cc", "mail_subject",
                "mail_body", "mail_body_odvolani", "FLG_sms", "INT_perioda");
        // Only the id, subject and period are set; the other setup columns are left unset.
        setup.setLong("ID_varovani", id);
        setup.setString("mail_subject", "changed");
        setup.setInt("INT_perioda", 15);
        run(dataModule, "fioowner.aron_add_varovani @seskey=:seskey,@ID_varovani=:ID_varovani,@DAT_period=:DAT_period,"
                + "@FLG_mail=:FLG_mail,@mail_from=:mail_from,@mail_to=:mail_to,@mail_cc=:mail_cc,@mail_subject=:mail_subject,"
                + "@mail_body=:mail_body,@mail_body_odvolani=:mail_body_odvolani,@FLG_sms=:FLG_sms,@INT_perioda=:INT_perioda", setup);

        FioProcedureImpl warnings = run(dataModule, "fioowner.aron_view_varovani @seskey=:seskey", params());
        // The view is not filtered, so every row is checked for this id.
        int found = 0;
        for (int i = 0; i < warnings.rowCount(); i++) {
            warnings.goToRow(i);
            // The isNull check comes first, so a row with a null id is skipped before
            // getBigDecimal reads it; the id is compared through longValue.
            if (!warnings.isNull("ID_varovani") && warnings.getBigDecimal("ID_varovani").longValue() == id) {
                found++;
                assertEquals("changed", warnings.getString("mail_subject"));
                assertEquals(15, warnings.getInt("INT_perioda"));
            }
        }
        // A single match means the save changed the inserted warning; two would mean it added
        // another.
        assertEquals(1, found);
    }
}
