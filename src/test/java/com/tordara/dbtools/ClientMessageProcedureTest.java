/*
 * Stores one message through the dialog's procedure and reads the row back with a plain select, on
 * a database from the sample config. Setup builds the parameter row with the dialog's columns. The
 * test fills it, and teardown uses it again to delete the account's messages by the ID_klient_ucet
 * the test set. Teardown closes the connection even if the delete fails. The id from uniqueId is
 * the client account, so the select looks only at rows stored for this account.
 */
package com.tordara.dbtools;

import static com.tordara.dbtools.StandInProcedures.run;
import static com.tordara.dbtools.StandInProcedures.uniqueId;
import static org.junit.Assert.assertEquals;

import com.borland.dx.dataset.Column;

import java.sql.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A message for one client account (MessagesEbrDialog) on the database stand-in: what the
 * dialog's call fioowner.aron_add_klient_zprava stores is in the stand-in's table, with its text
 * in both message columns and its validity dates.
 */
public class ClientMessageProcedureTest {

    private static final String STORE = "fioowner.aron_add_klient_zprava "
            + "@seskey=:seskey,@ID_klient_ucet=:ID_klient_ucet,@S255_predmet=:S255_predmet,"
            + "@S1K_zprava=:zprava,@S16K_zprava=:zprava,@USR_kdo=:USR_kdo,@DAT_platnost_od=:DAT_platny_od,"
            + "@DAT_platnost_do=:DAT_platny_do,@PEN_typ_kontakt=:PEN_typ_kontakt,@PEN_zobrazeni=:PEN_zobrazeni,"
            + "@PEN_typ_odpoved=:PEN_typ_odpoved,@S255_poznamka=:S255_poznamka,@FLG_hromadna=:FLG_hromadna,"
            + "@ID_language=:ID_language,@ID_pobocka=:ID_pobocka,@FLG_cela_CR=:FLG_cela_CR,"
            + "@ID_cms_1=:ID_cms_1,@ID_cms_2=:ID_cms_2,@ID_cms_3=:ID_cms_3,@ID_cms_4=:ID_cms_4,@ID_cms_5=:ID_cms_5,"
            + "@ID_cms_6=:ID_cms_6,@ID_cms_7=:ID_cms_7,@ID_cms_8=:ID_cms_8,@ID_cms_9=:ID_cms_9,@ID_cms_10=:ID_cms_10";

    private final long id = uniqueId();
    private FDataModuleImpl dataModule;
    private FioParams params;

    @Before
    public void connect() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        // The dialog's parameter columns with their types.
        params = new FioParams();
        // Each row parameter named in STORE needs a column here; the ones the test leaves alone
        // stay unset when the procedure runs.
        params.setColumns(new Column[]{new FioColumn("ID_klient_ucet", 5),
                    new FioColumn("S255_predmet", 16),
                    new FioColumn("zprava", 16),
                    new FioColumn("USR_kdo"),
                    new FioColumn("DAT_platny_od", 13),
                    new FioColumn("DAT_platny_do", 13),
                    new FioColumn("PEN_typ_kontakt", 4),
                    new FioColumn("PEN_zobrazeni", 4),
                    new FioColumn("PEN_typ_odpoved", 4),
                    new FioColumn("S255_poznamka", 16),
                    new FioColumn("FLG_hromadna"),
                    new FioColumn("ID_language", 5),
                    new FioColumn("ID_pobocka", 5),
                    new FioColumn("FLG_cela_CR"),
                    new FioColumn("FLG_cela_SR"),
                    new FioColumn("ID_cms_1"),
                    new FioColumn("ID_cms_2"),
                    new FioColumn("ID_cms_3"),
                    new FioColumn("ID_cms_4"),
                    new FioColumn("ID_cms_5"),
                    new FioColumn("ID_cms_6"),
                    new FioColumn("ID_cms_7"),
                    new FioColumn("ID_cms_8"),
                    new FioColumn("ID_cms_9"),
                    new FioColumn("ID_cms_10")});
    }

    @After
    public void removeMessage() {
        try {
            // The delete depends on ID_klient_ucet having been set by the test.
            run(dataModule, "delete from fioowner.klient_zprava where \"ID_klient_ucet\" = :ID_klient_ucet", params);
        } finally {
            dataModule.close();
        }
    }

    @Test
    public void storedMessageIsKeptForTheAccount() {
        params.setLong("ID_klient_ucet", id);
        params.setInt("FLG_hromadna", 0);
        params.setString("S255_predmet", "subject " + id);
        params.setString("zprava", "text " + id);
        params.setDate("DAT_platny_od", Date.valueOf("2026-01-01"));
        params.setDate("DAT_platny_do", Date.valueOf("2026-12-31"));
        params.setInt("PEN_typ_kontakt", 2);
        // Only account, flag, subject, text, dates and contact type are set; every other parameter
        // of STORE stays unset.
        run(dataModule, STORE, params);

        // A plain select on the table shows what the procedure wrote, with the table's own column
        // names.
        FioProcedureImpl stored = run(dataModule, "select * from fioowner.klient_zprava "
                + "where \"ID_klient_ucet\" = :ID_klient_ucet", params);
        // Exactly one row is expected for the account.
        assertEquals(1, stored.rowCount());
        assertEquals("subject " + id, stored.getString("S255_predmet"));
        // The single zprava value must come back in both message columns.
        assertEquals("text " + id, stored.getString("S1K_zprava"));
        assertEquals("text " + id, stored.getString("S16K_zprava"));
        // Both dates are compared through toString; java.sql.Date prints only the day, so the
        // expected side carries no time of day.
        assertEquals(Date.valueOf("2026-01-01").toString(), stored.getDate("DAT_platnost_od").toString());
        assertEquals(Date.valueOf("2026-12-31").toString(), stored.getDate("DAT_platnost_do").toString());
        // The contact type goes in as 2 and must come back unchanged.
        assertEquals(2, stored.getInt("PEN_typ_kontakt"));
    }
}
