/*
 * Shows one internal window with groups of persons in an upper panel and the members of the
 * selected group in a lower panel, each list filled by a stored procedure that reads its named
 * parameters from params. Choosing a group type reloads the group list. Moving to another group
 * row, changing the member type or pressing the active toggle reloads the member list for the
 * current group. Buttons in the rows delete or edit a group or member, and two nested dialogs add
 * or edit them, store through a procedure and then ask the frame to reload. The frame and each
 * dialog are created once and then reused.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import com.borland.dx.dataset.ReadRow;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDateFormatter;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioDialog;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.Person2CommonFinder;
import com.tordara.swing.TwoPanels;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.dbSwing.FdbToggleButton;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.FRunnable;
import com.tordara.util.FormatException;
import com.tordara.util.TextId;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;

import javax.swing.Box;
import javax.swing.SwingUtilities;

/**
 * <p>Description: skupiny klientů</p>
 */
public class ClientsGroupFrame extends FioInternalFrame {

    // *singleton design pattern
    private static ClientsGroupFrame instance = null;

    /**
     * Group type filter: refresh() sends its selected value as PEN_skupina, or null while the
     * combo's current row has no PEN_pen.
     */
    private FdbComboBox groupTypeCombo = new FdbComboBox("'SOT1' ,780706, 780710");
    /**
     * Member type filter, read by refreshClients() into PEN_clen under the same null rule as
     * groupTypeCombo.
     */
    private FdbComboBox clientTypeCombo = new FdbComboBox("SOC");

    /**
     * Upper table of groups and lower table of members; jbInit gives each its procedure and
     * fillFromDb() reloads them.
     */
    private FdbTable groupTable = new FdbTable("clients_group");
    private FdbTable clientTable = new FdbTable("clients_of_group");

    /**
     * Passes ID_skupina_osob as a literal null, so the list is narrowed only by PEN_skupina, which
     * must be in params before each run.
     */
    private FioProcedure groupProcedure = FioProcedureManager.get().newFioProcedure(
        "fioowner.aron_skupina_osob_list @seskey=:seskey,@PEN_typ_skupiny=:PEN_skupina,@ID_skupina_osob=null", params);

    /**
     * When selected, refreshClients() passes the toggle's value as FLG_aktivita; when not, it
     * passes null.
     */
    private FdbToggleButton activeToggle = new FdbToggleButton(res.getString("s3145"));

    /**
     * Private so that getInstance() is the only way in; an exception from jbInit is only reported,
     * so the object is still returned and kept as the instance.
     */
    private ClientsGroupFrame() {
        // reservováno pro singleton
        super(res.getString("s1183"), null);
        try {
            jbInit();
        } catch (Exception ex) {
            err.message("Chyba při počáteční inicializaci", ex);
        }
    }

