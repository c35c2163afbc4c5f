/*
 * Edits the stored record keyed by an isin. Choosing an entry in the finder copies its isin into
 * the shared params, enables OK and calls refresh, which runs dataProc and copies the returned
 * columns into the fields on the tabs. On OK, store writes every field into params, builds a bit
 * mask in INT_zmena from the fields whose check is set, and runs storeProcedure only when that
 * mask is non-zero. The same params object also feeds the obligation tab, whose table lists
 * periods for the current isin and whose plus button creates a new period. A button on each table
 * row opens ObligationChangeDialog, which updates that period's vynos through its own params and
 * then has the table reloaded.
 */
package com.tordara.forms.easysys.emise;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadWriteRow;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.dbtools.FioParams;
import com.tordara.forms.AronFrame;
import com.tordara.forms.easysys.client.RegistrationFrame;
import com.tordara.swing.EasySDialog;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioTabbedPane;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbCheckComboField;
import com.tordara.swing.dbSwing.FdbCheckNumberField;
import com.tordara.swing.dbSwing.FdbCheckTextField;
import com.tordara.swing.dbSwing.FdbCheckToggleField;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.swing.easysys.EasysysBondFinder;
import com.tordara.swing.easysys.EasysysComboBox;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.FDate;
import com.tordara.util.FRunnable;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;

/**
 * Kept as one lazily created instance that showDialog reuses, so field values and the shared
 * params persist from one opening to the next until they are overwritten.
 */
public class EditShareIssueFrame extends EasySDialogFrame {
    /**
     * Created on the first showDialog call and never reset here, so every later call shows the
     * same frame.
     */
    private static EditShareIssueFrame instance = null;
    /**
     * Each EDIT_ constant is a distinct power of two, one bit per editable field, so store can add
     * them into a single INT_zmena mask with no carries. For example, nazev and lot checked give 1
     * + 32 = 33. A new field needs the next free power of two above EDIT_CFI_CODE (2^22), or its
     * bit would collide with an existing one.
     */
    private static final int EDIT_NAZEV = 1;//1
    private static final int EDIT_TPCP = 2;//2
    private static final int EDIT_CP = 4;//3
    private static final int EDIT_NOHD = 8;//4
    private static final int EDIT_EXNOHD = 16;//5
    private static final int EDIT_LOT = 32;//6
    private static final int EDIT_STATUS = 64;//7
    private static final int EDIT_EC_LOT = 128;//8
    private static final int EDIT_EC_MXPONA = 256;//9
    private static final int EDIT_OBCHOD_JMENO = 512;//10
    private static final int EDIT_ULICE = 1024;//11
    private static final int EDIT_OBEC = 2048;//12
    private static final int EDIT_PSC = 4096;//13
    private static final int EDIT_ZEME = 8192;//14
    private static final int EDIT_MM_OBJEM = 16384;//17
    private static final int EDIT_MM_STABIL = 32768;//18
    private static final int EDIT_MM_NESTABIL = 65536;//19
    private static final int EDIT_MM_FLG_PA = 131072;//20
    private static final int EDIT_MM_FLG_PRIME = 262144;//21
    private static final int EDIT_MM_FLG_BEZPRE = 524288;//22
    private static final int EDIT_MM_FLG_SVYT = 1048576;//23
    private static final int EDIT_MM_FLG_KOTACE = 2097152;//24
    private static final int EDIT_CFI_CODE = 4194304;
    /**
     * Small padding shared by most label and field cells in the inner panels.
     */
    Insets inset1 = new Insets(1, 3, 1, 3);
    private FioTabbedPane tabbed = new FioTabbedPane();
    private EasySProcedure dataProc = new EasySProcedure();
    /**
     * Choosing an entry triggers the whole load: the isin is copied into params before refresh
     * runs, because dataProc and the obligation table both read isin from params. OK is enabled
     * only here, so store cannot run before an entry has been chosen.
     */
    private EasysysBondFinder emiseFinder = new EasysysBondFinder(1, null) {
        public void setFioDataSet(FioDataSet data) {
            super.setFioDataSet(data);
            EditShareIssueFrame.this.params.setString("isin", getIsin());
            EditShareIssueFrame.this.okButton.setEnabled(true);
            EditShareIssueFrame.this.refresh();
        }
    };
    /* --------------- základní panel ------------------------ */
    private FdbCheckTextField nazevField = new FdbCheckTextField();
    /**
     * Combo filled from the lookup rows for the given prefix; store reads its value with
     * getIntValue and refresh selects a row by matching the nazev column.
     */
    private FdbPenComboField typCombo = new FdbPenComboField("TCP");
    private FdbCheckNumberField pocetField = new FdbCheckNumberField(8, false);
    /**
     * This is the only main-panel number field created with a second and third numeric argument;
     * kotaceKrokField is the other field built this way.
     */
    private FdbCheckNumberField nominField =
            new FdbCheckNumberField(8, 2, 2, false);
    private FdbCheckNumberField nominExpField =
            new FdbCheckNumberField(1, false);
    private FdbCheckNumberField lotField = new FdbCheckNumberField(1, false);
    /**
     * Same kind of lookup combo as typCombo, loaded with another prefix and stored as
     * PEN_status_em.
     */
    private FdbPenComboField stavCombo = new FdbPenComboField("EST");
    /** Emitent */
    private FdbCheckNumberField ec_lotField = new FdbCheckNumberField(1, true);
    private FdbCheckNumberField maxField = new FdbCheckNumberField(1, true);
    private FdbCheckTextField nameField = new FdbCheckTextField();
    private FdbCheckTextField uliceField = new FdbCheckTextField();
    private FdbCheckTextField obecField = new FdbCheckTextField();
    private FdbCheckTextField pscField = new FdbCheckTextField();
    private FdbCheckCountryComboField zemeField =
            new FdbCheckCountryComboField();
    /** Datum změny */
    private FdbDateField dateField = new FdbDateField();
    /** INTERNI KOTACE NA EASYCLICK */
    private FdbCheckNumberField objemField = new FdbCheckNumberField(1, true);
    private FdbCheckNumberField stabilField = new FdbCheckNumberField();
    private FdbCheckNumberField nestabilField = new FdbCheckNumberField();
    private FdbCheckNumberField kotaceKrokField =
            new FdbCheckNumberField(4, 2, 2, true);
    /**
     * These toggles are set from integer flags in refresh and written back by setParam in store,
     * each with its own mask bit.
     */
    private FdbCheckToggleField continousToggle =
            new FdbCheckToggleField(res.getString("s8008"));
    private FdbCheckToggleField directToggle =
            new FdbCheckToggleField(res.getString("s8006"));
    private FdbCheckToggleField freeToggle =
            new FdbCheckToggleField(res.getString("s8007"));
    private FdbCheckToggleField svytToggle =
            new FdbCheckToggleField(res.getString("s8010"));
    /**
     * The argument 6 differs from the width of 16 that both procedures declare for the cfi_code
     * column.
     */
    private  FdbCheckTextField cfiCodeField = new FdbCheckTextField(6);
    /** Panel pro základní údaje */
    private BasicPanel basicPanel = new BasicPanel();
    private ObligationPanel dluhopisPanel = new ObligationPanel();
    private MarketMakerPan marketMakerPanel = new MarketMakerPan();
    private EasyClickPanel easyClickPanel = new EasyClickPanel();

