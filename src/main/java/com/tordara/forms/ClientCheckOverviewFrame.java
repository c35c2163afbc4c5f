/*
 * Lists positive client matches from aron_scn_pozitivni_view for a date range, optionally narrowed
 * to one osid, and turns four columns into clickable cells. refresh copies the filter fields into
 * the shared params set and hands off to the superclass refresh to run the view procedure. Click
 * handlers read the procedure's current row: D and the client name branch on PEN_evidence (2 or 1;
 * any other value does nothing), req_id opens the browser, and X reuses the same params set to
 * feed a second procedure that sets processing state 3 with a note, then schedules a refresh.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.creditBank.ClientDzCheckDetailFrame;
import com.tordara.forms.creditBank.client.ClientDzFrame;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.AronProperty;
import com.tordara.util.FRunnable;
import com.tordara.util.FormatException;
import com.tordara.util.LoggerUtils;
import com.tordara.util.Utils;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import org.apache.commons.lang.StringUtils;

/**
 * Prehled pozitivnich shod klientu.
 * <br/>
 * Uvadi nasledujici sloupce:
 * <table>
 * <tr><td>D </td><td> zobrazi detail zaznamu - tj. ClientDzCheckDetailFrame. </td></tr>
 * <tr><td>X </td><td> storno, duvod se zadava v dialogu a uklada do poznamky</td></tr>
 * <tr><td>Klient </td><td> nazev osoby</td></tr>
 * <tr><td>req_id </td><td> otevre ukol v prohlizeci</td></tr>
 * <tr><td>Evidence</td><td> na zaklade PEN_evidence</td></tr>
 * <tr><td>stav - identifikátor</td><td></td></tr>
 * <tr><td>stav - popis</td><td></td></tr>
 * </table>
 * <br/>
 * Vyuziva proceduru aron_scn_pozitivni_view.
 */
@SuppressWarnings("serial")
public class ClientCheckOverviewFrame extends FioInternalFrame {

    /**
     * Single frame built lazily by getInstance, so every later call reuses the same window along
     * with the filter values it already holds.
     */
    private static ClientCheckOverviewFrame instance = null;

    private final static boolean DEBUG = false;
    private static Logger debugLogger = LoggerUtils.getAnonymousDebugLogger(DEBUG);

    /**
     * Processing state that stornoClient writes into PEN_stav_zpracovani when a match is
     * cancelled.
     */
    private static final int DOS_ZRUSEN = 3;
    /**
     * Both date fields start at the current date, so before the user edits them the default range
     * is a single day.
     */
    private FdbDateField fromDate = new FdbDateField(new Date(), 3, false);
    private FdbDateField toDate = new FdbDateField(new Date(), 3, false);
    private FdbTextField osidField = new FdbTextField();
    private FdbButton showButton
            = new FdbButton(res.getString("s134"), res.getString("s1536"), "com/tordara/pictures/show.png");

    /**
     * Built on the same params set as the view procedure, so its ID_scn_pozitivni,
     * PEN_stav_zpracovani and poznamka parameters must be declared among the params columns in
     * jbInit.
     */
    private FioProcedure stornoProc =
            FioProcedureManager.get()
            .newFioProcedure("fioowner.aron_scn_pozitivni_zmen_stav @seskey=:seskey,@ID_scn_pozitivni=:ID_scn_pozitivni," +
                      "@PEN_stav_zpracovani=:PEN_stav_zpracovani,@poznamka=:poznamka", params);

    /**
     * Initialisation errors are reported through err and not rethrown, so getInstance still
     * returns a frame even when jbInit fails partway.
     */
    private ClientCheckOverviewFrame() {
        super(res.getString("s8883"), "ClientCheckOverviewFrame_table");

        try {
            jbInit();
        }
        catch (Exception ex) {
            err.message("Chyba p\u0159i po\u010d\u00e1te\u010dn\u00ed inicializaci", ex);
        }
    }

    public static ClientCheckOverviewFrame getInstance() {
        if (instance == null) {
          instance = new ClientCheckOverviewFrame();
        }
        return instance;
    }

