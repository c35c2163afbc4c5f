/*
 * Shows the generator's frozen cancel instructions and lets the user cancel one per row with an X
 * button. jbInit sets up the list procedure, which binds only the session key, and a cancel
 * procedure on the same params row, whose ID_generator_pokyn is filled from the list just before
 * it runs. The frame is a lazily built singleton that reloads its list whenever it is shown.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.renderer.FioButtonRenderer;

import java.awt.event.MouseEvent;

/**
 *  Okno pro zamrzle rusici pokyny generatoru.
 * 
 */
public class GenAbortInstructionsFrame extends FioInternalFrame {
    /**
     * Holds the single frame created by getInstance.
     */
    private static GenAbortInstructionsFrame instance = null;

    /**
     *  Privatni konstruktor
     */
    private GenAbortInstructionsFrame() {
        super(res.getString("s6806"), "gen_abort_instructions");
        try {
            // Errors from jbInit are reported through err.message rather than thrown, so
            // getInstance still returns a frame.
            jbInit();
        }
        catch (Exception ex) {
            err.message("Chyba při počáteční inicializaci", ex);
        }
    }

    /**
     *  Inicializace komponent
     * 
     */
    private void jbInit() {
        params.setColumns(new Column[] {
            new FioColumn("ID_generator_pokyn")
        });
        // The list takes only seskey; the ID_generator_pokyn params column is used by the cancel
        // procedure alone.
        procedure.setProcedure("aron_gen_zamrzly_rusak_show @seskey=:seskey", params);

        // Button pro zruseni pokynu
        Column xColumn = new FioColumn("x");
        final FioProcedure cancelProcedure = FioProcedureManager.get().newFioProcedure("aron_gen_zamrzly_rusak_zrus @seskey=:seskey,@ID_generator_pokyn=:ID_generator_pokyn", params);
        FioButtonRenderer xFbr = new FioButtonRenderer(table, "X") {
            @Override
            public void click(MouseEvent me) {
                // Copies the instruction ID from procedure into the shared params, which is what
                // selects the instruction to cancel.
                params.setLong("ID_generator_pokyn", procedure.getLong("ID_generator_pokyn"));
                cancelProcedure.execute();
                // The list procedure is run again only after the cancel procedure's dataset has
                // opened, with cancelProcedure passed to it.
                cancelProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
                procedure.execute(cancelProcedure);
            }  
        };
        // The renderer becomes the item painter of xColumn, placed last among the visible columns.
        xColumn.setItemPainter(xFbr);

        procedure.setColumns(new Column[] {
            FioColumn.getSmerColumn(16),
            FioColumn.getCeninaColumn(table,"bic"),
            FioColumn.getStavColumn(table,"PEN_stav"),
            FioColumn.getPokynColumn(table),
            new FioColumn("DAT_vznik", 13, fTime, res.getString("s2665")),
            new FioColumn("PCS_mnozstvi", 7, fdf0, res.getString("s198")),
            new FioColumn("AMO_cena", 7, fdf, res.getString("s202")),
            new FioColumn("ID_generator_pokyn", 5, res.getString("s2614")),
            xColumn
        });

        // Registered as hidden columns rather than shown.
        procedure.setHiddenColumns(new Column[]{
            new FioColumn("PEN_zrus"),
            new FioColumn("PEN_trh"),
            new FioColumn("ID_cenina")
        });
    }

    /** Vraci instanci okna
     * 
     * @return vraci instanci okna
     */        
    public static GenAbortInstructionsFrame getInstance() {
        // Builds the frame on the first call only.
        if (instance == null) instance = new GenAbortInstructionsFrame();
        return instance;
    }

    /** Aktualizuje data okna
     * 
     * @param visible okno
     */
    @Override
    public void setVisible(boolean visible) {
        // Reloads only on becoming visible, after the superclass has shown the frame.
        super.setVisible(visible);
        if (visible) {
            refresh();
        }
    }
}
