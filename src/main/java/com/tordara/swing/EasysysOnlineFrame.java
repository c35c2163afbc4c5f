/*
 * Base internal frame for online windows that show a live, self-refreshing table. The constructor
 * builds the frame chrome and, when a table name is given, an FdbSwingTable tied to
 * refreshProcedure and clearProcedure, which setTable places between a top button panel and a
 * bottom panel with a status bar. Bounds are saved through the shared FrameOptionsManager on every
 * setBounds, and restored on pack, setVisible and options changes. Showing the frame clears the
 * table the first time, refreshes it and restarts auto refresh with refreshDelay seconds; hiding
 * it sets the delay to zero. Most form actions only log that they are not implemented, while edit
 * and save switch the edited flag and the border.
 */
package com.tordara.swing;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySDataModule;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioDataSet;
import com.tordara.dbtools.FioDateFormatter;
import com.tordara.dbtools.FioDoubleFormatter;
import com.tordara.dbtools.FioOnlineTableModel;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.RowRefreshFilter;
import com.tordara.forms.Application;
import com.tordara.forms.AronFrame;
import com.tordara.forms.Main;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbSwingTable;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.EasysysUser;
import com.tordara.util.FDate;
import com.tordara.util.FRunnable;
import com.tordara.util.FioImages;
import com.tordara.util.SwingUtils;
import com.tordara.util.Utils;
import com.tordara.util.log.ErrHandler;
import com.tordara.util.personal.EasysysPersonalOptions;
import com.tordara.util.personal.FrameOptionsItem;
import com.tordara.util.personal.FrameOptionsManager;
import com.tordara.util.personal.OptionsType;
import com.tordara.util.personal.PaletteOptions;
import com.tordara.util.personal.PersonalOptionsListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.util.Calendar;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.plaf.InternalFrameUI;
import javax.swing.plaf.basic.BasicInternalFrameUI;

/**
 * Zakladni trida pro formulary Online - rms
 * 
 * Implementuje mechanismus FrameOptionsManager Reseni spodniho panelu formulare.
 */
