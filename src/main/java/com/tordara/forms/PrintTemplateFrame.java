/*
 * Dialog that prints a template, or opens it for editing, through TemplateMaker, filling its
 * fields from a data row. showDialog stores the row as a string map via setData and then shows the
 * frame. Choosing a template type (trade or bank) sets PEN_sablona and reloads the template list
 * from aron_view_sablony. Both buttons take the template ID and file size from templatesProc's
 * current row and get a TemplateMaker. They then add the user, branch, date and signing keys to
 * the same map before calling print or edit.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadWriteRow;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.util.BranchParameters;
import com.tordara.util.FDate;
import com.tordara.util.FRunnable;
import com.tordara.util.LoggerUtils;
import com.tordara.util.TemplateMaker;
import com.tordara.util.User;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/** Frame pro tisk šablon nebo ich editování přes Word.
 */
@Deprecated
public class PrintTemplateFrame extends FioDialogFrame {

    private static final boolean DEBUG = false;
    private static final Logger debugLogger = LoggerUtils.getAnonymousDebugLogger(DEBUG);

    private static PrintTemplateFrame instance = null;

    /**
     * These pen numbers are sent as PEN_sablona to filter templates, and getTemplateMaker compares
     * against the bank one.
     */
    public static final int SABLONA_OBCHOD_PENNUM = 1,
                            SABLONA_BANKA_PENNUM = 2;

    /**
     * The type combo holds these two objects, and SablonaTyp.toString makes it display the
     * localised name.
     */
    private static final SablonaTyp
        SABLONA_TYP_OBCHOD = new SablonaTyp(res.getString("s9491"), SABLONA_OBCHOD_PENNUM),
        SABLONA_TYP_BANKA = new SablonaTyp(res.getString("s1113"), SABLONA_BANKA_PENNUM);

    // ---------------------------------------------------------------------------

    private FdbComboBox systemCombo = new FdbComboBox();

    /**
     * Uses the frame's params as its parameter row, so setting PEN_sablona there changes which
     * templates it returns.
     */
    private FioProcedure templatesProc = FioProcedureManager.get().newFioProcedure(
            "fioowner.aron_view_sablony @seskey=:seskey,@PEN_sablona=:PEN_sablona",
            params);
    private FdbComboBox templatesCombo = new FdbComboBox();

    private FioForm printButtonsPanel = new FioForm(new GridBagLayout());
    private FdbButton
            openAndEditButton = new FdbButton(res.getString("s5988"), res.getString("s1750"), "com/tordara/pictures/word.png"),
            printButton = new FdbButton(res.getString("s319"), res.getString("s1749"), "com/tordara/pictures/print.png");

    // ---------------------------------------------------------------------------

    /** Mapa s daty, která tato třída předá k TemplateMaker.getInstance(...) */
    private Map<String, String> data = new HashMap<String, String>();

    // Konstruktor
    // ---------------------------------------------------------------------------
    public PrintTemplateFrame() {

        super(res.getString("s9489"), 400, 120, false);

        // The frame has no main procedure; refresh below only reloads the template list.
        procedure = null;
        menuForm = 40;
        isCloneFrame = false;
        isStartupFrame = false;
        isSignPostFrame = false;
        isToolbarFrame = false;

        try {
            initComponents();
            initLayout();
            initEventHandlers();

        } catch(Exception ex) {
            err.message("Chyba při počáteční inicializaci", ex);
            debugLogger.severe(ex.toString());
            ex.printStackTrace(System.err);
        }
    } // END Konstruktor

