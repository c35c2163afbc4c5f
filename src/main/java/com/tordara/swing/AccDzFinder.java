/*
 * Lays out a bordered search panel for one account, with name, account-number and client-UID
 * fields plus find, open-account and clear buttons, in one row or two depending on orientation.
 * find packs the typed values with getFioDataSet, hands them to a SnoopyAccDz window and can ask
 * it to search at once. setFioDataSet takes a chosen record, fills the fields, caches the ids and
 * account types, and moves focus to nextComponent. Paste overrides and a shared focus listener
 * mark the inherited change flag when text is altered, and the fillWithValues methods reset it.
 */
package com.tordara.swing;

import com.tordara.dbtools.FioDataSet;
import com.tordara.forms.AronFrame;
import com.tordara.forms.SnoopyAccDz;
import com.tordara.forms.creditBank.account.AccountDzFrame;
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
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class AccDzFinder extends Finder {

    /**
     * Each field overrides paste so that clipboard text, once inserted, also goes through
     * detectChange.
     */
    private FdbTextField nameField = new FdbTextField() {

        @Override
        public void paste() {
            super.paste();
            detectChange(this);
        }
    };
    /**
     * idField is never placed in the layout; it holds the account id written by setFioDataSet,
     * setId and fillWithValues and read by getId and the open-account button.
     */
    private FdbNumberField idField = new FdbNumberField(2, true) {

        @Override
        public void paste() {
            super.paste();
            detectChange(this);
        }
    };
    private FdbNumberField accountField = new FdbNumberField(2, true) {

        @Override
        public void paste() {
            super.paste();
            detectChange(this);
        }
    };
    private FdbNumberField uidKlientField = new FdbNumberField(2, true) {

        @Override
        public void paste() {
            super.paste();
            detectChange(this);
        }
    };
    /**
     * test is passed on to SnoopyAccDz.getInstance, and quickkey decides in jbInit whether F3 is
     * bound to the find button.
     */
    private boolean test;
    private boolean quickkey = true;
    /**
     * Values cached from the last record given to setFioDataSet, where -1 or null means not set;
     * clear returns uidKlient, uidOsoba and typ to these values.
     */
    long uidKlient = -1;
    long uidOsoba = -1;
    String typ = null;
    int typ_pen = -1;
    long idOsoba = -1;
    private SmallIconButton clearButton = new SmallIconButton("com/tordara/pictures/clean.png", res.getString("s6849")) {

        @Override
        public void click(ActionEvent ae) {
            AccDzFinder.this.clear();
        }
    };
    private FdbLabel nameLabel = new FdbLabel(res.getString("s622"));

    public AccDzFinder(int orientation, JComponent nextComponent) {
        this(orientation, nextComponent, false);
    }

    public AccDzFinder(int orientation, JComponent nextComponent, boolean test) {
        this(orientation, nextComponent, test, true);
    }

    /**
     * With no next component given, nameField takes its place in the focus order. Any exception
     * while building the panel is reported through err.message instead of leaving the constructor,
     * so the panel may be only partly built.
     */
    public AccDzFinder(int orientation, JComponent nextComponent, boolean test, boolean quickkey) {
        try {
            this.nextComponent = nextComponent;
            this.test = test;
            this.quickkey = quickkey;
            if (nextComponent == null) {
                this.nextComponent = nameField;
            }
            jbInit(orientation);
        } catch (Exception ex) {
            err.message("Chyba při počáteční inicializaci", ex);
        }
    }

    /**
     * Reads nextComponent and quickkey, so it must run after the constructor has set them.
     * VERTICAL puts every control in one row; any other value puts the name and buttons on the
     * first row and the account and UID fields on the second.
     */
    void jbInit(int orientation) throws Exception {
        setLayout(new GridBagLayout());
        // Focus given to the panel itself is passed on to the name field.
        addFocusListener(new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent fe) {
                nameField.requestFocus();
            }
        });

        findButton = new SmallIconButton("com/tordara/pictures/find.png", res.getString("s1310")) {

            @Override
            public void click(ActionEvent ae) {
                find(false);
            }
        };
        findButton.setFocusable(false);

        // Shared by the name and account fields: focus gain stores the text in lastValue, and
        // focus loss sets change when the text differs. Once change is true both handlers return
        // early, so it stays set until something else resets it.
        FocusListener fl = new FocusListener() {

            @Override
            public void focusGained(FocusEvent fe) {
                if (change) {
                    return;
                }
                lastValue = ((FdbTextField) fe.getSource()).getText();
            }

            @Override
            public void focusLost(FocusEvent fe) {
                if (change) {
                    return;
                }
                if (!lastValue.equals(((FdbTextField) fe.getSource()).getText())) {
                    change = true;
                }
            }
        };
        Insets insets3 = new Insets(3, 3, 3, 3);
        nameField.addFocusListener(fl);
        accountField.addFocusListener(fl);
        nameField.addKeyListener(ka);
        accountField.addKeyListener(ka);
        uidKlientField.addKeyListener(ka);

        if (quickkey) {
            // Bound with WHEN_IN_FOCUSED_WINDOW, so F3 reaches findButton from anywhere in the
            // window, not just from this panel.
            findButton.registerKeyboardAction(findButton, KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0),
                    JComponent.WHEN_IN_FOCUSED_WINDOW);
        }

        SmallIconButton accButton = new SmallIconButton("com/tordara/pictures/figure_client.png", res.getString("s5229")) {

            @Override
            public void click(ActionEvent ae) {
                // Opens the account window for the number held in the hidden idField.
                AccountDzFrame.showDialog((long) idField.getNumber());
            }
        };
        accButton.setFocusable(false);

        if (orientation == SwingConstants.VERTICAL) {
            add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets3, 0, 0));
            add(nameField, new GridBagConstraints(1, 0, 1, 1, 0.2, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets3, 150, 0));
            add(new FdbLabel(res.getString("s2334")), new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets3, 0, 0));
            add(accountField, new GridBagConstraints(3, 0, 1, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets3, 80, 0));
            add(new FdbLabel(res.getString("s3885")), new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets3, 0, 0));
            add(uidKlientField, new GridBagConstraints(5, 0, 1, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets3, 50, 0));
            add(findButton, new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets3, 0, 0));
            add(accButton, new GridBagConstraints(7, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets3, 0, 0));
            add(clearButton, new GridBagConstraints(8, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets3, 0, 0));
        } else {
            add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets3, 0, 0));
            add(nameField, new GridBagConstraints(1, 0, 4, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets3, 130, 0));
            add(findButton, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets3, 0, 0));
            add(accButton, new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets3, 0, 0));
            add(clearButton, new GridBagConstraints(7, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets3, 0, 0));
            add(new FdbLabel(res.getString("s2334")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets3, 0, 0));
            add(accountField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets3, 80, 0));
            add(new FdbLabel(res.getString("s3885")), new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets3, 0, 0));
            add(uidKlientField, new GridBagConstraints(3, 1, 5, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets3, 80, 0));
        }

        // The tab order is name, account, UID, then nextComponent, and as focus cycle root the
        // panel keeps traversal inside this list.
        setFocusTraversalPolicy(new FocusTraversal(new Component[]{
                nameField,
                accountField,
                uidKlientField,
                nextComponent
        }));
        setFocusCycleRoot(true);
        setBorder(BorderFactory.createLineBorder(Color.gray, 1));
    }

    /**
     * Sets the flag that makes find return at once, hides the find button and makes the fields
     * read-only. A later setEnabled(true) makes the fields editable again, but the flag still
     * blocks find.
     */
    @Override
    public void onlyForShow() {
        onlyForShow = true;
        findButton.setVisible(false);
        nameField.setEditable(false);
        accountField.setEditable(false);
        uidKlientField.setEditable(false);
    }

    /**
     * Does not call the superclass, so the panel's own enabled state is unchanged; false hides the
     * find button and makes the three visible fields read-only.
     */
    @Override
    public void setEnabled(boolean enabled) {
        findButton.setVisible(enabled);
        nameField.setEditable(enabled);
        accountField.setEditable(enabled);
        uidKlientField.setEditable(enabled);
    }

    /**
     * Empties every field except the one passed in, compared by identity; the UID field is emptied
     * with clear() rather than setText.
     */
    @Override
    protected void clearAllExcept(Component field) {
        if (field != nameField) {
            nameField.setText("");
        }

        if (field != idField) {
            idField.setText("");
        }

        if (field != accountField) {
            accountField.setText("");
        }

        if (field != uidKlientField) {
            uidKlientField.clear();
        }
    }

    /**
     * Opens the search window and asks it to search at once.
     */
    public void find() {
        find(true);
    }

    @Override
    protected void find(boolean search) {
        if (onlyForShow) {
            return;
        }
        SnoopyAccDz snoopy = SnoopyAccDz.getInstance(this, test);
        AronFrame.addFrame(snoopy);
        snoopy.setFioDataSet(getFioDataSet());

        if (search) {
            snoopy.find();
        }
    }

    /**
     * The UID is sent to the search window as UID_klient through getFioDataSet.
     */
    public void findByUidKlienta(String uid) {
        uidKlientField.setText(uid);
        find();
    }

    /**
     * Expects the keys VID_konto, VID_konto_nove, nazev_osoba, UID_klient, typ_konta,
     * PEN_typ_konta, UID_osoba and ID_osoba. Values become text by concatenation, so a missing key
     * shows as the text null, and a non-numeric PEN_typ_konta throws from parseInt before the try,
     * after the fields are already filled.
     */
    public void setFioDataSet(FioDataSet data) {
        idField.setText("" + data.get("VID_konto"));
        accountField.setText("" + data.get("VID_konto_nove"));
        nameField.setText("" + data.get("nazev_osoby"));
        uidKlientField.setText("" + data.get("UID_klient"));
        typ = "" + data.get("typ_konta");
        typ_pen = Integer.parseInt("" + data.get("PEN_typ_konta"));
        // If one value fails to parse, those before it keep their new values and the rest keep
        // their old ones; the error is reported and the focus handling below still runs.
        try {
            id = FFormatter.toLong("" + data.get("VID_konto"));
            uidKlient = FFormatter.toLong("" + data.get("UID_klient"));
            uidOsoba = FFormatter.toLong("" + data.get("UID_osoba"));
            idOsoba = Long.parseLong("" + data.get("ID_osoba"));
        } catch (Exception e) {
            err.message("Spatne zadane ID konto " + data.get("VID_konto") + ", nebo UID klient " + data.get("UID_klient"), e);
        }

        // Walks up the containers to the nearest FioDialog or FioInternalFrame and focuses it, so
        // the window holding the finder gets focus before nextComponent does.
        Container parent = getParent();
        out: while (parent != null) {
            if (parent instanceof FioDialog) {
                ((FioDialog) parent).requestFocus();
                break out;
            } else if (parent instanceof FioInternalFrame) {
                ((FioInternalFrame) parent).requestFocus();
                break out;
            }
            parent = parent.getParent();
        }
        if (nextComponent != null) {
            nextComponent.requestFocus();
        }
    }

    /**
     * Reads the hidden idField, not the cached id; an empty field gives -1.
     */
    @Override
    public long getId() {
        return idField.isEmpty() ? -1 : (long) idField.getNumber();
    }

    /**
     * Same rule for the visible account field: empty gives -1, otherwise its number cast to long.
     */
    public long getAccount() {
        return accountField.isEmpty() ? -1 : (long) accountField.getNumber();
    }

    public long getUidKlient() {
        return uidKlient;
    }

    public long getUidOsoba() {
        return uidOsoba;
    }

    public long getIdOsoba() {
        return idOsoba;
    }

    public int getTypePenAcc() {
        return typ_pen;
    }

    public String getTypeAcc() {
        return typ;
    }

    /**
     * Returns the part of typ before the first hyphen, so "AB-12" gives "AB"; a typ without a
     * hyphen comes back whole, and null stays null.
     */
    public String getTypeShortAcc() {
        if (typ == null) {
            return null;
        }

        if (typ.indexOf('-') != -1) {
            return typ.substring(0, typ.indexOf('-'));
        } else {
            return typ;
        }
    }

    public String getKlientName() {
        return nameField.getText();
    }

    public void setNameLabel(String name) {
        nameLabel.setText(name);
    }

    @Override
    public void setId(long id) {
        setId(id, true);
    }

    /**
     * Always starts from a cleared finder. With search true, the id is handed to a SnoopyAccDz
     * window registered with AronFrame; otherwise it is written to idField and the cached id
     * without any search.
     */
    public void setId(long id, boolean search) {
        clear();
        if (search) {
            AronFrame.addFrame(SnoopyAccDz.getInstance(this, id));
        } else {
            idField.setText("" + id);
            if (search) {
                find(true);
            } else {
                this.id = id;
            }
        }
    }

    /**
     * Fills name, hidden id and UID without a search, and resets change so the values count as
     * unedited. The cached id follows the id text: null, empty or unparsable text gives -1, and
     * "123" gives 123.
     */
    public void fillWithValues(String name, String id, String uid) {
        nameField.setText(name);
        idField.setText(id);
        uidKlientField.setText(uid);
        change = false;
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
     * Same as fillWithValues, but also copies the id text into the visible account field.
     */
    public void fillWithValuesNew(String name, String id, String uid) {
        nameField.setText(name);
        idField.setText(id);
        accountField.setText(id);
        uidKlientField.setText(uid);
        change = false;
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
     * The visible account field is sent under VID_konto, while setFioDataSet reads VID_konto into
     * the hidden idField and VID_konto_nove into the account field.
     */
    public FioDataSet getFioDataSet() {
        FioDataSet data = new FioDataSet();
        data.put("nazev_osoby", nameField.getText());
        data.put("VID_konto", accountField.getText());
        data.put("UID_klient", uidKlientField.getText());
        return data;
    }

    /**
     * Resets id, uidKlient, uidOsoba and typ and empties all four fields; typ_pen, idOsoba and the
     * change flag keep their values.
     */
    @Override
    public void clear() {
        id = -1;
        uidKlient = -1;
        uidOsoba = -1;
        typ = null;
        nameField.setText("");
        idField.setText("");
        accountField.setText("");
        uidKlientField.setText("");
    }
}
