/*
 * Seeds two balances in pokl_zustatek: 5000 for a cash desk id from uniqueId and 100 for the next
 * id, used as the bank. The cleanup removes what the tests write for both ids. One test writes a
 * transfer of 1000 through aron_pokl_pb and reads both balances back. Another opens
 * CasseBankFrame, picks the desk in its combo and polls the balance field, then cancels, changes
 * the stored balance and reopens. The last expects FormatException when an amount field holding
 * just "-" fills a BIGDECIMAL parameter.
 */
package com.tordara.dbtools;

import static com.tordara.dbtools.StandInProcedures.params;
import static com.tordara.dbtools.StandInProcedures.run;
import static com.tordara.dbtools.StandInProcedures.uniqueId;
import static com.tordara.util.imports.DialogAnswers.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.EventQueue;

import javax.swing.AbstractButton;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;

import com.tordara.forms.CasseBankFrame;
import com.tordara.swing.dbSwing.FdbComboField;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.util.FormatException;
import com.tordara.util.imports.StandInAron;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Cash desk to bank (CasseBankFrame) on the database stand-in: the transfer is written with an
 * operation id, and the balances the form reads afterwards have moved by the amount.
 */
public class CasseBankProcedureTest {

    private static final String WRITE = "fioowner.aron_pokl_pb "
            + "@seskey=:seskey, @ID_banka=:ID_banka, @ID_pokladna=:ID_pokladna,"
            + "@AMO_objem=:AMO_objem,@DAT_datum=:DAT_datum,@doklad=null,@popis=:popis,"
            + "@var_symbol=:var_symbol,@kon_symbol=:kon_symbol,@spec_symbol=:spec_symbol,"
            + "@vlozil=:vlozil,@vlozil_ico=:vlozil_ico,@vlozil_doklad=:vlozil_doklad";
    private static final String BALANCE = "fioowner.aron_pokl_zustatek @seskey=:seskey, @ID_pokladna=:ID_pokladna";
    private final long cashDesk = uniqueId();
    /**
     * The bank id is the desk id + 1, e.g. 700 and 701, so one insert and the "in (:P, :B)" delete
     * cover both.
     */
    private final long bank = cashDesk + 1;
    private FDataModuleImpl dataModule;
    private ParameterRow row;