    /**
     * Private so that showDialog is the only way to create the frame. If jbInit throws, the error
     * is reported and the frame is still returned half built.
     */
    private EditShareIssueFrame() {
        super(res.getString("s8034"), 650, 450, true);
        try {
            jbInit();
        } catch (Exception e) {
            err.message("Chyba při počáteční inicializaci", e);
        }
    }

    /**
     * Declares the params columns first, because both procedures bind their :name placeholders to
     * params. The list also holds the period columns (PEN_alg_pcv, DAT_vynos_od, vynos, jhod and
     * others) that only ObligationPanel's procedure uses, since it shares this params object.
     * DAT_zmena and INT_zmena are not read back by dataProc. They are set in store.
     */
    private void jbInit() {
        // Nastavení interního procedury a zároveň params
        params.setColumns(new Column[] {
            new FioColumn("isin"),
            new FioColumn("nazev"),
            new FioColumn("PEN_tpcp"),
            new FioColumn("PCS_cp"),
            new FioColumn("nohd", 10),
            new FioColumn("exnohd", 4),
            new FioColumn("lot", 4),
            new FioColumn("PEN_status_em"),
            // Parametry easyclicku
            new FioColumn("ec_lot", 4),
            new FioColumn("mxpona", 4),
            new FioColumn("obchodni_jmeno"),
            new FioColumn("ulice"),
            new FioColumn("obec"),
            new FioColumn("psc"),
            new FioColumn("kod_zeme"),
            // Datum změny a kód změny
            new FioColumn("DAT_zmena"),
            new FioColumn("INT_zmena"),
            // Marketmakeři
            new FioColumn("objem", 4),
            new FioColumn("rozp_st", 7),
            new FioColumn("rozp_mst", 7),
            new FioColumn("PEN_alg_pcv"),
            new FioColumn("PEN_zaokr_rad"),
            new FioColumn("PEN_zaokr_zpusob"),
            new FioColumn("DAT_vynos_od"),
            new FioColumn("DAT_vynos_do"),
            new FioColumn("DAT_EX_kupon"),
            new FioColumn("vynos", 7),
            new FioColumn("jhod", 7),
            // Kódy jednotlivých parametrů internetového easyclicku
            new FioColumn("FLG_pa"),
            new FioColumn("FLG_prime"),
            new FioColumn("FLG_bezpre"),
            new FioColumn("FLG_svyt"),
            // kursový lístek
            new FioColumn("AMO_krok"),
            new FioColumn("cfi_code", 16)});
        // uložení procedura
        storeProcedure.setProcedure(
                "dbo.em_zmen_emise "+
                "@isin=:isin,"+
                "@nazev=:nazev,"+
                "@PEN_tpcp=:PEN_tpcp,"+
                "@PCS_cp=:PCS_cp,"+
                "@nohd=:nohd,"+
                "@exnohd=:exnohd,"+
                "@lot=:lot,"+
                "@PEN_status_em=:PEN_status_em,"+
                // Parametry easyclicku
                "@ec_lot=:ec_lot,"+
                "@mxpona=:mxpona,"+
                "@obchodni_jmeno=:obchodni_jmeno,"+
                "@ulice=:ulice,"+
                "@obec=:obec,"+
                "@psc=:psc,"+
                "@kod_zeme=:kod_zeme,"+
                // Marketmakeři
                "@objem=:objem,"+
                "@rozp_st=:rozp_st,"+
                "@rozp_mst=:rozp_mst,"+
                // Kódy jednotlivých parametrů internetového easyclicku
                "@FLG_pa=:FLG_pa,"+
                "@FLG_prime=:FLG_prime,"+
                "@FLG_bezpre=:FLG_bezpre,"+
                "@FLG_svyt=:FLG_svyt,"+
                "@cfi_code=:cfi_code,"+
                // datum změny a kód změny
                "@DAT_zmena=:DAT_zmena,"+
                "@INT_zmena=:INT_zmena,"+
                // kursový lístek
                "@AMO_krok=:AMO_krok", params);
        // Reads a single record, binding :isin from params, so the isin must be set before refresh
        // runs.
        dataProc.setProcedure("dbo.em_out_zmen_emise @isin=:isin", params);
        // The result columns match the names refresh reads. A column renamed here must also be
        // renamed in the reads inside refresh.
        dataProc.setColumns(new Column[] {
            new FioColumn("isin", 16),
            new FioColumn("nazev", 16),
            new FioColumn("PEN_tpcp", 16),
            new FioColumn("PCS_cp", 10),
            new FioColumn("nohd", 10),
            new FioColumn("exnohd", 4),
            new FioColumn("lot", 4),
            new FioColumn("PEN_status_em", 16),
            // Parametry easyclicku
            new FioColumn("ec_lot", 4),
            new FioColumn("mxpona", 4),
            new FioColumn("obchodni_jmeno", 16),
            new FioColumn("ulice", 16),
            new FioColumn("obec", 16),
            new FioColumn("psc", 16),
            new FioColumn("kod_zeme", 16),
            // Marketmakeři
            new FioColumn("objem", 4),
            new FioColumn("rozp_st", 7),
            new FioColumn("rozp_mst", 7),
            // Kódy jednotlivých parametrů internetového easyclicku
            new FioColumn("FLG_pa", 4),
            new FioColumn("FLG_prime", 4),
            new FioColumn("FLG_bezpre", 4),
            new FioColumn("FLG_svyt", 4),
            new FioColumn("AMO_krok"),
            new FioColumn("cfi_code", 16)});
        /* ----------- základní panel ----------- */
        tabbed.addTab(res.getString("s3914"), basicPanel);
        // The tab order is basic, market maker, easy click, then the obligation panel.
        tabbed.addTab(res.getString("s7996"), marketMakerPanel);
        tabbed.addTab(res.getString("s7276"), easyClickPanel);
        tabbed.addTab(res.getString("s7995"), dluhopisPanel);
        
        // Horní panel
        pane.add(emiseFinder, new GridBagConstraints(0, 0, 4, 1, 0.1, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                insets, 0, 0));
        // The tabbed pane takes both weights, so it absorbs any resize, while the finder row above
        // only stretches horizontally.
        pane.add(tabbed, new GridBagConstraints(0, 1, 4, 1, 0.1, 0.1,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                insets, 0, 0));
        
        
        // OK runs the frame-level store. That store closes the frame only when no FormatException
        // is thrown.
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                store();
            }
        });
    }

    /**
     * Disables OK on every opening, so a reused frame cannot store stale values until an entry is
     * picked again in the finder.
     */
    public static void showDialog() {
        if (instance == null)
            instance = new EditShareIssueFrame();
        // Re-disabling matters because the instance is reused. The finder callback is the only
        // place that enables OK.
        instance.okButton.setEnabled(false);
        AronFrame.addFrame(instance);
    }

    /**
     * Same as showDialog(), but it preselects an isin in the finder before the frame is shown.
     */
    public static void showDialog(String isin) {
        if (instance == null)
            instance = new EditShareIssueFrame();
        instance.okButton.setEnabled(false);
        // Whether this reaches the finder's setFioDataSet override, and so loads the record,
        // depends on EasysysBondFinder.
        instance.emiseFinder.setIsin(isin);
        AronFrame.addFrame(instance);
    }

    /**
     * Resets the finder and disables the editable fields, so nothing can be edited until a new
     * record is loaded. dateField is not part of this list.
     */
    public void clear() {
        emiseFinder.clear();
        nazevField.setEnabled(false);
        typCombo.setEnabled(false);
        pocetField.setEnabled(false);
        nominField.setEnabled(false);
        nominExpField.setEnabled(false);
        lotField.setEnabled(false);
        stavCombo.setEnabled(false);
        // Emitent
        ec_lotField.setEnabled(false);
        maxField.setEnabled(false);
        nameField.setEnabled(false);
        uliceField.setEnabled(false);
        obecField.setEnabled(false);
        pscField.setEnabled(false);
        zemeField.setEnabled(false);
        // Marketmaker
        objemField.setEnabled(false);
        stabilField.setEnabled(false);
        nestabilField.setEnabled(false);
        // Kotace
        kotaceKrokField.setEnabled(false);
        continousToggle.setEnabled(false);
        directToggle.setEnabled(false);
        freeToggle.setEnabled(false);
        svytToggle.setEnabled(false);
        // Delegates to ObligationPanel.clear, which also empties the period table.
        dluhopisPanel.clear();
        cfiCodeField.setEnabled(false);
    }

    /**
     * Loads asynchronously. The field updates run only after dataProc has finished loading, and
     * any code that needs the loaded values must go inside that callback.
     */
    public void refresh() {
        // refresh dat a nastaveni komponent
        log.debug("dataProc = " + dataProc.queryWithParams());
        // Runs with the isin already placed in params by the finder callback.
        dataProc.execute();
        // The runnable reads from dataProc's current row once loading completes. The class and
        // query string appear to label the wait, and the meaning of the trailing false lies in
        // FRunnable's owner.
        dataProc.invokeAfterLoaded(new FRunnable(EditShareIssueFrame.class,
                "Cekani na proceduru " + dataProc.query()) {
            public void run() {
                // Text columns go straight into text fields. Numeric columns use getBigDecimal,
                // getInt or getDouble to match each field's setter.
                nazevField.setText(dataProc.getString("nazev"));
                // Selects the combo row whose nazev column equals the returned PEN_tpcp string,
                // not the row with that index.
                typCombo.setSelectedRow("nazev", dataProc.getString("PEN_tpcp"));
                pocetField.setNumber(dataProc.getBigDecimal("PCS_cp"));
                nominField.setNumber(dataProc.getBigDecimal("nohd"));
                nominExpField.setNumber(dataProc.getInt("exnohd"));
                lotField.setNumber(dataProc.getInt("lot"));
                stavCombo.setSelectedRow(
                        "nazev", dataProc.getString("PEN_status_em"));
                // Emitent
                ec_lotField.setNumber(dataProc.getInt("ec_lot"));
                maxField.setNumber(dataProc.getInt("mxpona"));
                nameField.setText(dataProc.getString("obchodni_jmeno"));
                uliceField.setText(dataProc.getString("ulice"));
                obecField.setText(dataProc.getString("obec"));
                pscField.setText(dataProc.getString("psc"));
                // The country combo is matched on kod_zeme, and store reads kod_zeme back from the
                // same combo.
                zemeField.setSelectedRow(
                        "kod_zeme", dataProc.getString("kod_zeme"));
                // Marketmaker
                objemField.setNumber(dataProc.getInt("objem"));
                stabilField.setNumber(dataProc.getDouble("rozp_st"));
                nestabilField.setNumber(dataProc.getDouble("rozp_mst"));
                // Parametry kotace
                continousToggle.setSelected(dataProc.getInt("FLG_pa"));
                directToggle.setSelected(dataProc.getInt("FLG_prime"));
                freeToggle.setSelected(dataProc.getInt("FLG_bezpre"));
                svytToggle.setSelected(dataProc.getInt("FLG_svyt"));
                kotaceKrokField.setNumber(dataProc.getDouble("AMO_krok"));
                // CFI code
                cfiCodeField.setText(dataProc.getString("cfi_code"));
                // Nastavení komponent panelu dluhopisu
                dluhopisPanel.refresh();
            }
        }, false);
    }
    
    /**
     * Builds a combo whose rows come from dbo.view_pen_rms filtered by the prefix passed in. Each
     * instance runs its own query when it is constructed.
     */
    private class FdbPenComboField extends FdbCheckComboField {

        public FdbPenComboField(String pen) {
            // Nastavení interního procedury fdbcomboboxu
            ((FdbComboBox)component).setToolTipText(pen);
            // The prefix is concatenated into the call text rather than bound, with an empty
            // FioParams since the call has no placeholders.
            EasySProcedure procedure = new EasySProcedure(
                    "dbo.view_pen_rms @prefix="+pen, new FioParams());
            FioColumn column = new FioColumn("popis");
            // Links the displayed popis column to the lookup procedure, pairing the listed source
            // and target columns.
            column.setPickList(procedure,
                    new String[]{"popis", "PEN_pen", "nazev"},
                    new String[]{"nazev", "PEN_pen", "popis"});
            procedure.setColumns(new Column[]{column,
                    new FioColumn("PEN_pen"),
                    new FioColumn("nazev")});
            // Nastavení procedure do comba
            ((FdbComboBox)component).setProcedure(procedure, "popis");
            ((FdbComboBox)component).fillFromDb();
            ((FdbComboBox)component).getProcedure().goToRow("FLG_default", 1,true);
        }
    }

    /**
     * Country combo filled from dbo.view_zeme with FLG_all=1, showing nazev_zeme and carrying
     * ID_zeme and kod_zeme for lookups.
     */
    private class FdbCheckCountryComboField extends FdbCheckComboField {

        /**
         * Runs its lookup query at construction, like FdbPenComboField.
         */
        public FdbCheckCountryComboField() {
            // Nastavení interního procedury fdbcomboboxu
            EasySProcedure procedure = new EasySProcedure(
                    "dbo.view_zeme @FLG_all=1", new FioParams());
            FioColumn column = new FioColumn("nazev_zeme");
            column.setPickList(procedure,
                    new String[]{"nazev_zeme", "ID_zeme", "kod_zeme"},
                    new String[]{"ID_zeme", "nazev_zeme"});
            procedure.setColumns(new Column[]{column,
                    new FioColumn("ID_zeme"),
                    new FioColumn("kod_zeme")});
            // Nastavení procedure do comba
            ((FdbComboBox)component).setProcedure(procedure, "nazev_zeme");
            ((FdbComboBox)component).fillFromDb();
            // A new row is appended after the fill so the setValue below can put the default
            // country, RegistrationFrame.COUNTRY_CZE, into it by ID_zeme.
            procedure.addNewRow();
            ((FdbComboBox)component).setValue("ID_zeme", RegistrationFrame.COUNTRY_CZE);
        }
    }

    /**
     * Copies every field into params first and only then builds the change mask. A value in any
     * field that fails to parse throws FormatException and aborts the whole store, even if that
     * field's check is not set.
     */
    private void store() {
        try {
            // Each checked field adds its own EDIT_ bit below. Since no bit is added twice, adding
            // works like a bitwise OR.
            int change = 0;
            // setParam may throw FormatException, which the catch at the end handles.
            nazevField.setParam(params, "nazev");
            // Combos store their integer value directly and so cannot raise FormatException here.
            params.setInt("PEN_tpcp", typCombo.getIntValue());
            pocetField.setParam(params, "PCS_cp");
            nominField.setParam(params, "nohd");
            nominExpField.setParam(params, "exnohd");
            lotField.setParam(params, "lot");
            params.setInt("PEN_status_em", stavCombo.getIntValue());
            // Emitent
            ec_lotField.setParam(params, "ec_lot");
            maxField.setParam(params, "mxpona");
            nameField.setParam(params, "obchodni_jmeno");
            uliceField.setParam(params, "ulice");
            obecField.setParam(params, "obec");
            pscField.setParam(params, "psc");
            // The country is stored by its kod_zeme value, which is also the column refresh uses
            // to select it.
            params.setString(
                    "kod_zeme", zemeField.getValue("kod_zeme"));
            // DAT_zmena is always written, whether or not any field is checked.
            params.setDate("DAT_zmena", dateField.getDate());
            // Marketmakeři
            objemField.setParam(params, "objem");
            stabilField.setParam(params, "rozp_st");
            nestabilField.setParam(params, "rozp_mst");
            // Parametry kotace
            continousToggle.setParam(params, "FLG_pa");
            directToggle.setParam(params, "FLG_prime");
            freeToggle.setParam(params, "FLG_bezpre");
            svytToggle.setParam(params, "FLG_svyt");
            kotaceKrokField.setParam(params, "AMO_krok");
            cfiCodeField.setParam(params, "cfi_code");
            // Each isChecked test adds the bit for its field. For example, a session with only
            // pscField and kotaceKrokField checked sends 4096 + 2097152 = 2101248.
            if (cfiCodeField.isChecked())
                change += EDIT_CFI_CODE;
            if (nazevField.isChecked())
                change += EDIT_NAZEV;
            if (typCombo.isChecked())
                change += EDIT_TPCP;
            if (pocetField.isChecked())
                change += EDIT_CP;
            if (nominField.isChecked())
                change += EDIT_NOHD;
            if (nominExpField.isChecked())
                change += EDIT_EXNOHD;
            if (lotField.isChecked())
                change += EDIT_LOT;
            if (stavCombo.isChecked())
                change += EDIT_STATUS;
            // Emitent
            if (ec_lotField.isChecked())
                change += EDIT_EC_LOT;
            if (maxField.isChecked())
                change += EDIT_EC_MXPONA;
            if (nameField.isChecked())
                change += EDIT_OBCHOD_JMENO;
            if (uliceField.isChecked())
                change += EDIT_ULICE;
            if (obecField.isChecked())
                change += EDIT_OBEC;
            if (pscField.isChecked())
                change += EDIT_PSC;
            if (zemeField.isChecked())
                change += EDIT_ZEME;
            // Marketmakeři
            if (objemField.isChecked())
                change += EDIT_MM_OBJEM;
            if (stabilField.isChecked())
                change += EDIT_MM_STABIL;
            if (nestabilField.isChecked())
                change += EDIT_MM_NESTABIL;
            // Parametry kotace
            if (continousToggle.isChecked())
                change += EDIT_MM_FLG_PA;
            if (directToggle.isChecked())
                change += EDIT_MM_FLG_PRIME;
            if (freeToggle.isChecked())
                change += EDIT_MM_FLG_BEZPRE;
            if (svytToggle.isChecked())
                change += EDIT_MM_FLG_SVYT;
            if (kotaceKrokField.isChecked())
                change += EDIT_MM_FLG_KOTACE;
            // Změna int změny
            params.setInt("INT_zmena", change);
            // A mask of 0 means no field was checked, so nothing is sent, yet the frame still
            // closes.
            if (change > 0) {
                log.debug("storeProcedure = " +
                        storeProcedure.queryWithParams());
                storeProcedure.execute();
            } else {
                log.debug("change = 0 --> neukladat nic");
            }
            // Reached only when no FormatException occurred, so a bad value leaves the frame open
            // for correction.
            close();
        } catch (FormatException e) {
            err.message(ErrHandler.MES_BAD_PARAM, e);
            log.warn(e.getMessage(), e);
        }
    }

    /**
     * Lays out the main tab on a four-column grid of label, field, label and field, with the
     * emitent block spanning all four columns at the bottom.
     */
    private class BasicPanel extends FioForm {
        public BasicPanel() {
            super(new GridBagLayout());
            // The wider left inset indents the first-column labels.
            Insets leftIns = new Insets(1, 10, 1, 3);
            // Panel emitenta
            FioForm emitentPanel = new FioForm(new GridBagLayout());
            emitentPanel.setBorder(BorderFactory.createTitledBorder(
                    AronFrame.BORDER_BLACK, res.getString("s5041")));
            // The emitent rows advance with r, the row counter shared with this panel's own grid.
            // That is why r is set back to 0 before the main grid starts.
            emitentPanel.add(new FdbLabel(res.getString("s119")),
                    new GridBagConstraints(0, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    inset1, 0, 0));
            // The ipadx of 400 widens the text field, since the cell itself does not fill.
            emitentPanel.add(nameField,
                    new GridBagConstraints(1, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    inset1, 400, 0));
            r++;
            emitentPanel.add(new FdbLabel(res.getString("s5449")),
                    new GridBagConstraints(0, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    inset1, 0, 0));
            emitentPanel.add(obecField,
                    new GridBagConstraints(1, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    inset1, 300, 0));
            r++;
            emitentPanel.add(new FdbLabel(res.getString("s46")),
                    new GridBagConstraints(0, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    inset1, 0, 0));
            emitentPanel.add(uliceField,
                    new GridBagConstraints(1, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    inset1, 300, 0));
            r++;
            emitentPanel.add(new FdbLabel(res.getString("s48")),
                    new GridBagConstraints(0, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    inset1, 0, 0));
            emitentPanel.add(pscField,
                    new GridBagConstraints(1, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    inset1, 80, 0));
            r++;
            emitentPanel.add(new FdbLabel(res.getString("s125")),
                    new GridBagConstraints(0, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    inset1, 0, 0));
            emitentPanel.add(zemeField,
                    new GridBagConstraints(1, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    inset1, 0, 0));
            
            // Horizontalni layout
            r = 0;
            // The first row spans three columns with horizontal weight, so the nazev field takes
            // the width of the whole row. Its 10-pixel bottom inset separates it from the rows
            // below.
            add(new FdbLabel(res.getString("s6998")),
                    new GridBagConstraints(0, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(1, 10, 10, 1), 0, 0));
            add(nazevField, new GridBagConstraints(1, r, 3, 1, 0.1, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    new Insets(1, 3, 10, 3), 0, 0));
            
            r++;
            // This label is a literal, unlike the other labels, which come from res.
            add(new FdbLabel("CFI code"), new GridBagConstraints(0, r, 1, 1,
                    0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                    leftIns, 0, 0));
            add(cfiCodeField, new GridBagConstraints(1, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    inset1, 0, 0));
            r++;
            add(new FdbLabel(res.getString("s5044")),
                    new GridBagConstraints(0, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    leftIns, 0, 0));
            add(typCombo, new GridBagConstraints(1, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    inset1, 0, 0));
            add(new FdbLabel(res.getString("s7002")),
                    new GridBagConstraints(2, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    inset1, 0, 0));
            add(pocetField, new GridBagConstraints(3, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    inset1, 0, 0));
            
            r++;
            add(new FdbLabel(res.getString("s3260")),
                    new GridBagConstraints(0, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    leftIns, 0, 0));
            add(nominField, new GridBagConstraints(1, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    inset1, 150, 0));
            add(new FdbLabel(res.getString("s8000")),
                    new GridBagConstraints(2, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    inset1, 0, 0));
            add(nominExpField, new GridBagConstraints(3, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    inset1, 0, 0));
            
            r++;
            add(new FdbLabel(res.getString("s8016")),
                    new GridBagConstraints(0, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    leftIns, 0, 0));
            add(lotField, new GridBagConstraints(1, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    inset1, 0, 0));
            add(new FdbLabel(res.getString("s8002")),
                    new GridBagConstraints(2, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    inset1, 0, 0));
            add(stavCombo, new GridBagConstraints(3, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    inset1, 0, 0));
            
            r++;
            // The toggles sit in columns 1 and 3 with no labels, because each toggle carries its
            // own text.
            add(continousToggle, new GridBagConstraints(1, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    inset1, 0, 0));
            add(directToggle, new GridBagConstraints(3, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    inset1, 0, 0));
            
            r++;
            add(freeToggle, new GridBagConstraints(1, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    inset1, 0, 0));
            add(svytToggle, new GridBagConstraints(3, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    inset1, 0, 0));
            
            r++;
            add(new FdbLabel(res.getString("s396")),
                    new GridBagConstraints(0, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    leftIns, 0, 0));
            add(kotaceKrokField, new GridBagConstraints(1, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    inset1, 0, 0));
            add(new FdbLabel(res.getString("s4267")),
                    new GridBagConstraints(2, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    inset1, 0, 0));
            add(dateField, new GridBagConstraints(3, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    inset1, 0, 0));
            
            r++;
            // Placed last, spanning all four columns, and it uses the frame's insets rather than
            // inset1.
            add(emitentPanel, new GridBagConstraints(0, r, 4, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    insets, 0, 0));
        }
    }


    /**
     * Tab with the two fields ec_lot and mxpona. Their values are loaded and stored by the frame,
     * not by this panel.
     */
    private class EasyClickPanel extends FioForm {
        public EasyClickPanel() {
            super(new GridBagLayout());
            // Kursovy listek
            r = 0;
            // r is reset to 0 first so that the rows start at the top of this panel's grid.
            add(new FdbLabel(res.getString("s8016")),
                    new GridBagConstraints(0, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    insets, 0, 0));
            add(ec_lotField, new GridBagConstraints(1, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    insets, 100, 0));
            r++;
            add(new FdbLabel(res.getString("s8017")),
                    new GridBagConstraints(0, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    insets, 0, 0));
            add(maxField, new GridBagConstraints(1, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    insets, 100, 0));
        }
    }

    /**
     * Tab with the objem, rozp_st and rozp_mst fields. The frame's refresh and store read and
     * write them.
     */
    private class MarketMakerPan extends FioForm {
        public MarketMakerPan() {
            super(new GridBagLayout());
            // Marketmaker
            r = 0;
            add(new FdbLabel(res.getString("s8022")),
                    new GridBagConstraints(0, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    inset1, 0, 0));
            add(objemField, new GridBagConstraints(1, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    inset1, 100, 0));
            r++;
            add(new FdbLabel(res.getString("s8023")),
                    new GridBagConstraints(0, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    inset1, 0, 0));
            add(stabilField, new GridBagConstraints(1, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    inset1, 0, 0));
            r++;
            add(new FdbLabel(res.getString("s8024")),
                    new GridBagConstraints(0, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    inset1, 0, 0));
            add(nestabilField, new GridBagConstraints(1, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    inset1, 0, 0));
        }
    }

    /**
     * Manages the periods for the current isin. It has its own table, input fields and procedures,
     * but binds them to the frame's params, so isin and the period columns come from the same
     * object as the main store.
     */
    private class ObligationPanel extends FioForm {
        /**
         * Creates a new period from the input fields of this panel.
         */
        private EasySProcedure storeObligationProc = new EasySProcedure();
        /**
         * Feeds vynosTable. Because it is bound to the frame params, it always lists the periods
         * of the currently selected isin.
         */
        private EasySProcedure tableProc = new EasySProcedure();
        /**
         * The string and the 3 are passed through to FdbTable as they are.
         */
        private FdbTable vynosTable = new FdbTable(
                "easysys_emise_yield_interval", tableProc, 3);
        /**
         * The three combos are given the prefixes DAL, DZR and DZZ. store reads each with
         * getSelectedPen.
         */
        private EasysysComboBox daysCombo = new EasysysComboBox("DAL");
        private EasysysComboBox orderRoundCombo = new EasysysComboBox("DZR");
        private EasysysComboBox wayRoundCombo = new EasysysComboBox("DZZ");
        private FdbDateField fromField = new FdbDateField();
        private FdbDateField toField = new FdbDateField();
        private FdbDateField kuponField = new FdbDateField();
        private FdbNumberField vynosField = new FdbNumberField();
        private FdbNumberField nominalValueField = new FdbNumberField();
        private FdbDateField dateObligationField = new FdbDateField();

        /**
         * Sets up the table procedure, the button column and the create procedure before laying
         * out the input fields, the plus button and the table.
         */
        public ObligationPanel() {
            super(new GridBagLayout());
            // Layout
            r = 0;
            // Binds :isin to the frame params, so refresh must run after the finder has set the
            // isin.
            tableProc.setProcedure(
                    "dbo.em_out_next_vynos_obdobi @isin=:isin",
                    EditShareIssueFrame.this.params);
            // Extra display column that holds the per-row button rather than data from the
            // procedure.
            FioColumn zColumn = new FioColumn("z");
            // A click opens the change dialog with a clone of tableProc's current row, so the
            // dialog's edits do not write into the table row itself.
            new FioButtonRenderer(
                    vynosTable, "Z") {
                        public void click(MouseEvent me) {
                            ObligationChangeDialog.showDialog(
                                    ObligationPanel.this,
                                    ObligationPanel.this.tableProc.cloneRow());
                        }
            }.setToColumn(zColumn);
            // zColumn is declared after the data columns, so the button appears last in each row.
            tableProc.setColumns(new Column[] {
                new FioColumn("DAT_vynos_od", 13, fDate,
                        res.getString("s3100")),
                new FioColumn("DAT_vynos_do", 13, fDate,
                        res.getString("s3101")),
                new FioColumn("DAT_EX_kupon", 13, fDate),
                new FioColumn("vynos", 7, fdf, res.getString("s3677")),
                zColumn,
            });
            // isin is fetched but hidden. It must stay among the columns because
            // ObligationChangeDialog.setData reads isin from the cloned row.
            tableProc.setHiddenColumns(new Column[] {
                new FioColumn("isin", 16, res.getString("s378"))});
            FdbButton plusButton = new FdbButton(res.getString("s1236"),
                    null, "com/tordara/pictures/plus.png");
            // Inside this inner class, store() resolves to ObligationPanel.store, which creates a
            // period, not to the frame-level store.
            plusButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    store();
                }
            });
            // Every placeholder binds to the frame params, which ObligationPanel.store fills just
            // before execute. DAT_zmena is the same column the frame-level store writes from its
            // own date field, so whichever store runs last decides its value.
            storeObligationProc.setProcedure(
                    "dbo.em_zaloz_vynos_obdobi "+
                    "@isin=:isin,"+
                    "@PEN_alg_pcv=:PEN_alg_pcv,"+
                    "@PEN_zaokr_rad=:PEN_zaokr_rad,"+
                    "@PEN_zaokr_zpusob=:PEN_zaokr_zpusob,"+
                    "@DAT_vynos_od=:DAT_vynos_od,"+
                    "@DAT_vynos_do=:DAT_vynos_do,"+
                    "@DAT_EX_kupon=:DAT_EX_kupon,"+
                    "@vynos=:vynos,"+
                    "@jhod=:jhod,"+
                    "@DAT_zmena=:DAT_zmena", EditShareIssueFrame.this.params);
            /** Vyplneni data komponent - vynosu */
            add(new FdbLabel(res.getString("s8147")), new GridBagConstraints(
                    0, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(5, 3, 1, 3), 0, 0));
            // Columns 1 to 2 are spanned so the combo can be wider than a single cell.
            add(daysCombo, new GridBagConstraints(1, r, 2, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(5, 3, 1, 3), 0, 0));

            r++;
            add(new FdbLabel(res.getString("s8148")),
                    new GridBagConstraints(0, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    inset1, 0, 0));
            add(orderRoundCombo, new GridBagConstraints(1, r, 2, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    inset1, 0, 0));
            add(new FdbLabel(res.getString("s4353")),
                    new GridBagConstraints(2, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    inset1, 0, 0));
            add(wayRoundCombo, new GridBagConstraints(3, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    inset1, 0, 0));

            r++;
            add(new FdbLabel(res.getString("s3149")),
                    new GridBagConstraints(0, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    inset1, 0, 0));
            add(fromField, new GridBagConstraints(1, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    inset1, 50, 0));
            add(new FdbLabel(res.getString("s17")),
                    new GridBagConstraints(2, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    inset1, 0, 0));
            add(toField, new GridBagConstraints(3, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    inset1, 50, 0));

            r++;
            add(new FdbLabel(res.getString("s8151")),
                    new GridBagConstraints(0, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    inset1, 0, 0));
            add(nominalValueField, new GridBagConstraints(1, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    inset1, 0, 0));
            add(new FdbLabel(res.getString("s3661")),
                    new GridBagConstraints(2, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    inset1, 0, 0));
            add(vynosField, new GridBagConstraints(3, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    inset1, 0, 0));

            r++;
            add(new FdbLabel(res.getString("s8150")),
                    new GridBagConstraints(0, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    inset1, 0, 0));
            add(kuponField, new GridBagConstraints(1, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    inset1, 0, 0));
            add(new FdbLabel(res.getString("s4267")),
                    new GridBagConstraints(2, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    inset1, 0, 0));
            add(dateObligationField,
                    new GridBagConstraints(3, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    inset1, 0, 0));

            r++;
            add(plusButton, new GridBagConstraints(3, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.EAST, GridBagConstraints.NONE,
                    inset1, 0, 0));

            r++;
            // The table spans the four columns and takes both weights, so it absorbs the extra
            // space in this tab.
            add(new FdbScrollPane(vynosTable), new GridBagConstraints(0, r, 4, 1,
                    0.1, 0.1, GridBagConstraints.WEST,
                    GridBagConstraints.BOTH, inset1, 0, 0));
        }

        /**
         * Re-queries the period list for the isin now in params. The frame's refresh, this panel's
         * store and the change dialog all call it.
         */
        public void refresh() {
            vynosTable.fillFromDb();
        }

        /**
         * Clears the panel's own components first, then removes the rows left over from the
         * previous isin.
         */
        public void clear() {
            super.clear();
            vynosTable.deleteAllRows();
        }

        /**
         * The numbers and combo codes are written outside the try because they cannot raise
         * FormatException. Only the four dates can.
         */
        private void store() {
            // vynos and jhod share the frame params with any values a previous main store left
            // there, and this store overwrites them.
            EditShareIssueFrame.this.params.setDouble("vynos", vynosField.getNumber());
            EditShareIssueFrame.this.params.setDouble("jhod", nominalValueField.getNumber());
            EditShareIssueFrame.this.params.setInt("PEN_alg_pcv", daysCombo.getSelectedPen());
            EditShareIssueFrame.this.params.setInt("PEN_zaokr_rad", orderRoundCombo.getSelectedPen());
            EditShareIssueFrame.this.params.setInt("PEN_zaokr_zpusob", wayRoundCombo.getSelectedPen());
            try {
                // DAT_zmena is set from this panel's own date field and overwrites the value the
                // frame-level store put there.
                dateObligationField.setParam(EditShareIssueFrame.this.params, "DAT_zmena");
                fromField.setParam(EditShareIssueFrame.this.params, "DAT_vynos_od");
                toField.setParam(EditShareIssueFrame.this.params, "DAT_vynos_do");
                kuponField.setParam(EditShareIssueFrame.this.params, "DAT_EX_kupon");
                // Runs only when all four dates parsed. A bad date skips the insert and shows the
                // bad-date message.
                storeObligationProc.execute(true);
            } catch (FormatException e) {
                err.message(ErrHandler.MES_BAD_DATE, e);
            }
            // Runs even after a date error, so the table always shows what is currently stored.
            refresh();
        }
    }

    /**
     * Edits the vynos of one existing period. It keeps its own params and storeProc separate from
     * the frame's.
     */
    private static class ObligationChangeDialog extends EasySDialog {
        /**
         * Created on the first showDialog call and then reused.
         */
        private static ObligationChangeDialog inst = null;
        /**
         * Set only when the dialog is first created. Later showDialog calls pass a parent that is
         * not stored.
         */
        private ObligationPanel parent;
        private FdbNumberField vynosField = new FdbNumberField();
        private FdbDateField dateField = new FdbDateField();

        /**
         * Builds its own params with the period key (isin and DAT_vynos_od) plus the new vynos and
         * DAT_zmena, and binds dbo.em_zmen_vynos_obdobi to them.
         */
        private ObligationChangeDialog(ObligationPanel parent) {
            super(res.getString("s8044"), 400, 200, true);
            this.parent = parent;
            // These params belong to the dialog, not to the frame, so the frame's own isin and
            // vynos are left untouched.
            params.setColumns(new Column[] {
                new FioColumn("isin"),
                new FioColumn("DAT_vynos_od"),
                new FioColumn("vynos", 7),
                new FioColumn("DAT_zmena"),
            });
            // isin and DAT_vynos_od identify which period is changed. They come only from setData,
            // not from fields the user can edit.
            storeProc.setProcedure("dbo.em_zmen_vynos_obdobi "+
                    "@isin=:isin,"+
                    "@DAT_vynos_od=:DAT_vynos_od,"+
                    "@vynos=:vynos,"+
                    "@DAT_zmena=:DAT_zmena", params);
            pane.add(new FdbLabel(res.getString("s3661")),
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    insets, 0, 0));
            pane.add(vynosField, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    insets, 50, 0));
            pane.add(new FdbLabel(res.getString("s4267")),
                    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    insets, 0, 0));
            pane.add(dateField, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    insets, 50, 0));

            // OK runs the dialog's own store, which closes the dialog only after a successful date
            // parse.
            okButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    store();
                }
            });
        }

        /**
         * Loads the given row into the reused dialog each time before showing it.
         */
        public static void showDialog(ObligationPanel parent, ReadWriteRow data) {
            if (inst == null)
                inst = new ObligationChangeDialog(parent);
            // setData must run before setVisible so that the key and title match the row that was
            // clicked.
            inst.setData(data);
            inst.setVisible(true);
        }

        /**
         * Copies the row's key into params and preloads its current vynos. The row must contain
         * isin, which is why the table keeps that column hidden.
         */
        private void setData(ReadWriteRow data) {
            // The key is copied from the row, so a row missing isin or DAT_vynos_od updates
            // nothing meaningful.
            params.setString("isin", data.getString("isin"));
            params.setDate("DAT_vynos_od", data.getDate("DAT_vynos_od"));
            vynosField.setNumber(data.getDouble("vynos"));
            // The title shows the isin and the period start formatted by FDate, for example
            // "<title>: <isin> / <date>".
            setTitle(res.getString("s8044") + ": " +
                    data.getString("isin") + " / " +
                    FDate.getStringDate(data.getDate("DAT_vynos_od")));
        }

        /**
         * Writes vynos, then parses the date. Only a successful parse leads to the update, the
         * table reload and the close.
         */
        private void store() {
            params.setDouble("vynos", vynosField.getNumber());
            try {
                // On a bad date the message is shown and the method returns, leaving the dialog
                // open and nothing stored.
                dateField.setParam(params, "DAT_zmena");
            } catch (FormatException e) {
                err.message(ErrHandler.MES_BAD_DATE, e);
                return;
            }
            // Unlike the frame-level store, this executes on every OK, with no change mask.
            storeProc.execute(true);
            // Reloads the parent's table so that it shows the updated vynos.
            parent.refresh();
            close();
        }
    }
}
