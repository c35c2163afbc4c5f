/*
 * Lists client discounts from a stored procedure and lets the user end or add them, all in one
 * shared window. refresh copies the date, category and client filters into params and reruns the
 * list. The X column of each row copies that row into params and runs the end procedure. The
 * nested NewDialog gathers a new discount and, once its add procedure has run, closes and calls
 * refresh on the owning frame. The frame and the dialog each keep one static instance, so params,
 * fields and filter values carry over between openings.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.dbtools.FioPercentFormatter;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.ClientFinder;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

/**
 * Okno pro správu slev.
 */
public class DiscountFrame extends FioInternalFrame{

    /**
     * Created by getInstance on its first call and returned on every later call, so the filters
     * stay as the user left them.
     */
    private static DiscountFrame instance = null;

    private FdbDateField dateField = new FdbDateField(true);
    /**
     * The client finder is read into ID_klient_ucet by refresh and is constructed with dateField.
     */
    private ClientFinder finder = new ClientFinder(1, dateField);
    private FdbComboBox catCombo = new FdbComboBox("KAT");

    /**
     * Private, so only getInstance creates the frame. An exception from jbInit is reported through
     * err and the constructor still returns, which can leave the frame only partly built.
     */
    private DiscountFrame(){
        super( res.getString("s5911"), "discounts");
        try {
            jbInit();
        }
        catch(Exception ex) {
            err.message("Chyba při počáteční inicializaci", ex);
        }
    }

    /**
     * Declares the params columns first, because the procedure strings below refer to them by name
     * after the colons. It then binds the list query, defines the table with a leading X column
     * and lays out the filter row and the new-discount button.
     */
    private void jbInit() {
        // The list query does not use DAT_plati_od or DAT_plati_do. Only the end procedure reads
        // them, after an X click has filled them from the row.
        params.setColumns(new Column [] {
            new FioColumn("DAT_datum"),
            new FioColumn("ID_klient_smlouva"),
            new FioColumn("PEN_kategorie"),
            new FioColumn("ID_klient_ucet"),
            new FioColumn("DAT_plati_od"),
            new FioColumn("DAT_plati_do")
        });

        // The list query takes the session key plus four filters from params: date, contract,
        // category and client account.
        procedure.setProcedure("fioowner.aron_dsa_sleva_klient_view @seskey=:seskey,@DAT_datum=:DAT_datum," +
                "@ID_klient_smlouva=:ID_klient_smlouva,@PEN_kategorie=:PEN_kategorie,@ID_klient_ucet=:ID_klient_ucet", params);

        // smazat
        final FioColumn xColumn = new FioColumn("x");
        // Puts an X button in each row. Its click reads the values from procedure's current row.
        new FioButtonRenderer(table, "X"){
            public void click(MouseEvent me) {
                // Any answer other than YES returns before params is touched.
                if(FioMessage.showQuestionDialog(res.getString("s5912")) != FioMessage.YES){
                    return;
                }
                // The row's contract, both validity dates and its category go into the shared
                // params, so the end procedure targets that one discount. These values stay in
                // params afterwards.
                params.setLong("ID_klient_smlouva", procedure.getLong("ID_klient_smlouva"));
                params.setDate("DAT_plati_od", procedure.getDate("DAT_plati_od"));
                params.setDate("DAT_plati_do", procedure.getDate("DAT_plati_do"));
                params.setInt("PEN_kategorie", procedure.getInt("PEN_kategorie"));
                // A new end procedure is built on each click and bound to the same params object
                // as the list.
                FioProcedure delProc = FioProcedureManager.get().newFioProcedure(
                        "fioowner.aron_dsa_sleva_klient_end @seskey=:seskey,@ID_klient_smlouva=:ID_klient_smlouva," +
                        "@DAT_plati_od=:DAT_plati_od,@PEN_kategorie=:PEN_kategorie,@DAT_plati_do=:DAT_plati_do", params);
                delProc.execute();
                procedure.execute(delProc);
            }
        }.setToColumn(xColumn);

        // ID_klient_smlouva and PEN_kategorie are loaded as hidden columns below, yet the X click
        // still reads them through procedure. The discount percent is formatted by
        // FioPercentFormatter with two decimals.
        procedure.setColumns(new Column [] {
            xColumn,
            FioColumn.getKlientColumn(table),
            FioColumn.getOsobaColumn(table,"ID_osoba", "ID_osoba",res.getString("s1429")),
            new FioColumn("kategorie", 16, res.getString("s1420")),
            new FioColumn("DAT_plati_od",13, fDate, res.getString("s3919")),
            new FioColumn("DAT_plati_do",13, fDate, res.getString("s3761")),
            new FioColumn("PRO_sleva", 7, new FioPercentFormatter(2,true,false), res.getString("s3933"))
        });
        procedure.setHiddenColumns(new Column [] {
            new FioColumn("ID_klient_smlouva"),
            new FioColumn("ID_klient_ucet"),
            new FioColumn("PEN_kategorie")
        });




        catCombo.getProcedure().addNextRow();
        // Row 0 of the top panel holds the category label and combo in columns 0 and 1, and the
        // date label and field in columns 2 and 3. The show button sits east in column 5, and
        // column 4 stays empty.
        topPanel.add(new FdbLabel(res.getString("s121")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));

        topPanel.add(new FdbLabel(res.getString("s1100")), new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));

