/*
 * Shows the detail of one client registration in a reusable window whose text fields are bound to
 * the columns of a stored procedure result. A caller passes a row id to showDialog, which builds
 * the single frame on first use, stores the id in params, runs dbo.reg_stav_prehled_detail and
 * then hands the frame to AronFrame. The info button passes the fetched row to the nested
 * InfoDialog, another single lazily built instance that writes values into unbound fields and
 * decodes a four-digit statement code. The print button builds a ReportRegStatement from the id
 * held in params. Both buttons read the parameter and row that the last setData left behind.
 */
package com.tordara.forms.easysys.client;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.forms.AronFrame;
import com.tordara.forms.easysys.statement.ReportRegStatement;
import com.tordara.swing.EasySDialog;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbTextArea;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.easysys.RegNumField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;

/**
 * <p>Zobrazuje detail registrace klienta.</p>
 */
public class RegistrationDetailFrame extends EasySDialogFrame {
    /**
     * jedina instance tridy; singleton
     */
    private static RegistrationDetailFrame instance = null;
    /**
     * data frame
     */
    private EasySProcedure dataProcedure = new EasySProcedure();
    /**
     * Unlike the fields below, this one has no column binding; setData fills it from RN_registrace
     * after each query, and jbInit makes it read-only.
     */
    private RegNumField regNumberField = new RegNumField();
    /**
     * Each field below is bound to the named column of dataProcedure, so it shows that column of
     * the current row as soon as the procedure executes, with no code in setData.
     */
    private FdbTextField identNumberField = new FdbTextField(dataProcedure, "ICO_id_cislo");
    private FdbTextField nameField = new FdbTextField(dataProcedure, "prijmeni");
    private FdbTextField osobaTypField = new FdbTextField(dataProcedure, "popis");
    private FdbTextField titulField = new FdbTextField(dataProcedure, "titul");
    private FdbTextField firstNameField = new FdbTextField(dataProcedure, "jmeno");
    private FdbTextField uliceField = new FdbTextField(dataProcedure, "ulice");
    private FdbTextField mestoField = new FdbTextField(dataProcedure, "obec");
    private FdbTextField pscField = new FdbTextField(dataProcedure, "psc");
    private FdbTextField countryField = new FdbTextField(dataProcedure, "nazev_zeme");
    private FdbTextField telField = new FdbTextField(dataProcedure, "tel_cislo");
    private FdbTextField mailField = new FdbTextField(dataProcedure, "email");
    private FdbTextField uzivField = new FdbTextField(dataProcedure, "uziv_ident");

    /**
     * konstruktor
     */
    private RegistrationDetailFrame() {
        // The window title comes from resource s7604; the numbers 300 and 400 and the false flag
        // are passed to the parent constructor as they are.
        super(res.getString("s7604"), 300, 400, false);

        // Any exception while building the layout is reported through err.message and not
        // rethrown, so the constructor still returns and showDialog keeps the instance.
        try {
            jbInit();
        } catch (Exception ex) {
            err.message("Chyba při počáteční inicializaci", ex);
        }
    }

