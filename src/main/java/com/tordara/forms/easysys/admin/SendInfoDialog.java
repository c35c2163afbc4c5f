/*
 * Dialog that sends a typed message to one chosen participant through dbo.zprava_info_posli. The
 * recipient combo lists names from dbo.view_ucastnik and stores the matching ID_ucastnik. The
 * message area is detached from personal and palette options and given a fixed large font. Each
 * showing clears the chosen recipient. OK asks for confirmation, copies the text and recipient id
 * into params, runs the procedure and closes at once.
 */
package com.tordara.forms.easysys.admin;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.forms.AronFrame;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbComboField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTextArea;
import com.tordara.util.FioAncestorListener;
import com.tordara.util.personal.EasysysPersonalOptions;
import com.tordara.util.personal.PaletteOptions;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Posílání informačních zpráv uživatelům
 */
public class SendInfoDialog extends EasySDialogFrame 
{
    // Singleton --------------------------------------------------------------------------
    private static SendInfoDialog instance = null;
    // Komponenty -------------------------------------------------------------------------
    private FdbTextArea      messageField = new FdbTextArea();
    private FdbComboField    ucastnikField;
    /** Procedura pro načtení dat z databáze */
    private EasySProcedure ucastnikProcedure       = new EasySProcedure("dbo.view_ucastnik @ID_ucastnik=null,@RN_registrace=null",params);

    /** Konstruktor lze volat pouze v rámci singelton třídy
     */
    private SendInfoDialog() {
        super(res.getString("s8035"),
              600,400,
              true);
        try {
            jbInit();
        } catch (Exception ex) {
            err.message("Chyba při počáteční inicializaci",ex);
        }
    }

    private void jbInit() {
      params.setColumns(new Column[] {
                        new FioColumn("text_zpravy"),      // text zprávy
                        new FioColumn("ID_ucastnik")});    // identifikátor adresáta

      storeProcedure.setProcedure("dbo.zprava_info_posli @text_zpravy=:text_zpravy,@ID_ucastnik=:ID_ucastnik",params);

      FioColumn ucastnikColumn = new FioColumn("nazev_osoby");
      ucastnikColumn.setPickList(ucastnikProcedure,new String[] {"nazev_osoby","ID_ucastnik"},new String[] {"nazev_osoby"});
      // The name column carries ID_ucastnik through its pick list, and the combo field binds that
      // id, so picking a name yields a number for the store procedure.
      ucastnikProcedure.setColumns(new Column[] {ucastnikColumn,
                                                new FioColumn("ID_ucastnik")});
      ucastnikField = new FdbComboField(new FdbComboBox(ucastnikProcedure, "nazev_osoby"), "ID_ucastnik",
                                        40, null);
      ucastnikProcedure.addNewRow();

      // **/* PŘIDÁNÍ KOMPONENT A POSLUCHAČŮ  -------------------------------------
      // pole zprávy se odpojí od osobního nastavení a palety, písmo se nastaví pevně
      EasysysPersonalOptions.removeListener(messageField);
      PaletteOptions.removeListener(messageField);
      messageField.removeAncestorListener(FioAncestorListener.getInstance());
        // A style of 0 is Font.PLAIN, so the area shows plain 20-point SansSerif whatever the
        // user's settings are.
        messageField.setFont(new java.awt.Font("SansSerif", 0, 20));

      pane.add(new FdbLabel(res.getString("s7608") ),
               new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                                      GridBagConstraints.NONE, insets, 0, 0));
      pane.add(ucastnikField, new GridBagConstraints(1, 0, 2, 1, 0, 0, GridBagConstraints.WEST,
                                                  GridBagConstraints.HORIZONTAL, insets, 0, 0));

      pane.add(new FdbLabel(res.getString("s8036") ),
               new GridBagConstraints(0, 1, 3, 1, 0, 0, GridBagConstraints.CENTER,
                                      GridBagConstraints.NONE, insets, 0, 0));
      pane.add(new FdbScrollPane(messageField), new GridBagConstraints(0, 2, 3, 1, 0.1, 0.1, GridBagConstraints.WEST,
                                                            GridBagConstraints.BOTH, insets, 0, 0));

      // **/* posluchače událostí ---------------------------------------------------------- */
      okButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent e) {store();}});
        // On a JTextArea this sets the preferred width in columns, which the surrounding scroll
        // pane then works with.
        messageField.setColumns(1000);
    }
    //**/ Public **************************************************************/
    /*** Zpřístupnění a opuštění okna ****************************************************/
    /** Zobrazení okna */
    public static void showDialog() {
        if (instance==null) instance = new SendInfoDialog();
        // The recipient is cleared on every call, including reuse of the existing instance, so a
        // previous addressee is not kept. The message text is not reset here.
        instance.ucastnikField.setId(null);
        AronFrame.addFrame(instance);
    }

    //**/ Private ********************************************************************/
    private void store() {
        // Any answer other than YES leaves the dialog open and sends nothing.
        if (FioMessage.showQuestionDialog(res.getString("s8037")) != FioMessage.YES) return;
        params.setString("text_zpravy",messageField.getText());
        // The recipient id comes from the combo procedure's current row, not from the displayed
        // name.
        params.setLong("ID_ucastnik",ucastnikField.getProcedure().getLong("ID_ucastnik"));
        storeProcedure.execute();
        // Closes straight after execute without waiting for data, unlike NewUserDialog.
        close();
    }

}
