/*
 * Runs a server-side check over a list of entered values and shows the rows it finds. Values come
 * in through the type combo, either as one typed value or as clipboard lines. Each value is
 * normalized for the chosen type, appended to a local list and sent to the add procedure. A
 * SwingWorker then runs the check procedure once per listed value and reports progress; on success
 * it loads the found rows into the main table through the get procedure. All procedures share the
 * frame's params row, so each call sets the columns it needs just before it executes, and a nested
 * singleton dialog stores cooperation details for one found row or for all of them.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadRow;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.AronClipboard;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbPenComboBox;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.FormatException;
import com.tordara.util.LoggerUtils;
import com.tordara.util.SwingUtils;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;

import org.apache.commons.lang.StringUtils;

/**
 * Inherits params, table, scroll, pane and the top and bottom panels from FioInternalFrame; jbInit
 * places its own input panels and a second table around them.
 */
public class ClientCheckFrame extends FioInternalFrame {

    private static final boolean DEBUG = true;
    private static Logger debugLogger = LoggerUtils.getAnonymousDebugLogger(DEBUG);

    /**
     * Overwritten by every getInstance call, so it always holds the most recently built frame.
     */
    private static ClientCheckFrame instance = null;

    /**
     * Pen codes of the KKST combo that choose how addOneOsid normalizes a value: code 1 keeps
     * digits only, codes 2 and 3 keep the first and last word.
     */
    private static final int KKST_OSID = 1;
    private static final int KKST_PRIJMENI_JMENO = 2;
    private static final int KKST_JMENO_PRIJMENI = 3;

    private FioProcedure delProcedure = FioProcedureManager.get().newFioProcedure();
    private FioProcedure addProcedure = FioProcedureManager.get().newFioProcedure();
    private FioProcedure checkProcedure = FioProcedureManager.get().newFioProcedure();
    private FioProcedure getProcedure = FioProcedureManager.get().newFioProcedure();
    /**
     * Gets an empty query in jbInit and only holds the entered values shown in dataTable; the
     * other four call stored procedures through the shared params.
     */
    private FioProcedure dataProcedure = FioProcedureManager.get().newFioProcedure();

    /* nahore - prida se jen jeden klient */
    private FioForm addOneOsidPanel = new FioForm(new GridBagLayout());

    /* vlozeni klientu ze schranky */
    private FioForm addFromClipboardPanel = new FioForm(new GridBagLayout());
    private FdbButton pasteAndCheckButton =
            new FdbButton(res.getString("s7913"), res.getString("s7155"),
                    "com/tordara/pictures/clipboard.png");

    /** vlozeni jednoho klienta */
    private FdbTextField udajValueField = new FdbTextField();
    private FdbPenComboBox udajTypeCombo = new FdbPenComboBox("KKST");
    private FdbButton addOneAndcheckButton =
            new FdbButton(res.getString("s2373"), res.getString("s8769"),
                    "com/tordara/pictures/detail.png");

    /**
     * The worker for the current check; executeCheck replaces it and the stop button sets its
     * flag.
     */
    private CheckTask checkTask;

    /**
     * Filled with the percentages CheckTask publishes, on a 0 to 100 scale.
     */
    private JProgressBar progressBar = new JProgressBar(0, 0, 100);
    private FdbButton stopButton = new FdbButton(res.getString("s655"), null, "com/tordara/pictures/stop.png");

    private FdbTable dataTable = new FdbTable("ClientCheckFrame_table_data_tt");
    private FdbScrollPane dataScroll = new FdbScrollPane(dataTable);
    private FdbButton everybodyPositiveButton = new FdbButton(res.getString("s9005"), null,
            "com/tordara/pictures/yes_green.png");

    /**
     * Builds a new frame on every call rather than reusing instance.
     */
    public static ClientCheckFrame getInstance() {
        instance = new ClientCheckFrame();
        return instance;
    }

    /**
     * An exception from jbInit is only reported through err, so the constructor still returns a
     * frame that may be only partly set up.
     */
    private ClientCheckFrame() {
        super(res.getString("s8164"), "ClientCheckFrame_table");
        try {
            jbInit();
        } catch (Exception ex) {
            err.message("Chyba při počáteční inicializaci", ex);
        }
    }