    /**
     * Declares the query parameter and result columns, lays out the form and wires the two
     * buttons; it runs once per instance, from the constructor.
     */
    private void jbInit() {
        // The parameter column is declared before setProcedure because the call text names it
        // through the :ID_dv_akt_stav_reg placeholder, and setData later writes the id into this
        // same column.
        params.setColumns(new Column[]{
                new FioColumn("ID_dv_akt_stav_reg"),
        });
        dataProcedure.setProcedure("dbo.reg_stav_prehled_detail @ID_dv_akt_stav_reg=:ID_dv_akt_stav_reg", params);
        // Declares typed columns for values read by code rather than through bound fields, e.g.
        // scp_ucet as LONG and vypis as INT, which InfoDialog.setData reads with getLong and
        // getInt.
        dataProcedure.setColumns(new Column[]{
                new FioColumn("scp_ucet", Variant.LONG),
                new FioColumn("vypis", Variant.INT),
                new FioColumn("PEN_podani"),
                new FioColumn("nako"),
                new FioColumn("doklad_cislo"),
                new FioColumn("PEN_doklad_typ"),
                new FioColumn("nazev_zeme3"),
                new FioColumn("PEN_pohlavi"),
                new FioColumn("DAT_doklad_platnost_do"),
                new FioColumn("druhy_doklad"),
        });
        // definice komponent
        Insets ins1 = new Insets(1, 1, 1, 1);
        // Button texts come from resources; the middle argument is passed as null, and the last
        // names an image resource on the classpath.
        FdbButton infoButton = new FdbButton(res.getString("s7629"), null, "com/tordara/pictures/detail.png");
        FdbButton printButton = new FdbButton(res.getString("sjs716"), null, "com/tordara/pictures/print.png");

        // Both buttons sit side by side in columns 0 and 1 of this panel's own grid, so they stay
        // together when the panel is placed into row 18 of the main pane.
        FioForm menuPanel = new FioForm(new GridBagLayout());
        menuPanel.add(infoButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins1, 0, 0));
        menuPanel.add(printButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins1, 0, 0));

        // pridani komponent
        pane.add(new FdbLabel(res.getString("s7039")), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins1, 0, 0));
        // Layout pattern: each label sits in an even grid row and its field in the odd row below,
        // starting in the same column; gridwidth lets wide fields such as the street field span up
        // to four label columns.
        pane.add(regNumberField, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins1, 0, 0));
        pane.add(new FdbLabel(res.getString("s7040")), new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins1, 0, 0));
        pane.add(identNumberField, new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins1, 0, 0));
        pane.add(new FdbLabel(res.getString("s3560")), new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins1, 0, 0));
        pane.add(osobaTypField, new GridBagConstraints(1, 3, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins1, 0, 0));
        // The label text is built from three resource strings in the form "a (b / c)" rather than
        // taken from one key.
        pane.add(new FdbLabel(res.getString("s80") + " (" + res.getString("s4341") + " / " + res.getString("s119") + ")"), new GridBagConstraints(0, 4, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins1, 0, 0));
        pane.add(nameField, new GridBagConstraints(0, 5, 3, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins1, 0, 0));
        pane.add(new FdbLabel(res.getString("s39") + " (" + res.getString("s7179") + " " + res.getString("s4341") + " / " + res.getString("s119") + ")"), new GridBagConstraints(0, 6, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins1, 0, 0));
        pane.add(firstNameField, new GridBagConstraints(0, 7, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins1, 0, 0));
        pane.add(new FdbLabel(res.getString("s82")), new GridBagConstraints(2, 6, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins1, 0, 0));
        // ipadx 80 adds 80 pixels of internal width padding to the title field; telField in row 17
        // gets the same.
        pane.add(titulField, new GridBagConstraints(2, 7, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins1, 80, 0));
        pane.add(new FdbLabel(res.getString("s5448")), new GridBagConstraints(0, 8, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins1, 0, 0));
        pane.add(uliceField, new GridBagConstraints(0, 9, 4, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins1, 0, 0));
        pane.add(new FdbLabel(res.getString("s5449") + " [" + res.getString("s7180") + "]"), new GridBagConstraints(0, 10, 3, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins1, 0, 0));
        pane.add(mestoField, new GridBagConstraints(0, 11, 3, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins1, 0, 0));
        pane.add(new FdbLabel(res.getString("s48")), new GridBagConstraints(0, 12, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins1, 0, 0));
        pane.add(pscField, new GridBagConstraints(0, 13, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins1, 0, 0));
        pane.add(new FdbLabel(res.getString("s5441")), new GridBagConstraints(1, 12, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins1, 0, 0));
        pane.add(uzivField, new GridBagConstraints(1, 13, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins1, 0, 0));
        pane.add(new FdbLabel(res.getString("s49")), new GridBagConstraints(0, 14, 3, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins1, 0, 0));
        pane.add(countryField, new GridBagConstraints(0, 15, 3, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins1, 0, 0));
        pane.add(new FdbLabel(res.getString("s211")), new GridBagConstraints(0, 16, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins1, 0, 0));
        pane.add(mailField, new GridBagConstraints(0, 17, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins1, 0, 0));
        pane.add(new FdbLabel(res.getString("s1718")), new GridBagConstraints(2, 16, 3, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins1, 0, 0));
        pane.add(telField, new GridBagConstraints(2, 17, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins1, 80, 0));
        // Only this row has a non-zero weightx (0.1), so extra horizontal space goes to the button
        // row; it uses insets instead of ins1.
        pane.add(menuPanel, new GridBagConstraints(0, 18, 2, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

        // listener tlacitek
        infoButton.addActionListener(new ActionListener() {
            // Each listener reads the shared state when clicked, not when it is created, so it
            // always sees the data of the latest setData call.
            @Override
            public void actionPerformed(ActionEvent e) {
                // Passes dataProcedure.cloneRow(), the row from the most recent query in setData,
                // so the dialog describes the same registration shown in this frame.
                InfoDialog.showDialog(dataProcedure.cloneRow());
            }
        });
        printButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The id is taken from params, the value setData stored, not from the result row;
                // the report is printed for the registration last loaded.
                new ReportRegStatement(params.getLong("ID_dv_akt_stav_reg")).print();
            }
        });
        // The two lookup text fields are disabled and the registration number made read-only; the
        // other bound fields keep the state they were built with.
        osobaTypField.setEnabled(false);
        countryField.setEnabled(false);
        regNumberField.setEditable(false);
    }

    /**
     * metoda zobrazi dialog a naplni jej daty
     *
     * @param id id radky
     */
    public static void showDialog(long id) {
        // The first call builds the frame and runs jbInit; later calls reuse the same instance and
        // only reload its data.
        if (instance == null) {
            instance = new RegistrationDetailFrame();
        }
        // Data is loaded before the frame is handed to AronFrame.addFrame, so the window appears
        // already filled with the requested registration.
        instance.setData(id);
        AronFrame.addFrame(instance);
    }

    /**
     * metoda nastavi parametry, vykona proceduru a vyplni daty frame
     *
     * @param id id radky
     */
    private void setData(long id) {
        // The id must be written to params before execute, because the procedure call binds
        // :ID_dv_akt_stav_reg from this column.
        params.setLong("ID_dv_akt_stav_reg", id);
        dataProcedure.execute(true);
        // regNumberField has no column binding, so after the query its value is set explicitly
        // from RN_registrace of the fetched row.
        regNumberField.setNumber(dataProcedure.getLong("RN_registrace"));
    }

    /**
     * Secondary dialog with further details of the registration row: account, nationality and dues
     * country, statement settings, flag, two documents and a description area. Its fields are not
     * bound to a data set; setData writes each value in by hand from the row it receives.
     */
    private static class InfoDialog extends EasySDialog {
        /**
         * jedina instance; singleton
         */
        private static InfoDialog inst = null;
        /**
         * Five titled sub-panels group the fields: account, statement, flag, first document and
         * second document, each with its own GridBagLayout.
         */
        private FioForm scpPanel = new FioForm(new GridBagLayout());
        private FioForm vypisPanel = new FioForm(new GridBagLayout());
        private FioForm priznakPanel = new FioForm(new GridBagLayout());
        private FioForm dokladPanel = new FioForm(new GridBagLayout());
        private FioForm doklad2Panel = new FioForm(new GridBagLayout());
        private FdbTextField popisSCPField = new FdbTextField(false);
        private FdbTextField scpField = new FdbTextField(false);
        private FdbTextField nationalityField = new FdbTextField(false);
        private FdbTextField duesCountryField = new FdbTextField(false);
        private FdbTextField priznakField = new FdbTextField(false);
        private FdbTextField stmtField = new FdbTextField(false);
        private FdbTextField stmtPeriodField = new FdbTextField(false);
        private FdbTextField stmtMoveField = new FdbTextField(false);
        private FdbTextField stmtLookField = new FdbTextField(false);
        private FdbTextField stmtDruhField = new FdbTextField(false);
        private FdbTextField dokladTypField = new FdbTextField(false);
        private FdbTextField dokladCisloField = new FdbTextField(false);
        private FdbTextField dokladZemeField = new FdbTextField(false);
        /**
         * The only date field; it is built with true and then made non-editable at the end of the
         * constructor.
         */
        private FdbDateField dokladPlatnostField = new FdbDateField(true);
        private FdbTextField dokladPohlaviField = new FdbTextField(false);
        private FdbTextField doklad2Field = new FdbTextField(false);
        private FdbTextArea popisArea = new FdbTextArea(false);

        /**
         * konstruktor
         */
        private InfoDialog() {
            // The title reuses resource s7629, the same text as the info button that opens this
            // dialog.
            super(res.getString("s7629"), 600, 400, false);
            // border komponent
            scpPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s7630")));
            // Each sub-panel gets a titled border drawn with AronFrame.BORDER_BLACK and its own
            // resource text.
            vypisPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s7499")));
            priznakPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s7633")));
            dokladPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s7631")));
            doklad2Panel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s7632")));
            // pridani komponent
            scpPanel.add(popisSCPField, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 300, 0));
            scpPanel.add(scpField, new GridBagConstraints(1, 0, 1, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

            priznakPanel.add(priznakField, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 100, 0));

            // The statement summary spans three columns above a header row of four labels (row 1)
            // and the four decoded digit fields (row 2).
            vypisPanel.add(stmtField, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 200, 0));
            vypisPanel.add(new FdbLabel(res.getString("s7183")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            vypisPanel.add(new FdbLabel(res.getString("s5057")), new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            vypisPanel.add(new FdbLabel(res.getString("s7192")), new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            vypisPanel.add(new FdbLabel(res.getString("s7638")), new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            vypisPanel.add(stmtPeriodField, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 110, 0));
            vypisPanel.add(stmtMoveField, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 110, 0));
            vypisPanel.add(stmtLookField, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 110, 0));
            vypisPanel.add(stmtDruhField, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 110, 0));

            dokladPanel.add(new FdbLabel(res.getString("s3183")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            dokladPanel.add(dokladTypField, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
            dokladPanel.add(new FdbLabel(res.getString("s2510")), new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            dokladPanel.add(dokladCisloField, new GridBagConstraints(3, 0, 1, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
            dokladPanel.add(new FdbLabel(res.getString("s49")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            dokladPanel.add(dokladZemeField, new GridBagConstraints(1, 1, 3, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
            dokladPanel.add(new FdbLabel(res.getString("s1459")), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            dokladPanel.add(dokladPlatnostField, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            dokladPanel.add(new FdbLabel(res.getString("s85")), new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            dokladPanel.add(dokladPohlaviField, new GridBagConstraints(3, 2, 1, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

            doklad2Panel.add(new FdbLabel(res.getString("s2510")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            doklad2Panel.add(doklad2Field, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

            // The sub-panels and single fields are stacked in rows 0 to 7 of the main pane, each
            // spanning both columns except the label and field pairs in rows 1 and 2.
            pane.add(scpPanel, new GridBagConstraints(0, 0, 2, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
            pane.add(new FdbLabel(res.getString("s3180")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            pane.add(nationalityField, new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
            pane.add(new FdbLabel(res.getString("s7204")), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            pane.add(duesCountryField, new GridBagConstraints(1, 2, 1, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
            pane.add(vypisPanel, new GridBagConstraints(0, 3, 2, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
            pane.add(priznakPanel, new GridBagConstraints(0, 4, 2, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
            pane.add(dokladPanel, new GridBagConstraints(0, 5, 2, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
            pane.add(doklad2Panel, new GridBagConstraints(0, 6, 2, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
            // The description area alone has weighty 0.1 and fill BOTH, so it takes extra vertical
            // space when the dialog grows.
            pane.add(popisArea, new GridBagConstraints(0, 7, 2, 1, 0.1, 0.1, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 20, 0));

            // The field cannot be edited but still shows the date that setData writes into it.
            dokladPlatnostField.setEditable(false);
        }

        /**
         * Builds the single dialog on first use, then refreshes it from the given row before
         * making it visible, so reopening it shows the latest registration.
         */
        public static void showDialog(ReadWriteRow data) {
            if (inst == null) {
                inst = new InfoDialog();
            }
            inst.setData(data);
            inst.setVisible(true);
        }

        /**
         * Overwrites every field on each call, clearing the nullable ones explicitly, so no value
         * stays from a registration shown earlier.
         */
        private void setData(ReadWriteRow data) {
            popisSCPField.setText(data.getString("popis1"));
            // scp_ucet is a LONG column; a null account gives an empty field, otherwise the number
            // is shown in decimal, e.g. 4711 becomes "4711".
            if (!data.isNull("scp_ucet")) {
                scpField.setText("" + data.getLong("scp_ucet"));
            } else {
                scpField.setText("");
            }

            nationalityField.setText(data.getString("nazev_zeme1"));
            duesCountryField.setText(data.getString("nazev_zeme2"));
            // The numeric codes PEN_podani, PEN_doklad_typ and PEN_pohlavi are turned into display
            // text by the lookups getLabelPodani, getLabelDoklad and getLabelSex of
            // RegistrationFrame.
            priznakField.setText(RegistrationFrame.getLabelPodani(data.getInt("PEN_podani")));

            dokladTypField.setText(RegistrationFrame.getLabelDoklad(data.getInt("PEN_doklad_typ")));
            dokladCisloField.setText(data.getString("doklad_cislo"));
            dokladZemeField.setText(data.getString("nazev_zeme3"));
            // A null validity date is passed as null so the date field is cleared instead of
            // keeping the previous document's date.
            if (!data.isNull("DAT_doklad_platnost_do")) {
                dokladPlatnostField.setDate(data.getDate("DAT_doklad_platnost_do"));
            } else {
                dokladPlatnostField.setDate(null);
            }
            dokladPohlaviField.setText(RegistrationFrame.getLabelSex(data.getInt("PEN_pohlavi")));

            doklad2Field.setText(data.getString("druhy_doklad"));
            // Two lines, each a code followed by " => " and its description: tprc with popis2,
            // then nako with popis3.
            popisArea.setText(data.getString("tprc") + " => " + data.getString("popis2") + "\n"
                    + data.getString("nako") + " => " + data.getString("popis3"));

            // kazda ze ctyr cislic udava jednu vlastnost vypisu
            int vypis = data.getInt("vypis");
            // The code is read as decimal digits: for 2130 the string "2130" has length 4, so 2
            // goes to getStmtPeriod, 1 to getStmtMove, 3 to getStmtLook and 0 to getStmtDruh.
            String svypis = String.valueOf(vypis);
            // Zero, or any value whose decimal text is not exactly four characters long (e.g. 130
            // or 21300), shows the s7636 text and blanks the four detail fields.
            if (vypis == 0 || svypis.length() != 4) {
                stmtField.setText(res.getString("s7636"));
                stmtPeriodField.setText("");
                stmtMoveField.setText("");
                stmtLookField.setText("");
                stmtDruhField.setText("");
            } else {
                stmtField.setText(res.getString("s7637"));
                // Each one-character substring is parsed back to an int and passed to the matching
                // RegistrationFrame lookup, always in the same order of positions 0 to 3.
                stmtPeriodField.setText(RegistrationFrame.getStmtPeriod(Integer.parseInt(svypis.substring(0, 1))));
                stmtMoveField.setText(RegistrationFrame.getStmtMove(Integer.parseInt(svypis.substring(1, 2))));
                stmtLookField.setText(RegistrationFrame.getStmtLook(Integer.parseInt(svypis.substring(2, 3))));
                stmtDruhField.setText(RegistrationFrame.getStmtDruh(Integer.parseInt(svypis.substring(3, 4))));
            }
        }
    }
}
