package com.tordara.swing.dbSwing;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.swing.FioForm;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;

/**
 * Formulář, ve kterém se vyskytují radio buttony
 */
public class FdbRadioButtonForm extends FioForm {

    private FioProcedure procedure;
    private String idColumn;
    private FdbRadioButton[] buttons;

    /**
     * @param procedure Procedura, která vrací řádky s radio buttony.
     */
    public FdbRadioButtonForm(FioProcedure procedure, String idColumn, String popisColumn, String label) {
        super(new GridBagLayout(), label);
        this.procedure = procedure;
        this.idColumn = idColumn;
        Insets insets = new Insets(1, 3, 0, 3);
        ButtonGroup bg = new ButtonGroup();

        // zapneme si tam sloupec s identifikatorem a sloupec s popisem
        procedure.setColumns(new Column[]{
            new FioColumn(idColumn),
            new FioColumn(popisColumn),});
        procedure.execute(true);

        // One button per row. Button index i matches row i, which getSelected relies on.
        buttons = new FdbRadioButton[procedure.rowCount()];

        for (int i = 0; i < procedure.rowCount(); i++) {
            procedure.goToRow(i);
            buttons[i] = new FdbRadioButton(procedure.getString(popisColumn));
            // The first button is selected before it joins the group, so it becomes the group's
            // initial selection. With zero rows, the loop does not run.
            buttons[0].setSelected(true);
            buttons[i].setButtonGroup(bg);

            // pridame do formulare radio button
            add(buttons[i], new GridBagConstraints(0, i, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        }
    }

    /**
     * @return identifikátor vybraného řádku, null pokud není vybráno nic
     */
    public String getSelected() {
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i].isSelected()) {
                // The row order must still match the order at construction for this index to map
                // to the right id.
                procedure.goToRow(i);
                return procedure.getString(idColumn);
            }
        }

        // Nevybraný stav
        return null;
    }
}
