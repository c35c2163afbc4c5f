/*
 * A Swing search panel that finds a participant by name or by account number (a VID account or an
 * OU number) and keeps the chosen record's ids. Enter in the account field opens a SnoopyAccCommon
 * search window built from getFioDataSet, as does the find button or F3. The window hands the
 * chosen record back through setFioDataSet. That call fills the fields, stores the account, client
 * and person ids and the birth date, and picks DZ (typDB 1) or Moses (typDB 2) from the record's
 * typ_system. It then locks the fields and enables the account and person buttons until clear()
 * resets everything. setId opens the search window for a known id and database type instead of
 * typed text.
 */
package com.tordara.swing;

import com.tordara.dbtools.FioDataSet;
import com.tordara.forms.AronFrame;
import com.tordara.forms.ClientFrame;
import com.tordara.forms.SnoopyAccCommon;
import com.tordara.forms.creditBank.account.AccountDzFrame;
import com.tordara.forms.person2.PersonFrame;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.FDate;
import com.tordara.util.FFormatter;
import com.tordara.util.FormatException;
import com.tordara.util.User;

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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Date;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Finder pouzivajici pro vyhledavani modul SnoopyAccCommon
 * ma dve zakladni pole
 * 1. jmeno
 * 2. cislo uctu (VID konto nebo cislo OU)
 */
public class Common2Finder extends Finder{

    /**
     * Client and person ids of the chosen record; -1 means nothing has been chosen, which is the
     * value clear() and the start state use.
     */
    private long idKlient = -1;
    private long idOsoba = -1;
    /**
     * 1 for DZ and 2 for Moses, as set by setFioDataSet or setTypeDb; it decides which window
     * accButton opens.
     */
    private int typDB;
    /**
     * Birth date from the chosen record, used by getAge; clear() sets it to null.
     */
    private Date bornDate;

    /** Text pole jmena ucastnika */
    private FdbTextField nameField = new FdbTextField(){
        // Pasted text doesn't arrive as a typed key, so the field runs detectChange itself after
        // the paste.
        public void paste() {
            super.paste();
            detectChange(this);
        }
    };

    /** VID konto nebo cislo OU */
    private FdbNumberField idAccountField = new FdbNumberField(2, true){
        public void paste() {
            super.paste();
            detectChange(this);
        }
    };

    /** Rychle vycisteni pole pro hledani */
    private SmallIconButton clearButton = new SmallIconButton("com/tordara/pictures/clean.png", res.getString("s6849")){
        public void click(ActionEvent e){
            clear();
        }
    };

    /** Otevre ucet nebo klienta k vybranemu zaznamu */
    private SmallIconButton accButton = new SmallIconButton("com/tordara/pictures/card_account.png", res.getString("s9747")){
        public void click(ActionEvent e){
            // For DZ the account window is opened by the number shown in the account field; for
            // any other type the client window is opened by idKlient.
            if (typDB == 1) {
                AccountDzFrame.showDialog((long) idAccountField.getNumber());
            }else{
                AronFrame.addFrame(ClientFrame.getInstance(idKlient));
            }
        }
    };

    private SmallIconButton personButton = new SmallIconButton("com/tordara/pictures/figure_man.png", res.getString("s9342")){
        public void click(ActionEvent e){
            // Opens the person window for the id stored by setFioDataSet; the button stays
            // disabled until a record is chosen.
            AronFrame.addFrame(PersonFrame.getInstance(getIdOsoba()));
        }
    };

    /** Label pole pro jmeno ucastnika */
    private FdbLabel nameLabel = new FdbLabel(res.getString("s622"));

