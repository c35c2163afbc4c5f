/*
 * Shows requests and their responses as three tables, each filled by a stored procedure. The top
 * table lists requests filtered by date range, service, state and MessageID. The middle table
 * lists the responses of the selected request, and the bottom table lists responses from a
 * procedure that takes only the session key. Most procedures bind their named arguments from the
 * frame's shared params object, so each caller writes the needed columns there just before a fill
 * or execute. Button columns open two singleton dialogs: a request detail with history and
 * document upload, and a response detail that builds nested tables from procedure texts found in
 * ARON-prefixed columns.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSetException;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.dbtools.SklipekCdcpNeAdHocConnector;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.TwoPanels;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbPenComboBox;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.dbSwing.FdbToggleButton;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.FRunnable;
import com.tordara.util.FioFileFilter;
import com.tordara.util.FormatException;
import com.tordara.util.LoggerUtils;
import com.tordara.util.User;
import com.tordara.util.WsUtils;
import com.tordara.util.personal.OptionsType;
import com.tordara.util.personal.TableOptionsManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.lang.StringUtils;

/**
 * Okno prohlizeni pozadavku a odpovedi sluzby NE pro projekt CDCP, vcetne
 * podpory pro Ad Hoc pozadavky a odpovedi.
 *
 */
public class CdcpNeFrame extends FioInternalFrame {

    // logovaciDebug
    private static final boolean DEBUG = false;
    private static Logger debugLogger = LoggerUtils.getAnonymousDebugLogger(DEBUG);

    /**
     * Lazily created singleton returned by getInstance; the SEEM button columns deep in the
     * response detail reach the frame through getInstance as well.
     */
    private static CdcpNeFrame instance = null;

    /**
     * Columns whose name starts with this prefix hold the text of a further procedure; the
     * sub-detail tables hide them, and setColumnHeadersCaptions leaves their captions unchanged.
     */
    static final String PREFIX_ARON_COLUMN = "ARON";
    /**
     * Columns with this prefix are hidden in the sub-detail tables and keep their captions, like
     * the ARON ones.
     */
    static final String PREFIX_FUN_COLUMN = "FUN";
    private static final String SUFIX_MAIN_DETAIL_COLUMN = "RES";

    /**
     * Both date fields start at the current date; setParams copies them into DAT_od and DAT_do on
     * every refresh.
     */
    private FdbDateField fromDate = new FdbDateField(new Date(), 3, false);
    private FdbDateField toDate = new FdbDateField(new Date(), 3, false);
    /**
     * The code string is passed to the combo unchanged; setParams reads getSelectedPen and sends
     * NULL for the service when it is 0.
     */
    private FdbPenComboBox serviceCombo = new FdbPenComboBox("NER");
    /**
     * The state filter is handled like the service combo: a selected PEN of 0 becomes a NULL
     * PEN_req_stav.
     */
    private FdbPenComboBox stateCombo = new FdbPenComboBox("NEU+_request");
    private static final int NEU_REQ_NOVY = 101;

    /**
     * An empty field or the value 0 is sent as a NULL MessageID; any other number filters on that
     * ID.
     */
    private FdbNumberField messageIdField = new FdbNumberField(2, true);

    /**
     * Clicking reruns refresh, which reloads all three tables with the current filter values.
     */
    private FdbButton showButton = new FdbButton(res.getString("s134"),
            res.getString("s1536"), "com/tordara/pictures/show.png");

    private FioForm requestPanel = new FioForm(new GridBagLayout());
    /**
     * Top table, bound to requestViewProc in initRequestTable; its selection drives what the
     * middle table shows.
     */
    private FdbTable requestViewTable = new FdbTable("ne_req_view");

    private FioForm allResponsesPanel = new FioForm(new GridBagLayout());
    /**
     * Bottom table, bound to allResponsesViewProc; its rows are the ones the confirm-all button
     * walks through.
     */
    private FdbTable allResponsesViewTable = new FdbTable("ne_res_prep_view");

    private FioForm responsesPanel = new FioForm(new GridBagLayout());
    /**
     * Middle table, bound to responsesViewProc and refilled by refreshResponsesView for the
     * current request.
     */
    private FdbTable responsesViewTable = new FdbTable("ne_res_view");
    /**
     * refreshResponsesView resets this label to the base text and appends the request ID when a
     * request is shown.
     */
    private FdbLabel responsesTabLabel = new FdbLabel(res.getString("s8397"));

    /**
     * Asks for confirmation, confirms every row of the bottom table one by one, then reloads
     * everything.
     */
    private FdbButton confirmAllResponsesButton = new FdbButton(res.getString("s8970"),
            res.getString("s8971"), "com/tordara/pictures/ok.png");

    /**
     * Maps a column or structure name to its localized caption; createStructNameText turns a name
     * found here into "NAME - caption", e.g. "DTVP" becomes "DTVP - " followed by the s8423 text.
     */
    private static Map<String, String> headerCaptions = new HashMap<>(500);
    static {
        // Keys must match column names exactly, because the lookup uses the raw column name in a
        // case-sensitive HashMap; a column named "res" would get no caption.
        headerCaptions.put("RES", res.getString("s8395"));
        headerCaptions.put("DTVP", res.getString("s8423"));
        headerCaptions.put("DTUC", res.getString("s2677"));
        headerCaptions.put("PRCP", res.getString("s8435"));
        headerCaptions.put("DTZP", res.getString("s8433"));
        headerCaptions.put("DTAK", res.getString("s8434"));
        headerCaptions.put("PDCP", res.getString("s8424"));
        headerCaptions.put("RCEICP", res.getString("s8429"));
        headerCaptions.put("IDEICP", res.getString("s8430"));
        headerCaptions.put("FMCP", res.getString("s8426"));
        headerCaptions.put("DTOD", res.getString("s8431"));
        headerCaptions.put("DTDO", res.getString("s8432"));
        headerCaptions.put("CVAL", res.getString("s8428"));
        headerCaptions.put("PVEM", res.getString("s8427"));
        headerCaptions.put("DRVP", res.getString("s8436"));
        headerCaptions.put("ACTN", res.getString("s8439"));
        headerCaptions.put("IDCO", res.getString("s8437"));
        headerCaptions.put("OCTG", res.getString("s8438"));
        headerCaptions.put("CDAC", res.getString("s8440"));
        headerCaptions.put("RCMA", res.getString("s1423"));
        headerCaptions.put("TYAF", res.getString("s1433"));
        headerCaptions.put("STUC", res.getString("s4496"));
        headerCaptions.put("DTVZUC", res.getString("s8441"));
        headerCaptions.put("DTZRUC", res.getString("s8442"));
        headerCaptions.put("SPRA", res.getString("s8443"));
        headerCaptions.put("ZPVY", res.getString("s8444"));
        headerCaptions.put("UCZP", res.getString("s8445"));
        headerCaptions.put("UCAK", res.getString("s8446"));
        headerCaptions.put("SEEM", res.getString("s8447"));
        headerCaptions.put("MAUC", res.getString("s8448"));
        headerCaptions.put("SPUC", res.getString("s8449"));
        headerCaptions.put("TYSP", res.getString("s8450"));
        headerCaptions.put("QCEL", res.getString("s8451"));
        headerCaptions.put("QZAS", res.getString("s8452"));
        headerCaptions.put("ZACP", res.getString("s8453"));
        headerCaptions.put("ZPVYMACP", res.getString("s2684"));
        headerCaptions.put("QPPN", res.getString("s8454"));
        headerCaptions.put("PPCP", res.getString("s8455"));
        headerCaptions.put("PJMA", res.getString("s8456"));
        headerCaptions.put("JMMA", res.getString("s3186"));
        headerCaptions.put("TTMA", res.getString("s8457"));
        headerCaptions.put("ADMA", res.getString("s8458"));
        headerCaptions.put("MEMA", res.getString("s8459"));
        headerCaptions.put("PSCM", res.getString("s8460"));
        headerCaptions.put("KOST", res.getString("s8461"));
        headerCaptions.put("QBLO", res.getString("s8466"));
        headerCaptions.put("BLOSTR", res.getString("s8467"));
        headerCaptions.put("LICT", res.getString("s8468"));
        headerCaptions.put("MTNO", res.getString("s8469"));
        headerCaptions.put("DNOM", res.getString("s8470"));
        headerCaptions.put("EMIC", res.getString("s8471"));
        headerCaptions.put("PJEICP", res.getString("s8472"));
        headerCaptions.put("JMEICP", res.getString("s8473"));
        headerCaptions.put("TTEICP", res.getString("s8474"));
        headerCaptions.put("TVAL", res.getString("s5044"));
        headerCaptions.put("OMPR", res.getString("s8475"));
        headerCaptions.put("EMZP", res.getString("s8476"));
        headerCaptions.put("EMAK", res.getString("s8477"));

        headerCaptions.put("QCZP", res.getString("s8499"));
        headerCaptions.put("QCAK", res.getString("s8500"));
        headerCaptions.put("QVZP", res.getString("s8501"));
        headerCaptions.put("QVAK", res.getString("s8502"));
        headerCaptions.put("QZZP", res.getString("s8503"));
        headerCaptions.put("QZAK", res.getString("s8504"));
        headerCaptions.put("QPZP", res.getString("s8505"));
        headerCaptions.put("QPAK", res.getString("s8506"));
        headerCaptions.put("QBZP", res.getString("s10213"));
        headerCaptions.put("QBAK", res.getString("s10214"));

        headerCaptions.put("SEZAS", res.getString("s8507"));
        headerCaptions.put("SEPPN", res.getString("s8508"));
        headerCaptions.put("MAAK", res.getString("s8509"));
        headerCaptions.put("MAZP", res.getString("s8510"));
        headerCaptions.put("ZASM", res.getString("s8511"));
        headerCaptions.put("BLZA", res.getString("s8512"));
        headerCaptions.put("IDMB", res.getString("s8513"));
        headerCaptions.put("ADPD", res.getString("s8514"));
        headerCaptions.put("CITPODL", res.getString("s8515"));
        headerCaptions.put("JMENPODL", res.getString("s8516"));
        headerCaptions.put("PPNSTR", res.getString("s8517"));
        headerCaptions.put("PPZP", res.getString("s8518"));
        headerCaptions.put("PPAK", res.getString("s8519"));
        headerCaptions.put("QTET", res.getString("s8520"));
        headerCaptions.put("CRJR", res.getString("s8521"));
        headerCaptions.put("DEVI", res.getString("s6495"));
        headerCaptions.put("PREV", res.getString("s8522"));
        headerCaptions.put("CARM", res.getString("s8523"));
        headerCaptions.put("TARM", res.getString("s8524"));
        headerCaptions.put("CAEM", res.getString("s8525"));
        headerCaptions.put("TAEM", res.getString("s8526"));
        headerCaptions.put("MTMV", res.getString("s1705"));
        headerCaptions.put("NEDT", res.getString("s8527"));
        headerCaptions.put("MJDT", res.getString("s8528"));
        headerCaptions.put("CAZMUC", res.getString("s8529"));
        headerCaptions.put("DRCM", res.getString("s8530"));
        headerCaptions.put("KRCM", res.getString("s8531"));
        headerCaptions.put("DZNU", res.getString("s8532"));
        headerCaptions.put("KZNU", res.getString("s8533"));
        headerCaptions.put("DMAJ", res.getString("s8534"));
        headerCaptions.put("KMAJ", res.getString("s8535"));
        headerCaptions.put("PRAD", res.getString("s8536"));
        headerCaptions.put("KOSL", res.getString("s8537"));
        headerCaptions.put("VPEN", res.getString("s1997"));
        headerCaptions.put("KATP", res.getString("s8538"));
        headerCaptions.put("POCS", res.getString("s8539"));
        headerCaptions.put("CADT", res.getString("s8540"));
        headerCaptions.put("CACT", res.getString("s8541"));
        headerCaptions.put("DRPV", res.getString("s8542"));
        headerCaptions.put("TYBL", res.getString("s8543"));
        headerCaptions.put("DTBL", res.getString("s8544"));
        headerCaptions.put("SBBL", res.getString("s8545"));
        headerCaptions.put("IDMA", res.getString("s8546"));
        headerCaptions.put("TPMA", res.getString("s1445"));
        headerCaptions.put("ADBY", res.getString("s8547"));
        headerCaptions.put("ADVY", res.getString("s8548"));

        headerCaptions.put("RLIV", res.getString("sjs711"));

        headerCaptions.put("TYZP", res.getString("s8549"));
        headerCaptions.put("IDVE", res.getString("s8550"));
        headerCaptions.put("SBVE", res.getString("s4332"));
        headerCaptions.put("DSPL", res.getString("s5350"));
        headerCaptions.put("STZP", res.getString("s8551"));
        headerCaptions.put("DTZZ", res.getString("s8552"));
        headerCaptions.put("DTPO", res.getString("s8553"));
        headerCaptions.put("PODL", res.getString("s8554"));
        headerCaptions.put("IDSP", res.getString("s8555"));
        headerCaptions.put("ZAZP", res.getString("s8556"));
        headerCaptions.put("ZAAK", res.getString("s8557"));

        headerCaptions.put("SEMA", res.getString("s8662"));
        headerCaptions.put("SEUC", res.getString("s8683"));
    }

