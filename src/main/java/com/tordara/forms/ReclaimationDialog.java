/*
 * Shows one detail record in a reusable dialog. The static showDialog creates a single shared
 * instance on first use. Each call then stores the requested id in the inherited params dataset
 * and re-runs a stored-procedure query through refresh. jbInit declares the parameter and result
 * columns and lays out labels and bound text fields on a GridBagLayout grid. Two buttons act on
 * the row that is currently loaded: one opens a client frame by ID_konto, the other a browser by
 * req_id.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDateFormatter;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioDialog;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.AronProperty;
import com.tordara.util.Utils;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <p>
 * Title: ReclaimationDialog.java
 * </p>
 * <p>
 * Description: Dialog for displaying reclaimation
 * </p>
 */
public class ReclaimationDialog extends FioDialog {

    /**
     * The single shared dialog. showDialog creates it on first use and keeps it, so later calls
     * reuse the same window and the same bound fields.
     */
    private static ReclaimationDialog instance = null;
    /**
     * The query's named placeholders are filled from the inherited params dataset. It is built in
     * a field initializer, so params must already exist; this holds because the superclass
     * constructor runs before this class's field initializers. The text fields added in jbInit
     * bind to this object by column name, so each execute changes what they show.
     */
    private FioProcedure procedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_view_reklamace_detail @seskey=:seskey,@ID_reklamace=:ID_reklamace",params);

    /**
     * Constructor
     */
    private ReclaimationDialog() {
        // The window title is looked up in the res bundle, and the remaining arguments go to the
        // FioDialog constructor as they are.
        super( res.getString("s4350") ,200 ,400 ,false);
        try {
            // Any exception thrown while building the columns or the layout is caught and reported
            // through err. The constructor therefore still returns, and showDialog keeps and
            // reuses a dialog that may be only partly built.
            jbInit();
        } catch (Exception e) {
            err.message("Chyba při počáteční inicializaci", e);
        }
    }