        topPanel.add(catCombo, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));

        topPanel.add(dateField, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));

        topPanel.add(FdbButton.createShowButton(this), new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, ins0, 0, 0));



        // The finder spans all six columns of row 1. It is the only top-panel component with a
        // nonzero weightx, and with horizontal fill it takes any extra width.
        topPanel.add(finder, new GridBagConstraints(0, 1, 6, 1, 0.1, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 0, 0));

        // Opens the shared NewDialog through newForm.
        FdbButton newButton = new FdbButton(res.getString("s5913"), null, "com/tordara/pictures/new.png");
        newButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ae) {
                newForm();
            }
        });
            bottomPanel.add(newButton,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                ins0, 0, 0));
    }

    /**
     * Shows the single NewDialog. This frame becomes its parent only if the dialog does not exist
     * yet.
     */
    public void newForm(){
        NewDialog.showDialog(this);
    }


    /**
     * Builds the frame on the first call and returns that same instance afterwards.
     */
    public static DiscountFrame getInstance(){
        if(instance == null){
            instance = new DiscountFrame();
        }
        return instance;
    }

    /**
     * Copies the filters into params in field order. If any field throws FormatException, a
     * bad-parameter message is shown and super.refresh is skipped, so the list is not rerun.
     */
    public void refresh() {
        try {
            dateField.setParam(params, "DAT_datum");
            catCombo.setPenParam(params, "PEN_kategorie");
            finder.setParam(params, "ID_klient_ucet");
            // A delete leaves its row's contract in params; a search is not filtered by it.
            params.setAssignedNull("ID_klient_smlouva");
            super.refresh();
        }
        catch(FormatException fe) {
            err.showMessage(ErrHandler.MES_BAD_PARAM, fe);
        }
    }

    /**
     * Form for adding a discount. Choosing a client in the finder loads that person's contracts
     * into contractCombo, and OK stores the entered fields through the add procedure.
     */
    private static class NewDialog extends FioDialogFrame{

        /**
         * Built once by showDialog and reused for every later opening.
         */
        private static NewDialog inst;

        /**
         * Set only when inst is built. store calls its refresh after a successful add.
         */
        private DiscountFrame parent;

        private FdbComboBox catCombo = new FdbComboBox("KAT");
        private FdbComboBox contractCombo = new FdbComboBox();
        private FdbDateField fromField = new FdbDateField();
        private FdbDateField toField = new FdbDateField(true);
        private FdbNumberField discountField = new FdbNumberField();

        /**
         * After the superclass has taken the chosen client's data, its ID_osoba is turned into
         * text and parsed as a long to drive loadContracts.
         */
        private ClientFinder finder = new ClientFinder(0, contractCombo){
            public void setFioDataSet(FioDataSet data){
                super.setFioDataSet(data);
                loadContracts(Long.parseLong("" + data.get("ID_osoba")));
            }
        };


        /**
         * The add procedure and the contract lookup are bound to the same params object. That
         * object holds the add inputs and also ID_osoba, so loadContracts only has to set ID_osoba
         * there.
         */
        public NewDialog(DiscountFrame parent){
            super(res.getString("s5913"), 300, 400, true);
            this.parent = parent;

            params.setColumns(new Column[]{
                    new FioColumn("ID_klient_smlouva"),
                    new FioColumn("ID_klient_ucet"),
                    new FioColumn("PEN_kategorie"),
                    new FioColumn("DAT_plati_od"),
                    new FioColumn("PRO_sleva"),
                    new FioColumn("DAT_plati_do"),
                    new FioColumn("ID_osoba")
            });

            storeProcedure.setProcedure("fioowner.aron_dsa_sleva_klient_add @seskey=:seskey," +
                    "@ID_klient_smlouva=:ID_klient_smlouva,@ID_klient_ucet=:ID_klient_ucet,@PEN_kategorie=:PEN_kategorie,@DAT_plati_od=:DAT_plati_od," +
                    "@PRO_sleva=:PRO_sleva,@DAT_plati_do=:DAT_plati_do", params);

            // OK only triggers store. The dialog closes inside store, and only after the add has
            // run.
            okButton.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent ae) {
                    store();
                }
            });

            // Looks up a person's contracts. Its rows carry ID_klient_smlouva and popis, the popis
            // column is a pick list over both fields, and contractCombo shows popis.
            FioProcedure contrProc = FioProcedureManager.get().newFioProcedure(
                            "fioowner.aron_osoba_smlouvy @seskey=:seskey,@ID_osoba=:ID_osoba", params);
            FioColumn contrColumn = new FioColumn("popis");
            contrColumn.setPickList(contrProc, new String [] {
                "popis", "ID_klient_smlouva"
            });
            contrProc.setColumns(new Column [] {
                new FioColumn("ID_klient_smlouva"),
                contrColumn
            });
            contractCombo.setProcedure(contrProc, "popis");


            // The finder spans row 0. The rows below hold the contract combo, then discount and
            // category, then the from and to dates, with labels in columns 0 and 2 and their
            // fields in columns 1 and 3.
            pane.add(finder, new GridBagConstraints(0, 0, 4, 1, 0.1, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 0, 0));

            pane.add(new FdbLabel(res.getString("s157")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 0, 0));

            pane.add(new FdbLabel(res.getString("s3936")), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 0, 0));

            pane.add(new FdbLabel(res.getString("s66")), new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 0, 0));

            pane.add(new FdbLabel(res.getString("s126")), new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 0, 0));

            pane.add(new FdbLabel(res.getString("s1243")), new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 0, 0));



            pane.add(contractCombo, new GridBagConstraints(1, 1, 3, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 0, 0));

            pane.add(discountField, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 0, 0));

            pane.add(catCombo, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));

            pane.add(fromField, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));

            pane.add(toField, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));


        }

        /**
         * Builds the dialog on first use, then passes the same instance to AronFrame.addFrame on
         * every call. The parent argument is ignored once inst exists.
         */
        public static void showDialog(DiscountFrame parent){
            if(inst == null){
                inst = new NewDialog(parent);
            }
            AronFrame.addFrame(inst);
        }


        /**
         * Any id below 1, such as the -1 from clear, empties the contract list if its procedure is
         * open and skips the query. Otherwise the id goes into params and fillFromDb runs the
         * contract lookup. For example, 0 clears the list and 42 loads the contracts of person 42.
         */
        private void loadContracts(long idOsoba){
            if(idOsoba < 1){
                if(contractCombo.getProcedure().isOpen()){
                    contractCombo.getProcedure().deleteAllRows();
                }
                return;
            }
            params.setLong("ID_osoba", idOsoba);
            contractCombo.fillFromDb();
        }

        /**
         * Clears the fields through the superclass, then empties the contract list by passing -1.
         */
        public void clear(){
            super.clear();
            loadContracts(-1);
        }

        /**
         * Fills every add parameter from the form, runs the add procedure, closes the dialog and
         * refreshes the owning frame. The contract id comes from the current row of the contract
         * combo's procedure. A FormatException from any step stops before execute, shows a
         * bad-parameter message and leaves the dialog open with its input.
         */
        private void store(){
            try{
                params.setInt("PEN_kategorie", catCombo.getSelectedPen());
                params.setLong("ID_klient_smlouva", contractCombo.getProcedure().getLong("ID_klient_smlouva"));
                fromField.setParam(params, "DAT_plati_od");
                toField.setParam(params, "DAT_plati_do");
                discountField.setParam(params, "PRO_sleva");
                finder.setParam(params, "ID_klient_ucet");
                storeProcedure.execute(true);
                close();
                parent.refresh();
            }catch(FormatException fe){
                err.showMessage(ErrHandler.MES_BAD_PARAM, fe);
            }
        }

    }

}
