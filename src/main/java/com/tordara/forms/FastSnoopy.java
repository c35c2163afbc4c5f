/*
 * A single quick-search window holds a form of lookup inputs, each of which opens another frame:
 * an account or person number, a client-name combo, instruction fields, a money-movement field, a
 * security combo, a card number and a data-box message number. The window's pane also holds
 * favourite buttons above and below that form. setFavourites rebuilds them from a '|'-separated
 * list of 'title;class;id;flag' records, getFavourites writes the list back in row order, and
 * addButton(FInternalFrame, long) appends one. DnD lets pane rows be dragged to another grid row.
 * Combo selections open frames only after showDialog has set change to true.
 */
package com.tordara.forms;

import com.tordara.dbtools.FioDataSet;
import com.tordara.forms.bond.BondInfoDialog;
import com.tordara.forms.creditBank.account.AccountDzFrame;
import com.tordara.forms.creditBank.cards.CCardDetailFrame;
import com.tordara.forms.creditBank.transferInfo.DzTransferDetailDialog;
import com.tordara.forms.spis.ds.MessageDetailFrame;
import com.tordara.swing.FInternalFrame;
import com.tordara.swing.FPopupMenu;
import com.tordara.swing.FavouriteListener;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioMessage;
import com.tordara.swing.SmallIconButton;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbExtInstructionField;
import com.tordara.swing.dbSwing.FdbInstructionField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.renderer.FioStandardRenderer;
import com.tordara.util.FFormatter;
import com.tordara.util.FRunnable;
import com.tordara.util.FStringBuilder;
import com.tordara.util.FormatException;
import com.tordara.util.SwingUtils;
import com.tordara.util.log.ErrHandler;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.BasicComboBoxEditor;

import org.apache.commons.lang.StringUtils;

/**
 * Formular na rychlé vyhledávání nad více zdroji.
 */
public class FastSnoopy extends FioDialogFrame {
    /** Jediná instance této třídy */
    private static FastSnoopy instance = null;
    /** Formulář snoopy */
    private FioForm snoopyForm = new FioForm(new GridBagLayout());
    /** defaultní prázdná mezera kolem žádného objektu */
    private static Insets insets0 = new Insets(0, 0, 0, 0);
    /** defaultní prázdná mezera u velkých labelů */
    private static Insets insetsLbl = new Insets(5, 5, 5, 3);
    /** textové pole pro zadání osobního čísla/účtu */
    private FdbTextField ouField = new FdbTextField();
    /** příznak, zda je možné provádět změny */
    private boolean change = false;
    /** Políčko pro hledání pokynů */
    private FdbInstructionField instrField = new FdbInstructionField(true);
    /** Pole pro hledání mezi peněžními přesuny */
    private SidPohybField sidPohybField = new SidPohybField(true);
    /** Vyhledávání klienta */
    private KlientFinder nameField = new KlientFinder(this);
    /** Vyhledávání cenin */
    private CeninaFinder tickerField = new CeninaFinder(this);
    /** Vyhledání kreditní karty */
    private CCardFinder cCardField = new CCardFinder(this);
    /** Vyhledávání externích číselných instrukcí */
    private FdbExtInstructionField extInstrField = new FdbExtInstructionField();
    /** Vyhledání zpráv v datových schránkách. */
    private DatMessageFinder datMessageField = new DatMessageFinder(this);

    /** Vytvoří instanci okna*/
    private FastSnoopy() {
        // The constructor is private, so the one instance is the static field, which showDialog,
        // setFavourites and addButton(FInternalFrame, long) each create lazily.
        super(res.getString("s3740"), 280, 375, false);
        try {
            jbInit();
        } catch (Exception ex) {
            // An initialization failure is only reported, so construction goes on and the window
            // may be left with part of its form built.
            err.message("Chyba při počáteční inicializaci", ex);
        }
        // The icon is set even when jbInit failed.
        setIcon("com/tordara/pictures/fast_snoopy.png");
    }

