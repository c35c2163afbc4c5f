/*
 * Panel for picking a problem by name or id, with a search window, a button that opens the problem
 * in a browser, and a clear button. Field contents go to a SnoopyProblem window as a FioDataSet
 * from getFioDataSet(). A chosen record is loaded back through setFioDataSet(), which fills both
 * fields, stores the id and moves focus to nextComponent. Two focus listeners share lastValue and
 * the change flag: a field remembers its text when it gains focus and marks a change on focus lost
 * if the text differs. getId() reads the id field's number, while the stored id is updated only by
 * the setters and clear().
 */
package com.tordara.swing;

import com.tordara.dbtools.FioDataSet;
import com.tordara.forms.AronFrame;
import com.tordara.forms.SnoopyProblem;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.AronProperty;
import com.tordara.util.FFormatter;
import com.tordara.util.FormatException;
import com.tordara.util.Utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Třída poskytuje kontrolu na vyplnění problému.
 */
public class ProblemFinder extends Finder {
    /**
     * Each editable field overrides paste() because pasting inserts text without typed characters.
     * After super.paste() has put the clipboard text in, the field is passed to detectChange.
     */
    private FdbTextField nameField = new FdbTextField() {
        @Override
        public void paste() {
            super.paste();
            detectChange(this);
        }
    };
    private FdbNumberField idField = new FdbNumberField(2, true) {
        @Override
        public void paste() {
            super.paste();
            detectChange(this);
        }
    };
    /**
     * Empties both fields and resets the stored id. Unlike findButton, it stays visible in
     * display-only mode.
     */
    private SmallIconButton clearButton = new SmallIconButton("com/tordara/pictures/clean.png",
            res.getString("s6849")) {
        @Override
        public void click(ActionEvent ae) {
            clear();
        }
    };

    /**
     * Konstruktor komponenty, protože komponenta obsahuje text labely (FdbLabel), je potřeba ji načítat s touto třídou.
     *
     * @param orientation   rozložení labelů: 1 - jednořádkové horizontální, jinak dvouřádkové
     * @param nextComponent komponenta, která dostane fokus po vyplnění, jinak zadejte null
     */
    public ProblemFinder(int orientation, JComponent nextComponent) {
        // The inherited nextComponent is set before jbInit, which builds the focus order from it.
        // A null argument falls back to nameField, which the field initializers have already
        // created.
        try {
            this.nextComponent = nextComponent;
            if (nextComponent == null) this.nextComponent = nameField;
            jbInit(orientation);
        } catch (Exception ex) {
            err.message("Chyba při počáteční inicializaci", ex);
        }
    }