    /**
     * Initialization
     */
    private void jbInit() {
        // Declares the one parameter column that setId writes to. It must exist before
        // params.setLong can store an id under that name.
        params.setColumns(new Column[] {
            new FioColumn("ID_reklamace")
        });
        // These are the result columns that the text fields and button handlers look up by name.
        // Any name used by an FdbTextField or by getLong below has to appear in this list.
        procedure.setColumns(new Column[] {
                new FioColumn("nazev_osoby")
                ,new FioColumn("DAT_verze", 13 ,new FioDateFormatter(false,5))
                ,new FioColumn("USR_kdo")
                ,new FioColumn("rok",4)
                ,new FioColumn("cislo",4)
                ,new FioColumn("DAT_podani")
                ,new FioColumn("DAT_rozhodnuto")
                ,new FioColumn("S50_vinik")
                ,new FioColumn("AMO_skoda")
                ,new FioColumn("AMO_skoda_czk")
                ,new FioColumn("AMO_usly_zisk")
                ,new FioColumn("AMO_usly_zisk_czk")
                ,new FioColumn("DAT_oductoval")
                ,new FioColumn("AMO_oductovano")
                ,new FioColumn("DAT_vyrozumeni")
                ,new FioColumn("cj_dopisu")
                ,new FioColumn("S100_poznamka")
                ,new FioColumn("real_name_prijal")
                ,new FioColumn("real_name_vyrizuje")
                ,new FioColumn("real_name_oductoval")
                ,new FioColumn("real_name_vyrozumel")
                ,new FioColumn("mena")
                ,new FioColumn("nazev")
                ,new FioColumn("cislo_ou")
                ,new FioColumn("PEN_popis_stav_reklamace",16)
                ,new FioColumn("PEN_popis_zpusob_vyrozumeni",16)
                ,new FioColumn("PEN_popis_zpusob",16)
                ,new FioColumn("PEN_popis_subjekt",16)
                ,new FioColumn("ID_konto")
                ,new FioColumn("req_id",5)
        });
        // Tlacitka
        FdbButton klientButton = new FdbButton(res.getString("s2105"));
        // The handler reads ID_konto when the button is clicked, not when it is built, so it
        // follows whichever record the last refresh loaded.
        klientButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Detail klienta
                AronFrame.addFrame( ClientFrame.getInstance(procedure.getLong("ID_konto")) );
            }
        });
        FdbButton problemButton = new FdbButton(res.getString("s3176"));
        // Like the client button, this reads req_id at click time from the row loaded by the
        // latest execute.
        problemButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The req_id of the loaded row is passed, together with the
                // AronProperty.URL_PROBLEM setting, to Utils.openBrowser.
                Utils.openBrowser(AronProperty.URL_PROBLEM, procedure.getLong("req_id") );
            }
        });
        // Plocha o 6 sloupcich a 10 radcich
        Insets insets0 = new Insets(0, 2, 0, 0);
        // Buttons and labels take the even grid columns 0, 2 and 4 with no weight. Each bound
        // field sits just right of its label in odd column 1, 3 or 5 of the same row. insets0
        // gives every cell a 2-pixel left gap and no other spacing.
        pane.add(klientButton,new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets0, 0, 0));
        pane.add(problemButton,new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets0, 0, 0));
        pane.add(new FdbLabel(res.getString("s2390")),new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets0, 0, 0));

        pane.add(new FdbLabel(res.getString("s1698")),new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets0, 0, 0));
        pane.add(new FdbLabel(res.getString("s163")),new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets0, 0, 0));
        pane.add(new FdbLabel(res.getString("s123")),new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets0, 0, 0));

        pane.add(new FdbLabel(res.getString("s4312")),new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets0, 0, 0));
        pane.add(new FdbLabel(res.getString("s2902")),new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets0, 0, 0));
        pane.add(new FdbLabel(res.getString("s2391")),new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets0, 0, 0));

        pane.add(new FdbLabel(res.getString("s1265")),new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets0, 0, 0));

        pane.add(new FdbLabel(res.getString("s4337")),new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets0, 0, 0));
        pane.add(new FdbLabel(res.getString("s4338")),new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets0, 0, 0));
        pane.add(new FdbLabel(res.getString("s111")),new GridBagConstraints(4, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets0, 0, 0));

        pane.add(new FdbLabel(res.getString("s4343")),new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets0, 0, 0));
        pane.add(new FdbLabel(res.getString("s4344")),new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets0, 0, 0));

        pane.add(new FdbLabel(res.getString("s4345")),new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets0, 0, 0));
        pane.add(new FdbLabel(res.getString("s4348")),new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets0, 0, 0));
        pane.add(new FdbLabel(res.getString("s4334")),new GridBagConstraints(4, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets0, 0, 0));

        pane.add(new FdbLabel(res.getString("s4347")),new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets0, 0, 0));
        pane.add(new FdbLabel(res.getString("s4315")),new GridBagConstraints(2, 8, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets0, 0, 0));
        pane.add(new FdbLabel(res.getString("s4358")),new GridBagConstraints(4, 8, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets0, 0, 0));

        pane.add(new FdbLabel(res.getString("s4313")),new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets0, 0, 0));
        pane.add(new FdbLabel(res.getString("s4336")),new GridBagConstraints(2, 9, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets0, 0, 0));

        // Only the three row-0 fields carry horizontal weight and 80 pixels of internal padding.
        // GridBagLayout gives a whole column the largest weight found in it, so these three widen
        // columns 1, 3 and 5 for every row. For example, 310 spare pixels split 0.11:0.10:0.10
        // give about 110, 100 and 100 pixels.
        pane.add(new FdbTextField(procedure, "nazev_osoby"),new GridBagConstraints(1, 0, 1, 1, 0.11, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 80, 0));
        pane.add(new FdbTextField(procedure, "req_id"),new GridBagConstraints(3, 0, 1, 1, 0.10, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 80, 0));
        pane.add(new FdbTextField(procedure, "rok"),new GridBagConstraints(5, 0, 1, 1, 0.10, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 80, 0));
        pane.add(new FdbTextField(procedure, "cislo_ou"),new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));
        pane.add(new FdbTextField(procedure, "PEN_popis_stav_reklamace"),new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));
        pane.add(new FdbTextField(procedure, "nazev"),new GridBagConstraints(5, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));
        pane.add(new FdbTextField(procedure, "PEN_popis_subjekt"),new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));
        pane.add(new FdbTextField(procedure, "DAT_verze"),new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));
        pane.add(new FdbTextField(procedure, "cislo"),new GridBagConstraints(5, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));
        // A gridwidth of 5 stretches this field across columns 1 through 5, the full width to the
        // right of its label in column 0.
        pane.add(new FdbTextField(procedure, "S100_poznamka"),new GridBagConstraints(1, 3, 5, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));

        pane.add(new FdbTextField(procedure, "AMO_skoda"),new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));
        pane.add(new FdbTextField(procedure, "AMO_usly_zisk"),new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));
        pane.add(new FdbTextField(procedure, "mena"),new GridBagConstraints(5, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));

        pane.add(new FdbTextField(procedure, "AMO_skoda_czk"),new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));
        pane.add(new FdbTextField(procedure, "AMO_usly_zisk_czk"),new GridBagConstraints(3, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));

        pane.add(new FdbTextField(procedure, "DAT_podani"),new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));
        pane.add(new FdbTextField(procedure, "DAT_oductoval"),new GridBagConstraints(3, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));
        pane.add(new FdbTextField(procedure, "DAT_vyrozumeni"),new GridBagConstraints(5, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));

        // Row 7 adds three fields with no labels in row 7 itself; they take their widths from the
        // same odd columns as the rows around them.
        pane.add(new FdbTextField(procedure, "PEN_popis_zpusob"),new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));
        pane.add(new FdbTextField(procedure, "AMO_oductovano"),new GridBagConstraints(3, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));
        pane.add(new FdbTextField(procedure, "PEN_popis_zpusob_vyrozumeni"),new GridBagConstraints(5, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));

        pane.add(new FdbTextField(procedure, "real_name_prijal"),new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));
        pane.add(new FdbTextField(procedure, "real_name_oductoval"),new GridBagConstraints(3, 8, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));
        pane.add(new FdbTextField(procedure, "real_name_vyrozumel"),new GridBagConstraints(5, 8, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));

        pane.add(new FdbTextField(procedure, "real_name_vyrizuje"),new GridBagConstraints(1, 9, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));
        pane.add(new FdbTextField(procedure, "S50_vinik"),new GridBagConstraints(3, 9, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));
    }

    /**
     * Show dialog
     */
    public static void showDialog(long idReclaim) {
        // The first call builds the dialog. Later calls skip construction and reuse the existing
        // instance with its bindings and layout.
        if (instance == null) {
            instance = new ReclaimationDialog();
        }
        // Loading the record before setVisible means the dialog appears already filled with the
        // requested record, not the one from the previous call.
        instance.setId(idReclaim);
        instance.setVisible(true);
    }

    /** Load reclaimation with the given id
     * @param idReclaim
     */
    public void setId(long idReclaim) {
        // Stores the id in the ID_reklamace parameter column. The procedure substitutes this value
        // for :ID_reklamace on its next execute.
        params.setLong("ID_reklamace", idReclaim);
        // The stored id has no effect on the shown fields until refresh re-runs the query.
        refresh();
    }

    /**
     * Re-runs the procedure with whatever values params holds at that moment. It does not change
     * them, so repeated calls reload the same record until setId stores another id.
     */
    @Override
    public void refresh() {
        procedure.execute();
    }
}