    private void initComponents() throws Exception {
        // PEN_sablona starts null, and refreshTemplatesCombo at the end of this method sets it
        // from whatever type the combo holds after setItems.
        params.setColumns(new Column[] {new FioColumn("PEN_sablona")}); params.setAllToNull();

        systemCombo.setItems(new Object[] { SABLONA_TYP_OBCHOD, SABLONA_TYP_BANKA });

        FioColumn nazevSablonyColumn = new FioColumn("S50_name");
        // The pick list copies name, ID, file size and pen from templatesProc, the columns
        // getTemplateMaker reads later.
        nazevSablonyColumn.setPickList(templatesProc,
                new String[]{"S50_name", "ID_tisk_sablona", "LONG_filesize", "PEN_sablona"});
        templatesProc.setColumns(new Column[]{
                nazevSablonyColumn,
                new FioColumn("LONG_filesize", 5),
                new FioColumn("ID_tisk_sablona"),
                new FioColumn("PEN_sablona") });

        templatesCombo.setProcedure(templatesProc, "s50_name");
        refreshTemplatesCombo();
    }

    /**
     * r is a running row counter: the type selector goes in row 0 and the template selector in row
     * 1, and each increment moves to the next row.
     */
    private void initLayout() throws Exception {
        pane.add(new FdbLabel(res.getString("s8573")),
                new GridBagConstraints(0, r, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(systemCombo,
                new GridBagConstraints(1, r, 5, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        r++;
        pane.add(new FdbLabel(res.getString("s1751")),
                new GridBagConstraints(0, r, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(templatesCombo,
                new GridBagConstraints(1, r, 5, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        r++;

        // Buttons
        printButtonsPanel.add(printButton,
                new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insets, 0, 0));
        printButtonsPanel.add(openAndEditButton,
                new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insets, 0, 0));

        // A gridheight of 0 equals GridBagConstraints.REMAINDER, so the button panel takes all
        // remaining rows across 10 columns.
        pane.add(printButtonsPanel,
                new GridBagConstraints(0, r, 10, 0, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));

    }

    private void initEventHandlers() throws Exception {
        // DataChanged
        systemCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(final ItemEvent e) {
                // As in the other frames, only SELECTED triggers work, and it is deferred so the
                // combo's selected item is already updated when the list reloads.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    SwingUtilities.invokeLater(new FRunnable(PrintTemplateFrame.class, "Cekani na doplynuti eventu") {
                        public void run() {
                            refreshTemplatesCombo();
                        } // END run()
                    });
                 } // END IF
            } // END itemStateChanged(...)
        });

        openAndEditButton.addActionListener(new ActionListener() { public void actionPerformed(final ActionEvent e) {
            openTemplate();
        }});

        printButton.addActionListener(new ActionListener() { public void actionPerformed(final ActionEvent e) {
            printTemplate();
        }});
    }

    // ---------------------------------------------------------------------------

    private static void initInstance() {
        // The constructor is public, but the static entry points share this single lazily built
        // instance.
        if (instance == null) instance = new PrintTemplateFrame();
    }

    public static PrintTemplateFrame getInstance() {
        initInstance();
        return instance;
    }

    public static void showDialog(ReadWriteRow procDataRow) {
        // Checked before initInstance, so a null row never causes the frame to be built.
        if (procDataRow == null) throw new IllegalArgumentException("procDataRow == null");
        initInstance();
        instance.setData(procDataRow);
        AronFrame.addFrame(instance);
    }

    // ---------------------------------------------------------------------------

    /** Metoda pro nastavení dat procedury. Z této procedury se budou brát data pro
     * doplnění do šablony.
     * Tato metoda by měla být volána vždy před otevřením instance tohoto formuláře.
     */
    public void setData(ReadWriteRow procDataRow) {
        // Also checked here because callers may use getInstance and then call setData directly.
        if (procDataRow == null) throw new IllegalArgumentException("procDataRow == null");
        debugLogger.fine("");

        // The whole map is replaced, so common keys added by an earlier print are dropped and
        // rebuilt on the next button press.
        this.data = TemplateMaker.convertValuesToMap(procDataRow);
        debugLogger.fine("data = " + data);
    }

    /** Metoda která nastaví společná data, která by měla být v každé šabloně.
     * Typicky se tu jedná o datum, název pobočky, atd.
     */
    private void appendCommonData() {
        // data starts as an empty map and is only replaced by setData, so this fires only if that
        // replacement is null. Without setData, printing uses only the common keys.
        if (this.data == null) throw new IllegalStateException("data == null");

        // To be sure, that name is filled...
        data.put("moje_jmeno", User.getRealName());
        data.put("jmeno", User.getRealName());
        data.put("pokladnik", User.getRealName());
        data.put("overil", User.getRealName());

        data.put("za_fio", User.getRealName());

        data.put("za_obchodnika", User.getRealName());

        data.put("za_banku", User.getRealName());

        data.put("pobocka", User.getBranchName());

        // Datum
        data.put("dd", FDate.getStringDate().substring(0, 2));
        data.put("mm", FDate.getStringDate().substring(3, 5));
        data.put("yyyy", FDate.getStringDate().substring(6));

        // Both keys receive the same branch parameter, so templates using either name print the
        // same place.
        data.put("podpis_kde", BranchParameters.get(BranchParameters.PODPIS_KDE));
        data.put("podepsano", BranchParameters.get(BranchParameters.PODPIS_KDE));

        data.put("podpis_kdy", FDate.getStringDate());
        data.put("podpis_dne", FDate.getStringDate());

        data.put("podepsano_dne", FDate.getStringDate());
        data.put("dne", FDate.getStringDate());

    }

    private TemplateMaker getTemplateMaker() {
        // Reads the template from templatesProc's current row, not from the combo's item.
        long idTemplate = templatesProc.getLong("ID_tisk_sablona");
        debugLogger.fine("idTemplate = " + idTemplate);
        long fileSize = templatesProc.getLong("LONG_filesize");
        debugLogger.fine("fileSize = " + fileSize);

        // Bank mode is true only when the chosen type's pen equals SABLONA_BANKA_PENNUM (2). The
        // client id is fixed at -1.
        boolean isBanka = ((SablonaTyp) systemCombo.getSelectedItem()).getPenNum() == SABLONA_BANKA_PENNUM;
            debugLogger.fine("isBanka = " + isBanka);
        long idKlient = -1;
        return TemplateMaker.getInstance(idTemplate, fileSize,
                idKlient, data, isBanka);
    }

    private void printTemplate() {
        debugLogger.fine("");
        // The maker is obtained before the common keys are added to the map it was given, and
        // printing happens only after both steps.
        TemplateMaker tm = getTemplateMaker();

        // Doplni do data i nejake pro vsechny sablony spolecne data...
        appendCommonData();

        debugLogger.fine("print!  data = " + data);
        err.info("print!  data = " + data);
        tm.print();
    }

    private void openTemplate() {
        debugLogger.fine("");
        // Same order as printTemplate, but ends by opening the template for editing instead of
        // printing it.
        TemplateMaker tm = getTemplateMaker();

        // Doplni do data i nejake pro vsechny sablony spolecne data...
        appendCommonData();

        debugLogger.fine("edit!  data = " + data);
        err.info("edit!  data = " + data);
        tm.edit();
    }

    /** Načte vybraný typ šablony (banka, obchodník) a obnoví comboBox se šablonami
     * pro tento typ šablony.
     */
    private void refreshTemplatesCombo() {
        // Called at startup, on every type selection and from refresh. Setting the pen before
        // fillFromDb makes the reload use the new type.
        debugLogger.fine("");
        SablonaTyp typ = (SablonaTyp) systemCombo.getSelectedItem();
        params.setInt("PEN_sablona", typ.getPenNum());
        templatesCombo.fillFromDb();
    }

    public void refresh() {
        refreshTemplatesCombo();
    }

    // =============================================================================

    private static class SablonaTyp {
        /**
         * Pairs a display name with the pen number sent to the database.
         */
        String name;
        int penNum;

        public SablonaTyp(final String name, final int penNum) {
            this.name = name;
            this.penNum = penNum;
        }

        public int getPenNum() { return penNum; }
        public String getName() { return name; }
        public String toString() { return name; }
    }

}
// END - class PrintTemplateFrame
