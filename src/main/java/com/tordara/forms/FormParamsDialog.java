/*
 * Lets a ParamsForm save its current parameter string under a name, load a saved one back, or
 * delete one, through one shared modal dialog. setFormParams is the entry point: it applies the
 * form's "_default_" entry if one is stored, then attaches a right-click popup whose two items
 * open the dialog in save or load mode. showDialog creates the single instance on first use, and
 * fill records the form and mode, relabels the OK button and lists the stored names. The OK and
 * delete handlers read those recorded fields, and FormParOptions stores entries keyed by the
 * form's getFName() and the entry name.
 */
package com.tordara.forms;

import com.tordara.swing.FioDialog;
import com.tordara.swing.FioMessage;
import com.tordara.swing.ParamsForm;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbList;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.util.personal.FormParOptions;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JPopupMenu;

/**
 * Formular pro ukladani a nacitani volitelnych parametru formulare.
 */
public class FormParamsDialog extends FioDialog {

    /**
     * One dialog is shared by every form, and showDialog refills it on each call, so form and type
     * belong to the most recent caller.
     */
    private static FormParamsDialog instance;
    private ParamsForm form;
    private int type;
    /**
     * Holds the stored entry names for the current form, apart from "_default_", and its selection
     * drives both the OK and the delete handlers.
     */
    private FdbList list = new FdbList();

    /**
     * Uloz parametry rozhrani
     */
    public static final int TYPE_SAVE=0;
    /**
     * Nacti parametry rozhrani
     */
    public static final int TYPE_LOAD=1;

    /**
     * Konstruktor
     */
    public FormParamsDialog() {
        super(res.getString("s4428"), 200, 200, true);
        try {
            jbInit();
        } catch (Exception e) {
            err.message("Chyba p\u0159i po\u010d\u00e1te\u010dn\u00ed inicializaci", e);
        }
    }

    void jbInit() throws Exception {
        FdbButton delButton=new FdbButton(res.getString("s3009"), res.getString("s4430"), "com/tordara/pictures/delete.png");
        pane.add(new FdbScrollPane(list), new GridBagConstraints(0, 0, 3, 1, 0.1, 0.1, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
        pane.add(delButton, new GridBagConstraints(0, 20, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        // With nothing selected this does nothing; after a deletion it reruns fill with the same
        // form and mode so the list matches the store again.
        delButton.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
            String name=(String)list.getSelectedValue();
            if (name==null) return;
            FormParOptions.delOptions(form.getFName(), name);
            fill(form, type);
        }});
        // In load mode the selected entry is applied to the form and the dialog closes, and
        // without a selection nothing happens. In save mode the selection, which may be null, only
        // prefills the name prompt.
        okButton.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
            String name=(String)list.getSelectedValue();
            if (type==TYPE_LOAD) {
                if (name==null) return;
                form.setFParams(FormParOptions.getOption(form.getFName(), name));
                cancelButton.doClick();
                return;
            }
            name=FioMessage.showInputDialog(FormParamsDialog.this, res.getString("s4436"), new String[] {name});
            // Cancelling the prompt or entering an empty name closes the dialog without storing
            // anything.
            if (name==null || name.length()==0) {
                cancelButton.doClick();
                return;
            }
            FormParOptions.setOptions(form.getFName(), name, form.getFParams());
            cancelButton.doClick();
            return;
        }});
    }

    /**
     * Zobraz formular
     * @param form formular
     * @param type typ dialogu
     */
    public static void showDialog(ParamsForm form, int type) {
        // fill runs before setVisible because the button handlers depend on the form and type it
        // sets.
        if (instance==null) instance=new FormParamsDialog();
        instance.fill(form, type);
        instance.setVisible(true);
    }

    /**
     * Naplni parametry
     * @param form formular
     * @param type typ dialogu
     */
    private void fill(ParamsForm form, int type) {
        this.type=type;
        if (type==TYPE_SAVE) okButton.setText(res.getString("s635"));
        else okButton.setText(res.getString("s4429"));
        this.form=form;
        String[] names=FormParOptions.getOptions(form.getFName());
        // A null result from the store counts as no entries and gives an empty list.
        if (names==null) names=new String[] {};
        Vector<String> vec=new Vector<String>();
        int n=names.length;
        for(int i=0; i<n; i++) {
            // setFormParams applies the "_default_" entry automatically, so it is left out here
            // and cannot be picked for loading or deletion.
            if (names[i].equals("_default_")) continue; //skryti default
            vec.add(names[i]);
        }
        list.setListData(vec);
    }

    /**
     * Nastaveni parametru do formulare
     * @param form formular
     */
    public static void setFormParams(ParamsForm form) {
        //nacti default
        String opts=FormParOptions.getOption(form.getFName(), "_default_");
        if (opts!=null) form.setFParams(opts);
        //pridej MouseListener pro ukladani a nacitani
        form.addMouseListener(new MouseAdapter() {public void mouseClicked(MouseEvent me) {
            if (me.getButton()!=MouseEvent.BUTTON3) return; //reaguj jen na pravy
            // A new popup is built on each right click, and its items capture this form, so every
            // form opens the shared dialog for itself.
            JPopupMenu popup=new JPopupMenu();
            popup.add(res.getString("s4432")).addActionListener(new ActionListener() {public void actionPerformed(ActionEvent ae) {
                FormParamsDialog.showDialog(form, FormParamsDialog.TYPE_SAVE);
            }});
            popup.add(res.getString("s4433")).addActionListener(new ActionListener() {public void actionPerformed(ActionEvent ae) {
                FormParamsDialog.showDialog(form, FormParamsDialog.TYPE_LOAD);
            }});
            popup.show(form.getFComponent(), me.getX(), me.getY());
        }});
    }
}