    /**
     * Inicializuje objekt formuláře
     */
    private void jbInit() {
        // Routes the typed value by its shape. Text starting with a letter is sent as "iban" to
        // SnoopyAccDz. A 10-character value starting with "1" is sent as "cislo_ou" to Snoopy. Any
        // other value is parsed as a long and opened in AccountDzFrame.
        SmallIconButton ouSib = new SmallIconButton("com/tordara/pictures/figure_client.png", res.getString("s2634")){
            public void click(ActionEvent ae) {
                FioDataSet data = new FioDataSet();
                String ucet = ouField.getText();
                // Blank or whitespace-only input does nothing.
                if (ucet.trim().length() == 0) return;
                // ponechá jen první alfanumerický úsek
                ucet = ucet.replaceAll("[^0-9a-zA-Z]*([0-9a-zA-Z]*)[^0-9a-zA-Z]?.*", "$1");
                // The trimmed value is written back, so the user sees what was searched. For
                // example, " 12-34" keeps only "12", because the leading space, the "-" separator
                // and the rest are dropped.
                ouField.setText(ucet);
                // Input made only of separators, such as "--", reduces to an empty string and is
                // ignored.
                if (ucet.length() == 0) return;
                // Only the first character decides the letter branch, so "AB12" goes to the iban
                // search.
                if (!Character.isDigit(ucet.charAt(0))) {
                    data.put("iban", ucet);
                    SnoopyAccDz snoopy = SnoopyAccDz.getInstance();
                    AronFrame.addFrame(snoopy);
                    snoopy.setFioDataSet(data);
                    snoopy.find();
                } else if (ucet.length() == 10 && ucet.startsWith("1")) {
                    data.put("cislo_ou", ucet);
                    Snoopy snoopy = Snoopy.getInstance();
                    AronFrame.addFrame(snoopy);
                    snoopy.setFioDataSet(data);
                    snoopy.find();
                } else {
                    // A value that starts with a digit but contains letters, such as "12ab", or a
                    // value that is too long for a long, is reported as a parse failure instead of
                    // opening a frame.
                    try {
                        AccountDzFrame.showDialog(Long.parseLong(ucet));
                    } catch (NumberFormatException nfe) {
                        err.message("Nepovedlo se parsovat " + ucet, nfe);
                    }
                }
            }
        };
        // Enter in the number field fires the same button click, so typing and clicking take one
        // path.
        KeyListener kl = new KeyAdapter(){
            public void keyPressed(KeyEvent ke) {
                if (ke.getKeyCode() != KeyEvent.VK_ENTER) return;
                if (ke.getSource() == ouField) ouSib.doClick();
            }
        };
        ouField.addKeyListener(kl);
        FioForm klientPanel = new FioForm(new GridBagLayout());
        FioForm instructionPanel = new FioForm(new GridBagLayout());
        FioForm ceninaPanel = new FioForm(new GridBagLayout());
        FioForm creditCardPanel = new FioForm(new GridBagLayout());
        // The data-box panel gets its title through the FioForm constructor; the other four get a
        // titled border below.
        FioForm datMessagePanel = new FioForm(new GridBagLayout(), res.getString("s9915"));

        klientPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s2105")));
        instructionPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s1503")));
        ceninaPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s1377")));
        creditCardPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s9353")));

        pane.setLayout(new GridBagLayout());
        // One DnD instance on the whole search form lets the form itself be dragged between
        // favourite buttons in the pane.
        DnD dnd = new DnD();
        snoopyForm.addMouseListener(dnd);
        snoopyForm.addMouseMotionListener(dnd);

        // Grid row numbers inside each sub-panel only set the order; GridBagLayout gives unused
        // rows and columns no size.
        klientPanel.add(new FdbLabel(res.getString("s54")), new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLbl, 0, 0));
        // The field spans columns 1–2, and the button sits in column 5, so empty columns 3–4 take
        // no width.
        klientPanel.add(ouField, new GridBagConstraints(1, 2, 2, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));
        klientPanel.add(ouSib, new GridBagConstraints(5, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets0, 0, 0));

        // The client combo spans all six columns on the row below the number field.
        klientPanel.add(nameField, new GridBagConstraints(0, 3, 6, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));

        instructionPanel.add(new FdbLabel(res.getString("s145")), new GridBagConstraints(0, 5, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLbl, 0, 0));
        instructionPanel.add(instrField, new GridBagConstraints(1, 5, 4, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));
        instructionPanel.add(new FdbLabel(res.getString("s3727")), new GridBagConstraints(0, 6, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLbl, 0, 0));
        instructionPanel.add(extInstrField, new GridBagConstraints(1, 6, 5, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));
        instructionPanel.add(new FdbLabel(res.getString("s7623")), new GridBagConstraints(0, 7, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLbl, 0, 0));
        instructionPanel.add(sidPohybField, new GridBagConstraints(1, 7, 5, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));

        ceninaPanel.add(tickerField, new GridBagConstraints(0, 8, 5, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));

        creditCardPanel.add(cCardField, new GridBagConstraints(0, 8, 5, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));

        datMessagePanel.add(datMessageField, new GridBagConstraints(0, 9, 5, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));

