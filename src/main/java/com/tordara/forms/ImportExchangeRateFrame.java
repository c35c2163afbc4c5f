/*
 * Loads exchange rates through ImportExchangeRate into a table and then writes them to the
 * database. setData clears the table and waits for the import to finish without freezing the event
 * thread. It then swaps in the procedure that the import filled. store sends the rows one by one
 * to aron_bsd_zapis_kurz, removing each row once sent. After all rows it runs
 * aron_bsd_zpracuj_z_kurz once. The loadProcedure field is shared: after a successful load it
 * points to the import's procedure, and refresh and store act on that.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.util.FThread;
import com.tordara.util.imports.ImportExchangeRate;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *
 * Spolu s importní třídou ImportExchangeRate slouží pro import a uložení kurzů.
 *
 */
public class ImportExchangeRateFrame extends FioInternalFrame {

    private static ImportExchangeRateFrame instance = null;
    private static final ErrHandler err = new ErrHandler(ImportExchangeRateFrame.class);

    /**
     * Replaced by the import's procedure after each successful load, so it must not be treated as
     * fixed.
     */
    private FioProcedure loadProcedure = FioProcedureManager.get().newFioProcedure();

    private ImportExchangeRateFrame() {
        super(res.getString("s6493"), "import_exchange_rate");

        try {
            jbInit();
        }
        catch (Exception ex) {
            err.message("Chyba při počáteční inicializaci",ex);
        }
    }

    private void jbInit() {

        loadProcedure.setColumns( new Column[]{
                new FioColumn("DAT_datum", 16, res.getString("s1133")),
                new FioColumn("kod", 16, res.getString("s6495")),
                new FioColumn("AMO_nakup",7,res.getString("s1383")),
                new FioColumn("AMO_prodej",7,res.getString("s1384"))
        });

        loadProcedure.setHiddenColumns(new Column[]{
            new FioColumn("PEN_typ_kurzu"),
            new FioColumn("ID_kurz"),
        });
        // Given an empty procedure text and opened, so the table has its columns before any data
        // is loaded.
        loadProcedure.setProcedure("");
        table.setProcedure(loadProcedure);
        table.preset();
        loadProcedure.open();

        table.validate();
        table.repaint();

        FdbButton loadButton = new FdbButton(res.getString("s6494"),null,"com/tordara/pictures/file.png");
        loadButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) { setData(); }
        });

        FdbButton sendButton = new FdbButton(res.getString("s317"),res.getString("s1550"),"com/tordara/pictures/submit.png");
        sendButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) { store(); }
        });

        bottomPanel.add(loadButton,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
        bottomPanel.add(sendButton,
               new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
               ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

    }

    public static ImportExchangeRateFrame getInstance() {
        if (instance == null) {
            instance = new ImportExchangeRateFrame();
        }
        return instance;
    }

    private void clearData() {
        loadProcedure.deleteAllRows();
    }

     /** Načtení dat a jejich zobrazení do FioTable */
    private void setData() {

        // Clears the rows of whichever procedure is current, so a failed load leaves an empty
        // table.
        clearData();
        final ImportExchangeRate fileInst = new ImportExchangeRate();

        try {
            // Polls every 2 s on a thread of its own until the import reports done. Meanwhile the
            // event thread goes on dispatching events in a secondary loop, as under a modal dialog,
            // so the window does not freeze when the import's status dialog was closed early.
            final SecondaryLoop loop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
            new FThread(ImportExchangeRateFrame.class, "Cekani na konec importu kurzu") {
                public void run() {
                    try {
                        while (!fileInst.getStatus()) {
                            Thread.sleep(2000);
                        }
                    } catch (InterruptedException ev) {
                        err.message("Přerušení vlakna ve spánku", ev);
                    }
                    // Runs whether the import finished or the sleep was interrupted, so loop.enter
                    // below always returns.
                    loop.exit();
                }
            }.start();
            // Blocks this handler until exit while still dispatching events, so the window keeps
            // repainting.
            loop.enter();
            loadProcedure = fileInst.getData();
            // If the import produced no loaded data, the table keeps the procedure just cleared.
            if (!loadProcedure.isLoaded()) return;
            table.setProcedure(loadProcedure);
        }
        catch (Exception ev) {
            err.message("Přerušení vlakna ve spánku",ev);
        }
    }

    /**
     * vyprázdní table
     */
    public void refresh() {
        // Reloads nothing; it only drops the rows shown.
        clearData();
    }

    /** Uložení dat do databáze */
    private void store() {

        // Nothing is sent when there is no loaded data or the table is empty.
        if (!loadProcedure.isLoaded() || loadProcedure.rowCount() == 0) {
            FioMessage.showMessageDialog(res.getString("s6307"));
            return;
        }

        FioProcedure storeProcedure = FioProcedureManager.get().newFioProcedure();
        loadProcedure.first();

        try
        {
            synchronized(loadProcedure) {
                // The count is taken before the loop because deleteRow shrinks rowCount. Each pass
                // reads the current row and deletes it, so n passes use up the rows.
                int n = loadProcedure.rowCount();

                for(int i=0; i<n; i++) {
                    FioParams storeParam = new FioParams();
                    // Fresh params for each row, so no value carries over from the row before.
                    storeParam.setColumns(new Column[]{new FioColumn("PEN_typ_kurzu"), new FioColumn("kod"), new FioColumn("DAT_datum",16), new FioColumn("AMO_kurz"), new FioColumn("AMO_nakup"), new FioColumn("AMO_prodej")} );
                    storeParam.setDouble("AMO_nakup", loadProcedure.getDouble("AMO_nakup"));
                    storeParam.setDouble("AMO_prodej", loadProcedure.getDouble("AMO_prodej"));
                    storeParam.setString("kod",loadProcedure.getString("kod"));
                    storeParam.setAssignedNull("AMO_kurz");   //  AMO_kurz se posílá jako NULL
                    storeParam.setInt("PEN_typ_kurzu",207);
                    storeParam.setString("DAT_datum",loadProcedure.getString("DAT_datum"));

                    storeProcedure.setProcedure("fioowner.aron_bsd_zapis_kurz @seskey=:seskey,@PEN_typ_kurzu=:PEN_typ_kurzu,@kod=:kod,@DAT_datum=:DAT_datum,@AMO_kurz=:AMO_kurz,@AMO_nakup=:AMO_nakup,@AMO_prodej=:AMO_prodej",storeParam);
                    storeProcedure.execute();
                    // Waits for this row's call to return data before the row is removed. If a
                    // call throws, the loop stops, the unsent rows stay in the table and the final
                    // processing call does not run.
                    storeProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
                    loadProcedure.deleteRow();
                }

                // Runs once after all rows are written, using the frame's params rather than a
                // row's params.
                FioProcedure bsdProc          = FioProcedureManager.get().newFioProcedure("fioowner.aron_bsd_zpracuj_z_kurz @seskey=:seskey",params);
                bsdProc.execute();
             }
        }
        catch (Exception fe) {
           // Reports any failure while sending the rows or running the final call.
           err.message("Špatný format data",fe);
        }
     }

}
