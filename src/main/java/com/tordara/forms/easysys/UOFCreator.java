/*
 * Small dialog that collects a refresh SQL text, a clear SQL text and a delay. Each Create click
 * opens a new UniversalOnlineFrame built from the current field values. A single instance is kept
 * and reshown by showDialog, so the fields keep what was typed between openings. Create does not
 * close the dialog, so several frames can be opened from it in turn.
 */
package com.tordara.forms.easysys;

import com.tordara.forms.AronFrame;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbTextField;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * UOF Creator dialog
 */
public class UOFCreator extends FioDialogFrame {

    /**
     * Created on the first showDialog call and reused afterwards.
     */
    private static UOFCreator instance = null;

    private FdbTextField refreshSQLField = new FdbTextField();
    private FdbTextField clearSQLField = new FdbTextField();
    private FdbNumberField delayField = new FdbNumberField(0);

    private FdbButton okButton = new FdbButton("Create", null, "com/tordara/pictures/plus.png");

    private UOFCreator() {
        super("EasySys proc wrapper", 300, 200, true);
        // These three flags are cleared for this dialog before the layout is built.
        isToolbarFrame = false;
        isStartupFrame = false;
        isSignPostFrame = false;
        try {
            jbInit();
        } catch (Exception ex) {
            err.message("Chyba při počáteční inicializaci", ex);
        }
    }

    private void jbInit() {
        pane.add(new FdbLabel("SQL refresh"), new GridBagConstraints(0, 0, 1, 1, 0, 0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(refreshSQLField, new GridBagConstraints(1, 0, 2, 1, 0.1, 0
            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

        pane.add(new FdbLabel("SQL clear"), new GridBagConstraints(0, 1, 1, 1, 0, 0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(clearSQLField, new GridBagConstraints(1, 1, 2, 1, 0.1, 0
            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

        pane.add(new FdbLabel("Refresh delay"), new GridBagConstraints(0, 2, 1, 1, 0, 0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(delayField, new GridBagConstraints(1, 2, 2, 1, 0.1, 0
            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

        //buttons
        pane.add(okButton, new GridBagConstraints(1, 10, 1, 1, 0, 0
            , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3,3,3,5), 0, 0));
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Every click builds a fresh frame from the texts as they stand. The delay number
                // is cast to int, which drops any fraction, so 2.7 becomes 2.
                AronFrame.addFrame(new UniversalOnlineFrame(refreshSQLField.getText(),
                        clearSQLField.getText(), (int) delayField.getNumber()));
            }
        });
    }

    /**
     * Shows the shared dialog, creating it on first use, and returns it to the caller.
     */
    public static UOFCreator showDialog() {
        if (instance==null) instance = new UOFCreator();
        AronFrame.addFrame(instance);
        return instance;
    }
}