        // The five titled panels are stacked in rows 0–4 of the search form.
        snoopyForm.add(klientPanel, new GridBagConstraints(0, 0, 6, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        snoopyForm.add(instructionPanel, new GridBagConstraints(0, 1, 6, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        snoopyForm.add(ceninaPanel, new GridBagConstraints(0, 2, 6, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        snoopyForm.add(creditCardPanel, new GridBagConstraints(0, 3, 6, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        snoopyForm.add(datMessagePanel, new GridBagConstraints(0, 4, 6, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        // The form starts at row 0 of the pane. setFavourites later clears the pane and re-adds
        // the form between the top and bottom favourites.
        pane.add(snoopyForm, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    }

    /** zjisti, zda je mozno provadet zmeny */
    public boolean canChange() {
        // False until showDialog runs. showBond and showKlient return early while it is false, so
        // selection events that arrive before the window is first shown open nothing.
        return change;
    }

    /**
     * Prida komponentu na pozici.
     * Prida komponentu do kontaineru na pozici,
     * ostatní komponenty posune.
     * @param pane Zobrazovací panel
     * @param comp komponenta k přidání či posunutí
     * @param row cílový řádek
     * @param up má posouvat nahoru?
     */
    public static void addButton(Container pane, Component comp, int row, boolean up) {
        // Prints the target row to standard output on every move.
        System.out.println("pridavam na " + row);
        // Takes a snapshot of the children first, because re-adding a child inside the loop
        // reorders the container's list.
        Component[] comps = pane.getComponents();
        GridBagLayout gbl = (GridBagLayout) pane.getLayout();
        // Holds the row the component occupies now. A component new to this layout gets
        // GridBagLayout's default constraints, whose gridy is RELATIVE (-1), so from stays -1
        // either way.
        int from = -1;
        if (gbl.getConstraints(comp) != null) from = gbl.getConstraints(comp).gridy;
        for (int i = 0; i < comps.length; i++) {
            int rr = gbl.getConstraints(comps[i]).gridy;
            // Moving down (up true): rows in (from, row] shift up by one and the component takes
            // row. For example, with from=1 and row=3, the items at rows 2 and 3 move to rows 1
            // and 2. The component itself (rr == from) is excluded.
            if (up) {
                if (rr <= row && rr > from) pane.add(comps[i], new GridBagConstraints(0, rr - 1, 1, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));
            } else {
                // Moving up or inserting (up false): rows in [row, from) shift down by one. For
                // example, with from=3 and row=1, rows 1 and 2 become rows 2 and 3. For a new
                // component (from < 0), every row at or below row shifts.
                if (rr >= row && (rr < from || from < 0)) pane.add(comps[i], new GridBagConstraints(0, rr + 1, 1, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));
            }
        }
        // Re-adding a child that is already in the container moves it to the end of the child
        // list. Each shifted or placed component also gets the standard constraints (column 0,
        // horizontal fill, zero insets) in place of its old ones.
        pane.add(comp, new GridBagConstraints(0, row, 1, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));
        // Relays out and repaints so the move shows at once.
        pane.doLayout();
        pane.validate();
        pane.repaint();
    }

    /** Smaže všechny oblíbené tlačítka */
    private void removeFavourites() {
        Component[] comp = pane.getComponents();
        // Removes only favourite buttons; the search form stays, and the remaining rows keep their
        // numbers, leaving gaps that take no space.
        for (int i = 0; i < comp.length; i++) if (comp[i] instanceof FaveButton) pane.remove(comp[i]);
    }

    /**
     * Zobrazí dialog snoopy.
     * Zobrazí snoopyho v rychlém provedení.
     */
    public static void showDialog() {
        // Each call sets change to true, which enables the combo-selection handlers, and then
        // shows the window.
        if (instance == null) instance = new FastSnoopy();
        instance.change = true;
        AronFrame.addFrame(instance);
    }

    /**
     * System pro nastaveni oblibenych polozek pro rychle vyhledávání.
     * @param favourites úplný string s oblíbenýma
     *
     */
    public static void setFavourites(String favourites) {
        // A null list with no instance is a no-op. A null list with an instance strips only the
        // favourite buttons.
        if (instance == null && favourites == null) return;
        if (instance == null) instance = new FastSnoopy();
        if (favourites == null) {
            instance.removeFavourites();
            return;
        }
        // The pane is taken out of SwingUtils' personal listeners before every child, the search
        // form included, is removed. The form is added back below.
        SwingUtils.removeFromPersonalListeners(instance.pane, true);
        instance.pane.removeAll();
        // Records are separated by '|' and fields by ';'. The fields are title, class name, id and
        // the top flag that getFavourites writes as 1 or 0.
        StringTokenizer st = new StringTokenizer(favourites, "|");
        int row = 0;
        boolean snoopyAdded = false;
        while (st.hasMoreElements()) {
            String line = st.nextToken();
            StringTokenizer item = new StringTokenizer(line, ";");
            // A record with fewer than four fields, or with an unparsable number, is logged and
            // skipped. row only advances on success, so a skipped record leaves no gap.
            try {
                String title = item.nextToken();
                String className = item.nextToken();
                long id = FFormatter.toLong(item.nextToken());
                boolean top = FFormatter.toBoolean(FFormatter.toInt(item.nextToken()));
                // The search form is inserted once, just before the first record whose flag reads
                // false. Every later record goes below it whatever its flag. For example, the
                // flags true, false, true give the rows: button, form, button, button.
                if (!top && !snoopyAdded) {
                    instance.pane.add(instance.snoopyForm, new GridBagConstraints(0, row++, 1, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));
                    snoopyAdded = true;
                }
                instance.pane.add(new FaveButton(title, className, id), new GridBagConstraints(0, row++, 1, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));
            } catch (Exception fe) {
                new ErrHandler(FastSnoopy.class).message("nepovedlo se parsovat " + line, fe);
            }

        }
        // When every record is a top record, or the list is empty, the form goes last.
        if (!snoopyAdded) instance.pane.add(instance.snoopyForm, new GridBagConstraints(0, row++, 1, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));
    }

    /**
     * Získá komponenty dle pozice.
     * @return komponenty seřazené podle řádku
     */
    private Component[] getComponentsByRows() {
        // Selection-sorts the children by gridy in ascending order. This is needed because
        // re-adding a child moves it to the end of the container's list, so the array order drifts
        // from the visual order.
        Component[] comp = pane.getComponents();
        GridBagLayout gbl = (GridBagLayout) pane.getLayout();
        for (int i = 0; i < comp.length; i++) {
            int min = gbl.getConstraints(comp[i]).gridy;
            int minIndex = i;
            for (int j = i; j < comp.length; j++) {
                if (gbl.getConstraints(comp[j]).gridy < min) {
                    min = gbl.getConstraints(comp[j]).gridy;
                    minIndex = j;
                }
            }
            Component pom = comp[i];
            comp[i] = comp[minIndex];
            comp[minIndex] = pom;
        }
        return comp;
    }

    /**
     * Zisti alespon,  co mam nastaveno
     * @return řetězec s oblíbenými položkami
     */
    public static String getFavourites() {
        // Returns "" before any instance exists.
        if (instance == null) return "";
        FStringBuilder sb = new FStringBuilder();
        // Buttons before the first non-button child (the search form) are written with flag 1, and
        // every later button with 0. For example, the rows A, form, B give
        // "A;cls;id;1|B;cls;id;0|". The trailing '|' yields no token when setFavourites reads it
        // back.
        int top = 1;
        Component[] butts = instance.getComponentsByRows();
        for (int i = 0; i < butts.length; i++) {
            if (!(butts[i] instanceof FaveButton)) {
                // položky za formulářem snoopy se ukládají jako spodní
                top = 0;
            } else {
                sb.append(((FaveButton) butts[i]).toLine()).append(';').append(top).append('|');
            }
        }
        return sb.toString();
    }

    /**
     * Přidá tlačítko do okna
     * @param frame Otvevřené okno
     * @param id ID žádaného
     */
    public static void addButton(FInternalFrame frame, long id) {
        if (instance == null) instance = new FastSnoopy();
        // The title prompt defaults to the frame's title, and cancelling keeps that title.
        String tit = FioMessage.showInputDialog(res.getString("s4005"), frame.getTitle());
        if (tit == null) tit = frame.getTitle();
        Container cont = instance.pane;
        Component[] comps = instance.getComponentsByRows();
        // The default target is the row just below the search form.
        int row = ((GridBagLayout) instance.pane.getLayout()).getConstraints(instance.snoopyForm).gridy + 1;
        String className = frame.getClass().getName();
        for (int i = 0; i < comps.length; i++) {
            if (comps[i] instanceof FaveButton) {
                FaveButton fb = (FaveButton) comps[i];
                // The same class name with the same id counts as a duplicate: an error dialog
                // names the existing button and nothing is added.
                if (fb.className.equals(className) && fb.id == id) {
                    FioMessage.showErrorDialog(res.getString("s4028") + " " + fb.getText());
                    return;
                }
            }
            // When the form sits in the lower half of the row-sorted children, the new button goes
            // to row 0 instead. For example, with four children and the form at index 2, 2 >= 4/2,
            // so row becomes 0. With the form at index 1, the button goes below the form.
            if (comps[i] == instance.snoopyForm && i >= comps.length / 2) row = 0;
        }
        // A new button has from = -1, so every child at or below row moves down one row.
        addButton(cont, new FaveButton(tit, className, id), row, false);
    }

    /** Třída reprezentující tlačítko oblíbené položky */
    private static class FaveButton extends FdbButton {
        /** id objektu*/
        long id;
        /** nazev třídy */
        String className;

        /** co se má stát při kliknutí */
        private static ActionListener showAl = new ActionListener() {
            // One listener is shared by all buttons and reads the class name and id from the
            // clicked button to reopen that window.
            public void actionPerformed(ActionEvent e) {
                FaveButton fb = (FaveButton) e.getSource();
                SwingUtils.showWindow(fb.className, fb.id);
            }
        };
        /** třída pro drag and drop */
        private static DnD dnd = new DnD();

        /**
         * Vytvoří nové tlačítko s oblíbenou položkou
         * @param title název položky
         * @param className Název třídy
         * @param id id reálného objektu
         */
        public FaveButton(String title, String className, long id) {
            // setText is overridden below, so the title is sanitized already in the constructor.
            setText(title);
            this.className = className;
            this.id = id;
            addActionListener(showAl);
            addMouseListener(dnd);
            addMouseMotionListener(dnd);
            // Each button has its own context menu with rename and remove items.
            JPopupMenu popup = new FPopupMenu();
            popup.add(res.getString("s4002")).addActionListener(
                    new ActionListener() {

                        public void actionPerformed(ActionEvent ae) {
                            // Cancelling keeps the old title; a new title passes through the
                            // sanitizing setText.
                            String title = FioMessage.showInputDialog(res.getString("s4004"), getText());
                            if (title != null) setText(title);
                        }
                    }
            );
            popup.add(res.getString("s3009")).addActionListener(
                    new ActionListener() {

                        public void actionPerformed(ActionEvent ae) {
                            // Removing the button leaves its row empty, which takes no space.
                            // getFavourites reads the pane, so the removal is reflected in the
                            // saved list.
                            Container parent = getParent();
                            parent.remove(FaveButton.this);
                            parent.validate();
                            parent.repaint();
                        }
                    }
            );
            addMouseListener(new MouseAdapter() {

                public void mouseClicked(MouseEvent me) {
                    // Only the right mouse button (BUTTON3) opens the menu, at the click point.
                    if (me.getButton() == MouseEvent.BUTTON3) {
                        popup.show((FaveButton) me.getSource(), me.getX(), me.getY());
                    }
                }
            });
        }

        /** Nastavi text, ale pokud obsahuje zarazky, ktere se mi nelibi, tak je nahrazuju ;)
         * @param text Text, který má být nastaven
         */
        public void setText(String text) {
            // Keeps titles from breaking the record format that toLine and setFavourites use. For
            // example, "A;B|C" becomes "A,B/C".
            super.setText(text.replace(';', ',').replace('|', '/'));
        }

        /**
         * Převede tlačítko na parsovací string
         * @return Parsovací string
         */
        public String toLine() {
            // Produces the first three record fields; getFavourites appends the top flag.
            return getText() + ";" + className + ";" + id;
        }
    }

    /**
     * Kštajdlátko, které umoňuje přetahovat komponenty v rámci jejich parenta.
     */
    private static class DnD implements MouseListener, MouseMotionListener {
        /** komponenta, která je dragována*/
        private Component draggedComp = null;
        /** Kurzor pro přetahování */
        private static final Cursor MOVE_CURSOR = new Cursor(Cursor.MOVE_CURSOR);

        /** {@inheritDoc} */
        public void mouseClicked(MouseEvent e) {
        }

        /** {@inheritDoc} */
        public void mouseEntered(MouseEvent e) {
        }

        /** {@inheritDoc} */
        public void mouseExited(MouseEvent e) {
        }

        /** {@inheritDoc} */
        public void mousePressed(MouseEvent e) {
        }

        /** {@inheritDoc} */
        public void mouseMoved(MouseEvent e) { }

        /** {@inheritDoc} */
        public void mouseDragged(MouseEvent e) {
            // Every drag event marks its source as the dragged component, disables it for the rest
            // of the drag and shows the move cursor on its parent.
            if (!(e.getSource() instanceof Component)) return;
            draggedComp = (Component) e.getSource();
            draggedComp.setEnabled(false);
            draggedComp.getParent().setCursor(MOVE_CURSOR);
        }

        /** {@inheritDoc} */
        public void mouseReleased(MouseEvent e) {
            // A release with no drag before it, such as a plain click, does nothing.
            if (draggedComp == null) return;
            draggedComp.setEnabled(true);
            Container par = draggedComp.getParent();
            par.setCursor(Cursor.getDefaultCursor());
            // e.getY() is relative to the dragged component, so adding its y gives a point in the
            // parent's coordinates. x is fixed at 10 to probe the single column.
            Component comp = par.getComponentAt(10, e.getY() + draggedComp.getY());
            int idx = -1;
            // A null hit (a point outside the parent) targets row 0. A hit on the parent itself is
            // not a laid-out child, so its default gridy gives -1.
            if (comp == null) idx = 0;
            else idx = ((GridBagLayout) par.getLayout()).getConstraints(comp).gridy;
            // A miss with the release above the component's top edge targets row 0; a miss below
            // it targets the row of the last child in row order.
            if ((idx < 0) && (e.getY() < 0)) idx = 0;
            if ((idx < 0) && (e.getY() > 0)) idx = ((GridBagLayout) par.getLayout()).getConstraints(instance.getComponentsByRows()[par.getComponentCount() - 1]).gridy;
            if (idx < 0) return;
            // Shifts the others up when the release is below the component's top and the target is
            // not row 0. For example, a button at row 1 dropped on row 3 moves rows 2–3 to rows
            // 1–2, while a button at row 2 dropped on row 0 pushes rows 0–1 down.
            addButton(par, draggedComp, idx, e.getY() > 0 && idx > 0);
            // Cleared so that a later plain release is ignored.
            draggedComp = null;
        }
    }

    /** Třída pro vyhledávání v ceninách */
    private static class CeninaFinder extends FioForm implements FavouriteListener {
        /** Výběr z namapovaných cenin */
        private FdbComboBox ceninaCombo = new FdbComboBox();
        /** Rodičovský formulář */
        private FastSnoopy parent;

        /**
         * Vytvoří instaci třídy pro vyhledavani v ceninach
         * @param parent
         */
        public CeninaFinder(FastSnoopy parent) {
            // Security search. The combo is filled by FavouriteFrame for TYPE_BOND through the
            // listener methods below, and the two buttons read the combo in different ways.
            super(new GridBagLayout());
            this.parent = parent;
            SmallIconButton tickSib = new SmallIconButton("com/tordara/pictures/bulb.png", res.getString("s3739")) {
                public void click(ActionEvent ae) {
                    // For a ComboItem, toString gives the full name. A numeric value opens
                    // BondInfoDialog by id, and any other value is passed to it as text.
                    String tick = ceninaCombo.getSelectedItem().toString();
                    try {
                        BondInfoDialog.showDialog(Long.parseLong(tick));
                    } catch (Exception e) {
                        BondInfoDialog.showDialog(tick);
                    }
                }
            };
            final SmallIconButton kurzSib = new SmallIconButton("com/tordara/pictures/currency.png", res.getString("s1585")) {
                public void click(ActionEvent ae) {
                    final FioDataSet data = new FioDataSet();
                    // Reads the typed editor text rather than the selected item.
                    String tick = ceninaCombo.getEditor().getItem().toString().trim();
                    try {
                        // A numeric value opens CurrencyFrame for that id.
                        AronFrame.addFrame(CurrencyFrame.getInstance(Long.parseLong(tick)));
                    } catch (Exception e) {
                        // A non-numeric value is searched as a ticker when shorter than 12
                        // characters, and as an ISIN (a 12-character standard code) otherwise. For
                        // example, "ABC" is a ticker.
                        if (tick.length() < 12) {
                            data.put("TICKER", tick);
                        } else {
                            data.put("ISIN", tick);
                        }
                        AronFrame.addFrame(CurrencyFrame.getInstance());
                        // CurrencyFrame is opened first. The search runs later on the event queue,
                        // once pending events are done, and uses a SnoopyIsin built on that
                        // frame's bondFinder.
                        SwingUtilities.invokeLater(new FRunnable(FastSnoopy.class, "Cekani na doplynuti eventu") {

                            public void run() {
                                SnoopyIsin snoopy = SnoopyIsin.getInstance(CurrencyFrame.getInstance().bondFinder);
                                AronFrame.addFrame(snoopy);
                                snoopy.setFioDataSet(data);
                                snoopy.find(false);
                            }
                        });
                    }
                }
            };
            add(new FdbLabel(res.getString("s1080")), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLbl, 0, 0));
            add(ceninaCombo, new GridBagConstraints(1, 0, 1, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));
            add(kurzSib, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets0, 0, 0));
            add(tickSib, new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 3), 0, 0));
            ceninaCombo.setToolTipText(res.getString("s4282"));
            // A plain editor and editable mode let arbitrary text be typed besides the list items.
            ceninaCombo.setEditor(new BasicComboBoxEditor());
            ceninaCombo.setEditable(true);
            // The flag is set on cancel and cleared whenever the popup opens, so a close copies
            // the chosen item into the editor only when no cancel came earlier in that opening.
            ceninaCombo.addPopupMenuListener(new PopupMenuListener() {
                private boolean notChange;

                public void popupMenuCanceled(PopupMenuEvent e) {
                    notChange = true;
                }

                public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                    if (notChange) return;
                    fillValsFromCombo();
                }

                public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                    notChange = false;
                }
            });
            ceninaCombo.setRenderer(new FioStandardRenderer(null));
            KeyAdapter ka = new KeyAdapter(){
                public void keyPressed(KeyEvent ke) {
                    if (ke.getKeyCode() != KeyEvent.VK_ENTER) return;
                    // Enter in the editor runs the rate search; the key listener sits on the
                    // editor component, because that component receives keys in an editable combo.
                    kurzSib.doClick();
                }
            };
            ceninaCombo.getEditor().getEditorComponent().addKeyListener(ka);
            ceninaCombo.addItemListener(new ItemListener(){
                public void itemStateChanged(ItemEvent ie) {
                    if (ie.getStateChange() == ItemEvent.SELECTED) {
                        // showBond runs after the combo has finished handling the selection.
                        SwingUtilities.invokeLater(new FRunnable(FastSnoopy.class, "Cekani na doplynuti eventu") {
                            @Override
                            public void run() {
                                showBond();
                            }
                        });
                    }
                }
            });
            // From here on, FavouriteFrame's add, remove and clear calls keep the combo in step
            // with the bond favourites.
            FavouriteFrame.getInstance(FavouriteFrame.TYPE_BOND).addFavouriteListener(this);
        }

        /** Zobrazí okno s danou ceninou, pokud se to povede */
        private void showBond() {
            // Does nothing until showDialog has run.
            if (!parent.canChange()) return;
            try {
                // A typed string in place of a ComboItem throws ClassCastException, which is
                // ignored; any other failure is logged at info level.
                long id = ((ComboItem) ceninaCombo.getSelectedItem()).id;
                AronFrame.addFrame(CurrencyFrame.getInstance(id));
            } catch (ClassCastException cce) {
            } catch (Exception e) {err.info(e.getMessage());}
        }
        
        /** vyfiltruje data z comba a naplni nimi formular */
        protected void fillValsFromCombo() {
            ceninaCombo.setSelectedItem(ceninaCombo.getSelectedItem());
            // Only a ComboItem selection fills the editor; typed text is left as it is.
            if (!(ceninaCombo.getSelectedItem() instanceof ComboItem)) return;
            ComboItem ci = (ComboItem) ceninaCombo.getSelectedItem();
            fillWithValues(ci.id, ci.fullName, ci.ticker);
        }

        /** Naplní komponenty hodnotami */
        @SuppressWarnings("unchecked") public void fillWithValues(long id, String cenina, String ticker) {
            // The editor shows the ticker while the list shows the full name through toString, and
            // the tooltip takes the full name.
            ceninaCombo.getEditor().setItem(ticker);
            ceninaCombo.setToolTipText(cenina);
        }

        /**
         * Položka ceniny
         */
        private static class ComboItem {
            /** název cennice */
            String name;
            /** zkratka ceniny */
            String ticker;
            /** isin */
            String isin;
            /** plný název */
            String fullName;
            /** id ceniny */
            long id = -1L;


            /**
             * Vytvoří položku ceniny.
             * @param name název ceniny
             * @param fullName
             * @param isin
             * @param ticker
             * @param id
             */
            public ComboItem(String name, String fullName, String isin, String ticker, long id) {
                this.name = name;
                this.fullName = fullName;
                this.ticker = ticker;
                this.isin = isin;
                this.id = id;
            }

            /** Převede na string */
            @Override
            public String toString() {
                // The full name is what the list renders and what the bond-info button reads.
                return fullName;
            }
        }

        /** {@inheritDoc} */
        public void removeFaveItem(long id) {
            // Removes only the first item with a matching id, and treats every item as a
            // ComboItem.
            Object[] items = ceninaCombo.getAllItems();
            for (int i = 0; i < items.length; i++) {
                if (((ComboItem) items[i]).id == id) {
                    ceninaCombo.removeItem(items[i]);
                    break;
                }
            }
        }

        /** {@inheritDoc} **/
        public void clearCombo() {
            ceninaCombo.removeAllItems();
        }

        /** {@inheritDoc} **/
        public void addFaveItem(FioDataSet data) {
            // Saves the current editor text so that adding an item does not replace what the user
            // typed; the previous text is reselected, and an empty editor is kept empty.
            Object sel = ceninaCombo.getEditor().getItem();
            // CENINA_ID must parse as a long for the item to be added.
            ceninaCombo.addItem(new ComboItem(data.get("CENINA_NAME").toString(), data.get("CENINA_FULL_NAME").toString(), data.get("ISIN").toString(), data.get("TICKER").toString(), Long.parseLong(data.get("CENINA_ID").toString())));
            if (sel != null && !sel.equals(""))
                ceninaCombo.setSelectedItem(sel);
            else
                ceninaCombo.getEditor().setItem("");
        }
    }

    /** Třída pro vyhledávání v klientech */
    private static class KlientFinder extends FioForm implements FavouriteListener {
        /** Výběr z namapovaných klientů */
        private FdbComboBox nameCombo = new FdbComboBox();
        /** Rodičovský formulář */
        private FastSnoopy parent;

        /**
         * Vytvoří instaci třídy pro vyhledavani v klientech
         * @param parent
         */
        public KlientFinder(FastSnoopy parent) {
            // Client search. The combo is filled by FavouriteFrame for TYPE_CLIENT; choosing an
            // item opens the client, and the button runs a person search.
            super(new GridBagLayout());
            this.parent = parent;
            final SmallIconButton nameSib = new SmallIconButton("com/tordara/pictures/figure_man.png", res.getString("s9342")) {
                public void click(ActionEvent ae) {
                    FioDataSet data = new FioDataSet();
                    String search = nameCombo.getEditor().getItem().toString().trim();
                    // A numeric value searches by "osid", with "popis" "2" when it has a leading
                    // zero and "1" otherwise. For example, "0123" gives popis "2" and "123" gives
                    // "1". Any non-numeric text searches by "nazev_osoby".
                    try {
                        Long.parseLong(search);
                        data.put("osid", search);
                        if (search.startsWith("0")) data.put("popis", "2");
                        else data.put("popis", "1");
                    }
                    catch (Exception e) {
                        data.put("nazev_osoby", search);
                    }
                    SnoopyPerson2Common snoopy = SnoopyPerson2Common.getInstance();
                    AronFrame.addFrame(snoopy);
                    snoopy.setFioDataSet(data);
                    snoopy.find();
                }
            };
            add(new FdbLabel(res.getString("s119")), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLbl, 0, 0));
            add(nameCombo, new GridBagConstraints(1, 0, 1, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));
            add(nameSib, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets0, 0, 0));
            nameCombo.setEditor(new BasicComboBoxEditor());
            nameCombo.setEditable(true);
            // Same cancel logic as the security combo, except that closing fills the number field
            // of the window instead of the editor.
            nameCombo.addPopupMenuListener(new PopupMenuListener() {
                private boolean notChange;

                public void popupMenuCanceled(PopupMenuEvent e) {
                    notChange = true;
                }

                public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                    if (notChange) return;
                    fillValsFromCombo();
                }

                public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                    notChange = false;
                }
            });
            nameCombo.setRenderer(new FioStandardRenderer(null));
            KeyAdapter ka = new KeyAdapter(){
                public void keyPressed(KeyEvent ke) {
                    if (ke.getKeyCode() != KeyEvent.VK_ENTER) return;
                    // Enter in the editor runs the person search.
                    nameSib.doClick();
                }
            };
            nameCombo.getEditor().getEditorComponent().addKeyListener(ka);
            nameCombo.addItemListener(new ItemListener(){
                public void itemStateChanged(ItemEvent ie) {
                    if (ie.getStateChange() == ItemEvent.SELECTED) {
                        // showKlient runs after the combo has finished handling the selection.
                        SwingUtilities.invokeLater(new FRunnable(FastSnoopy.class, "Cekani na doplynuti eventu") {
                            @Override
                            public void run() {
                                showKlient();
                            }
                        });
                    }
                }
            });
            // Registers with the client favourites, so they can add, remove and clear items.
            FavouriteFrame.getInstance(FavouriteFrame.TYPE_CLIENT).addFavouriteListener(this);
        }

        /** Zobrazí okno s daným klientem, pokud se to povede */
        private void showKlient() {
            // Does nothing until showDialog has run.
            if (!parent.canChange()) return;
            try {
                // The id comes from ID_klient_ucet, or stays -1 when that value could not be
                // parsed.
                long id = ((ComboItem) nameCombo.getSelectedItem()).id;
                AronFrame.addFrame(ClientFrame.getInstance(id));
            } catch (ClassCastException cce) {
            } catch (Exception e) {err.info(e.getMessage());}
        }

        /** vyfiltruje data z comba a naplni nimi formular */
        protected void fillValsFromCombo() {
            nameCombo.setSelectedItem(nameCombo.getSelectedItem());
            // Only a ComboItem selection copies a value; typed text is ignored.
            if (!(nameCombo.getSelectedItem() instanceof ComboItem)) return;
            FioDataSet data = ((ComboItem)nameCombo.getSelectedItem()).data;
            // Copies the item's cislo_ou into the number field and focuses it, so Enter then runs
            // the number search. A missing value becomes the text "null" through string
            // concatenation.
            parent.ouField.setText(data.get("cislo_ou") + "");
            parent.ouField.requestFocus();
        }

        /** Naplní komponenty hodnotami */
        @SuppressWarnings("unchecked") public void fillWithValues(String name, String id, String osid_ou) {
            // Sets both the editor text and the tooltip to the name.
            nameCombo.getEditor().setItem(name);
            nameCombo.setToolTipText(name);
        }
        
        /** {@inheritDoc} **/
        public void clearCombo() {
            nameCombo.removeAllItems();
        }

        /** {@inheritDoc} **/
        public void addFaveItem(FioDataSet data) {
            // Unlike the security combo, text that was already typed is left untouched; only an
            // empty editor is cleared again after the add.
            Object sel = nameCombo.getEditor().getItem();
            nameCombo.addItem(new ComboItem(data));
            if (sel == null || sel.equals("")) {
                nameCombo.getEditor().setItem("");
            }
        }

        /** {@inheritDoc} */
        public void removeFaveItem(long id) {
            // Removes only the first item whose id matches.
            Object[] items = nameCombo.getAllItems();
            for (int i = 0; i < items.length; i++) {
                if (((ComboItem) items[i]).id == id) {
                    nameCombo.removeItem(items[i]);
                    break;
                }
            }
        }

        /**
         * Položka klienta
         */
        private static class ComboItem {
            /** název klienta */
            String name;
            /** id klientského účtu */
            long id = -1L;
            /** načitaná data */
            FioDataSet data;


            /**
             * Vytvoří položku klienta.
             * @param data klient
             */
            public ComboItem(FioDataSet data) {
                this.data = data;
                // A missing name becomes the text "null" through string concatenation.
                name = data.get("nazev_osoby")+"";
                try {
                    // A FormatException is logged and id stays -1.
                    id = FFormatter.toLong(data.get("ID_klient_ucet")+"");
                } catch (FormatException fe) {
                    new ErrHandler(ComboItem.class).message("Nepovedlo se nacist ID klienta",fe);
                }
            }

            /** Převede na string */
            @Override
            public String toString() {
                return name;
            }
        }
    }

