/*
 * Builds a generic internal window whose parameter inputs and result table are both driven by
 * database metadata keyed by an exec id. At construction a parameter-description procedure returns
 * one row per input. Each row becomes a Swing component named prm1, prm2 and so on, laid out on
 * the top panel. On refresh or export, setParams reads those components back into the shared
 * params object that feeds the main query. Refresh runs that query on a SwingWorker; when it
 * finishes, result columns get formatters and clickable renderers, and columns listed by a
 * per-exec button procedure get buttons. Windows are cached one per exec id in a static list, and
 * a static title list supplies names, system and flags. A button cell either opens another such
 * window with one parameter preset, or runs an action procedure with values taken from the current
 * row.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.borland.dx.text.VariantFormatter;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDateFormatter;
import com.tordara.dbtools.FioDoubleFormatter;
import com.tordara.dbtools.FioIdNumberFormater;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioPenCache;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.creditBank.account.AccountDzFrame;
import com.tordara.forms.creditBank.cards.CCardDetailFrame;
import com.tordara.forms.creditBank.client.ClientDzFrame;
import com.tordara.forms.nus.swing.FisFirm;
import com.tordara.forms.switcher.SignpostEditDialog;
import com.tordara.swing.AccDzFinder;
import com.tordara.swing.BondFinder;
import com.tordara.swing.ClientDzFinder;
import com.tordara.swing.ClientFinder;
import com.tordara.swing.CrmFinder;
import com.tordara.swing.FInternalFrame;
import com.tordara.swing.Finder;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.Person2CommonFinder;
import com.tordara.swing.PersonFinder;
import com.tordara.swing.ProblemFinder;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbComboField;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbInstructionField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTextArea;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.dbSwing.FdbToggleButton;
import com.tordara.swing.dbSwing.TwoComboBox;
import com.tordara.swing.renderer.FioButLabRenderer;
import com.tordara.swing.renderer.FioRenderer;
import com.tordara.swing.renderer.FioStandardRenderer;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.CsvExporter;
import com.tordara.util.FDate;
import com.tordara.util.FFormatter;
import com.tordara.util.FStringBuilder;
import com.tordara.util.FileUtils;
import com.tordara.util.FormatException;
import com.tordara.util.SwingUtils;
import com.tordara.util.User;
import com.tordara.util.Utils;
import com.tordara.util.log.ErrHandler;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.SwingWorker;
import javax.swing.table.TableCellRenderer;

/**
 * Frame pro univerzalni exekuci<br>
 * Komponenty na hornim panelu se generuji podle parametru z aron_superexec_param
 */
public class UniversalFrame extends FioInternalFrame {

    private static final boolean DEBUG = false;
    /**
     * Worker of the latest refresh; each refresh replaces it with a new instance.
     */
    private BackgroundTask task;
    /**
     * Key into the superexec metadata, bound as :ID_exec in every per-instance query, and the key
     * getInstance uses to find a cached window.
     */
    long idExec;
    /**
     * Filled by getInstance from the FUN_exec column of the title list and returned by
     * getProcedureName.
     */
    String procName;
    /**
     * Columns of the last opened result set, captured in setColumns.
     */
    private Column[] cols;
    //seznam otevrenych UF, pro kazde idExec jen jeden
    private static Vector<UniversalFrame> univForms = new Vector<UniversalFrame>();
    /**
     * Static list shared by getTitle, isDz, getServer and getInstance. Its columns are declared by
     * whichever of the first three runs while it has not yet been executed.
     */
    private static FioProcedure titlesProcedure = FioProcedureManager.get().newFioProcedure(
            "fioowner.aron_superexec_list @seskey=:seskey", new FioParams());
    /**
     * Lists the result columns that get buttons. setColumn walks its rows in order, using
     * buttonsItem as the cursor.
     */
    private FioProcedure buttonProcedure = FioProcedureManager.get().newFioProcedure();
    /**
     * Lists which result columns feed a clicked button. It is re-run on every click after
     * S50_colname_button has been set in the shared params.
     */
    private FioProcedure paramsProklikProcedure = FioProcedureManager.get().newFioProcedure();
    /**
     * Its SQL text and parameters are rebuilt from paramsProklikProcedure on every action-button
     * click.
     */
    private FioProcedure actionProcedure = FioProcedureManager.get().newFioProcedure();
    //formattery
    private static FioDateFormatter fTime = new FioDateFormatter(false, 6);//datum a cas
    /**
     * Zero-decimal formatter for result columns prefixed ID, VID, UID or SID.
     */
    private static FioDoubleFormatter fdf0f = new FioDoubleFormatter(0, false);
    /**
     * One pixel of left and right padding, used for every cell added to the top panel.
     */
    private Insets ins0 = new Insets(0, 1, 0, 1);
    /**
     * Index of the next buttonProcedure row to match against a result column. setColumns resets it
     * to 0, and setColumn increments it only when the current column matches.
     */
    private int buttonsItem;
    /**
     * Created in addComponents, so it stays null when the window was built with an idExec of zero
     * or less.
     */
    private FdbButton showButton;
    private FdbButton exportButton = new FdbButton(
            res.getString("s1504"),
            res.getString("s9148"),
            "com/tordara/pictures/export.png");
    /**
     * Button column name read last in setColumn; the click renderers capture their own copy.
     */
    private String colname;
    /**
     * Value that setParams writes into prm<rankParam> when parent is above zero; set by
     * getInstance on every call.
     */
    private String param;
    /**
     * Exec id of the window that requested this one, or 0. Only a value above zero makes setParams
     * override a parameter.
     */
    private long parent;
    /**
     * Number N of the prmN slot that receives param.
     */
    private int rankParam;
    /**
     * Maps each input component to the raw s50_typ string from the database, before
     * createComponent rewrites aliases. setParams uses it to tell UID_osoba from UID_klient
     * finders.
     */
    private Map<Component, String> compType;
    /**
     * When true, the show button gets a different icon and text, and the window info labels the
     * window differently.
     */
    private boolean onlyExec = false;
    /**
     * Copied from FLG_dz of the title list in getInstance; read only by getWindowInfo here.
     */
    private boolean dz;
    /**
     * True when the title list reports the system FIS for this id. It makes a PEN_FIR input a
     * fixed label whose value comes from FisFirm.
     */
    private boolean fis;
    /**
     * Set by setParams when a date field cannot be formatted. refresh and exportToCsv stop when it
     * is true.
     */
    private boolean paramsError;
    /**
     * Static parameters, so concurrent callers of getOnlyExecFromDb share one set of values.
     */
    private static FioParams infoParams = new FioParams(
            new Column[]{
                new FioColumn("seskey"),
                new FioColumn("ID_superexec"),
                new FioColumn("PEN_typ"),
                new FioColumn("system")
            });
    /**
     * Static lookup used only by getOnlyExecFromDb; it filters the superexec list by id and
     * PEN_typ.
     */
    private static FioProcedure infoProc =
            FioProcedureManager.get().newFioProcedure(
            "fioowner.aron_superexec_list @seskey=:seskey,@ID_superexec=:ID_superexec,@PEN_typ=:PEN_typ,@system=:system", infoParams);

    /**
     * Zjisti z db, zda se jedna pouze o prikaz (PEN_typ 2)
     *
     * @param idExec
     * @return
     */
    private static boolean getOnlyExecFromDb(long idExec) {
        // The parameters are static and reused, so values left by an earlier call are cleared
        // before the two filters are set.
        infoParams.setAllToNull();
        infoParams.setLong("ID_superexec", idExec);//id karty ze superexec
        // The id is treated as command-only only if the filtered list returns exactly one row.
        // Zero rows, more than one row, or a failed execution all yield false.
        infoParams.setInt("PEN_typ", 2);//zda se nejedna o bezny editacni formular
        infoProc.execute();
        // Blocks until the dataset is open, so the row count checked next reflects this query.
        infoProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
        if (infoProc.wasExecutedCorrectly() && infoProc.rowCount() == 1) {
            return true;
        }
        return false;
    }

