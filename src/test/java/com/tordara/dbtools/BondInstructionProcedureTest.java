package com.tordara.dbtools;

import static com.tordara.dbtools.StandInProcedures.params;
import static com.tordara.dbtools.StandInProcedures.rowOf;
import static com.tordara.dbtools.StandInProcedures.run;
import static com.tordara.dbtools.StandInProcedures.uniqueId;
import static org.junit.Assert.assertEquals;

import com.borland.dx.dataset.Column;
import com.tordara.forms.AronFrame;
import com.tordara.forms.BondInstructionFrame;
import com.tordara.util.imports.StandInAron;

import java.awt.EventQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The orders in a security (BondInstructionFrame) on the database stand-in: an order shows for its
 * security, and cancelling it from its row (the X button, fioowner.aron_pokyn_rusici with a copy
 * of the row) lists the cancelling order beside it. Show runs for the default market before the
 * market is changed.
 */
public class BondInstructionProcedureTest {

    private static final String VIEW = "fioowner.aron_get_pokyn_k_cp @seskey=:seskey,@ID_cenina=:ID_cenina,@DAT_od=:DAT_od,"
            + "@DAT_do=:DAT_do,@PEN_trh=:trh,@PEN_stav_pokynu=:stav,@ID_pobocka_fio=:ID_pobocka,@PEN_zpusob=:PEN_zpusob,"
            + "@PEN_typ_pokynu=:PEN_typ_pokynu";
    private static final String CANCEL = "fioowner.aron_pokyn_rusici @seskey=:seskey,@ID_ucet_cp=:ID_klient_ucet, "
            + "@ID_ucet_penize=:ID_klient_ucet,@uzid=null, @zpusob_podani='T', @ruseny_id=:ID_pokyn, @vsechno=0, @isin=null, @smer=0";

    private final long security = uniqueId();
    private FDataModuleImpl dataModule;
    private FioParams row;

    @Before
    public void storeOrder() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        row = params("ID_cenina");
        row.setLong("ID_cenina", security);
        run(dataModule, "insert into fioowner.pokyn_k_cp (\"ID_pokyn\", \"ID_cenina\", \"ID_klient_ucet\", mnozstvi, "
                + "\"DAT_podani\", \"PEN_trh\") values (:ID_cenina, :ID_cenina, 71, 10, current_date, 1)", row);
    }

    @After
    public void removeOrders() {
        try {
            run(dataModule, "delete from fioowner.pokyn_k_cp where \"ID_cenina\" = :ID_cenina", row);
            run(dataModule, "delete from fioowner.pokyn_rusici where ruseny_id = :ID_cenina", row);
        } finally {
            dataModule.close();
        }
    }

    @Test
    public void cancelledOrderGetsItsCancellingOrder() {
        // The form's parameter columns (BondInstructionFrame.jbInit).
        FioParams params = new FioParams();
        params.setColumns(new Column[] {new FioColumn("ID_cenina", 5), new FioColumn("DAT_od", 13), new FioColumn("DAT_do", 13),
                new FioColumn("trh", 4), new FioColumn("stav", 4), new FioColumn("ID_pobocka"), new FioColumn("PEN_zpusob"),
                new FioColumn("PEN_typ_pokynu")});
        params.setLong("ID_cenina", security);
        params.setInt("trh", 1);
        FioProcedureImpl view = run(dataModule, VIEW, params);
        assertEquals(1, view.rowCount());
        assertEquals(security, view.getLong("ID_pokyn"));

        run(dataModule, CANCEL, view.cloneRow());
        view = run(dataModule, VIEW, params);
        assertEquals(2, view.rowCount());
        int cancelling = 1 - rowOf(view, "ID_pokyn", security);
        view.goToRow(cancelling);
        assertEquals(security, view.getLong("ID_ruseny_pokyn"));
        assertEquals(71, view.getLong("ID_klient_ucet"));
        assertEquals("T", view.getString("zpusob_podani"));
    }

    @Test
    public void showRunsForTheDefaultMarketBeforeAnyChange() throws Exception {
        FDataModuleImpl aron = StandInAron.connect();
        try {
            // a market in the code list of the market combo
            StandInAron.select("insert into fioowner.pen (system, prefix, pen_pen, popis, nazev) select 'aron', 'TRH', 1, "
                    + "'market', 'market' where not exists (select 1 from fioowner.pen where prefix = 'TRH')", "");
            BondInstructionFrame[] frame = new BondInstructionFrame[1];
            // the main window without its login, which the frame's parts look for
            EventQueue.invokeAndWait(() -> {
                new AronFrame() {
                    @Override
                    public void login() {
                    }
                };
                frame[0] = BondInstructionFrame.getInstance();
            });
            // the Show button, once the events queued by opening have run
            EventQueue.invokeAndWait(() -> frame[0].refresh());
        } finally {
            aron.close();
        }
    }
}
