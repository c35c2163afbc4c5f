/*
 * Provides a reusable client search window: find() turns the filled-in form fields into
 * parameters, the inherited search runs a stored procedure, and the result rows are painted by
 * account state. When a row is chosen, setFinded hands it to whichever caller is stored in parent,
 * then hides the window. The notShow flag keeps it hidden after a choice until getInstance clears
 * it again. newLogin discards the shared instance so the next getInstance builds a fresh one. The
 * nested DetSnoopy searches by identifier type and text and passes the chosen client ID back to
 * Snoopy.findById, which then routes it through Snoopy's own parent.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.forms.dsaInstr.ParamsForm;
import com.tordara.forms.instruction.InstructionChangeMoney;
import com.tordara.forms.switcher.control.MarketInstructionsFrame;
import com.tordara.forms.switcher.other.ManualTaxAllFrame;
import com.tordara.swing.ClientFinder;
import com.tordara.swing.FavouriteListener;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioSnoopy;
import com.tordara.swing.SmallIconButton;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbPenComboBox;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.dbSwing.FdbToggleButton;
import com.tordara.swing.renderer.FioColorRenderer;
import com.tordara.util.FFormatter;
import com.tordara.util.FormatException;
import com.tordara.util.HistoryFace;
import com.tordara.util.LoginListener;
import com.tordara.util.SwingUtils;
import com.tordara.util.User;
import com.tordara.util.personal.PaletteOptions;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.SwingConstants;

/**
 * The constructor registers the window as both a login listener and a favourite listener, so the
 * single instance stays wired to the main frame and to the client favourites list.
 */
public class Snoopy extends FioSnoopy implements LoginListener, FavouriteListener {

    /**
     * The one shared window. getInstance creates it on first use and newLogin sets it back to
     * null.
     */
    private static Snoopy instance = null;

    private FdbTextField nazevOsoby = new FdbTextField();
    private FdbNumberField idTextField = new FdbNumberField(2, true);
    private FdbPenComboBox idTypComboBox = new FdbPenComboBox("OTI");
    private FdbNumberField cisloUctu = new FdbNumberField(2, true);
    private FdbTextField osidField = new FdbTextField();
    private FdbToggleButton onlyActiveToggle = new FdbToggleButton(res.getString("s3562"), true);
    /**
     * Opens a client frame built from the procedure's current row through getFioDataSet.
     */
    private SmallIconButton clientButton = new SmallIconButton("com/tordara/pictures/figure_client.png", res.getString("s1312")) {
        public void click(ActionEvent e) {
            AronFrame.addFrame(ClientFrame.getInstance(Snoopy.this.getFioDataSet()));
        }
    };

    /**
     * A one-shot flag. find(boolean) sets it and find() reads it, then always resets it to true,
     * so skipping the PEN_osid parameter affects only that single search.
     */
    private boolean setPenOsid = true;


    /**
     * With no parent, a chosen client falls through to the first branch of setFinded and opens a
     * client frame.
     */
    public static Snoopy getInstance() {
        return getInstance(null);
    }

    /**
     * The instance is reused, but parent is replaced on every call, so setFinded always routes to
     * the most recent caller. For example, if it was first opened from a GrilFrame and later
     * through getInstance(), parent becomes null and a chosen row opens a ClientFrame instead.
     * Clearing notShow lets setVisible show the window again, and the tab, the fields and the edit
     * state are reset on every call.
     */
    public static Snoopy getInstance(Object parent) {
        if (instance == null) {
            instance = new Snoopy(parent);
        } else {
            instance.parent = parent;
        }
        instance.notShow = false;

        instance.tabbedPane.setSelectedIndex(0);
        instance.clear();
        instance.edit();

        return instance;
    }