    /**
     * @param idExec - id exec z tabulky aron superexec
     * @param onlyExec - pokud true, jedna se pouze o prikaz (tlacitko spusteni misto zobrazeni)
     */
    private UniversalFrame(long idExec, boolean onlyExec) {
        // The constructor calls getTitle before any field is set. This also loads the static title
        // list on first use, which getInstance relies on right after construction. The table name
        // is the title plus _TABLE.
        super(getTitle(idExec), getTitle(idExec) + "_TABLE");
        this.idExec = idExec;
        this.onlyExec = onlyExec; //zda se jedna pouze o prikaz a nikoliv klasicky formular
        // Marks this window as not a startup frame.
        this.isStartupFrame = false;
        // Fixes twelve parameter slots. addComponents names inputs prm1, prm2 and so on in row
        // order, so each input's value lands in the column of the same name. S50_colname_button
        // and par share this object with the other queries.
        params.setColumns(new Column[]{
                    new FioColumn("ID_exec", 5),
                    new FioColumn("prm1"),
                    new FioColumn("prm2"),
                    new FioColumn("prm3"),
                    new FioColumn("prm4"),
                    new FioColumn("prm5"),
                    new FioColumn("prm6"),
                    new FioColumn("prm7"),
                    new FioColumn("prm8"),
                    new FioColumn("prm9"),
                    new FioColumn("prm10"),
                    new FioColumn("prm11"),
                    new FioColumn("prm12"),
                    new FioColumn("S50_colname_button"),
                    new FioColumn("par")
                }); //prm1 az prm12
        // Bound as :ID_exec by the main, button, parameter and click-parameter queries alike.
        params.setLong("ID_exec", idExec);
        //procedura
        procedure.setProcedure("fioowner.aron_superexec " +
                "@seskey=:seskey, @FLG_debug=0, " +
                "@ID_superexec=:ID_exec," +
                "@prm1=:prm1, @prm2=:prm2, @prm3=:prm3, @prm4=:prm4, " +
                "@prm5=:prm5, @prm6=:prm6, @prm7=:prm7, @prm8=:prm8," +
                "@prm9=:prm9, @prm10=:prm10, @prm11=:prm11, @prm12=:prm12", params);
        // Adds the session key column to the main procedure.
        procedure.addColumn(FioColumn.getSeskey());
        //procedura s tlacitky
        buttonProcedure.setProcedure("fioowner.aron_superexec_akce_list " +
                "@seskey=:seskey," +
                "@ID_superexec=:ID_exec", params);
        // Uses the same params object, so a click only has to set S50_colname_button before
        // executing it.
        paramsProklikProcedure.setProcedure("fioowner.aron_superexec_akce_param " +
                "@seskey=:seskey," +
                "@ID_superexec=:ID_exec," +
                "@S50_colname_button=:S50_colname_button", params);
        // getServer returns an empty string for negative ids and ??? for unknown ids, so fis is
        // false in both cases.
        fis = getServer(idExec).equals("FIS");
        // Zero means a window with no preset exec. No inputs, show button or layout are built, and
        // only the export listener below is attached.
        if (idExec > 0) {//pokud Universal Frame spuštěn s přednastaveným ID, tj. nikoliv "Nový U Frame"
            addComponents();
        }
        //export do csv
        exportButton.addActionListener(new ActionListener() {

            // Export runs on the event thread. It first reads the inputs into params, like refresh
            // does.
            @Override
            public void actionPerformed(ActionEvent e) {
                log.info("(exportButton)");
                exportToCsv();
            }
        });
    }

