/*
 * Form that creates a new user through dbo.zaloz_uzivatel_zamestnanec. The login, full-name and
 * branch combo each feed one bound parameter. The branch combo is filled from dbo.view_pobocky
 * through its own procedure and params, so loading it never touches the dialog's params. On OK,
 * store validates and copies the inputs, runs the procedure, waits until its dataset is open and
 * only then closes. A single instance is created lazily and reused for every showing.
 */
package com.tordara.forms.easysys.admin;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.AronFrame;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Okno pro založení nového uživatele
 */
public class NewUserDialog extends EasySDialogFrame
{
    //**/*** SINGLETON *****************************************************
    private static NewUserDialog instance = null;
    //**/* KOMPONENTY -------------------------------------------------------------------------- */
    private FdbTextField      loginField  = new FdbTextField();
    private FdbComboBox       branchCombo = new FdbComboBox(); // seznam poboček
    private FdbTextField      nameField   = new FdbTextField();

    /*** KONSTRUKCE : private v rámci singleton */
    private NewUserDialog() {
        super(res.getString("s5760")+" ("+res.getString("s7410")+")",300,200,true);
        try {
            jbInit();
        } catch (Exception ex) {
            err.message("Chyba při počáteční inicializaci",ex);
        }
    }

    /*** INICIALIZACE ******************************************************/
    private void jbInit() {
        //**/* datová vazba (Procedura) -------------------------------------------------------------- */
        params.setColumns(new Column[] {
                new FioColumn("login"),            // login nového uživatele
                new FioColumn("ID_pobocka"),       // počáteční pobočka
                new FioColumn("full_name") });     // skutečné jméno zaměstnance
        // The three parameter names must match the columns just declared on params, otherwise the
        // placeholders have nothing to bind.
        storeProcedure.setProcedure("dbo.zaloz_uzivatel_zamestnanec @login=:login,@ID_pobocka=:ID_pobocka,@full_name=:full_name",params);

        // An empty FioParams is enough because the query has no placeholders. It also keeps the
        // combo's query separate from the dialog's params.
        EasySProcedure comboProc = new EasySProcedure("dbo.view_pobocky @FLG_all=1",new FioParams());
        FioColumn comboCol = new FioColumn("nazev");
        // The combo shows nazev, and the pick list carries ID_pobocka along with it so store can
        // read the id from the combo's procedure.
        comboCol.setPickList(comboProc,new String[] {"nazev","ID_pobocka"},new String[]{"ID_pobocka","nazev"});
        comboProc.setColumns(new Column[] {comboCol});
        branchCombo.setProcedure(comboProc,"nazev");
        branchCombo.fillFromDb();
        
                //**/* přidávání komponent do plochy -------------------------------------------------------------- 
        pane.add(new FdbLabel(res.getString("s5762")), new GridBagConstraints(0,0, 1,1,0,0,GridBagConstraints.WEST, GridBagConstraints.NONE, insets,0,0));
        pane.add(loginField        , new GridBagConstraints(1,0, 2,1,0.1,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets,0,0));
        pane.add(new FdbLabel(res.getString("s7673")), new GridBagConstraints(0,1, 1,1,0,0,GridBagConstraints.WEST, GridBagConstraints.NONE, insets,0,0));
        pane.add(nameField        , new GridBagConstraints(1,1, 2,1,0.1,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets,0,0));
        pane.add(new FdbLabel(res.getString("s68")), new GridBagConstraints(0,2, 1,1,0,0,GridBagConstraints.WEST, GridBagConstraints.NONE, insets,0,0));
        pane.add(branchCombo    , new GridBagConstraints(1,2, 2,1,0.1,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0,0));

        //**/* posluchače událostí ---------------------------------------------------------- */
        okButton.addActionListener(new ActionListener(){
           @Override
           public void actionPerformed(ActionEvent e) {store();}});
    }
    //**/ Public **************************************************************/
    public static void showDialog() {
        if (instance==null) instance = new NewUserDialog();
        AronFrame.addFrame(instance);
    }

    //**/ Private ***************************************************************/
    /** Uložení hodnot do databáze */
    private void store() {
        try {
            // If either text field is empty, store returns silently and the dialog stays open with
            // nothing written.
            if (loginField.isEmpty() || nameField.isEmpty()) return;
            // setParam may throw FormatException. That skips the execute and close and shows the
            // bad-format message.
            loginField.setParam(params,"login");
            nameField.setParam(params,"full_name");
            // The branch id comes from the combo procedure's current row, not from the displayed
            // text.
            params.setLong("ID_pobocka",branchCombo.getProcedure().getLong("ID_pobocka"));

            storeProcedure.execute();
            // Waiting before close ensures the dialog goes away only once the procedure's dataset
            // is open.
            storeProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);  // wait until procedure is opened

            close();
        } catch (FormatException ex) {
            err.message(ErrHandler.MES_BAD_FORMAT,ex);
        }
    }
}
