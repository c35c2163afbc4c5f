/*
 * A Swing search panel for a CRM contact with three fields: surname, CRM id and email. The find
 * button, F3 or the shared key listener from Finder open a SnoopyCrm search window filled from
 * getFioDataSet. That window hands the chosen record back through setFioDataSet, which stores the
 * id, fills the fields and moves focus to nextComponent. fillWithValues and setId set the panel
 * from code, and clear() empties it. The constructor builds the whole panel in jbInit and reports
 * any failure through err instead of throwing.
 */
package com.tordara.swing;

import com.tordara.dbtools.FioDataSet;
import com.tordara.forms.AronFrame;
import com.tordara.forms.SnoopyCrm;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.FFormatter;
import com.tordara.util.FormatException;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class CrmFinder extends Finder{

    /** Text pole jmena ucastnika */
    private FdbTextField nameField = new FdbTextField(){
        // Pasted text doesn't arrive as a typed key, so each field runs detectChange itself after
        // the paste.
        public void paste() {
            super.paste();
            detectChange(this);
        }
    };

    /** Text pole id ucastnika */
    private FdbNumberField idField = new FdbNumberField(2, true){
        public void paste() {
            super.paste();
            detectChange(this);
        }
    };

    /** Text pole emailu ucastnika */
    private FdbTextField mailField = new FdbTextField(){
        public void paste() {
            super.paste();
            detectChange(this);
        }
    };

    /**
     * Component that gets focus after a record is chosen and that ends the Tab order; this class
     * keeps it in its own field.
     */
    private JComponent nextComponent;

    public CrmFinder(int typeLayout, JComponent nextComponent){
        // Any exception from building the layout is caught and reported, so the constructor never
        // fails, though the panel may then be only partly built.
        try {
            this.nextComponent = nextComponent;

            // With no target given, focus after a selection returns to the name field.
            if (nextComponent == null) {
                this.nextComponent = nameField;
            }
            jbInit(typeLayout);
        } catch (Exception ex) {
            err.message("Chyba při počáteční inicializaci", ex);
        }
    }

    void jbInit(int typeLayout) throws Exception{

        setLayout(new GridBagLayout());

        // Focus given to the panel itself is passed on to the name field.
        addFocusListener(new FocusAdapter(){
            public void focusGained(FocusEvent e){
                nameField.requestFocus();
            }
        });

        findButton = new SmallIconButton("com/tordara/pictures/find.png", res.getString("s1310")){
            public void click(ActionEvent ae){
                // The button only opens the window prefilled; the query is not run until the user
                // starts it there.
                find(false);
            }
        };
        findButton.setFocusable(false);

        //Akce pro vsechna pole
        FocusListener fl = new FocusListener(){

            // While a change is pending, lastValue is kept, so detection still compares against
            // the text from before the edit.
            public void focusGained(FocusEvent e){
                if (change){
                    return;
                }
                // On entering an unchanged field, its current text becomes the base that later
                // edits are compared with.
                lastValue = ((FdbTextField)e.getSource()).getText();
            }

            public void focusLost(FocusEvent e){}
        };

        nameField.addFocusListener(fl);
        idField.addFocusListener(fl);
        mailField.addFocusListener(fl);

        // All three fields share the key listener from Finder; losing focus starts no search here.
        nameField.addKeyListener(ka);
        idField.addKeyListener(ka);
        mailField.addKeyListener(ka);

        // F3 anywhere in the focused window fires the find button's action even though the button
        // cannot take focus.
        findButton.registerKeyboardAction(findButton, KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

        // typeLayout 1 puts label and field pairs for name, id and email and the find button in
        // one row; any other value gives a three-row grid.
        if (typeLayout == 1){
            //horizontalni layout
            add(new FdbLabel(res.getString("s2")), new GridBagConstraints(0, 0, 1, 1, 0, 0,
             GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            add(nameField, new GridBagConstraints(1, 0, 1, 1, 0.2, 0,
             GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 120, 0));
            add(new FdbLabel(res.getString("s3323")), new GridBagConstraints(2, 0, 1, 1, 0, 0,
             GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            add(idField, new GridBagConstraints(3, 0, 1, 1, 0.1, 0,
             GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 80, 0));
            add(new FdbLabel(res.getString("s211")), new GridBagConstraints(4, 0, 1, 1, 0, 0,
             GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            add(mailField, new GridBagConstraints(5, 0, 1, 1, 0.1, 0,
             GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 120, 0));
            add(findButton, new GridBagConstraints(6, 0, 1, 1, 0, 0,
             GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        }else{
            //vertikalni layout
            add(new FdbLabel(res.getString("s3323")), new GridBagConstraints(1, 0, 1, 1, 0, 0,
             GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            // In the three-row grid the id and email labels sit in row 0 above their fields in row
            // 1, while the name label, name field and find button share row 2.
            add(idField, new GridBagConstraints(1, 1, 1, 1, 0, 0,
             GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 60, 0));
            add(new FdbLabel(res.getString("s211")), new GridBagConstraints(2, 0, 1, 1, 0, 0,
             GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            add(mailField, new GridBagConstraints(2, 1, 3, 1, 0, 0,
             GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 100, 0));

            add(new FdbLabel(res.getString("s3175")), new GridBagConstraints(0, 1, 1, 1, 0, 0,
             GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

            add(new FdbLabel(res.getString("s119")), new GridBagConstraints(0, 2, 1, 1, 0, 0,
             GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            add(nameField, new GridBagConstraints(1, 2, 2, 1, 0.1, 0,
             GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 130, 0));

            add(findButton, new GridBagConstraints(3, 2, 1, 1, 0, 0,
             GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        }

        // Built after the fields are added so Tab moves name, id, email, then nextComponent, and
        // stays in that cycle.
        setFocusTraversalPolicy(new FocusTraversal(new Component[] {nameField, idField, mailField, nextComponent}));
        setFocusCycleRoot(true);

        setBorder(BorderFactory.createLineBorder(Color.gray, 1));
    }

    /**
     * Nastavi komponentu do jen pro zobrazeni - nelze zadavat nebo vyhledavat
     */
    public void onlyForShow(){
        // The flag also makes find() return at once, so no search window can be opened.
        onlyForShow = true;
        findButton.setVisible(false);
        nameField.setEditable(false);
        idField.setEditable(false);
        mailField.setEditable(false);
    }

    /**
     * Vymaze vsecky pole pro hledani krome jednoho kde se zadava text
     * @param field pole ktere se nema mazat
     */
    protected void clearAllExcept(Component field){

        // Each field is compared by identity; unlike clear(), the stored id is left as it is.
        if (field != nameField) {
            nameField.setText("");
        }
        if (field != idField) {
            idField.setText("");
        }
        if (field != mailField) {
            mailField.setText("");
        }
    }

    public void find(){
        find(true);
    }

    /**
     * Vyhledavani
     */
    protected void find(boolean search){

        // Read-only panels never open the search window.
        if (onlyForShow) {
            return;
        }

        // The window gets this panel so it can hand the chosen record back through setFioDataSet.
        SnoopyCrm snoopy = SnoopyCrm.getInstance(this);
        AronFrame.addFrame(snoopy);
        snoopy.setFioDataSet(getFioDataSet());
        // true runs the query at once; false only opens the window with the field values in it.
        if (search) {
            snoopy.find();
        }
    }

    public void setFioDataSet(FioDataSet data){
        try {
            // The id is parsed first; if the parse fails the error is shown and id becomes -1, but
            // the fields are still filled.
            id = FFormatter.toLong("" + data.get("ID_crm"));
        } catch (FormatException fe) {
            err.message("nepovedlo se prevest id klienta", fe);
            id = -1;
        }
        nameField.setText("" + data.get("prijmeni"));
        idField.setText("" + data.get("ID_crm"));
        mailField.setText("" + data.get("email"));

        // The filled-in text is marked unchanged, so it does not count as a user edit.
        change = false;

        //Vytahne hlavni okno a da mu focus pokud existuje
        Container parent = this.getParent();
        // Walks up the container chain to the nearest FioDialog or FioInternalFrame and focuses
        // it, so the window holding the finder becomes active again.
        while (parent != null) {
            if (parent instanceof FioDialog) {
                ((FioDialog)parent).requestFocus();
                break;
            }
            if (parent instanceof FioInternalFrame) {
                ((FioInternalFrame)parent).requestFocus();
                break;
            }

            parent = parent.getParent();
        }

        if (nextComponent != null) {
            nextComponent.requestFocus();
        }
    }

    public long getId(){
        return id;
    }

    public String getCrmName(){
        return nameField.getText();
    }

    public void setId(long id){
        setId(id, true);
    }

    public void setId(long id, boolean search){
        clear();
        idField.setText(id + "");
        // true searches by the id now in the id field, and id is then set only by the record
        // chosen; false stores the id with no lookup.
        if (search) {
            find(true);
        } else {
            this.id = id;
        }
    }

    /**
     * Nastavi obsah vyhledavaciho pole a parametry vyhledani uzivatelskym parametrem
     * @param name prijmeni cloveka ktere se nastavi na zobrazeni
     * @param id ID v CRM
     * @param osid_ou email cloveka
     */
    public void fillWithValues(String name, String id, String osid_ou){
        nameField.setText(name);
        idField.setText(id);
        mailField.setText(osid_ou);
        // Values filled in by code are marked unchanged, so they do not trigger a new search.
        change = false;
        // "" or null gives -1, "42" gives 42, and text that FFormatter rejects also gives -1.
        if (id == null || id.length() == 0) {
            this.id = -1;
        } else {
            try {
                this.id = FFormatter.toLong(id);
            } catch (FormatException fe) {
                this.id = -1;
            }
        }
    }

    /**
     * Vrati FioDataSet komponenty pro vyhledavani
     * @return FioDataSet s polozkama prijmeni, ID_crm, email
     */
    public FioDataSet getFioDataSet(){
        FioDataSet data = new FioDataSet();
        // Keys match the ones setFioDataSet reads, so a record from the window and a query from
        // this panel use the same names.
        data.put("prijmeni", nameField.getText());
        data.put("ID_crm", idField.getText());
        data.put("email", mailField.getText());
        return data;
    }

    public void clear(){
        // Unlike Common2Finder.clear, this does not reset lastValue or re-enable the fields.
        id = -1;
        nameField.setText("");
        idField.setText("");
        mailField.setText("");
    }
}