    /**
     * Reads one metadata row per input and lays the inputs out with a GridBagLayout. Compact
     * label-and-field pairs fill rows from 0 upward, six cells wide. Finders and text areas take
     * full-width rows starting at row 3. The show and export buttons go last.
     */
    private void addComponents() {
        //vytvorit komponenty na hlavni panel
        FioProcedure paramsProcedure = FioProcedureManager.get().newFioProcedure(
                "fioowner.aron_superexec_param " +
                "@seskey=:seskey," +
                "@ID_superexec=:ID_exec",
                params);
        // Runs the parameter list with the freshly bound ID_exec from the constructor.
        paramsProcedure.execute();
        Component comp;
        int row = 0;
        int column = 0;
        // Full-width rows start at grid row 3, below the compact rows that begin at row 0.
        int allRow = 3;//radka po cele sirce
        compType = new HashMap<Component, String>();
        // Row count of the parameter list; zero rows produce no inputs, and the buttons take the
        // empty-panel position.
        int n = paramsProcedure.rowCount();
        for (int compNum = 0; compNum < n; compNum++) {
            // Each row yields one input, named by its position: for example, the third row becomes
            // prm3.
            paramsProcedure.goToRow(compNum);
            String typ = paramsProcedure.getString("s50_typ");
            // FLG_dz equal to 1 makes PEN_ types load their z-prefixed variant in createComponent.
            comp = createComponent(typ, paramsProcedure.getInt("FLG_dz") == 1);
            comp.setName("prm" + (compNum + 1));
            // Records the raw type, for example UID_osoba, because both UID types build the same
            // finder class.
            compType.put(comp, typ);
            //DO PROCEDERA U KOMBOBOXU PŘIDÁM ŘÁDEK S PRÁZDNÝM ZÁZNAMEM
            if (comp instanceof FdbComboBox) {
                ((FdbComboBox) comp).getProcedure().addNextRow();
                ((FdbComboBox) comp).getProcedure().goToEnd();
            } else if (comp instanceof FdbComboField) {
                ((FdbComboField) comp).getProcedure().addNextRow();
                ((FdbComboField) comp).getProcedure().goToEnd();
            }

            // Wraps to the next compact row once six cells are used. For example, three
            // label-and-field pairs bring column to 6, so the fourth pair starts at row 1, column
            // 0. A button taking cells 4 and 5 also ends at 6.
            if (column > 5) { //kvuli sirce pouzivam 6 elementu
                // domluva se, ze button bude mit sirku stejnou jako 2 pole(label+icko)
                column = 0;
                row++;
            }
            // Buttons such as toggles take their caption from S50_nazev and span two cells,
            // matching the width of a label plus a field.
            if (comp instanceof AbstractButton) {
                ((AbstractButton) comp).setText(paramsProcedure.getString("S50_nazev"));
                topPanel.add(comp, new GridBagConstraints(column, row, 2, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 0, 0));
                column += 2;
            } else if (comp instanceof Finder) {
                String label = paramsProcedure.getString("S50_nazev");
                // A null name, or one of the two listed names, puts the finder alone across eight
                // cells from column 0. Otherwise a label takes column 0 and the finder spans seven
                // cells from column 1.
                if (label == null || label.equals("ID_cenina") || label.equals("ID_klient_ucet")) {
                    label = null;
                    //nebudu davat popisek sloupce,uz je v combu
                } else {
                    // Underscores in the caption become spaces; for example, Datum_od is shown as
                    // Datum od.
                    topPanel.add(new FdbLabel(label.replace('_', ' ')), new GridBagConstraints(0, allRow, 1, 1, 0.0, 0.0,
                            GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
                }
                topPanel.add(comp, new GridBagConstraints(label == null ? 0 : 1, allRow, label == null ? 8 : 7, 1, 0.1, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 0, 0));
                // Each finder consumes one full-width row.
                allRow++;
            } else if (comp instanceof FdbScrollPane) {
                //textarea pres celou sirku pod popiskem
                topPanel.add(new FdbLabel(
                        paramsProcedure.getString("S50_nazev").replace('_', ' ')), new GridBagConstraints(0, allRow, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
                // The label takes its own row; the text area goes on the next row, spanning nine
                // cells.
                allRow++;
                // The weights of 0.1 in both directions and BOTH fill let the text area grow with
                // the window.
                topPanel.add(comp, new GridBagConstraints(0, allRow, 9, 1, 0.1, 0.1,
                        GridBagConstraints.WEST, GridBagConstraints.BOTH, ins0, 0, 0));
                // Advances past the text area row, so the next full-width input goes below it.
                allRow++;
            } else {
                // Compact inputs take one label cell and one field cell on the current compact
                // row.
                topPanel.add(new FdbLabel(paramsProcedure.getString("S50_nazev").replace('_', ' ')),
                        new GridBagConstraints(column, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
                column++;
                // Date and combo inputs keep their own width. Other fields stretch horizontally
                // and get 60 pixels of internal width padding.
                int fill = ((comp instanceof FdbDateField) || (comp instanceof FdbComboBox) || (comp instanceof FdbComboField))
                        ? GridBagConstraints.NONE : GridBagConstraints.HORIZONTAL;
                topPanel.add(comp, new GridBagConstraints(column, row, 1, 1,
                        fill == GridBagConstraints.NONE ? 0 : 0.1, 0, GridBagConstraints.WEST,
                        fill, ins0, fill == GridBagConstraints.NONE ? 0 : 60, 0));
                column++;
            }
        }
        //tlacitka zobrazit a export
        showButton = FdbButton.createShowButton(this);
        // A command-only window shows a different icon and a resource text on the same button.
        if (onlyExec) {
            showButton.setIcon("com/tordara/pictures/exclam.png");
            showButton.setText(res.getString("s7649"));
        }
        // Both counters are zero only when no compact input was placed. The buttons then sit at
        // row 3, columns 8 and 9, next to the first full-width row. Otherwise they sit at row 0,
        // columns 6 and 7, right of the first compact row.
        if (row == 0 && column == 0) {
            topPanel.add(showButton, new GridBagConstraints(8, 3, 1, 1, 0.00, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 40, 0));
            topPanel.add(exportButton, new GridBagConstraints(9, 3, 1, 1, 0.00, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
        } else {
            topPanel.add(showButton, new GridBagConstraints(6, 0, 1, 1, 0.00, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 40, 0));
            topPanel.add(exportButton, new GridBagConstraints(7, 0, 1, 1, 0.00, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
        }
    }

    /** na zaklade typu vytvori odpovidajici komponentu
     */
    private Component createComponent(String dbType, boolean dz) {

        //dbtypy, ktere odpovidaji jinym
        if (dbType.equals("USER")) {
            // Alias types are first rewritten into the generic forms handled below. For example,
            // ICO becomes S10 and therefore ends up as a ten-column text field.
            dbType = "S50";
        } else if (dbType.equals("ISIN")) {
            dbType = "S12";
        } else if (dbType.equals("OSID")) {
            dbType = "S20";
        } else if (dbType.equals("ICO")) {
            dbType = "S10";
        } else if (dbType.equals("EMAIL")) {
            dbType = "S50";
        } else if (dbType.equals("PSC")) {
            dbType = "S5";
        } else if (dbType.equals("PSC_LONG")) {
            dbType = "S10";
        } else if (dbType.equals("RMS")) {
            dbType = "S9";
        } else if (dbType.equals("RMS_CIOCLI")) {
            dbType = "S17";
        } else if (dbType.equals("TEL_CISLO")) {
            dbType = "S20";
        } else if (dbType.startsWith("BAN")) {
            // Any type prefixed BAN becomes S50, and any type prefixed datum is treated as a plain
            // date.
            dbType = "S50";
        } else if (dbType.startsWith("datum")) {
            dbType = "DAT";
        }

        //jednotlive typy
        if (dbType.equals("ID_mena")) {
            // Currency, currency-DZ and country combos come from the shared cache rather than
            // being built here.
            return FioPenCache.getMenaCombo();
        } else if (dbType.equals("UID_cenina")) {
            return FioPenCache.getMenaDzCombo();
        } else if (dbType.equals("PEN_zeme")) {
            return FioPenCache.getZemeCombo();
        } else if (dbType.equals("ID_klient_ucet")) {
            return new ClientFinder(1, null);
        } else if (dbType.equals("ID_osoba")) {
            return new PersonFinder(1, null);
        } else if (dbType.equals("ID_osoba_mm")) {
            return new Person2CommonFinder(1, null);
        } else if (dbType.equals("UID_osoba")) {
            // UID_osoba and UID_klient build the same finder. setParams later reads a person or a
            // client id from it depending on the type stored in compType.
            return new ClientDzFinder(1, null, SnoopyClientDz.HL_OSOBA);
        } else if (dbType.equals("UID_klient")) {
            return new ClientDzFinder(1, null, SnoopyClientDz.HL_OSOBA);
        } else if (dbType.equals("ID_crm")) {
            return new CrmFinder(1, null);
        } else if (dbType.equals("ID_problem")) {
            return new ProblemFinder(1, null);
        } else if (dbType.equals("ID_cenina")) {
            return new BondFinder(1, null);
        } else if (dbType.equals("ID_pokyn")) {
            return new FdbInstructionField(true);
        } else if (dbType.equals("DAT")) {
            // DAT gets a date-only field. DTM gets a field built with the same 6 argument that the
            // shared time formatter receives.
            return new FdbDateField(true);
        } else if (dbType.equals("DTM")) {
            return new FdbDateField(null, 6, false);
        } else if (dbType.equals("FLG")) {
            // Flags become toggle buttons, which setParams turns into an int string.
            return new FdbToggleButton();
        } else if (dbType.equals("ID_pobocka")) {
            // Branch combo field bound to the ID_pobocka_fio column, which setParams reads back
            // through getIdOrNull.
            return new FdbComboField(FioPenCache.getPobockaCombo(false), "ID_pobocka_fio", 40, null);
        } else if (dbType.equals("VID_konto")) {
            return new AccDzFinder(1, null);
        } else if (dbType.startsWith("AMO")) {
            // A digit after AMO is passed as the second constructor argument. For example, AMO2
            // passes 2, while AMOX or a bare AMO falls back to the one-argument form.
            if (dbType.length() > 3) {
                try {
                    char c = dbType.charAt(3);
                    if (Character.isDigit(c)) {
                        return new FdbNumberField(true, Character.getNumericValue(c));
                    }
                } catch (Exception e) {
                    err.message("Nepovedlo se zjistit pocet dm", e);
                }
            }
            return new FdbNumberField(true);
        } else if (dbType.equals("LONG")
                || dbType.equals("DIN")
                || dbType.equals("SMER")
                || dbType.equals("ID")) {
            // Plain numeric types share one number field setup.
            return new FdbNumberField(2, true);
        } else if (dbType.startsWith("SCP")) {
            return new FdbNumberField(2, 1, 0, true);
        } else if (dbType.startsWith("PEN_")) {
            // Strips the PEN_ prefix. For example, PEN_FIR gives FIR, or zFIR when the DZ flag is
            // set.
            String pen = dbType.substring(4);
            if (dz) {
                pen = "z" + pen;
            }
            FdbComboField comp = new FdbComboField(pen, true);
            SwingUtils.setSize(comp, 250, 20);
            // In FIS mode an exact FIR is replaced by a label showing the firm from FisFirm, and
            // the combo built above is dropped. A DZ-prefixed zFIR still gets the combo.
            if (fis) {
                if (pen.equals("FIR")) {//pripad, ze se jedna pracovat s FIS a PEN_FIR
                    FdbLabel firmaLabel = new FdbLabel("" + FisFirm.getFisFirm());
                    // Keeps the full type PEN_FIR on the label, which is how setParams recognises
                    // it.
                    firmaLabel.setDbType(dbType);
                    return firmaLabel;
                }
            }
            return comp;
        } else if (dbType.startsWith("S")) {
            // The number after S is the length. For example, S50 gives a 50-column text field, and
            // S255 gives a scrolling text area. A non-numeric remainder makes parseInt throw
            // NumberFormatException out of addComponents.
            int length = Integer.parseInt(dbType.substring(1));
            if (length < 60) {
                FdbTextField field = new FdbTextField();
                field.setColumns(length);
                return field;
            } else {
                return new FdbScrollPane(new FdbTextArea());
            }
        }
        // Unknown types become a visible label. Outside FIS mode, setParams has no way to read
        // such a label and shows an error dialog for it on every run.
        return new FdbLabel("Neznamy typ " + dbType);

    }

    /**
     * zvoleni file chooseru, pomoci ktereho si pak uzivatel zvoli kde ulozit csv
     * metoda vztazena k button exportButton
     *
     */
    private void exportToCsv() {
        log.info("");
        // Reads the inputs first, so the exported query carries the current values; an unparseable
        // date stops the export.
        setParams();
        if (paramsError) {
            return;
        }
        // Users with the developer menu also see the full query text in the error handler output.
        if (User.hasMenu("m_developer")) {//jenom pro vyvojare
            err.info("Spoustim UF: " + procedure.queryWithParams());
        }
        log.info(procedure.queryWithParams());

        //vyberu adresar pro vystupni soubor
        File workingDir = new File(AronProperties.get(AronProperty.ARON_DIRECTORY) + File.separator + "csv");
        log.info("workingDir = " + workingDir.getAbsolutePath());
        workingDir.mkdirs();
        //navrhuju jmeno souboru
        File defaultFile = new File(FileUtils.convertToGoodFileName(table.getTableName() + ".csv"));
        log.info("defaultFile = " + defaultFile.getName());
        //vytvorim file chooser
        JFileChooser fileChooser = new JFileChooser();
        //nastavim adresar
        fileChooser.setCurrentDirectory(workingDir);
        //navrhuju jmeno
        fileChooser.setSelectedFile(defaultFile);
        // The save dialog is parented to the main frame; any answer other than approve skips the
        // export.
        if (fileChooser.showSaveDialog(AronFrame.getInstance()) == JFileChooser.APPROVE_OPTION) {//neco vybral a ulozil
            log.info("approved");
            File selectedFile = fileChooser.getSelectedFile();
            log.info("selectedFile = " + selectedFile.getAbsolutePath());
            // The exporter gets the query text with its bound values and the chosen file, not the
            // rows shown in the table.
            CsvExporter csvExporter = new CsvExporter(procedure.queryWithParams(), selectedFile);
            log.info("export!");
            err.info("export!");
            csvExporter.export();
        } else {
            log.info("canceled!");
            err.info("no export");
        }
    }

    /**
     * Otevre UF, zda jde pouze o prikaz se zjisti z db
     * @param idExec
     * @return
     */
    public static UniversalFrame getInstanceAutoPrikaz(long idExec) {
        // The command-only flag is looked up before the cache is checked, but it only takes effect
        // when a new window is created.
        return getInstance(idExec, 0, "0", 0, getOnlyExecFromDb(idExec));
    }

    /**
     * Defaults: parent 0, param "0" and rankParam 0. Parent 0 means setParams overrides no input.
     */
    public static UniversalFrame getInstance(long idExec) {
        return getInstance(idExec, 0, "0", 0, false);
    }

    public static UniversalFrame getInstance(long idExec, boolean prikaz) {
        return getInstance(idExec, 0, "0", 0, prikaz);
    }

    /**
     * Used by button clicks to open another window with one parameter preset.
     */
    public static UniversalFrame getInstance(long idExec, long parent, String param, int rankParam) {
        return getInstance(idExec, parent, param, rankParam, false);
    }

    /**
     *
     * @param idExec - id exec z tabulky aron superexec
     * @param parent - id univ. formu, ktery poslal prikaz k otevreni
     * @param param - parametr, ktery by se mel odeslat do prametrů
     * @param rankParam - cislo parametru ve kterem by se mel volat
     * @param prikaz - zda se jedna o frame pro vypsani pouze jednoho prikazu
     *
     */
    public static UniversalFrame getInstance(long idExec, long parent, String param, int rankParam, boolean prikaz) {
        // Cache lookup: an existing window for the id is reused, and the requested command-only
        // flag is then ignored.
        int n = univForms.size();
        for (int i = 0; i < n; i++) {
            UniversalFrame uf;
            if ((uf = univForms.get(i)).idExec == idExec) {
                // Parent, param and rankParam are overwritten on reuse. For example, a second
                // click into an open window with new values changes what setParams writes into
                // prm<rankParam> on the next run.
                uf.parent = parent;
                uf.param = param;
                uf.rankParam = rankParam;
                return uf;
            }
        }
        // The constructor has already loaded the title list through getTitle, so it can be
        // positioned on this id right away.
        UniversalFrame uf = new UniversalFrame(idExec, prikaz);
        titlesProcedure.goToRow("ID_superexec", idExec);
        uf.procName = titlesProcedure.getString("FUN_exec");
        uf.parent = parent;
        uf.param = param;
        // Colour precedence: the DZ flag wins over the FIS system, and anything else gets the
        // default colours.
        if (titlesProcedure.getInt("FLG_dz") == 1) {//nastavuju barvy pro DZ
            uf.setTitleColors(FInternalFrame.FrameType.DZ);
        } else if (titlesProcedure.getString("system").equals("FIS")) {//nastavuju barvy pro FIS
            uf.setTitleColors(FInternalFrame.FrameType.NUS);
        } else {
            uf.setTitleColors(FInternalFrame.FrameType.ARON);
        }

        uf.rankParam = rankParam;
        uf.dz = (titlesProcedure.getInt("FLG_dz") == 1);
        // Added to the cache only after its fields and colours are set.
        univForms.add(uf);
        return uf;
    }

    @Override
    public void refresh() {
        // A bad date in the inputs stops the refresh before any query runs.
        setParams();
        if (paramsError) {
            return;
        }
        if (User.hasMenu("m_developer")) {//jenom pro vyvojare
            err.info("Spoustim UF: " + procedure.queryWithParams());
            log.info("uf procedure = " + procedure.queryWithParams());
        }
        // Runs the main query off the event thread; done then rebuilds the columns on the event
        // thread.
        task = new BackgroundTask();
        task.execute();
    }

    /**
     * Copies every named top-panel component into the param column of the same name. A null value
     * clears whatever an earlier run stored. Afterwards a preset from a calling window may
     * override one slot.
     */
    private void setParams() {
        // Cleared on every call, so only a failure in this pass blocks the caller.
        paramsError = false;
        Component[] comps = topPanel.getComponents();
        for (int i = 0; i < comps.length; i++) {
            Component cmp = comps[i];
            // Only components named in addComponents are parameters; the blank-name check skips
            // all others.
            if (cmp.getName() == null || cmp.getName().trim().equals("")) {
                continue;//komponenty bez jmena nejsou parametry
            }
            // Null by default. A combo with none of the expected columns therefore sends null.
            String value = null;
            if (cmp instanceof Finder) {
                long id;
                // Both UID types use this finder, so the raw type decides between the person id
                // and the client id.
                if (cmp instanceof ClientDzFinder) {
                    String typ = compType.get(cmp);
                    if (typ.equals("UID_osoba")) {
                        id = ((ClientDzFinder) cmp).getUidOsoba();
                    } else {
                        id = ((ClientDzFinder) cmp).getUidKlient();
                    }
                } else {
                    id = ((Finder) cmp).getId();
                }
                // An id below 1 counts as no selection and is sent as null.
                if (id < 1) {
                    value = null;
                } else {
                    value = "" + id;
                }
            } else if (cmp instanceof FdbDateField) {
                // An empty date sends null. A format failure shows a message and leaves this value
                // null, but the loop still sets the remaining inputs.
                if (((FdbDateField) cmp).isEmpty()) {
                    value = null;
                } else {
                    try {
                        // If formatting fails, the error is reported and the query is not run.
                        value = FDate.toSqlString(((FdbDateField) cmp).getDate(), true);
                    } catch (FormatException e) {
                        paramsError = true;
                        err.showMessage(ErrHandler.MES_BAD_DATE, e);
                    }
                }
            } else if (cmp instanceof FdbNumberField) {
                if (((FdbNumberField) cmp).isEmpty()) {
                    value = null;
                } else {
                    // The number is formatted with the field's own decimals, and the locale
                    // decimal separator is replaced by a dot. For example, with a comma separator,
                    // 12,5 is sent as 12.5.
                    value = FFormatter.toString(
                            ((FdbNumberField) cmp).getNumber(),
                            0,
                            ((FdbNumberField) cmp).getDecimal(),
                            false).replace(FFormatter.getDecimalSeparator(), '.');
                }
            } else if (cmp instanceof FdbInstructionField) {
                if (((FdbInstructionField) cmp).isEmpty()) {
                    value = null;
                } else {
                    value = FFormatter.toString((
                            ((FdbInstructionField) cmp).getId()), 0, false);
                }
            } else if (cmp instanceof FdbToggleButton) {
                // A toggle always sends a value, the selected state converted to an int string,
                // never null.
                value = "" + FFormatter.toInt(((FdbToggleButton) cmp).isSelected());
            } else if (cmp instanceof FdbTextField) {
                if (((FdbTextField) cmp).isEmpty()) {
                    value = null;
                } else {
                    value = ((FdbTextField) cmp).getText();
                }
            } else if (cmp instanceof FdbScrollPane) {
                // The scroll pane's first viewport child is the text area that createComponent put
                // into it.
                FdbTextArea area = ((FdbTextArea) ((FdbScrollPane) cmp).getViewport().getComponent(0));
                if (area.isEmpty()) {
                    value = null;
                } else {
                    value = area.getText();
                }
            } else if (cmp instanceof FdbComboBox) {
                // The checks run in order and a later match overwrites an earlier one, so
                // UID_cenina wins over ID_pobocka_fio, which wins over ID_cenina. The value comes
                // from the combo's current row.
                if (((FdbComboBox) cmp).getProcedure().hasColumn("ID_cenina") != null) {
                    value = "" + ((FdbComboBox) cmp).getProcedure().getLong("ID_cenina");
                }
                if (((FdbComboBox) cmp).getProcedure().hasColumn("ID_pobocka_fio") != null) {
                    value = "" + ((FdbComboBox) cmp).getProcedure().getLong("ID_pobocka_fio");
                }
                if (((FdbComboBox) cmp).getProcedure().hasColumn("UID_cenina") != null) {
                    value = "" + ((FdbComboBox) cmp).getProcedure().getLong("UID_cenina");
                }
            } else if (cmp instanceof TwoComboBox) {
                // For this combo, PEN_zeme wins over ID_cenina when both columns exist.
                if (((TwoComboBox) cmp).getProcedure().hasColumn("ID_cenina") != null) {
                    value = "" + ((TwoComboBox) cmp).getProcedure().getLong("ID_cenina");
                }
                if (((TwoComboBox) cmp).getProcedure().hasColumn("PEN_zeme") != null) {
                    value = "" + ((TwoComboBox) cmp).getProcedure().getInt("PEN_zeme");
                }
            } else if (cmp instanceof FdbComboField) {
                // A combo field with no choice gives null.
                Long pen = ((FdbComboField) cmp).getIdOrNull();
                if (pen == null) {
                    value = null;
                } else {
                    value = "" + pen;
                }
            } else if (cmp instanceof FdbLabel) {
                //text musi zacinat presne PEN_ kvuli detekovani comparu
                if (fis) {
                    if (((FdbLabel) cmp).getDbType().equals("PEN_FIR")) {
                        value = "" + FisFirm.getFisFirm();
                    }
                } else {
                    FioMessage.showErrorDialog("Neznama komponenta nevim jak ziskat hodnotu " + cmp.getClass());
                }
            } else {
                FioMessage.showErrorDialog("Neznama komponenta nevim jak ziskat hodnotu " + cmp.getClass());
            }
            // Writes by component name, so an input named prm4 fills the prm4 column.
            params.setString(cmp.getName(), value);
        }
        // Runs after the loop, so the preset wins over the input in that slot. For example,
        // rankParam 3 and param 1234 give prm3 = 1234 whatever the third input holds.
        if (this.parent > 0) {
            log.info("nastavuju parametr: prm" + this.rankParam + "=" + param);
            params.setString("prm" + this.rankParam, "" + param);

        }
    }

    /**
     * Reloads the button list, opens the result dataset if needed, and configures every result
     * column, all while holding the dataset's monitor.
     */
    private void setColumns() {
        synchronized (procedure.getDataSet()) {
            try {
                // Matching always restarts at the first button row.
                buttonsItem = 0;
                buttonProcedure.execute();
                // Waits for the button query to finish completely, since setColumn reads its rows
                // directly.
                buttonProcedure.waitForData(FioProcedure.WaitType.EXECUTION_REALLY_FINISHED);
                if (!procedure.isOpen()) {
                    procedure.open();
                }
                //nastavim nazvy columnum
                cols = procedure.getColumns();
                // Columns are handled in dataset order. Because buttonsItem only advances on a
                // match, button rows must be listed in the same order as their columns appear.
                for (int i = 0; i < cols.length; i++) {
                    setColumn(cols[i]);
                }

            } catch (Exception e) {
                // Any failure is reported; columns handled before the failure keep their setup.
                err.message("nepovedlo se nastavit jmena sloupcum, asi se nepovedlo otevrit dataset", e);
            }
        }
    }

    /**
     * Configures one result column: a formatter chosen by name prefix or data type, a clickable
     * renderer for known id columns, a caption from the name, and finally a button when it matches
     * the next button row.
     */
    private void setColumn(Column col) {
        String name = col.getColumnName();
        // The row-number column gets no formatter, caption or button.
        if (name.equals("_ROW_")) {
            return;
        }
        VariantFormatter vf = null;
        // DDAT columns get the date-only formatter. DAT columns and any DATE or TIMESTAMP column
        // get the date-and-time formatter.
        if (name.startsWith("DDAT")) {
            vf = fDate;
        } else if (name.startsWith("DAT") || col.getDataType() == Variant.DATE || col.getDataType() == Variant.TIMESTAMP) {
            vf = fTime;
        } else if (name.startsWith("PCS")) {
            vf = fdf0;
        } else if (name.startsWith("ID") || name.startsWith("VID") || name.startsWith("UID") || name.startsWith("SID")) {
            vf = fdf0f;
        } else if (name.toUpperCase().startsWith("SCP")) {
            vf = new FioIdNumberFormater(FioIdNumberFormater.LENGTH_SCP);
        } else if (name.startsWith("AMO")) {
            try {
                // For example, AMO3_x gets three decimals, a letter gives the default double
                // formatter, and a bare AMO throws on charAt and falls back to the same default.
                char c = name.charAt(3);
                if (Character.isDigit(c)) {
                    vf = new FioDoubleFormatter(Character.getNumericValue(c), true);
                } else {
                    vf = fdf;
                }
            } catch (Exception e) {
                vf = fdf;
            }
        } else if (col.getDataType() == Variant.DOUBLE || col.getDataType() == Variant.BIGDECIMAL) {
            vf = fdf;
        }
        // The chosen formatter is also used for painting the cells.
        if (vf != null) {
            col.setFormatter(vf);
            col.setItemPainter(new FioStandardRenderer(vf));
        }
        // String columns take the application locale.
        if (col.getDataType() == Variant.STRING) {
            col.setLocale(Main.getLocale());
        }
        // The click renderer goes on the first of bic, symbol or ticker that exists, or on the
        // ID_cenina column itself. A click opens the currency frame for the ID_cenina of the
        // procedure's current row.
        if (name.equals("ID_cenina")) {
            Column c;
            if ((c = procedure.hasColumn("bic")) == null) {
                c = null;
            }
            if (c == null) {
                if ((c = procedure.hasColumn("symbol")) == null) {
                    c = null;
                }
            }
            if (c == null) {
                if ((c = procedure.hasColumn("ticker")) == null) {
                    c = col;
                }
            }
            FioButLabRenderer bndFbr = new FioButLabRenderer(table) {

                @Override
                public void click(final java.awt.event.MouseEvent me) {
                    //otevrit okno s ceninou
                    AronFrame.addFrame(com.tordara.forms.CurrencyFrame.getInstance(procedure.getLong("ID_cenina")));
                }
            };

            c.setItemPainter(bndFbr);
            // The table may lack the column, so a failed lookup is ignored and the item painter
            // stays set.
            try {
                table.getColumn(c.getColumnName()).setCellRenderer(bndFbr);
            } catch (Exception e) {
                //sloupec nemusi v tabulce existovat
            }
        } else if (name.equals("ID_klient_ucet")) {
            // Candidate name columns are tried in the order nazev_klienta, nazev_osoby, klient,
            // klient_name; with none present, the id column itself is clickable.
            Column c;
            if ((c = procedure.hasColumn("nazev_klienta")) == null) {
                c = null;
            }
            if (c == null) {
                if ((c = procedure.hasColumn("nazev_osoby")) == null) {
                    c = null;
                }
            }
            if (c == null) {
                if ((c = procedure.hasColumn("klient")) == null) {
                    c = null;
                }
            }
            if (c == null) {
                if ((c = procedure.hasColumn("klient_name")) == null) {
                    c = col;
                }
            }
            FioButLabRenderer klFbr = new FioButLabRenderer(table) {

                @Override
                public void click(final java.awt.event.MouseEvent me) {
                    AronFrame.addFrame(ClientFrame.getInstance(procedure.getLong("ID_klient_ucet")));
                }
            };
            c.setItemPainter(klFbr);
            try {
                table.getColumn(c.getColumnName()).setCellRenderer(klFbr);
            } catch (Exception e) {
                //sloupec nemusi v tabulce existovat
            }
        } else if (name.equals("ID_osoba")) {
            // Name columns are considered only when there is no ID_klient_ucet column, because
            // that branch already places its client renderer on the same name columns. Otherwise
            // the ID_osoba column itself is clickable.
            Column c = null;
            if (procedure.hasColumn("ID_klient_ucet") == null) {
                if ((c = procedure.hasColumn("nazev_klienta")) == null) {
                    c = null;
                }
                if (c == null) {
                    if ((c = procedure.hasColumn("nazev_osoby")) == null) {
                        c = null;
                    }
                }
                if (c == null) {
                    if ((c = procedure.hasColumn("klient")) == null) {
                        c = null;
                    }
                }
                if (c == null) {
                    if ((c = procedure.hasColumn("klient_name")) == null) {
                        c = null;
                    }
                }
            }
            if (c == null) {
                c = col;
            }
            FioButLabRenderer perFbr = new FioButLabRenderer(table) {

                @Override
                public void click(final java.awt.event.MouseEvent me) {
                    AronFrame.addFrame(PersonFrame.getInstance(procedure.getLong("ID_osoba"), PersonFrame.ID_OSOBA));
                }
            };
            c.setItemPainter(perFbr);
            try {
                table.getColumn(c.getColumnName()).setCellRenderer(perFbr);
            } catch (Exception e) {
                //sloupec nemusi v tabulce existovat
            }
        } else if (name.equals("UID_klient")) {
            // Same candidate order as ID_klient_ucet, but a click opens the DZ client dialog for
            // UID_klient.
            Column c;
            if ((c = procedure.hasColumn("nazev_klienta")) == null) {
                c = null;
            }
            if (c == null) {
                if ((c = procedure.hasColumn("nazev_osoby")) == null) {
                    c = null;
                }
            }
            if (c == null) {
                if ((c = procedure.hasColumn("klient")) == null) {
                    c = null;
                }
            }
            if (c == null) {
                if ((c = procedure.hasColumn("klient_name")) == null) {
                    c = col;
                }
            }
            FioButLabRenderer klFbr = new FioButLabRenderer(table) {

                @Override
                public void click(final java.awt.event.MouseEvent me) {
                    ClientDzFrame.showDialogUidKlient(procedure.getLong("UID_klient"));
                }
            };
            c.setItemPainter(klFbr);
            try {
                table.getColumn(c.getColumnName()).setCellRenderer(klFbr);
            } catch (Exception e) {
                //sloupec nemusi v tabulce existovat
            }
        } else if (name.equals("ID_osoba_mm")) {
            // Six candidate name columns are tried in order before falling back to the id column.
            // A click opens the person frame from the person2 package.
            Column c = null;
            if ((c = procedure.hasColumn("nazev_klienta")) == null) {
                c = null;
            }
            if (c == null) {
                if ((c = procedure.hasColumn("nazev_osoby")) == null) {
                    c = null;
                }
            }
            if (c == null) {
                if ((c = procedure.hasColumn("S255_nazev_osoby")) == null) {
                    c = null;
                }
            }
            if (c == null) {
                if ((c = procedure.hasColumn("osoba")) == null) {
                    c = null;
                }
            }
            if (c == null) {
                if ((c = procedure.hasColumn("klient")) == null) {
                    c = null;
                }
            }
            if (c == null) {
                if ((c = procedure.hasColumn("klient_name")) == null) {
                    c = null;
                }
            }
            if (c == null) {
                c = col;
            }
            FioButLabRenderer perFbr = new FioButLabRenderer(table) {

                @Override
                public void click(final java.awt.event.MouseEvent me) {
                    AronFrame.addFrame(com.tordara.forms.person2.PersonFrame.getInstance(procedure.getLong("ID_osoba_mm")));
                }
            };
            c.setItemPainter(perFbr);
            try {
                table.getColumn(c.getColumnName()).setCellRenderer(perFbr);
            } catch (Exception e) {
                //sloupec nemusi v tabulce existovat
            }
        } else if (name.equals("ID_pokyn")) {
            // Reuses the renderer that FioColumn.getPokynColumn builds for this table, for both
            // the dataset column and the table column.
            TableCellRenderer tcr = (TableCellRenderer) (FioColumn.getPokynColumn(table).getItemPainter());
            col.setItemPainter(tcr);
            try {
                table.getColumn("ID_pokyn").setCellRenderer(tcr);
            } catch (Exception e) {
                //sloupec nemusi v tabulce existovat
            }
        } else if (name.equals("SID_zprava_pokyn")) {
            TableCellRenderer tcr = (TableCellRenderer) (FioColumn.getDzPokynColumn(table).getItemPainter());
            col.setItemPainter(tcr);
            try {
                table.getColumn("SID_zprava_pokyn").setCellRenderer(tcr);
            } catch (Exception e) {
                //sloupec nemusi v tabulce existovat
            }
        } else if (name.equals("UID_platebni_karta")) {
            // Only the table column gets the card renderer; the dataset column keeps its formatter
            // painter.
            FioButLabRenderer cardFbr = new FioButLabRenderer(table) {

                @Override
                public void click(final java.awt.event.MouseEvent me) {
                    AronFrame.addFrame(CCardDetailFrame.getInstance(procedure.getLong("UID_platebni_karta")));
                }
            };
            try {
                table.getColumn("UID_platebni_karta").setCellRenderer(cardFbr);
            } catch (Exception e) {
                //sloupec nemusi v tabulce existovat
            }
        } else if (name.equals("smer")) {
            // Direction columns use the shared SMER renderer.
            TableCellRenderer tcr = (TableCellRenderer) (FioRenderer.get("SMER"));
            col.setItemPainter(tcr);
            try {
                table.getColumn("smer").setCellRenderer(tcr);
            } catch (Exception e) {
                //sloupec nemusi v tabulce existovat
            }
        } //VID konkretniho konta - otevreni detailu konta
        else if (name.equals("VID_konto")) {
            // The account id column itself is clickable and opens the account dialog.
            Column c = null;
            c = col;
            FioButLabRenderer kontoFbr = new FioButLabRenderer(table) {

                @Override
                public void click(final java.awt.event.MouseEvent me) {
                    //ukaze okno s UCTY
                    AccountDzFrame.showDialog(procedure.getLong("VID_konto"));
                }
            };
            c.setItemPainter(kontoFbr);
            try {
                table.getColumn(c.getColumnName()).setCellRenderer(kontoFbr);
            } catch (Exception e) {
                //sloupec nemusi v tabulce existovat
            }
        } else if (name.equals("ID_aladin")) {
            // Cells act as buttons only for values that are non-null and not "0". A click opens
            // the configured problem URL with the row's id.
            FioButLabRenderer aladinFbr = new FioButLabRenderer(table) {

                @Override
                public void click(final java.awt.event.MouseEvent me) {
                    Utils.openBrowser(AronProperty.URL_PROBLEM, procedure.getLong("ID_aladin"));
                }

                @Override
                public boolean isButton(Object value) {
                    return value != null && !value.toString().equals("0");
                }
            };
            try {
                table.getColumn("ID_aladin").setCellRenderer(aladinFbr);
            } catch (Exception e) {
                //sloupec nemusi v tabulce existovat
            }
        }
        // Caption derived from the column name; a matching button below replaces it with its own
        // label.
        col.setCaption(FFormatter.toColumnHead(name));
        try {//kvuli prokliku
            // When the button list's current row has no ID_superexec, for example when it is
            // empty, no column gets a button.
            if (buttonProcedure.isNull("ID_superexec")) {
                return;
            }
            // Compares the column with the next expected button row only. For example, with button
            // rows ID_klient_ucet then ID_cenina and result columns ID_cenina then ID_klient_ucet,
            // only ID_klient_ucet gets its button, because no later column matches the second row.
            buttonProcedure.goToRow(buttonsItem);
            colname = buttonProcedure.getString("S50_colname_button");
            if (!colname.equals(name)) {
                return;
            }

            FioButLabRenderer pR;
            // ID_superexec_open above 1 opens another window; 1 or less runs an action procedure
            // instead.
            if (buttonProcedure.getLong("ID_superexec_open") > 1) {//proklik do jineho UF
                pR = clickForOtherUnvForm();
            } else {//spusteni akcni procedury
                pR = clickForActionProcedure();
            }
            // Advances after the renderer has captured its row, so the next column is matched
            // against the next button row.
            buttonsItem++;
            col.setItemPainter(pR);
            // A missing table column here is reported through the catch below, with the
            // button-creation message.
            table.getColumn(colname).setCellRenderer(pR);
            col.setCaption(buttonProcedure.getString("label"));
        } catch (Exception e) {
            err.message("Chyba pri vytvareni prokliku", e);
        }

    }

    /**
     * renderer pro proklik do jineho UF
     * @return
     */
    private FioButLabRenderer clickForOtherUnvForm() {
        //vrati radku  buttonProcedure na kterou jsme v bookmarku
        buttonProcedure.goToRow(buttonsItem);
        // Captured at build time, so a click does not depend on where buttonsItem or the button
        // list cursor stands later.
        final String colname = buttonProcedure.getString("S50_colname_button");
        final long idOpen = buttonProcedure.getLong("ID_superexec_open");
        FioButLabRenderer pR = new FioButLabRenderer(table) {

            @Override
            public void click(final java.awt.event.MouseEvent me) {
                // Selects this button's parameter mapping in the shared params before the query
                // runs.
                params.setString("S50_colname_button", colname);
                // nastavim vsechny potrebne parametry, ktery bude potom ta procedura potrebovat
                paramsProklikProcedure.execute();
                paramsProklikProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
                // Reads the first mapping row: the source column of the current result row, and
                // the target slot number.
                String sloupec = paramsProklikProcedure.getString("S50_colname");
                String hodnota;
                // ID_ and UID_ columns are passed as long values converted to strings; other
                // columns as their string value.
                if (sloupec.startsWith("ID_") || sloupec.startsWith("UID_")) {
                    hodnota = "" + procedure.getLong(sloupec);
                } else {
                    hodnota = procedure.getString(sloupec);
                }
                log.info("Oteviram UF proklikem: " + idOpen + " z " + idExec + " nastav prm" +
                        paramsProklikProcedure.getInt("INT_poradi") + "=" + hodnota);
                // The target window gets this window's id as parent, so its next setParams writes
                // the value into prm<INT_poradi>. For example, slot 2 and ID_klient_ucet 555 give
                // prm2 = 555 there.
                AronFrame.addFrame(getInstance(idOpen, idExec, hodnota, paramsProklikProcedure.getInt("INT_poradi")));

            }
        };
        return pR;
    }

    /**
     * renderer pro spusteni akcni procedury
     * @return
     */
    private FioButLabRenderer clickForActionProcedure() {
        //vrati radku  buttonProcedure na kterou jsme v bookmarku
        buttonProcedure.goToRow(buttonsItem);
        // Captured at build time for the confirmation text and for re-positioning the button list
        // at click time.
        final String colname = buttonProcedure.getString("S50_colname_button");
        final String procname = buttonProcedure.getString("procname");
        // Remembers this button's row, because getSQLAction reads procname from the button list's
        // current row.
        final int buttonRow = buttonsItem;
        FioButLabRenderer pR = new FioButLabRenderer(table) {

            @Override
            public void click(final java.awt.event.MouseEvent me) {
                // Selects this button's mapping, so the queries below iterate over its source
                // columns.
                params.setString("S50_colname_button", colname);
                // nastavim vsechny potrebne parametry, ktery bude potom ta procedura potrebovat
                paramsProklikProcedure.execute();
                paramsProklikProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
                // Puts the button list back on this button's row before the SQL is built from its
                // procname.
                buttonProcedure.goToRow(buttonRow);
                // The SQL and its parameters are built from the same mapping rows, so the
                // placeholder akceN and the parameter column akceN line up.
                actionProcedure.setProcedure(getSQLAction(), getActionParams());
                // The action runs only when the user confirms; the question shows the procedure
                // name.
                if (FioMessage.showQuestionDialog(
                        res.getString("s7938") + "\n"
                        + procname)
                        == FioMessage.YES) {
                    actionProcedure.execute();
                    // Waits for the action to finish, then re-runs the main query so the table
                    // shows its effect.
                    actionProcedure.waitForData(FioProcedure.WaitType.EXECUTION_REALLY_FINISHED);
                    refresh();
                }
            }
        };
        return pR;

    }

    private String getSQLAction() {
        FStringBuilder sb = new FStringBuilder();
        for (int i = 0; i < this.paramsProklikProcedure.rowCount(); i++) {
            this.paramsProklikProcedure.goToRow(i);
            String sloupec = paramsProklikProcedure.getString("S50_colname");
            sb.append(", @" + sloupec + "=:akce" + i);
        }
        return "fioowner." + this.buttonProcedure.getString("procname") + " @seskey=:seskey" + sb.toString();


    }

    /**
     * Creates parameter columns akce0 up to akce(n-1), matching getSQLAction, and fills them from
     * the main procedure's current row.
     */
    private FioParams getActionParams() {
        int n = this.paramsProklikProcedure.rowCount();
        Column[] actionCols = new Column[n];
        for (int i = 0; i < n; i++) {
            actionCols[i] = new FioColumn("akce" + i);
        }
        FioParams actionParams = new FioParams(actionCols);
        for (int i = 0; i < n; i++) {
            this.paramsProklikProcedure.goToRow(i);
            String sloupec = paramsProklikProcedure.getString("S50_colname");
            // ID_ and UID_ values are bound as longs and all others as strings, the same split
            // used for clicks into other windows.
            if (sloupec.startsWith("ID_") || sloupec.startsWith("UID_")) {//pokud to je nejaky ID, predava se jako cislo
                actionParams.setLong("akce" + i, procedure.getLong(sloupec));
            } else {//ostatni hodnoty se predavaji tak, jak jsou
                actionParams.setString("akce" + i, procedure.getString(sloupec));
            }
        }
        return actionParams;
    }

   /**
    * vrati nazev UF pro ID ze superexec
    * @param idExec
    * @return
    */
    static String getTitle(long idExec) {
        // Negative ids get a placeholder title without querying; zero is looked up like any other
        // id.
        if (idExec < 0) {
            return "UF - Vadny id " + idExec;
        }
        // The shared list is loaded only if it has not been executed yet. These helpers do not
        // re-run it afterwards.
        if (!titlesProcedure.wasExecuted()) {//nenaloadovane cislenik titles
            titlesProcedure.setColumns(new Column[]{
                        new FioColumn("ID_superexec", 5),
                        new FioColumn("S50_nazev")
                    });
            titlesProcedure.execute();
            // A failed load returns a placeholder title instead of searching.
            if (!titlesProcedure.wasExecutedCorrectly()) {
                return "UF - Nelze nastavit id" + idExec;
            }
        }
        // The id is checked after positioning. An id missing from the list logs a message and
        // returns a placeholder title.
        titlesProcedure.goToRow("ID_superexec", idExec, true);
        if (titlesProcedure.getLong("ID_superexec") != idExec) {
            new ErrHandler(UniversalFrame.class).message("UF - Neznamy id  " + idExec);
            return "UF - Neznamy id " + idExec;
        }
        return titlesProcedure.getString("S50_nazev");
    }

    /**
     * Same lookup pattern as getTitle: negative or unknown ids give false, and otherwise the
     * answer is FLG_dz equal to 1.
     */
    static boolean isDz(long idExec) {
        if (idExec < 0) {
            return false;
        }
        if (!titlesProcedure.wasExecuted()) {//nenaloadovane cislenik titles
            titlesProcedure.setColumns(new Column[]{
                        new FioColumn("ID_superexec", 5),
                        new FioColumn("FLG_dz")
                    });
            titlesProcedure.execute();
        }
        titlesProcedure.goToRow("ID_superexec", idExec, true);
        if (titlesProcedure.getLong("ID_superexec") != idExec) {
            new ErrHandler(UniversalFrame.class).message("UF - Neznamy id  " + idExec);
            return false;
        }
        return (titlesProcedure.getInt("FLG_dz") == 1);
    }

    /**
     * Same lookup pattern: negative ids give an empty string and unknown ids give ??? instead of
     * the system name.
     */
    static String getServer(long idExec) {
        if (idExec < 0) {
            return "";
        }
        if (!titlesProcedure.wasExecuted()) {//nenaloadovane cislenik titles
            titlesProcedure.setColumns(new Column[]{
                        new FioColumn("ID_superexec", 5),
                        new FioColumn("system")
                    });
            titlesProcedure.execute();
        }
        titlesProcedure.goToRow("ID_superexec", idExec, true);
        if (titlesProcedure.getLong("ID_superexec") != idExec) {
            new ErrHandler(UniversalFrame.class).message("UF - Neznamy id  " + idExec);
            return "???";
        }
        return titlesProcedure.getString("system");
    }

    @Override
    public void addToToolbar(int dest) {
        // The toolbar target opens a dialog for adding a button for this exec; the favourites
        // target adds the button directly.
        if (dest == DEST_TOOLBAR) {
            AronFrame.addFrame(AddButtonFrame.getInstance(this, idExec));
        } else if (dest == DEST_FAVE) {
            FastSnoopy.addButton(this, idExec);
        }
    }

    @Override
    public void showHelp() {
        // The help key combines the class name and the exec id, so each exec has its own help
        // entry.
        Utils.showHelp("" + getClass().getName() + "-" + idExec);
    }

    @Override
    protected String getHrefWindow() {
        // The link target is the class name followed by a dash and the exec id, for example ending
        // in -42 for id 42; the title is the text.
        return "[[" + getClass().getName() + "-" + idExec + "|" + getTitle() + "]]";
    }

    @Override
    protected String getHrefOpen() {
        // Builds an open link keyed by the same class name and exec id.
        return "[http://localhost:8086/" + getClass().getName() + "-" + idExec + " Otevřít]";
    }

    @Override
    protected String getWindowInfo() {
        // Assembles a template call: resource name, window kind, a DZ suffix when flagged, the
        // class-and-id key, then the title.
        FStringBuilder sb = new FStringBuilder("{{" + res.getString("s9000") + "|");
        FioParams windowParams = new FioParams();
        windowParams.setColumns(new Column[]{
                    new FioColumn("identifikace")
                });
        final FioProcedure signPostInfoProc =
                FioProcedureManager.get().newFioProcedure(
                "fioowner.aron_wiki_karta_kat_view @seskey=:seskey,@identifikace=:identifikace", windowParams);
        windowParams.setString("identifikace", getClassName());
        signPostInfoProc.execute(true);
        // Command-only windows are labelled with a resource text, others as tables.
        if (onlyExec) {
            sb.append(("UF (" + res.getString("s5070") + ")"));
        } else {
            sb.append(("UF (tabulky)"));
        }
        if (dz) {
            sb.append(" DZ");
        }
        sb.append("|");
        sb.append(getClass().getName() + "-" + idExec).append("| ");
        sb.append(getTitle()).append("}}");
        return sb.toString();
    }

    /**
     * vraci nazev procedury, kterou spoustim
     *
     * @return
     */
    public String getProcedureName() {
        return procName;
    }

    /**
     * Registers this window on the server, keyed by the class name, # and the exec id, with the id
     * as its parameter. After the insert has opened its result, the edit dialog for that key is
     * shown.
     */
    @Override
    protected void storeWindow() {
        FioParams windowParams = new FioParams();
        windowParams.setColumns(new Column[]{
                    new FioColumn("identifikace"),
                    new FioColumn("nazev"),
                    new FioColumn("classname"),
                    new FioColumn("parametry")
                });
        final FioProcedure storeProc =
                FioProcedureManager.get().newFioProcedure(
                "fioowner.aron_wiki_karta_aron_add " +
                "@seskey=:seskey," +
                "@identifikace=:identifikace," +
                "@nazev=:nazev," +
                "@classname=:classname," +
                "@parametry=:parametry", windowParams);
        // This key uses # between class and id, while the help and link keys above use a dash.
        windowParams.setString("identifikace", getClass().getName() + "#" + idExec);
        windowParams.setString("nazev", getTitle());
        windowParams.setString("classname", getClass().getName());
        windowParams.setString("parametry", "" + idExec);
        storeProc.execute();
        storeProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
        //oteviram editacni dialog
        SignpostEditDialog.showDialog(
                windowParams.getString("identifikace"));
    }

    /**
     * Runs the main query off the event thread; done then configures columns and redraws the table
     * on the event thread.
     */
    private class BackgroundTask extends SwingWorker<Boolean, Boolean> {

        @Override
        public Boolean doInBackground() {
            try {
                //vymaze sort, pokud by byl nastaven
                procedure.getDataSet().setSort(null);
                procedure.execute();
                procedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
            } catch (Exception ex) {
                // On failure the error is logged and shown, and the query is stopped and
                // cancelled. The method still returns true, so done runs as usual.
                log.warn("ex:  " + ex.getMessage(), ex);
                err.showMessage(ex.getMessage(), ex);
                procedure.stop();
                procedure.hardCancel();
            }
            return true;
        }

        @Override
        protected void done() {
            // A result with a PEN_error or error column skips column setup. The table is reset and
            // redrawn in every case.
            if (procedure.hasColumn("PEN_error") == null && procedure.hasColumn("error") == null) {
                setColumns();
            } else {
                log.debug("error");
            }
            table.reset();
            table.revalidate();
            table.repaint();
        }
    }
}
