/*
 * Changes the submission method recorded on an existing instruction: the user enters the
 * instruction number and picks a new value from a PEN code list, and save passes both to a stored
 * procedure after a confirmation. showDialog reuses one shared dialog and can preselect the
 * instruction number. The two widgets and the procedure share the params dataset, which save fills
 * just before executing.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbInstructionField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbPenComboBox;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;

/**
 * <p>Description: Zmena zpusobu podani pokynu </p>
 */
public class InstructionChangeWayDialog extends FioDialogFrame
{
    private static InstructionChangeWayDialog instance = null;

    private FdbInstructionField idField = new FdbInstructionField(true);

    private FdbPenComboBox wayCombo = new FdbPenComboBox("PZP");

    /**
     * Konstruktor
     */
    private InstructionChangeWayDialog()
    {
        super(res.getString("s9722"), 425, 200, true);

        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            err.message("Chyba při počáteční inicializaci", ex);
        }
    }

    /**
     * inicializace komponent a dat
     */
    private void jbInit()
    {
        // These two parameter columns are the ones the procedure text below binds by name,
        // alongside the session key.
        params.setColumns(new Column[] {
                new FioColumn("ID_pokyn"),
                new FioColumn("PEN_zpusob")});

        storeProcedure.setProcedure("fioowner.aron_pokyn_zmena_zp_podani " +
                                    "@seskey=:seskey," +
                                    "@ID_pokyn=:ID_pokyn," +
                                    "@PEN_zpusob=:PEN_zpusob", params);

        // 1. radka

        // cislo pokynu
        pane.add(new FdbLabel(res.getString("s7501")),
                 new GridBagConstraints(0, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        insets, 0, 0));
        pane.add(idField,
                 new GridBagConstraints(1, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        insets, 100, 0));

        r++;
        // nove zadany zpusob podani pokynu
        pane.add(new FdbLabel(res.getString("s4353")),
                 new GridBagConstraints(0, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        insets, 0, 0));
        pane.add(wayCombo,
                 new GridBagConstraints(1, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        insets, 0, 0));


    }

    /**
     * Zobrazi dialog
     */
    public static void showDialog()
    {
        // -1 marks a call without an instruction, so the number field keeps whatever it held from
        // the last use.
        showDialog(-1);
    }

    /**
     * Zobrazi dialog
     */
    public static void showDialog(long id)
    {
        if (instance == null)
        {
            instance = new InstructionChangeWayDialog();
        }
        // Preselection runs on every show, also for a dialog that is already open.
        instance.setData(id);
        AronFrame.addFrame(instance);
    }

    /**
     * Predvybere cislo pokynu
     */
    private void setData(long id)
    {
        // Only -1 is skipped; any other value, zero included, is written into the field.
        if (id != -1)
            idField.setNumber(id);
    }

    /**
     * Zmeni zpusob podani instrukce
     */
    public void save()
    {
        try {
            // Any answer but YES leaves the instruction unchanged and the dialog open.
            if (FioMessage.showQuestionDialog(res.getString("s9723")) != FioMessage.YES) return;
            // A number the field cannot convert throws FormatException here, before the procedure
            // runs.
            idField.setParam(params, "ID_pokyn");
            wayCombo.setPenParam(params, "PEN_zpusob");
            storeProcedure.execute(true);

            // Reached only when the procedure call returned without throwing.
            closeFrame();

        } catch (FormatException e) {
            err.message(ErrHandler.MES_BAD_PARAM, e);
        }
    }
}