    /**
     * Formulář s polem a tlačítkem pro hledání kreditní karty.
     */
    private static class CCardFinder extends FioForm {

        private FastSnoopy parent;
        private FdbTextField maskedNumField = new FdbTextField();
        /**
         * The button always searches by masked number; only Enter goes through findCard, which can
         * open a card directly.
         */
        final SmallIconButton maskedNumFindIconButton = new SmallIconButton("com/tordara/pictures/creditcard.png", CCardFinder.res.getString("s9354")) {
            public void click(ActionEvent ae) {
                findCardByMaskedNum();
            }
        };

        public CCardFinder(FastSnoopy parent) {
            super(new GridBagLayout());
            this.parent = parent;
            maskedNumField.addKeyListener(new KeyAdapter(){
                public void keyPressed(KeyEvent ke) {
                    // Enter chooses the lookup by the form of the input.
                    if (ke.getKeyCode() == KeyEvent.VK_ENTER) CCardFinder.this.findCard();
                }
            });
            add(new FdbLabel(res.getString("s2391")), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLbl, 0, 0));
            add(maskedNumField, new GridBagConstraints(1, 0, 1, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));
            add(maskedNumFindIconButton, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets0, 0, 0));
        }

        private void findCard() {
            String number = maskedNumField.getText();
            // Exactly nine digits are treated as a card uid, for example "123456789". Anything
            // else, such as a masked number, goes to the masked search. The length check also
            // rules out an empty string.
            if (number.length() == 9 && StringUtils.isNumeric(number))
                findCardByUid();
            else
                findCardByMaskedNum();
        }

        private void findCardByMaskedNum() {
            // Uses the static window instance, not the parent passed to the constructor.
            SnoopyCCard finder = SnoopyCCard.getInstance(instance);
            AronFrame.addFrame(finder);
            finder.findByMaskedNumber(maskedNumField.getText());
        }

        private void findCardByUid() {
            String number = maskedNumField.getText();
            // Nine digits always fit in a long.
            CCardDetailFrame.showForm(Long.parseLong(number));
        }

    }

    /**
     * Formulář s polem a tlačítkem pro zobrazení detailu správy z datové schránky.
     */
    private static class DatMessageFinder extends FioForm {

        /** Políčko pro vyhledání podle ID spisu a ID správy. */
        private FdbNumberField numberField = new FdbNumberField(2, true);
        /**
         * The button and Enter both call findMessage.
         */
        final SmallIconButton maskedNumFindIconButton = new SmallIconButton("com/tordara/pictures/datove_schranky.png", DatMessageFinder.res.getString("s9916")) {
            public void click(ActionEvent ae) {
                findMessage();
            }
        };

        public DatMessageFinder(FastSnoopy parent) {
            super(new GridBagLayout());
            numberField.addKeyListener(new KeyAdapter(){
                public void keyPressed(KeyEvent ke) {
                    if (ke.getKeyCode() == KeyEvent.VK_ENTER) DatMessageFinder.this.findMessage();
                }
            });
            add(new FdbLabel(res.getString("s1772")), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLbl, 0, 0));
            add(numberField, new GridBagConstraints(1, 0, 1, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0, 0, 0));
            add(maskedNumFindIconButton, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets0, 0, 0));
        }

        /**
         * Inteligentni vyhledani podle zadaneho cisla.
         */
        private void findMessage() {
            // The number of decimal digits decides the lookup. For example, 12345678 (8 digits) is
            // taken as a file id, and 123456789 (9 digits) as a message id.
            long id = numberField.getLongNumber();
            if (String.valueOf(id).length() < 9)
                findBySpisId(id);
            else
                findByDmId(id);
        }

        /**
         * Vyhledani podle ID spisu a zobrazeni detailu.
         * @param id ID spisu
         */
        private void findBySpisId(long id) {
            // Sets the file id on the shared detail frame, then shows it.
            MessageDetailFrame detailFrame = MessageDetailFrame.getInstance();
            detailFrame.setIdSpis(id);
            AronFrame.addFrame(detailFrame);
        }

        /**
         * Vyhledani podle ID zpravy v datove schrance a uvedeni adekvatniho okna.
         * @param id ID zpravy
         */
        private void findByDmId(long id) {
            // Sets the message id on the same shared detail frame, then shows it.
            MessageDetailFrame detailFrame = MessageDetailFrame.getInstance();
            detailFrame.setIdZprava(id);
            AronFrame.addFrame(detailFrame);
        }
    }

    /**
     * Hledací pole pro peněžní přesuny.
     */
    private static class SidPohybField extends FdbInstructionField {

        /**
         * @param canBeNull může být NULL?
         */
        public SidPohybField(boolean canBeNull) {
            super(canBeNull);
        }

        /** Otevře dialog s detailem zadané operace. */
        protected void openDetail() {
            // An empty field opens nothing.
            if (isEmpty()) return;
            // Opens the transfer detail with 0L as the first argument and the typed number as the
            // second.
            AronFrame.addFrame(DzTransferDetailDialog.getInstance(0L, getLongNumber()));
        }

    }
}