    void jbInit(int orientation) throws Exception {
        setLayout(new GridBagLayout());

        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent fe) {
                nameField.requestFocus();
            }
        });

        findButton = new SmallIconButton("com/tordara/pictures/find.png", res.getString("s1310")) {
            @Override
            public void click(ActionEvent ae) {
                // Opens the search window prefilled with the current fields without starting the
                // search.
                find(false);
            }
        };
        // Not focusable, so clicking it leaves focus in the text field and fires no focusLost
        // there.
        findButton.setFocusable(false);

        // focusGained records the text and focusLost compares against it. For example, entering a
        // field holding 12 and leaving it with 123 sets change. Once change is true both methods
        // return early, so lastValue stays frozen until something clears the flag, as
        // fillWithValues does.
        FocusListener fl = new FocusListener() {

            @Override
            public void focusGained(FocusEvent fe) {
                if (change) return;
                lastValue = ((FdbTextField) fe.getSource()).getText();
            }

            @Override
            public void focusLost(FocusEvent fe) {
                if (change) return;
                if (!lastValue.equals(((FdbTextField) fe.getSource()).getText())) {
                    change = true;
                }
            }
        };

        nameField.addFocusListener(fl);
        idField.addFocusListener(fl);

        nameField.addKeyListener(ka);
        idField.addKeyListener(ka);

        // Pressing F3 anywhere in the focused window fires findButton, which is registered as its
        // own action listener.
        findButton.registerKeyboardAction(findButton, KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);

        SmallIconButton problemButton = new SmallIconButton("com/tordara/pictures/problem.png", res.getString("s3288")) {
            @Override
            public void click(ActionEvent ae) {
                // Opens the problem page for the number currently in idField, read at click time
                // rather than taken from the stored id.
                Utils.openBrowser(AronProperty.URL_PROBLEM, (long) idField.getNumber());
            }
        };
        // Kept out of focus for the same reason as findButton, so clicking it does not end editing
        // in a field.
        problemButton.setFocusable(false);

        // Orientation 1 is one row: name and id pairs in columns 0 to 3, the clear button in
        // column 4, and the find and problem buttons in columns 6 and 7. nameField's weight of 0.2
        // against idField's 0.1 gives it two thirds of any spare width.
        if (orientation == 1) {
            add(new FdbLabel(res.getString("s3246")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
            add(nameField, new GridBagConstraints(1, 0, 1, 1, 0.2, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 150, 0));

            add(new FdbLabel(res.getString("s3245")), new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
            add(idField, new GridBagConstraints(3, 0, 1, 1, 0.1, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 80, 0));

            add(clearButton, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));

            add(findButton, new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
            add(problemButton, new GridBagConstraints(7, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));

        } else {
            // Any other orientation uses two rows: the id label, idField and the three buttons in
            // row 0, then the name label and nameField spanning columns 1 to 5 in row 1.
            add(new FdbLabel(res.getString("s3245")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
            add(idField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 80, 0));
            add(findButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
            add(problemButton, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
            add(clearButton, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));

            add(new FdbLabel(res.getString("s3246")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
            add(nameField, new GridBagConstraints(1, 1, 5, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 130, 0));
        }

        // Focus order is nameField, idField, then nextComponent. The non-focusable buttons are
        // left out.
        setFocusTraversalPolicy(new FocusTraversal(new Component[]{nameField, idField, nextComponent}));
        setFocusCycleRoot(true);
        setBorder(BorderFactory.createLineBorder(Color.gray, 1));
    }

    /**
     * Přepne komponentu do režimu pouze pro zobrazení (skryje hledání, pole nelze editovat)
     */
    @Override
    public void onlyForShow() {
        // Only findButton is hidden, while clearButton and problemButton stay visible.
        // find(boolean) checks the flag and returns early.
        onlyForShow = true;
        findButton.setVisible(false);
        nameField.setEditable(false);
        idField.setEditable(false);
    }

    /**
     * Vyčistí vše kromě zadané komponenty
     *
     * @param textField ponechaná komponenta
     */
    @Override
    protected void clearAllExcept(java.awt.Component textField) {
        // Uses an identity comparison: the passed field keeps its text, while null or any other
        // component clears both. The stored id is left unchanged.
        if (textField != nameField) nameField.setText("");
        if (textField != idField) idField.setText("");
    }

    /**
     * Spustí hledací okno databáze
     */
    public void find() {
        find(true);
    }

    @Override
    protected void find(boolean startSearch) {
        // Does nothing in display-only mode.
        if (onlyForShow) return;
        SnoopyProblem snoopy = SnoopyProblem.getInstance(this);
        AronFrame.addFrame(snoopy);
        snoopy.setFioDataSet(getFioDataSet());
        // When startSearch is true, the search runs at once. The button path passes false.
        if (startSearch) snoopy.find();
    }

    /**
     * Zkopíruje hodnoty ze záznamu do vstupních komponent
     *
     * @param data záznam s údaji problému
     */
    public void setFioDataSet(FioDataSet data) {
        // The fields are filled before parsing. String concatenation turns a null value into the
        // text null.
        idField.setText("" + data.get("req_id"));
        nameField.setText("" + data.get("problem"));
        try {
            // Any exception during parsing is reported, and id keeps its previous value.
            id = FFormatter.toLong("" + data.get("req_id"));
        } catch (Exception e) {
            err.message("Spatne zadane ID problemu " + data.get("req_id"), e);
        }
        // Walks up the ancestors and asks the nearest FioDialog or FioInternalFrame for focus, so
        // the enclosing window is active before focus moves on to nextComponent.
        for (Container parent = this.getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof FioDialog) {
                ((FioDialog) parent).requestFocus();
                break;
            } else if (parent instanceof FioInternalFrame) {
                ((FioInternalFrame) parent).requestFocus();
                break;
            }
        }
        if (nextComponent != null) nextComponent.requestFocus();
    }

    @Override
    public long getId() {
        // Computed from the field: an empty field gives -1, otherwise its number is cast to long.
        // Typed digits therefore count at once, without a setter.
        return idField.isEmpty() ? -1 : (long) idField.getNumber();
    }

    /**
     * Vrací název problému
     *
     * @return název
     */
    public String getProblemName() {
        return nameField.getText();
    }

    @Override
    public void setId(long id) {
        // The one-argument setId always starts a search.
        setId(id, true);
    }

    /**
     * Nastaví ID problému a zdali se spustí vyhledávání
     *
     * @param id     hledané id
     * @param search pokud true, spustí vyhledávání, jinak jen nastaví id
     */
    public void setId(long id, boolean search) {
        // clear() resets id to -1 first. With search true the id stays -1 here and only the id
        // text reaches the search window. With false the given id is stored unchecked.
        clear();
        idField.setText("" + id);
        if (search) {
            find(true);
        } else {
            this.id = id;
        }
    }

    /**
     * naplní komponentu hodnotami
     *
     * @param name      název problému
     * @param id        id problému
     */
    public void fillWithValues(String name, String id) {
        nameField.setText(name);
        idField.setText(id);
        change = false;
        // A null or empty id gives -1 without calling FFormatter, and a FormatException also
        // leaves -1.
        if (id == null || id.length() == 0) {
            this.id = -1;
            return;
        }
        try {
            this.id = FFormatter.toLong(id);
        } catch (FormatException fe) {
            this.id = -1;
        }
    }

    /**
     * Vrací záznam s hodnotami vyplněnými v komponentě
     */
    public FioDataSet getFioDataSet() {
        // The keys match those setFioDataSet reads, and req_id carries the field text rather than
        // the stored id.
        FioDataSet data = new FioDataSet();
        data.put("problem", nameField.getText());
        data.put("req_id", idField.getText());
        return data;
    }

    @Override
    public void clear() {
        // -1 stands for no problem chosen.
        id = -1;
        nameField.setText("");
        idField.setText("");
    }

}
