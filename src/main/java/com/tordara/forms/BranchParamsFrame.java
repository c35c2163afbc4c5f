package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadWriteRow;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioPenCache;
import com.tordara.dbtools.FioProcedure;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbTextArea;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.FRunnable;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Formulář pro zobrazování a editaci parametrů poboček
 * @see ParamsDialog
 */
public class BranchParamsFrame extends FioInternalFrame {

    /**
     * Instance formuláře
     */
    private static BranchParamsFrame instance = null;
    /**
     * Pobočky, pro zobrazení informací o různých parametrech
     */
    FdbComboBox pobockaCombo = FioPenCache.getPobockaCombo();

    /**Privátní konstruktor formuláře
     */
    private BranchParamsFrame() {
        super(res.getString("s7358"), "branch_params");
        try {
            jbInit();
        } catch(Exception ex) {
            err.message("Chyba při počáteční inicializaci",ex);
        }
    }

    /**Inicializace komponent a jejich rozmístění na formuláři.
     * Implementace parametrů a inicializace tabulky.
     * Inicializace pobočky jako vstupního parametru
     * <pre compile="true">fioowner.aron_pobocka_parametry_view @seskey=:seskey,@ID_pobocka=:ID_pobocka</pre>
     * Sloupec Z otevře dialog pro editaci parametru vybraného řádku,
     * změna pobočky vyvolá obnovení dat.
     * @see ParamsDialog
     */
    private void jbInit() {
        // The name must match the :ID_pobocka placeholder. refresh fills it from the branch combo.
        params.setColumns(new Column[] {
            new FioColumn("ID_pobocka")
        });
        procedure.setProcedure("fioowner.aron_pobocka_parametry_view @seskey=:seskey,@ID_pobocka=:ID_pobocka",params);
        // The Z column shows a button. A click opens ParamsDialog with procedure.cloneRow() of the
        // current row.
        FioColumn zColumn = new FioColumn("z");
        new FioButtonRenderer(table,"Z") {
          public void click(MouseEvent me) {
            ParamsDialog.showDialog(BranchParamsFrame.this,procedure.cloneRow());
          }
        }.setToColumn(zColumn);
        procedure.setColumns(new Column[] {
            new FioColumn("ID_pobocka"),
            new FioColumn("nazev",16,res.getString("s1086")),
            new FioColumn("parametr_nazev",16,res.getString("s1083")+" "+res.getString("s7360")),
            new FioColumn("parametr_popis",16,res.getString("s1426")+" "+res.getString("s7360")),
            new FioColumn("popis",16,res.getString("s1426")),
            zColumn
        });
        // PEN_typ_parametr is fetched but not shown. ParamsDialog.setData reads it to fill the
        // parameter for the store call.
        procedure.setHiddenColumns(new Column[] {
            new FioColumn("PEN_typ_parametr")
        });
        topPanel.add(new FdbLabel(res.getString("s68")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
          , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(pobockaCombo, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
          , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        // Only SELECTED events trigger a refresh. A change of selection also fires a DESELECTED
        // event, which would otherwise cause a second query.
        pobockaCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent ie) {
                if(ie.getStateChange() == ItemEvent.SELECTED) {
                    // refresh is deferred until the current event has been processed, so it reads
                    // the branch that is selected after the change.
                    SwingUtilities.invokeLater(new FRunnable(BranchParamsFrame.class, "Cekani na doplynuti eventu") {
                        public void run() {
                            refresh();
                        }
                    });
                }
            }
        });
    }

    /**Vrátí instanci formuláře, případně ji vytvoří
     * @return Instance formuláře
     */
    public static BranchParamsFrame getInstance() {
        if(instance == null)
            instance = new BranchParamsFrame();
        return instance;
    }