    /**
     * If jbInit fails, the error is only reported and construction goes on, so the window can
     * exist with a partly built form. The login listener is registered before jbInit runs.
     */
    private Snoopy(Object parent) {
        super(parent, res.getString("s69"), HistoryFace.TYPE_CLIENT, FavouriteFrame.TYPE_CLIENT);
        AronFrame.getInstance().addLoginListener(this);

        try {
            jbInit();
        } catch (Exception e) {
            err.message("Chyba při počáteční inicializaci", e);
        }

        setIcon("com/tordara/pictures/find.png");

        FavouriteFrame.getInstance(FavouriteFrame.TYPE_CLIENT).addFavouriteListener(this);
    }

    /**
     * Returns the chosen row's ID_klient_ucet as text, for example 1234 becomes "1234".
     */
    @Override
    public String getFinded() {
        return procedure.getLong("ID_klient_ucet") + "";
    }

    /**
     * Builds the form layout and binds the stored procedure, its parameter columns and the result
     * columns.
     */
    private void jbInit() throws Exception {
        table.setTableName("FIND KLIENT Snoopy");

        onlyActiveToggle.setSelected(true);
        onlyActiveToggle.notClear();
        // The search is re-run only when a parameter is already set, which is the case after an
        // earlier search. It then updates only_active alone and calls the inherited find directly,
        // so the other parameters keep their earlier values rather than being read again from the
        // fields.
        onlyActiveToggle.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                if (!params.isAllNull()) {
                    onlyActiveToggle.setParam(params, "only_active");
                    Snoopy.super.find();
                }
            }
        });
        onlyActiveToggle.setToolTipText(res.getString("s4030"));

        nazevOsoby.setPostOnFocusLost(false);
        // Each input field registers this window as its key listener, so key handling goes to the
        // inherited search window.
        nazevOsoby.addKeyListener(this);

        idTextField.setNextFocusOnEnter(false);
        idTextField.addKeyListener(this);
        idTextField.setHorizontalAlignment(SwingConstants.LEFT);

        cisloUctu.setNextFocusOnEnter(false);
        cisloUctu.addKeyListener(this);

        osidField.setHorizontalAlignment(SwingConstants.LEFT);
        osidField.setNextFocusOnEnter(false);
        osidField.addKeyListener(this);
        SwingUtils.removeFromPersonalListeners(osidField, false);
        osidField.setFont(bigFont);
        osidField.setBackground(backColor);

        // The button is always created, but it is placed in the form only when the user has the
        // m_centrum menu. It opens DetSnoopy with this window as its parent.
        FdbButton detailButton =
                new FdbButton(res.getString("s4958"), res.getString("s4959"),
                "com/tordara/pictures/detail.png");
        detailButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AronFrame.addFrame(DetSnoopy.getInstance(Snoopy.this));
            }
        });

        // Grid rows used: 0 holds the osid field and the type combo, 1 holds the name spanning
        // three columns, 5 holds the account number and the toggle, 6 holds the ID field and the
        // client button. GridBagLayout gives the unused rows 2 to 4 no height.
        formPanel.add(new FdbLabel(res.getString("s3")),
                new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, rightInsets, 0, 0));
        formPanel.add(osidField, new GridBagConstraints(1, 0, 1, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, myInsets, 0, 0));
        formPanel.add(new FdbLabel(res.getString("s6")),
                new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, rightInsets, 0, 0));
        formPanel.add(idTypComboBox, new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, myInsets, 0, 0));
        formPanel.add(new FdbLabel(res.getString("s2")),
                new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, rightInsets, 0, 0));
        formPanel.add(nazevOsoby, new GridBagConstraints(1, 1, 3, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, myInsets, 0, 0));
        formPanel.add(new FdbLabel(res.getString("s4")),
                new GridBagConstraints(0, 5, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, rightInsets, 0, 0));
        formPanel.add(cisloUctu, new GridBagConstraints(1, 5, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, myInsets, 0, 0));
        formPanel.add(onlyActiveToggle, new GridBagConstraints(3, 5, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
        formPanel.add(new FdbLabel(res.getString("s5")),
                new GridBagConstraints(0, 6, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, rightInsets, 0, 0));
        formPanel.add(idTextField, new GridBagConstraints(1, 6, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, myInsets, 0, 0));
        formPanel.add(clientButton, new GridBagConstraints(2, 6, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 5, 1, 2), 0, 0));

        // vyhledavani klienta v detailu
        if (User.hasMenu("m_centrum")) {
            formPanel.add(detailButton, new GridBagConstraints(0, 8, 2, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        }

        // The same Column objects go into both params.setColumns and procedure.setColumns, so each
        // one acts as a search parameter and also as a result column.
        Column nazevOsobyColumn = new FioColumn("nazev_osoby", 16, res.getString("s1437"));
        Column osidFieldColumn = new FioColumn("ID_klient_ucet", 5, res.getString("s1130"));
        Column cisloUctuColumn = new FioColumn("cislo_ou", 16, res.getString("s1814"));
        Column osidColumn = new FioColumn("osid", 16, res.getString("s1207"));
        Column pobColumn = new FioColumn("nazev_pobocky", 16, res.getString("s1086"));

        // Each :name placeholder is filled from the parameter column of the same name, and the
        // toggle's only_active value feeds @FLG_jen_platne.
        procedure.setProcedure("fioowner.aron_klient_find @seskey=:seskey, @nazev_osoby=:nazev_osoby, @osid=:osid, @PEN_osid=:PEN_osid, @cislo_ou=:cislo_ou, @ID_klient_ucet=:ID_klient_ucet,@FLG_jen_platne=:only_active",
                params);
        params.setColumns(new Column[]{nazevOsobyColumn, osidFieldColumn, cisloUctuColumn, osidColumn,
                    new FioColumn("PEN_osid"),new FioColumn("only_active", 4)
                });

        // Rows whose PEN_ucet_stav equals "2" are painted in the palette's GREY, and all other
        // rows are painted white.
        Map<String, Color> clrs = new Hashtable<String, Color>();
        clrs.put("2", PaletteOptions.getColor("GREY"));

        FioColorRenderer fcr = new FioColorRenderer("PEN_ucet_stav", clrs, Color.white);
        FioColumn nameColumn = new FioColumn("nazev", 16, res.getString("s168"));
        FioColumn telColumn = new FioColumn("tel_cislo", 16, res.getString("s203"));
        FioColumn stavColumn = new FioColumn("PEN_ucet_stav", 4, res.getString("s532"));

        // The same renderer is set on all eight visible columns, so a whole row takes one colour
        // based on its PEN_ucet_stav value.
        nameColumn.setItemPainter(fcr);
        telColumn.setItemPainter(fcr);
        stavColumn.setItemPainter(fcr);
        nazevOsobyColumn.setItemPainter(fcr);
        osidFieldColumn.setItemPainter(fcr);
        cisloUctuColumn.setItemPainter(fcr);
        osidColumn.setItemPainter(fcr);
        pobColumn.setItemPainter(fcr);


        table.setForbidHideColumn(stavColumn);

        procedure.setColumns(new Column[]{
                    nazevOsobyColumn, osidFieldColumn, cisloUctuColumn, osidColumn, pobColumn, nameColumn, telColumn, stavColumn
                });
        // Hidden columns are fetched but not displayed, and they can still be read by name.
        // setFinded reads ID_osoba for MarketInstructionsFrame, setToForm reads PEN_osid, and
        // setFioDataSet expects popis.
        procedure.setHiddenColumns(new Column[]{new FioColumn("ID_crm"),
                    new FioColumn("priznak", 4), new FioColumn("strateg"),
                    new FioColumn("scp_ico"), new FioColumn("scp"), new FioColumn("rms"),
                    new FioColumn("FLG_zpracovano"), new FioColumn("heslo"),new FioColumn("popis"),
                    new FioColumn("ID_default_mena"), new FioColumn("PEN_typ_osoby"),
                    new FioColumn("ID_osoba"), new FioColumn("DAT_verze"), new FioColumn("poznamka_osoba"),new FioColumn("poznamka_smlouva"),new FioColumn("poznamka_ucet"),
                    new FioColumn("doklad_poznamky"),new FioColumn("PEN_osid"),new FioColumn("ID_klient_smlouva"),
                    new FioColumn("prijmeni"),new FioColumn("jmeno"),new FioColumn("titul_pred"),new FioColumn("titul_za"),
                    new FioColumn("pocet_smluv",4),
                    new FioColumn("scp_univyc"),new FioColumn("doklad"),new FioColumn("DAT_doklad_platnost_do"),
                    new FioColumn("PEN_typ_dokladu"),new FioColumn("FLG_spad_debet"),
                    new FioColumn("FLG_stary_debet"),new FioColumn("FLG_mena_debet"),new FioColumn("FLG_usa_margin"),
                    new FioColumn("ID_nts_klient_long"),new FioColumn("ID_nts_klient_short"),
                    new FioColumn("account_long"),new FioColumn("account_short"),
                    new FioColumn("www_user"),new FioColumn("ID_pobocka_fio"),
                    new FioColumn("PEN_doklad_stat"),new FioColumn("Depot_no"),
                    new FioColumn("TraderAccount"),new FioColumn("FLG_fio"),
                    new FioColumn("ID_osoba_mm"),new FioColumn("PEN_jis")

                });

        setRequestFocusEnabled(true);
    }

    /**
     * Zobrazuje a schovava snoopyho
     */
    @Override
    public synchronized void setVisible(boolean visible) {
        // Once a choice has set notShow, a request to show calls exit instead, so the window stays
        // closed until getInstance resets the flag. Focus is still requested on the name field
        // whenever visible is true.
        if (!notShow) {
            super.setVisible(visible);
        } else if (visible) {
            exit();
        }
        if (visible) {
            nazevOsoby.grabFocus();
        }
    }

    /**
     * Rozhodne co se stane se zvolenym klientem v zavislosti na tom, od koho
     * byl snoopy zavolan a co ma snoopy zobrazit
     */
    @Override
    protected void setFinded() {
        // The instanceof checks run from top to bottom and the first matching type wins. The null
        // case comes first, which is why the final fallback can call parent.getClass() without a
        // null check.
        if (parent == null) {
            AronFrame.addFrame(ClientFrame.getInstance(getFioDataSet()));
        } else if (parent instanceof InstructionChangeMoney) {
            ((InstructionChangeMoney) parent).setKlient(getFioDataSet());
        } else if (parent instanceof GrilFrame) {           // volano z grilu
            ((GrilFrame) parent).addClient(procedure.getLong("ID_klient_ucet"), true);
        } else if (parent instanceof ClientFrame) {
            // Picking a client from a ClientFrame opens another client frame rather than updating
            // the caller.
            AronFrame.addFrame(ClientFrame.getInstance(getFioDataSet()));
        } else if (parent instanceof EBrokerFrame) {        // snoopy volano z e-brokera
            ((EBrokerFrame) parent).setKlient(getFioDataSet());
            // After it receives the client, the e-broker frame is added to the desktop again so it
            // reappears.
            AronFrame.addFrame((FioInternalFrame) parent);
        } else if (parent instanceof ClientFinder) {        // Snoopy volany z ClientFinderu
            ((ClientFinder) parent).setFioDataSet(getFioDataSet());
        } else if (parent instanceof ManualTaxAllFrame) {   // snoopy volany z ManualTaxAllFrame
            ((ManualTaxAllFrame) parent).setKlient(getFioDataSet());
        } else if (parent instanceof ParamsForm) {          // snoopy volany z ParamsForm
            ((ParamsForm) parent).setAdverse(procedure.getLong("ID_klient_ucet"), procedure.getString("nazev_osoby"), procedure.getString("osid"));
        } else if (parent instanceof MarketInstructionsFrame) {
            ((MarketInstructionsFrame) parent).addKlient(procedure.getLong("ID_osoba"), procedure.getString("nazev_osoby"));
        } else { // neznamy parent, otevreme ClientFrame
            // For an unrecognised caller, its class is reported and the code falls back to the
            // same client frame as the null case.
            err.message("Neznamy parent " + parent.getClass());
            AronFrame.addFrame(ClientFrame.getInstance(getFioDataSet()));

        }
        // The window hides before notShow is set, and afterwards the calling dialog or internal
        // frame is brought to the front.
        exit();                         // schovame snoopy
        notShow = true;
        if (parent != null && parent instanceof JDialog) {
            ((JDialog) parent).toFront(); // dialogy prednovame
        }
        if (parent != null && parent instanceof JInternalFrame) {
            ((JInternalFrame) parent).toFront(); // vnitrni okna prednovame
        }
    }

    /**
     * Clears all parameters, so only_active is also null here, sets only the client ID and
     * executes the procedure directly instead of going through find(). If any row is found,
     * setFinded routes it to the current parent. If none is found, an error is reported and
     * nothing is routed.
     */
    public void findById(long idKlient) {
        params.setAllToNull();
        params.setLong("ID_klient_ucet", idKlient);
        procedure.execute();
        tabbedPane.setSelectedIndex(0);
        if (procedure.rowCount() > 0) {
            setFinded();
        } else {
            err.message("Nenalezen klient " + idKlient);
        }
    }

    /**
     * Same flow as findById, keyed only on cislo_ou.
     */
    public void findByOu(String ou) {
        params.setAllToNull();
        params.setString("cislo_ou", ou);
        procedure.execute();
        tabbedPane.setSelectedIndex(0);
        if (procedure.rowCount() > 0) {
            setFinded();
        } else {
            err.message("Nenalezen OU " + ou);
        }
    }

    /**
     * Same flow as findById, keyed only on osid.
     */
    public void findByRc(String rc) {
        params.setAllToNull();
        params.setString("osid", rc);
        procedure.execute();
        tabbedPane.setSelectedIndex(0);
        if (procedure.rowCount() > 0) {
            setFinded();
        } else {
            err.message("Nenalezen RC " + rc);
        }
    }

    /**
     * Lets a caller run one search without the identifier type, for example find(false) sends osid
     * with PEN_osid left null.
     */
    public void find(boolean setPenOsid) {
        this.setPenOsid = setPenOsid;
        find();
    }

    /**
     * Empty fields leave their parameters null. For example, osid "123" with every other field
     * blank sends only osid, PEN_osid (when setPenOsid is true) and only_active. A client ID that
     * does not parse is reported, but the search still runs.
     */
    @Override
    public void find() {
        String text = "";
        params.setAllToNull();
        onlyActiveToggle.setParam(params, "only_active");
        if ((text = osidField.getText()).length() > 0) {
            params.setString("osid", text);
            if (setPenOsid) {
                params.setInt("PEN_osid", idTypComboBox.getSelectedPen());
            }
        }
        setPenOsid = true;


        try {
            idTextField.setParam(params, "ID_klient_ucet");
        } catch (FormatException fe) {
            err.message("nepovedlo se prevest na cislo");
        }

        if ((text = cisloUctu.getText()).length() > 0) {
            params.setString("cislo_ou", text);
        }

        if ((text = nazevOsoby.getText()).length() > 0) {
            params.setString("nazev_osoby", text);
        }
        super.find();
    }

    /**
     * Copies the current result row back into the fields. The guard returns early when nothing has
     * run or nothing matched, because the getters would have no row to read.
     */
    protected void setToForm() {
        if (!procedure.wasExecuted() || procedure.rowCount() == 0) {
            return;
        }

        nazevOsoby.setText(procedure.getString("nazev_osoby"));
        idTextField.setNumber(procedure.getLong("ID_klient_ucet"));
        osidField.setText(procedure.getString("osid"));
        cisloUctu.setText(procedure.getString("cislo_ou"));
        // The combo is set from the hidden PEN_osid column, while setFioDataSet sets it from
        // popis.
        idTypComboBox.setSelectedPen(procedure.getInt("PEN_osid"));
    }

    /**
     * Prefills the fields from a data set. A key that is absent or null leaves its field
     * unchanged.
     */
    public void setFioDataSet(FioDataSet data) {
        Object text;

        if ((text = data.get("nazev_osoby")) != null) {
            nazevOsoby.setText(text.toString());
        }

        if ((text = data.get("ID_klient_ucet")) != null) {
            idTextField.setText(text.toString());
        }

        if ((text = data.get("osid")) != null) {
            osidField.setText(text.toString());
        }

        if ((text = data.get("cislo_ou")) != null) {
            cisloUctu.setText(text.toString());
        }

        // popis is parsed as an integer type code. If the value is not numeric, an error is
        // reported and the combo keeps its previous selection.
        if ((text = data.get("popis")) != null) {
            try {
                idTypComboBox.setSelectedPen(FFormatter.toInt(text.toString()));
            } catch (FormatException fe) {
                err.message("Nepovedlo se zjitit typ osid", fe);
            }
        }
    }

    /**
     * Returns a new FioDataSet on each call, filled from the procedure, so callers receive their
     * own object.
     */
    public FioDataSet getFioDataSet() {
        FioDataSet data = new FioDataSet();
        data.put(procedure);
        return data;
    }

    /**
     * Closes the window if it is showing, stops listening for logins and drops the instance, so
     * the next getInstance runs the constructor again and registers anew.
     */
    public void newLogin() {
        if (isVisible()) {
            exit();
        }
        AronFrame.getInstance().removeLoginListener(this);
        instance = null;
    }

    /**
     * A secondary search by identifier type and free text. It does not route the result itself: it
     * passes the chosen client ID to the owning Snoopy, whose findById searches again and routes
     * the result to Snoopy's parent.
     */
    private static class DetSnoopy extends FioSnoopy {

        /**
         * Has its own shared instance, separate from Snoopy's. It is assigned only in getInstance.
         */
        private static DetSnoopy inst = null;
        private FdbTextField idField = new FdbTextField();
        private FdbPenComboBox idCombo = new FdbPenComboBox("IDF");

        private DetSnoopy(Snoopy parent) {
            super(parent,res.getString("s4960"));
            setIcon("com/tordara/pictures/find.png");

            // Only the text field starts a search on Enter. Changing the combo does not.
            idField.addKeyListener(new KeyAdapter() {

                public void keyPressed(KeyEvent e) {
                    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                        find();
                    }
                }
            });

            table.setTableName("FIND KLIENT Snoopy Detail");

            formPanel.add(new FdbLabel(res.getString("s2177")), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 10, 1, 10), 0, 0));
            formPanel.add(idField, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 10, 1, 10), 0, 0));
            formPanel.add(idCombo, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 10, 1, 10), 0, 0));

            // The parameter names match the two placeholders in the procedure call on the next
            // line.
            params.setColumns(new Column[]{new FioColumn("PEN_identifikace"), new FioColumn("S255_identifikace")});
            procedure.setProcedure("fioowner.aron_klient_find_pen @seskey=:seskey,@PEN_identifikace=:PEN_identifikace,@S255_identifikace=:S255_identifikace", params);
            procedure.setColumns(new Column[]{FioColumn.getKlientColumn(table),
                            new FioColumn("osid", 16, res.getString("s1207")),
                            new FioColumn("FLG_zpracovano", 4, res.getString("s2439")),
                            new FioColumn("popis", 16, res.getString("s1426")),
                            new FioColumn("prijmeni", 16, res.getString("s1432")),
                            new FioColumn("jmeno", 16, res.getString("s1431")),
                            new FioColumn("titul_pred", 16, res.getString("s4882")),
                            new FioColumn("titul_za", 16, res.getString("s4883")),
                            new FioColumn("DAT_verze", 13, fDate, res.getString("s1413")),
                            new FioColumn("poznamka_osoba", 16, res.getString("s4972")),
                            new FioColumn("poznamka_smlouva", 16, res.getString("s4971")),
                            new FioColumn("poznamka_ucet", 16, res.getString("s4970")),
                            new FioColumn("doklad_poznamky", 16, res.getString("s4969")),
                            new FioColumn("tel_cislo", 16, res.getString("s203")),
                            new FioColumn("pocet_smluv", 16, res.getString("s4968")),
                            new FioColumn("doklad", 16, res.getString("s1430")),
                            new FioColumn("DAT_doklad_platnost_do", 13, fDate, res.getString("s1447")),
                            new FioColumn("FLG_spad_debet", 4, res.getString("s4967")),
                            new FioColumn("FLG_stary_debet", 4, res.getString("s4966")),
                            new FioColumn("FLG_mena_debet", 4, res.getString("s4965")),
                            new FioColumn("FLG_usa_margin", 4, res.getString("s4964")),
                            new FioColumn("account_long", 16, res.getString("s2432")),
                            new FioColumn("account_short", 16, res.getString("s2433")),
                            new FioColumn("nazev_uctu", 16, res.getString("s1508")),
                            new FioColumn("Depot_No", 16, res.getString("s4963")),
                            new FioColumn("cislo_ou", 16, res.getString("s1708")),
                            new FioColumn("nazev", 16, res.getString("s1083")),
                            new FioColumn("scp_univyc", 16, res.getString("s2816")),
                            new FioColumn("scp_ico", 16, res.getString("s4962")),
                            new FioColumn("scp", 16, res.getString("s1434")),
                            new FioColumn("rms", 16, res.getString("s1435")),
                            new FioColumn("www_user", 16, res.getString("s4961")),
                            new FioColumn("nazev_pobocky", 16, res.getString("s1086"))

                        });
            // ID_klient_ucet is hidden here but is still read by setFinded and getFinded to hand
            // the choice back.
            procedure.setHiddenColumns(new Column[]{new FioColumn("PEN_osid"), new FioColumn("ID_klient_ucet"),
                        new FioColumn("ID_default_mena"), new FioColumn("PEN_typ_osoby"),
                        new FioColumn("ID_osoba"), new FioColumn("ID_pobocka_fio"),
                        new FioColumn("PEN_typ_dokladu"), new FioColumn("PEN_doklad_stat"),
                        new FioColumn("ID_nts_klient_short"), new FioColumn("ID_nts_klient_long"),
                        new FioColumn("PEN_ucet_stav"), new FioColumn("ID_klient_smlouva"),
                        new FioColumn("ID_crm"), new FioColumn("heslo"), new FioColumn("strateg"),
                        new FioColumn("TraderAccount")
                    });
        }

        /**
         * Follows the same reuse pattern as Snoopy.getInstance: parent is replaced on every call,
         * notShow is cleared and the form is reset.
         */
        public static DetSnoopy getInstance(Snoopy parent) {
            if (inst == null) {
                inst = new DetSnoopy(parent);
            } else {
                inst.parent = parent;
            }
            inst.notShow = false;

            inst.tabbedPane.setSelectedIndex(0);
            inst.clear();
            inst.edit();

            return inst;
        }

        /**
         * Both parameters are set from the controls every time, and the text is passed exactly as
         * typed, including an empty string.
         */
        public void find() {
            params.setInt("PEN_identifikace", idCombo.getSelectedPen());
            params.setString("S255_identifikace", idField.getText());
            super.find();
        }

        /**
         * Behaves the same way as Snoopy.setVisible, but gives focus to the identifier field.
         */
        @Override
        public synchronized void setVisible(boolean visible) {
            if (!notShow) {
                super.setVisible(visible);
            } else if (visible) {
                exit();
            }
            if (visible) {
                idField.grabFocus();
            }
        }

        public String getFinded() {
            return procedure.getLong("ID_klient_ucet") + "";
        }

        /**
         * Passes the chosen client ID to Snoopy.findById, which searches again and routes the
         * result to Snoopy's own parent. This window then hides and sets notShow so it stays
         * closed.
         */
        protected void setFinded() {
            ((Snoopy) parent).findById(procedure.getLong("ID_klient_ucet"));
            exit();
            notShow = true;
        }

        @Override
        public void findById(long id) {
            ((Snoopy) parent).findById(id);
            // An outside request by ID skips the detail search and goes straight to the owning
            // Snoopy, then this window closes.
            exit();
            notShow = true;
        }

        /**
         * Left empty, so choosing a row here does not copy its values back into the identifier
         * fields.
         */
        public void setToForm() {
        }
    }
}