    /**
     * Request list procedure; each :name argument is bound from the params column of the same
     * name, filled by setParams just before the table is refilled.
     */
    private FioProcedure requestViewProc = FioProcedureManager.get().newFioProcedure(
            "fioowner.aron_ne_req_view @seskey=:seskey,@DAT_od=:DAT_od,@DAT_do=:DAT_do,@PEN_sluzba=:PEN_sluzba,@PEN_req_stav=:PEN_req_stav,@MessageID=:MessageID", params);

    /**
     * History of one request, read by the history table of RequestDetailDialog; its ID_ne_req
     * comes from params, set by the request-detail button column before the dialog opens.
     */
    private FioProcedure requestHistoryViewProc = FioProcedureManager.get().newFioProcedure(
            "fioowner.aron_ne_req_view_hist @seskey=:seskey,@ID_ne_req=:ID_ne_req", params);

    /**
     * Head of one response, shown in ResponseDetailDialog; its ID_ne_res comes from params, set by
     * the response-detail button column.
     */
    private FioProcedure responseHeadProc = FioProcedureManager.get().newFioProcedure(
            "fioowner.aron_ne_res_head_get @seskey=:seskey,@ID_ne_res=:ID_ne_res", params);

    /**
     * Takes only the session key, so the bottom table ignores the date, service, state and
     * MessageID filter fields.
     */
    private FioProcedure allResponsesViewProc = FioProcedureManager.get().newFioProcedure(
            "fioowner.aron_ne_res_prep_view @seskey=:seskey", params);

    /**
     * Responses of one request; refreshResponsesView puts the current request's ID_ne_req into
     * params first.
     */
    private FioProcedure responsesViewProc = FioProcedureManager.get().newFioProcedure(
            "fioowner.aron_ne_res_view @seskey=:seskey,@ID_ne_req=:ID_ne_req", params);

    /**
     * Confirms the response whose ID_ne_res confirmResponse has just written into params.
     */
    private FioProcedure responseConfirmProc = FioProcedureManager.get().newFioProcedure(
            "fioowner.aron_ne_res_schvalit @seskey=:seskey,@ID_ne_res=:ID_ne_res", params);
    /**
     * Runs the storno for the response whose ID_ne_res stornoResponse has just written into
     * params.
     */
    private FioProcedure responseStornoProc = FioProcedureManager.get().newFioProcedure(
            "fioowner.aron_ne_res_storno @seskey=:seskey,@ID_ne_res=:ID_ne_res", params);
    /**
     * Links an uploaded document to a request; RequestDetailDialog writes both ID_dokument and
     * ID_ne_req into the frame's params before running it.
     */
    private FioProcedure addResponseToRequestProc = FioProcedureManager.get().newFioProcedure(
            "fioowner.aron_ne_response_ad_hoc @seskey=:seskey,@ID_ne_req=:ID_ne_req,@ID_dokument=:ID_dokument", params);

    /**
     * Vrati instanci formu. Pokud neexistuje, je vytvorena.
     *
     * @return {@link CdcpNeFrame}
     */
    public static CdcpNeFrame getInstance() {
        // The first call builds the whole GUI; later calls return the same frame with its filter
        // values and selection kept.
        if (instance == null) {
            instance = new CdcpNeFrame();
        }
        return instance;
    }

    /**
     * Konstruktor, inicializuje GUI.
     *
     */
    private CdcpNeFrame() {
        super(res.getString("s8363"), "ne_req_view");

        // An exception from jbInit is reported through err and swallowed, so the frame is still
        // returned even if only part of the GUI was built.
        try {
            jbInit();
        } catch (Exception ex) {
            err.message("Chyba p\u0159i po\u010d\u00e1te\u010dn\u00ed inicializaci", ex);
        }
    }