    /**
     * typeLayout 1 lays all controls out in one row; any other value gives two rows. nextComponent
     * is where focus goes after a record is chosen and is the last stop of the Tab order.
     */
    public Common2Finder(int typeLayout, JComponent nextComponent) {
        this.nextComponent = nextComponent;

        if (nextComponent == null) {
            nextComponent = nameField;
        }

        setLayout(new GridBagLayout());

        // Focus given to the panel itself is passed on to the name field.
        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                nameField.requestFocus();
            }
        });

        // Tab moves name field, then account field, then nextComponent; the panel is a focus cycle
        // root, so the order stays inside this list.
        setFocusTraversalPolicy(new FocusTraversal(new Component[] {nameField, idAccountField, nextComponent}));
        setFocusCycleRoot(true);

        setBorder(BorderFactory.createLineBorder(Color.gray, 1));

        findButton = new SmallIconButton("com/tordara/pictures/find.png", res.getString("s1310")){
            public void click(ActionEvent ae) {
                find(false);
            }
        };
        findButton.setFocusable(false);
        // F3 anywhere in the focused window fires the find button's action, even though the button
        // itself cannot take focus.
        findButton.registerKeyboardAction(findButton, KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

        KeyAdapter idKa = new KeyAdapter() {
            public void keyPressed(KeyEvent e) {

                Component source = (Component)e.getSource();

                // Change detection runs on every key press, so the Enter branch below sees whether
                // the text differs from what was last searched.
                detectChange(source);

                switch (e.getKeyCode()) {
                case KeyEvent.VK_ENTER:
                    // Enter on unchanged text does nothing, so pressing it again does not open
                    // another search window.
                    if (!change){
                        return;
                    }
                    lastValue = ((FdbTextField)e.getSource()).getText();
                    // Only the field being typed in keeps its text; the other field is emptied,
                    // the id reset and the buttons disabled before the search runs.
                    clearAllExcept(source);
                    find(true);
                    break;
                }
            }
        };

        FocusListener fl = new FocusListener(){

            public void focusGained(FocusEvent e){
                if (change){
                    return;
                }
            }

            // When the account field loses focus with changed text, the same clear-and-search path
            // as Enter is taken.
            public void focusLost(FocusEvent e){
                detectChange(((FdbTextField)e.getSource()));
                if (!change) {
                    return;
                }
                clearAllExcept(((FdbTextField)e.getSource()));
                find(true);
            }
        };

        // The name field uses the shared key listener from Finder, while the account field gets
        // its own Enter handler and the focus-loss search.
        nameField.addKeyListener(ka);

        idAccountField.addFocusListener(fl);
        idAccountField.addKeyListener(idKa);

        accButton.setFocusable(false);
        // Account and person buttons start disabled because no ids exist until setFioDataSet fills
        // them.
        accButton.setEnabled(false);

        personButton.setEnabled(false);
        personButton.setFocusable(false);

        Insets insets = new Insets(3, 3, 3, 3);

        //Horizontalne zarovnano
        if (typeLayout == 1){
            // Single row: name label and field in columns 0–1, then account label and field in
            // 4–5, then find, account, person and clear buttons in 6–9; GridBagLayout gives the
            // unused columns 2–3 no width.
            add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            add(nameField, new GridBagConstraints(1, 0, 1, 1, 0.2, 0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 150, 0));
            add(new FdbLabel(res.getString("s54")), new GridBagConstraints(4, 0, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            add(idAccountField, new GridBagConstraints(5, 0, 1, 1, 0.1, 0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 50, 0));
            add(findButton, new GridBagConstraints(6, 0, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            add(accButton, new GridBagConstraints(7, 0, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            add(personButton, new GridBagConstraints(8, 0, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            add(clearButton, new GridBagConstraints(9, 0, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        }else{
            //Vertikalne zarovnano

            add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            // In the two-row layout the name field spans columns 1–5, so it runs the full width
            // over the account field and the four buttons in the second row.
            add(nameField, new GridBagConstraints(1, 0, 5, 1, 0.1, 0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 130, 0));

            add(new FdbLabel(res.getString("s54")), new GridBagConstraints(0, 1, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            add(idAccountField, new GridBagConstraints(1, 1, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 120, 0));
            add(findButton, new GridBagConstraints(2, 1, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            add(accButton, new GridBagConstraints(3, 1, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            add(personButton, new GridBagConstraints(4, 1, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            add(clearButton, new GridBagConstraints(5, 1, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        }
    }

    /**
     * Nastavi komponentu do jen pro zobrazeni - nelze zadavat nebo vyhledavat
     */
    public void onlyForShow(){
        // Unlike setEnabled, this flag also makes find() return at once, so neither typing nor F3
        // can open a search window.
        onlyForShow = true;
        findButton.setVisible(false);
        nameField.setEditable(false);
        idAccountField.setEditable(false);
    }

    /**
     * Nastavi zpristupneni komponenty k vyhledavani
     * @param enabled true pokud ma byt pristupna, jinak false
     */
    public void setEnabled(boolean enabled){
        // The find button is hidden, not greyed, so setFioDataSet's setEnabled(false) removes it
        // until clear() calls setEnabled(true).
        findButton.setVisible(enabled);
        nameField.setEditable(enabled);
        idAccountField.setEditable(enabled);
    }

    /**
     * Vymaze vsecky pole pro hledani krome jednoho kde se zadava text
     * @param field pole ktere se nema mazat
     */
    protected void clearAllExcept(Component field){

        // Identity comparison against each field decides which one survives; passing any other
        // component clears both.
        if (field != nameField) {
            nameField.setText("");
        }
        if (field != idAccountField) {
            idAccountField.clear();
        }

        personButton.setEnabled(false);
        accButton.setEnabled(false);

        // The old selection is dropped, so getId and getAccount return -1 until a new record is
        // chosen.
        id = -1;
    }

    public void find(){
        find(true);
    }

    /**
     * Vyhledavani
     */
    protected void find(boolean search) {

        if (onlyForShow) {
            return;
        }

        // The search window gets this panel so it can hand the chosen record back through
        // setFioDataSet.
        SnoopyAccCommon snoopy = SnoopyAccCommon.getInstance(this);
        AronFrame.addFrame(snoopy);
        snoopy.setFioDataSet(getFioDataSet());

        // false (the find button) only opens the window prefilled with the field values; true
        // (Enter, focus loss, find()) also runs the query at once.
        if (search) {
            snoopy.find();
        }

    }

    public void setFioDataSet(FioDataSet data) {

        // Once a record is shown, the fields are read-only and the find button is hidden until
        // clear().
        setEnabled(false);

        nameField.setText("" + data.get("nazev_osoby"));

        //Typ systemu 1 - DZ
        if (data.get("typ_system") != null && Integer.parseInt("" + data.get("typ_system")) == 1) {
            if (User.isFlgDevel()) {
                System.out.println("TYP DZ: " + data.get("typ_system") + " " + data.get("VID_konto_nove"));
            }
            // Only typ_system equal to 1 selects DZ; a missing value or any other number falls to
            // the Moses branch. DZ shows VID_konto_nove in the account field but stores VID_konto
            // as id.
            typDB = 1;

            accButton.setEnabled(true);
            personButton.setEnabled(true);
            accButton.setIcon("com/tordara/pictures/card_account_miriam.png");
            accButton.setToolTipText(res.getString("s9747") + " Miriam");

            try {
                // Assignments run in order, so if one conversion throws, the values set before it
                // are new and the ones after it keep their previous contents.
                idAccountField.setText("" + data.get("VID_konto_nove"));
                id = FFormatter.toLong("" + data.get("VID_konto"));
                idKlient = FFormatter.toLong("" + data.get("UID_klient"));
                idOsoba = FFormatter.toLong("" + data.get("ID_osoba"));
                bornDate = new FDate("" + data.get("DAT_narozeni"));

            } catch (Exception fe) {
                err.message("Spatne zadane ID konto " + data.get("VID_konto") + ", nebo UID klient " + data.get("UID_klient"), fe);
            }

        // jinak Moses
        }else{
            if (User.isFlgDevel()) {
                System.out.println("TYP MOSES: ");
            }
            // Moses records use cislo_ou both as the shown number and as id, with the client and
            // person ids taken from ID_klient_ucet and ID_osoba_mm.
            typDB = 2;

            accButton.setEnabled(true);
            personButton.setEnabled(true);
            accButton.setIcon("com/tordara/pictures/card_account_moses.png");
            accButton.setToolTipText(res.getString("s9747") + " Moses");

            try {
                idAccountField.setText("" + data.get("cislo_ou"));
                id = FFormatter.toLong("" + data.get("cislo_ou"));
                idKlient = FFormatter.toLong("" + data.get("ID_klient_ucet"));
                idOsoba = FFormatter.toLong("" + data.get("ID_osoba_mm"));
                bornDate = new FDate("" + data.get("DAT_narozeni"));

            } catch (Exception fe) {
                err.message("Spatne zadane ID klient " + data.get("ID_klient_ucet") + ", nebo OU " + data.get("cislo_ou"), fe);
            }
        }

        //Vytahne hlavni okno a da mu focus pokud existuje
        Container parent = this.getParent();
        // Walks up the container chain to the nearest FioDialog or FioInternalFrame and focuses
        // it, so the window holding the finder becomes active again after the search window.
        while (parent != null) {

            if (parent instanceof FioDialog) {
                ((FioDialog) parent).requestFocus();
                break;
            }
            if (parent instanceof FioInternalFrame) {
                ((FioInternalFrame) parent).requestFocus();
                break;
            }

            parent = parent.getParent();
        }

        // Focus then lands on the component the caller chose, so the user continues past the
        // finder.
        if (nextComponent != null) {
            nextComponent.requestFocus();
        }
    }

    public long getId(){
        return id;
    }

    public long getAccount(){
        // The shown account number is returned only when id is above 1; after clear() id is -1, so
        // the result is -1.
        if (getId() > 1) {
            return idAccountField.getLongNumber();
        }
        return -1;
    }

    public long getIdKlient() {
        return idKlient;
    }

    public long getIdOsoba() {
        return idOsoba;
    }

    public String getKlientName() {
        return nameField.getText();
    }

    public int getTypDb() {
        return typDB;
    }

    public int getAge() {
        // Uses the birth date from the last chosen record; it is null after clear() or before any
        // selection.
        return FDate.getAge(bornDate);
    }

    /**
     * Nastavi, jestli se jedna o DZ (1) nebo o Mosese (2)
     */
    public void setTypeDb(int typ) {
        this.typDB = typ;
    }

    /**
     * Nastavi hodnotu id, ktere se nasledne vyhleda
     * v aktualne nastavenem typu DB
     * @param id hledane id
     */
    public void setId(long id){
        // Uses the current typDB, which must be non-zero or setId shows an error and stops.
        setId(id, typDB , true);
    }

    /**
     * Nastavi hodnotu id, ktere se nasledne vyhleda
     * @param id hledane id
     * @param typDB typ DB ze ktere se ma najit
     */
    public void setId(long id, int typDB){
        setId(id, typDB, true);
    }

    /**
     * Nastavi hodnotu id, ktere se nasledne vyhleda
     * @param id hledane id
     * @param typDB typ DB ze ktere se ma najit
     */
    public void setId(long id, int typDB, boolean search){
        // Clearing first drops any previous record, so a failed lookup never leaves old ids
        // behind.
        clear();

        // typDB 0 is the unset value of the field, so a call before any type has been set ends
        // here with an error dialog.
        if (typDB == 0) {
            FioMessage.showErrorDialog("Neni nastaven typ DB!");
            return;
        }

        if (search) {
            // The search window receives the id and type and does the lookup itself; the typDB
            // argument is not stored in this panel's field.
            AronFrame.addFrame(SnoopyAccCommon.getInstance(this, id, typDB));
        }else{
            // Without a search, the id is shown in the account field and stored as is, with no
            // lookup of client or person.
            idAccountField.setText(id + "");
            if (search) {
                find(true);
            } else {
                this.id = id;
            }
        }
    }

    /**
     * Nastavi obsah vyhledavaciho pole a parametry vyhledani uzivatelskym parametrem
     * @param name jmeno cloveka ktere se nastavi na zobrazeni
     * @param id id zaznamu
     * @param uid cislo uctu zobrazene ve vyhledavacim poli
     */
    public void fillWithValues(String name, String id, String uid){

        nameField.setText(name);

        idAccountField.setText(uid);

        // Values filled in by code are marked unchanged, so the next Enter or focus loss does not
        // start a search on them.
        change = false;
        // The id text is parsed to a number, with "" or null giving -1; for example "123" gives
        // 123, and text that FFormatter rejects, such as "abc", also gives -1.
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
     * @return FioDataSet s polozkama nazev_osoby, VID_konto, cislo_ou
     */
    public FioDataSet getFioDataSet(){
        FioDataSet data = new FioDataSet();
        data.put("nazev_osoby", nameField.getText());
        // The one account field is sent under both the DZ key and the Moses key, so the search
        // window can match whichever system the number belongs to.
        data.put("VID_konto", idAccountField.getText());
        data.put("cislo_ou", idAccountField.getText());
        return data;
    }

    public void clear(){
        id = -1;
        idKlient = -1;
        idOsoba = -1;
        lastValue = "";
        nameField.setText("");
        idAccountField.setText("");

        personButton.setEnabled(false);
        accButton.setEnabled(false);
        // The tooltip and icon lose the DZ or Moses suffix that setFioDataSet added, returning to
        // the neutral account button.
        accButton.setToolTipText(res.getString("s9747"));
        accButton.setIcon("com/tordara/pictures/card_account.png");

        bornDate = null;

        // Re-enables editing and shows the find button again, undoing the lock that setFioDataSet
        // applied.
        setEnabled(true);
    }
}