    /**
     * Obnoví informace na formuláři sql procedurou
     * <pre compile="true">fioowner.aron_pobocka_parametry_view @seskey=:seskey,@ID_pobocka=:ID_pobocka</pre>
     */
    public void refresh() {
        // The combo row carries the ID as ID_pobocka_fio, while the parameter is named ID_pobocka.
        params.setLong("ID_pobocka", pobockaCombo.getProcedure().getLong("ID_pobocka_fio"));
        super.refresh();
    }

    /**
     * Statická vnitřní třída dialogu pro editaci parametrů poboček
     * <pre compile="true">fioowner.aron_add_pobocka_parametry @seskey=:seskey,@ID_pobocka=:ID_pobocka,@PEN_typ_parametr=:PEN_typ_parametr,@popis=:popis</pre>
     */
    private static class ParamsDialog extends FioDialogFrame {
        /**
         * Instance dialogu
         */
        private static ParamsDialog inst = null;
        /**
         * Formulář na kterém je dialog zobrazen
         */
        private BranchParamsFrame parent;
        /**
         * Název editovaného parametru
         */
        private FdbLabel typLabel = new FdbLabel();
        /**
         * Pole v kterém uživatel zadává popis parametru
         */
        private FdbTextArea popisField = new FdbTextArea();
        /**Titulek k dialogu
         *
         */
        private static String title = res.getString("s7359");

        /**Privátní konstruktor formuláře
         * @param parent Formulář na kterém je zobrazen
         */
        private ParamsDialog(BranchParamsFrame parent) {
            super(title,200,300,true);
            this.parent = parent;
            isStartupFrame = false;
            isToolbarFrame = false;
            isSignPostFrame = false;
            params.setColumns(new Column[] {
                new FioColumn("ID_pobocka"),
                new FioColumn("PEN_typ_parametr"),
                new FioColumn("popis")
            });
            // ID_pobocka and PEN_typ_parametr are set in setData, and popis is set in store, just
            // before execute.
            storeProcedure.setProcedure("fioowner.aron_add_pobocka_parametry @seskey=:seskey,@ID_pobocka=:ID_pobocka,@PEN_typ_parametr=:PEN_typ_parametr,@popis=:popis",params);
            pane.add(new FdbLabel(res.getString("s103")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            pane.add(typLabel, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 50, 0));
            pane.add(new FdbLabel(res.getString("s1265")), new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            pane.add(popisField, new GridBagConstraints(0, 2, 3, 1, 0.1, 0.1
                , GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
            okButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    store();
                }
            });
        }

        /**
         * Zobrazí instanci dialogu s daty z pozice kliknutí.
         * @param parent Formulář na kterém je zobrazen
         * @param data Pozice kliknutí
         */
        public static void showDialog(BranchParamsFrame parent, ReadWriteRow data) {
            // Only one dialog is ever created. The parent given on the first call is kept, and
            // later calls replace only the data.
            if(inst == null)
                inst = new ParamsDialog(parent);
            // The data is filled in before the dialog is added, so it opens already showing the
            // clicked row.
            inst.setData(data);
            AronFrame.addFrame(inst);
        }

        /**
         * Vloží data z pozice kliknutí do inicializovaného dialogu
         * a nastaví titulek okna (dialogu) podle názvu pobočky.
         * @param data Pozice kliknutí.
         */
        private void setData(ReadWriteRow data) {
            params.setLong("ID_pobocka",data.getLong("ID_pobocka"));
            params.setInt("PEN_typ_parametr",data.getInt("PEN_typ_parametr"));
            setTitle(title + " " + data.getString("nazev"));
            popisField.setText(data.getString("popis"));
            typLabel.setText(data.getString("parametr_nazev"));
        }

        /**
         * Uloží změny a vyvolá refresh dat.
         */
        private void store() {
            params.setString("popis", popisField.getText());
            System.out.println(params);
            storeProcedure.execute();
            // The store must finish before parent.refresh, so that the list is read again with the
            // saved description. The dialog closes only after that.
            storeProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
            parent.refresh();
            close();
        }
    }
}
