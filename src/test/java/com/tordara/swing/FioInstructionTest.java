package com.tordara.swing;

import static org.junit.Assert.assertEquals;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FDataModule;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.AronFrame;
import com.tordara.forms.instruction.InstructionManager;
import com.tordara.swing.dbSwing.FdbComboBox;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Order entry (InstructionFrame's instructions) on the database stand-in: choosing the client fills
 * the money-source combo with the client's accounts for orders and starts on the default currency.
 */
public class FioInstructionTest {

    /** An instruction form with the money-source combo, as the order forms have. */
    private static class Order extends FioInstruction {
        Order(InstructionManager parent) {
            super(parent);
            zdrojCombo = new FdbComboBox();
        }

        public FioInstruction getNewInstance(InstructionManager parent) {
            return new Order(parent);
        }

        public long submitInstruction() {
            return 0;
        }

        public void storeInstruction() {
        }

        public String[] instructionDescription() {
            return new String[0];
        }
    }

    private final long client = 900000000L + System.nanoTime() % 100000000L;

    /** The program starts with its main frame's class; the forms' shared options rely on that order. */
    @BeforeClass
    public static void loadMainFrame() {
        AronFrame.getDesktopPane();
    }

    /** Logs the program's Aron data module in to the database stand-in of the sample aron.cfg. */
    @Before
    public void storeAccounts() throws Exception {
        FDataModule aron = FioProcedureManager.get().aron();
        if (!aron.hasOpenedConnection()) {
            Properties cfg = new Properties();
            try (InputStream in = new FileInputStream("aron.cfg")) {
                cfg.load(in);
            }
            aron.connect(cfg.getProperty("ARON_SERVER").trim(), cfg.getProperty("ARON_DB").trim(), "aron", "aron",
                    new Properties());
        }
        sql("insert into fioowner.ucty_pokyn (\"ID_klient_ucet\", ticker, \"ID_mena\", popis) values"
                + " (:ID_klient_ucet, 'EUR', 2108, 'EUR ucet'), (:ID_klient_ucet, 'CZK', 2107, 'CZK ucet')");
    }

    @After
    public void removeAccounts() {
        sql("delete from fioowner.ucty_pokyn where \"ID_klient_ucet\" = :ID_klient_ucet");
    }

    private void sql(String statement) {
        FioParams params = new FioParams(new Column[] {new FioColumn("ID_klient_ucet", 5)});
        params.setLong("ID_klient_ucet", client);
        FioProcedure procedure = FioProcedureManager.get().newFioProcedure(statement, params);
        procedure.setCursorChangeEnabled(false);
        procedure.execute(true);
    }

    @Test
    public void clientsAccountsFillMoneySource() {
        Order order = new Order(new InstructionManager(null));
        order.setKlient(client);

        FioProcedure sources = order.zdrojCombo.getProcedure();
        sources.waitForData(FioProcedure.WaitType.EXECUTION_REALLY_FINISHED);
        assertEquals(2, sources.rowCount());
        assertEquals(2107, sources.getLong("ID_mena"));
        assertEquals("CZK", sources.getString("ticker"));
    }
}
