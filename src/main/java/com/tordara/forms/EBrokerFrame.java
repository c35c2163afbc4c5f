/*
 * Looks up a client through four search fields, then creates or changes that client's login,
 * password, SMS authorisation settings and list of safe accounts, each by executing a stored
 * procedure whose placeholders are filled by name from a shared params set. Criteria go from
 * getFioDataSet to Snoopy in find; setKlient then fills the fields, derives a suggested login,
 * reads the jis flags, starts BackgroundSmsLoadTask and reloads the safe-account table and
 * LoginView. Every action writes its values into params first and executes its procedure
 * afterwards, so the params.set calls must come before execute. SmsDialog and
 * AddAccountInSafeAccDialog are reused single instances that report back through setAuth or the
 * table's fillFromDb. getInstance keeps one frame until newLogin drops it.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.dbtools.FioPenCache;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FdbComboPanelWithFinder;
import com.tordara.swing.FioDialog;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioMessage;
import com.tordara.swing.FioTabbedPane;
import com.tordara.swing.TitledLineBorder;
import com.tordara.swing.dbSwing.FdbBankCodeField;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbCheckBox;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbPasswordField;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.dbSwing.FdbToggleButton;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.CzechSorter;
import com.tordara.util.FFormatter;
import com.tordara.util.FRunnable;
import com.tordara.util.FStringBuilder;
import com.tordara.util.FormatException;
import com.tordara.util.History;
import com.tordara.util.HistoryFace;
import com.tordara.util.LoginListener;
import com.tordara.util.StringCharInspector;
import com.tordara.util.SwingUtils;
import com.tordara.util.TemplateMaker;
import com.tordara.util.User;
import com.tordara.util.Utils;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.Box;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * <p>Aron-backoffice</p>
 * <p>Formulář vytvoření eBroker
 */
public class EBrokerFrame extends FioDialogFrame implements LoginListener {

    /**
     * Single shared frame. getInstance creates it on first use and reuses it afterwards; newLogin
     * sets it back to null, so the next getInstance builds a fresh frame, which registers itself
     * as a login listener again in the constructor.
     */
    private static EBrokerFrame instance = null;
    private static final boolean DEBUG = false;
    /**
     * Latest background loader of SMS settings. setAuth replaces it with a new task on every call,
     * because a SwingWorker can be executed only once.
     */
    private BackgroundSmsLoadTask loadTask;

    /**
     * Creates a login from newUserPanel. newUser fills ID_klient_ucet, www_user, heslo and both
     * flags in params just before executing it.
     */
    private FioProcedure eBrokerProcedure = FioProcedureManager.get().newFioProcedure();
    /**
     * Sets a new password for the account in ID_klient_ucet. changePassword puts the ID and the
     * checked password into params before running it.
     */
    private FioProcedure changeProcedure = FioProcedureManager.get().newFioProcedure();

    /**
     * The four search fields serve both as criteria for getFioDataSet and as display of the loaded
     * client; pressing Enter in one of them clears the other three first.
     */
    private FdbTextField klientTextField = new FdbTextField();
    private FdbTextField ouTextField = new FdbTextField();
    private FdbTextField idKlientTextField = new FdbTextField();
    private FdbTextField osidTextField = new FdbTextField();
    /**
     * Shown only when setKlient finds a non-zero jis value; jbInit hides it and gives it the ok
     * icon.
     */
    private FdbLabel jisLabel = new FdbLabel(res.getString("s10621"));
    /**
     * Suggested login for a new account, prefilled by setKlient from the client's name and checked
     * by newUser before use.
     */
    private FdbTextField userTextField = new FdbTextField();
    private FdbPasswordField passField = new FdbPasswordField();
    private FdbPasswordField secondPassField = new FdbPasswordField();
    /**
     * Existing login of the loaded client, not editable. An empty value means the client has none,
     * which changePassword and LoginView.refresh both test.
     */
    private FdbTextField userETextField = new FdbTextField(false);
    private FdbPasswordField passEField = new FdbPasswordField();
    private FdbPasswordField secondPassEField = new FdbPasswordField();

    /**
     * Sent as FLG_jen_prohlizet, 1 when selected and 0 otherwise; starts unselected and clear
     * unselects it again.
     */
    private FdbToggleButton onlyViewToggle = new FdbToggleButton(res.getString("s2029"), res.getString("s2028"));
    /**
     * Sent as FLG_heslo_zmena, 1 when selected; jbInit and clear both select it, so by default the
     * new login has to change its password.
     */
    private FdbToggleButton changePassToggle = new FdbToggleButton(res.getString("s2030"), res.getString("s2031"));
    private FdbButton okButton = new FdbButton(res.getString("s1179"), res.getString("s2032"), "com/tordara/pictures/ok.png");
    private FdbButton changeButton = new FdbButton(res.getString("s2166"), res.getString("s2167"), "com/tordara/pictures/change.png");

    private FioTabbedPane tabbed = new FioTabbedPane();
    private LoginView loginView = new LoginView();

    /**
     * Shows whether SMS settings exist for the loaded login. Its action listener deletes or
     * creates them, and BackgroundSmsLoadTask.done sets both its state and whether it is enabled.
     */
    private FdbCheckBox smsCField = new FdbCheckBox(res.getString("s7084"));
    private FdbButton chngSmsButton = new FdbButton(res.getString("s7085"), null, "com/tordara/pictures/change.png");
    private FdbButton historySmsButton = new FdbButton(res.getString("s1404"), res.getString("s7094"), "com/tordara/pictures/history.png");
    /**
     * Read-only display of the stored phone number; this field and the three below are filled or
     * cleared only by BackgroundSmsLoadTask.done and clear.
     */
    private FdbTextField telField = new FdbTextField(false);
    /**
     * Reads the SMS settings for USR_login, which setAuth writes into params just before the
     * loader runs it.
     */
    private FioProcedure smsProcedure = FioProcedureManager.get().newFioProcedure();
    private FdbTextField lengthField = new FdbTextField(false);
    private FdbTextField attemptField = new FdbTextField(false);
    private FdbTextField platnostField = new FdbTextField(false);
    /**
     * Text of the SMS authorisation column from the loaded settings; setAuth makes it visible only
     * for a client with a non-zero jis value.
     */
    private FdbLabel smsIncludeTransferField = new FdbLabel("", true);

    /**
     * Lists the client's safe accounts through safeAccProc, which jbInit binds to it. setKlient
     * reloads it, and AddAccountInSafeAccDialog reloads it after a successful insert.
     */
    private FdbTable safeAccTable = new FdbTable(SAFE_ACC_QUERY_NAME);
    private FioProcedure safeAccProc = FioProcedureManager.get().newFioProcedure();  
    private FdbButton addHomeAccBtn = new FdbButton(res.getString("s9787"), null, "com/tordara/pictures/plus.png");
    private FdbButton addAbroadAccBtn = new FdbButton(res.getString("s9788"), null, "com/tordara/pictures/plus.png");

    /**
     * When true, the next find sends fresh criteria and resets it to false; getInstance and
     * searchKlient set it. With false, find only brings the search frame forward.
     */
    boolean search = false;
    private static final String SAFE_ACC_QUERY_NAME = "safe_accounts_broker";

    /**
     * Client type copied from PEN_typ_osoby by setKlient and passed to every document template
     * call; the value 1 selects the first-name plus surname login in setKlient.
     */
    private int typ_osoby;
    /**
     * True when PEN_jis parses to a non-zero number. Together with jisType it limits who may set
     * up SMS and who may create a login in LoginView.
     */
    private boolean jis = false;
    /**
     * Parsed PEN_jis value, 0 when missing or unparsable. The value 1 is the only non-zero case in
     * which the SMS checkbox stays usable and LoginView may create a login, and it also makes SMS
     * authorisation mandatory there.
     */
    private int jisType;

    /**
     * Registers for login changes before building the UI so a new login can discard this frame. An
     * exception from jbInit is reported through err and the frame is still constructed, only
     * partly laid out.
     */
    private EBrokerFrame() {
        super(res.getString("s2033"));
        AronFrame.getInstance().addLoginListener(this);
        menuForm = 32;
        try {
            jbInit();
        } catch (Exception e) {
            err.message("Chyba při počáteční inicializaci", e);
        }
        setIcon("com/tordara/pictures/ebroker.png");
    }

