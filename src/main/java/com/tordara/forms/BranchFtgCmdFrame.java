/*
 * Shows the rows returned by the stored procedure aron__get_prev_penez_pobocky for a chosen date
 * range and, for users with the all-branches right, a chosen branch. jbInit binds the parameter
 * and result columns, the procedure text and the top-panel controls once. refresh copies the date
 * fields into params, shortens a range over 31 days, sets the branch parameter and then calls the
 * superclass refresh. One instance is kept in a static field and dropped by newLogin, so the next
 * getInstance call builds a frame for the new user.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.swing.renderer.FioRenderer;
import com.tordara.util.FDate;
import com.tordara.util.FormatException;
import com.tordara.util.LoginListener;
import com.tordara.util.SwingUtils;
import com.tordara.util.User;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.sql.Date;

/**
 * Výpis procedury aron__get_prev_penez_pobocky za zadané období.
 * <p/>Parametry:
 * <br>datum od
 * <br>datum do
 * <br>pobočka (volitelná jen s právem na všechny pobočky)
 * Výstupní tabulka:
 * <br>směr - směr pozice
 * <br>stav - stav pozice
 */
public class BranchFtgCmdFrame extends FioInternalFrame implements LoginListener {
    /**
     * Null until the first getInstance call, and set back to null by newLogin.
     */
    private static BranchFtgCmdFrame instance = null;

    private FdbDateField fromField = new FdbDateField(-1);
    private FdbDateField toField = new FdbDateField();
    /**
     * Filled and placed on the panel only when User.isFlgVse() is true; otherwise the branch comes
     * from User.getPobocka().
     */
    private FdbComboBox pobockyCombo = new FdbComboBox();
    private FdbLabel pobockaLabel = new FdbLabel(res.getString("s68"));

    /**
     * Konstruktor formuláře
     */
    private BranchFtgCmdFrame() {
        super(res.getString("s1114"), "get_prev_penez_pobocky");
        // Registering here lets newLogin discard this frame when the login changes; newLogin also
        // removes the listener again.
        AronFrame.getInstance().addLoginListener(this);
        try {
            jbInit();
        } catch (Exception e) {
            // An exception from jbInit is only reported, so the constructor still finishes and
            // getInstance stores the frame.
            err.message("Chyba při počáteční inicializaci",e);
        }
    }

