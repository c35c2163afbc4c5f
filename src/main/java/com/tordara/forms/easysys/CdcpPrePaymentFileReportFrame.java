/*
 * Builds a report window that filters the output of one database procedure by four date ranges and
 * a range of payment types, then shows the returned rows. The constructor calls jbInit, which
 * declares the parameter columns, binds them by name to the procedure call, defines the result
 * columns and lays out the filter controls. Clicking the show button calls refresh. refresh first
 * copies every control into the shared params through setParams, and only queries if that copy
 * succeeded. Callers obtain the window through getInstance, which reuses one lazily created frame.
 */
package com.tordara.forms.easysys;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.swing.EasySInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.util.FormatException;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class CdcpPrePaymentFileReportFrame extends EasySInternalFrame {
    private static final boolean DEBUG = false;
    /**
     * Holds the one frame that getInstance hands out; it stays null until the first getInstance
     * call.
     */
    private static CdcpPrePaymentFileReportFrame instance = null;

    /**
     * The only control that starts a query: its listener, added at the end of jbInit, calls
     * refresh.
     */
    private FdbButton showButton = new FdbButton(
            res.getString("s134"),
            res.getString("s1536"),
            "com/tordara/pictures/show.png");
    /**
     * Each range has a pair of "Od" and "Do" fields. jbInit clears all eight fields, and setParams
     * copies each into the params column with the matching name.
     */
    private FdbDateField datumOdDateField = new FdbDateField(true);
    private FdbDateField datumDoDateField = new FdbDateField(true);
    private FdbDateField platbaOdDateField = new FdbDateField(true);
    private FdbDateField platbaDoDateField = new FdbDateField(true);
    private FdbDateField vyporadaniOdDateField = new FdbDateField(true);
    private FdbDateField vyporadaniDoDateField = new FdbDateField(true);
    private FdbDateField vznikOdDateField = new FdbDateField(true);
    private FdbDateField vznikDoDateField = new FdbDateField(true);
    /**
     * Filled by CdcpPaymentFileReportFrame.initTypCombo. setParams reads the selected value from
     * each combo's own procedure column INT_typ_platby, not from the combo text.
     */
    private FdbComboBox platbaTypDoCombo = new FdbComboBox();
    private FdbComboBox platbaTypOdCombo = new FdbComboBox();
    /**
     * Set false at the start of every setParams call and true only after all ten parameters were
     * assigned without a FormatException. refresh checks it to decide whether to query.
     */
    private boolean paramsValid = false;

    /**
     * Any exception from jbInit is reported through err.message and not rethrown, so construction
     * still returns a frame, possibly with an incomplete form.
     */
    public CdcpPrePaymentFileReportFrame() {
        super(res.getString("s8929"), "cdcp_vypis_ze_souboru_predbeznych_plateb_"
                + "_table");
        try {
            jbInit();
        } catch (Exception ex) {
            err.message("Chyba při počáteční inicializaci", ex);
        }
    }

    /**
     * The first call creates the frame and every later call returns that same object, so filter
     * values entered earlier are still there when the window is reopened.
     */
    public static CdcpPrePaymentFileReportFrame getInstance() {
        if (instance == null) {
            instance = new CdcpPrePaymentFileReportFrame();
        }
        return instance;
    }

    private void jbInit() {
        // These ten names must match the :name placeholders in the procedure call below and the
        // names used in setParams. A misspelt name leaves that placeholder without a column to
        // take its value from.
        params.setColumns(new com.borland.dx.dataset.Column[]{
                    new FioColumn("DAT_datum_do", 13),
                    new FioColumn("DAT_datum_od", 13),
                    new FioColumn("DAT_platba_do", 13),
                    new FioColumn("DAT_platba_od", 13),
                    new FioColumn("DAT_vyporadani_do", 13),
                    new FioColumn("DAT_vyporadani_od", 13),
                    new FioColumn("DAT_vznik_do", 13),
                    new FioColumn("DAT_vznik_od", 13),
                    new FioColumn("INT_platba_typ_do", 4),
                    new FioColumn("INT_platba_typ_od", 4),});
        // Each @argument is bound by name (for example @DAT_vznik_od=:DAT_vznik_od), so the order
        // of the arguments here does not need to match the order of the params columns.
        procedure.setProcedure("dbo.uf_cdcp_vypis_platby_predbezne @DAT_datum_do=:DAT_datum_do,"
                + "@DAT_datum_od=:DAT_datum_od,"
                + "@DAT_platba_do=:DAT_platba_do,"
                + "@DAT_platba_od=:DAT_platba_od,"
                + "@DAT_vyporadani_do=:DAT_vyporadani_do,"
                + "@DAT_vyporadani_od=:DAT_vyporadani_od,"
                + "@DAT_vznik_do=:DAT_vznik_do,"
                + "@DAT_vznik_od=:DAT_vznik_od,"
                + "@INT_platba_typ_do=:INT_platba_typ_do,"
                + "@INT_platba_typ_od=:INT_platba_typ_od", params);
        // The names here must match the columns the procedure returns. Columns built with fDate or
        // fdf get that formatter, and the rest take only a width and a caption.
        procedure.setColumns(new Column[]{
                    new FioColumn("DAT_datum", 13, fDate, res.getString("s1133")),
                    new FioColumn("cisprik", 16, res.getString("s8950")),
                    new FioColumn("porcis", 5, res.getString("s5364")),
                    new FioColumn("pidodt", 13, fDate, res.getString("s8933")),
                    new FioColumn("pidbdt", 13, fDate, res.getString("s8934")),
                    new FioColumn("picdac", 5, res.getString("s8935")),
                    new FioColumn("picleb", 5, res.getString("s8936")),
                    new FioColumn("pitypl", 5, res.getString("s8937")),
                    new FioColumn("pimtmd", 7, fdf, res.getString("s8938")),
                    new FioColumn("pimtmk", 7, fdf, res.getString("s8939")),
                    new FioColumn("pidevi", 16, res.getString("s56")),
                    new FioColumn("pinedt", 13, fDate, res.getString("s8940")),
                    new FioColumn("pidedt", 13, fDate, res.getString("s237")),
                    new FioColumn("piccdt", 13, fDate, res.getString("s2627")),
                    new FioColumn("piorig", 16, res.getString("s8941")),
                    new FioColumn("pivmaa", 5, res.getString("s8942")),
                    new FioColumn("pinmlo", 5, res.getString("s8943")),
                    new FioColumn("pinmmv", 5, res.getString("s8944")),
                    new FioColumn("picval", 16, res.getString("s204")),
                    new FioColumn("pinuag", 16, res.getString("s8356")),
                    new FioColumn("pirext", 16, res.getString("s8357")),
                    new FioColumn("pirliv", 5, res.getString("s8945")),
                    new FioColumn("picmnt", 16, res.getString("s1299")),
                    new FioColumn("popis", 16, res.getString("s1265")),});
        // Both combos are filled by the same static helper as CdcpPaymentFileReportFrame, so the
        // payment-type choices are the same in both windows.
        CdcpPaymentFileReportFrame.initTypCombo(platbaTypDoCombo);
        CdcpPaymentFileReportFrame.initTypCombo(platbaTypOdCombo);

        // Starting every date field empty means that, until the user types a date, setParams
        // passes whatever an empty field gives to setParam.
        datumOdDateField.setDate(null);
        datumDoDateField.setDate(null);
        platbaOdDateField.setDate(null);
        platbaDoDateField.setDate(null);
        vyporadaniOdDateField.setDate(null);
        vyporadaniDoDateField.setDate(null);
        vznikOdDateField.setDate(null);
        vznikDoDateField.setDate(null);

        int row = 0;
        // Each filter row uses the same grid: a caption in c0, a label in c1, the "Od" control in
        // c2, a label in c3 and the "Do" control in c4. GridBagLayout gives empty columns no
        // width, so c9 places the show button directly right of the last row's controls.
        final int c0 = 0, c1 = 1, c2 = 2, c3 = 3, c4 = 4, c9 = 9;
        topPanel.add(new FdbLabel(res.getString("s1100")), new GridBagConstraints(c0, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(new FdbLabel(res.getString("s1479")), new GridBagConstraints(c1, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(datumOdDateField, new GridBagConstraints(c2, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(new FdbLabel(res.getString("s1480")), new GridBagConstraints(c3, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        // weightx 1 on the "Do" field lets its column take the extra width when the frame is
        // widened. Its fill is NONE, so the field itself keeps its preferred size.
        topPanel.add(datumDoDateField, new GridBagConstraints(c4, row, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        row++;
        topPanel.add(new FdbLabel(res.getString("s4478")), new GridBagConstraints(c0, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(new FdbLabel(res.getString("s1479")), new GridBagConstraints(c1, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(platbaOdDateField, new GridBagConstraints(c2, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(new FdbLabel(res.getString("s1480")), new GridBagConstraints(c3, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(platbaDoDateField, new GridBagConstraints(c4, row, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        row++;
        topPanel.add(new FdbLabel(res.getString("s3490")), new GridBagConstraints(c0, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(new FdbLabel(res.getString("s1479")), new GridBagConstraints(c1, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(vyporadaniOdDateField, new GridBagConstraints(c2, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(new FdbLabel(res.getString("s1480")), new GridBagConstraints(c3, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(vyporadaniDoDateField, new GridBagConstraints(c4, row, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        row++;
        topPanel.add(new FdbLabel(res.getString("s8931")), new GridBagConstraints(c0, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(new FdbLabel(res.getString("s1479")), new GridBagConstraints(c1, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(vznikOdDateField, new GridBagConstraints(c2, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(new FdbLabel(res.getString("s1480")), new GridBagConstraints(c3, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(vznikDoDateField, new GridBagConstraints(c4, row, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        row++;
        topPanel.add(new FdbLabel(res.getString("s2628")), new GridBagConstraints(c0, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(new FdbLabel(res.getString("s1479")), new GridBagConstraints(c1, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        // Unlike the date fields, both payment-type combos have weightx 1 and HORIZONTAL fill, so
        // they stretch with their columns.
        topPanel.add(platbaTypOdCombo, new GridBagConstraints(c2, row, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        topPanel.add(new FdbLabel(res.getString("s1480")), new GridBagConstraints(c3, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(platbaTypDoCombo, new GridBagConstraints(c4, row, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        topPanel.add(showButton, new GridBagConstraints(c9, row, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        // The counter ends one past the last filled row. Nothing after this point reads it.
        row++;

        // The listener calls refresh on this frame, so the button click goes through the parameter
        // check in the override below.
        showButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                refresh();
            }
        });
    }

    /**
     * Runs setParams before the inherited refresh. If any date fails to convert, it returns early
     * and the inherited refresh is never called for this click.
     */
    @Override
    public void refresh() {
        setParams();
        if (!paramsValid) {
            return;
        }
        super.refresh();
    }

    /**
     * Copies all filter controls into params. It clears paramsValid first, so a failed call never
     * leaves a true value from an earlier successful call.
     */
    private void setParams() {
        paramsValid = false;
        try {
            // Fields are copied one by one. If, say, platbaDoDateField throws, the two datum
            // parameters and DAT_platba_od already hold the new values, the later ones keep their
            // old values, and paramsValid stays false.
            datumDoDateField.setParam(params, "DAT_datum_do");
            datumOdDateField.setParam(params, "DAT_datum_od");
            platbaOdDateField.setParam(params, "DAT_platba_od");
            platbaDoDateField.setParam(params, "DAT_platba_do");
            vyporadaniOdDateField.setParam(params, "DAT_vyporadani_od");
            vyporadaniDoDateField.setParam(params, "DAT_vyporadani_do");
            vznikOdDateField.setParam(params, "DAT_vznik_od");
            vznikDoDateField.setParam(params, "DAT_vznik_do");
            // An empty payment-type selection is sent as an explicit null. If the combo's
            // INT_typ_platby holds, say, 3, then INT_platba_typ_od is set to 3.
            if (platbaTypOdCombo.getProcedure().isNull("INT_typ_platby")) {
                params.setAssignedNull("INT_platba_typ_od");
            } else {
                params.setInt("INT_platba_typ_od", platbaTypOdCombo.getProcedure().getInt("INT_typ_platby"));
            }
            if (platbaTypDoCombo.getProcedure().isNull("INT_typ_platby")) {
                params.setAssignedNull("INT_platba_typ_do");
            } else {
                params.setInt("INT_platba_typ_do", platbaTypDoCombo.getProcedure().getInt("INT_typ_platby"));
            }
            // Reached only after all eight dates and both types were assigned, so a true value
            // means every parameter now reflects the form.
            paramsValid = true;

        } catch (FormatException e) {
            // Only a FormatException is caught here: it is logged through err.info with its
            // message and shown in an error dialog. Because paramsValid is still false, refresh
            // stops without querying.
            err.info("!!! Chyba ve formatu data  " + e.getMessage());
            FioMessage.showErrorDialog("Date FormatException");
        }
    }
}