public class EasysysOnlineFrame extends ColorableInternalFrame implements PersonalOptionsListener,
        FioInternalFrameInterface, RowRefreshFilter, TableModelListener, FrameOptionsItem {
    /** Nastaveni trid pro velikosti formularu (zda je nektera trida ma pouzit). */
    protected FrameOptionsManager frameOptManager = FrameOptionsManager.getInstance(OptionsType.EASYSYS);

    /** Defaultni font pro dane okno. */
    protected static Font defaultFont = new Font("Courier New", Font.PLAIN, 14);

    /** Online tabulka. */
    protected FdbSwingTable onlineTable;

    /** Klic a proces, kterym je synchronizovana tabulka. */
    protected EasySProcedure refreshProcedure = new EasySProcedure();

    /** Procedura pro mazani tabulky. */
    protected EasySProcedure clearProcedure = new EasySProcedure();

    /**
     * Zpozdeni pri obnovovani tabulky v sekundach. Musi se nastavit v konstruktoru tridy, neboli bude automaticke obnovovani vypnuto na
     * hodnotu nula.
     */
    protected int refreshDelay = 0;

    /** Zda je zobrazen poprve. Pri prvnim zobrazeni se tabulka vymaze. */
    protected boolean isFirstView = true;

    /** Vychozi obdelnik okna. */
    protected Rectangle firstBounds = new Rectangle(100, 50, 800, 400);

    protected static ResourceBundle res = Main.getResource();
    /**
     * Built from the runtime class, so messages logged by a subclass carry the subclass, not this
     * base class.
     */
    protected ErrHandler err = new ErrHandler(this.getClass());

    /**
     * Bit mask returned by getMenuForm; setTable sets it to 8, and edit changes the border only
     * when bit 4 is set, so with 8 (8 & 4 == 0) edit sets the flag and leaves the border as it is.
     */
    protected int menuForm = 0;
    /**
     * Content pane cached in the constructor; setTable lays it out and the keyboard bindings cast
     * it to JPanel.
     */
    protected Container pane;

    /** Formattery cisel a datumu, lze pouzivat i jinde. */
    protected static final FioDoubleFormatter fdf = new FioDoubleFormatter();
    protected static final FioDoubleFormatter fdf0 = new FioDoubleFormatter(0);
    protected static final FioDoubleFormatter fdf4 = new FioDoubleFormatter(4);
    protected static final FioDateFormatter fDate = new FioDateFormatter(false);
    protected static final FioDateFormatter fTime = new FioDateFormatter(false, 6);
    protected static final FioDateFormatter fOnlyTime = new FioDateFormatter(false, 6, 4);
    protected static final FioDateFormatter fOnlyTimeMs = new FioDateFormatter(false, 7, 4);
    /**
     * Shared padding for the status panel constraints in setTable.
     */
    protected static final Insets insets = new Insets(3, 3, 3, 3);
    protected static final Insets ins0 = new Insets(0, 1, 0, 1);

    /** Parametry do read spolecne pro vsechny frame. */
    protected final FioParams params = new FioParams();

    /** Horni panel s funkcnimi tlacitky. */
    protected FioForm topPanel;

    /** Spodni panel s dodatkovymi polozkami (vlevo). */
    protected FioForm bottomPanel;

    /** Scroolovaci panel. */
    protected FdbScrollPane scroll;

    /**
     * Set by edit and cleared by save.
     */
    protected boolean edited = false;

    /**
     * Filled by MyInternalFrameUI.createNorthPane when the UI installs the title pane; null until
     * then.
     */
    protected EasysysInternalFrameTitlePane northPane = null;

    /** nekterych klice instalaci. */
    public static final int INST_ARON = 1;

    public static final int INST_DZ = 2;

    public static final int INST_MANAGE = 3;

    public static final int INST_SE = 4;

    public static final int INST_EASYSYS = 5;

    public static final int INST_RMS = 7;

    //--------------------------------------------------------------------------------------------
    // Lokalni atributy
    //--------------------------------------------------------------------------------------------
    private static final int MIN_TITLE_HEIGHT = 18;

    private static final int MIN_WIN_WIDTH = 200;

    /** Vyska titulku okna. */
    private static int titleHeight = MIN_TITLE_HEIGHT;

    /** Pomocny dialog pro zjisteni vysky titulku okna. */
    private static final JDialog dialog;

    static {
        // An empty dialog is packed only so that its window insets can be read.
        dialog = new JDialog();
        dialog.pack();
        // Replaces the MIN_TITLE_HEIGHT default with top inset minus twice the bottom inset plus
        // one; for insets top 30 and bottom 8 this gives 30 - 16 + 1 = 15.
        titleHeight = dialog.getInsets().top - 2 * dialog.getInsets().bottom + 1;
    }

    //--------------------------------------------------------------------------------------------
    // Konstruktory
    //--------------------------------------------------------------------------------------------

    /**
     * Sestaveni okna.
     */
    public EasysysOnlineFrame() {
        // Empty title and a null table name, so no table, panels or status bar are built.
        this("", null);
    }

    /**
     * Sestaveni okna. Tabulka se automaticky obnovuje.
     * 
     * @param title Titulek okna.
     * @param tableName Fyzicky nazev zobrazovane tabulky, Lze predat i null hodnotu, potom se tabulka nevytvari.
     */
    public EasysysOnlineFrame(String title, String tableName) {
        // Defaults to automatic refreshing of the table.
        this(title, tableName, true);
    }

    /**
     * Sestaveni okna.
     * 
     * @param title Titulek okna.
     * @param tableName Fyzicky nazev zobrazovane tabulky.
     * @param autoRefreshing Zda se ma tabulka automaticky obnovovat.
     */
    public EasysysOnlineFrame(String title, String tableName, boolean autoRefreshing) {
        super(title, true, true, true, true);

        setTitleColors();
        this.setBorder(AronFrame.BORDER_DEFAULT);

        // Installs MyInternalFrameUI, whose createNorthPane builds the custom title pane and
        // stores it in northPane.
        setNorthPane(new MyInternalFrameUI(this));
        this.setBackground(PaletteOptions.getColor("ARON"));
        // The icon image is scaled to 16x16 with smooth scaling to fit the title bar.
        this.setFrameIcon(new ImageIcon(FioImages.getImage("com/tordara/pictures/rms.png").getScaledInstance(16, 16, Image.SCALE_SMOOTH)));

        pane = this.getContentPane();

        // Without a table name onlineTable stays null; the table methods below check for null, but
        // setTable needs a table and is only called here.
        if (tableName != null) {
            this.onlineTable = new FdbSwingTable(tableName, refreshProcedure, clearProcedure, autoRefreshing);
            if (autoRefreshing) {
                // Seconds are turned into milliseconds from the value refreshDelay has when this
                // runs; setVisible applies refreshDelay again on every show, so a value a subclass
                // sets in its constructor takes effect there.
                this.onlineTable.setAutoRefreshDelay(1000 * refreshDelay);
            }
            setTable();
        }

        // Registered here and removed in dispose; setVisible(true) registers again.
        EasysysPersonalOptions.addListener(this);
        // Restores the bounds stored for this frame in the selected options, which replaces the
        // size the superclass started with.
        frameOptManager.getSelectedOptions().applyStroredBounds(this);

        // Nastaveni formatu 23:59:59.999 predchoziho dne jako koncove
        Calendar cal = Calendar.getInstance();
        // Steps back one day from now before setting the time to 23:59:59.999, giving the last
        // millisecond of yesterday.
        cal.setTime(FDate.addDays(cal.getTime(), -1));
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);

        // fOnlyTime is static, so every frame constructed sets this cutoff again for all frames
        // that share the formatter.
        fOnlyTime.setChangeOn(cal.getTime(), true, 3, 1);

        // These shortcuts are only bound in the easysys application with an open connection and
        // the role enabled; Escape further down is bound for every frame.
        if (Application.isEasysysApplication() && EasySDataModule.getDataModule().hasOpenedConnection()
                && EasysysUser.isRoleEnabled("a_rms_role")) {
            // Ctrl+1 shows the runtime class name of the frame in a message box.
            ActionListener al1 = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent ae) {
                    FioMessage.showMessageDialog(EasysysOnlineFrame.this.getClass().getName());
                }
            };
            ((JPanel) pane).registerKeyboardAction(al1, KeyStroke.getKeyStroke(KeyEvent.VK_1, InputEvent.CTRL_MASK),
                    JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            // Ctrl+2 shows the link from getHrefOpen.
            ActionListener al2 = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent ae) {
                    FioMessage.showMessageDialog(getHrefOpen());
                }
            };
            ((JPanel) pane).registerKeyboardAction(al2, KeyStroke.getKeyStroke(KeyEvent.VK_2, InputEvent.CTRL_MASK),
                    JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            // Ctrl+3 shows the window link from getHrefWindow.
            ActionListener al3 = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent ae) {
                    FioMessage.showMessageDialog(getHrefWindow());
                }
            };
            ((JPanel) pane).registerKeyboardAction(al3, KeyStroke.getKeyStroke(KeyEvent.VK_3, InputEvent.CTRL_MASK),
                    JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

            // Tlacitko HELP
            ActionListener alf1 = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent ae) {
                    // Alt+F1 opens the browser at the configured search URL with the full class
                    // name appended.
                    Utils.openBrowser(AronProperties.get(AronProperty.URL_ALADIN_SEARCH) + getClassName());
                }
            };
            ((JPanel) pane).registerKeyboardAction(alf1, KeyStroke.getKeyStroke(KeyEvent.VK_F1, InputEvent.ALT_MASK),
                    JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        }

        // Escape clears the selected row; WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes it fire while
        // focus is anywhere inside the content pane.
        ActionListener al_escape = new ActionListener() { 
            @Override
            public void actionPerformed(ActionEvent ae) {
               unSelectCursor();
            }
        };
        ((JPanel) pane).registerKeyboardAction(al_escape, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

    }

    /**
     * Zruze oznacnei vybraneho radku.
     */
    public void unSelectCursor() {
        // Does nothing for frames built without a table.
        if (this.onlineTable != null) {
            this.onlineTable.unselectRowKey();
        }
    }

    /**
     * Vytvori standardni nastaveni tabulky.
     */
    protected void setTable() {
        {
            String tooltip = this.onlineTable.getToolTipText();
            // A tooltip already set on the table is kept; only a null or empty one falls back to
            // the frame title.
            if (tooltip == null || tooltip.length() == 0) {
                this.onlineTable.setToolTipText(this.getTitle());
            }
        }

        // Top and bottom panels use GridBagLayout and start empty, leaving subclasses to add their
        // controls to them.
        this.topPanel = new FioForm();
        this.topPanel.setLayout(new GridBagLayout());

        this.bottomPanel = new FioForm();
        this.bottomPanel.setLayout(new GridBagLayout());
        FioForm statusPanel = new FioForm();
        statusPanel.setLayout(new GridBagLayout());
        statusPanel.setBorder(BorderFactory.createLoweredBevelBorder());

        // The status bar is the table's own label, so the table updates it itself.
        final FdbLabel statusBar = onlineTable.getStatusBar();
        statusBar.setBold(true);
        statusBar.setFont(defaultFont);
        // Column 0 has weight 0 and 30 px extra width; the empty label in column 1 has weight 1
        // and takes the spare width, so the status text stays on the left.
        statusPanel.add(statusBar, new GridBagConstraints(0, 0, 1, 1, 0F, 0F, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                insets, 30, 0));
        statusPanel.add(new FdbLabel(), new GridBagConstraints(1, 0, 1, 1, 1F, 0F, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, insets, 0, 0));
        // Stacks the extra-items panel above the status panel at the bottom of the frame.
        final FioForm downPanel = new FioForm();
        downPanel.setLayout(new BorderLayout());
        downPanel.add(this.bottomPanel, BorderLayout.NORTH);
        downPanel.add(statusPanel, BorderLayout.SOUTH);

        // setShowGrid(false) turns off both kinds of lines, so vertical lines must be switched
        // back on after it; swapping the two calls would leave no lines.
        this.onlineTable.setShowGrid(false);
        this.onlineTable.setShowVerticalLines(true);
        this.onlineTable.setGridColor(Color.black);
        this.onlineTable.setFont(defaultFont);
        this.onlineTable.getTableHeader().setFont(defaultFont);

        ((FioOnlineTableModel) this.onlineTable.getModel()).setRowRefreshFilter(this);
        // tableChanged is empty here, so subclasses that override it get every model change.
        onlineTable.getModel().addTableModelListener(this);

        // Pridat panel s tabulkou
        scroll = new FdbScrollPane(this.onlineTable);
        pane.setLayout(new BorderLayout());
        pane.add(this.topPanel, BorderLayout.NORTH);
        pane.add(downPanel, BorderLayout.SOUTH);

        pane.add(scroll);

        menuForm = 8;
    }

    /**
     * Vraci klic vybraneho radku ve formulari.
     */
    public String getSelectedRowKey() {
        // Null when the frame has no table.
        if (onlineTable == null) {
            return null;
        }
        return onlineTable.getSelectedRowKey();
    }

    /**
     * Implementace RowRefreshFilter, zadny radek nefiltruje.
     */
    @Override
    public int filterRow(Vector<Column> columns, Vector<Object> newRow) {
        // Subclasses override this to act on rows as they refresh; here it returns 0 for every
        // row.
        return 0;
    }

    /** Nastaveni barev titeku okna. */
    public void setTitleColors() {
        // Sets the four inherited color fields; the constructor calls this before the custom UI is
        // installed.
        selectedTitleColor = new Color(225, 225, 225);
        notSelectedTitleColor = new Color(100, 100, 125);
        selectedTextColor = new Color(0, 0x66, 0x99);
        notSelectedTextColor = new Color(200, 200, 210);
    }

    /** Zmeni ikonu frame. */
    public void setIcon(String icon) {
        // Unlike the constructor's icon, this image is used at its own size without scaling.
        setFrameIcon(new ImageIcon(FioImages.getImage(icon)));
    }

    /** Nastavi vlastni UI s titulkovym listem, predane UI se nepouzije. */
    public void setNorthPane(InternalFrameUI ui) {
        super.setUI(new MyInternalFrameUI(this));
    }

    @Override
    public void pack() {
        // Does not compute a preferred size; pack only reapplies the stored bounds, so a pack by a
        // subclass or caller keeps the saved size.
        frameOptManager.getSelectedOptions().applyStroredBounds(this);
    }
    
    @Override
    public Cursor getCursor() {
        // Resize cursors over the border are kept; any other cursor comes from the main frame when
        // one exists, so its cursor also shows over this frame.
        java.awt.Cursor cur = super.getCursor();
        if (SwingUtils.isResizedCursor(cur)) {
            return cur;
        } else if (AronFrame.hasInstance()) {
            return AronFrame.getInstance().getCursor();
        } else {
            return cur;
        }
    }

    /** Volba fokusovaneho okna. */
    @Override
    public void setSelected(boolean selected) {
        try {
            if (selected) {
                // May throw PropertyVetoException, which is caught below.
                super.setSelected(true);

                // Frames that also implement CloneFrameInterface are told that they were selected.
                if (this instanceof CloneFrameInterface) {
                    ((CloneFrameInterface) this).wasSelected();
                }

                if (getMostRecentFocusOwner() != null) {
                    // The focus request is deferred with invokeLater until pending events have
                    // been processed, and the focus owner is read again at that time.
                    SwingUtilities.invokeLater(new FRunnable(EasysysOnlineFrame.class, "Cekani na doplynuti eventu") {
                        @Override
                        public void run() {
                            getMostRecentFocusOwner().requestFocus();
                        }
                    });
                }
            }
            else {
                super.setSelected(false);
            }
        }
        catch (PropertyVetoException pve) {
            // A vetoed selection is only logged; the caller gets no exception.
            err.message("Nepovedlo se vybrat okno " + getTitle(), pve);
        }
    }

    //--------------------------------------------------------------------------------------------
    // Definice vestavenych metod
    //--------------------------------------------------------------------------------------------

    /** Zobrazi fio help. */
    public void showHelp() {
        // Help is looked up by the full class name of the frame.
        Utils.showHelp(this.getClass().getName());
    }

    /** Vraci vnitrni odkaz na dane okno. */
    protected String getHrefWindow() {
        // E.g. "[[com.tordara.swing.X|Title]]", built from the full class name and the current title.
        return "[[" + getClass().getName() + "|" + getTitle() + "]]";
    }

    /** Vraci odkaz pro otevreni daneho okna. */
    protected String getHrefOpen() {
        // Wiki-style external link built from a fixed base address plus the full class name,
        // labelled with a fixed word.
        return "[http://localhost:8086/" + getClass().getName() + " Otevřít]";
    }

    /** Zisk nazvu formulare. */
    public String getFormName() {
        // Full name of the runtime class, including its package.
        String name = getClass().getName();
        if (name.contains(".")) {
            // E.g. "com.tordara.swing.EasysysOnlineFrame" gives "EasysysOnlineFrame". A name without a
            // dot is returned unchanged, and a nested class keeps its "$" part.
            name = name.substring(name.lastIndexOf(".") + 1);
        }
        return name;
    }

    /** Zisk nazvu tady te tridy. */
    public String getClassName() {
        return this.getClass().getName();
    }

    /** Vytvori novy formular. */
    @Override
    public void newForm() {
        // The default only logs a message with the window title; subclasses that support the
        // action override it.
        err.message("Tato metoda neni implementovana okno " + getTitle());
    }

    /** Zisk objektu fioDataSet. */
    public FioDataSet getFioDataSet() {
        err.message("Tato metoda neni implementovana  okno " + getTitle());
        return null;
    }

    /** Nastaveni zdrojove tabulky. */
    public void setFioDataSet(FioDataSet fioDataSet) {
        err.message("Tato metoda neni implementovana okno " + getTitle());
    }

    /** Smaze data frame. */
    @Override
    public void delete() {
        err.message("Tato metoda neni implementovana okno " + getTitle());
    }

    /** Ulozi data ze zdrojove tabulky. */
    @Override
    public void save() {
        // Only resets the edit state and the border; nothing is written here.
        this.edited = false;
        this.setBorder(AronFrame.BORDER_DEFAULT);
    }

    /** Vyhleda data ze zdrojove tabulky. */
    @Override
    public void find() {
        err.message("Tato metoda neni implementovan okno " + getTitle());
    }

    /** Definuje, ze byl zmenen obsah okna. */
    @Override
    public void edit() {
        edited = true;

        // For the 8 set in setTable the test is false, so the border stays as it is.
        if ((menuForm & 4) != 0) {
            this.setBorder(AronFrame.BORDER_EDIT);
        }
    }

    /**
     * Vytiskne okno.
     */
    public void print() {
        try {
            // Prints the whole frame; any exception is logged with the title and class, not
            // thrown.
            ComponentPrinter printer = new ComponentPrinter(this);
            printer.print();
        }
        catch (Exception e) {
            err.message("Nepovedlo se vytisknout " + getTitle() + " - " + getClass(), e);
        }
    }

    /** Uzavre lokalni okno. */
    @Override
    public void exit() {
        try {
            // The desktop manager removes the frame first, then it is hidden, the table is closed,
            // the frame is disposed and finally marked closed, which can be vetoed.
            AronFrame.getDesktopPane().getDesktopManager().closeFrame(this);
            this.setVisible(false);
            if (onlineTable != null) {
                onlineTable.close();
            }
            this.dispose();
            this.setClosed(true);
        }
        catch (PropertyVetoException pve) {
            err.message("Nelze zavrit aktualni formular", pve);
        }
    }

    @Override
    public void icon() {
        try {
            // Iconifies the frame through JInternalFrame.setIcon(boolean), not the String overload
            // above.
            this.setIcon(true);
        }
        catch (PropertyVetoException pve) {
            err.message("Nelze ikonifikovat aktualni formular", pve);
        }
    }

    /**
     * Zisk bitove masky provadenych akci ve formulari.
     */
    @Override
    public int getMenuForm() {
        return menuForm;
    }

    //--------------------------------------------------------------------------------------------
    // Overlody back-end metod tridy
    //--------------------------------------------------------------------------------------------

    /** Provede se po aktivaci dialogu. */
    protected void formActivated() {
    }

    //--------------------------------------------------------------------------------------------
    // Implementace podpurnych interface pro dany formular
    //--------------------------------------------------------------------------------------------

    /** Provede se po aktivaci dialogu. */
    public void internalFrameActivated(InternalFrameEvent e) {
        // Forwards to the formActivated hook, which is empty here.
        formActivated();
    }

    /** Nyni je uz zavreno. */
    public void internalFrameClosed(InternalFrameEvent e) {
    }

    /** Zastavi vsechny procedury a uvolni okno. */
    public void internalFrameClosing(InternalFrameEvent e) {
        // Procedures are stopped before disposing; stopAllProcedures is empty here, for subclasses
        // to fill.
        stopAllProcedures();
        dispose();
    }

    public void internalFrameDeactivated(InternalFrameEvent e) {
    }

    public void internalFrameDeiconified(InternalFrameEvent e) {
    }

    public void internalFrameIconified(InternalFrameEvent e) {
    }

    public void internalFrameOpened(InternalFrameEvent e) {
    }

    /** Ukonci vsechny spustene procedury. */
    public void stopAllProcedures() {
    }

    //--------------------------------------------------------------------------------------------
    // Upravy velikosti oken
    //--------------------------------------------------------------------------------------------

    /**
     * Zavreni okna dvojklikem levym tlacitkem na ikonu okna v levem hornim rohu.
     */
    @Override
    protected void processMouseEvent(MouseEvent me) {
        // With the equality test, this means a plain left double click with no modifier keys
        // inside the 10x10 px top left corner.
        if (me.getClickCount() == 2 && me.getModifiers() == InputEvent.BUTTON1_MASK && me.getID() == MouseEvent.MOUSE_CLICKED && me.getX() < 10 && me.getY() < 10) {
            exit();
        }
        else {
            // Any other mouse event is processed normally.
            super.processMouseEvent(me);
        }
    }

    /**
     * Zavreni okna pomoci stisku CTRL+F4, ostatni klavesy se predaji desktopu.
     */
    @Override
    protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
        // KeyStroke.getKeyStroke returns cached shared instances, so identity comparison matches a
        // Ctrl+F4 press.
        if (ks == KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.CTRL_MASK)) {
            e.consume(); // ostatnim miste neprapnout
            // internalFrameClosing is called directly so that procedures are stopped before exit
            // closes the frame.
            internalFrameClosing(new InternalFrameEvent(this, 25550));
            exit();
            return true;
        }

        // Other keystrokes are looked up in the desktop pane's maps for the same condition and run
        // with this frame as the event source; the frame's own bindings are not checked in this
        // method.
        InputMap map = AronFrame.getDesktopPane().getInputMap(condition);
        ActionMap am = AronFrame.getDesktopPane().getActionMap();
        if (map != null && am != null && AronFrame.getDesktopPane().isEnabled()) {
            Object binding = map.get(ks);
            Action action = (binding == null) ? null : am.get(binding);
            if (action != null) {
                return SwingUtilities.notifyAction(action, ks, e, this, e.getModifiers());
            }
        }

        // False when the desktop is disabled or has no action for the stroke, so the key is not
        // handled here.
        return false;
    }

    @Override
    public void setBounds(int x, int y, int w, int h) {
        super.setBounds(x, y, w, h);
        // Each size or position change is stored for this frame, so the last bounds are restored
        // next time.
        frameOptManager.getSelectedOptions().setFrameBounds(this);
    }

    //--------------------------------------------------------------------------------------------
    // Interface PersonalOptionsListener
    //--------------------------------------------------------------------------------------------

    @Override
    public void optionsChanged(int event) {

        // The background is only changed for color events, but bounds are reapplied for every
        // event.
        if ((event & PersonalOptionsListener.COLOR) != 0) {
            setBackground(PaletteOptions.getColor("ARON"));
        }

        frameOptManager.getSelectedOptions().applyStroredBounds(this);
    }

    @Override
    public int getConnectionType() {
        return 3;
    }

    @Override
    public void setBackground(Color color) {
        // The content pane covers most of the frame, so it is colored the same as the frame.
        super.setBackground(color);
        this.getContentPane().setBackground(color);
    }

    @Override
    public void refresh() {
        if (this.onlineTable != null) {
            this.onlineTable.refresh();
        }
    }

    public void clear() {
        // Empties the table through its clear procedure; no effect without a table.
        if (this.onlineTable != null) {
            this.onlineTable.clear();
        }
    }

    public void setAutoRefreshDelay(int delay) {
        if (onlineTable != null) {
            // Seconds are multiplied by 1000, so 5 gives 5000 ms; setVisible passes 0 when the
            // frame is hidden.
            onlineTable.setAutoRefreshDelay(1000 * delay);
        }
    }

    public int getAutoRefreshDelay() {
        if (onlineTable != null) {
            return onlineTable.getAutoRefreshDelay();
        }
        else {
            // A frame without a table reports zero.
            return 0;
        }
    }

    @Override
    public void dispose() {
        // Others are told about the change, this frame stops receiving option events, and then the
        // superclass disposes the frame.
        AronFrame.notifyFramesChanged();
        EasysysPersonalOptions.removeListener(this);
        super.dispose();
    }

    @Override
    public void setVisible(boolean visible) {
        // The superclass runs first, so the stored bounds are applied to a frame that is already
        // shown.
        super.setVisible(visible);

        if (visible) {
            frameOptManager.getSelectedOptions().applyStroredBounds(this);
            // A frame shown again after dispose registers with the options again.
            EasysysPersonalOptions.addListener(this);

            // isFirstView is never set back to true, so the table is cleared only on the first
            // show and later shows just refresh.
            if (isFirstView) {
                clear();
                isFirstView = false;
            }

            // Refreshes at once, then restarts auto refresh with refreshDelay seconds.
            refresh();
            setAutoRefreshDelay(refreshDelay);
        }
        else {
            AronFrame.notifyFramesChanged();
            // A delay of zero stops auto refresh while the frame is hidden; the next show restarts
            // it.
            setAutoRefreshDelay(0);
        }
    }

    @Override
    public Rectangle getFirstBounds() {
        // Returns the default rectangle at 100,50 with size 800x400 unless a subclass changes the
        // field.
        return firstBounds;
    }

    //--------------------------------------------------------------------------------------------
    // Vlastni vzhled titulkoveho listu okna
    //--------------------------------------------------------------------------------------------

    private static class MyInternalFrameUI extends BasicInternalFrameUI {
        /**
         * Typed reference to the frame so that createNorthPane can store the title pane in its
         * northPane field.
         */
        private EasysysOnlineFrame parent = null;

        public MyInternalFrameUI(EasysysOnlineFrame f) {
            super(f);
            parent = f;
        }

        @Override
        protected JComponent createNorthPane(JInternalFrame f) {
            // The assignment stores the new title pane in the frame and returns it as the north
            // pane; in the easysys application its own setTitleColors does nothing.
            return parent.northPane = new EasysysInternalFrameTitlePane((EasysysOnlineFrame) f) {
                @Override
                public void setTitleColors() {
                    if (!Application.isEasysysApplication()) {
                        super.setTitleColors();
                    }
                }
            };
        }

    }

    /**
     * Table model events are ignored here; subclasses override this to react to data changes.
     */
    @Override
    public void tableChanged(TableModelEvent e) {
    }
}