    private void jbInit() {
        // These columns hold the named values (:PEN_skupina, :ID_skupina_osob, :PEN_clen,
        // :FLG_aktivita, :ID_osoba) that the list and delete procedures built below take from
        // params.
        params.setColumns(new Column[] {
            new FioColumn("PEN_skupina"), new FioColumn("ID_skupina_osob"),
            new FioColumn("PEN_clen"), new FioColumn("FLG_aktivita"),
            new FioColumn("ID_osoba")
        });

        // Array order of the seven visible group columns: the two button columns, then the data
        // columns.
        Column[] gc = new Column[7];
        gc[0] = new FioColumn("x");
        // Delete button: copies the group ID into params, runs the delete procedure, then runs the
        // group list again through execute(delProc).
        new FioButtonRenderer(groupTable, "X") {
            public void click(MouseEvent me) {
                // The delete call binds :ID_skupina_osob from params, so the ID read from the
                // group procedure's current row must be copied there first.
                params.setLong("ID_skupina_osob", groupProcedure.getLong("ID_skupina_osob"));
                FioProcedure delProc = FioProcedureManager.get().newFioProcedure(
                    "fioowner.aron__del_skupina_osob @seskey=:seskey,@ID_skupina_osob=:ID_skupina_osob",
                    params);
                delProc.execute();
                groupProcedure.execute(delProc);
            }
        }.setToColumn(gc[0]);
        gc[1] = new FioColumn("z");
        new FioButtonRenderer(groupTable, "Z") {
            public void click(MouseEvent me) {
                // Non-null data puts GroupDialog into edit mode with the row from cloneRow().
                GroupDialog.showDialog(ClientsGroupFrame.this, groupProcedure.cloneRow());
            }
        }.setToColumn(gc[1]);

        // Shared by the DAT_verze columns of both tables; the validity dates of members use fDate
        // instead.
        FioDateFormatter fTime = new FioDateFormatter(false, 6);
        gc[2] = new FioColumn("nazev", 16, res.getString("s1083"));
        gc[3] = FioColumn.getMessageColumn(groupTable, "poznamka", res.getString("s222"));
        gc[4] = new FioColumn("DAT_verze", 13, fTime, res.getString("s1276"));
        gc[5] = new FioColumn("USR_kdo", 16, res.getString("s4903"));
        gc[6] = new FioColumn("ID_skupina_osob", 5, res.getString("s1119"));
        groupProcedure.setColumns(gc);

        // GroupDialog.setData reads PEN_typ_skupiny from the row it is given, so the column is
        // kept, though hidden.
        groupProcedure.setHiddenColumns(new Column[] { new FioColumn("PEN_typ_skupiny")});

        groupTable.setProcedure(groupProcedure);

        // Each move to another group row reloads the member table for that group, so the lower
        // panel follows the upper selection.
        groupTable.getProcedure().addNavigationListener(new NavigationListener() {
            public void navigated(NavigationEvent ne) {
                refreshClients();
            }
        });

        // Adds a row and sets its popis to null; while the combo's current PEN_pen is null,
        // refresh() sends PEN_skupina as null.
        groupTypeCombo.getProcedure().addNextRow();
        groupTypeCombo.setValue("popis", null);

        groupTypeCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // The reload is queued with invokeLater so it runs after the combo has finished
                // handling the selection change, when PEN_pen and getSelectedPen() give the new
                // value.
                SwingUtilities.invokeLater(new FRunnable(ClientsGroupFrame.class,
                    "Cekani na doplynuti eventu") {
                    public void run() {
                        refresh();
                    }
                });
            }
        });

        // Group ID, member type and activity flag all come from params, so refreshClients() sets
        // each of them before fillFromDb().
        FioProcedure clientsProcedure = FioProcedureManager.get().newFioProcedure(
            "fioowner.aron_skupina_osob_clen_list @seskey=:seskey,@ID_skupina_osob=:ID_skupina_osob,@ID_osoba=null,@PEN_typ_clena=:PEN_clen,@FLG_aktivita=:FLG_aktivita",
            params);

        Column[] c = new Column[11];
        c[0] = new FioColumn("x");
        new FioButtonRenderer(clientTable, "X") {
            public void click(MouseEvent me) {
                // Both parts of the membership, group and person, are copied from the current
                // member row into params before the delete procedure runs; the member list then
                // runs again.
                params.setLong("ID_skupina_osob",
                               clientsProcedure.getLong("ID_skupina_osob"));
                params.setLong("ID_osoba", clientsProcedure.getLong("ID_osoba"));
                FioProcedure delProc = FioProcedureManager.get().newFioProcedure(
                    "fioowner.aron__del_skupina_osob_clen @seskey=:seskey,@ID_skupina_osob=:ID_skupina_osob,@ID_osoba=:ID_osoba",
                    params);
                delProc.execute();
                clientsProcedure.execute(delProc);
            }
        }.setToColumn(c[0]);
        c[1] = new FioColumn("z");
        new FioButtonRenderer(clientTable, "Z") {
            public void click(MouseEvent me) {
                // The dialog title uses the name and ID of the current row of groupProcedure, not
                // values from the member row.
                TextId ti = new TextId(groupProcedure.getString("nazev"),
                        groupProcedure.getLong("ID_skupina_osob"));
                ClientDialog.showDialog(ClientsGroupFrame.this, clientsProcedure.cloneRow(), ti);
            }
        }.setToColumn(c[1]);

        c[2] = FioColumn.getPersonColumn(clientTable, "nazev_osoby", "ID_osoba_mm");
        c[3] = FioColumn.getYNColumn("FLG_aktivita", res.getString("s2345"));
        c[4] = FioColumn.getMessageColumn(clientTable, "poznamka", res.getString("s222"));
        c[5] = new FioColumn("DAT_verze", 13, fTime, res.getString("s1276"));
        c[6] = new FioColumn("USR_kdo", 16, res.getString("s4903"));
        c[7] = new FioColumn("DAT_platny_od", 13, fDate, res.getString("s3919"));
        c[8] = new FioColumn("DAT_platny_do", 13, fDate, res.getString("s3761"));
        c[9] = FioColumn.getPersonColumn(clientTable, "ID_osoba_mm", "ID_osoba_mm", res.getString("s1429"));
        c[10] = FioColumn.getDzOsobaColumn(clientTable, "UID_osoba_miriam", "UID_osoba_miriam", res.getString("s1429") + " miriam");
        clientsProcedure.setColumns(c);

        // ID_osoba and ID_skupina_osob stay hidden but are read by the delete button and by
        // ClientDialog.setData, so they must remain in the column set.
        clientsProcedure.setHiddenColumns(new Column[] {
            new FioColumn("ID_osoba"), new FioColumn("ID_skupina_osob"),
            new FioColumn("ID_osoba_mm"), new FioColumn("ID_osoba_miriam"),
            new FioColumn("PEN_typ_clena")});

        clientTable.setProcedure(clientsProcedure);

        // Pressing the toggle reloads the members directly, without the invokeLater step the
        // combos use.
        activeToggle.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                refreshClients();
            }
        });

        // Same null setup as the group type combo; while PEN_pen is null, refreshClients() sends
        // PEN_clen as null.
        clientTypeCombo.getProcedure().addNextRow();
        clientTypeCombo.setValue("popis", null);

        clientTypeCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                SwingUtilities.invokeLater(new FRunnable(ClientsGroupFrame.class,
                    "Cekani na doplynuti eventu") {
                    public void run() {
                        refreshClients();
                    }
                });
            }
        });

        FdbButton newGroupBut = new FdbButton(res.getString("s4898"));
        newGroupBut.setIcon("com/tordara/pictures/new.png");
        newGroupBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Null data opens GroupDialog in new-group mode.
                GroupDialog.showDialog(ClientsGroupFrame.this, null);
            }
        });

        FdbButton newClientBut = new FdbButton(res.getString("s1427"));
        newClientBut.setIcon("com/tordara/pictures/plus.png");
        newClientBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // A new member is always added to the group in the current upper row; its name and
                // ID become the dialog title and the ID_skupina_osob parameter.
                TextId ti = new TextId(groupProcedure.getString("nazev"),
                                       groupProcedure.getLong("ID_skupina_osob"));
                ClientDialog.showDialog(ClientsGroupFrame.this, null, ti);
            }
        });

        // Upper panel: type label and filter in row 0, the group table across both columns in row
        // 1 with the only nonzero weights so it takes the extra space, the new-group button in row
        // 2.
        FioForm gForm = new FioForm();
        gForm.setLayout(new GridBagLayout());
        gForm.add(new FdbLabel(res.getString("s4896")), new GridBagConstraints(0, 0, 1, 1, 0, 0,
              GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        gForm.add(groupTypeCombo, new GridBagConstraints(1, 0, 1, 1, 0, 0,
              GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

        gForm.add(new FdbScrollPane(groupTable), new GridBagConstraints(0, 1, 2, 1, 0.1, 0.1,
              GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
        gForm.add(newGroupBut, new GridBagConstraints(0, 2, 2, 1, 0, 0,
              GridBagConstraints.CENTER, GridBagConstraints.NONE, insets, 0, 0));

        // The lower panel has the same layout with a third column for the active toggle, so the
        // table and the button span three columns.
        FioForm cForm = new FioForm();
        cForm.setLayout(new GridBagLayout());
        cForm.add(new FdbLabel(res.getString("s4311")), new GridBagConstraints(0, 0, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        cForm.add(clientTypeCombo, new GridBagConstraints(1, 0, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        cForm.add(activeToggle, new GridBagConstraints(2, 0, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

        cForm.add(new FdbScrollPane(clientTable), new GridBagConstraints(0, 1, 3, 1, 0.1, 0.1,
          GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
        cForm.add(newClientBut, new GridBagConstraints(0, 2, 3, 1, 0, 0,
          GridBagConstraints.CENTER, GridBagConstraints.NONE, insets, 0, 0));

        TwoPanels tp = new TwoPanels(0, 200, gForm, cForm, 5072);
        pane.add(tp);
    }

    /**
     * Returns the shared frame without picking a group; -1 fails the idGroup > -1 test in the
     * overload below.
     */
    public static ClientsGroupFrame getInstance() {
        return getInstance(-1L);
    }

    /**
     * Builds the frame on first call and, for an ID of 0 or more, moves the group list to that
     * group. Example: getInstance(42) selects group 42; getInstance(-1) only returns the frame.
     */
    public static ClientsGroupFrame getInstance(long idGroup) {
        if (instance == null)
            instance = new ClientsGroupFrame();
        if (idGroup > -1L)
            instance.setGroup(idGroup);
        return instance;
    }

    /**
     * Moves the group table to the given ID. If the list has never run, it is loaded and awaited
     * first. If the current row's ID still differs after goToRow, for example because the type
     * filter hides that group, the combo is reset to popis null, the list is reloaded and the
     * search repeated.
     */
    private void setGroup(long group) {
        if (!groupProcedure.wasExecuted()) {
            refresh();
            // Waiting until the dataset is open means goToRow searches loaded rows rather than an
            // empty set.
            groupProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
        }
        groupProcedure.goToRow("ID_skupina_osob", group);
        if (groupProcedure.getLong("ID_skupina_osob") != group) {
            groupTypeCombo.setValue("popis", null);
            refresh();
            groupProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
            groupProcedure.goToRow("ID_skupina_osob", group);
        }
    }

    /**
     * Also called by GroupDialog after each save and from setVisible(true) each time the frame is
     * shown.
     */
    public void refresh() {
        if (groupTypeCombo.getProcedure().isNull("PEN_pen"))
            params.setAssignedNull("PEN_skupina");
        else
            params.setInt("PEN_skupina", groupTypeCombo.getSelectedPen());
        groupTable.fillFromDb();
    }

    /**
     * Reloads the members of the current group row. FLG_aktivita is first set from the toggle and
     * then overwritten with null when the toggle is off, so the procedure gets null, not the
     * toggle's off value.
     */
    private void refreshClients() {
        // Runs on every navigation, replacing whatever ID a delete button left in params.
        params.setLong("ID_skupina_osob", groupTable.getProcedure().getLong("ID_skupina_osob"));
        activeToggle.setParam(params, "FLG_aktivita");
        if (!activeToggle.isSelected())
            params.setAssignedNull("FLG_aktivita");
        if (clientTypeCombo.getProcedure().isNull("PEN_pen"))
            params.setAssignedNull("PEN_clen");
        else
            params.setInt("PEN_clen", clientTypeCombo.getSelectedPen());
        clientTable.fillFromDb();
    }

    public void setVisible(boolean visible) {
        super.setVisible(visible);
        // The group list is reloaded each time the frame is shown, after the super call.
        if (visible)
            refresh();
    }

    /**
     * One reused dialog for adding or editing a group: setData picks the insert or the update
     * procedure by whether a row is given, and save() stores the fields through it and reloads the
     * frame.
     */
    private static class GroupDialog extends FioDialog {

        private static GroupDialog inst = null;

        private FdbTextField nameField = new FdbTextField();
        private FdbTextField infoField = new FdbTextField();
        /**
         * Built from the same item string as groupTypeCombo, but without the added null row.
         */
        private FdbComboBox typCombo = new FdbComboBox("'SOT1' ,780706, 780710");

        /**
         * The frame whose refresh() runs after a save; it is set once, by the first showDialog
         * call, because the dialog is created only once.
         */
        private ClientsGroupFrame parent;

        private GroupDialog(ClientsGroupFrame parent) {
            super(res.getString("s4897"), 300, 300, true);
            this.parent = parent;
            // These names match the named parameters of PROC_NEW and PROC_EDITACE, which differ
            // only in the procedure called.
            params.setColumns(new Column[] {
                              new FioColumn("nazev"), new FioColumn("PEN_typ_skupiny"),
                              new FioColumn("poznamka"), new FioColumn("ID_skupina_osob")});
            PROC_NEW = "fioowner.aron__add_skupina_osob @seskey=:seskey,@nazev=:nazev,@PEN_typ_skupiny=:PEN_typ_skupiny,@poznamka=:poznamka,@ID_skupina_osob=:ID_skupina_osob";
            PROC_EDITACE = "fioowner.aron__upd_skupina_osob @seskey=:seskey,@nazev=:nazev,@PEN_typ_skupiny=:PEN_typ_skupiny,@poznamka=:poznamka,@ID_skupina_osob=:ID_skupina_osob";
            pane.add(new FdbLabel(res.getString("s119")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                    ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            pane.add(new FdbLabel(res.getString("s103")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                    ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            pane.add(new FdbLabel(res.getString("s1299")), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                    ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

            pane.add(nameField, new GridBagConstraints(1, 0, 3, 1, 0.1, 0.0
                     ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
            pane.add(typCombo, new GridBagConstraints(1, 1, 3, 1, 0.1, 0.0
                    ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
            pane.add(infoField, new GridBagConstraints(1, 2, 3, 1, 0.1, 0.0
                     ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        }

        /**
         * Creates the dialog on first use, so later calls keep the first parent; the fields are
         * then filled from data, or cleared when data is null.
         */
        public static void showDialog(ClientsGroupFrame parent, ReadRow data) {
            if (inst == null)
                inst = new GroupDialog(parent);
            inst.setData(data);
            inst.setVisible(true);
        }

        private void setData(ReadRow data) {
            // Clearing first keeps values from an earlier edit out of a new insert, so
            // ID_skupina_osob stays null for a new group.
            params.setAllToNull();
            if (data == null) {
                storeProc.setProcedure(PROC_NEW, params);
                clear();
                return;
            }
            // Edit mode puts the group ID in params for the update procedure; the other values are
            // read back from the fields in save().
            storeProc.setProcedure(PROC_EDITACE, params);
            params.setLong("ID_skupina_osob", data.getLong("ID_skupina_osob"));
            nameField.setText(data.getString("nazev"));
            infoField.setText(data.getString("poznamka"));
            typCombo.setSelectedPen(data.getInt("PEN_typ_skupiny"));
        }

        /**
         * Copies the fields into params, runs the stored procedure, reloads the frame's group list
         * and closes. A FormatException raised in this block shows an error and leaves the dialog
         * open.
         */
        public void save() {
            try {
                nameField.setParam(params, "nazev");
                params.setInt("PEN_typ_skupiny", typCombo.getSelectedPen());
                infoField.setParam(params, "poznamka");
                storeProc.execute(true);
                parent.refresh();
                close();
            } catch (FormatException fe) {
                FioMessage.showErrorDialog(this, ErrHandler.MES_BAD_PARAM);
            }
        }
    }

    // Dialog klienta
    private static class ClientDialog extends FioDialogFrame {
        /**
         * Created once and reused like GroupDialog; it edits one person's membership in a group
         * and is shown through AronFrame.addFrame instead of setVisible.
         */
        private static ClientDialog inst = null;
        private ClientsGroupFrame parent;
        /**
         * Set by each setData call; save() uses it to read the person from finder and to run the
         * membership check only for new members.
         */
        private boolean newPerson = false; // pokud nastaveno TRUE je otevřen v režimu přidat klienta

        FdbComboBox typCombo = new FdbComboBox("SOC");
        FdbToggleButton activeToggle = new FdbToggleButton(res.getString("s1892"));
        FdbTextField infoField = new FdbTextField();
        /**
         * Person search, shown only in add mode; save() takes ID_osoba from it.
         */
        Person2CommonFinder finder = new Person2CommonFinder(0, typCombo);

        FdbLabel nameLabel = new FdbLabel(res.getString("s2"));
        FdbTextField nameField = new FdbTextField();

        private FdbDateField fromField = new FdbDateField();
        private FdbDateField toField = new FdbDateField(true);

        /**
         * Uses this dialog's params; any row it returns makes checkGroupsMembers ask for
         * confirmation, showing S50_nazev.
         */
        private FioProcedure checkProc = FioProcedureManager.get().newFioProcedure("fioowner.aron__check_skupina_osob_clen @seskey=:seskey,@ID_osoba=:ID_osoba,@ID_skupina_osob=:ID_skupina_osob", params);

        private ClientDialog(ClientsGroupFrame parent) {
        super(res.getString("s4900"), 450, 250, true);
        this.parent = parent;

        // okno není startovací, panelové ani rozcestníkové
        isStartupFrame = false;
        isToolbarFrame = false;
        isSignPostFrame = false;

        // DAT_od and DAT_do are the names used in params; both procedures pass them as
        // @DAT_platny_od and @DAT_platny_do.
        params.setColumns(new Column[] {
                          new FioColumn("ID_skupina_osob"), new FioColumn("ID_osoba"),
                          new FioColumn("PEN_typ_clena"),
                          new FioColumn("FLG_aktivita"), new FioColumn("poznamka"),
                          new FioColumn("DAT_od"), new FioColumn("DAT_do")});

        checkProc.setColumns(new Column[] { new FioColumn("S50_nazev")});

        PROC_NEW = "fioowner.aron__add_skupina_osob_clen @seskey=:seskey,@ID_skupina_osob=:ID_skupina_osob,@ID_osoba=:ID_osoba,@PEN_typ_clena=:PEN_typ_clena,@FLG_aktivita=:FLG_aktivita,@poznamka=:poznamka,@DAT_platny_od=:DAT_od,@DAT_platny_do=:DAT_do";
        PROC_EDITACE = "fioowner.aron__upd_skupina_osob_clen @seskey=:seskey,@ID_skupina_osob=:ID_skupina_osob,@ID_osoba=:ID_osoba,@PEN_typ_clena=:PEN_typ_clena,@FLG_aktivita=:FLG_aktivita,@poznamka=:poznamka,@DAT_platny_od=:DAT_od,@DAT_platny_do=:DAT_do";

        // The name comes from the member row and is read-only; the person being edited is fixed by
        // ID_osoba in params.
        nameField.setEditable(false);

        fromField.setToolTipText(res.getString("s2112"));
        toField.setToolTipText(res.getString("s252"));

        // Grid rows follow in this order: name, finder, type with active toggle, from and to
        // dates, note, then a filler.
        pane.add(nameLabel, new GridBagConstraints(0, r, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(nameField, new GridBagConstraints(1, r, 3, 1, 0.1, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

        r++;

        pane.add(finder, new GridBagConstraints(0, r, 4, 1, 0.1, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

        r++;

        pane.add(new FdbLabel(res.getString("s103")), new GridBagConstraints(0, r, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(typCombo, new GridBagConstraints(1, r, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(activeToggle, new GridBagConstraints(3, r, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
        
        r++;
        
        pane.add(new FdbLabel(res.getString("s1459")), new GridBagConstraints(0, r, 1, 1, 0.0, 0.0,
              GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(fromField, new GridBagConstraints(1, r, 1, 1, 0.1, 0.0,
              GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        pane.add(new FdbLabel(res.getString("s1243")), new GridBagConstraints(2, r, 1, 1, 0.0, 0.0,
                  GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(toField, new GridBagConstraints(3, r, 1, 1, 0.1, 0.0,
              GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

        r++;
        
        pane.add(new FdbLabel(res.getString("s1299")), new GridBagConstraints(0, r, 1, 1, 0.0, 0.0,
              GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      pane.add(infoField, new GridBagConstraints(1, r, 4, 1, 0.1, 0.0,
              GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        
        r++;
        
        // The empty box is the only component with vertical weight, so it takes the extra height
        // and keeps the fields at the top.
        pane.add(Box.createVerticalBox(), new GridBagConstraints(0, r, 4, 1, 0.0, 0.1,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    }

        /**
         * A null row means add mode. group must not be null, since setData calls its toString()
         * and getId().
         */
        private static void showDialog(ClientsGroupFrame parent, ReadRow data, TextId group) {
            if (inst == null) {
                inst = new ClientDialog(parent);
            }
            inst.setData(data, group, data == null);
            AronFrame.addFrame(inst);
        }

        /**
         * Chooses the insert or the update procedure, puts the group in the title and params, then
         * blanks the fields in add mode or fills them from the member row in edit mode.
         */
        private void setData(ReadRow data, TextId group, boolean newPerson) {
            this.newPerson = newPerson;
            if (newPerson)
                storeProcedure.setProcedure(PROC_NEW, params);
            else
                storeProcedure.setProcedure(PROC_EDITACE, params);

            // nadpis okna jménem skupiny
            setTitle(res.getString("s4900") + " : " + group.toString());

            // Clearing drops the previous member's values; the group ID is set after it so that it
            // survives.
            params.setAllToNull();
            params.setLong("ID_skupina_osob", group.getId());

            // je zobrazeno jen v editačním režimi
            nameLabel.setVisible(data != null);
            // Edit mode shows the fixed name and add mode shows the finder instead; exactly one of
            // the two is visible.
            nameField.setVisible(data != null);
            finder.setVisible(data == null);

            if (data == null) {
                // ID_osoba stays null until save() reads it from the finder.
                params.setAssignedNull("ID_osoba");
                clear();
                return;
            }
            params.setLong("ID_osoba", data.getLong("ID_osoba"));
            fromField.setDate(data.getDate("DAT_platny_od"));
            // A null DAT_platny_do leaves the end date empty rather than reading a date from a
            // null column.
            if (data.isNull("DAT_platny_do"))
                toField.setDate(null);
            else
                toField.setDate(data.getDate("DAT_platny_do"));
            nameField.setText(data.getString("nazev_osoby"));
            infoField.setText(data.getString("poznamka"));
            // Only FLG_aktivita equal to 1 selects the toggle; 0 or any other value leaves it off.
            activeToggle.setSelected(data.getInt("FLG_aktivita") == 1);
            typCombo.setSelectedPen(data.getInt("PEN_typ_clena"));
        }

        /**
         * Runs the check with the person and group already in params. With no rows it returns
         * true; otherwise it asks a question that names S50_nazev of the current row, and only YES
         * returns true, so any other answer makes save() stop without storing.
         */
        private boolean checkGroupsMembers() {
            checkProc.execute(true);
            if (checkProc.rowCount() > 0) {
                if (FioMessage.showQuestionDialog(res.getString("s9804") + " " +
                  checkProc.getString("S50_nazev") + "\n" + res.getString("s9805")) ==
                  FioMessage.YES)
                    return true;
                return false;
            }
            return true;
        }

        /**
         * For a new member, ID_osoba is read from the finder and the check runs before the other
         * fields are read. The fields then go into params, the procedure runs, the dialog closes,
         * and only then does the frame reload its members.
         */
        public void save() {
            try {
                if (newPerson) {
                    // Must come before the check, which reads ID_osoba from params.
                    finder.setParam(params, "ID_osoba");
                    if (!checkGroupsMembers())
                        return;
                }

                params.setInt("PEN_typ_clena", typCombo.getSelectedPen());
                activeToggle.setParam(params, "FLG_aktivita");
                infoField.setParam(params, "poznamka");
                fromField.setParam(params, "DAT_od");
                toField.setParam(params, "DAT_do");

                storeProcedure.execute(true);
                close();
                parent.refreshClients();
            } catch (FormatException fe) {
                err.showMessage(ErrHandler.MES_BAD_PARAM, fe);
            }
        }
    }
}
