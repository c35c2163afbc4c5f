/*
 * Dialog for assigning groups to a user. The left list shows all groups from
 * dbo.adm_view_group_hier. Picking a group puts its trimmed name into params as skupina and loads
 * that group's procedures into the right list. The plus and minus buttons work only for names
 * starting with "g_". They call dbo.spec_add_es_role for the user chosen in UserView, either plain
 * or with @FLG_sebrat=1, then reset UserView to that login once the call is loaded. F5 anywhere
 * inside the pane refreshes the dialog.
 */
package com.tordara.forms.easysys.admin;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.forms.AronFrame;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbList;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.util.FRunnable;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ManagerFrame extends EasySDialogFrame
{
    //**/*** SINGLETON *****************************************************
    private static ManagerFrame instance = null;
    //**/* KOMPONENTY -------------------------------------------------------------------------- */
    protected static Insets ins = new Insets(3,3,3,3);
    protected FdbList       allGroupList = new FdbList(); 
    protected FdbList       selProcList  = new FdbList();
    protected FdbButton     addGroupButton = new FdbButton("",null,"com/tordara/pictures/plus.png") ;
    protected FdbButton     delGroupButton = new FdbButton("",null,"com/tordara/pictures/minus.png");
    protected UserView      usrView;
    private EasySProcedure  selProcProcedure = new EasySProcedure();
    


    /*** KONSTRUKCE */
    public ManagerFrame() {
        super(res.getString("s1482"),
              800,600,
              false);
        connectionType = 3;
        setIcon("com/tordara/pictures/rms.png");
        try {
            jbInit();
        } catch (Exception ex) {
            err.message("Chyba při počáteční inicializaci",ex);
        }
    }

    /*** INICIALIZACE ******************************************************/
    private void jbInit()
    {
        // These params are shared by the group-procedure query, which reads skupina, and by the
        // add and remove calls, which read user and name.
        params.setColumns(new Column[] {
                    new FioColumn("skupina"), 
                    new FioColumn("user"), 
                    new FioColumn("name") }); 
        
        EasySProcedure groupProcedure = new EasySProcedure("dbo.adm_view_group_hier",params);
        FioColumn gcol = new  FioColumn("package");
        gcol.setPickList(groupProcedure, new String[] { "package", "group" }, new String[] { "package" });
        groupProcedure.setColumns(new Column[] { gcol, new FioColumn("package") });
        allGroupList.setProcedure(groupProcedure,"package");
        // The group list is loaded once, in the constructor. Later group changes appear only after
        // a refresh.
        groupProcedure.execute(true);

        // Has no data until a group is selected, because the query needs skupina, which only the
        // selection listener sets.
        selProcProcedure.setProcedure("dbo.adm_view_group_proc @group=:skupina",params);

        FioColumn pcol = new  FioColumn("proc");
        pcol.setPickList(selProcProcedure, new String[] { "proc" });
        selProcProcedure.setColumns(new Column[] { pcol, new FioColumn("proc",16)});
        selProcList.setProcedure(selProcProcedure,"proc");

        allGroupList.addListSelectionListener(new ListSelectionListener() {
            @Override
			public void valueChanged(ListSelectionEvent e) {
                // Acts only on the final selection event and ignores an empty selection. Example:
                // "g_admin" loads its procedures and enables both buttons, while "report" loads
                // them but disables the buttons.
                if (!e.getValueIsAdjusting()) {
                    Object selItem = allGroupList.getSelectedValue();
                    if (selItem == null) return;
                    String skupina = selItem.toString().trim();
                    params.setString("skupina",skupina);
                    selProcProcedure.execute();
                    if (skupina.substring(0,2).equals("g_")) {
                        addGroupButton.setEnabled(true);
                        delGroupButton.setEnabled(true);
                    }
                    else {
                        addGroupButton.setEnabled(false);
                        delGroupButton.setEnabled(false);
                    }
                }
            }
        });

        // The buttons stay disabled until the first "g_" group is selected.
        addGroupButton.setEnabled(false);
        delGroupButton.setEnabled(false);

        addGroupButton.addActionListener( new ActionListener() {
             @Override
			public void actionPerformed(ActionEvent e) { addGroup(); }
        });
        delGroupButton.addActionListener( new ActionListener() {
             @Override
             public void actionPerformed(ActionEvent e) { delGroup(); }
        });

        usrView = new UserView(this);
        ActionListener al = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                    refresh();
            }
        };
        ((JPanel)pane).registerKeyboardAction( al , KeyStroke.getKeyStroke(KeyEvent.VK_F5,0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        pane.add(usrView,     new GridBagConstraints(0,0, 8,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE, ins, 10,10));

        pane.add(addGroupButton,     new GridBagConstraints(0,2, 1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE, ins, 10,0));
        pane.add(delGroupButton,     new GridBagConstraints(1,2, 1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE, ins, 10,0));

        // Each list gets weight 0.5, so the two share the extra width equally and both grow
        // vertically.
        pane.add(new FdbScrollPane(allGroupList),     new GridBagConstraints(0,3, 2,1,0.5,1,GridBagConstraints.WEST,GridBagConstraints.BOTH, ins, 40,80));
        pane.add(new FdbScrollPane(selProcList),     new GridBagConstraints(2,3, 2,1,0.5,1,GridBagConstraints.WEST,GridBagConstraints.BOTH, ins, 40,80));
      
    }

    /*** Zpřístupnění a opuštění **********************************************/
    public static void showDialog() {
        // The first call creates the dialog, and each call passes that same instance to AronFrame.
        if (instance==null) instance = new ManagerFrame();
        AronFrame.addFrame(instance);
    }

    /**
     * Grants the selected group to the login shown in UserView. The "g_" prefix is checked again
     * here, because the role is read untrimmed from the list rather than taken from the listener's
     * trimmed value.
     */
    private void addGroup() {
        String login = usrView.getUser();
        params.setString("user",login);
        String role = allGroupList.getSelectedValue().toString();
        if (role.substring(0,2).equals("g_")) {
            params.setString("name",role);
            log.info("Nastavuji prava pro "+login+" "+role);
            EasySProcedure addProc = new EasySProcedure("dbo.spec_add_es_role @login_name=:user, @role_name=:name",params);
            addProc.execute();
            // Passing setUser(login) to invokeAfterLoaded keeps UserView from being reset to the
            // login before the grant has loaded. The captured login is the one the grant was sent
            // for, even if UserView changes meanwhile.
            addProc.invokeAfterLoaded(new FRunnable(ManagerFrame.class,"Cekani na proceduru "+addProc.query()) {
                @Override
                public void run() { usrView.setUser(login); }}
            , false
            );
        }
    }
    
    private void delGroup() {
        String login = usrView.getUser();
        params.setString("user",login);
        String role = allGroupList.getSelectedValue().toString();
        if (role.substring(0,2).equals("g_")) {
            params.setString("name",role);
            log.info("Odstranuji prava pro "+login+" "+role);
            // Uses the same stored procedure as addGroup, with @FLG_sebrat=1 added. Both methods
            // otherwise fill params identically.
            EasySProcedure delProc = new EasySProcedure("dbo.spec_add_es_role @login_name=:user, @role_name=:name, @FLG_sebrat=1",params);
            delProc.execute();
            delProc.invokeAfterLoaded(new FRunnable(ManagerFrame.class,"Cekani na proceduru "+delProc.query()) {
                @Override
                public void run() { usrView.setUser(login); }}
            , false
            );
        }
    }

         
 
}