    /**
     * GUI inicializace, listeners...
     *
     */
    private void jbInit() {
        table = null;
        // Declares the named parameters that the procedures of this class bind: the filter values,
        // the request, response and document IDs and a few more general columns.
        params.setColumns(new Column[]{
                    new FioColumn("DAT_od", 13),
                    new FioColumn("DAT_do", 13),
                    new FioColumn("PEN_sluzba", 4),
                    new FioColumn("PEN_req_stav", 4),
                    new FioColumn("ID_ne_req", 5),
                    new FioColumn("ID_ne_res", 5),
                    new FioColumn("ID_ne_res_x5_maj", 5),
                    new FioColumn("ID_ne_res_x5_account", 5),
                    new FioColumn("ID_detail", 5),
                    new FioColumn("FUN_detail", 16),
                    new FioColumn("ID_dokument", 5),
                    new FioColumn("MessageID", 5),
                    new FioColumn("str", 16),
                    new FioColumn("par1", 16),
                    new FioColumn("ID", 5)});

        // Starts with every parameter NULL, so for example ID_ne_req stays NULL until a request
        // row is used.
        params.setAllToNull();

        // Binds each table to its procedure and button columns before the tables are wrapped in
        // scroll panes below.
        initRequestTable();
        initResponsesTable();
        initAllResponsesTable();

        // Adds an empty entry and selects it so the service filter starts blank, which setParams
        // then sends as NULL.
        serviceCombo.addNewRow();
        serviceCombo.setSelectedItem("");

        // Grid row counter; the row++ inside a constraint uses the current row and then moves to
        // the next one.
        int row = 0;
        pane.removeAll();
        pane.setLayout(new GridBagLayout());

        // Row 0 holds the panel title; every filter below gets its own row.
        requestPanel.add(new FdbLabel(res.getString("s8401")), new GridBagConstraints(1, row++, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));


        requestPanel.add(new FdbLabel(res.getString("s1235")), new GridBagConstraints(1, row, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        requestPanel.add(serviceCombo, new GridBagConstraints(2, row, 5, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        row++;

        requestPanel.add(new FdbLabel(res.getString("s163")), new GridBagConstraints(1, row, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        requestPanel.add(stateCombo, new GridBagConstraints(2, row, 5, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        row++;

        requestPanel.add(new FdbLabel("MessageID"), new GridBagConstraints(1, row, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        requestPanel.add(messageIdField, new GridBagConstraints(2, row, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        row++;

        requestPanel.add(new FdbLabel(res.getString("s1479")), new GridBagConstraints(1, row, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        requestPanel.add(fromDate, new GridBagConstraints(2, row, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        requestPanel.add(new FdbLabel(res.getString("s1480")), new GridBagConstraints(3, row, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        requestPanel.add(toDate, new GridBagConstraints(4, row, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

        // Column 9 with weightx 1 and EAST anchoring pushes the show button to the right edge of
        // the filter row.
        requestPanel.add(showButton, new GridBagConstraints(9, row, 1, 1, 1, 0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
        row++;

        // The request table spans all ten columns with weight 1 in both directions, so it takes
        // the spare space of the panel.
        requestPanel.add(new FdbScrollPane(requestViewTable), new GridBagConstraints(
                0, row, 10, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 0, 3, 0), 0, 0));

        // Each panel has its own grid, so the row counter starts again from 0.
        row = 0;
        responsesPanel.add(responsesTabLabel, new GridBagConstraints(1, row, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        row++;

        responsesPanel.add(new FdbScrollPane(responsesViewTable), new GridBagConstraints(
                0, row, 10, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 0, 3, 0), 0, 0));

        row = 0;
        allResponsesPanel.add(new FdbLabel(res.getString("s8399")), new GridBagConstraints(1, row, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        allResponsesPanel.add(confirmAllResponsesButton, new GridBagConstraints(9, row, 1, 1, 1, 0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
        row++;

        allResponsesPanel.add(new FdbScrollPane(allResponsesViewTable), new GridBagConstraints(
                0, row, 10, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 0, 3, 0), 0, 0));

        // Stacks the request panel above the responses panel; both have weighty 1, so they share
        // the height equally.
        FioForm reqAndResPanels = new FioForm(new GridBagLayout());
        reqAndResPanels.add(requestPanel, new GridBagConstraints(
                0, 0, 10, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 3, 0), 0, 0));
        reqAndResPanels.add(responsesPanel, new GridBagConstraints(
                0, 1, 10, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 0, 3, 0), 0, 0));

        // Splits the window between the request/response pair on top and the all-responses panel
        // below, starting the divider at two thirds of the current frame height (a 900 px frame
        // gives 600); the last argument is passed on unchanged.
        TwoPanels separatedPanels = new TwoPanels(0, 2 * this.getHeight() / 3, reqAndResPanels, allResponsesPanel,
                5611);

        pane.add(separatedPanels, new GridBagConstraints(0, 0, 10, 1,
                1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, ins0, 0, 0));

        this.showButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                debugLogger.fine("(showButton)");
                refresh();
            }
        });

        // oldIdReqValue belongs to this one listener and starts at 0, so the first real selection
        // always reloads the responses.
        this.requestViewTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            long oldIdReqValue = 0;

            @Override
            public void valueChanged(final ListSelectionEvent event) {
                // Deferred with invokeLater so that the procedure's current row is read only after
                // the selection event has been fully handled.
                SwingUtilities.invokeLater(new FRunnable(CdcpNeFrame.class, "Cekani na doplynuti eventu") {
                    @Override
                    public void run() {
                        // Acts only on events from this selection model, and only when the table
                        // has data, a row is selected and the ID_ne_req column exists (hasColumn
                        // returns non-null).
                        if (event.getSource() == requestViewTable.getSelectionModel()
                                && event.getFirstIndex() >= 0 && requestViewProc.rowCount() > 0
                                && requestViewTable.getSelectedRow() >= 0
                                && requestViewProc.hasColumn("ID_ne_req") != null) {
                            long idReqValue = requestViewTable.getProcedure().getLong("ID_ne_req");
                            // Reloads only when the request ID changes; selecting the same request
                            // again, or the several events fired by one mouse drag, cause no extra
                            // database calls.
                            if (oldIdReqValue != idReqValue) {
                                refreshResponsesView();
                            }
                            oldIdReqValue = idReqValue;
                        }
                    }
                });
            }
        });

        confirmAllResponsesButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                debugLogger.fine("(confirmAllResponsesButton)");
                // Any answer other than YES leaves every response unconfirmed.
                if (FioMessage.showQuestionDialog(res.getString("s8972")) != FioMessage.YES) {
                    return;
                }
                confirmAllResponses();
                // One refresh after the loop, rather than one per response, updates all three
                // tables once.
                refresh();
            }
        });
    }

    /**
     * Vraci sloupec ikonou pro detail requestu.
     *
     * @param tab - je pro tabulku, kde je sloupec zanoren.
     *
     * @return {@link Column}
     */
    private FioColumn getDetailRequestColumn(final FdbTable tab) {
        // Each table gets its own column instance, because the button renderer is tied to the
        // table whose current row it reads when clicked.
        FioColumn detailReqColumn = new FioColumn(res.getString("s8393"));
        FioButtonRenderer fbr = new FioButtonRenderer(tab, res.getString("s8250")) {
            @Override
            public void click(MouseEvent me) {
                debugLogger.fine("(detailReqColumn) detail");
                // Writes the ID into the shared params because requestHistoryViewProc reads
                // ID_ne_req from there when the dialog refreshes.
                params.setLong("ID_ne_req", tab.getProcedure().getLong("ID_ne_req"));
                // The dialog is a singleton; getInstance only stores the ID and the title, and the
                // data is loaded when the dialog is shown and refreshes.
                AronFrame.addFrame(RequestDetailDialog.getInstance(CdcpNeFrame.this,
                        tab.getProcedure().getLong("ID_ne_req")));
            }
        };
        fbr.setToColumn(detailReqColumn);
        fbr.setColorAction(FioButtonRenderer.ACT_DETAIL);
        detailReqColumn.setToolTip(res.getString("s8381"));
        return detailReqColumn;
    }

    /**
     * Vraci sloupec ikonou pro detail odpovedi.
     *
     * @param tab - je pro tabulku, kde je sloupec zanoren.
     *
     * @return {@link Column}
     */
    private FioColumn getDetailResponseColumn(final FdbTable tab) {
        // Built like the request-detail column, but the click passes both the response and its
        // request ID.
        FioColumn detailResColumn = new FioColumn(res.getString("s8395"));
        FioButtonRenderer fbr = new FioButtonRenderer(tab, res.getString("s8250")) {
            @Override
            public void click(MouseEvent me) {
                debugLogger.fine("(detailResColumn) detail");
                // ID_ne_res is needed by responseHeadProc and ID_ne_req by the history procedure,
                // both bound to the shared params.
                params.setLong("ID_ne_res", tab.getProcedure().getLong("ID_ne_res"));
                params.setLong("ID_ne_req", tab.getProcedure().getLong("ID_ne_req"));
                AronFrame.addFrame(ResponseDetailDialog.getInstance(CdcpNeFrame.this,
                        tab.getProcedure().getLong("ID_ne_res"), tab.getProcedure().getLong("ID_ne_req")));
            }
        };
        fbr.setToColumn(detailResColumn);
        fbr.setColorAction(FioButtonRenderer.ACT_DETAIL);
        detailResColumn.setToolTip(res.getString("s8404"));
        return detailResColumn;
    }

    /**
     * Vraci sloupec ikonou pro stornovani odpovedi.
     *
     * @param tab - je pro tabulku, kde je sloupec zanoren.
     *
     * @return {@link Column}
     */
    private FioColumn getStornoResponseColumn(final FdbTable tab) {
        // The storno button column; clicking it asks for confirmation and, on YES, runs the storno
        // and reloads everything.
        FioColumn stronoResColumn = new FioColumn("X");
        FioButtonRenderer fbr = new FioButtonRenderer(tab, "X") {
            @Override
            public void click(MouseEvent me) {
                debugLogger.fine("(stronoResColumn) stornovat");
                // The confirmation dialog is opened later on the event queue, after the mouse
                // event that triggered it has finished.
                SwingUtilities.invokeLater(new FRunnable(CdcpNeFrame.class, "Cekani na doplynuti eventu") {
                    @Override
                    public void run() {
                        if (FioMessage.showQuestionDialog(res.getString("s8411")) == FioMessage.YES) {
                            // The ID is read from the table's current row when the answer arrives;
                            // stornoResponse refreshes by itself.
                            stornoResponse(tab.getProcedure().getLong("ID_ne_res"));
                        }
                    }
                });
            }
        };
        fbr.setToColumn(stronoResColumn);
        stronoResColumn.setToolTip(res.getString("s8409"));
        return stronoResColumn;
    }

    /**
     * Vraci sloupec ikonou pro schvalovani odpovedi.
     *
     * @param tab - je pro tabulku, kde je sloupec zanoren.
     *
     * @return {@link Column}
     */
    private FioColumn getConfirmResponseColumn(final FdbTable tab) {
        // The confirm button column; unlike the storno column, the refresh is called here because
        // confirmResponse does not refresh.
        FioColumn confirmResColumn = new FioColumn("S");
        FioButtonRenderer fbr = new FioButtonRenderer(tab, "S") {
            @Override
            public void click(MouseEvent me) {
                debugLogger.fine("(confirmResColumn) schvalit");
                SwingUtilities.invokeLater(new FRunnable(CdcpNeFrame.class, "Cekani na doplynuti eventu") {
                    @Override
                    public void run() {
                        if (FioMessage.showQuestionDialog(res.getString("s8412")) == FioMessage.YES) {
                            confirmResponse(tab.getProcedure().getLong("ID_ne_res"));
                            debugLogger.fine("(confirmResColumn)    OK, schvaleno....");
                            refresh();
                        }
                    }
                });
            }
        };
        fbr.setToColumn(confirmResColumn);
        fbr.setColorAction(FioButtonRenderer.ACT_EDIT);
        confirmResColumn.setToolTip(res.getString("s8410"));
        return confirmResColumn;
    }

    /**
     * The first column is the request-detail button, followed by the data columns; an empty hidden
     * list keeps every column visible.
     */
    private void initRequestTable() {
        FioColumn detailReqColumn = getDetailRequestColumn(this.requestViewTable);

        // 1. tabulka
        requestViewProc.setColumns(new Column[]{
                    detailReqColumn,
                    new FioColumn("ID_ne_req", 5),
                    new FioColumn("MessageID", 5),
                    new FioColumn("OriginId", 16),
                    FioColumn.getYNColumn("FLG_fio", res.getString("s4722")),
                    new FioColumn("ServiceID", 16),
                    new FioColumn("TimeSt", 13),
                    new FioColumn("Timeout", 13),
                    new FioColumn("sluzba", 16, res.getString("s1235")),
                    new FioColumn("req_stav", 16, res.getString("s8364")),
                    new FioColumn("DAT_zalozeno", 13, fTime, res.getString("s4226")),
                    new FioColumn("USR_zalozil", 16, res.getString("s2209"))
                });

        requestViewProc.setHiddenColumns(new Column[]{});
        requestViewTable.setProcedure(requestViewProc);
    }

    /**
     * The middle table has four button columns (request detail, response detail, storno, confirm)
     * ahead of the data columns.
     */
    private void initResponsesTable() {
        FioColumn detailReqColumn = getDetailRequestColumn(this.responsesViewTable);
        FioColumn detailResColumn = getDetailResponseColumn(this.responsesViewTable);
        FioColumn stronoResColumn = getStornoResponseColumn(this.responsesViewTable);
        FioColumn confirmResColumn = getConfirmResponseColumn(this.responsesViewTable);

        // 2. tabulka
        responsesViewProc.setColumns(new Column[]{
                    detailReqColumn, detailResColumn, stronoResColumn, confirmResColumn,
                    new FioColumn("ID_ne_req", 5),
                    new FioColumn("ID_ne_res", 5),
                    new FioColumn("MessageID", 5),
                    new FioColumn("OriginId", 16),
                    new FioColumn("ServiceID", 16),
                    new FioColumn("ErrorCode", 4),
                    new FioColumn("ErrorText", 16),
                    new FioColumn("TimeSt", 13),
                    new FioColumn("sluzba", 16, res.getString("s1235")),
                    new FioColumn("res_stav", 16, res.getString("s163")),
                    new FioColumn("DAT_vytvoreno", 13, fTime, res.getString("s8400")),
                    new FioColumn("USR_vytvoril", 16, res.getString("s2209"))
                });

        responsesViewProc.setHiddenColumns(new Column[]{});
        responsesViewTable.setProcedure(responsesViewProc);
    }

    /**
     * Same column layout as the middle table, but fed by the procedure that takes only the session
     * key.
     */
    private void initAllResponsesTable() {
        FioColumn detailReqColumn = getDetailRequestColumn(this.allResponsesViewTable);
        FioColumn detailResColumn = getDetailResponseColumn(this.allResponsesViewTable);
        FioColumn stronoResColumn = getStornoResponseColumn(this.allResponsesViewTable);
        FioColumn confirmResColumn = getConfirmResponseColumn(this.allResponsesViewTable);

        // 3. tabulka
        allResponsesViewProc.setColumns(new Column[]{
                    detailReqColumn, detailResColumn, stronoResColumn, confirmResColumn,
                    new FioColumn("ID_ne_req", 5),
                    new FioColumn("ID_ne_res", 5),
                    new FioColumn("MessageID", 5),
                    new FioColumn("OriginId", 16),
                    new FioColumn("ServiceID", 16),
                    new FioColumn("ErrorCode", 4),
                    new FioColumn("ErrorText", 16),
                    new FioColumn("TimeSt", 13),
                    new FioColumn("sluzba", 16, res.getString("s1235")),
                    new FioColumn("res_stav", 16, res.getString("s163")),
                    new FioColumn("DAT_vytvoreno", 13, fTime, res.getString("s8400")),
                    new FioColumn("USR_vytvoril", 16, res.getString("s2209"))
                });

        allResponsesViewProc.setHiddenColumns(new Column[]{});
        allResponsesViewTable.setProcedure(allResponsesViewProc);
    }

    /**
     * Sets ID_ne_res, runs the storno procedure and then refreshes all three tables so the changed
     * response state is shown.
     */
    private void stornoResponse(long idNeRes) {
        debugLogger.fine("ID_ne_res=" + idNeRes);
        err.info("stornuji odpoved s ID_ne_res=" + idNeRes);
        params.setLong("ID_ne_res", idNeRes);
        responseStornoProc.execute(true);
        refresh();
    }

    /**
     * Does not refresh, so callers decide when to reload; this lets confirmAllResponses run many
     * confirmations followed by a single refresh.
     */
    private void confirmResponse(long idNeRes) {
        debugLogger.fine("ID_ne_res=" + idNeRes);
        err.info("schvaluji odpoved s ID_ne_res=" + idNeRes);
        params.setLong("ID_ne_res", idNeRes);
        Date startTime = new Date();
        debugLogger.fine(" schvalovani odpovedi ...");
        responseConfirmProc.execute(true);
        // Logs how long the procedure took, measured as the difference between two Date instants
        // in milliseconds.
        debugLogger.fine("             odpovedi schalena za : "
                + (new Date().getTime() - startTime.getTime()) + " ms");
        err.info("schvalena odpoved pro ID_ne_res=" + idNeRes);
    }

    /**
     * Walks the bottom table's procedure row by row and confirms the response of each row.
     */
    private void confirmAllResponses() {
        debugLogger.fine("");
        err.info("chci SCHVALIT VSECHNY odpovedi !");
        FioProcedure allResProc = allResponsesViewTable.getProcedure();
        // An empty table means nothing to confirm, so the method returns before any procedure
        // runs.
        if (allResProc.rowCount() == 0) {
            debugLogger.fine("[empty]");
            return;
        }
        // No refill happens inside the loop, so the row set stays fixed while iterating; three
        // rows give three confirmations, with the IDs of rows 0, 1 and 2.
        for (int i = 0; i < allResProc.rowCount(); i++) {
            // Moves the current row first, because getLong reads the procedure's current row.
            allResProc.goToRow(i);
            confirmResponse(allResProc.getLong("ID_ne_res"));
        }
        debugLogger.fine(" schvaleno vse");
    }

    /**
     * Setter pro ready to use ProcedureParams.
     *
     */
    private void setParams() {
        // If a date field does not parse, the stack trace is printed and that parameter keeps its
        // previous value (NULL after jbInit).
        try {
            params.setDate("DAT_od", fromDate.getDate());
            params.setDate("DAT_do", toDate.getDate());
        } catch (FormatException e) {
            e.printStackTrace();
        }
        // The value is written first and then overwritten with NULL when it is 0, so an empty
        // selection is sent as NULL rather than 0.
        params.setInt("PEN_sluzba", this.serviceCombo.getSelectedPen());
        if (serviceCombo.getSelectedPen() == 0) {
            params.setAssignedNull("PEN_sluzba");
        }
        params.setInt("PEN_req_stav", this.stateCombo.getSelectedPen());
        if (stateCombo.getSelectedPen() == 0) {
            params.setAssignedNull("PEN_req_stav");
        }
        // Both an empty field and 0 mean the MessageID filter is not used.
        if (messageIdField.isEmpty() || (messageIdField.getLongNumber() == 0)) {
            params.setAssignedNull("MessageID");
        } else {
            params.setLong("MessageID", messageIdField.getLongNumber());
            debugLogger.fine("  MessageID=" + messageIdField.getLongNumber());
        }
        debugLogger.fine("  DAT_od=" + params.getDate("DAT_od")
                + ",  DAT_do=" + params.getDate("DAT_do")
                + ",  PEN_sluzba=" + serviceCombo.getSelectedPen()
                + ",  PEN_req_stav=" + stateCombo.getSelectedPen());
    }

    /**
     * Nastavuje datumovy formatter pro sloupce, jejichz popisek zacina na DT
     * nebo je NEDT ci MJDT.
     * 
     * @param tab
     *            Objekt tabulky (FdbTable)
     */
    private void setColumnFormater(FdbTable tab) {
        // Puts the date formatter on every column whose trimmed, upper-cased caption starts with
        // "DT" or equals NEDT or MJDT; e.g. " dtvp " becomes "DTVP" and matches.
        debugLogger.fine("");
        // Must run before setColumnHeadersCaptions: after it, a caption reads "NEDT - ...", which
        // no longer equals NEDT, although "DT..." captions would still match.
        Column columns[] = tab.getProcedure().getColumns();
        String upCapt = "";
        for (int i = 0; i < columns.length; i++) {
            upCapt = columns[i].getCaption().trim().toUpperCase();
            if (upCapt.startsWith("DT") || upCapt.equals("NEDT")
                    || upCapt.equals("MJDT")) {
                columns[i].setFormatter(fDate);
            }
        }
    }

    /**
     * Sets each caption from the column name, not from the current caption; e.g. "DTVP" gets "DTVP
     * - " plus its localized text, and a name missing from headerCaptions stays as it is.
     */
    void setColumnHeadersCaptions(final FdbTable tab) {
        debugLogger.fine("");
        Column columns[] = tab.getProcedure().getColumns();
        for (int i = 0; i < columns.length; i++) {
            String originalCaption = columns[i].getColumnName();
            // _ROW_ and the ARON/FUN columns keep their captions; the prefix test is
            // case-sensitive.
            if (!originalCaption.equalsIgnoreCase("_ROW_")
                    && !originalCaption.startsWith(PREFIX_ARON_COLUMN)
                    && !originalCaption.startsWith(PREFIX_FUN_COLUMN)) {
                columns[i].setCaption(createStructNameText(originalCaption));
            }
        }
    }

    /**
     * A null or empty key throws IllegalArgumentException; otherwise it returns the mapped
     * caption, or null for an unknown key.
     */
    private String getLocalizedCaption(String key) {
        if (StringUtils.isEmpty(key)) {
            throw new IllegalArgumentException("key");
        }
        return headerCaptions.get(key);
    }

    /**
     * Returns "NAME - caption" when a localized caption exists, and the bare name otherwise.
     */
    private String createStructNameText(String structName) {
        String locCapt = getLocalizedCaption(structName);
        if (locCapt != null) {
            return structName + " - " + locCapt;
        }
        return structName;

    }

    /**
     * Returns the text before the first underscore, e.g. "ARON_RES" gives "ARON"; a name with no
     * underscore, or one that starts with it, gives "".
     */
    private String getColumnNamePrefix(String name) {
        String prefix = "";
        int separ = name.indexOf("_");
        if (separ > 0) {
            prefix = name.substring(0, separ);
        }
        return prefix;
    }

    /**
     * Returns the text after the first underscore, e.g. "ARON_RES" gives "RES" and "A_B_C" gives
     * "B_C"; "ARON_", "_X" and names without an underscore give "".
     */
    private String getColumnNameSufix(String name) {
        String prefix = "";
        int separ = name.indexOf("_");
        if (separ > 0 && separ <= (name.length() - 1)) {
            prefix = name.substring(separ + 1);
        }
        return prefix;
    }

    /**
     * Refreshne si pouze tabulku responses a jeji detaily, bez refreshe
     * request view a allResponses.
     *
     */
    private void refreshResponsesView() {
        // The label goes back to its base text first, so an empty request table leaves no stale ID
        // in it.
        responsesTabLabel.setText(res.getString("s8397"));
        if (requestViewProc.rowCount() == 0) {
            // With no requests, the responses table is emptied instead of being filled for an old
            // ID_ne_req.
            responsesViewTable.deleteAllRows();
            debugLogger.fine(" responsesViewTable:deleteAllRows ");
        } else {
            // Reads the request procedure's current row, which the deferred selection listener
            // lets follow the table's selection.
            long idReqValue = requestViewTable.getProcedure().getLong("ID_ne_req");
            debugLogger.fine(" requestView ID_ne_req=" + idReqValue);
            responsesTabLabel.setText(res.getString("s8397") + "    (ID_ne_req = " + idReqValue + ")");
            params.setLong("ID_ne_req", idReqValue);
            responsesViewTable.fillFromDb();
            // Blocks until the dataset is open, so the row count logged below is the count after
            // the reload.
            responsesViewTable.getProcedure().waitForData(FioProcedure.WaitType.DATASET_OPENED);
            debugLogger.fine(" responsesViewTable:lines=" + responsesViewTable.getProcedure().rowCount());
        }
    }

    @Override
    public void refresh() {
        // Filter values must be in params before the request fill, because the request procedure
        // reads them when it runs.
        setParams();
        requestViewTable.fillFromDb();
        requestViewTable.getProcedure().waitForData(FioProcedure.WaitType.DATASET_OPENED);
        debugLogger.fine(" requestViewTable:lines=" + requestViewProc.rowCount());

        // Comes after the request table has loaded, because it reads ID_ne_req from the request
        // procedure's current row.
        refreshResponsesView();

        // The bottom table does not depend on the filters or the selection and is reloaded last.
        allResponsesViewTable.fillFromDb();
        allResponsesViewTable.getProcedure().waitForData(FioProcedure.WaitType.DATASET_OPENED);
        debugLogger.fine(" allResponsesViewTable:lines=" + allResponsesViewTable.getProcedure().rowCount());
    }

    /**
     * Zobrazeni formu.
     * 
     * @param visible
     *            the new visible
     */
    @Override
    public void setVisible(boolean visible) {
        // Each time the frame is shown it reloads with the current filter values; hiding it does
        // not touch the data.
        super.setVisible(visible);
        if (visible) {
            refresh();
        }
    }

    /**
     * Subclass - detail requestu. Vcetne request detail table.
     *
     */
    private static class RequestDetailPanel extends FioForm {

        /**
         * Shows one request's detail table with a caption label; it is used inside
         * RequestDetailDialog and, as a second instance, inside ResponseDetailDialog.
         */
        private FdbTable detailTable;
        private FdbLabel detailLabel = new FdbLabel();

        private CdcpNeFrame parent = null;

        /**
         * Has its own parameter set with only seskey and ID_ne_req, separate from the frame's
         * shared params, so loading a detail does not change the frame's filters.
         */
        private FioParams detailParams = new FioParams(new Column[]{new FioColumn("seskey"), new FioColumn("ID_ne_req")});

        private FioProcedure requestDetailProc = FioProcedureManager.get().newFioProcedure(
                "fioowner.aron_ne_req_view_det @seskey=:seskey,@ID_ne_req=:ID_ne_req", detailParams);

        /**
         * Starts with NULL parameters; refresh(long) must set the request ID before data is
         * loaded.
         */
        public RequestDetailPanel(final CdcpNeFrame parent) {
            detailParams.setAllToNull();
            detailTable = new FdbTable("ne_req_view_det");
            this.setLayout(new GridBagLayout());
            this.parent = parent;

            detailTable.setProcedure(requestDetailProc);

            this.add(detailLabel, new GridBagConstraints(
                    0, 2, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 3, 3, 3), 0, 0));

            this.add(new FdbScrollPane(detailTable), new GridBagConstraints(
                    0, 3, 5, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, ins0, 0, 0));

        }

        /**
         * Refresh.
         *
         */
        @Override
        public void refresh() {
            // The label shows the ID that the procedure will use, read back from detailParams.
            detailLabel.setText(res.getString("s8998") + "   (ID_ne_req = " + detailParams.getLong("ID_ne_req") + ")");
            detailTable.fillFromDb();
            detailTable.getProcedure().waitForData(FioProcedure.WaitType.DATASET_OPENED);
            // The formatter runs before the captions are changed, because setColumnFormater
            // matches NEDT and MJDT on the unchanged caption.
            parent.setColumnFormater(detailTable);
            parent.setColumnHeadersCaptions(detailTable);
            detailTable.reset();
        }

        /**
         * Only stores the ID; nothing is loaded until refresh runs.
         */
        public void setIdReq(long idReq) {
            detailParams.setLong("ID_ne_req", idReq);
            debugLogger.fine("ID_ne_req=" + detailParams.getLong("ID_ne_req"));
        }

        /**
         * Nastavi ID requestu a obnovi data.
         *
         * @param idReq
         */
        public void refresh(long idReq) {
            setIdReq(idReq);
            this.refresh();
        }

        /**
         * ResponseDetailDialog takes the table and label through these getters and places them in
         * its own layout instead of adding this panel.
         */
        public FdbTable getDetailTable() {
            return detailTable;
        }

        public FioProcedure getDetailProcedure() {
            return detailTable.getProcedure();
        }

        public FdbLabel getDetailLabel() {
            return detailLabel;
        }
    }

    /**
     * Subclass - detail requestu. Okno vcetne request history.
     *
     */
    private static class RequestDetailDialog extends FioDialogFrame {

        /**
         * One dialog is shared for all requests; the parent passed on the first getInstance call
         * stays in use afterwards.
         */
        private static RequestDetailDialog instanceRequestDetail = null;
        private CdcpNeFrame parent = null;

        private FioForm detailPanel = new FioForm(new GridBagLayout());
        private FioForm historyPanel = new FioForm(new GridBagLayout());
        /**
         * The split starts at half of the dialog's height at the time the field is initialised;
         * the last argument is passed on unchanged.
         */
        private TwoPanels separatedPanels = new TwoPanels(0, this.getHeight() / 2,
                detailPanel, historyPanel, 5610);
        private FdbTable historyTable = new FdbTable("ne_req_view_hist");
        private RequestDetailPanel detailTablePanel;
        private FioForm adHocPanel = new FioForm(new GridBagLayout());

        private FdbButton adHocSearchFileButton = new FdbButton("",
                res.getString("s3554"),
                "com/tordara/pictures/file.png");

        private FdbTextField adHocResponseField = new FdbTextField();
        /**
         * The only filter added to this chooser is the pdf filter, added in jbInit.
         */
        private JFileChooser adHocResponseFileChooser = new JFileChooser(); // PDF
        private FdbButton adHocAddResponseSubmit = new FdbButton(res.getString("s2256"),
                res.getString("s8726"), "com/tordara/pictures/submit.png");
        private FdbButton adHocShowRequest = new FdbButton(res.getString("s8732"),
                res.getString("s8725"), "com/tordara/pictures/detail.png");
        /**
         * Document ID of the request's file, taken from an ID_dokument column by
         * setAdHocVisibility; a value of 0 or less makes openAdHocRequest show an error instead of
         * opening a file.
         */
        private long idDokumentRequest = -1;
        private FioFileFilter pdfFilter = new FioFileFilter(new String[]{"pdf"});

        private static final String BASE_TITLE = res.getString("s8363") + " - " + res.getString("s8393");
        /**
         * Request shown by the dialog; set by getInstance and read by refresh and when linking an
         * uploaded response.
         */
        private long idNeReq;

        private RequestDetailDialog(final CdcpNeFrame parent) {
            super(BASE_TITLE, 500, 500, false);
            debugLogger.info("vytvari se nova instance");
            this.parent = parent;
            isStartupFrame = false;
            isToolbarFrame = false;
            try {
                jbInit();
            } catch (Exception ex) {
                err.message("Chyba p\u0159i po\u010d\u00e1te\u010dn\u00ed inicializaci", ex);
            }
        }

        /**
         * Creates the dialog once; each call then only stores the request ID and updates the
         * title, while the data is loaded by setVisible(true) through refresh.
         */
        public static RequestDetailDialog getInstance(final CdcpNeFrame parent, long idNeReq) {
            if (instanceRequestDetail == null) {
                instanceRequestDetail = new RequestDetailDialog(parent);
            }
            instanceRequestDetail.err.info("ID_ne_req=" + idNeReq);
            instanceRequestDetail.idNeReq = idNeReq;
            debugLogger.fine("ID_ne_req=" + idNeReq);
            instanceRequestDetail.setTitle(BASE_TITLE + " : id_ne_req = " + idNeReq);
            return instanceRequestDetail;
        }

        private void jbInit() {
            detailTablePanel = new RequestDetailPanel(parent);
            // The history table runs the parent's procedure, so its ID_ne_req comes from the
            // parent's shared params and not from idNeReq.
            historyTable.setProcedure(parent.requestHistoryViewProc);
            parent.requestHistoryViewProc.setColumns(new Column[]{
                        new FioColumn("ID_seq", 5, res.getString("s2719")),
                        new FioColumn("USR_kdo", 16, res.getString("s188")),
                        new FioColumn("DAT_kdy", 13, fTime, res.getString("s1133")),
                        new FioColumn("udalost", 16, res.getString("s2639")),
                        new FioColumn("ID_hodnota", 5, res.getString("s1418")),
                        new FioColumn("S100_hodnota", 16, res.getString("s1139"))
                    });

            pdfFilter.setDescription(res.getString("s8734"));
            adHocResponseFileChooser.addChoosableFileFilter(pdfFilter);

            // The ad hoc panel holds a button that opens the request's document, plus a path
            // field, browse button and submit button that upload a response file.
            adHocPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK,
                    res.getString("s8731")));
            adHocPanel.add(adHocShowRequest, new GridBagConstraints(0, 1, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            adHocPanel.add(new FdbLabel(res.getString("s8730")), new GridBagConstraints(0, 3, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            adHocPanel.add(adHocResponseField, new GridBagConstraints(1, 3, 1, 1, 1, 0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
            adHocPanel.add(adHocSearchFileButton, new GridBagConstraints(2, 3, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            adHocPanel.add(adHocAddResponseSubmit, new GridBagConstraints(3, 3, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

            // The detail table has weighty 1 and the ad hoc panel 0, so extra height goes to the
            // table.
            detailPanel.add(detailTablePanel, new GridBagConstraints(0, 3, 5, 1,
                    1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, ins0, 0, 0));
            detailPanel.add(adHocPanel, new GridBagConstraints(0, 4, 5, 1,
                    1, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(12, 3, 21, 3), 0, 0));

            historyPanel.add(new FdbLabel(res.getString("s8394")), new GridBagConstraints(
                    0, 2, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 3, 3, 3), 0, 0));

            historyPanel.add(new FdbScrollPane(historyTable), new GridBagConstraints(
                    0, 3, 5, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, ins0, 0, 0));
            pane.add(separatedPanels, new GridBagConstraints(
                    0, 0, 5, 5, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 0, 3, 0), 0, 0));

            this.adHocShowRequest.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    debugLogger.fine("(adHocShowRequest)");
                    openAdHocRequest();
                }
            });

            // Uploads the chosen file, links the new document to this dialog's request, clears the
            // path and refills the frame's middle table.
            this.adHocAddResponseSubmit.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    debugLogger.fine("(adHocAddResponseSubmit)");
                    long idDokumentResponse = addAdHocReresponse();
                    // An ID of 0 or less means the upload did not happen (no file, missing file,
                    // service unavailable or an error already reported), so no link is made.
                    if (idDokumentResponse <= 0) {
                        return;
                    }
                    linkAdHocOdpovedKDotazu(idDokumentResponse);
                    adHocResponseField.clear();
                    FioMessage.showMessageDialog(res.getString("s8739"));
                    // The link just wrote this dialog's idNeReq into the parent's ID_ne_req, so
                    // the refill shows this request's responses even if another row is selected in
                    // the frame.
                    parent.responsesViewTable.fillFromDb();
                }
            });

            this.adHocSearchFileButton.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    debugLogger.fine("(adHocSearchFileButton)");
                    // Closing the chooser without approving leaves the path field unchanged.
                    int returnVal = adHocResponseFileChooser.showOpenDialog(RequestDetailDialog.this);
                    if (returnVal != JFileChooser.APPROVE_OPTION) {
                        return;
                    }
                    File rtfFile = adHocResponseFileChooser.getSelectedFile();
                    adHocResponseField.setText(rtfFile.getAbsolutePath());
                    // Moves the caret to the end so the file name at the end of a long path stays
                    // visible.
                    adHocResponseField.setCaretPosition(adHocResponseField.getText().length());
                    debugLogger.fine("(adHocSearchFileButton)  document=" + rtfFile.getAbsolutePath());
                }
            });
        }

        /**
         * Only documents with a positive ID are linked. The link procedure takes ID_ne_req from
         * the shared params, which is set to this dialog's idNeReq just before execution.
         */
        private void linkAdHocOdpovedKDotazu(long idDokumentResponse) {
            debugLogger.fine("");
            if (idDokumentResponse <= 0) {
                debugLogger.severe("idDokumentResponse=" + idDokumentResponse);
                return;
            }
            debugLogger.fine(" idDokumentResponse=" + idDokumentResponse
                    + "   ID_ne_req=" + idNeReq);
            parent.params.setLong("ID_dokument", idDokumentResponse);
            parent.params.setLong("ID_ne_req", idNeReq);
            // Waits until the procedure's dataset is open, so the link exists before the caller
            // refills the responses table.
            parent.addResponseToRequestProc.execute();
            parent.addResponseToRequestProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
        }

        /**
         * Opens the request's stored document through the connector, after checking that a
         * document ID exists and the service is reachable.
         */
        private void openAdHocRequest() {
            debugLogger.fine("");
            if (idDokumentRequest <= 0) {
                debugLogger.severe("soubor s Ad Hoc pozadavkem neexistuje");
                FioMessage.showErrorDialog(res.getString("s8735"));
                return;
            }
            if (WsUtils.isWsAvailable(false)) {
                try {
                    SklipekCdcpNeAdHocConnector.getInstance().openFile(idDokumentRequest);
                    debugLogger.fine("idDokument=" + idDokumentRequest);
                } catch (IOException ex) {
                    debugLogger.severe("Soubor nelze otevrit. " + ex.getMessage());
                    err.showMessage(res.getString("s8720"), ex);
                } catch (Exception ex) {
                    debugLogger.severe("Soubor nelze otevrit. " + ex.getMessage());
                    err.showMessage(ex.getMessage(), ex);
                }
            } else {
                err.info("!!! nelze otevrit soubor Ad Hoc pozadavku s idDokument=" + idDokumentRequest);
                debugLogger.severe("nelze otevrit soubor Ad Hoc pozadavku s idDokument=" + idDokumentRequest);
                FioMessage.showErrorDialog(res.getString("s8697"));
            }
        }

        /**
         * Uploads the file named in the path field under the current user's name and returns the
         * new document ID, or -1 when the path is blank, the file does not exist, the service is
         * unavailable or the upload throws.
         */
        private long addAdHocReresponse() {
            debugLogger.fine("");
            long idDokumentResponse = -1;
            String fileName = adHocResponseField.getText();
            if (StringUtils.isBlank(fileName)) {
                err.info("Soubor nebyl zadan");
                FioMessage.showErrorDialog(res.getString("s8317"));
                return idDokumentResponse;
            }
            if (!new File(fileName).exists()) {
                err.info("!!! Soubor neexistuje  " + fileName);
                FioMessage.showErrorDialog(res.getString("s8735"));
                return idDokumentResponse;
            }
            // The user name is read before the service check; it is passed along with the file to
            // addOdpoved.
            String kdo = User.getName();
            if (WsUtils.isWsAvailable(false)) {
                try {
                    idDokumentResponse = SklipekCdcpNeAdHocConnector.getInstance().addOdpoved(fileName, kdo);
                    debugLogger.info("vlozeno idDokument=" + idDokumentResponse);
                } catch (IOException ex) {
                    debugLogger.severe("Soubor s odpovedi se nepodarilo vlozit do databaze."
                            + ex.getMessage());
                    err.info("!!! " + ex.toString());
                    err.showMessage(res.getString("s8736"), ex);
                } catch (Exception ex) {
                    debugLogger.severe("Soubor s odpovedi se nepodarilo vlozit do databaze. "
                            + ex.getMessage());
                    err.showMessage(ex.getMessage(), ex);
                }
            } else {
                err.info("!!! nelze vlozit soubor s Ad Hoc odpovedi");
                debugLogger.severe("nelze vlozit soubor s Ad Hoc odpovedi");
                FioMessage.showErrorDialog(res.getString("s8697"));
            }
            return idDokumentResponse;
        }

        /**
         * The ad hoc panel is shown only when the detail procedure has an ID_dokument column, and
         * the document ID is then read from its current row.
         */
        private void setAdHocVisibility() {
            boolean adHoc = (detailTablePanel.getDetailProcedure().hasColumn("ID_dokument") != null);
            debugLogger.fine(" adHoc=" + adHoc);
            if (adHoc) {
                idDokumentRequest = detailTablePanel.getDetailProcedure().getLong("ID_dokument");
            }
            // instanceRequestDetail is this same dialog, because the class keeps a single
            // instance.
            instanceRequestDetail.adHocPanel.setVisible(adHoc);
            instanceRequestDetail.adHocPanel.setVisible(adHoc);
        }

        /**
         * The history fill uses the parent's params, the detail uses this dialog's idNeReq, and
         * the ad hoc check comes last because it reads the detail columns that refresh has just
         * loaded.
         */
        @Override
        public void refresh() {
            historyTable.fillFromDb();
            detailTablePanel.refresh(idNeReq);
            setAdHocVisibility();
        }

        /**
         * Zobrazeni formu.
         * 
         * @param visible
         *            the new visible
         */
        @Override
        public void setVisible(boolean visible) {
            // Showing the dialog reloads it for the ID stored by the last getInstance call.
            super.setVisible(visible);
            if (visible) {
                refresh();
            }
        }
    }

    /**
     * Subclass - detail odpovedi.
     * Okno vcetne strukturovaneho detailu odpovedi.
     *
     */
    private static class ResponseDetailDialog extends FioDialogFrame {

        /**
         * Single response-detail dialog, reused for each response the user opens.
         */
        private static ResponseDetailDialog instanceResponseDetail = null;
        private CdcpNeFrame parent = null;

        /**
         * Head column holding the procedure text of the top structured detail; its suffix "RES"
         * becomes the root structure name, and the column is hidden in the head table.
         */
        private static final String DETAIL_ARON_COLUMN = "ARON_RES";
        private FdbTable headTable = new FdbTable("ne_res_head");

        /**
         * Holds exactly one root SubDetailPanel at a time, inside a scroll pane;
         * fillStructuredDetail replaces it.
         */
        private FioForm strucuralDetailPanel = new FioForm(new GridBagLayout());
        private FdbScrollPane strucuralDetailScrollPane = new FdbScrollPane(strucuralDetailPanel);
        /**
         * Current root panel; fillStructuredDetail marks it unused before getting the next one, so
         * the pool can hand it out again.
         */
        private SubDetailPanel detailPanel = null;

        private FioForm adHocPanel = new FioForm(new GridBagLayout());
        private FdbButton adHocShowResponse = new FdbButton(res.getString("s8733"),
                res.getString("s8725"), "com/tordara/pictures/detail.png");
        /**
         * Document ID read from the root structure's ID_dokument column; 0 or less makes
         * openAdHocResponse show an error.
         */
        private long idDokumentAdHocResponse = -1;

        private static final String BASE_TITLE = res.getString("s8363") + " - " + res.getString("s8395");
        /**
         * A second RequestDetailPanel, separate from the request dialog's panel, showing the
         * request detail next to the response head.
         */
        private RequestDetailPanel detailTableAlienPanel;
        private long idNeReq;
        private long idNeRes;

        private ResponseDetailDialog(final CdcpNeFrame parent) {
            super(BASE_TITLE, 650, 600, false);
            debugLogger.info("vytvari se nova instance");
            this.parent = parent;
            isStartupFrame = false;
            isToolbarFrame = false;
            try {
                jbInit();
            } catch (Exception ex) {
                err.message("Chyba p\u0159i po\u010d\u00e1te\u010dn\u00ed inicializaci", ex);
            }
        }

        /**
         * Passes adHoc as false, but refresh later makes the panel visible again when the root
         * structure has an ID_dokument column.
         */
        public static ResponseDetailDialog getInstance(final CdcpNeFrame parent, long idNeRes, long idNeReq) {
            return getInstance(parent, idNeRes, idNeReq, false);
        }

        /**
         * Creates the dialog once; each call stores both IDs and sets the title and ad hoc
         * visibility, and the data loads when the dialog is shown.
         */
        public static ResponseDetailDialog getInstance(final CdcpNeFrame parent, long idNeRes, long idNeReq, boolean adHoc) {
            if (instanceResponseDetail == null) {
                instanceResponseDetail = new ResponseDetailDialog(parent);
            }
            instanceResponseDetail.adHocPanel.setVisible(adHoc);
            debugLogger.fine("ID_ne_res=" + idNeRes);
            instanceResponseDetail.idNeRes = idNeRes;
            instanceResponseDetail.setTitle(BASE_TITLE + " : id_ne_res = " + idNeRes);
            debugLogger.fine("ID_ne_req=" + idNeReq);
            instanceResponseDetail.idNeReq = idNeReq;
            return instanceResponseDetail;
        }

        private void jbInit() {

            detailTableAlienPanel = new RequestDetailPanel(parent);
            // The head table runs the parent's procedure, so its ID_ne_res comes from the parent's
            // shared params set by the button column.
            headTable.setProcedure(parent.responseHeadProc);
            parent.responseHeadProc.setHiddenColumns(new Column[]{
                        new FioColumn(DETAIL_ARON_COLUMN),
                        new FioColumn("FUN_RES")
                    });

            // Left block: head label in row 0 and head table in row 1, held at 70 px height; the
            // row counter then restarts so the request detail block sits beside it.
            int row = 0;
            pane.add(new FdbLabel(res.getString("s8462")), new GridBagConstraints(
                    0, row++, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 3, 0, 0), 0, 0));
            pane.add(new FdbBoundedScrollPane(headTable, 70), new GridBagConstraints(
                    0, row++, 5, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    new Insets(3, 0, 10, 0), 0, 0));

            row = 0;
            // Right block from grid column 6: the request detail label and table, placed directly
            // instead of through their RequestDetailPanel.
            pane.add(detailTableAlienPanel.getDetailLabel(), new GridBagConstraints(
                    6, row++, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 18, 0, 0), 0, 0));
            pane.add(new FdbBoundedScrollPane(detailTableAlienPanel.getDetailTable(), 70), new GridBagConstraints(
                    6, row++, 5, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    new Insets(3, 15, 10, 0), 0, 0));

            adHocPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK,
                    res.getString("s8731")));
            adHocPanel.add(adHocShowResponse, new GridBagConstraints(0, 0, 1, 1, 1, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            // After both blocks the counter is 2, so the ad hoc panel spans row 2 and the
            // structured detail scroll pane row 3.
            pane.add(adHocPanel, new GridBagConstraints(0, row++, 11, 1,
                    1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(15, 3, 21, 3), 0, 0));

            // Scrolls 20 px per unit and 60 px per block horizontally, and 30 and 90 px
            // vertically.
            strucuralDetailScrollPane.getHorizontalScrollBar().setUnitIncrement(20);
            strucuralDetailScrollPane.getHorizontalScrollBar().setBlockIncrement(60);
            strucuralDetailScrollPane.getVerticalScrollBar().setUnitIncrement(30);
            strucuralDetailScrollPane.getVerticalScrollBar().setBlockIncrement(90);
            // The only item here with weighty 1, so the structured detail takes the remaining
            // height of the dialog.
            pane.add(strucuralDetailScrollPane, new GridBagConstraints(
                    0, row++, 11, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 0, 0, 0), 0, 0));

            this.adHocShowResponse.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    debugLogger.fine("(adHocShowRequest)");
                    openAdHocResponse();
                }
            });
        }

        /**
         * Opens the response's stored document through the connector, with the same checks and
         * error handling as openAdHocRequest.
         */
        private void openAdHocResponse() {
            debugLogger.fine("");
            if (idDokumentAdHocResponse <= 0) {
                debugLogger.severe("soubor s Ad Hoc odpovedi neexistuje");
                FioMessage.showErrorDialog(res.getString("s8735"));
                return;
            }
            if (WsUtils.isWsAvailable(false)) {
                try {
                    SklipekCdcpNeAdHocConnector.getInstance().openFile(idDokumentAdHocResponse);
                    debugLogger.fine("idDokument=" + idDokumentAdHocResponse);
                } catch (IOException ex) {
                    debugLogger.severe("Soubor s odpovedi nelze otevrit. " + ex.getMessage());
                    err.info("!!! " + ex.toString());
                    err.showMessage(res.getString("s8720"), ex);
                } catch (Exception ex) {
                    debugLogger.severe("Soubor s odpovedi se nepodarilo vlozit do databaze. " + ex.getMessage());
                    err.showMessage(ex.getMessage(), ex);
                }
            } else {
                err.info("!!! nelze otevrit soubor Ad Hoc odpovedi s idDokument=" + idDokumentAdHocResponse);
                debugLogger.severe("nelze otevrit soubor Ad Hoc odpovedi s idDokument=" + idDokumentAdHocResponse);
                FioMessage.showErrorDialog(res.getString("s8697"));
            }
        }

        private FioProcedure createProcedure(String proc) {
            String procName = proc;
            if (!procName.toLowerCase().startsWith("fioowner.")) {
                procName = "fioowner." + procName.trim();
            }
            // The procedure binds its named arguments from the frame's shared params, so :name
            // references in the text are resolved against those columns.
            return FioProcedureManager.get().newFioProcedure(procName, parent.params);
        }

        /**
         * Builds a table name from the structure name, e.g. "RES" gives "ne_RES_table".
         */
        private String createTableName(String sufixAron) {
            String name = "ne_" + sufixAron + "_table";
            debugLogger.fine(name);
            return name;
        }

        /**
         * Passes every column of the table's procedure whose name starts with the given prefix to
         * setHiddenColumns.
         */
        private void hideColumnWithPrefix(FdbTable tablen, String prefix) {
            debugLogger.fine("prefix = " + prefix);
            Column aronColumns[] = tablen.getProcedure().getColumnsWithPrefix(prefix);
            tablen.getProcedure().setHiddenColumns(aronColumns);
        }

        private void ensureVisibleColumnInTable(FdbTable tablen) {
            debugLogger.fine(" visible columns = " + tablen.getVisibleColumnNames().size());
            debugLogger.fine(" getColumnCount  = " + tablen.getProcedure().getColumnCount());

            // Marks the _ROW_ column as visible in this table's saved options for the
            // ARON_WITHOUT_EASYSYS options type.
            TableOptionsManager aronFoptManager = TableOptionsManager.getInstance(OptionsType.ARON_WITHOUT_EASYSYS);
            aronFoptManager.getSelectedOptions().setColumnVisibile(tablen.getTableName(), "_ROW_", true);
        }

        /**
         * Concatenates the current row's values of every ARON column into one string, e.g. "p1"
         * and "p2" give "p1p2"; the selection listener uses it to detect whether the nested
         * procedures changed.
         */
        private String getAronColumnsSum(FdbTable tablen) {
            StringBuilder sb = new StringBuilder(100);
            Column aronColumns[] = tablen.getProcedure().getColumnsWithPrefix(PREFIX_ARON_COLUMN);
            for (int i = 0; i < aronColumns.length; i++) {
                String value = tablen.getProcedure().getValue(aronColumns[i].getColumnName()).toString();
                if (value != null) {
                    sb.append(value);
                }
            }
            return sb.toString();
        }

        @Override
        public void refresh() {
            debugLogger.fine("");
            // The request detail is loaded first with the stored idNeReq and does not depend on
            // the head table.
            detailTableAlienPanel.refresh(idNeReq);
            headTable.fillFromDb();
            // Waits for the head data because fillStructuredDetail reads ARON_RES from the head's
            // current row right after.
            headTable.getProcedure().waitForData(FioProcedure.WaitType.DATASET_OPENED);
            parent.setColumnHeadersCaptions(headTable);
            headTable.reset();

            fillStructuredDetail();
        }

        /**
         * Vytvori detailni tabulky pro podstruktury a zapocne plneni odpovedi.
         * 
         */
        private void fillStructuredDetail() {
            debugLogger.fine("");
            // Procedure text of the root structure, taken from the head's current row.
            String subDetProcText = headTable.getProcedure().getString(DETAIL_ARON_COLUMN);
            // invaliduj pouzite panely...
            if (detailPanel != null) {
                detailPanel.setUsed(false);
            }
            // Gets a panel for structure "RES" from the pool; a reused panel comes back cleaned
            // and unused.
            detailPanel = getSubDetailPanel(DETAIL_ARON_COLUMN);
            // setProcedure marks the panel used, so nested lookups cannot hand the same panel out
            // while it is the root.
            detailPanel.setProcedure(subDetProcText);
            // Refreshing the root loads its table and recursively builds the nested panels for its
            // selected row.
            detailPanel.refresh();
            setAdHocVisibility();
            // The old root is removed and only the new one is added at grid position 0,0.
            strucuralDetailPanel.removeAll();
            strucuralDetailPanel.add(detailPanel, new GridBagConstraints(
                    0, 0, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    new Insets(3, 0, 0, 0), 0, 0));
        }

        /**
         * Reads ID_dokument from the root structure's current row, which must already be loaded by
         * the root refresh.
         */
        private void setAdHocVisibility() {
            if (detailPanel.getSProcedure().hasColumn("ID_dokument") != null) {
                idDokumentAdHocResponse = detailPanel.getSProcedure().getLong("ID_dokument");
                adHocPanel.setVisible(true);
            } else {
                adHocPanel.setVisible(false);
            }
        }

        @Override
        public void setVisible(boolean visible) {
            super.setVisible(visible);
            if (visible) {
                refresh();
            }
        }

        /**
         * Provede ziskani detailPanel podle jmena detailniho sloupce. Pouzije
         * nepouzity panel dane struktury, jinak vytvori novy.
         *
         * @param aronColumnName - je napr. ARON_MAIN
         *
         * @return {@link SubDetailPanel}
         */
        private SubDetailPanel getSubDetailPanel(String aronColumnName) {
            // Pool key is the text after the first underscore, e.g. "ARON_SEEM" gives "SEEM"; a
            // column without it is rejected with IllegalArgumentException.
            String structName = parent.getColumnNameSufix(aronColumnName);
            if (StringUtils.isBlank(structName)) {
                debugLogger.severe("v aronColumnName neni jmeno struktury (neni sloupec ARON_*)");
                throw new IllegalArgumentException("v aronColumnName neni jmeno struktury (neni sloupec ARON_*)");
            }

            ArrayList<SubDetailPanel> sdList = subDetails.get(structName);
            SubDetailPanel subDetail = null;
            // No pool yet for this structure: a new panel is created, stored and returned without
            // clean, since it is fresh.
            if ((sdList == null) || (sdList.size() == 0)) {
                sdList = new ArrayList<SubDetailPanel>();
                subDetail = new SubDetailPanel(aronColumnName);
                sdList.add(subDetail);
                subDetails.put(structName, sdList);
                return subDetail;
            }

            // Takes the first unused panel; if every panel is in use, subDetail ends as null and a
            // new one is added below.
            for (int i = 0; i < sdList.size(); i++) {
                subDetail = sdList.get(i);
                if (!subDetail.isUsed()) {
                    debugLogger.fine("subDetail.structName = " + subDetail.structName + "  NOT use");
                    break;
                } else {
                    debugLogger.fine("subDetail.structName = " + subDetail.structName + "  use!");
                    subDetail = null;   // je zadany sub detail v jinem kontextu, zkus dalsi
                }
            }
            // E.g. two sibling columns ARON_X in different parents: the first call takes panel A
            // and setProcedure marks it used, so the second call finds no free panel and appends
            // panel B.
            if (subDetail == null) {
                subDetail = new SubDetailPanel(aronColumnName);
                sdList.add(subDetail);
                subDetails.put(structName, sdList);
            }

            debugLogger.fine(" subDetail.structName = " + subDetail.structName
                    + "  " + sdList.size() + ";    sdList = " + sdList.toString());
            debugLogger.info("      " + subDetails);
            // A reused or newly appended panel is cleaned, which rebuilds its layout, releases its
            // children, clears its procedure text and marks it unused until the caller's
            // setProcedure.
            subDetail.clean();
            return subDetail;
        }

        /**
         * Pool of sub-detail panels per structure name; it lives as long as the dialog singleton,
         * so panels are reused across responses.
         */
        private HashMap<String, ArrayList<SubDetailPanel>> subDetails = new HashMap<String, ArrayList<SubDetailPanel>>();

        /**
         * Subclass - SubDetailPanel.
         *
         */
        private class SubDetailPanel extends FioForm implements ListSelectionListener, ItemListener {

            /**
             * Each child sits 25 px to the right of its parent, so deeper levels are indented
             * further.
             */
            private static final int LEFT_INSET = 25; // levy odsazeni vnorenych panelu
            private String structName = "";
            /**
             * True from setProcedure until clean or setUsed(false); the pool in getSubDetailPanel
             * hands out only panels with false.
             */
            private boolean used = false;
            private FdbTable sTable;
            private FdbBoundedScrollPane sTableScroll;
            /**
             * refresh and refreshSubDetails throw IllegalStateException while this is null, that
             * is after clean or before the first setProcedure.
             */
            private String sProcText = null; // udrzuje posledni text sub procedury
            private FdbLabel sTitle;
            private ArrayList<SubDetailPanel> childPanels = new ArrayList<SubDetailPanel>();
            private FioForm panelOfSubPanels;
            /**
             * The toggle starts selected, so children are built until the user collapses them.
             */
            private boolean subDetVisibleByDefault = true;
            private FdbToggleButton showSubDetailsButton = new FdbToggleButton(res.getString("s3444"));

            /**
             * Takes the structure name from the column name's suffix, e.g. "ARON_RES" gives "RES"
             * and the title "RES - " plus its caption; a column name without a suffix throws.
             */
            public SubDetailPanel(String aronColumn) {
                super();
                structName = parent.getColumnNameSufix(aronColumn);
                if (StringUtils.isBlank(structName)) {
                    debugLogger.severe("v aronColumnName neni jmeno struktury (neni sloupec ARON_*)");
                    throw new IllegalArgumentException("v aronColumnName neni jmeno struktury (neni sloupec ARON_*)");
                }
                sTitle = new FdbLabel(parent.createStructNameText(structName));
                panelOfSubPanels = new FioForm(new GridBagLayout());

                // Creates the table and its scroll pane, which initLayout needs later.
                initSubDetTable();
                showSubDetailsButton.setSelected(subDetVisibleByDefault);
                showSubDetailsButton.setMnemonicIcons("com/tordara/pictures/arrow_expanded.png",
                        "com/tordara/pictures/arrow_colapsed.png");
                // The panel listens to its own toggle; itemStateChanged rebuilds or removes the
                // children.
                showSubDetailsButton.addItemListener(this);
                this.setLayout(new GridBagLayout());
            }

            /**
             * Each call creates a new procedure from the text and binds it to the table; no data
             * is loaded until refresh.
             */
            public void setProcedure(String subDetProcText) {
                sProcText = subDetProcText;
                setUsed(true);
                FioProcedure proc = createProcedure(subDetProcText);
                sTable.setProcedure(proc);
            }

            public String getStructName() {
                return structName;
            }

            /**
             * Cleans every child (which releases their own children in turn), marks them unused,
             * then drops them from the list and the container so the pool can give them to other
             * parents.
             */
            public void cleanSubDetails() {
                debugLogger.fine("");
                for (SubDetailPanel subPan : childPanels) {
                    subPan.clean();
                }
                for (SubDetailPanel subPan : childPanels) {
                    subPan.setUsed(false);
                }
                childPanels.clear();
                panelOfSubPanels.removeAll();
            }

            /**
             * initLayout comes first and needs the scroll pane that the constructor always creates
             * through initSubDetTable.
             */
            public void clean() {
                initLayout();
                cleanSubDetails();
                sProcText = null;
                setUsed(false);
            }

            public boolean isUsed() {
                return used;
            }

            void setUsed(boolean used) {
                this.used = used;
            }

            @Override
            public void refresh() {
                refreshImpl();
            }

            private void refreshImpl() {
                // Without procedure text there is nothing to load, so the panel is released from
                // use and the call fails.
                if (sProcText == null) {
                    setUsed(false);
                    throw new IllegalStateException("sProcText neni nastaveno");
                }
                if (sTable != null) {
                    sTable.fillFromDb();
                    // Waits until the dataset is open, because the column checks, captions and
                    // child building below read its columns and current row.
                    sTable.getProcedure().waitForData(FioProcedure.WaitType.DATASET_OPENED);
                    // Only the SEEM structure gets the extra X and Z button columns, added once
                    // per table when they are not yet present.
                    if (structName.equals("SEEM")) {
                        debugLogger.fine("structName = " + structName);
                        if (sTable.getProcedure().hasColumn("X") == null) {
                            FioColumn xColumn = new FioColumn("x");
                            new FioButtonRenderer(sTable, "X") {
                                @Override
                                public void click(MouseEvent me) {
                                    // Only a YES answer passes the frame singleton and this table
                                    // to CdcpNeRespSeemChangeDialog.deleteRow.
                                    if (FioMessage.showQuestionDialog(res.getString("s8709")) != FioMessage.YES) {
                                        return;
                                    }
                                    CdcpNeFrame frame = parent;
                                    CdcpNeRespSeemChangeDialog.deleteRow(CdcpNeFrame.getInstance(), sTable);
                                }
                            }.setToColumn(xColumn);
                            sTable.getProcedure().addColumn(xColumn);
                        }
                        if (sTable.getProcedure().hasColumn("Z") == null) {
                            FioColumn zColumn = new FioColumn("z");
                            new FioButtonRenderer(sTable, "Z") {
                                @Override
                                public void click(MouseEvent me) {
                                    CdcpNeFrame frame = parent;
                                    // Passes the frame singleton and this table to
                                    // CdcpNeRespSeemChangeDialog.showDialogForChange, with no
                                    // confirmation question.
                                    CdcpNeRespSeemChangeDialog.showDialogForChange(CdcpNeFrame.getInstance(), sTable);
                                }
                            }.setToColumn(zColumn);
                            sTable.getProcedure().addColumn(zColumn);
                        }
                    }
                    // Captions are set while the ARON and FUN columns are still listed;
                    // setColumnHeadersCaptions skips them anyway.
                    parent.setColumnHeadersCaptions(sTable);
                    sTable.reset();
                    // Hides the procedure-text and FUN columns so only data columns are shown.
                    hideColumnWithPrefix(sTable, PREFIX_ARON_COLUMN);
                    hideColumnWithPrefix(sTable, PREFIX_FUN_COLUMN);
                    ensureVisibleColumnInTable(sTable);
                    // Builds the children for the row that is current after the reload.
                    refreshSubDetails();
                } else {
                    debugLogger.warning("sTable = null !" + sTable.getTableName());
                }
            }

            /**
             * Rebuilds this panel's layout, releases the old children and adds new ones for the
             * table's current row.
             */
            private void refreshSubDetails() {
                if (sProcText == null) {
                    setUsed(false);
                    throw new IllegalStateException("sProcText neni nastaveno");
                }
                initLayout();
                cleanSubDetails();
                addSubDetails();
            }

            /**
             * The table's name comes from the structure name, and this panel listens to the
             * table's selection so a change of row can rebuild the children.
             */
            private void initSubDetTable() {
                if (sTable == null) {
                    sTable = new FdbTable(createTableName(structName));
                    sTable.getSelectionModel().addListSelectionListener(this);
                }
                if (sTableScroll == null) {
                    // The one-argument constructor gives the default height of 90 px.
                    sTableScroll = new FdbBoundedScrollPane(sTable);
                }
            }

            FioProcedure getSProcedure() {
                return sTable.getProcedure();
            }

            /**
             * Clears the panel and lays it out again: title in row 0, table in row 1, toggle in
             * row 2 indented 28 px, and the children container in row 3 with weighty 1.
             */
            private void initLayout() {
                if (sTableScroll == null) {
                    debugLogger.warning("sTableScroll = null");
                    throw new IllegalStateException("sTableScroll = null");
                }
                debugLogger.fine("");
                removeAll();
                // Makes the container visible again each time; addSubDetails hides it when the
                // table has no ARON columns.
                panelOfSubPanels.setVisible(true);
                add(sTitle, new GridBagConstraints(
                        0, 0, 9, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                        new Insets(5, 3, 1, 3), 0, 0));
                add(sTableScroll, new GridBagConstraints(
                        0, 1, 10, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                        new Insets(0, 3, 3, 3), 0, 0));
                add(showSubDetailsButton, new GridBagConstraints(
                        0, 2, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                        new Insets(0, 28, 0, 3), 0, 0));
                add(panelOfSubPanels, new GridBagConstraints(
                        0, 3, 10, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                        new Insets(3, 0, 0, 0), 0, 0));
                debugLogger.fine("");
                // The panel may already be displayed, so the new components need a revalidate and
                // repaint to be laid out and drawn.
                revalidate();
                repaint();
            }

            /**
             * Builds the child panels for the current row of the table, side by side in the
             * children container.
             */
            private void addSubDetails() {
                Column aronCols[] = sTable.getProcedure().getColumnsWithPrefix(PREFIX_ARON_COLUMN);
                // true is passed when there are no ARON columns, which hides both the container
                // and the toggle; a null array also counts as none, so the loop below is not
                // reached.
                setSubDetailsVisible((aronCols == null) || (aronCols.length == 0));
                if (!panelOfSubPanels.isVisible()) {
                    return;
                }
                // When the toggle is shown but collapsed, no children are built.
                if (showSubDetailsButton.isVisible() && !showSubDetailsButton.isSelected()) {
                    return;
                }
                int colNum = 0;
                for (Column column : aronCols) {
                    debugLogger.fine(" " + column.getColumnName());
                    if ((sTable.getProcedure() == null) || (column == null)
                            || StringUtils.isBlank(column.getColumnName())) {
                        debugLogger.severe("    !!! nelze pridat ");
                        err.info(" chyba (addSubDetails) - nelze pridat ");
                        continue;
                    }
                    // Reads the nested procedure text from the current row; a blank value means
                    // this row has no such sub-structure.
                    String subProc = sTable.getProcedure().getString(column.getColumnName());
                    if (!StringUtils.isBlank(subProc)) {
                        debugLogger.fine(column.getColumnName()
                                + " = " + subProc);
                        // E.g. a row with ARON_A holding a procedure and ARON_B blank gives one
                        // child for structure "A" in grid column 0.
                        SubDetailPanel subPanel = getSubDetailPanel(column.getColumnName());
                        subPanel.setProcedure(subProc);
                        subPanel.refresh();
                        // Recorded so that the next cleanSubDetails can release it back to the
                        // pool.
                        childPanels.add(subPanel);
                        panelOfSubPanels.add(subPanel, new GridBagConstraints(
                                colNum, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                new Insets(3, LEFT_INSET, 0, 0), 0, 0));
                        // Only placed children advance the column, so the children sit next to
                        // each other without gaps.
                        colNum++;
                    }
                }
            }

            /**
             * true hides the container and the toggle, false shows them both.
             */
            private void setSubDetailsVisible(boolean show) {
                panelOfSubPanels.setVisible(!show);
                showSubDetailsButton.setVisible(!show);
            }

            public boolean isSubDetailsVisible() {
                return panelOfSubPanels.isVisible();
            }

            /**
             * Selected rebuilds the children for the current row; not selected rebuilds the layout
             * and releases the children, leaving the container empty.
             */
            private void showPanelOfSubPanels() {
                if (showSubDetailsButton.isSelected()) {
                    refreshSubDetails();
                } else {
                    initLayout();
                    cleanSubDetails();
                }

            }

            @Override
            public String toString() {
                // Structure name plus hash code, which tells the pooled panels apart in the debug
                // log of the pool.
                return structName + "-" + this.hashCode();
            }
            /**
             * ARON concatenation of the row for which children were last built through the
             * selection listener.
             */
            private String oldValue = "";   // pro SOUC funkci

            @Override
            public void valueChanged(final ListSelectionEvent event) {
                // Deferred so that the table's current row has followed the selection before the
                // ARON values are read.
                SwingUtilities.invokeLater(new FRunnable(CdcpNeFrame.class, "Cekani na doplynuti eventu") {
                    @Override
                    public void run() {
                        try {
                            String value = getAronColumnsSum(sTable);
                            // Rebuilds only for this table's events, with data and a selected row,
                            // and only when the ARON values differ from the last build (ignoring
                            // case); selecting another row with the same nested procedure texts
                            // does nothing.
                            if ((event.getSource() == sTable.getSelectionModel())
                                    && event.getFirstIndex() >= 0 && sTable.getProcedure().rowCount() > 0
                                    && sTable.getSelectedRow() >= 0
                                    && !value.equalsIgnoreCase(oldValue)) {
                                debugLogger.fine(" (SubDetailPanel - sTable - valueChanged)   value = "
                                        + getAronColumnsSum(sTable).hashCode());
                                refreshSubDetails();
                                oldValue = value;
                            }
                        } catch (DataSetException ex) {
                            debugLogger.warning(" zachycena DataSetException: " + ex.getLocalizedMessage());
                            err.info(" zachycena DataSetException: " + ex.getLocalizedMessage());
                            refreshSubDetails();
                        }
                    }
                });
            }

            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getSource() == showSubDetailsButton) {
                    // Sets the expanded and collapsed icons again before the children are shown or
                    // removed.
                    showSubDetailsButton.setMnemonicIcons("com/tordara/pictures/arrow_expanded.png",
                            "com/tordara/pictures/arrow_colapsed.png");
                    showPanelOfSubPanels();
                }
            }
        }

        /**
         * A scroll pane with a fixed height whose width is kept between 250 and 650 px. The size
         * getters are overridden as well, so layout code that reads the current size sees the same
         * bounded values.
         */
        private class FdbBoundedScrollPane extends FdbScrollPane {

            /**
             * Default height, used by the sub-detail tables; the head and request detail tables
             * are built with 70 instead.
             */
            private static final int S_SIZE_HEIGHT = 90;
            private static final int S_SIZE_MIN_WIDTH = 250;
            private static final int S_SIZE_MAX_WIDTH = 650;
            /**
             * Returned by every height-related getter, whatever height the layout actually gives
             * the pane.
             */
            private int height = S_SIZE_HEIGHT;

            /**
             * Konstruktor je jako pro FdbScrollPane.
             *
             * @param component {@link Component}
             */
            public FdbBoundedScrollPane(Component component) {
                super(component);
            }

            /**
             * Konstruktor je jako pro FdbScrollPane.
             *
             * @param component {@link Component}
             * @param height - vyska scroll okna
             */
            public FdbBoundedScrollPane(Component component, int height) {
                super(component);
                this.height = height;
            }

            @Override
            public Dimension getMinimumSize() {
                return new Dimension(S_SIZE_MIN_WIDTH, height);
            }

            @Override
            public Dimension getPreferredSize() {
                // The width follows the content's preferred width within the bounds, while the
                // height stays fixed.
                return new Dimension(getBoundedWidth(super.getPreferredSize().width),
                        height);
            }

            @Override
            public Dimension getMaximumSize() {
                return new Dimension(S_SIZE_MAX_WIDTH, height);
            }

            @Override
            public Dimension getSize() {
                return new Dimension(getBoundedWidth(super.getSize().width),
                        height);
            }

            @Override
            public int getWidth() {
                return getBoundedWidth(super.getWidth());
            }

            @Override
            public int getHeight() {
                return height;
            }

            /**
             * Clamps a width to 250..650, e.g. 800 gives 650, 100 gives 250 and 400 stays 400.
             */
            private int getBoundedWidth(int width) {
                int w = width;
                if (w > S_SIZE_MAX_WIDTH) {
                    w = S_SIZE_MAX_WIDTH;
                } else if (w < S_SIZE_MIN_WIDTH) {
                    w = S_SIZE_MIN_WIDTH;
                }
                return w;
            }
        }
    }
}