    /**Inicializace parametrů a sloupců.
     * Nastavení volby pobočky podle práv
     */
    private void jbInit() throws Exception {
        // These names must match the :from_date, :to_date and :pobocka placeholders in the
        // procedure text below, because params supplies their values.
        params.setColumns(new Column[] {
                new FioColumn("from_date",13),
                new FioColumn("to_date",13),
                new FioColumn("pobocka",5)
        });
        procedure.setProcedure("aron__get_prev_penez_pobocky @seskey=:seskey, @DAT_od=:from_date,@DAT_do=:to_date," +
                " @ID_pobocka_fio=:pobocka",params);
        Column smerColumn = new FioColumn("smer", 4, res.getString("s1085"));
        smerColumn.setItemPainter(FioRenderer.get("SMER"));
        Column klientCpColumn = new FioColumn("nazev_osoby_cp",16,res.getString("s1623"));
        FioButtonRenderer klientCpFbr = new FioButtonRenderer(table) {
            public void click(MouseEvent me) {
                // Reads the hidden ID_klient_cp from the procedure's current row, so the column
                // has to stay in the result set even though it is not shown.
                AronFrame.addFrame(ClientFrame.getInstance(procedure.getLong("ID_klient_cp")));
            }
        };
        klientCpColumn.setItemPainter(klientCpFbr);
        Column klientPenColumn = new FioColumn("nazev_osoby_penize",16,res.getString("s1437"));
        FioButtonRenderer klientPenFbr = new FioButtonRenderer(table) {
            public void click(MouseEvent me) {
                // Opens the person frame by ID_osoba_penize in PersonFrame.ID_OSOBA mode.
                AronFrame.addFrame(PersonFrame.getInstance(procedure.getLong("ID_osoba_penize"), PersonFrame.ID_OSOBA));
            }
        };
        klientPenColumn.setItemPainter(klientPenFbr);

        Column col1 = new FioColumn("ID_pokyn_nad",5);
        Column col2 = new FioColumn("ID_cenina",5);
        Column col3 = new FioColumn("ID_osoba_cp",5);
        Column col4 = new FioColumn("ID_osoba_penize",5);
        Column col5 = new FioColumn("ID_klient_cp",5);
        Column col6 = new FioColumn("ID_klient_penize",5);
        // The six ID columns are hidden but still passed to setColumns below, because the click
        // handlers read them from the current row.
        FioColumn.hideColumns(new Column[] { col1, col2, col3, col4, col5, col6 });

        procedure.setColumns(new Column[] {
                col1,col2,col3,col4,col5,col6,
                FioColumn.getStavColumn(table, "PEN_stav"),
                FioColumn.getPodStavColumn(table, "PEN_podstav"),
                FioColumn.getPokynColumn(table),
                smerColumn,
                klientCpColumn,
                klientPenColumn,
                new FioColumn("pobocka",16,res.getString("s1086")),
                new FioColumn("DAT_platny_od",13,fDate,res.getString("s540")),
                new FioColumn("DAT_platny_do",13,fDate,res.getString("s549")),
                new FioColumn("stav_popis",16,res.getString("s532")),
                new FioColumn("podstav_popis",16,res.getString("s1640")),
                new FioColumn("DAT_podani",13,fDate,res.getString("s2325")),
                new FioColumn("AMO_objem",7,fdf, res.getString("s526")),
                new FioColumn("banka_ucet",16, res.getString("s433")),
                new FioColumn("banka_kod",16, res.getString("s436")),
                new FioColumn("v_symbol",16, res.getString("s1126")),
                new FioColumn("k_symbol",16, res.getString("s1127")),
                new FioColumn("s_symbol",16, res.getString("s1128"))
        });
        if(User.isFlgVse()) {
            FioProcedure pobockyProcedure = FioProcedureManager.get().newFioProcedure();
            FioColumn pobockaNazevColumn = new FioColumn("nazev");
            // The pick list pairs each branch name with its ID_pobocka_fio, and refresh later
            // reads that ID from the selected row.
            pobockaNazevColumn.setPickList(pobockyProcedure, new String[] { "nazev", "ID_pobocka_fio" });
            pobockaNazevColumn.setRowId(true);
            pobockyProcedure.setColumns(new Column[] {
                    pobockaNazevColumn,
                    new FioColumn("ID_pobocka_fio",5)
            });
            // Uses the same params object as the main procedure, so it is bound to the frame's
            // parameters.
            pobockyProcedure.setProcedure("fioowner.aron_get_pobocka_fio :seskey",params);
            pobockyCombo.setProcedure(pobockyProcedure, "nazev");
            // The branch list is loaded once, while the frame is being built.
            pobockyCombo.fillFromDb();
            // Grid columns 5 and 6 hold the branch controls. Column 4 stays empty, and the show
            // button sits at column 7 whether or not these controls are added.
            topPanel.add(pobockaLabel,
                new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                       GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0,
                                       0));
            topPanel.add(pobockyCombo,
                new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                       GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0,
                                       0));
        }
        topPanel.add(new FdbLabel(res.getString("s126")),
                     new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                            GridBagConstraints.NONE,
                                            new Insets(3, 3, 3, 3), 0, 0));
        topPanel.add(new FdbLabel(res.getString("s2631")),
                new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(3, 3, 3, 3), 0, 0));
        topPanel.add(fromField,
                     new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
        topPanel.add(toField,
                new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                       GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
        topPanel.add(FdbButton.createShowButton(this),
                     new GridBagConstraints(7, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                            GridBagConstraints.NONE,
                                            new Insets(3, 3, 3, 3), 0, 0));
    }

    /**Vrátí instanci formuláře, případně ji vytvoří
     * @return instance formuláře
     */
    public static BranchFtgCmdFrame getInstance() {
        // Created on the first call and reused until newLogin clears the field.
        if(instance == null) instance = new BranchFtgCmdFrame();
        return instance;
    }

    /**Kontrola zda nedošlo k zadání více než 31 dnů, pokud ano korekce
     * a vloží parametry pobočka atd.
     */
    public void refresh() {
        try {
            // setParam can throw FormatException for an unparsable date, and the catch below stops
            // the refresh before any query runs.
            fromField.setParam(params,"from_date");
            toField.setParam(params,"to_date");
            // Example: if the two dates are 40 days apart, the check is true, an error is shown
            // and from_date is set to to_date minus 30 days. The query still runs with the
            // shortened range.
            if (FDate.daysBetween(params.getDate("from_date"), params.getDate("to_date"))>31) {
                FioMessage.showErrorDialog(res.getString("s2747"));
                SwingUtils.changeBackForMoment(fromField);
                Date from = FDate.addDays(params.getDate("to_date"),-30);
                fromField.setDate(from);
                // The new date is written to both the field and params so that what is shown
                // matches what is sent.
                params.setDate("from_date",from);
            }
        } catch (FormatException fe) {
            err.showMessage(ErrHandler.MES_BAD_DATE,fe);
            // Leaves the parameters partly updated and does not call super.refresh.
            return;
        }
        if(User.isFlgVse()) {
            // Takes the ID from the combo procedure's current row, which is the branch selected in
            // the combo.
            params.setLong("pobocka", pobockyCombo.getProcedure().getLong("ID_pobocka_fio"));
        } else {
            params.setLong("pobocka",User.getPobocka());
        }
        // Called only after from_date, to_date and pobocka have all been set.
        super.refresh();
    }

    public void edit() {
      
    }
    
    public void newLogin() {
        // Closes the window only if it is shown. The listener is then removed and the instance
        // cleared, so the next getInstance call builds the frame again.
        if(isVisible()) exit();
        AronFrame.getInstance().removeLoginListener(this);
        instance = null;
    }
}
