/*
 * Provides a single tabbed management dialog whose tabs depend on the rights of the user logged in
 * when it is built. The frame registers itself as a login listener. On a new login it closes,
 * unregisters and clears the singleton, so the next getInstance builds a fresh frame with tabs for
 * the new user. refresh, newForm and delete act on whichever tab is selected.
 */
package com.tordara.forms;

import com.tordara.forms.manager.GroupView;
import com.tordara.forms.manager.ManageView;
import com.tordara.forms.manager.MenuView;
import com.tordara.forms.manager.PackageView;
import com.tordara.forms.manager.ProcedureView;
import com.tordara.forms.manager.UserView;
import com.tordara.forms.manager.UsersBuildView;
import com.tordara.swing.FInternalFrame;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioTabbedPane;
import com.tordara.util.LoginListener;
import com.tordara.util.User;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public class ManagerFrame extends FioDialogFrame implements LoginListener
{

  /**
   * Created on the first getInstance call and reset to null by newLogin.
   */
  private static ManagerFrame instance = null;

  final static int WIN_USER = 0;
  final static int WIN_GROUP = 1;
  final static int WIN_PACKAGE = 2;
  final static int WIN_PROCEDURE = 3;
  final static int WIN_MENU = 4;
  private FioTabbedPane tabbed = new FioTabbedPane();

  ProcedureView procedureView = new ProcedureView();
  UserView userView = new UserView();
  GroupView groupView = new GroupView();
  PackageView packageView = new PackageView();
  MenuView menuView = new MenuView();
  UsersBuildView buildView = new UsersBuildView();

  private ManagerFrame()
  {
    super(res.getString("s1155"), 1000, 600, FInternalFrame.FrameType.MANAGE);

    this.menuForm = 11;

    // Registration makes newLogin run when the login changes.
    AronFrame.getInstance().addLoginListener(this);

    try {
      // A failure while building the tabs is only logged, and the frame is still returned by
      // getInstance.
      jbInit();
    } catch (Exception e) {
      err.message("Chyba při počáteční inicializaci", e);
    }
  }

  public static ManagerFrame getInstance()
  {
    if (instance == null)
    {
      instance = new ManagerFrame();
    }

    return instance;
  }

  private void jbInit() throws Exception
  {
    tabbed.add(userView, res.getString("s1201"));

    // The users tab is always added. Procedures need the m_developer menu. The last four tabs need
    // both isFlgVse and User.getPobocka() returning 10.
    if (User.hasMenu("m_developer")) tabbed.add(procedureView, res.getString("s1198"));
    if (User.isFlgVse() && User.getPobocka() == 10L) {
      tabbed.add(groupView, res.getString("s1183"));
      tabbed.add(packageView, res.getString("s1191"));
      tabbed.add(menuView, res.getString("s1491"));
      tabbed.add(buildView, res.getString("s6563"));
    }
    pane.add(tabbed, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 10, 3), 2, 5));

  }

  /**
   * Tries the selected tab as a ManageView first, and on ClassCastException refreshes it as a
   * FioForm.
   */
  public void refresh(){
//FioForm jde i ze ManageViews protoze nejdrive se zkusi pretypovat na ManageView a pokud to nevyjde tak se vezme
//trida do ktere je Parametr pretypovan a tato metoda je v podstate v kazdem FioFormu
      try{
        ((ManageView)tabbed.getSelectedComponent()).refresh();
      }catch(java.lang.ClassCastException cce){
          ((FioForm)tabbed.getSelectedComponent()).refresh();
      }
  }

  /**
   * newForm and delete cast the selected tab to ManageView, so a tab of another type throws
   * ClassCastException.
   */
  public void newForm() {
        ((ManageView)tabbed.getSelectedComponent()).newForm();
  }

  public void delete() {
     ((ManageView)tabbed.getSelectedComponent()).delete();
  }

  /**
   * Editing is a no-op for this frame.
   */
  public void edit() {
  }

  public void newLogin() {
      // The frame closes only if it is showing, but it is unregistered and the singleton is
      // cleared in every case.
      if(isVisible()) exit();
      AronFrame.getInstance().removeLoginListener(this);
      ManagerFrame.instance=null;

  }

}