    private void jbInit() {
        procedure.setProcedure("fioowner.aron_scn_pozitivni_view @seskey=:seskey,@DAT_od=:DAT_od,@DAT_do=:DAT_do,@osid=:osid", params);
        // One params set serves both procedures: DAT_od, DAT_do and osid feed the view, and the
        // other three feed stornoProc.
        params.setColumns(new Column[]{
            new FioColumn("DAT_od"),
            new FioColumn("DAT_do"),
            new FioColumn("osid", 16),
            new FioColumn("ID_scn_pozitivni"),
            new FioColumn("PEN_stav_zpracovani"),
            new FioColumn("poznamka")
            }
        );

        FioColumn xColumn = new FioColumn("x");
        // X cell cancels the clicked match through stornoClient.
        new FioButtonRenderer(table, "X") {
            @Override
            public void click(MouseEvent me) {
                debugLogger.fine(" (xColumn)");
                stornoClient();
            }
        }.setToColumn(xColumn);

        FioColumn dColumn = new FioColumn("d");
        // D cell opens the detail view, which exists only for PEN_evidence 2.
        new FioButtonRenderer(table, "D") {
            @Override
            public void click(MouseEvent me) {
                debugLogger.fine(" (dColumn)");
                showDetail();
            }
        }.setToColumn(dColumn);

        FioColumn osobaColumn = new FioColumn("nazev_osoby", 16, res.getString("s92"));
        // The client name is rendered as a button that opens the matching client window.
        new FioButtonRenderer(table) {
            @Override
            public void click(MouseEvent me) {
                debugLogger.fine(" (osobaColumn)");
                showClient();
            }
        }.setToColumn(osobaColumn);

        FioColumn reqIdColumn = new FioColumn("req_id", 16);
        new FioButtonRenderer(table) {
            public void click(MouseEvent me) {
                debugLogger.fine(" (reqIdColumn)");
                try {
                    // A req_id that does not parse as a long, for example an empty one, throws
                    // NumberFormatException, which is swallowed, so the click opens nothing.
                    long idUkolu = Long.parseLong(procedure.getString("req_id"));
                    debugLogger.fine("  reqId = " + idUkolu);
                    Utils.openBrowser(AronProperty.URL_PROBLEM, idUkolu);
                }
                catch (NumberFormatException ex) {
                    //nedelej nic
                }
            }
        }.setToColumn(reqIdColumn);

        // Visible columns, with the D and X action cells placed first.
        procedure.setColumns(new Column[]{
            dColumn,
            xColumn,
            osobaColumn,
            new FioColumn("DAT_verze", 13, fTime, res.getString("s6903")),
            new FioColumn("USR_kdo", 16, res.getString("s188")),
            new FioColumn("USR_zalozil", 16, res.getString("s8918")),
            new FioColumn("DAT_vznik", 13, fDate, res.getString("s2626")),
            reqIdColumn,
            new FioColumn("instituce", 16, res.getString("s4385")),
            new FioColumn("poznamka", 16, res.getString("s222")),
            new FioColumn("osid", 16, res.getString("s1207")),
            new FioColumn("trvala_ulice", 16, res.getString("s8885") + " " + res.getString("s46")),
            new FioColumn("trvala_mesto", 16, res.getString("s8885") + " " + res.getString("s47")),
            new FioColumn("trvala_psc", 16, res.getString("s8885") + " " + res.getString("s48")),
            new FioColumn("trvala_stat", 16, res.getString("s8885") + " " + res.getString("s49")),
            new FioColumn("korepondencni_ulice", 16, res.getString("s8884") + " " + res.getString("s46")),
            new FioColumn("korepondencni_mesto", 16, res.getString("s8884") + " " + res.getString("s47")),
            new FioColumn("korepondencni_psc", 16, res.getString("s8884") + " " + res.getString("s48")),
            new FioColumn("korepondencni_stat", 16, res.getString("s8884") + " " + res.getString("s49")),
            new FioColumn("identifikace", 16, res.getString("s2177")),
            new FioColumn("stav", 16, res.getString("s163")),
            new FioColumn("stav_popis", 16, res.getString("s8904")),
            new FioColumn("evidence", 16, res.getString("s4813")),
            new FioColumn("evidence_popis", 16, res.getString("s8905"))
        });

        // Hidden columns are still loaded so the click handlers can read ID_osoba,
        // ID_scn_pozitivni and PEN_evidence from the current row.
        procedure.setHiddenColumns(new Column[]{
            new FioColumn("ID_osoba"),
            new FioColumn("ID_scn_pozitivni"),
            new FioColumn("PEN_stav"),
            new FioColumn("PEN_stav_zpracovani"),
            new FioColumn("PEN_evidence")
        });

        // Nastaveni komponent
        osidField.setPreferredSize(fromDate.getPreferredSize());
        // osidField also copies the date field's minimum and maximum sizes, so all filter inputs
        // in the row share one size.
        osidField.setMinimumSize(  fromDate.getMinimumSize());
        osidField.setMaximumSize(  fromDate.getMaximumSize());

        int row = 0;

        // All filters sit in grid row 0, in columns 1 to 6, as label and field pairs.
        topPanel.add(new FdbLabel(res.getString("s1479")), new GridBagConstraints(1, row, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(fromDate, new GridBagConstraints(2, row, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

        topPanel.add(new FdbLabel(res.getString("s1480")), new GridBagConstraints(3, row, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(toDate, new GridBagConstraints(4, row, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

        topPanel.add(new FdbLabel(res.getString("s3")), new GridBagConstraints(5, row, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(osidField, new GridBagConstraints(6, row, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

        // Only the show button has weightx 1.0, so it absorbs the spare width and stays anchored
        // to the east edge.
        topPanel.add(showButton, new GridBagConstraints(9, row, 1, 1, 1.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));

        row = 0;
        row++;

        // The show button is the only way to rerun the query after the filters change.
        showButton.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        debugLogger.fine(" (showButton)");
                        refresh();
                    }
                }
        );
    }

    /**
     * The prompt doubles as the note prefix: the stored poznamka is koment followed by the typed
     * reason, so a reason of "duplicate" is saved after the client's quoted name.
     */
    private void stornoClient() {
        String koment =
                res.getString("s22") + " '" + procedure.getString("nazev_osoby") + "' " + res.getString("s8890") + ": ";
        String duvod = FioMessage.showInputDialog(koment, "");
        // Params are filled before the blank check, so a cancelled or empty reason leaves these
        // values in params until refresh clears them with setAllToNull.
        params.setLong("ID_scn_pozitivni", procedure.getLong("ID_scn_pozitivni"));
        params.setInt("PEN_stav_zpracovani", DOS_ZRUSEN);
        params.setString("poznamka", koment + duvod);
        debugLogger.fine("params = " + params);

        // A blank reason shows an error and nothing is sent to the database.
        if (StringUtils.isBlank(duvod)) {
            FioMessage.showErrorDialog(res.getString("s8891"));
            return;
        }
        stornoProc.execute();
        // Waits for the dataset to open before wasRightExecuted is checked, so the result reflects
        // this call.
        stornoProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
        if (!stornoProc.wasRightExecuted()) {
            debugLogger.severe("chyba pri vykonavani " + " stornoProc");
            err.info("!!! nepodarilo se stronovat.");
            return;
        }
        // The reload is queued on the Swing event thread and runs after the current click handling
        // finishes, not from inside the renderer callback.
        SwingUtilities.invokeLater(
                new FRunnable(ClientCheckOverviewFrame.class, "Cekani na doplynuti eventu") {
                    public void run() {
                        refresh();
                    }
                });
    }

    /**
     * Evidence 2 opens ClientDzFrame, and evidence 1 opens PersonFrame keyed by ID_OSOBA; both
     * need an ID_osoba above 0, and any other evidence value does nothing.
     */
    private void showClient() {
        int evidence = procedure.getInt("PEN_evidence");
        long id = procedure.getLong("ID_osoba");
        debugLogger.fine("evidence=" + evidence + ";  ID_osoba=" + id);

        if (evidence == 2) {
            if (id > 0) {
                ClientDzFrame.showDialog(id, 0L);
            }
        } else if (evidence == 1) {
                if (id > 0) {
                    AronFrame.addFrame(PersonFrame.getInstance(id, PersonFrame.ID_OSOBA));
                }
        }
    }

    /**
     * Evidence 2 opens the detail frame without checking the id, while evidence 1 only shows an
     * informational message.
     */
    private void showDetail() {
        int evidence = procedure.getInt("PEN_evidence");
        long id = procedure.getLong("ID_osoba");
        debugLogger.fine("evidence=" + evidence + ";  ID_osoba=" + id);

        if (evidence == 2) {
            AronFrame.addFrame(ClientDzCheckDetailFrame.getInstance(id));
        }
        else
            if (evidence == 1) {
                FioMessage.showMessageDialog(res.getString("s8886"));
            }
    }


    public void refresh() {
        // Clearing all params first drops any storno values and a previous osid, so an emptied
        // osid field sends null instead of the old value.
        params.setAllToNull();

        try {
            params.setDate("DAT_od", fromDate.getDate());
            params.setDate("DAT_do", toDate.getDate());
        }
        catch (FormatException e) {
            // An unparseable date aborts the refresh before any query runs, leaving the old rows
            // on screen.
            err.info("Chyba formatu data!");
            FioMessage.showErrorDialog("Chyba formatu data!");
            return;
        }

        if (!osidField.isEmpty()) {
            params.setString("osid", osidField.getText());
        }

        debugLogger.fine(" params = " + params);
        // The superclass refresh runs the view procedure with the params prepared above.
        super.refresh();
        debugLogger.fine(" procedure.rowCount() = " + procedure.rowCount());
    }

    public void setVisible(boolean b) {
        super.setVisible(b);
    }
}