    @Before
    public void storeBalances() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        row = new ParameterRow();
        // LONG columns hold the ids from uniqueId; the SQL below reads them as :P and :B.
        row.setColumns(new Column[] {new Column("P", "P", Variant.LONG), new Column("B", "B", Variant.LONG)});
        row.setLong("P", cashDesk);
        row.setLong("B", bank);
        run(dataModule, "insert into fioowner.pokl_zustatek (\"AMO_zustatek\", \"ID_pokladna\") values (5000, :P), (100, :B)", row);
    }

    @After
    public void removeRows() {
        try {
            // Transfers, balances and the desk types the form test adds are all removed; close
            // sits in finally so it runs even if a delete throws.
            run(dataModule, "delete from fioowner.pokl_pb where \"ID_pokladna\" = :P", row);
            run(dataModule, "delete from fioowner.pokl_zustatek where \"ID_pokladna\" in (:P, :B)", row);
            run(dataModule, "delete from fioowner.pokladna_typ where \"ID_pokladna\" = :P or \"ID_pokladna\" = :B", row);
        } finally {
            dataModule.close();
        }
    }

    @Test
    public void transferMovesTheAmountFromTheCashDeskToTheBank() {
        FioParams params = params("ID_pokladna", "ID_banka", "AMO_objem", "DAT_datum", "popis", "vlozil", "vlozil_ico",
                "vlozil_doklad", "var_symbol", "kon_symbol", "spec_symbol");
        params.setLong("ID_pokladna", cashDesk);
        params.setLong("ID_banka", bank);
        params.setDouble("AMO_objem", 1000);
        params.setDate("DAT_datum", new java.sql.Date(System.currentTimeMillis()));
        params.setString("vlozil", "Cashier");
        FioProcedureImpl write = run(dataModule, WRITE, params);
        assertFalse(write.isNull("ID_operace"));

        // 5000 - 1000 leaves 4000 at the desk; the same params with ID_pokladna switched to the
        // bank then read 100 + 1000 = 1100.
        assertEquals(4000, run(dataModule, BALANCE, params).getDouble("AMO_zustatek"), 0.001);
        params.setLong("ID_pokladna", bank);
        assertEquals(1100, run(dataModule, BALANCE, params).getDouble("AMO_zustatek"), 0.001);
    }

    @Test
    public void reopenedFormShowsTheCurrentBalanceOfTheChosenCashDesk() throws Exception {
        // Both ids get a pokladna_typ row, described as "desk " followed by the id, so the form
        // has them to choose.
        run(dataModule, "insert into fioowner.pokladna_typ (\"ID_pokladna\", \"mena_nazev\", \"popis\", \"PEN_pokladna_typ\") "
                + "values (:P, 'CZK', 'desk ' || :P, 1), (:B, 'CZK', 'desk ' || :B, 1)", row);
        FDataModuleImpl aron = StandInAron.connect();
        try {
            CasseBankFrame[] frame = new CasseBankFrame[1];
            EventQueue.invokeAndWait(() -> frame[0] = CasseBankFrame.getInstance());
            ((FioProcedure) field(frame[0], "pokladnyProcedure")).waitForData(FioProcedure.WaitType.DATASET_OPENED);
            // Choosing the bank first makes the following choice of the desk a real change of the
            // combo's value.
            EventQueue.invokeAndWait(() -> ((FdbComboField) field(frame[0], "pokladnyCmbFld")).setValue("ID_pokladna", bank));
            EventQueue.invokeAndWait(() -> ((FdbComboField) field(frame[0], "pokladnyCmbFld")).setValue("ID_pokladna", cashDesk));
            // balanceShown polls until the field shows the seeded 5000.
            assertEquals(5000, balanceShown(frame[0], 5000), 0.001);
            EventQueue.invokeAndWait(() -> ((AbstractButton) field(frame[0], "cancelButton")).doClick());

            // The balance changes behind the closed form; reopening must show 4500, not the 5000
            // read before.
            run(dataModule, "update fioowner.pokl_zustatek set \"AMO_zustatek\" = 4500 where \"ID_pokladna\" = :P", row);
            // getInstance is called again after Cancel, and the field is still read from frame[0],
            // so the same instance is expected back.
            EventQueue.invokeAndWait(() -> CasseBankFrame.getInstance());
            assertEquals(4500, balanceShown(frame[0], 4500), 0.001);
        } finally {
            aron.close();
        }
    }

    /** An amount field holding only a minus sign refuses to fill a decimal parameter, not sends 0. */
    @Test(expected = FormatException.class)
    public void amountThatIsNoNumberIsRefusedForADecimalParameter() throws Throwable {
        FioParams params = new FioParams();
        params.setColumns(new Column[] {new FioColumn("AMO_objem", Variant.BIGDECIMAL)});
        FdbNumberField amount = new FdbNumberField(true);
        Throwable[] thrown = new Throwable[1];
        // Any Throwable is caught on the event thread and rethrown below, so it reaches JUnit's
        // expected check rather than staying on that thread.
        EventQueue.invokeAndWait(() -> {
            try {
                // Inserting "-" through the document leaves the text a lone minus sign, which is
                // no number.
                amount.getDocument().insertString(0, "-", null);
                amount.setParam(params, "AMO_objem");
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        if (thrown[0] != null) {
            throw thrown[0];
        }
    }

    /** The balance field's amount once it shows the expected one, or after 10 s. */
    private static double balanceShown(CasseBankFrame frame, double expected) throws Exception {
        double[] shown = new double[1];
        // At most 100 tries, 100 ms apart, about 10 s in all; the loop stops early once the shown
        // amount equals the expected one.
        for (int i = 0; i < 100 && shown[0] != expected; i++) {
            Thread.sleep(100);
            EventQueue.invokeAndWait(() -> {
                // the text as shown, e.g. "5,000.00": its digits, the last two being the decimals
                String digits = ((FdbNumberField) field(frame, "zustatekField")).getText().replaceAll("[^0-9]", "");
                // Empty text counts as 0; otherwise the digits are divided by 100, e.g. 500000 /
                // 100.0 = 5000.0.
                shown[0] = digits.isEmpty() ? 0 : Long.parseLong(digits) / 100.0;
            });
        }
        // If the expected amount never shows, the last value read is returned and the caller's
        // assertEquals fails on it.
        return shown[0];
    }
}
