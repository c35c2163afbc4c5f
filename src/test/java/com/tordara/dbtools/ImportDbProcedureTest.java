/*
 * Checks that one line stored by the bank cash import can be read back with its amounts, dates and
 * a detail. connect builds the parameter row with the columns ImportDb declares. The test fills
 * that row and runs aron_db_cash_trans_add. It then selects the stored row by account, and close
 * deletes it. The insert, the select and the delete all bind acc_number from the same shared row.
 */
package com.tordara.dbtools;

import static com.tordara.dbtools.StandInProcedures.run;
import static com.tordara.dbtools.StandInProcedures.uniqueId;
import static org.junit.Assert.assertEquals;

import java.sql.Date;

import com.borland.dx.dataset.Column;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The bank cash import (ImportDb) on the database stand-in: a line handed to
 * aron_db_cash_trans_add with the columns ImportDb declares is stored with its amounts and dates,
 * a missing amount as null.
 */
public class ImportDbProcedureTest {

    /**
     * A fresh id for each test instance, so the single-row check and the cleanup delete only touch
     * rows stored by this instance.
     */
    private final String account = String.valueOf(uniqueId());
    private FDataModuleImpl dataModule;
    private FioParams params;

    @Before
    public void connect() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        params = new FioParams();
        // Every named parameter in the procedure call below needs a column of this name. The three
        // amount columns and qty and gvc are built with a second argument, and the rest are not.
        params.setColumns(new Column[] {new FioColumn("acc_number"), new FioColumn("DAT_book"), new FioColumn("description"),
                new FioColumn("AMO_amount", 7), new FioColumn("AMO_book_balance", 7), new FioColumn("trans_reference"),
                new FioColumn("cust_reference"), new FioColumn("DAT_value"), new FioColumn("detail_1"), new FioColumn("detail_2"),
                new FioColumn("detail_3"), new FioColumn("detail_4"), new FioColumn("detail_5"), new FioColumn("detail_6"),
                new FioColumn("detail_7"), new FioColumn("detail_8"), new FioColumn("detail_9"), new FioColumn("detail_10"),
                new FioColumn("gvc", 7), new FioColumn("booking_text"), new FioColumn("isin"), new FioColumn("qty", 7)});
    }

    @After
    public void close() {
        try {
            // Runs after a failed test too, and the finally still closes the connection if the
            // delete throws.
            run(dataModule, "delete from fioowner.db_cash_trans where acc_number = :acc_number", params);
        } finally {
            dataModule.close();
        }
    }

    @Test
    public void lineIsStoredWithItsAmounts() {
        // Clears the whole row first, so each procedure parameter not set below is sent as null.
        params.setAllToNull();
        params.setString("acc_number", account);
        params.setDate("DAT_value", Date.valueOf("2026-02-03"));
        params.setDate("DAT_book", Date.valueOf("2026-02-04"));
        params.setString("description", "coupon");
        params.setString("booking_text", "coupon");
        params.setString("detail_1", "ISIN CZ0001");
        params.setDouble("AMO_amount", 1234.56);
        // Marked as an assigned null rather than left unset, and the select below checks that the
        // stored balance comes back null.
        params.setAssignedNull("AMO_book_balance");
        run(dataModule, "fioowner.aron_db_cash_trans_add @seskey=:seskey,@acc_number=:acc_number,@DAT_book=:DAT_book,"
                + "@description=:description,@AMO_amount=:AMO_amount,@AMO_book_balance=:AMO_book_balance,"
                + "@trans_reference=:trans_reference,@cust_reference=:cust_reference,@DAT_value=:DAT_value,"
                + "@detail_1=:detail_1,@detail_2=:detail_2,@detail_3=:detail_3,@detail_4=:detail_4,@detail_5=:detail_5,"
                + "@detail_6=:detail_6,@detail_7=:detail_7,@detail_8=:detail_8,@detail_9=:detail_9,@detail_10=:detail_10,"
                + "@gvc=:gvc,@booking_text=:booking_text,@isin=:isin,@qty=:qty", params);

        // The select uses only :acc_number from the shared row, so it finds exactly the line added
        // above.
        FioProcedureImpl stored = run(dataModule, "select DAT_book, DAT_value, AMO_amount, AMO_book_balance, detail_1 "
                + "from fioowner.db_cash_trans where acc_number = :acc_number", params);
        assertEquals(1, stored.rowCount());
        // Compared with a small tolerance because the amount is read back as a double.
        assertEquals(1234.56, stored.getDouble("AMO_amount"), 1e-9);
        assertEquals(true, stored.isNull("AMO_book_balance"));
        assertEquals(Date.valueOf("2026-02-04"), stored.getDate("DAT_book"));
        assertEquals("ISIN CZ0001", stored.getString("detail_1"));
    }
}
