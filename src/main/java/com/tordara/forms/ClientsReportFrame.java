/*
 * Builds one shared report window that lists client rows returned by a stored procedure, filtered
 * by a branch id and a frequency picked in the top panel. jbInit declares the two parameters,
 * binds them into the procedure text, and sets the shown and hidden result columns. refresh copies
 * the combo choices into the parameters, or the user's own branch when no branch combo exists,
 * before handing over to the inherited refresh. newLogin drops the instance, so the next
 * getInstance call rebuilds it, including whether the branch combo appears.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.util.LoginListener;
import com.tordara.util.User;

import java.awt.GridBagConstraints;

public class ClientsReportFrame extends FioInternalFrame implements LoginListener{
  /**
   * Cached instance; newLogin resets it to null so the user-dependent layout is built again for
   * the next user.
   */
  private static ClientsReportFrame instance;
  /**
   * Created only when User.isFlgVse() is true during jbInit; otherwise it stays null, and refresh
   * uses that null to fall back to User.getPobocka().
   */
  private FdbComboBox pobockaCombo;
  /**
   * refresh reads getSelectedPen() from this combo into the frekvence parameter.
   */
  private FdbComboBox frekvenceCombo = new FdbComboBox("'VTF', 2, 3, 4");

  private ClientsReportFrame() {
    super(res.getString("s2938"), "sml_view_zpus_vyp");
    // Registration is undone in newLogin, which is what lets a later login discard this frame.
    AronFrame.getInstance().addLoginListener(this);
    menuForm = 8;
    // Init errors are reported through err and not rethrown, so the constructor still returns a
    // frame that may be only partly built.
    try {
      jbInit();
    }
    catch (Exception e) {
      err.message("Chyba při počáteční inicializaci", e);
    }
  }

  public static ClientsReportFrame getInstance(){
    // Created on the first call and reused until newLogin clears it.
    if(instance == null){
      instance = new ClientsReportFrame();
    }
    return instance;
  }

  private void jbInit() {
    // These names must match the :ID_pobocka and :frekvence placeholders in the procedure call
    // below; :seskey is not declared here.
    params.setColumns(new Column[] {
                      new FioColumn("ID_pobocka", 5),
                      new FioColumn("frekvence", 4),
    });
    procedure.setProcedure(" fioowner.aron_sml_view_zpus_vyp @seskey=:seskey,@ID_pobocka_fio=:ID_pobocka,@PEN_frekvence=:frekvence",
                           params);
    procedure.setColumns(new Column[] {
               FioColumn.getKlientColumn(table),
               new FioColumn("osid",  16, res.getString("s1207")),
               new FioColumn("popis_predavka",  16, res.getString("s2939")),
               new FioColumn("popis_frekvence",  16, res.getString("s2940")),
               new FioColumn("ulice",  16, res.getString("s170")),
               new FioColumn("mesto",  16, res.getString("s174")),
               new FioColumn("psc",  16, res.getString("s178")),
               new FioColumn("DAT_datum",  13, fDate, res.getString("s1133"))
    });

    procedure.setHiddenColumns(new Column[] {
                  new FioColumn("ID_klient_smlouva"),
                  new FioColumn("PEN_predavka"),
                  new FioColumn("PEN_frekvence"),
                  new FioColumn("ID_klient_ucet"),
                  new FioColumn("ID_osoba", 5)
            });


    // Only users with this flag choose a branch; all others are bound to their own branch in
    // refresh.
    if(User.isFlgVse()){
      pobockaCombo = new FdbComboBox();

      FioProcedure pobockaProcedure = FioProcedureManager.get().newFioProcedure();
      // Reuses the same params object, but this call references only :seskey.
      pobockaProcedure.setProcedure("fioowner.aron_get_pobocka_fio @seskey=:seskey",
                                     params);
      FioColumn pobockaColumn = new FioColumn("nazev");
      // The pick list pairs the shown nazev with ID_pobocka_fio, the value refresh later reads
      // through pobockaCombo.getProcedure().
      pobockaColumn.setPickList(pobockaProcedure, new String[] {"nazev", "ID_pobocka_fio"});

      pobockaProcedure.setColumns(new Column[] {
                             pobockaColumn,
                             new FioColumn("ID_pobocka_fio",  5)
      });

      pobockaCombo.setProcedure(pobockaProcedure, "nazev");
      // The branch list is loaded once, at construction, and is not reloaded on later refreshes.
      pobockaCombo.fillFromDb();
      topPanel.add(new FdbLabel(res.getString("s68")), new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      topPanel.add(pobockaCombo, new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    }

    // Grid columns: frequency label 0, frequency combo 1, branch label and combo 2 and 3 when
    // present, show button 5, whose weightx of .1 takes the spare width.
    topPanel.add(new FdbLabel(res.getString("s2487")), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    topPanel.add(frekvenceCombo, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    topPanel.add(FdbButton.createShowButton(this), new GridBagConstraints(5, 0, 1, 1, .1, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));

  }
  @Override
	public void refresh(){

    // Example: a user without the flag at branch 12 always sends ID_pobocka 12, whatever the
    // window showed before.
    if(pobockaCombo != null){
      params.setLong("ID_pobocka", pobockaCombo.getProcedure().getLong("ID_pobocka_fio"));
    }
    else{
      params.setLong("ID_pobocka", User.getPobocka());
    }
    params.setInt("frekvence",frekvenceCombo.getSelectedPen());

    // Both parameters are set before delegating, so the inherited refresh sees the current
    // choices.
    super.refresh();
  }

	public void edit() {
  }

  public void newLogin() {
    // Closes the window if it is showing, unregisters and clears the instance, so getInstance
    // builds a fresh one for the new user.
    if(isVisible()) exit();
    AronFrame.getInstance().removeLoginListener(this);
    instance = null;
  }



}