    private void jbInit() {
        delProcedure.setProcedure("fioowner.aron_klient_kontrola_del " +
                "@seskey=:seskey," +
                "@S100_search_string=:S100_search_string," +
                "@PEN_search_type=:PEN_search_type", params);
        addProcedure.setProcedure("fioowner.aron_klient_kontrola_add " +
                "@seskey=:seskey," +
                "@S100_search_string=:S100_search_string," +
                "@PEN_search_type=:PEN_search_type," +
                "@S50_poznamka=:S50_poznamka", params);
        checkProcedure.setProcedure("fioowner.aron_klient_kontrola_check " +
                "@seskey=:seskey," +
                "@S100_search_string=:S100_search_string," +
                "@PEN_search_type=:PEN_search_type", params);
        getProcedure.setProcedure("fioowner.aron_klient_kontrola_get " +
                "@seskey=:seskey," +
                "@DAT_check_min=:DAT_check_min," +
                "@FLAG_nalezene=:FLAG_nalezene", params);
        dataProcedure.setProcedure("");
        // Every named parameter of the four procedure calls must exist as a params column;
        // setAllToNull below needs these columns to exist already.
        params.setColumns(new Column[]{
                new FioColumn("DAT_check_min", 13),
                new FioColumn("FLAG_nalezene", 4),
                new FioColumn("S100_search_string", 16),
                new FioColumn("S50_poznamka"),
                new FioColumn("PEN_search_type", 4)});
        // dataProcedure has no query, so it is marked loaded and opened by hand before dataTable
        // is bound to it; rows are only added locally.
        dataProcedure.setLoaded();
        if (!dataProcedure.isOpen())
            dataProcedure.open();
        dataTable.setProcedure(dataProcedure);
        dataTable.preset();
        dataTable.setEditable(true);
        dataTable.validate();
        dataTable.repaint();
        // The main table shows getProcedure results, and CheckTask.done fills it through
        // fillFromDb.
        table.setProcedure(getProcedure);
        checkProcedure.setCursorChangeEnabled(false);
        params.setAllToNull();

        /* sloupce tabulky zadanych udaju */
        dataProcedure.setColumns(new Column[]{
                new FioColumn("udaj", 16, res.getString("s9166")),
        });

        /* sloupce tabulky */
        FioColumn zColumn = new FioColumn(res.getString("s8895"));
        // A button column whose click opens the cooperation dialog for getProcedure's current row,
        // passed as cloneRow returns it.
        new FioButtonRenderer(table, res.getString("s8895")) {
            @Override
            public void click(MouseEvent me) {
                CooperationDialogFrame.showDialog(ClientCheckFrame.this, getProcedure.cloneRow());
            }
        }.setToColumn(zColumn);
        getProcedure.setColumns(new Column[]{
                zColumn,
                new FioColumn("DAT_kontrola", 13, res.getString("s6431")),
                new FioColumn("ID_osoba", 5, res.getString("s1429")),
                new FioColumn("ID_klient_smlouva", 5, res.getString("s1446")),
                new FioColumn("DAT_platny_od", 13, res.getString("s208")),
                new FioColumn("DAT_platny_do", 13, res.getString("s209")),
                new FioColumn("INT_count", 5, res.getString("s1634")),
                new FioColumn("S100_search_string", 16, res.getString("s9166")),
                FioColumn.getOsobaColumn(table,
                        "ID_osoba", "S50_nazev_osoby", res.getString("s1437"))});

        // The frame starts in input mode with the progress area hidden; clearData also runs
        // delProcedure once here with null search values.
        bottomPanel.setVisible(false);
        setBaseState(true);
        clearData();

        // Gives the value field the width of a date field, and the same minimum, so GridBagLayout
        // does not shrink it to nothing.
        udajValueField.setPreferredSize(new FdbDateField().getPreferredSize());
        udajValueField.setMinimumSize(udajValueField.getPreferredSize());
        addOneOsidPanel.add(udajValueField, new GridBagConstraints(1, 0, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        addOneOsidPanel.add(addOneAndcheckButton, new GridBagConstraints(5, 0, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 3, 3), 0, 0));
        addOneOsidPanel.setBorder(BorderFactory.createTitledBorder(res.getString("s8896")));

        addFromClipboardPanel.add(pasteAndCheckButton, new GridBagConstraints(9, 2, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 6, 3, 3), 0, 0));
        addFromClipboardPanel.setBorder(BorderFactory.createTitledBorder(res.getString("s8903")));

        /* skladba */
        topPanel.add(udajTypeCombo, new GridBagConstraints(3, 4, 1, 1, 0, 1,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 10), 0, 0));
        topPanel.add(addFromClipboardPanel, new GridBagConstraints(5, 4, 1, 3, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 10), 0, 0));
        topPanel.add(addOneOsidPanel, new GridBagConstraints(7, 4, 1, 3, 0.5, 1,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 10), 0, 0));
        topPanel.add(everybodyPositiveButton, new GridBagConstraints(9, 4, 1, 1, 0.5, 1,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3, 3, 3, 10), 0, 0));
        bottomPanel.add(progressBar, new GridBagConstraints(0, 1, 1, 1, 1, 0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        bottomPanel.add(stopButton, new GridBagConstraints(1, 1, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

        /* panel s tabulkou a tabulkou dat */
        FioForm tablePanel = new FioForm(new GridBagLayout());
        // Both scroll panes share cell 0,0; setBaseState makes exactly one of them visible, which
        // switches between the entered list and the results.
        tablePanel.add(scroll, new GridBagConstraints(0, 0, 1, 1, 1, 1,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
        tablePanel.add(dataScroll, new GridBagConstraints(0, 0, 1, 1, 1, 1,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
        pane.remove(scroll);
        // tablePanel takes the place of the inherited scroll in the center of the pane.
        pane.add(tablePanel, BorderLayout.CENTER);

        // The order matters: clearData empties the old list first, pasteData fills dataProcedure,
        // and only then executeCheck walks its rows.
        pasteAndCheckButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                clearData();
                pasteData();
                CooperationDialogFrame.createInstance(ClientCheckFrame.this).clearReal();
                executeCheck();
            }
        });

        // Same sequence as the paste button, but for the one value typed into udajValueField.
        addOneAndcheckButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                clearData();
                addOneOsid(udajValueField.getText());
                CooperationDialogFrame.createInstance(ClientCheckFrame.this).clearReal();
                executeCheck();
            }
        });

        stopButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The worker is not cancelled, so done runs only after the loop has ended. The loop
                // stops at the next stopped test, so the row being checked still finishes.
                if (checkTask != null)
                    checkTask.stopped = true;
            }
        });

        // Opens the dialog in all-rows mode, with every result row from getProcedure.clone.
        everybodyPositiveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                CooperationDialogFrame.showDialogForAll(ClientCheckFrame.this, getProcedure.clone());
            }
        });
    }

    @Override
    public void refresh() {
        // Re-runs the check only while the results table is shown; in input mode a refresh does
        // nothing.
        if (scroll.isVisible())
            executeCheck();
    }

    /**
     * A new CheckTask is built each time because a SwingWorker can execute only once.
     */
    public void executeCheck() {
        setTopPanelsEnabled(false);
        checkTask = new CheckTask();
        checkTask.execute();
    }

    /**
     * false is used while checking: the bottom panel with progress and stop is shown and the input
     * panels are disabled; CheckTask.done passes true.
     */
    private void setTopPanelsEnabled(boolean b) {
        bottomPanel.setVisible(!b);
        topPanel.setEnabled(b);
        addOneOsidPanel.setEnabled(b);
        addFromClipboardPanel.setEnabled(b);
    }

    /**
     * Returns to input mode, empties the local list, and runs delProcedure with both search
     * parameters set to null.
     */
    private void clearData() {
        setBaseState(true);
        dataProcedure.deleteAllRows();
        dataProcedure.first();

        params.setAssignedNull("S100_search_string");
        params.setAssignedNull("PEN_search_type");
        err.info(" #$# delProcedure = " + delProcedure.queryWithParams());
        debugLogger.fine("delProcedure = " + delProcedure.queryWithParams());
        delProcedure.execute();
        delProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
    }

    private void pasteData() {
        setBaseState(true);

        AronClipboard textTransfer = new AronClipboard();
        // Splitting on newline alone keeps a trailing carriage return on lines from CRLF text; the
        // three adapters remove it, and blank lines are skipped in addOneOsid.
        String[] udaje = textTransfer.getClipboardText().split("\n");
        for (int i = 0; i < udaje.length; i++) {
            // In digits-only mode a tab in any line aborts the paste with an error, but lines
            // before it have already been added and sent to addProcedure.
            if (udajTypeCombo.getSelectedPen() == KKST_OSID && udaje[i].contains("\t")) {
                FioMessage.showErrorDialog(res.getString("s7908"));
                return;
            }
            addOneOsid(udaje[i]);
        }
        table.repaint();
    }

    /**
     * Removes every non-digit, so "123 456/78" becomes "12345678"; a null or blank input gives "",
     * which addOneOsid then skips.
     */
    private String adaptOsid(String origOsid) {
        if (StringUtils.isBlank(origOsid))
            return "";
        String adaptedOsid = origOsid.replaceAll("[^\\d]", "");
        debugLogger.fine("   - adaptedOsid = " + adaptedOsid);
        return adaptedOsid;
    }

    private String adaptJmenoPrijmeni(String origName) {
        String adaptedName = origName;
        // origName must not be null. Whitespace runs, including CR and LF, collapse to one space,
        // so "Jan  Karel\tNovak\r" keeps the first and last words as "Jan Novak".
        String[] names = origName.replaceAll("[\\s\\r\\n]+", " ").trim().split("\\s");
        if (names.length >= 2) {
            adaptedName = names[0].trim() + " " + names[names.length - 1].trim();
            adaptedName = adaptedName.trim();
        } else if (names.length == 1) {
            adaptedName = names[0].trim();
        } else
            adaptedName = adaptedName.trim();
        debugLogger.fine(" adaptedName = " + adaptedName);
        return adaptedName;
    }

    /**
     * Same steps as adaptJmenoPrijmeni: the first and last words are kept in the order they were
     * given.
     */
    private String adaptPrijmeniJmeno(String origName) {
        String adaptedName = origName;
        String[] names = origName.replaceAll("[\\s\\r\\n]+", " ").trim().split("\\s");
        if (names.length >= 2) {
            adaptedName = names[0].trim() + " " + names[names.length - 1].trim();
            adaptedName = adaptedName.trim();
        } else if (names.length == 1) {
            adaptedName = names[0].trim();
        } else
            adaptedName = adaptedName.trim();
        debugLogger.fine(" adaptedName = " + adaptedName);
        return adaptedName;
    }

    /**
     * Returns false and adds nothing when the normalized value is blank; a pen code other than 1,
     * 2 or 3 passes the value on unchanged.
     */
    private boolean addOneOsid(String udaj) {
        debugLogger.fine("udaj = " + udaj);
        String adaptedUdaj = udaj;
        debugLogger.fine("   - typ = " + udajTypeCombo.getSelectedPen());
        if (udajTypeCombo.getSelectedPen() == KKST_OSID) {
            adaptedUdaj = adaptOsid(udaj);
        } else if (udajTypeCombo.getSelectedPen() == KKST_JMENO_PRIJMENI) {
            adaptedUdaj = adaptJmenoPrijmeni(udaj);
        } else if (udajTypeCombo.getSelectedPen() == KKST_PRIJMENI_JMENO) {
            adaptedUdaj = adaptPrijmeniJmeno(udaj);
        }
        if (StringUtils.isBlank(adaptedUdaj)) {
            debugLogger.fine("   - skip");
            return false;
        }

        // Waits until the local dataset is open, then appends a row at the end and stores the
        // normalized value in it.
        dataProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
        dataProcedure.addNewRow();
        dataProcedure.next();
        dataProcedure.goToEnd();
        dataProcedure.setString("udaj", adaptedUdaj);
        // The same value and type go to addProcedure, so the server-side list matches the local
        // one row for row.
        params.setString("S100_search_string", adaptedUdaj);
        params.setInt("PEN_search_type", udajTypeCombo.getSelectedPen());
        err.info(" #$#-- addProcedure = " + addProcedure.queryWithParams());
        debugLogger.fine("addProcedure = " + addProcedure.queryWithParams());
        addProcedure.execute();
        addProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
        return true;
    }

    /** Provede zmenu stavu o zpracovani dat. Prepne stinece - bud zadavaci prostredek,
     * nebo tabulku.
     *
     * @param base 'true' pro nastaveni vychoziho stavu, kdy je nastaveno zadavani dat
     */
    private void setBaseState(boolean base) {
        // true shows the entered list and false shows the results; the two scroll panes are never
        // visible together.
        dataScroll.setVisible(base);
        scroll.setVisible(!base);
        // The all-rows button appears only when results are shown and getProcedure has run and
        // returned at least one row.
        if (scroll.isVisible() && table.getProcedure() != null
                && table.getProcedure().wasExecuted() && table.getProcedure().rowCount() > 0)
            everybodyPositiveButton.setVisible(true);
        else
            everybodyPositiveButton.setVisible(false);
    }

    /** Na pozadi zkontroluje vsechny zadane udaje a po dokonceni zobrazi
     * tabulku nalezenych vysledku.
     */
    private class CheckTask extends SwingWorker<Boolean, Integer> {

        /**
         * Written by the stop button on the event thread and read by the worker loop, so it is
         * volatile.
         */
        private volatile boolean stopped = false;

        @Override
        protected Boolean doInBackground() throws Exception {
            int i = 0;
            // A float total keeps the percentage from being truncated by integer division.
            float total = dataProcedure.rowCount();
            int percent = 0;
            // The search type is read from the combo once, so every row is checked with the type
            // chosen at the start.
            params.setInt("PEN_search_type", udajTypeCombo.getSelectedPen());
            // rowCount is read again on each pass; the flag is tested only between rows.
            while (!stopped && i < dataProcedure.rowCount()) {
                // With 8 rows and i = 3 this gives 37; it is published before each row, so the bar
                // never shows 100 before done resets it to 0.
                percent = (int) (i / total * 100.0F);
                publish(percent);
                dataProcedure.goToRow(i);
                params.setString("S100_search_string", dataProcedure.getString("udaj"));
                err.info(" #$#-- checkProcedure = " + checkProcedure.queryWithParams());
                debugLogger.fine("checkProcedure = " + checkProcedure.queryWithParams());
                checkProcedure.execute();
                checkProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
                i++;
            }
            return true;
        }

        @Override
        protected void process(List<Integer> chunks) {
            // Several published values can arrive in one batch, so only the newest is shown.
            progressBar.setValue(chunks.get(chunks.size() - 1));
        }

        /**
         * get rethrows any exception from doInBackground; it is reported here and false is
         * returned.
         */
        private boolean completed() {
            try {
                get();
                return true;
            } catch (Exception ex) {
                err.message("Chyba při kontrole klientů", ex);
                return false;
            }
        }

        @Override
        protected void done() {
            // A stopped or failed check returns to input mode without fetching results.
            if (!completed() || stopped) {
                setBaseState(true);
            } else {
                // DAT_check_min null and FLAG_nalezene 1 are the getProcedure parameters that
                // fillFromDb uses to load the results.
                params.setAssignedNull("DAT_check_min");
                params.setInt("FLAG_nalezene", 1);
                err.info(" #$# getProcedure = " + getProcedure.queryWithParams());
                debugLogger.fine("getProcedure = " + getProcedure.queryWithParams());
                table.fillFromDb();
                err.info(" #$# table.getProcedure().rowCount() = " + table.getProcedure().rowCount());
                setBaseState(false);
            }
            // Runs on every outcome, so the inputs are enabled again even after a failure or a
            // stop.
            setTopPanelsEnabled(true);
            progressBar.setValue(0);
        }
    }

    /** Dialogove okno - zadani dat pro spolupraci. */
    private static class CooperationDialogFrame extends FioDialogFrame {

        /**
         * Shared by every ClientCheckFrame; createInstance builds it once, so the parent given
         * first is the one kept.
         */
        private static CooperationDialogFrame inst = null;
        private ClientCheckFrame parent;
        private FdbTextField identifikaceField = new FdbTextField();
        private FdbTextField institutionField = new FdbTextField();
        private static final String BASE_TITLE = res.getString("s8880");
        /**
         * Being a static nested class, this dialog uses its own inherited params, not the frame's.
         */
        private FioProcedure addPositiveProcedure =
                FioProcedureManager.get().newFioProcedure("fioowner.aron_scn_pozitivni_add " +
                        "@seskey=:seskey," +
                        "@PEN_evidence=:PEN_evidence," +
                        "@ID_osoba=:ID_osoba," +
                        "@identifikace=:identifikace," +
                        "@instituce=:instituce", params);
        /**
         * null means one-row mode set by setData; non-null holds the rows that storeForAll walks.
         */
        private FioProcedure dataForAll = null;

        private CooperationDialogFrame(ClientCheckFrame parent) {
            super(BASE_TITLE, 300, 140, true);
            this.parent = parent;
            isStartupFrame = false;
            isToolbarFrame = false;
            isSignPostFrame = false;
            params.setColumns(new Column[]{
                    new FioColumn("PEN_evidence", 4),
                    new FioColumn("ID_osoba", 5),
                    new FioColumn("identifikace"),
                    new FioColumn("instituce")});

            int row = 0;
            add(new FdbLabel(res.getString("s8881")), new GridBagConstraints(1, row, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            add(identifikaceField, new GridBagConstraints(2, row, 2, 1, 1, 0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
            row++;

            add(new FdbLabel(res.getString("s8882")), new GridBagConstraints(1, row, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            add(institutionField, new GridBagConstraints(2, row, 2, 1, 1, 0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
            row++;

            /* ulozi data pro jednu osobu, nebo pro vsechny osoby z tabulky */
            okButton.addActionListener(new ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // In both modes the fields are read first, and a FormatException keeps the
                    // dialog open.
                    if (dataForAll == null) {
                        if (readFields()) {
                            store();
                            close();
                        }
                    } else if (readFields()) {
                        storeForAll();
                        close();
                        FioMessage.showMessageDialog(res.getString("s9006"));
                    }
                }
            });

            /* puvodni akce tlacitka zrusit se nahradi pouhym zavrenim okna */
            ActionListener cabals[] = cancelButton.getActionListeners();
            // Removes every inherited cancel action, so cancel only closes the dialog.
            for (ActionListener cabal : cabals)
                cancelButton.removeActionListener(cabal);
            cancelButton.addActionListener(new ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    close();
                }
            });
        }

        /**
         * Sets one-row mode with the given row and shows the shared dialog.
         */
        public static void showDialog(ClientCheckFrame parent, ReadRow data) {
            createInstance(parent);
            inst.setData(data);
            AronFrame.addFrame(inst);
        }

        public static void showDialogForAll(ClientCheckFrame parent, FioProcedure data) {
            createInstance(parent);
            inst.setForAll(data);
            AronFrame.addFrame(inst);
        }

        /**
         * Builds the dialog on the first call only; later calls ignore parent.
         */
        public static CooperationDialogFrame createInstance(ClientCheckFrame parent) {
            if (inst == null)
                inst = new CooperationDialogFrame(parent);
            return inst;
        }

        /**
         * ID_osoba is not set here; storeForAll sets it for each row before storing.
         */
        private void setForAll(FioProcedure data) {
            dataForAll = data;
            params.setInt("PEN_evidence", 1);
            inst.setTitle(BASE_TITLE);
        }

        /**
         * PEN_evidence is always 1; the title gets the row's person name appended.
         */
        private void setData(ReadRow data) {
            dataForAll = null;
            params.setInt("PEN_evidence", 1);
            params.setLong("ID_osoba", data.getLong("ID_osoba"));
            inst.setTitle(BASE_TITLE + " : " + data.getString("S50_nazev_osoby"));
        }

        @Override
        protected void close() {
            exit();
        }

        /**
         * Called before each new check; it passes the dialog pane to clearContainer and then
         * exits.
         */
        protected void clearReal() {
            SwingUtils.clearContainer(pane);
            exit();
        }

        /**
         * Copies both text fields into params and returns false after an error dialog when a field
         * cannot be parsed.
         */
        private boolean readFields() {
            try {
                identifikaceField.setParam(params, "identifikace");
                institutionField.setParam(params, "instituce");
                return true;
            } catch (FormatException e) {
                err.info("chyba formatu dat");
                FioMessage.showErrorDialog("chyba formatu dat");
                return false;
            }
        }

        /**
         * Reads the fields again, executes the insert and waits for it, then closes the dialog
         * itself.
         */
        private void store() {
            try {
                identifikaceField.setParam(params, "identifikace");
                institutionField.setParam(params, "instituce");
            } catch (FormatException e) {
                err.info("chyba formatu dat");
                FioMessage.showErrorDialog("chyba formatu dat");
                return;
            }
            debugLogger.info("params = " + params);
            addPositiveProcedure.execute();
            addPositiveProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
            close();
        }

        /**
         * Calls store once per row, with ID_osoba taken from that row, so a FormatException would
         * repeat its error dialog for each row.
         */
        private void storeForAll() {
            for (int i = 0; i < dataForAll.rowCount(); i++) {
                dataForAll.goToRow(i);
                params.setLong("ID_osoba", dataForAll.getLong("ID_osoba"));
                store();
            }
        }
    }

}