    /**
     * Binds the outer procedures to params, lays out the search header and four or five tabs, and
     * wires every listener; it runs once per frame instance, from the constructor.
     */
    private void jbInit() throws Exception {
        getContentPane().setLayout(new GridBagLayout());
        //settings
        eBrokerProcedure.setProcedure("fioowner.aron_klient_ebroker @seskey=:seskey,"
                + "@ID_klient_ucet=:ID_klient_ucet,@www_user=:www_user,@heslo=:heslo,"
                + "@FLG_heslo_zmena=:FLG_heslo_zmena,@FLG_jen_prohlizet=:FLG_jen_prohlizet", params);
        // Placeholders such as :heslo are filled by column name from params at execute time;
        // changeProcedure reuses the heslo column for its new password, so checkPass feeds both
        // procedures.
        changeProcedure.setProcedure("fioowner.aron_ebroker_set_pwd @seskey=:seskey,"
                + "@ID_klient_ucet=:ID_klient_ucet,@new_pwd=:heslo", params);


        // Columns read by the outer procedures. ID_klient_ucet is set by setKlient, newUser and
        // changePassword; ID_klient_ucet_prev_pen is set per row just before a safe-account
        // delete; USR_login is set by setAuth.
        params.addColumns(new Column[]{
                    new FioColumn("ID_klient_ucet", 5),
                    new FioColumn("www_user"), new FioColumn("heslo"),
                    new FioColumn("FLG_heslo_zmena", 4),
                    new FioColumn("FLG_jen_prohlizet", 4),
                    new FioColumn("USR_login"),
                    new FioColumn("ID_klient_ucet_prev_pen"),
                    new FioColumn("cislo_uctu"),
                    new FioColumn("kod_banky"),
                    new FioColumn("spec_symbol")});
        FioForm newUserPanel = new FioForm(new GridBagLayout());
        FioForm editUserPanel = new FioForm(new GridBagLayout());
        FioForm authenticatePanel = new FioForm(new GridBagLayout());
        FioForm safeAccPanel = new FioForm(new GridBagLayout());
        if (User.hasMenu("m_branding")) {   // skryje Novy login pokud nema pravo
            tabbed.add(res.getString("s2165"), newUserPanel);
        }
        // Tab indexes shift by one when the new-login tab is left out, so index 0 is either
        // newUserPanel or loginView; changePassword switches to index 0 when no login exists.
        tabbed.add(res.getString("s5762"), loginView);
        tabbed.add(res.getString("s1213"), editUserPanel);
        tabbed.add(res.getString("s7082"), authenticatePanel);
        tabbed.add(res.getString("s7766"), safeAccPanel);
        // Search header: OU and client name on row 0; client ID, osid and jisLabel on row 1; the
        // tabs span all five columns on row 4 below with full weight, so they take the spare
        // space.
        pane.add(new FdbLabel(res.getString("s1412")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(ouTextField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, insets, 100, 0));
        pane.add(new FdbLabel(res.getString("s622")), new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(klientTextField, new GridBagConstraints(3, 0, 2, 1, 0.1, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        pane.add(new FdbLabel(res.getString("s149")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
        pane.add(idKlientTextField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        pane.add(new FdbLabel(res.getString("s3")), new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(osidTextField, new GridBagConstraints(3, 1, 1, 1, 0.1, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        pane.add(jisLabel, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(tabbed, new GridBagConstraints(0, 4, 5, 1, 0.1, 0.1
                , GridBagConstraints.EAST, GridBagConstraints.BOTH, insets, 0, 0));

        newUserPanel.add(new FdbLabel(res.getString("s1820")), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
        newUserPanel.add(userTextField, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        newUserPanel.add(new FdbLabel(res.getString("s52")), new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
        newUserPanel.add(passField, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        newUserPanel.add(new FdbLabel(res.getString("s1212")), new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
        newUserPanel.add(secondPassField, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        newUserPanel.add(onlyViewToggle, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        newUserPanel.add(changePassToggle, new GridBagConstraints(2, 5, 2, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        // okButton spans the full width under the two toggles and runs newUser.
        newUserPanel.add(okButton, new GridBagConstraints(0, 6, 6, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        editUserPanel.add(new FdbLabel(res.getString("s1820")), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
        editUserPanel.add(userETextField, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        editUserPanel.add(new FdbLabel(res.getString("s52")), new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
        editUserPanel.add(passEField, new GridBagConstraints(1, 3, 1, 1, 0.1, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        editUserPanel.add(new FdbLabel(res.getString("s1212")), new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
        editUserPanel.add(secondPassEField, new GridBagConstraints(3, 3, 1, 1, 0.1, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        // Vertical filler with a small weighty takes the extra height, keeping changeButton at the
        // bottom of the edit tab.
        editUserPanel.add(Box.createVerticalBox(), new GridBagConstraints(0, 5, 6, 1, 0.0, 0.05
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        editUserPanel.add(changeButton, new GridBagConstraints(0, 6, 6, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));

        //authentization panel
        authenticatePanel.add(smsCField, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        // SMS rows start at row 7, one below the checkbox on row 6; the value fields here are
        // read-only and only BackgroundSmsLoadTask.done writes them.
        authenticatePanel.add(new FdbLabel(res.getString("s7097")), new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        authenticatePanel.add(telField, new GridBagConstraints(2, 7, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 150, 0));
        authenticatePanel.add(chngSmsButton, new GridBagConstraints(3, 7, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        authenticatePanel.add(historySmsButton, new GridBagConstraints(4, 7, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        authenticatePanel.add(new FdbLabel(res.getString("s7086")), new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        authenticatePanel.add(lengthField, new GridBagConstraints(2, 8, 2, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        authenticatePanel.add(new FdbLabel(res.getString("s7100")), new GridBagConstraints(1, 9, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        authenticatePanel.add(attemptField, new GridBagConstraints(2, 9, 2, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        authenticatePanel.add(new FdbLabel(res.getString("s7098")), new GridBagConstraints(1, 10, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        authenticatePanel.add(platnostField, new GridBagConstraints(2, 10, 2, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        authenticatePanel.add(smsIncludeTransferField, new GridBagConstraints(1, 11, 2, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        
         //safe accounts panel
        FdbButton printButton = new FdbButton(res.getString("s7770"), null, "com/tordara/pictures/print.png");
        // The table spans four columns above a button row; the horizontal box in column 2 has
        // weightx 0.1 and takes the spare width, so the print button sits at the right edge.
        safeAccPanel.add(new FdbScrollPane(safeAccTable), new GridBagConstraints(0, 0, 4, 1, 0.1, 0.1,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
        safeAccPanel.add(addHomeAccBtn, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        safeAccPanel.add(addAbroadAccBtn, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        safeAccPanel.add(Box.createHorizontalBox(), new GridBagConstraints(2, 1, 1, 1, 0.1, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        safeAccPanel.add(printButton, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        // Extra column that carries the delete button; it is the last visible column given to
        // safeAccProc below.
        FioColumn xColumn = new FioColumn("x");
        // Removes one safe account. It needs ID_klient_ucet, already placed in params by
        // setKlient, and the row key ID_klient_ucet_prev_pen set by the renderer before it runs.
        final FioProcedure delAccpProc = FioProcedureManager.get().newFioProcedure(
                "fioowner.aron_bezpecny_ucet_del @seskey=:seskey"
                + ",@ID_klient_ucet=:ID_klient_ucet,@ID_klient_ucet_prev_pen=:ID_klient_ucet_prev_pen", params);
        // Button renderer on the x column: a click asks for confirmation and, on yes, deletes the
        // account of safeAccProc's current row and runs the list procedure again.
        new FioButtonRenderer(safeAccTable, "X") {

            @Override
            public void click(MouseEvent me) {
                if (FioMessage.showQuestionDialog(res.getString("s7768")) != FioMessage.YES) {
                    return;
                }
                // The key is read from safeAccProc's current row; it is declared among the hidden
                // columns below, so it is available without being shown.
                params.setLong("ID_klient_ucet_prev_pen", safeAccProc.getLong("ID_klient_ucet_prev_pen"));
                log.info("delAccpProc = " + delAccpProc.queryWithParams());
                delAccpProc.execute();
                safeAccProc.execute(delAccpProc);
            }
        }.setToColumn(xColumn);
        // Visible columns of the safe-account list, each with a width and a heading from the
        // resource bundle; FLG_platny is shown as a yes/no column and the four date columns use
        // the inherited time and date formats.
        safeAccProc.setColumns(new Column[]{new FioColumn("kod_banky", 16, res.getString("s2072")),
                    new FioColumn("nazev_uctu", 16, res.getString("s9953")),
                    new FioColumn("ucet_iban", 16, res.getString("s9785")),
                    new FioColumn("bic", 16, res.getString("s223")),
                    new FioColumn("majitel_jmeno", 16, res.getString("s7032")),
                    new FioColumn("majitel_ulice", 16, res.getString("s2187")),
                    new FioColumn("majitel_mesto", 16, res.getString("s2188")),
                    new FioColumn("majitel_zeme", 16, res.getString("s9786")),
                    new FioColumn("typ_platby", 16, res.getString("s2628")),
                    FioColumn.getYNColumn("FLG_platny", res.getString("s7767")),
                    new FioColumn("DAT_platnost_od", 13, fTime, res.getString("s540")),
                    new FioColumn("DAT_platnost_do", 13, fTime, res.getString("s549")),
                    new FioColumn("USR_kdo", 16, res.getString("s188")),
                    new FioColumn("DAT_kdy", 13, fDate, res.getString("s1390")),
                    new FioColumn("USR_zrusil_kdo", 16, res.getString("s1424")),
                    new FioColumn("DAT_zrusil_kdy", 13, fDate, res.getString("s6357")),
                    xColumn
                });
        // Hidden columns stay in each row, so the delete renderer can read ID_klient_ucet_prev_pen
        // while the table does not display it.
        safeAccProc.setHiddenColumns(new Column[]{
                    new FioColumn("ID_klient_ucet_prev_pen"),
                    new FioColumn("spec_symbol", 16, res.getString("s1128")),
                    new FioColumn("k_symbol", 16, res.getString("s1127"))
                });
        safeAccProc.setProcedure("fioowner.aron_bezpecny_ucet_view @seskey=:seskey"
                + ",@ID_klient_ucet=:ID_klient_ucet", params);
        safeAccTable.setProcedure(safeAccProc);

        // Both add buttons pass the table and the client ID text; the dialog parses that text and
        // fills its ID field only when the number is above 0.
        addHomeAccBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AddAccountInSafeAccDialog.showAddHomeAccount(safeAccTable, idKlientTextField.getText());
            }
        });
        addAbroadAccBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AddAccountInSafeAccDialog.showAddAbroadAccount(safeAccTable, idKlientTextField.getText());
            }
        });
        // Collects IBAN and bank code of every row under 1-based keys, e.g. two rows give
        // bezpu_cislo1, bezpu_banka1, bezpu_cislo2 and bezpu_banka2, then fills the change
        // template for the loaded client.
        printButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Map<String, String> vals = new Hashtable<String, String>();
                for (int i = 0; i < safeAccProc.rowCount(); i++) {
                    // goToRow moves the dataset cursor, so the two getString calls below read row
                    // i.
                    safeAccProc.goToRow(i);
                    vals.put("bezpu_cislo" + (i + 1), safeAccProc.getString("ucet_iban"));
                    vals.put("bezpu_banka" + (i + 1), safeAccProc.getString("kod_banky"));
                }
                // Needs a loaded client: the ID field text must parse as a long, or Long.parseLong
                // throws NumberFormatException.
                TemplateMaker.autoTemplate(TemplateMaker.TSA_BS_ZMENA_UCTU, Long.parseLong(idKlientTextField.getText()), typ_osoby, vals);
            }
        });

        //settings
        historySmsButton.setEnabled(false);    //zatim nepouzito
        userTextField.setToolTipText(res.getString("s2026"));
        passField.setToolTipText(res.getString("s2027"));
        secondPassField.setToolTipText(res.getString("s2027"));
        passEField.setToolTipText(res.getString("s2027"));
        secondPassEField.setToolTipText(res.getString("s2027"));
        // Defaults match clear: password change required, view-only off.
        changePassToggle.setSelected(true);
        // Hidden until setKlient finds a non-zero jis value.
        jisLabel.setVisible(false);
        jisLabel.setIcon("com/tordara/pictures/ok.png");
        ouTextField.setColumns(10);
        osidTextField.setColumns(10);
        // Each of the four search fields starts a search on Enter through searchKlient, which
        // keeps only the field typed in; other keys are left alone.
        klientTextField.addKeyListener(new KeyAdapter() {
            // vynecha tlačítko enter od ostatních komponent
            public void keyPressed(KeyEvent ke) {
                if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
                    searchKlient(ke);
                }
            }
        });
        ouTextField.addKeyListener(new KeyAdapter() {
            // vynecha tlačítko enter od ostatních komponent
            public void keyPressed(KeyEvent ke) {
                if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
                    searchKlient(ke);
                }
            }
        });

        idKlientTextField.addKeyListener(new KeyAdapter() {
            // vynecha tlačítko enter od ostatních komponent
            public void keyPressed(KeyEvent ke) {
                if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
                    searchKlient(ke);
                }
            }
        });

        osidTextField.addKeyListener(new KeyAdapter() {
            // vynecha tlačítko enter od ostatních komponent
            public void keyPressed(KeyEvent ke) {
                if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
                    searchKlient(ke);
                }
            }
        });

        okButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                newUser();
            }
        });

        changeButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                changePassword();
            }
        });

        // Opens the SMS dialog for the loaded login; the dialog loads its own copy of the settings
        // in the background.
        chngSmsButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                SmsDialog.showDialog(EBrokerFrame.this, userETextField.getText());
            }
        });

        // FLG_history is fixed to null here, whereas SmsDialog's copy of this call binds
        // FLG_history from its params.
        smsProcedure.setProcedure("fioowner.aron_klient_aut_sms_par_get @seskey=:seskey,"
                + "@USR_login=:USR_login,@FLG_history=null", params);
        // Column S20_telefon and the INT_ columns feed the read-only fields;
        // PEN_sms_autorizace_akce carries the code 1 or 2 that the dialogs map to their include
        // checkbox.
        smsProcedure.setColumns(new Column[]{
                    new FioColumn("USR_login"),
                    new FioColumn("DAT_verze"),
                    new FioColumn("S20_telefon", 16),
                    new FioColumn("INT_znaky", 4),
                    new FioColumn("INT_pokusy", 4),
                    new FioColumn("INT_platnost", 4),
                    new FioColumn("stav_zaznamu", 16),
                    new FioColumn("SMS autorizace", 16),
                    new FioColumn("PEN_stav"),
                    new FioColumn("PEN_sms_autorizace_akce")});
        // Deletes the SMS settings of USR_login, which setAuth placed in params when the client
        // was loaded.
        final FioProcedure delSmsProc = FioProcedureManager.get().newFioProcedure(
                "fioowner.aron_klient_aut_sms_par_del @seskey=:seskey,@USR_login=:USR_login", params);
        // Unchecking asks for confirmation and deletes the settings; a no answer re-checks the
        // box. Checking opens SmsDialog and unchecks the box at once; after the dialog stores, its
        // callback calls setAuth, whose loader sets the box from the saved data.
        smsCField.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (!smsCField.isSelected()) {
                    if (FioMessage.showQuestionDialog(res.getString("s7135")) != FioMessage.YES) {
                        smsCField.setSelected(true);
                        return;
                    }
                    delSmsProc.execute();
                } else {
                    SmsDialog.showDialog(EBrokerFrame.this, userETextField.getText());
                    smsCField.setSelected(false);
                }
            }
        });
    }

    /**
     * Returns the single frame. A reused frame is cleared first, so the search that follows runs
     * with only the client ID filled, taken from History for the client type.
     */
    public static EBrokerFrame getInstance() {
        if (instance == null) {
            instance = new EBrokerFrame();
        } else {
            instance.clear();
        }
        // tlacitkem vrchniho menu se pouzije posledni nacteny klient
        instance.idKlientTextField.setText("" + History.actual(HistoryFace.TYPE_CLIENT));
        // search must be true here, otherwise find would only bring the search frame forward
        // without sending the new criteria.
        instance.search = true;
        instance.find();
        return instance;
    }

    @Override
    public void clear() {
        // Empties the search and form fields and resets the toggles to their jbInit defaults; the
        // safe-account table, the jis fields and LoginView keep their state until the next
        // setKlient.
        klientTextField.setText(null);
        ouTextField.setText(null);
        idKlientTextField.setText(null);
        userETextField.clear();
        osidTextField.setText(null);
        userTextField.setText(null);
        passField.setText(null);
        secondPassField.setText(null);
        passEField.setText(null);
        secondPassEField.setText(null);
        changePassToggle.setSelected(true);
        onlyViewToggle.setSelected(false);
        telField.clear();
        lengthField.clear();
        attemptField.clear();
        platnostField.clear();
    }

    /** Pri kliku prohledat registr klientu */
    public void searchKlient(KeyEvent ke) {
        // Clears every search field except the one that fired the event, so only the criterion
        // just entered is sent; e.g. Enter in the osid field blanks name, OU and client ID before
        // find runs.
        if (ke.getSource() != klientTextField) {
            klientTextField.setText("");
        }
        if (ke.getSource() != ouTextField) {
            ouTextField.setText("");
        }
        if (ke.getSource() != idKlientTextField) {
            idKlientTextField.setText("");
        }
        if (ke.getSource() != osidTextField) {
            osidTextField.setText("");
        }
        search = true;
        find();

    }

    /** Nastavi do textfieldu udaje klienta */
    public void setKlient(FioDataSet data) {
        // Reset first, so a failed PEN_jis parse below leaves jis false. The method reads
        // nazev_osoby, cislo_ou, ID_klient_ucet, osid, www_user, PEN_typ_osoby, jmeno, prijmeni
        // and PEN_jis; a missing value becomes the text "null" through string concatenation.
        jis = false;
        klientTextField.setText("" + data.get("nazev_osoby"));
        ouTextField.setText("" + data.get("cislo_ou"));
        idKlientTextField.setText("" + data.get("ID_klient_ucet"));
        osidTextField.setText("" + data.get("osid"));
        userETextField.setText("" + data.get("www_user"));

        // Integer.parseInt throws when PEN_typ_osoby is not a whole number; the value 1 takes the
        // first-name plus surname branch, every other value the company branch.
        typ_osoby = Integer.parseInt("" + data.get("PEN_typ_osoby"));
        if (data.get("PEN_typ_osoby").toString().equals("1")) {   // fyzicka osoba
            // Person login: first name and surname joined by one space, passed through
            // CzechSorter.toAscii and trimmed.
            String userName = data.get("jmeno").toString() + " " + data.get("prijmeni").toString();
            userTextField.setText(CzechSorter.toAscii(userName).trim());
        } else {
            // Company login: the legal-form suffixes below are cut, the first occurrence of each,
            // then every comma is removed and the result trimmed; e.g. "Alfa Beta, s.r.o." loses
            // "s.r.o." to become "Alfa Beta, ", then the comma, ending as "Alfa Beta".
            String userName = data.get("nazev_osoby").toString();
            userName = CzechSorter.toAscii(userName);
            int idx;
            if ((idx = userName.indexOf("a.s.")) != -1) {
                userName = userName.substring(0, idx) + userName.substring(idx + 4);
            }
            // The longer "spolecnost, s.r.o." is cut before plain "s.r.o."; the other order would
            // leave "spolecnost, " behind. Each cut length equals its pattern length: 4, 18, 12
            // and 6 characters.
            if ((idx = userName.indexOf("spolecnost, s.r.o.")) != -1) {
                userName = userName.substring(0, idx) + userName.substring(idx + 18);
            }
            if ((idx = userName.indexOf("spol. s r.o.")) != -1) {
                userName = userName.substring(0, idx) + userName.substring(idx + 12);
            }
            if ((idx = userName.indexOf("s.r.o.")) != -1) {
                userName = userName.substring(0, idx) + userName.substring(idx + 6);
            }
            // Loop with an empty body: the condition finds the next comma and the update cuts it
            // out, until no comma is left.
            for (; (idx = userName.indexOf(",")) != -1; userName = userName.substring(0, idx) + userName.substring(idx + 1)) {
            }
            userTextField.setText(userName.trim());
        }
        // PEN_jis is parsed from its text; either format exception, e.g. for a missing value that
        // became "null", falls back to no jis and type 0.
        try {
            jisType = FFormatter.toInt(data.get("PEN_jis") + "");
            jis = jisType != 0;
        } catch (NumberFormatException nfe) {
            jis = false;
            jisType = 0;
        } catch (FormatException nfe) {
            jis = false;
            jisType = 0;
        }
        jisLabel.setVisible(jis);
        // Starts loading the SMS settings for the client's login in the background; the tab fills
        // in when the loader finishes.
        setAuth("" + data.get("www_user"));
        // The ID field was just set from the data; if it does not parse, an error is shown and
        // neither the safe-account table nor LoginView is refreshed.
        try {
            params.setLong("ID_klient_ucet", FFormatter.toLong(idKlientTextField.getText()));
        } catch (FormatException fe) {
            err.showMessage(res.getString("s1596"), fe);
            return;
        }
        // fillFromDb uses the ID_klient_ucet just placed in params to reload the safe-account
        // list; LoginView then rebuilds itself from the new userETextField value.
        safeAccTable.fillFromDb();
        loginView.refresh();
    }

    /**
     * Used by setKlient and by SmsDialog's store callback: sets USR_login in params and starts a
     * new loader, whose done method then decides the checkbox state and whether it is enabled.
     */
    private void setAuth(String login) {
        // sms autorizace
        smsIncludeTransferField.setVisible(jis);
        // Enabled now and narrowed again by BackgroundSmsLoadTask.done once the settings arrive.
        smsCField.setEnabled(true);
        params.setString("USR_login", login);
        loadTask = new BackgroundSmsLoadTask();
        loadTask.execute();
    }

    /**
     *  Vyhledá položky podle zadaných kritérií
     */
    @Override
    public void find() {
        // Snoopy.getInstance gets this frame. Criteria are sent only while search is true, and the
        // Snoopy frame is added to AronFrame in either case.
        Snoopy snoopy = Snoopy.getInstance(this);
        if (search) {
            search = false;
            snoopy.setFioDataSet(getFioDataSet());
            snoopy.find();
        }
        AronFrame.addFrame(snoopy);
    }

    /**
     *                Komponenta vytvoří data podle vyplněných položek
     */
    @Override
    public FioDataSet getFioDataSet() {
        // Keys match those setKlient reads, so a search row and the criteria share column names;
        // empty fields are sent as empty text.
        FioDataSet data = new FioDataSet();
        data.put("nazev_osoby", klientTextField.getText());
        data.put("cislo_ou", ouTextField.getText());
        data.put("ID_klient_ucet", idKlientTextField.getText());
        data.put("osid", osidTextField.getText());
        return data;
    }

    /** Kontrola hesla, vlozi do FioProcParams
     * @param pass heslo zadane do zadaneHeslo
     * @param pass2 heslo zadane do heslo znovu
     * @return true, je-li heslo v poradku, jinak false
     */
    public boolean checkPass(String pass, String pass2) {
        // Checks in order equality, a minimum length of 6, then letters or digits only; e.g.
        // "abc12" fails on length and "abc-123" fails at the "-". Only a password that passes all
        // three is written to heslo in params.
        if (!pass.equals(pass2)) {
            err.showMessage(res.getString("s1599"));
            passField.setText("");
            secondPassField.setText("");
            return false;
        }
        if (pass.length() < 6) {
            err.showMessage(res.getString("s1600"));
            passField.setText("");
            secondPassField.setText("");
            return false;
        }
        // Heslo smi obsahovat jen cisla a pismena.
        for (int i = 0; i < pass.length(); i++) {
            // Character.isLetterOrDigit accepts any Unicode letter, so accented letters pass this
            // check.
            if (!Character.isLetterOrDigit(pass.charAt(i))) {
                err.showMessage(res.getString("s1601"));
                passField.setText("");
                secondPassField.setText("");
                return false;
            }
        }

        params.setString("heslo", pass);
        return true;
    }

    /** Zalozi novy eBroker */
    public void newUser() {

        // Osetreni chyby idKlientTextField.getText()
        try {
            // Order: client ID, both flags, login check, password check, then the procedure; every
            // failure returns before execute, with params left partly set.
            params.setLong("ID_klient_ucet", FFormatter.toLong(idKlientTextField.getText()));
        } catch (FormatException fe) {
            err.showMessage(res.getString("s1596"), fe);
            return;
        }

        params.setInt("FLG_heslo_zmena", (changePassToggle.isSelected() ? 1 : 0));
        params.setInt("FLG_jen_prohlizet", (onlyViewToggle.isSelected() ? 1 : 0));
        String userName = userTextField.getText();
        // Login nesmi obsahovat tečku.
        for (int i = 0; i < userName.length(); i++) {
            char c;
            // Allowed login characters are letters, digits and spaces; e.g. "ab.cd" fails at the
            // dot, focus returns to the login field and both password fields are emptied.
            if (!(Character.isLetterOrDigit(c = userName.charAt(i)) || c == ' ') || c == '.') {
                err.showMessage(res.getString("s2026"));
                userTextField.grabFocus();
                passField.setText("");
                secondPassField.setText("");
                return;
            }
        }
        params.setString("www_user", userName);
        if (!checkPass(new String(passField.getPassword()), new String(secondPassField.getPassword()))) {
            return;
        }

        // After execute the frame is cleared and closed, so another client has to be searched for
        // before the next action.
        eBrokerProcedure.execute();
        clear();
        exit();
    } //newUser

    /** Změní heslo eBroker.
     */
    private void changePassword() {
        // Osetreni chyby idKlientTextField.getText()
        try {
            // Needs a numeric client ID and an existing login in userETextField; with no login it
            // shows an error and switches to tab 0.
            params.setLong("ID_klient_ucet", FFormatter.toLong(idKlientTextField.getText()));
        } catch (FormatException fe) {
            err.showMessage(res.getString("s1596"), fe);
            return;
        }

        if (userETextField.isEmpty()) {
            FioMessage.showErrorDialog(res.getString("s2168"));
            tabbed.setSelectedIndex(0);
            return;
        }

        if (!checkPass(new String(passEField.getPassword()), new String(secondPassEField.getPassword()))) {
            return;
        }

        // After the password change a change template is filled for the client with typ_osoby,
        // then the frame is cleared and closed.
        changeProcedure.execute(true);
        TemplateMaker.autoTemplate(TemplateMaker.TSA_BS_ZMENA_UCTU, params.getLong("ID_klient_ucet"), typ_osoby);
        clear();
        exit();
    } //changePassword

    /** Je vyvolán ve chvíli, kdy je s e spustí nový login */
    @Override
    public void newLogin() {
        // Closes the frame if it is shown, stops listening and drops the singleton, so getInstance
        // builds a fresh frame for the new login.
        if (isVisible()) {
            exit();
        }
        AronFrame.getInstance().removeLoginListener(this);
        instance = null;
    }

    /**
     * Runs the SMS settings query off the event thread and waits for its dataset there; done then
     * runs on the event thread and copies the first row into the authenticate tab.
     */
    private class BackgroundSmsLoadTask extends SwingWorker<Boolean, Boolean> {

        public Boolean doInBackground() {
            smsProcedure.execute();
            smsProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
            return true;
        }

        @Override
        protected void done() {
            // No row means no SMS settings: fields are cleared, the change button is disabled, and
            // the box can be enabled only for a client without jis or with jisType 1.
            if (smsProcedure.rowCount() == 0) {
                chngSmsButton.setEnabled(false);
                smsCField.setSelected(false);
                smsCField.setEnabled(!jis || jisType == 1);
                lengthField.clear();
                attemptField.clear();
                platnostField.clear();
                telField.clear();
            } else {
                // Settings exist: the box is checked and stays enabled only for a client without
                // jis; the change button becomes usable.
                smsCField.setSelected(true);
                smsCField.setEnabled(!jis);
                chngSmsButton.setEnabled(true);
                // A stored number without a leading "+" is shown with +420 in front, e.g.
                // "123456789" becomes "+420123456789"; a number starting with "+" is shown
                // unchanged.
                if (!smsProcedure.getString("S20_telefon").startsWith("+")) {
                    telField.setText("+420" + smsProcedure.getString("S20_telefon"));
                } else {
                    telField.setText(smsProcedure.getString("S20_telefon"));
                }
                smsIncludeTransferField.setText(smsProcedure.getString("SMS autorizace"));

                lengthField.setText("" + smsProcedure.getInt("INT_znaky"));
                attemptField.setText("" + smsProcedure.getInt("INT_pokusy"));
                platnostField.setText("" + smsProcedure.getInt("INT_platnost"));
            }
        }
    }

    /**
     * Tab that either creates a login with a generated password and optional SMS settings, or
     * shows and deletes the existing login; refresh picks the mode from userETextField.
     */
    private class LoginView extends FioForm {

        /**
         * SMS entry panel, enabled only while authSmsField is checked.
         */
        private SmsAuthPanel smsPanel = new SmsAuthPanel(true);
        private FdbTextField nameField = new FdbTextField();
        /**
         * Holds the generated password; it is not editable and only checkLogin fills it.
         */
        private FdbTextField passField = new FdbTextField(50);
        private FdbButton checkButton = new FdbButton(res.getString("s6252"), null, "com/tordara/pictures/yes.png");
        private FdbButton dropButton = new FdbButton(res.getString("s12024"), null, "com/tordara/pictures/no.png");
        private FdbCheckBox smsIncludeCheckBox = new FdbCheckBox(res.getString("s10448"));
        /**
         * Enabled only after checkLogin has produced a password.
         */
        private FdbButton createButton = new FdbButton(res.getString("s12026"), null, "com/tordara/pictures/ok.png");
        private FdbCheckBox authSmsField = new FdbCheckBox(res.getString("s12030"));

        /**
         * Returns rows when the proposed login is refused; checkLogin shows the popis column of
         * the first row.
         */
        private FioProcedure validateEbrokerProc = FioProcedureManager.get().newFioProcedure();
        private FioProcedure storeProc = FioProcedureManager.get().newFioProcedure();
        private FioProcedure delProc = FioProcedureManager.get().newFioProcedure();
        private FioProcedure smsProc = FioProcedureManager.get().newFioProcedure();
        /**
         * Adds SMS settings for www_user after storeProc succeeds, and only when authSmsField is
         * checked.
         */
        private FioProcedure smsAddProc = FioProcedureManager.get().newFioProcedure();

        public LoginView() {
            super(new GridBagLayout());
            // The params used here supply the placeholders of all five LoginView procedures;
            // delProc, smsProc and smsAddProc bind their USR_login argument to the www_user
            // column.
            params.setColumns(new Column[]{
                        new FioColumn("ID_klient_ucet"),
                        new FioColumn("www_user"),
                        new FioColumn("heslo"),
                        new FioColumn("FLG_heslo_zmena"),
                        new FioColumn("FLG_jen_prohlizet"),
                        new FioColumn("DAT_pausal_od"),
                        new FioColumn("S20_telefon"),
                        new FioColumn("INT_znaky"),
                        new FioColumn("INT_pokusy"),
                        new FioColumn("INT_platnost"),
                        new FioColumn("PEN_sms_autorizace_akce")});
            validateEbrokerProc.setProcedure("fioowner.aron_isvalid_www_login @seskey=:seskey,"
                    + "@www_user=:www_user", params);
            storeProc.setProcedure("fioowner.aron_kli_dok_ebroker_add @seskey=:seskey,"
                    + "@ID_klient_ucet=:ID_klient_ucet,@www_user=:www_user,@heslo=:heslo,"
                    + "@FLG_heslo_zmena=:FLG_heslo_zmena,@FLG_jen_prohlizet=:FLG_jen_prohlizet,"
                    + "@DAT_pausal_od=:DAT_pausal_od", params);
            delProc.setProcedure("fioowner.aron_ebroker_login_del @seskey=:seskey,"
                    + "@USR_login=:www_user,@ID_klient_ucet=:ID_klient_ucet", params);
            smsProc.setProcedure("fioowner.aron_klient_aut_sms_par_get @seskey=:seskey,"
                    + "@USR_login=:www_user,@FLG_history=null", params);
            smsAddProc.setProcedure("fioowner.aron_klient_aut_sms_par_add @seskey=:seskey,"
                    + "@USR_login=:www_user,@S20_telefon=:S20_telefon,@INT_znaky=:INT_znaky,"
                    + "@INT_pokusy=:INT_pokusy,@INT_platnost=:INT_platnost,"
                    + "@aPEN_sms_autorizace_akce=:PEN_sms_autorizace_akce", params);
            // Start state: no password yet, create disabled, SMS panel disabled until authSmsField
            // is checked.
            passField.setEditable(false);
            createButton.setEnabled(false);
            smsPanel.setEnabled(false);

            // r is the running row index; each r++ below starts a new row.
            add(new FdbLabel(res.getString("s1820")),
                    new GridBagConstraints(0, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            add(nameField, new GridBagConstraints(1, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
            add(checkButton, new GridBagConstraints(2, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            add(dropButton, new GridBagConstraints(3, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            // createButton shares grid cell (3, r) with dropButton; refresh makes exactly one of
            // the two visible, so they never appear together.
            add(createButton, new GridBagConstraints(3, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            r++;
            add(new FdbLabel(res.getString("s52")),
                    new GridBagConstraints(0, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            add(passField, new GridBagConstraints(1, r, 1, 1, 0.1, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 120, 0));
            r++;
            add(authSmsField, new GridBagConstraints(0, r, 2, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            r++;
            add(smsPanel, new GridBagConstraints(0, r, 4, 1, 0.1, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
            r++;
            add(smsIncludeCheckBox, new GridBagConstraints(0, r, 2, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insets, 0, 0));

            dropButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    delete();
                }
            });
            checkButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    checkLogin();
                }
            });
            createButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    store();
                }
            });
            authSmsField.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    smsPanel.setEnabled(authSmsField.isSelected());
                }
            });
        }

        @Override
        public void refresh() {
            // A non-empty existing login switches to view mode: only drop is shown, the name is
            // locked, and the SMS settings are read and shown in the panel.
            boolean hasEbr = !userETextField.isEmpty();
            dropButton.setVisible(hasEbr);
            createButton.setVisible(!hasEbr);
            checkButton.setVisible(!hasEbr);
            nameField.setEditable(!hasEbr);
            authSmsField.setVisible(!hasEbr);
            smsIncludeCheckBox.setEnabled(!hasEbr);
            smsPanel.clearSms(!hasEbr && authSmsField.isSelected());
            nameField.setText(userETextField.getText());
            if (hasEbr) {
                params.setString("www_user", nameField.getText());
                smsProc.execute();
                // The query is waited for in place, so the SMS values below are read only after
                // the dataset is open.
                smsProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
                smsPanel.setAuthTel(smsProc.getString("S20_telefon"));
                smsPanel.setAuthLenght(smsProc.getInt("INT_znaky"));
                smsPanel.setAuthAttempt(smsProc.getInt("INT_pokusy"));
                smsPanel.setAuthExpired(smsProc.getInt("INT_platnost"));
                // Action code 2 means checked, matching store, which writes 2 for a checked box
                // and 1 otherwise.
                smsIncludeCheckBox.setSelected(smsProc.getInt("PEN_sms_autorizace_akce") == 2);
                // Shown only for a client with a non-zero jis value.
                smsIncludeCheckBox.setVisible(jis);
            }
        }

        @Override
        public void delete() {
            // Asks first; then deletes the login in nameField for the client, waits until
            // execution has finished, fills the template and refreshes the tab.
            if (FioMessage.showQuestionDialog(res.getString("s12028")) != FioMessage.YES) {
                return;
            }
            params.setString("www_user", nameField.getText());
            try {
                // A non-numeric client ID is logged and the delete is skipped.
                params.setLong("ID_klient_ucet", FFormatter.toLong(idKlientTextField.getText()));
            } catch (FormatException e) {
                log.error(ErrHandler.MES_BAD_PARAM, e);
                return;
            }
            delProc.execute();
            delProc.waitForData(FioProcedure.WaitType.EXECUTION_REALLY_FINISHED);
            print();
            refresh();
        }

        private void checkLogin() {
            // Checks run in order: non-empty name, the jis rule, allowed characters, then the
            // server check; a password is generated only when all pass.
            if (nameField.isEmpty()) {
                FioMessage.showErrorDialog(res.getString("s10456"));
                SwingUtils.changeBackForMoment(nameField);
                return;
            }
            // A client with a non-zero jis value may get a login only when jisType is 1.
            if (jis && jisType != 1) {
                FioMessage.showErrorDialog(res.getString("s12025"));
                return;
            }

            // Login nesmi obsahovat tečku.
            String userName = nameField.getText();
            for (int i = 0; i < userName.length(); i++) {
                char c;
                if (!(Character.isLetterOrDigit(c = userName.charAt(i)) || c == ' ') || c == '.') {
                    err.showMessage(res.getString("s2026"));
                    nameField.grabFocus();
                    return;
                }
            }

            params.setString("www_user", userName);
            validateEbrokerProc.execute();
            validateEbrokerProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
            // Any returned row means the login is refused, and no password is generated.
            if (validateEbrokerProc.rowCount() > 0) {
                FioMessage.showErrorDialog(validateEbrokerProc.getString("popis"));
                return;
            }
            passField.setText(generNewPass());
            // Create becomes usable once the password field holds the generated value.
            createButton.setEnabled(!passField.isEmpty());
        }

        private void store() {
            try {
                // A client with jisType 1 must use SMS authorisation: the box and panel are
                // switched on and the user has to press create again.
                if (jisType == 1 && !authSmsField.isSelected()) {
                    FioMessage.showErrorDialog(res.getString("s12031"));
                    authSmsField.setSelected(true);
                    smsPanel.setEnabled(true);
                    return;
                }
                // The phone check runs only when SMS authorisation is chosen.
                if (authSmsField.isSelected() && !isValidPhoneNumber()) {
                    return;
                }
                // A FormatException from toLong ends the method through the catch below, with
                // nothing stored.
                params.setLong("ID_klient_ucet", FFormatter.toLong(idKlientTextField.getText()));
                nameField.setParam(params, "www_user");
                passField.setParam(params, "heslo");
                // New logins from this tab are created with full rights and a required password
                // change.
                params.setInt("FLG_jen_prohlizet", 0);
                params.setInt("FLG_heslo_zmena", 1);
                params.setString("S20_telefon", smsPanel.getAuthTel());
                params.setInt("INT_znaky", smsPanel.getAuthLenght());
                params.setInt("INT_pokusy", smsPanel.getAuthAttempt());
                params.setInt("INT_platnost", smsPanel.getAuthExpired());
                // 2 when the checkbox is set and 1 otherwise; refresh reads back the same codes.
                params.setInt("PEN_sms_autorizace_akce", smsIncludeCheckBox.isSelected() ? 2 : 1);
                storeProc.execute();
                storeProc.waitForData(FioProcedure.WaitType.EXECUTION_REALLY_FINISHED);
                // Template first, then the optional SMS settings, then refresh; a failed store
                // skips all three.
                if (storeProc.wasRightExecuted()) {
                    print();
                    if (authSmsField.isSelected()) {  // sms login je volitelný
                        smsAddProc.execute();
                        smsAddProc.waitForData(FioProcedure.WaitType.EXECUTION_REALLY_FINISHED);
                    }
                    refresh();
                }
            } catch (FormatException e) {
                log.error(ErrHandler.MES_BAD_PARAM, e);
            }
        }

        /**
         * Template values come from the form, not from the database; the SMS keys are added only
         * when SMS authorisation is checked, and sms_pokyn holds one of two resource texts.
         */
        Map<String, String> getDataForTemplate() {
            HashMap<String, String> values = new HashMap<String, String>();
            values.put("ebr_login", nameField.getText());
            values.put("ebr_heslo", passField.getText());
            if (authSmsField.isSelected()) {
                values.put("a_telefon", smsPanel.getAuthTel());
                values.put("a_kod", "" + smsPanel.getAuthLenght());
                values.put("a_pok", "" + smsPanel.getAuthAttempt());
                values.put("a_exp", "" + smsPanel.getAuthExpired());
            }
            values.put("sms_pokyn", smsIncludeCheckBox.isSelected()
                    ? res.getString("s133")
                    : res.getString("s135"));
            return values;
        }

        private void print() {
            // Long.parseLong requires the client ID field to hold a number.
            TemplateMaker.autoTemplate(TemplateMaker.TSA_BS_ZMENA_UCTU, Long.parseLong(idKlientTextField.getText()),
                    typ_osoby, getDataForTemplate());
        }

        /**
         * Six digits from SecureRandom, each 0 to 9, give 1,000,000 possible passwords such as
         * '042719', as long as checkPass asks of a password. Leading zeros are kept because the
         * digits are appended as text.
         */
        private String generNewPass() {
            SecureRandom random = new SecureRandom();
            FStringBuilder sb = new FStringBuilder();
            for (int i = 0; i < 6; i++) {
                sb.append(random.nextInt(10));
            }
            return sb.toString();
        }

        /**
         * Delegates the phone check to Utils.isValidPhone and shows an error when it fails.
         */
        private boolean isValidPhoneNumber() {
            if (!Utils.isValidPhone(smsPanel.getAuthTel())) {
                FioMessage.showErrorDialog(res.getString("s7138"));
                return false;
            }
            return true;
        }
    }

    /**
     * Reusable dialog that loads the SMS settings of one login in the background, lets the user
     * edit them within fixed limits and stores them, then asks the parent frame to reload its own
     * view.
     */
    private static class SmsDialog extends FioDialog {

        /**
         * Limits checked by store and shown in the labels: code length 5 to 10, attempts 1 to 3,
         * validity at most 15.
         */
        static final int SMS_MIN = 5;
        static final int SMS_MAX = 10;
        static final int ATT_MIN = 1;
        static final int ATT_MAX = 3;
        static final int PLA_MAX = 15;
        /**
         * Created by the first showDialog and kept for all later calls.
         */
        private static SmsDialog inst = null;
        private BackgroundTask task;
        /**
         * Frame that opened the dialog; set by showDialog and read by BackgroundTask.done and by
         * store's callback.
         */
        private EBrokerFrame parent;
        private FioProcedure procedure = FioProcedureManager.get().newFioProcedure();
        private FdbTextField telField = new FdbTextField();
        private FdbNumberField lengthField = new FdbNumberField(1, false);
        private FdbNumberField attemptField = new FdbNumberField(1, false);
        private FdbNumberField platnostField = new FdbNumberField(1, false);
        private FdbCheckBox smsIncludeCheckBox = new FdbCheckBox(res.getString("s10448"));

        private SmsDialog() {
            super(res.getString("s7085") + " (" + res.getString("s2033") + ")", 200, 300, true);

            // params here belongs to this dialog, not to the frame, since the class is static;
            // setData therefore sets USR_login again for each call.
            params.setColumns(new Column[]{new FioColumn("USR_login"), new FioColumn("FLG_history"),
                        new FioColumn("S20_telefon"), new FioColumn("INT_znaky"),
                        new FioColumn("INT_pokusy"), new FioColumn("INT_platnost"),
                        new FioColumn("PEN_sms_autorizace_akce")});
            procedure.setProcedure("fioowner.aron_klient_aut_sms_par_get @seskey=:seskey,"
                    + "@USR_login=:USR_login,@FLG_history=:FLG_history", params);
            procedure.setColumns(new Column[]{
                        new FioColumn("USR_login"),
                        new FioColumn("DAT_verze"),
                        new FioColumn("S20_telefon", 16),
                        new FioColumn("INT_znaky", 4),
                        new FioColumn("INT_pokusy", 4),
                        new FioColumn("INT_platnost", 4),
                        new FioColumn("stav_zaznamu", 16),
                        new FioColumn("SMS autorizace", 16),
                        new FioColumn("PEN_stav"),
                        new FioColumn("PEN_sms_autorizace_akce")});
            // Same add procedure as LoginView's smsAddProc, bound to this dialog's params and run
            // through the inherited storeProc.
            storeProc.setProcedure("fioowner.aron_klient_aut_sms_par_add @seskey=:seskey,"
                    + "@USR_login=:USR_login,@S20_telefon=:S20_telefon,@INT_znaky=:INT_znaky,"
                    + "@INT_pokusy=:INT_pokusy,@INT_platnost=:INT_platnost,"
                    + "@aPEN_sms_autorizace_akce=:PEN_sms_autorizace_akce", params);

            pane.add(new FdbLabel(res.getString("s7097") + " " + res.getString("s7095")),
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            pane.add(telField, new GridBagConstraints(1, 0, 2, 1, 0.1, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
            pane.add(new FdbLabel(res.getString("s7086") + " ("
                    + res.getString("s7096") + " " + SMS_MIN + ", "
                    + res.getString("s2892") + " " + SMS_MAX + " " + res.getString("s7009") + ")"),
                    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            pane.add(lengthField, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
            pane.add(new FdbLabel(res.getString("s7100") + " ("
                    + res.getString("s7096") + " " + ATT_MIN + ", "
                    + res.getString("s2892") + " " + ATT_MAX + ")"),
                    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            pane.add(attemptField, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
            pane.add(new FdbLabel(res.getString("s7098") + " ("
                    + res.getString("s2892") + " " + PLA_MAX + " " + res.getString("s7099") + ")"),
                    new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            pane.add(platnostField, new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
            pane.add(smsIncludeCheckBox, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

            // okButton comes from the dialog base and runs store.
            okButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    store();
                }
            });
        } //Dlg

        /**
         * Loads data before showing; parent is assigned before setVisible, because
         * BackgroundTask.done reads parent.jis and the store callback calls parent.setAuth.
         */
        public static void showDialog(EBrokerFrame parent, String login) {
            if (inst == null) {
                inst = new SmsDialog();
            }
            inst.setData(login);
            inst.parent = parent;
            inst.setVisible(true);
        }

        /**
         * Sets USR_login and starts a new BackgroundTask; a SwingWorker runs only once, so each
         * call needs a new one.
         */
        private void setData(String login) {
            params.setString("USR_login", login);
            task = new BackgroundTask();
            task.execute();
        }

        private void store() {
            // Length must lie in 5 to 10: 4 and 11 are refused, 5 and 10 pass.
            if ((lengthField.getNumber() < SMS_MIN)
                    || (lengthField.getNumber() > SMS_MAX)) {
                FioMessage.showErrorDialog(res.getString("s7086") + ": " + res.getString("s7104")
                        + " " + SMS_MIN + " > < " + SMS_MAX);
                return;
            }
            // Attempts must lie in 1 to 3: 0 and 4 are refused.
            if ((attemptField.getNumber() < ATT_MIN) || (attemptField.getNumber() > ATT_MAX)) {
                FioMessage.showErrorDialog(res.getString("s7087") + ": " + res.getString("s7104")
                        + " " + ATT_MIN + " > < " + ATT_MAX);
                return;
            }
            // Validity has only an upper bound: 16 is refused, 15 passes.
            if ((platnostField.getNumber() > PLA_MAX)) {
                FioMessage.showErrorDialog(res.getString("s7088") + ": " + res.getString("s7104")
                        + " < " + PLA_MAX);
                return;
            }
            // The number must be non-empty and contain "+" somewhere; "123456789" is refused.
            if (telField.isEmpty() || (telField.getText().indexOf("+") == -1)) {
                FioMessage.showErrorDialog(res.getString("s7138"));
                return;
            }

            params.setString("S20_telefon", telField.getText());
            params.setInt("INT_znaky", (int) lengthField.getNumber());
            params.setInt("INT_pokusy", (int) attemptField.getNumber());
            params.setInt("INT_platnost", (int) platnostField.getNumber());
            params.setInt("PEN_sms_autorizace_akce", (smsIncludeCheckBox.isSelected() ? 2 : 1));
            // Template values are read back from params after being set, so they carry exactly
            // what is sent to the procedure.
            final Map<String, String> vals = new Hashtable<String, String>();
            try {
                vals.put("a_telefon", "" + params.getString("S20_telefon"));
                vals.put("a_kod", "" + params.getInt("INT_znaky"));
                vals.put("a_pok", "" + params.getInt("INT_pokusy"));
                vals.put("a_exp", "" + params.getInt("INT_platnost"));
            } catch (Exception e) {
                err.message("Chyba pri nastaveni hodnot do sablony", e);
            }
            storeProc.execute();
            // After the store finishes, the parent reloads its SMS section through setAuth, the
            // change template is filled for the parent's client, and the dialog closes.
            storeProc.invokeAfterLoaded(new FRunnable(SmsDialog.class, "Cekani na proceduru " + storeProc.query()) {

                public void run() {
                    parent.setAuth(params.getString("USR_login"));
                    TemplateMaker.autoTemplate(TemplateMaker.TSA_BS_ZMENA_UCTU, Long.parseLong(parent.idKlientTextField.getText()),
                            parent.typ_osoby, vals);
                    close();
                }
            }, false);
        } //store

        private class BackgroundTask extends SwingWorker<Boolean, Boolean> {

            /**
             * Same load-and-wait pattern as the frame's loader, but it fills this dialog's
             * editable fields.
             */
            public Boolean doInBackground() {
                procedure.execute();
                procedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
                return true;
            }

            @Override
            protected void done() {
                if (procedure.rowCount() == 0) {
                    // No stored settings: empty fields, as the frame's own loader shows them.
                    telField.clear();
                    lengthField.clear();
                    attemptField.clear();
                    platnostField.clear();
                    smsIncludeCheckBox.setSelected(false);
                    smsIncludeCheckBox.setVisible(parent.jis);
                    return;
                }
                // Same +420 prefix rule as in the frame's loader.
                if (!procedure.getString("S20_telefon").startsWith("+")) {
                    telField.setText("+420" + procedure.getString("S20_telefon"));
                } else {
                    telField.setText(procedure.getString("S20_telefon"));
                }
                lengthField.setNumber(procedure.getInt("INT_znaky"));
                attemptField.setNumber(procedure.getInt("INT_pokusy"));
                platnostField.setNumber(procedure.getInt("INT_platnost"));
                // Code 2 checks the box, as store writes 2 for a checked box.
                smsIncludeCheckBox.setSelected(procedure.getInt("PEN_sms_autorizace_akce") == 2);
                smsIncludeCheckBox.setVisible(parent.jis);
            }
        }
    }

    /** Dialog na zadani dalsiho bezpecneho uctu */
    public static class AddAccountInSafeAccDialog extends FioDialogFrame {

        /**
         * Single instance; initInst builds it with the first table passed in and keeps that table
         * as parent on every later call.
         */
        private static AddAccountInSafeAccDialog inst = null;
        protected FdbTable parent;
        /**
         * True in the home form and false in the abroad form; setParamsFromComponents sends it as
         * FLG_iban 1 or 0.
         */
        protected boolean isDomestic = false;
        private static final String TITLE_ADD_HOME = res.getString("s7766") + " – " + res.getString("s9789");
        private static final String TITLE_ADD_ABREAD = res.getString("s7766") + " – " + res.getString("s9790");
        private FdbLabel nazevUctuLabel = new FdbLabel(res.getString("s9953"));
        protected FdbTextField nazevUctuField = new FdbTextField(80);
        private FdbLabel idKlientUcetLabel = new FdbLabel(res.getString("s149"));
        private FdbNumberField idKlientUcetField = new FdbNumberField(2, true);
        private FdbLabel bankCodeLabel = new FdbLabel(res.getString("s2072"));
        protected FdbBankCodeField bankCodeField = new FdbBankCodeField();
        private FdbLabel ibanLabel = new FdbLabel(res.getString("s6232"));
        protected FdbTextField ibanField = new FdbTextField(50);
        private FdbLabel bicLabel = new FdbLabel(res.getString("s223"));
        protected FdbTextField bicField = new FdbTextField();
        private FdbLabel typPokynuLabel = new FdbLabel(res.getString("s276"));
        protected FdbComboBox typPokynuCombo = new FdbComboBox("'POK', 415,416");
        /**
         * Only this type shows the BIC fields in the abroad form.
         */
        private static final int POK_PENIZE_ZAHR = 415;
        private FioForm majitelPanel = new FioForm(new GridBagLayout());
        protected FdbTextField majitelJmenoField = new FdbTextField(50);
        protected FdbTextField majitelUliceField = new FdbTextField(50);
        protected FdbTextField majitelMestoField = new FdbTextField(50);
        protected FdbComboPanelWithFinder majitelZemeComboWithFinder = FioPenCache.getZemeDzComboWithFinder(this);
        /**
         * Server-side check that store runs before the insert; a returned message stops the insert
         * unless it starts with "JZ0R2".
         */
        protected FioProcedure validateProc = FioProcedureManager.get().newFioProcedure(
                "fioowner.ardz_check_povol_ucet_add @seskey=:seskey,@ucet_iban=:ucet_iban,@bic=:bic,"
                + "@BEN_kod_banky=:BEN_kod_banky,@PEN_typ_pokynu=:PEN_typ_pokynu,@majitel_jmeno=:majitel_jmeno,"
                + "@majitel_ulice=:majitel_ulice,@majitel_mesto=:majitel_mesto,@majitel_zeme=:majitel_zeme,"
                + "@spec_symbol=:spec_symbol,@FLG_iban=:FLG_iban", params);

        /**
         * Init steps run in a fixed order: validators, procedures and params, components, layout,
         * handlers; store depends on the params columns and procedure set up here.
         */
        public AddAccountInSafeAccDialog(FdbTable parent) {
            super(TITLE_ADD_HOME, 300, 400, true);
            this.parent = parent;
            isStartupFrame = false;
            isToolbarFrame = false;
            isCloneFrame = false;
            isSignPostFrame = false;

            initValidators();
            initProcAndParams();
            initComponents();
            initLayout();
            initEventHandlers();
        }
        // validators
        private StringCharInspector cisloUctuChInsp = new StringCharInspector();
        /**
         * The inspectors are initialised before the constructor body runs, because Java runs field
         * initialisers first, so initValidators can configure them even though they are declared
         * below the constructor.
         */
        private StringCharInspector nazevUctuChInsp = new StringCharInspector();
        private StringCharInspector majitelChInsp = new StringCharInspector();
        // konstanty maximální počty znaků
        private static final int MAX_LEN_NAZEV_UCTU = 80;
        /**
         * Limits used by the validators: whole account or IBAN text 34, prefix 6 and number 10
         * when split at "-", each owner field 35.
         */
        private static final int MAX_LEN_IBAN = 34;
        private static final int MAX_LEN_CISLO_UCTU_PREDCISLI = 6;
        private static final int MAX_LEN_CISLO_UCTU = 10;
        private static final int MAX_LEN_MAJITEL_FIELD = 35;

        /** Inicialují se validátory kontrolující znaky pro různé komponenty */
        private void initValidators() {
            // Account name and account number accept ASCII letters, digits, space and "-"; owner
            // fields accept ASCII letters, digits, space, "." and ",".
            nazevUctuChInsp.enableAsciiAlpha();
            nazevUctuChInsp.enableAsciiNumeric();
            nazevUctuChInsp.enableSpace();
            nazevUctuChInsp.addEnabledChars('-');

            cisloUctuChInsp.enableAsciiAlpha();
            cisloUctuChInsp.enableAsciiNumeric();
            cisloUctuChInsp.enableSpace();
            cisloUctuChInsp.addEnabledChars('-');

            majitelChInsp.enableAsciiAlpha();
            majitelChInsp.enableAsciiNumeric();
            majitelChInsp.enableSpace();
            majitelChInsp.addEnabledChars('.', ',');
        }

        private void initProcAndParams() {
            // Union of the columns used by the insert and by validateProc; setAllToNull then
            // starts every value as null.
            params.setColumns(new Column[]{
                        new FioColumn("seskey"),
                        new FioColumn("ID_klient_ucet"),
                        new FioColumn("kod_banky"),
                        new FioColumn("spec_symbol"),
                        new FioColumn("ucet_iban"),
                        new FioColumn("bic"),
                        new FioColumn("majitel_jmeno"),
                        new FioColumn("majitel_ulice"),
                        new FioColumn("majitel_mesto"),
                        new FioColumn("majitel_zeme"),
                        new FioColumn("k_symbol"),
                        new FioColumn("PEN_typ_pokynu"),
                        new FioColumn("nazev_uctu"),
                        new FioColumn("BEN_kod_banky"),
                        new FioColumn("FLG_iban")
                    });
            params.setAllToNull();
            // Insert bound to the same params; BEN_kod_banky and FLG_iban are used only by
            // validateProc.
            storeProcedure.setProcedure("fioowner.aron_bezpecny_ucet_add @seskey=:seskey,"
                    + "@ID_klient_ucet=:ID_klient_ucet,@kod_banky=:kod_banky,@spec_symbol=:spec_symbol,"
                    + "@ucet_iban=:ucet_iban,@bic=:bic,@majitel_jmeno=:majitel_jmeno,"
                    + "@majitel_ulice=:majitel_ulice,@majitel_mesto=:majitel_mesto,@majitel_zeme=:majitel_zeme,"
                    + "@k_symbol=:k_symbol,@PEN_typ_pokynu=:PEN_typ_pokynu,@nazev_uctu=:nazev_uctu", params);
        }

        /** Inicializuje komponenty - nastavuje délky a zakazuje editaci
         */
        private void initComponents() {
            // The bank code field is four columns wide; the client ID is shown but not editable.
            bankCodeField.setColumns(4);
            idKlientUcetField.setEditable(false);

        }

        private void initLayout() {
            // Labels use 1/3 insets and fields 1/5; r counts rows as in LoginView.
            Insets insets1to3 = new Insets(1, 3, 1, 3);
            Insets insets1to5 = new Insets(1, 5, 1, 5);

            pane.add(idKlientUcetLabel, new GridBagConstraints(
                    0, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, insets1to3, 0, 0));
            pane.add(idKlientUcetField, new GridBagConstraints(
                    1, r, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, insets1to5, 0, 0));
            r++;
            pane.add(nazevUctuLabel, new GridBagConstraints(
                    0, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, insets1to3, 0, 0));
            pane.add(nazevUctuField, new GridBagConstraints(
                    1, r, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, insets1to5, 0, 0));
            r++;
            pane.add(ibanLabel, new GridBagConstraints(
                    0, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, insets1to3, 0, 0));
            pane.add(ibanField, new GridBagConstraints(
                    1, r, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, insets1to5, 0, 0));
            r++;
            pane.add(bankCodeLabel, new GridBagConstraints(
                    0, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, insets1to3, 0, 0));
            pane.add(bankCodeField, new GridBagConstraints(
                    1, r, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, insets1to5, 0, 0));
            r++;
            pane.add(bicLabel, new GridBagConstraints(
                    0, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, insets1to3, 0, 0));
            pane.add(bicField, new GridBagConstraints(
                    1, r, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, insets1to5, 0, 0));
            r++;
            pane.add(typPokynuLabel, new GridBagConstraints(
                    0, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, insets1to3, 0, 0));
            pane.add(typPokynuCombo, new GridBagConstraints(
                    1, r, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, insets1to5, 0, 0));
            r++;
            // The owner panel gets a titled border with extra top space and its own grid of four
            // label and field rows.
            majitelPanel.setBorder(new TitledLineBorder(res.getString("s7032"),
                    new Insets(12, insets1to3.left, 5, insets1to3.right)));
            majitelPanel.add(new FdbLabel(res.getString("s39")), new GridBagConstraints(
                    0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, insets1to3, 0, 0));
            majitelPanel.add(majitelJmenoField, new GridBagConstraints(
                    1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));
            majitelPanel.add(new FdbLabel(res.getString("s46")), new GridBagConstraints(
                    0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, insets1to3, 0, 0));
            majitelPanel.add(majitelUliceField, new GridBagConstraints(
                    1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));
            majitelPanel.add(new FdbLabel(res.getString("s47")), new GridBagConstraints(
                    0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, insets1to3, 0, 0));
            majitelPanel.add(majitelMestoField, new GridBagConstraints(
                    1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));
            majitelPanel.add(new FdbLabel(res.getString("s125")), new GridBagConstraints(
                    0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, insets1to3, 0, 0));
            majitelPanel.add(majitelZemeComboWithFinder, new GridBagConstraints(
                    1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));
            // The owner panel spans both columns below the type combo.
            pane.add(majitelPanel, new GridBagConstraints(
                    0, r, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, ins0, 0, 0));
            r++;
        }

        private void initEventHandlers() {
            // The BIC update is posted with invokeLater, so it runs after the current selection
            // event has been handled.
            typPokynuCombo.addItemListener(new ItemListener() {

                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        SwingUtilities.invokeLater(new FRunnable(EBrokerFrame.class, "Cekani na doplynuti eventu") {

                            public void run() {
                                updateBicVisibilityByTyp();
                            }
                        });
                    }
                }
            });
            okButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    store();
                }
            });
        }

        /**
         * Does nothing while the combo is hidden, as in the home form; otherwise BIC label and
         * field show only for POK_PENIZE_ZAHR.
         */
        private void updateBicVisibilityByTyp() {
            if (typPokynuCombo.isVisible()) {
                bicLabel.setVisible(
                        (typPokynuCombo.getSelectedPen() == POK_PENIZE_ZAHR));
                bicField.setVisible(
                        (typPokynuCombo.getSelectedPen() == POK_PENIZE_ZAHR));
            }
        }

        private static AddAccountInSafeAccDialog initInst(FdbTable parent) {
            if (inst == null) {
                inst = new AddAccountInSafeAccDialog(parent);
            }
            return inst;
        }

        /**
         * Builds or reuses the dialog, fills the home form and adds it to AronFrame; the second
         * argument is only parsed as a client ID.
         */
        public static void showAddHomeAccount(FdbTable parent, String nazevUcet) {
            initInst(parent);
            inst.fillFormForNewAccount(nazevUcet);
            AronFrame.addFrame(inst);
        }

        protected void fillFormForNewAccount(String nazevUcet) {
            // Title and IBAN label change first, then clear resets the fields before the ID is
            // filled.
            setTitle(TITLE_ADD_HOME);
            ibanLabel.setText(res.getString("s1721"));

            clear();
            // Callers pass the client ID text here. Text that does not parse as a long, or a value
            // of 0 or less, leaves the ID field as clear() left it.
            long idKlient = parseIdKlient(nazevUcet);
            if (idKlient > 0) {
                idKlientUcetField.setNumber(idKlient);
            }

            // Home form: bank code shown; BIC, type combo and owner panel hidden, so
            // setParamsFromComponents leaves bic and PEN_typ_pokynu null.
            bicLabel.setVisible(false);
            bicField.setVisible(false);
            bankCodeLabel.setVisible(true);
            bankCodeField.setVisible(true);
            typPokynuLabel.setVisible(false);
            typPokynuCombo.setVisible(false);
            majitelPanel.setVisible(false);

            isDomestic = true;
        }

        /**
         * Text that is not a long, e.g. "" or "abc", gives 0, which the callers treat as no ID;
         * "123" gives 123.
         */
        private static long parseIdKlient(String text) {
            try {
                return Long.parseLong(text);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /**
         * Builds or reuses the dialog, fills the abroad form and adds it to AronFrame.
         */
        public static void showAddAbroadAccount(FdbTable parent, String nazevUcet) {
            initInst(parent);
            inst.fillFormForAbroadAccount(nazevUcet);
            AronFrame.addFrame(inst);
        }

        /**
         * Abroad form: BIC and type combo shown, bank code hidden; updateBicVisibilityByTyp may
         * hide BIC again.
         */
        protected void fillFormForAbroadAccount(String nazevUcet) {
            setTitle(TITLE_ADD_ABREAD);
            ibanLabel.setText(res.getString("s9791"));

            clear();
            long idKlient = parseIdKlient(nazevUcet);
            if (idKlient > 0) {
                idKlientUcetField.setNumber(idKlient);
            }

            bicLabel.setVisible(true);
            bicField.setVisible(true);
            bankCodeLabel.setVisible(false);
            bankCodeField.setVisible(false);
            typPokynuLabel.setVisible(true);
            typPokynuCombo.setVisible(true);
            // Must run after typPokynuCombo is made visible, since the method does nothing while
            // the combo is hidden.
            updateBicVisibilityByTyp();
            majitelPanel.setVisible(true);

            isDomestic = false;
        }

        /** Kontroluje spravnost nastaveneho nazvu uctu.
         * @param text text ke kontrole
         * @return true kdyz text je validni
         */
        private boolean validNazevUctu(String text) {
            // A name longer than 80 fails before the character check.
            if (text.length() > MAX_LEN_NAZEV_UCTU) {
                return false;
            }
            nazevUctuChInsp.setTestedText(text);
            return nazevUctuChInsp.hasEnabledChars();
        }

        /** Kontrola masitelskych poli, <br/>
         * @param text text ke kontrole
         * @return true kdyz text je validni
         */
        private boolean validMajitelText(String text) {
            majitelChInsp.setTestedText(text);
            return majitelChInsp.hasEnabledChars();
        }

        /** Kontroluje spravnost nastaveneho ucet/iban.
         * @param text text ke kontrole
         * @return true kdyz text je validni
         */
        private boolean validCisloUctuNeboIban(String text) {
            // Text over 34 fails; text with "-" is taken as prefix and number: "12-0123456789"
            // passes with 2 and 10 characters, "1234567-1" fails with a 7-character prefix, and
            // "1-2-3" fails with three parts.
            if (text.length() > MAX_LEN_IBAN) {
                return false;
            }
            String[] cisloUctuParts = text.split("-");
            if (cisloUctuParts.length > 2) {
                return false;
            }
            if (cisloUctuParts.length == 2
                    && (cisloUctuParts[0].length() > MAX_LEN_CISLO_UCTU_PREDCISLI
                    || cisloUctuParts[1].length() > MAX_LEN_CISLO_UCTU)) {
                return false;
            }
            cisloUctuChInsp.setTestedText(text);
            return cisloUctuChInsp.hasEnabledChars();
        }

        /** Kontrola validity vzoru BIC podle delky
         * @return ano kdyz je validni delka kratkeho nebo dlouheho kodu
         */
        private boolean validBicLength(String bic) {
            // True for 8 or 11 characters, read from bicField.
            return bicField.getText().length() == 8
                    || bicField.getText().length() == 11;
        }

        /** Kontroluje nastavene hodnoty v komponentach a vraci true kdyz je je v poradku;
         * pokud nejsou v poradku, zmeni barvu pozadi a vrati false.
         * @return true kdyz jsou komponenty v poradku
         */
        private boolean validValuesInComponents() {
            // Stops at the first failure and flashes its field: name, account or IBAN, BIC when
            // visible, then owner name, street and city for characters and the 35-character limit.
            if (!validNazevUctu(nazevUctuField.getText())) {
                SwingUtils.changeBackForMoment(nazevUctuField);
                return false;
            }
            if (!validCisloUctuNeboIban(ibanField.getText())) {
                SwingUtils.changeBackForMoment(ibanField);
                return false;
            }
            // A visible BIC must be ASCII letters and digits and 8 or 11 long; an empty visible
            // BIC fails the length check.
            if (bicField.isVisible()) {
                if (bicField.getText().length() > 0
                        && !Utils.isAsciiAlphaNumText(bicField.getText())) {
                    SwingUtils.changeBackForMoment(bicField);
                    return false;
                }
                if (bicField.isVisible() && !validBicLength(bicField.getText())) {
                    SwingUtils.changeBackForMoment(bicField);
                    return false;
                }
            }
            // Owner fields are checked even in the home form, where their panel is hidden.
            if (!validMajitelText(majitelJmenoField.getText())) {
                SwingUtils.changeBackForMoment(majitelJmenoField);
                return false;
            }
            if (majitelJmenoField.getText().length() > MAX_LEN_MAJITEL_FIELD) {
                SwingUtils.changeBackForMoment(majitelJmenoField);
                return false;
            }

            if (!validMajitelText(majitelUliceField.getText())) {
                SwingUtils.changeBackForMoment(majitelUliceField);
                return false;
            }
            if (majitelUliceField.getText().length() > MAX_LEN_MAJITEL_FIELD) {
                SwingUtils.changeBackForMoment(majitelUliceField);
                return false;
            }

            if (!validMajitelText(majitelMestoField.getText())) {
                SwingUtils.changeBackForMoment(majitelMestoField);
                return false;
            }
            if (majitelMestoField.getText().length() > MAX_LEN_MAJITEL_FIELD) {
                SwingUtils.changeBackForMoment(majitelMestoField);
                return false;
            }
            return true;
        } // validValues

        /** Nastavi vsechny hodnoty z komponent do parametru */
        protected void setParamsFromComponents() {
            // Nulling all values first keeps values of an earlier store out of this one; blank
            // fields then stay null.
            params.setAllToNull();
            if (isDomestic) {
                params.setInt("FLG_iban", 1);
            } else {
                params.setInt("FLG_iban", 0);
            }
            if (nazevUctuField.getText().trim().length() > 0) {
                params.setString("nazev_uctu", nazevUctuField.getText());
            }
            if (idKlientUcetField.getText().trim().length() > 0) {
                params.setLong("ID_klient_ucet", idKlientUcetField.getLongNumber());
            }
            // The bank code is written under both names: BEN_kod_banky for validateProc and
            // kod_banky for the insert.
            if (bankCodeField.getText().trim().length() > 0) {
                params.setString("BEN_kod_banky", bankCodeField.getText());
                params.setString("kod_banky", bankCodeField.getText());
            }
            if (ibanField.getText().trim().length() > 0) {
                params.setString("ucet_iban", ibanField.getText());
            }
            if (bicField.isVisible() && bicField.getText().trim().length() > 0) {
                params.setString("bic", bicField.getText());
            }
            if (majitelJmenoField.getText().trim().length() > 0) {
                params.setString("majitel_jmeno", majitelJmenoField.getText());
            }
            if (majitelUliceField.getText().trim().length() > 0) {
                params.setString("majitel_ulice", majitelUliceField.getText());
            }
            if (majitelMestoField.getText().trim().length() > 0) {
                params.setString("majitel_mesto", majitelMestoField.getText());
            }
            // The country is sent only when the finder combo is visible and has a selection; its
            // kod column is the value.
            if (majitelZemeComboWithFinder.isVisible()
                    && majitelZemeComboWithFinder.getSelectedItemFromComboRef() != null) {
                params.setString("majitel_zeme", majitelZemeComboWithFinder.getStringFromComboRef("kod"));
            }
            if (typPokynuCombo.isVisible()) {
                params.setInt("PEN_typ_pokynu", typPokynuCombo.getSelectedPen());
            }
        }

        /** Zapise zaktualizovanou polozku do databaze */
        protected void store() {
            // Local checks, then params, then validateProc waited for in place; the insert runs
            // only when validation executed and returned no message, an empty one, or one starting
            // with "JZ0R2".
            if (!validValuesInComponents()) {
                log.info("v komponentach jsou nevalidni parametry ");
                return;
            }
            setParamsFromComponents();
            validateProc.execute();
            validateProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
            log.info("validateProc - wasRightExecuted = " + validateProc.wasRightExecuted());
            log.info("validateProc - errorMessage = " + validateProc.getErrorMessage());
            if (validateProc.wasRightExecuted()
                    && (validateProc.getErrorMessage() == null
                    || validateProc.getErrorMessage().length() <= 0
                    || validateProc.getErrorMessage().startsWith("JZ0R2"))) {
                //JZ0R2 varovani
                storeProcedure.execute();
                // On success the parent table reloads from the database and the dialog closes; on
                // failure the query with its parameters and the message go to err.info and the
                // dialog stays open.
                storeProcedure.invokeAfterLoaded(new FRunnable(AddAccountInSafeAccDialog.class, "Cekani na proceduru " + storeProcedure.query()) {

                    public void run() {
                        log.info("storeProcedure - wasRightExecuted = " + storeProcedure.wasRightExecuted());
                        log.info("storeProcedure - errorMessage = " + storeProcedure.getErrorMessage());
                        if (!storeProcedure.wasRightExecuted()) {
                            err.info(storeProcedure.queryWithParams() + " -- " + storeProcedure.getErrorMessage());
                            return;
                        }
                        parent.fillFromDb();
                        close();
                    }
                }, false);
            } else {
                // Validation refused: the query and message are reported and nothing is stored.
                err.info(validateProc.queryWithParams() + " -- " + validateProc.getErrorMessage());
            }
        }
    }
}
