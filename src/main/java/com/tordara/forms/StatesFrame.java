/*
 * Shows state and substate codes with their icons and descriptions in two columns. Both lists are
 * loaded once, when the singleton is built, from fioowner.aron_view_pen for the 'POS' and 'PPS'
 * groups. Each label is stored in a map keyed by its PEN as a string. Every getInstance call
 * highlights one code in red and turns all the others black. Highlighting a code in one column
 * also resets the other column to black.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.swing.renderer.FioImageRenderer;
import com.tordara.swing.renderer.FioRenderer;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * Prehled stavu a podstavu s ikonami; vybrany je zvyraznen cervene.
 */
public class StatesFrame extends FioDialogFrame {
    /**
     * Popisky stavu PEN
     */
    private FioProcedure stavProcedure    = FioProcedureManager.get().newFioProcedure();

    /**
     * Popisky podstaven PEN
     */
    private FioProcedure podstavProcedure = FioProcedureManager.get().newFioProcedure();

    /**
     * The type constants choose which column select() acts on.
     */
    private static StatesFrame instance = null;
    public static final int    TYPE_STAV     = 0;
    public static final int    TYPE_PODSTAV  = 1;

    /**
     * Keys are decimal PEN strings filled by showStates; select() compares them against
     * String.valueOf(value).
     */
    Map<String, FdbLabel> stavLabels    = new Hashtable<String, FdbLabel>();
    Map<String, FdbLabel> podstavLabels = new Hashtable<String, FdbLabel>();

    //~ Constructors ---------------------------------------------------------------------------------------------------

    /**
     * Creates a new StatesFrame object.
     */
    private StatesFrame() {
        super(res.getString("s2008"));

        try {
            jbInit();
        }
        catch (Exception e) {
            err.message("Chyba při počáteční inicializaci", e);
        }
    }

    //~ Methods --------------------------------------------------------------------------------------------------------

    public static StatesFrame getInstance(int type, int value) {
        if (instance == null) {
            instance = new StatesFrame();
        }
        // Runs on every call, including the first, so the highlight always reflects the latest
        // request.
        instance.select(type, value);

        return instance;
    }

    private void jbInit() throws Exception {
        getContentPane().setLayout(new GridBagLayout());

        // fixhead
        getContentPane().add(new FdbLabel(res.getString("s2006"), true), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        getContentPane().add(new FdbLabel(res.getString("s2007"), true), new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        stavProcedure.setColumns(new Column[] {new FioColumn("PEN_pen"), new FioColumn("popis")});
        podstavProcedure.setColumns(new Column[] {new FioColumn("PEN_pen"), new FioColumn("popis")});
        // The session key is spliced into the call text, followed by the group code that picks
        // states ('POS') or substates ('PPS').
        stavProcedure.setProcedure("fioowner.aron_view_pen " + FioColumn.getSeskeyValue() + ",'POS'");
        podstavProcedure.setProcedure("fioowner.aron_view_pen " + FioColumn.getSeskeyValue() + ",'PPS'");
        // Both procedures are executed before showStates reads their rowCount.
        stavProcedure.execute();
        podstavProcedure.execute();
        showStates();
    }

    /**
     * Zvyrazni zadany stav nebo podstav; value -1 zrusi zvyrazneni.
     *
     * @param  type   TYPE_STAV nebo TYPE_PODSTAV
     * @param  value  PEN zvyrazneneho stavu
     */
    private void select(int type, int value) {
        // Example: select(TYPE_STAV, 103) paints the "103" label red and every other state black,
        // then calls select(TYPE_PODSTAV, -1), which blacks out all substates because no key is
        // "-1". The -1 value stops the recursion.
        if (type == TYPE_STAV) {
            Iterator iter = stavLabels.keySet().iterator();

            while (iter.hasNext()) {
                FdbLabel label;
                Object   key;
                label = stavLabels.get(key = iter.next());

                if (key.equals(String.valueOf(value))) {
                    label.setForeground(Color.red);
                }
                else {
                    label.setForeground(Color.black);
                }
            }

            if (value != -1) {
                select(TYPE_PODSTAV, -1);
            }
        }

        if (type == TYPE_PODSTAV) {
            Iterator iter = podstavLabels.keySet().iterator();

            while (iter.hasNext()) {
                FdbLabel label;
                Object   key;
                label = podstavLabels.get(key = iter.next());

                if (key.equals(String.valueOf(value))) {
                    label.setForeground(Color.red);
                }
                else {
                    label.setForeground(Color.black);
                }
            }

            // The content pane is validated only in this branch; a state selection reaches it
            // through the recursive call whenever value is not -1.
            getContentPane().validate();

            if (value != -1) {
                select(TYPE_STAV, -1);
            }
        }
    }

    private void showStates() {
        // Uses the same image renderers as the STAV and PODSTAV table columns, keyed by the PEN
        // string.
        FioImageRenderer stavFir = ((FioButtonRenderer) FioRenderer.get("STAV")).getImageRenderer();

        for (int i = 0; i < stavProcedure.rowCount(); i++) {
            stavProcedure.goToRow(i);

            FdbLabel label = new FdbLabel();
            label.setIcon(stavFir.getImage("" + stavProcedure.getInt("PEN_pen")));
            label.setText(stavProcedure.getString("popis"));
            // Row i is placed at grid row i+1, below the header labels in row 0; states go in
            // column 0 and substates in column 1.
            getContentPane().add(label, new GridBagConstraints(0, i+1, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 2), 0, 0));
            // If a PEN appears twice, the later label replaces the earlier one in the map, and
            // select() can then no longer recolour the earlier label.
            stavLabels.put("" + stavProcedure.getInt("PEN_pen"), label);
        }

        FioImageRenderer podstavFir = ((FioButtonRenderer) FioRenderer.get("PODSTAV")).getImageRenderer();

        for (int i = 0; i < podstavProcedure.rowCount(); i++) {
            podstavProcedure.goToRow(i);

            FdbLabel label = new FdbLabel();
            label.setIcon(podstavFir.getImage("" + podstavProcedure.getInt("PEN_pen")));
            label.setText(podstavProcedure.getString("popis"));
            getContentPane().add(label, new GridBagConstraints(1, i+1, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 2), 0, 0));
            podstavLabels.put("" + podstavProcedure.getInt("PEN_pen"), label);
        }
        validate();
        repaint();
    }
}
