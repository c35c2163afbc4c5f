/*
 * Extends a dbSwing JdbTable so that its rows come from a FioProcedure, set with setProcedure,
 * which adds a _ROW_ column and hands the procedure's data set to the base table. The constructor
 * builds a right-click popup menu whose items call the copy, CSV and DBF export, print, filter and
 * column-function methods, and processKeyEvent maps keyboard shortcuts to the same actions plus
 * row editing. Records are not written here: delete, save and add notify registered
 * FdbTableListener objects, and a shared change counter lets postRow choose between save and add.
 * After fillFromDb executes the procedure, preset starts a background thread that waits for
 * columns and data, applies stored user options and then shows the header on the event thread. The
 * forwSendChange flag and the forceForwardEvent counter decide which TableModelEvents reach the
 * base tableChanged.
 */
package com.tordara.swing.dbSwing;

import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableFastStringRenderer;
import com.borland.dbswing.TableRowHeader;
import com.borland.dx.dataset.AccessEvent;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.dataset.Variant;
import com.borland.dx.text.VariantFormatter;
import com.tordara.dbtools.DbfStatement;
import com.tordara.dbtools.EasySDataModule;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDateFormatter;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.Application;
import com.tordara.forms.AronFrame;
import com.tordara.forms.ConfigFrame;
import com.tordara.forms.DataInfoDialog;
import com.tordara.forms.ForeignOptionsDialog;
import com.tordara.forms.Main;
import com.tordara.forms.PrintTemplateFrame;
import com.tordara.forms.UniversalFrame;
import com.tordara.swing.FPopupMenu;
import com.tordara.swing.FioDialog;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMenu;
import com.tordara.swing.FioMenuItem;
import com.tordara.swing.FioMessage;
import com.tordara.swing.FioTableHeader;
import com.tordara.swing.QuestionDialog;
import com.tordara.swing.TableCountDialog;
import com.tordara.swing.TableFilter;
import com.tordara.swing.TableFilterDialog;
import com.tordara.swing.TablePrinter;
import com.tordara.swing.renderer.FioColorRenderer;
import com.tordara.swing.renderer.FioStandardRenderer;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.EasysysUser;
import com.tordara.util.FDate;
import com.tordara.util.FFormatter;
import com.tordara.util.FRunnable;
import com.tordara.util.FStringBuilder;
import com.tordara.util.FThread;
import com.tordara.util.FileUtils;
import com.tordara.util.FioAncestorListener;
import com.tordara.util.FioColorConstants;
import com.tordara.util.FioImages;
import com.tordara.util.FioMouseAdapter;
import com.tordara.util.FormatException;
import com.tordara.util.SwingUtils;
import com.tordara.util.User;
import com.tordara.util.log.ErrHandler;
import com.tordara.util.personal.DbPropertiesOptions;
import com.tordara.util.personal.OptionsType;
import com.tordara.util.personal.PaletteOptions;
import com.tordara.util.personal.PersonalOptionsListener;
import com.tordara.util.personal.TableItem;
import com.tordara.util.personal.TableOptions;
import com.tordara.util.personal.TableOptionsManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
* FdbTable je rozsireni tridy JdbTable.
* Data tabulky poskytuje FioProcedure, ke ktere se da pristupovat pres getProcedure().
* <ul><li>Tabulka ma vlastni popup menu, ve kterem jsou zpristupneny jeji funkce.
* Polozky pro praci se zaznamy se pridavaji pomoci rozhrani FdbTableListener<br><br>
*
* Menu zpristupnuje funkce: <ul>
* <li>nový záznam
* <li>uložení
* <li>storno
* <li>smazání
* <li>kopii buňky
* <li>kopii řádku
* <li>kopii sloupce
* <li>kopii tabulky
* <li>otevreni v tabulkovem procesoru
* <li>uložení do souboru
* <li>tisk
* <li>filtrovat
* <li>funkce nad sloupcem
* </ul>
*
* @see JdbTable
*/

public class FdbTable extends JdbTable implements PersonalOptionsListener {

	/**
	 * Every caption and message in the class is looked up by key in this bundle; it is declared
	 * before NEW, SAVE, CANCEL and DELETE, so it is already loaded when their static initializers
	 * read from it.
	 */
	private static ResourceBundle res = Main.getResource();
	/**
	 * One error handler shared by all instances and by the static helpers such as storeToCSVFile
	 * and openSpreadsheet.
	 */
	private static ErrHandler err = new ErrHandler(FdbTable.class);
	private static final boolean DEBUG = false;

	/**
	 * uchovava identifikator typu pripojeni, podle ktereho se vybira nastaveni tabulky
	 * @see com.tordara.util.personal.OptionsType
	 */
	public int connectionType = 0;

	/**
	 * Retezec
	 */
	public final static String NEW = res.getString("s23");

	/**
	 * Retezec
	 */
	public final static String SAVE = res.getString("s635");

	/**
	 * Retezec
	 */
	public final static String CANCEL = res.getString("s1087");

	/**
	 * Retezec
	 */
	public final static String DELETE = res.getString("sjs702");

	/**
	 * These four record items get their actions in generatePopupMenu, but they appear in the popup
	 * only after addFdbTableListener adds them.
	 */
	private FioMenuItem eNewItem = new FioMenuItem(NEW, -1, "com/tordara/pictures/new.png");
	private FioMenuItem eSaveItem = new FioMenuItem(SAVE, -1, "com/tordara/pictures/save.png");
	private FioMenuItem eCancelItem = new FioMenuItem(CANCEL, -1, "com/tordara/pictures/cancel.png");
	private FioMenuItem eDeleteItem = new FioMenuItem(DELETE, -1, "com/tordara/pictures/delete.png");

	/**
	 * getValueAt compares each column name with this caption and returns the 1-based row number
	 * for that column instead of model data.
	 */
	private static final String ROW_NUMBER_COLUMN = res.getString("s4202");

    /**
     * Set on each right click from the column under the mouse; copyColumn, count and the filter
     * and function dialog items read it, and it stays null until the first right click.
     */
    private TableColumn popupColumn = null;	// aktualni sloupec pri kliknuti pravym na tabulku
    /**
     * Model row count seen after the last forwarded tableChanged; a difference forces the next
     * event through, and the starting -1 guarantees the first event is forwarded.
     */
    private int lastRowCount = -1;
	/**
	 * When true, the next tableChanged is forwarded to the base table and the flag is cleared;
	 * model, column-model, visibility, hierarchy and window-activation changes set it.
	 */
	protected boolean forwSendChange = false;

	/**
	 * <code>public static boolean</code>
	 */
	public static boolean zdrojDat = false;
	/**
	 * Because zdrojDat is static, once one table's preset has added its own item, the preset of
	 * every later table skips adding one; nothing in this class sets the flag back to false.
	 */
	private FioMenuItem zdrojDatItem = new FioMenuItem(res.getString("s4371"));

	/**
	 * Retezec
	 */
	public final static String BAD_NAME = "BAD_NAME";

	private Object tablesIdLock = new Object();
	/**
	 * Static counter from which each constructed table takes the next value as its tableId.
	 */
	private static int tablesId = 0;
	/**
	 * equals and hashCode compare this id, so two tables are equal only when they are the same
	 * constructed instance.
	 */
	private int tableId = -1;	/**< id dané tabulky */

	/** Procedura, ze ktere se plni tabulka */
	protected FioProcedure procedure = null;


	/**
	 * delete, save and add call every listener here, and newRow and postRow do nothing
	 * record-related while the list is empty.
	 */
	private List<FdbTableListener> listeners = new Vector<FdbTableListener>();
	/**
	 * Notified with a ChangeEvent each time a row mark is toggled by Space, Ctrl+left click or a
	 * click on the row header.
	 */
	private List<ChangeListener> changeListeners = new Vector<ChangeListener>();

	/**
	 * Read only by setFonts, where it lets the font be applied before the table has been preset.
	 */
	private boolean inverted = false;

	private String tableName;	/**< nazev tabulky - slouzi pro tabulky nastaveni */
	/**
	 * Enables row marking: setSelectedRow and deselectAll return at once while it is false, and
	 * Space toggles a mark only while it is true.
	 */
	private boolean moreSelectedRows = false; /**< zda muze vybrat vice radku zaroven */

	/** zda se ma pred ulozenim, pridanim a smazanim zeptat uzivatele */
	private boolean askForChange = true;

	/**
	 * Row indexes marked in multi-selection mode, separate from the JTable selection; callers
	 * check contains before adding, so an index is stored at most once, in the order it was
	 * marked.
	 */
	Vector<Integer> selectedRows = new Vector<Integer>();
	private boolean rowHeaderVisible = false; /**< je vkladana rowHeader viditelna, defaultne neni */

	/**
	 * Each forwarded tableChanged decrements it; a hierarchy change sets it to 3 and Ctrl+F5 sets
	 * it to 20.
	 */
	protected int forceForwardEvent = 0; /**< kolik dalsich udalosti zmeny se ma vynucene preposlat tabulce */
	/** Konstanta pro srollovani*/
	public static int SCROLL_VERTICAL = 10;
	/** Konstanta pro srollovani*/
	public static int SCROLL_HORIZONTAL = 10;

	/**
	 * Created at the end of the base constructor and shown by the popup item and by Ctrl+Shift+F.
	 */
	private FdbTableFulltextSearchDialog fullTextSearchDialog;

	/**
	 * When true, the preset thread also waits for FioProcedure.WaitType.EXECUTION_REALLY_FINISHED
	 * before applying settings.
	 */
	boolean presetAfterProcedureExecuted = false;
	/**
	 * Captured at each right click; copyValue computes it from the current selection only while it
	 * is null.
	 */
	Object valueUnderPopup = null; //formatovana hodnota buňky, kterou jsme klikli v menu

	/**
	 * The flag is set in a later event-loop turn, so it takes effect after events already queued
	 * at activation; addNotify registers this listener on the main frame and removeNotify
	 * unregisters it.
	 */
	private WindowListener windowList = new WindowAdapter() {
		public void windowActivated(final WindowEvent e) {
			SwingUtilities.invokeLater(new FRunnable(FdbTable.class, "Cekani na doplynuti eventu windowList") {
				public void run() {
					forwSendChange = true;
				}
			});
		}
	};

	/**
	 * Static listener put on cell editor components while editing; it walks the parents up to the
	 * enclosing FdbTable and passes F2, F5, F7 and F8 to its processKeyEvent, so those keys commit
	 * or cancel edits even when the editor has focus.
	 */
	private static KeyAdapter editKA = new KeyAdapter() {
		public void keyPressed(KeyEvent e) {
			// Events whose source is not a Component cannot be walked up the hierarchy and go to
			// the default handler.
			if (!(e.getSource() instanceof Component)) {
				super.keyPressed(e);
				return;
			}
			// If no FdbTable is found, parent ends null and the instanceof check below stops the
			// forwarding.
			Component parent = (Component) e.getSource();
			while (parent != null && !(parent instanceof FdbTable)) parent = parent.getParent();
			if (parent instanceof JComponent && (e.getKeyCode() == KeyEvent.VK_F7
												|| e.getKeyCode() == KeyEvent.VK_F5
												|| e.getKeyCode() == KeyEvent.VK_F8
												|| e.getKeyCode() == KeyEvent.VK_F2)) {
				((FdbTable)parent).processKeyEvent(e);
			}

		}
	};

	/** Popup menu, ktere se zobrazi po kliknuti pravym - obsahuje polozky volajici dalsi okna
		nebo nektere metody
		@see #copyValue() copyValue(), ...
	*/
	private JPopupMenu popupTableMenu = new FPopupMenu();

	/**
	 * Only stored and returned here; the shown code does not consult it when hiding columns.
	 */
	Column[] forbidHideColumn;	// sloupce, ktere nejde skryt

	/**
	 * Static, so the "do not ask again" choice made on one table suppresses the save and add
	 * question on every table; NOT_QUESTION_DELETE does the same for deletes.
	 */
	private static boolean NOT_QUESTION_SAVE = false;
	private static boolean NOT_QUESTION_DELETE = false;
	/**
	 * One question dialog per table; its notShowAgain state is copied into the static flags after
	 * a confirmed action.
	 */
	private QuestionDialog questionDialog = new QuestionDialog(null, false);

	/**
	 * IDs of the last three mouse events, oldest first, which processMouseEvent uses to detect
	 * press, exit, enter and release.
	 */
	private int[] lastMouseEvents = new int[3];

	/**
	 * Maps column identifiers to header renderers; setColumnModel installs them each time a new
	 * column model arrives.
	 */
	private Map headRenderers = null;

	/**
	 * Once true, preset returns at once; reset and setSetted(false) clear it so the table can be
	 * preset again.
	 */
	private boolean wasSet = false;
	/**
	 * Becomes true at the end of the preset work on the event thread; columnMoved records column
	 * order in the stored options only while it is true.
	 */
	private boolean setted = false;

	/**
	 * Key into PaletteOptions, not a font name; changeFont replaces it and preset and
	 * optionsChanged look it up again.
	 */
	private String tableFont = "TABLE";

	// ukazatel, zda je nastavena moznost oznacit cast tabulky a pak Ctrl+C na kopirovani
	private boolean selectedArea = false;
	/**
	 * Area-selection corners store the row in x and the column in y, so a point (3, 1) means row
	 * 3, column 1.
	 */
	private Point startPointSel = new Point(0,0);
	private Point destPointSel = new Point(0,0);

	/**
	 * Set by processKeyEvent when Shift is down in area mode; processMouseEvent then moves the end
	 * corner on any left-button event.
	 */
	private boolean shiftSelect = false; // jestli je drzen shift pri vyberu oblasti

	/*
	 * Header
	 */
	private FioTableHeader tableHeader;

	/**
	 * viz setFilter
	 * @see #setFilter
	 */
	private TableFilter tableFilter = null;
	/**
	 * Capacity of the lastFilter history; setFilter(TableFilter) refuses to store an eleventh
	 * filter.
	 */
	private final static int FILTERS = 10;
	/**
	 * Number of valid entries in lastFilter; every loop over the history stops at this count, so
	 * entries beyond it are ignored.
	 */
	private int lastFilterCount = 0;
	/**
	 * Indexes into lastFilter chosen in MyFiltersDialog, applied in that order.
	 */
	private int[] actualFilter = {0};
	private TableFilter[] lastFilter = new TableFilter[10];

	/**
	 * Column names kept visible; setNoHiddenColumns also marks them visible in the stored options.
	 */
	private String[] noHiddenColumns = null; // sloupce, ktere se vzdy zobrazi

	/**
	 * Counts row changes so postRow knows whether an edit must be written: refresh sets it to 0
	 * and then 1, each ROW_CHANGED adds 1, and postRow acts only above 1; for example one edit
	 * takes it from 1 to 2.
	 */
	private int change = 1; // stav zmen radku pro rozhodnuti mezi ulozenim a pridanim
	/**
	 * Row index appended by newRow; postRow treats posting that row as an add and then sets it
	 * back to -1.
	 */
	int newRow = -1;

	/**
	 * TableOptionsManager s konkretnimi nastaveními pro tabulky
	 * @see TableOptions
	 */
	protected TableOptionsManager tableOptManager;

	/**
	 * Konstruktor <code>FdbTable</code> <br>
	 * na konci provede <code>setUpTableOptManager(connectionType)</code>; a <code>setUpTableHeader()</code>
	 * @param tableName
	 * @param connectionType
	 */
	public FdbTable(String tableName, int connectionType) {
		// The single-argument constructor has already run setUpTableOptManager(0) and
		// setUpTableHeader, so the calls below replace the options manager with the one for the
		// given connection type and install a fresh header.
		this(tableName);
		this.connectionType = connectionType;

		setUpTableOptManager(this.connectionType);

		setUpTableHeader();
	}

	/**
	 * Konstruktor <code>FdbTable</code> s tooltipem<br>
	 * na konci provede <code>setUpTableOptManager(connectionType)</code>; a <code>setUpTableHeader()</code>
	 * @param tableName
	 * @param tooltip
	 * @param connectionType
	 */
	public FdbTable(String tableName, String tooltip, int connectionType) {
		// Same sequence as the two-argument constructor, with the tooltip set before the
		// connection type and options manager.
		this(tableName);

		setToolTipText(tooltip);

		this.connectionType = connectionType;

		setUpTableOptManager(this.connectionType);

		setUpTableHeader();
	}

	public FdbTable(String tableName, String tooltip) {
		this(tableName);

		setToolTipText(tooltip);

		// Connection type 0 is set again explicitly, then the manager and header are set up once
		// more.
		connectionType = 0;

		setUpTableOptManager(connectionType);

		setUpTableHeader();
	}

	/**
	 * Konstruktor <code>FdbTable</code> <br>
	 * konstruktor nastavuje <code>connectionType </code> na 0
	 * @param tableName
	 * @param procedure
	 */
	public FdbTable(String tableName, FioProcedure procedure) {
        // Delegates with connection type 0.
        this(tableName, procedure, 0);
	}

	/**
	 * Konstruktor <code>FdbTable</code> <br>
	 * na konci provede <code>setUpTableOptManager(connectionType)</code>;
	 * a <code>setUpTableHeader()</code>
	 * @param tableName
	 * @param procedure
	 * @param connectionType
	 */
	public FdbTable(String tableName, FioProcedure procedure, int connectionType) {
		this(tableName);
		// The procedure is set before the options manager is replaced, so the base table already
		// has the procedure's data set when the header is rebuilt.
		setProcedure(procedure);

		this.connectionType = connectionType;

		setUpTableOptManager(this.connectionType);

		setUpTableHeader();
	}

	/**
	 * Zakladni konstruktor <code>FdbTable</code>
	 * <br>
	 * Nastavi tableId a vzhled tabulky<br><br>
	 *
	 * Vygeneruje se popup menu
	 * @param tableName
	 *
	 */
	public FdbTable(String tableName) {
		super();

		// Takes the next id from the static counter under a lock held by this instance.
		synchronized(tablesIdLock) {
			tableId = tablesId++;
		}

		// Creation is logged only when the configured debug level is above 6.
		if (AronProperties.getIntValue(AronProperty.DEBUG_MODE, 0) > 6) err.info("Vytvarim tabulku "+tableName);

		// Tables start read-only; the Ctrl+V search in processKeyEvent runs only while the table
		// is not editable.
		setEditable(false);

		setSelectionBackground(FioColorConstants.SELECTED_BACK_COLOR);

		// Row height is twice the configured padding plus the font size, for example padding 3 and
		// a 12-point font give 18 pixels; it uses the font current at this point, and preset
		// recomputes it after the palette font is applied.
		setRowHeight(2*DbPropertiesOptions.getInt(DbPropertiesOptions.TABLE_PADDING)+getFont().getSize()); // vyska radku je odvozena od velikosti fontu

		addMouseListener(FioMouseAdapter.getInstance());
		// Shows the popup on a right click and turns Ctrl+left click into a Space key press when
		// row marking is on.
		addMouseListener(new MouseAdapter() {

			// ochrana proti dvojimu zpracovani tehoz kliknuti
			long lastClick = 0;
			public void mouseClicked(MouseEvent me) {
				// A click already handled with the same timestamp, such as the one
				// processMouseEvent synthesizes from a release, is skipped.
				if (lastClick == me.getWhen()) return;

				lastClick = me.getWhen();
				Object source = me.getSource();
				// When the listener gets an event from an FdbScrollPane, the table shown in its
				// viewport is used as the source.
				if (source instanceof FdbScrollPane) source = ((FdbScrollPane)source).getViewport().getView();


				if (me.getButton()==MouseEvent.BUTTON3 ) {
					if (!(source instanceof FdbTable))  return;

					try {
						// ziskame sloupec, aby akce popupMenu se vztahovala na nej
						popupColumn = getColumnModel().getColumn(getColumnModel().getColumnIndexAtX(me.getX()));
						valueUnderPopup = getFormattedValueAt(rowAtPoint(me.getPoint()), columnAtPoint(me.getPoint()));
					} catch (Exception e) {
						err.message("Nepovedlo se zjistit na jaky sloupec se kliklo", e);
					}

					// The menu is shown even when the column lookup failed, so actions may run
					// against the previous popup column.
					popupTableMenu.show(((FdbTable)source), me.getX(), me.getY());
				}
				// Ctrl+left click in marking mode is replayed as a Space press, so it toggles the
				// mark exactly as the keyboard does.
				if (me.getButton()==MouseEvent.BUTTON1 && moreSelectedRows && me.isControlDown()) {
					processKeyEvent(new KeyEvent(((FdbTable) source), KeyEvent.KEY_PRESSED, me.getWhen(), me.getModifiers(), KeyEvent.VK_SPACE, (char)KeyEvent.VK_SPACE));
				}
			}

		});

		// The name is trimmed and normalized by TableOptions before it is stored; it keys the
		// stored settings and names the CSV and DBF files.
		this.tableName = TableOptions.correctTableName(tableName.trim());

		setFont(PaletteOptions.getFont(tableFont));
		setAutoCreateColumnsFromModel(true);
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		setSmartColumnWidths(false);
		// Turns off the base table's own popup handling; the menu shown here comes from the mouse
		// listener above and from createPopupMenu.
		setPopupMenuEnabled(false);
		// Replaces the empty menu from the field initializer with the fully populated one.
		popupTableMenu = generatePopupMenu();
		addAncestorListener(FioAncestorListener.getInstance());

		addHierarchyListener(new HierarchyListener() {
			public void hierarchyChanged(HierarchyEvent e) {
				// A move of the table in the component hierarchy forwards the next three change
				// events, whatever their type.
				forwSendChange = true;
				forceForwardEvent = 3;
			}
		});

		addComponentListener(new ComponentAdapter() {
			public void componentShown(ComponentEvent e) {
				forwSendChange = true;
			}
		});

		// The window listener goes on the main frame only when one exists; addNotify registers it
		// again once the table is displayed.
		if (AronFrame.hasInstance()) AronFrame.getInstance().addWindowListener(windowList);

		connectionType = 0;

		setUpTableOptManager(connectionType);

		setUpTableHeader();

		if (AronProperties.getIntValue(AronProperty.DEBUG_MODE, 0) > 6) err.info("Vytvarim tabulku "+tableName + " ... hotovo");

		// The search dialog is owned by the main frame instance and bound to this table.
		fullTextSearchDialog = new FdbTableFulltextSearchDialog(AronFrame.getInstance(), this);
	}

	/*
	* Metoda vytvori popup menu volane na tabulce
	* @return vraci zpet vytvorene popupmenu na tabulce
	*/
	private FPopupMenu generatePopupMenu() {

		// Builds a new menu each time it is called; the record items and the data-source item are
		// fields, so they stay shared across the menu instances.
		FPopupMenu popupMenu = new FPopupMenu();

		FioMenuItem copyValueItem = new FioMenuItem(res.getString("s4248"), -1, "com/tordara/pictures/copy.png");
		FioMenuItem copyRowItem = new FioMenuItem(res.getString("s1746"), -1, "com/tordara/pictures/copy_row.png");
		FioMenuItem copyColumnItem = new FioMenuItem(res.getString("s3539"), -1, "com/tordara/pictures/copy_column.png");
		FioMenuItem startChooseItem = new FioMenuItem(res.getString("s6704"));
		FioMenuItem copyChooseItem = new FioMenuItem(res.getString("s4705"));
		FioMenuItem copyTableItem = new FioMenuItem(res.getString("s1747"));
		FioMenuItem openInSpreadsheet = new FioMenuItem(res.getString("s6921"),-1,"com/tordara/pictures/excel.png");
		FioMenuItem saveToFileItem = new FioMenuItem(res.getString("s2470"), -1, "com/tordara/pictures/file_type_csv.png");
		FioMenuItem exportToDbfItem = new FioMenuItem(res.getString("s5775"));
		FioMenuItem printTableItem = new FioMenuItem(res.getString("s3004"),-1,"com/tordara/pictures/print.png");
		FioMenuItem printToTemplateItem = new FioMenuItem(res.getString("s9489"),-1);
		printToTemplateItem.setToolTipText(res.getString("s9514"));
		FioMenuItem filterItem = new FioMenuItem(res.getString("s3169"));
		FioMenuItem fullTextFilterItem = new FioMenuItem(res.getString("s12503"));
		FioMenuItem loadFilterItem = new FioMenuItem(res.getString("s6706"));	// pouzije vsechny ulozene filtry
		FioMenuItem loadAnyFilterItem = new FioMenuItem(res.getString("s6705")); // nabidne vsechna predchozi nastaveni filtru
		FioMenuItem setFromItem = new FioMenuItem(res.getString("s3951")+" ...");
		FioMenuItem resetSettingsItem = new FioMenuItem(res.getString("s10312"));
		FioMenu functionMenu = new FioMenu(null, res.getString("s4211"), -1);
		functionMenu.setIcon(new ImageIcon(FioImages.getImage("com/tordara/pictures/fce_fx.png")));
		FioMenuItem sumFunctionItem = new FioMenuItem(res.getString("s2320"), -1, "com/tordara/pictures/fce_sum.png");
		FioMenuItem sumFunctionAbsItem = new FioMenuItem(res.getString("s4213"));
		FioMenuItem sumFunctionPlusItem = new FioMenuItem(res.getString("s4221"));
		FioMenuItem sumFunctionMinusItem = new FioMenuItem(res.getString("s4222"));
		FioMenuItem maxFunctionItem = new FioMenuItem(res.getString("s4214"));
		FioMenuItem minFunctionItem = new FioMenuItem(res.getString("s4215"));
		FioMenuItem avgFunctionItem = new FioMenuItem(res.getString("s4216"), -1, "com/tordara/pictures/fce_average.png");
		FioMenuItem varFunctionItem = new FioMenuItem(res.getString("s4218"));
		FioMenuItem stdevFunction = new FioMenuItem(res.getString("s4217"));
		FioMenuItem functionDialogItem = new FioMenuItem(res.getString("s2555"));

		copyValueItem.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { copyValue(); } });
		copyRowItem.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { copyRow(); } });
		copyColumnItem.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { copyColumn(); } });
		startChooseItem.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { startChoose(); } });
		copyChooseItem.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { copyChoose(); } });
		copyTableItem.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { copyTable(); } });
		// Writes the CSV to the fixed csv directory without asking for a file name, then launches
		// the spreadsheet command on that same path.
		openInSpreadsheet.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { storeToCSVFile(FdbTable.this, true); openSpreadsheet(); } });
		saveToFileItem.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { storeToCSVFile(); } });
		exportToDbfItem.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { toDbf(); } });
		printTableItem.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { new TablePrinter(FdbTable.this).print(); } });
		// The print template gets a copy of the procedure's current row, not the row under the
		// mouse.
		printToTemplateItem.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { PrintTemplateFrame.showDialog(getProcedure().cloneRow()); } });

		// Opens the filter dialog preset to the column that was right-clicked.
		filterItem.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { 	TableFilterDialog.showDialog(FdbTable.this, ""+popupColumn.getIdentifier()); } });
		fullTextFilterItem.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
			fullTextSearchDialog.setVisible(true);
		}});
		loadFilterItem.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
			// setFilter() without arguments reapplies a stored filter without adding it to the
			// history again, so lastFilterCount stays the same.
			for(int i = 0; i < lastFilterCount; i++) {
				tableFilter = lastFilter[i];
				setFilter();
			}
		} });
		loadAnyFilterItem.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
			// With no stored filters nothing is shown; otherwise each chosen index is applied in
			// the order the dialog returns it.
			if (lastFilterCount == 0) return;
			actualFilter = MyFiltersDialog.showDialog(FdbTable.this);
			for(int i = 0; i < actualFilter.length; i++) {
				tableFilter = lastFilter[actualFilter[i]];
				setFilter();
			}
		} });
		setFromItem.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
			ForeignOptionsDialog.showDialog(FdbTable.this);
		}});
		resetSettingsItem.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
			// After confirmation, stored settings for this table name are removed, the sort goes
			// back to _ROW_ so rows return to load order, and reset then presets the table again.
			if (FioMessage.showQuestionDialog(res.getString("s10313")) != FioMessage.YES) return;

			tableOptManager.getSelectedOptions().resetTable(getTableName());
			// zpet k puvodnimu razeni
			SortDescriptor sd = new SortDescriptor(new String[] {"_ROW_"}, false, false );
			getProcedure().setSort(sd);
			reset(); // a teprva pak aplikace zmen
		}});

		// Each function item passes its own code to count: sum 3, absolute sum 5, positive sum 8,
		// negative sum 9, max 0, min 1, average 2, variance 6 and deviation 7.
		sumFunctionItem.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { count(3); }});
		sumFunctionAbsItem.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { count(5); }});
		sumFunctionPlusItem.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { count(8); }});
		sumFunctionMinusItem.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { count(9); }});
		maxFunctionItem.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { count(0); }});
		minFunctionItem.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { count(1); }});
		avgFunctionItem.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { count(2); }});
		varFunctionItem.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { count(6); }});
		stdevFunction.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { count(7); }});
		functionDialogItem.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { TableCountDialog.showDialog(FdbTable.this, ""+popupColumn.getIdentifier()); } } );

		zdrojDatItem.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
			// The data-source dialog opens only when both source columns exist, and it receives
			// their values from the procedure's current row.
			if (procedure != null
				&& procedure.hasColumn("PEN_zdroj_typ") != null
			 	&& procedure.hasColumn("ID_zdroj") != null) DataInfoDialog.showDialog(procedure.getLong("ID_zdroj"), procedure.getInt("PEN_zdroj_typ"));
			}}
		);

		eNewItem.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { newRow(); } });
		eSaveItem.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
			try {
				// The synthetic Enter goes through processKeyEvent so the base table can finish a
				// pending edit; change is then forced to 2 so postRow's change > 1 test passes and
				// the row is saved or added, and any exception is ignored.
				KeyEvent ke = new KeyEvent(FdbTable.this, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, (char)KeyEvent.VK_ENTER);
				processKeyEvent(ke);
				change = 2;
				postRow(new DataChangeEvent(FdbTable.this, DataChangeEvent.POST_ROW));
			} catch (Exception e1) {} }
		});
		// Cancel reloads the data from the database through refresh, dropping unposted edits.
		eCancelItem.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { refresh(); } });
		eDeleteItem.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { delete(); } });

		popupMenu.add(copyValueItem);
		popupMenu.add(copyRowItem);
		popupMenu.add(copyColumnItem);
		popupMenu.add(startChooseItem);
		popupMenu.add(copyChooseItem);
		popupMenu.add(copyTableItem);
		popupMenu.addSeparator();
		popupMenu.add(openInSpreadsheet);
		popupMenu.add(saveToFileItem);
		popupMenu.add(exportToDbfItem);
		popupMenu.addSeparator();
		popupMenu.add(printTableItem); popupMenu.addSeparator();
		popupMenu.add(filterItem);
		popupMenu.add(loadFilterItem);
		popupMenu.add(loadAnyFilterItem);
		popupMenu.add(fullTextFilterItem);
		popupMenu.addSeparator();
		popupMenu.add(functionMenu);
		// The copy-settings and reset-settings items appear only in the main application.
		if (Application.isAronApplication()) { popupMenu.addSeparator(); popupMenu.add(setFromItem); popupMenu.add(resetSettingsItem); }
		functionMenu.add(sumFunctionItem);
		functionMenu.add(sumFunctionAbsItem);
		functionMenu.add(sumFunctionPlusItem);
		functionMenu.add(sumFunctionMinusItem);
		functionMenu.addSeparator();
		functionMenu.add(maxFunctionItem);
		functionMenu.add(minFunctionItem);
		functionMenu.addSeparator();
		functionMenu.add(avgFunctionItem);
		functionMenu.add(varFunctionItem);

		return popupMenu;
	}

	/*
	* Metoda urci zakladni parametry hlavicky tabulky
	*/
	private void setUpTableHeader() {
		// The header stays hidden until the preset thread has applied stored settings and shows it
		// on the event thread.
		tableHeader = new FioTableHeader(this);
		setTableHeader(tableHeader);

		tableHeader.setVisible(false);
		tableHeader.setFont(PaletteOptions.getFont("TABLE_HEADER"));
		tableHeader.setUpdateTableInRealTime(true);
		tableHeader.setReorderingAllowed(true);
	}

	/*
	* Metoda nastavi TableOptionsManager podle daneho typu pripojeni
	*
	* @param connectionType definovany typ pripojeni
	* @see com.tordara.util.personal.TableOptionsManager
	*/
	private void setUpTableOptManager(int connectionType) {
		// Settings are kept per connection type, so tables with the same name but different
		// connection types keep separate layouts.
		tableOptManager = TableOptionsManager.getInstance(OptionsType.getOptionsType(connectionType));
	}

	private void copyValue() {
		// Without a right-click value, the value of the selected cell is used; it is then kept for
		// later copies.
		if (valueUnderPopup == null) valueUnderPopup = getFormattedValueAt(getSelectedRow(), getSelectedColumn());

		// trimValue strips thousands separators from numbers, so the clipboard gets "1234.5"
		// rather than a grouped number.
		SwingUtils.setToClipboard(trimValue(""+valueUnderPopup));
	}

	private void copyRow() {
		FStringBuilder sb = new FStringBuilder();
		int row = getSelectedRow();
		// Nothing is copied when no row is selected.
		if (row == -1) return;
		int columns = getColumnCount();
		// Cells are joined with tabs and the last cell has no trailing tab, so the text pastes
		// into one spreadsheet row.
		for (int i = 0; i < columns-1; i++) {
			sb.append(trimValue(getFormattedValueAt(row, i))).append('\t');
		}
		sb.append(trimValue(getFormattedValueAt(row, columns-1)));

		SwingUtils.setToClipboard(sb.toString());
	}

	private void copyColumn() {
		FStringBuilder sb = new FStringBuilder();
		
		DataSetView dsv = null;
		String toolCol = null;
		// Users with the FlgVse flag get each line prefixed by the value of the column's tooltip
		// column and a tab, if that column exists in the procedure.
		if (procedure != null && User.isFlgVse()) {
			Column col = procedure.hasColumn("" + popupColumn.getIdentifier());
			if (col != null && col instanceof FioColumn && ((FioColumn) col).getToolTipColumn() != null
					&& procedure.hasColumn(((FioColumn) col).getToolTipColumn()) != null) {
				// A cloned view is used so moving through rows does not move the procedure's
				// shared cursor.
				dsv = procedure.getDataSet().cloneDataSetView();
				toolCol = ((FioColumn) col).getToolTipColumn();
			}

		}		
		
		int n = getRowCount();
		for (int r = 0; r < n; r++) {
			// The clone is positioned by the same row index as the table row being copied.
			if (dsv != null) {
				dsv.goToRow(r);
				Variant var = new Variant();
				dsv.getVariant(toolCol, var);
				sb.append(var.getDisplayValue() ).append('\t');
			}
			
			
			// The view index of the popup column is looked up from its identifier on every row, so
			// the copy follows the column wherever it was dragged.
			sb.append(trimValue(getFormattedValueAt(r, getColumnModel().getColumnIndex(popupColumn.getIdentifier())))).append('\n');
		}

		SwingUtils.setToClipboard(sb.toString());
	}

	/**
	 * Turns on area selection: the next press and release set the corners, and single-interval
	 * selection with column selection shows the rectangle.
	 */
	private void startChoose() {
		selectedArea = true;
		moreSelectedRows = true;
		shiftSelect = false;
		destPointSel.x = 0; destPointSel.y = 0;
		super.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		super.setColumnSelectionAllowed(true);
	}

	/**
	 * Copies the rectangle between the two corners, row by row with tabs between cells, then
	 * returns to single-row selection.
	 */
	private void copyChoose() {
		selectedArea = false;
		FStringBuilder sb = new FStringBuilder();

		// The corners are swapped so the start is top-left; for example start (5, 2) and end (1,
		// 4) copy rows 1 to 5, columns 2 to 4.
		int row = destPointSel.x;
		if (row < startPointSel.x) {
			int pom = row;
			row = startPointSel.x;
			startPointSel.x = pom;
		}
		int column = destPointSel.y;
		if (column < startPointSel.y) {
			int pom = column;
			column = startPointSel.y;
			startPointSel.y = pom;
		}

		for (int r = startPointSel.x; r <= row; r++) {
			for (int c = startPointSel.y; c <= column-1; c++) {
				sb.append(trimValue(getFormattedValueAt(r, c))).append('\t');
			}
			sb.append(trimValue(getFormattedValueAt(r, column)));

			sb.append('\n');
		}

		SwingUtils.setToClipboard(sb.toString());

		// Marking mode ends and row 0 becomes selected after the copy.
		moreSelectedRows = false;
		super.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		super.setColumnSelectionAllowed(false);
		super.changeSelection(0, 0, true, true);
		super.setRowSelectionInterval(0, 0);
	}

	/**
	 * Puts a header line of column names and then every row on the clipboard, with tab-separated
	 * cells and one line per row.
	 */
	private void copyTable() {
		FStringBuilder sb = new FStringBuilder();
		int columns = getColumnCount();
		int rows = getRowCount();

		for (int c = 0; c < columns-1; c++) {
			sb.append(getColumnName(c)).append('\t');
		}
		sb.append(getColumnName(columns-1));
		sb.append('\n');

		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < columns-1; c++) {
				sb.append(trimValue(getFormattedValueAt(r, c))).append('\t');
			}
			sb.append(trimValue(getFormattedValueAt(r, columns-1)));

			sb.append('\n');
		}

		SwingUtils.setToClipboard(sb.toString());
	}

	public boolean equals(Object o) {
		if (o == null) return false;
		if (!(o instanceof FdbTable)) return false;

		// tableId is set in the base constructor, so equality comes from this id comparison.
		if (tableId != -1) return (tableId == ((FdbTable) o).tableId);

		if (tableName != null) return ((FdbTable) o).tableName.equals(tableName);

		return super.equals(o);
		}

		/**
		 * Metoda pro otevreni tabulkoveho procesoru s CSV souborem aktualni tabulky
		 * @see FdbTable#openSpreadsheet(String tableName)
		 */
	public void openSpreadsheet() { openSpreadsheet(getName()); }

	/**
	 * Metoda pro otevreni tabulkoveho procesoru s CSV souborem tabulky, ktera se doda v parametru
	 * @param tableName nazev tabulky
	 * @see FdbTable#openSpreadsheet()
	 */
	public static void openSpreadsheet(String tableName) {
		// Opens the file in the csv folder of the application directory, the same path
		// storeToCSVFile writes when open is true.
		String file = AronProperties.get(AronProperty.ARON_DIRECTORY)+"/csv/"+tableName+".csv";

		List<String> exec = new ArrayList<String>();

		// The command comes from the OPEN_SPREADSHEET property, split into arguments by FileUtils,
		// and the absolute CSV path is added as the last argument.
		exec.addAll(FileUtils.getCmdFromProperties(AronProperties.get(AronProperty.OPEN_SPREADSHEET)));

		exec.add(new File(file).getAbsolutePath());

		try {
			new ProcessBuilder(exec).start();
		} catch (IOException ioe) {
			err.showMessage(res.getString("s7021")+".", ioe);
			// When launching fails, the error is shown and the settings dialog opens at the
			// property that holds the command.
			ConfigFrame.ConfigDialog.showDialog(AronProperty.OPEN_SPREADSHEET);
		}
		}

		/**
		 * Metoda pro ulozeni obsahu tabulky do CSV souboru
		 * pokud tabulka presahuje 65536 zaznamu, zobrazi se o tom informace
		 * znaky budou ulozeny v kodovani windows-1250
		 */
		public void storeToCSVFile() {
			// Asks the user for the target file, with the csv folder path as the default.
			storeToCSVFile(FdbTable.this, false);
		}

		public static void storeToCSVFile(JTable table, boolean open) {
			// The default file name is the table's getName, which for FdbTable is the normalized
			// table name.
			String file = AronProperties.get(AronProperty.ARON_DIRECTORY)+"/csv/"+table.getName()+".csv";

			// With open false the user picks the file; a cancelled choice gives null and nothing
			// is written.
			if (!open) file = SwingUtils.getFile(file);

			if (file == null) return;

			BufferedWriter bw = null;
			try {
				// Text is encoded as windows-1250.
				bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "windows-1250"));

				FStringBuilder sb = new FStringBuilder("");
				TableColumnModel tcm = table.getColumnModel();
				// Over 65536 rows a message is shown, but all rows are still written.
				if (table.getRowCount() > 65536) {
					FioMessage.showMessageDialog(res.getString("s6707"));
				}
				// Remembers where the _ROW_ column is so the header and every data row skip it.
				int rowColumnIndex = -1;

				for (int column = 0; column < table.getColumnCount(); column++) {
					String columnCaption = tcm.getColumn(column).getHeaderValue().toString().replace('\n',	' ');
					String columnName = tcm.getColumn(column).getIdentifier().toString();

					if ("_ROW_".equals(columnName)) {
						rowColumnIndex = column;
						continue;
					} else {
						// Captions starting with "ID_" are written with a lowercase "id_" prefix,
						// for example "ID_ORDER" becomes "id_ORDER".
						if (columnCaption.startsWith("ID_")) {
							columnCaption = "id_" +	columnCaption.substring(3);
						}
						sb.append('"').append(columnCaption).append('"');
					}

					// A separator follows every column except the last one.
					if (column < table.getColumnCount() - 1) {
						sb.append(';');
					}
				}

				sb.append('\n');

				bw.write(sb.toString());
				sb.clear();

				for (int row = 0; row < table.getRowCount(); row++) {
					for (int column = 0; column < table.getColumnCount(); column++) {
						if (column == rowColumnIndex) {
							continue;
						}

						Object val;

						// FdbTable cells are exported as displayed by their renderers, other
						// tables as raw model values.
						if (table instanceof FdbTable) {
							val = ((FdbTable) table).getFormattedValueAt(row, column);
						} else {
							val = table.getValueAt(row, column);
						}

						// nahrazeni newlinu mezerou
						String value = trimValue(val).replace('\n', ' ');
						// duplikace uvozovek ("text -> ""text")
						value = value.replace("\"", "\"\"");

						// Each value is quoted, with newlines turned into spaces and inner quotes
						// doubled, so 5"x is written as "5""x".
						sb.append('"').append(value).append('"');

						if (column < table.getColumnCount() - 1) {
							sb.append(';');
						}
					}

					sb.append('\n');
					bw.write(sb.toString());

					sb.clear();
				}

				// Each row is written as soon as it is built, so memory use does not grow with the
				// row count.
				bw.flush();
				bw.close();
			} catch (IOException ioe) {
				err.showMessage(res.getString("s1602") + file, ioe);
		} finally {
			// The writer is closed again in finally so a failure halfway through the rows does not
			// leave the file open.
			if (bw != null) try { bw.close(); } catch (IOException e) {}
		}
	}

	/**
	 * Spocita funkci nad sloupcem, na kterem bylo vyvolano popup menu, a vysledek zobrazi
	 * @param typeFunction typ pocitane funkce
 	 */
	public void count(int typeFunction) {
		// The procedure computes the function for the popup column's identifier; the result
		// travels as text, is parsed to a double and formatted by FFormatter before being shown.
		String result = ""+getProcedure().count(""+popupColumn.getIdentifier(), typeFunction);
		try {
			FioMessage.showMessageDialog(FFormatter.toString(FFormatter.toDouble(result), 0, 2, true));
		} catch (FormatException e) {
			System.out.println("Chyba pri scitani sloupce");
		}
	}

	/**
	 * <h1>Vychazi z jedinečného identifikátoru tabulky.</h1>
	 *
	 * @return tableId: ID dané tabulky (pokud je -1 -> super.hashCode())
	 */
	public int hashCode() {
		// Returns the same id that equals compares, keeping hashCode consistent with equals.
		if (tableId == -1) return super.hashCode();
		return tableId;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName.trim();
		// Normalized the same way as in the constructor, so stored settings are found under the
		// same key.
		this.tableName = TableOptions.correctTableName(tableName.trim());
	}

	public String getTableName() { return tableName; }

	public void setRowSelectionInterval(int index0, int index1) {
		// Requests with a negative start or an end past the last row are ignored; with 10 rows,
		// (0, 10) does nothing and (0, 9) selects all rows.
		if (index0 < 0 || index1 >= getRowCount()) return;
		super.setRowSelectionInterval(index0, index1);
	}

	public void setHeadRenderers(Map renderers) { headRenderers = renderers; }

	public void setModel(TableModel model) {
		super.setModel(model);
		// A new model forwards the next table change event to the base table.
		forwSendChange = true;
	}

	public void setColumnModel(TableColumnModel model) {

		super.setColumnModel(model);
		forwSendChange = true;

		// Stored header renderers are reinstalled on each new column model; the first identifier
		// not present stops the loop and returns, leaving later renderers and the header tooltips
		// unset.
		if (headRenderers != null) {
			Iterator iter = headRenderers.keySet().iterator();
			while (iter.hasNext()) {
				String column = iter.next().toString();
				try {
					TableColumn tc = getColumn(column);
					tc.setHeaderRenderer((TableCellRenderer)headRenderers.get(column));
				} catch (IllegalArgumentException ile) {
					err.message("Nenalezen sloupec "+column, ile);
					return;
				}
			}
		}

		// Procedure columns with a tooltip pass it to their header renderer; a missing column or a
		// renderer that is not a DefaultTableCellRenderer throws and is ignored.
		if (getColumnCount() > 0 && procedure != null) {
			// nastaveni tooltipu do hlavicky
			Column[] cols = procedure.getColumns();
			// prochazim sloupce procedury
			for (int i = 0; i < cols.length; i++) {
				// je tam tooltip
				if (cols[i] instanceof FioColumn && ((FioColumn) cols[i]).getToolTip() != null) {
					try {
					((DefaultTableCellRenderer) getColumn(cols[i].getColumnName()).getHeaderRenderer()).setToolTipText(((FioColumn) cols[i]).getToolTip());
					} catch (Exception e) {
					}
				}
			}

		}
	}

	public void canMoreSelectedRows() {
		// Runs at most once: the row header with RowRender is installed the first time and later
		// calls return at once.
		if (moreSelectedRows) return;

		TableRowHeader trh = new TableRowHeader(this, RowRender.getInstance());

		moreSelectedRows = true;
		rowHeaderVisible = true;

		// pridani do headeru tabulky
		setRowHeader(trh);

		trh.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent me) {
				if (me.getButton() == me.BUTTON1) {
					// A left click on the row header selects that row and toggles its mark, then
					// notifies every selection change listener.
					int r = rowAtPoint(me.getPoint());
					setRowSelectionInterval(r, r);
					Integer row = new Integer(r);
					setSelectedRow(row, !selectedRows.contains(row)); // prepnuti oznaceni radku

					int n = changeListeners.size();
					for (int i = 0; i < n; i++) {
						changeListeners.get(i).stateChanged(new ChangeEvent(this));
					}
				}
			}

		});
	}

	/*
	* Metoda meni font tabulky podle nastaveni uzivatele<br>
	*
	* @param font nazev fontu v nastaveni
	* @see PaletteOptions
	*/
	public void changeFont(String font) {
		// Stores the palette key; setFonts applies the font only after preset or with inverted
		// set.
		tableFont = font;
		setFonts(PaletteOptions.getFont(font) );
	}

	/*
	* Metoda vypocita vysku tabulky podle poctu radku a vysky headeru<br>
	* @returns celkovou vysku
	*/
	public int getTableHeight() { return getTableHeight(getRowCount());	}

	public int getTableHeight(int rowCount) {
		// Height is the header height plus font size + 2 per row; a 20-pixel header, a 12-point
		// font and 10 rows give 160.
		return getTableHeader().getHeight() + (rowCount * (getFont().getSize() + 2));
	}

	/**
	* Vrátí nazev tabulky
	* @see JTable#getName()
	* @return nazev teto tabulky
	* @see FdbTable#tableName
	*/
	public String getName() { return tableName; }


	/*
	* Pro sloupec cisel radku vraci cislo radku, jinak vraci normalne hodnotu
	*/
	public Object getValueAt(int row, int column) {
		// Columns beyond the view's column count give null instead of an exception.
		if (column >= getColumnCount()) return null;
		// The row-number column shows row + 1, so the first row reads 1.
		if (getColumnName(column).equals(ROW_NUMBER_COLUMN)) return new Integer(row+1);
		return super.getValueAt(row, column);
	}

	/**
	 * Metoda, ktera vraci formatovanou hodnotu z CellRendereru - viz FioStandardRenderer<br>
	 * pokud ji nelze ziskat, vraci hodnotu z getValueAt
	 */
	public Object getFormattedValueAt(int row, int column) {
		// Returns the text a renderer would show, falling back to the raw value when the renderer
		// gives no label text or an empty one.
		Object value = getValueAt(row, column);
		TableCellRenderer tcr = getColumnModel().getColumn(column).getCellRenderer();
		String colName = ""+getColumnModel().getColumn(column).getIdentifier(); // jmeno sloupce
		// For the fast string renderer, the procedure column's own item painter is used instead,
		// so its formatting applies.
		if (tcr != null && tcr instanceof TableFastStringRenderer && procedure != null && procedure.hasColumn(colName) != null) tcr = (TableCellRenderer) procedure.getColumn(colName).getItemPainter();

		if (tcr != null) {
			// The component is requested as not selected and not focused, so selection styling
			// does not change the text.
			Component comp = tcr.getTableCellRendererComponent(this, value, false, false, row, column);
			if (comp instanceof JLabel) value = ((JLabel)comp).getText();
			// vysledna hodnota je prazdna, bereme puvodni
			if (value == null || value.equals("")) value = getValueAt(row, column);
		}
		return value;
	}

	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
		// Both increments are static and shared by all tables, 10 pixels unless changed.
		if (orientation == javax.swing.SwingConstants.VERTICAL) return SCROLL_VERTICAL;
		else return SCROLL_HORIZONTAL;
	}

	/**
	 * Vraci vlastni popup menu tabulky
	 */
	protected javax.swing.JPopupMenu createPopupMenu() {
		// Returns the menu built by generatePopupMenu, including any record items added later.
		return popupTableMenu;
	}

	/**
	 * Prida listener pro praci se zaznamy tabulky
	 * <br>do popup menu prida polozky NEW, SAVE, CANCEL, DELETE
	 * @see FdbTableListener
	 */
	public void addFdbTableListener(FdbTableListener listener) {
		// Adds all four record items: new, save, cancel and delete.
		addFdbTableListener(listener, new String[] {NEW, SAVE, CANCEL, DELETE});
	}

	/**
	 * Each call adds the listener, a separator and the items named in the array; names are
	 * compared with the localized constants, and unknown names are ignored.
	 */
	public void addFdbTableListener(FdbTableListener listener, String[] popupMenu) {
		listeners.add(listener);
		popupTableMenu.addSeparator();
		for (int i = 0; i < popupMenu.length; i++) {
			if (popupMenu[i].equals(NEW)) popupTableMenu.add(eNewItem);
			else if (popupMenu[i].equals(SAVE)) popupTableMenu.add(eSaveItem);
			else if (popupMenu[i].equals(CANCEL)) popupTableMenu.add(eCancelItem);
			else if (popupMenu[i].equals(DELETE)) popupTableMenu.add(eDeleteItem);
		}
	}

	public void removeFdbTableListener(FdbTableListener listener) { listeners.remove(listener); }

	public void addSelectChangeListener(ChangeListener cl) { changeListeners.add(cl); }

	public void removeSelectChangeListener(ChangeListener cl) { changeListeners.remove(cl); }

	public void actionPerformed(java.awt.event.ActionEvent e) {
		}

	public void setAskForChange(boolean askForChange) {
		this.askForChange = askForChange;
		}

	private void delete() {
		// With no listeners nothing happens; otherwise the question is skipped when askForChange
		// is false or the static flag is set, and after a yes the "do not ask again" choice is
		// stored.
		if (listeners.size() < 1) return;
		if (!askForChange || NOT_QUESTION_DELETE || questionDialog.showDialog(res.getString("s279")) == QuestionDialog.YES) {
			if (askForChange) NOT_QUESTION_DELETE = questionDialog.notShowAgain();

			int n = listeners.size();
			// Every listener receives deleteItem with this table; the table does not remove the
			// row itself.
			for (int i = 0; i < n; i++) listeners.get(i).deleteItem(this);
			}
		}

	public void save() {
		System.out.println("ukladam ..."+listeners.size());
		if (listeners.size() < 1) return;

		// change goes back to 1 before asking, so a later postRow does not save the same edit
		// again until a new ROW_CHANGED arrives.
		change = 1;
		if (!askForChange || NOT_QUESTION_SAVE || questionDialog.showDialog(res.getString("s1088")) == QuestionDialog.YES) {
			if (askForChange) NOT_QUESTION_SAVE = questionDialog.notShowAgain();

			int n = listeners.size();
			for (int i = 0; i < n; i++) listeners.get(i).saveItem(this);
			}
		}

	private void add() {
		// Uses the same question and static flag as save, so skipping the save question also skips
		// it for adds.
		if (listeners.size() < 1) return;
		if (!askForChange || NOT_QUESTION_SAVE || questionDialog.showDialog(res.getString("s1088")) == QuestionDialog.YES) {
			if (askForChange) NOT_QUESTION_SAVE = questionDialog.notShowAgain();

			int n = listeners.size();
			for (int i = 0; i < n; i++) listeners.get(i).addItem(this);
			}
		}

	public void newRow() {
		// Needs at least one listener; the procedure is opened if it is closed.
		if (listeners.size() < 1) return;
		if (!procedure.isOpen()) procedure.open();

		DataRow dr = new DataRow(procedure.getDataSet());
		// The new row starts as a copy of the current row; string columns are then blanked and the
		// column defaults applied over them.
		procedure.getDataSet().copyTo(dr);

		dr.validate();
		int n = dr.getColumnCount();
		for (int i = 0; i < n; i++) {
			if (dr.getColumn(i).getDataType() == Variant.STRING) dr.setString(i, "");
			}

		dr.setDefaultValues();
		// The index is taken before appending, so with 7 rows the new row is 7; postRow later
		// recognises it by this index.
		newRow = procedure.rowCount();
		procedure.getDataSet().addRow(dr);
		dr.validate();

		// The cursor passes through row 0 and ends on the appended row.
		procedure.goToRow(0);
		procedure.goToRow(newRow);
		}

	public void dataChanged(DataChangeEvent event) {
		super.dataChanged(event);

		// Each changed-row event raises the counter that postRow compares against 1.
		if (event.getID() == DataChangeEvent.ROW_CHANGED) {
			change++;
			}
		}

	public void columnMoved(TableColumnModelEvent e) {
		// Moving a column onto its own position is ignored.
		if (e.getFromIndex() != e.getToIndex()) {
			accessChange(new AccessEvent(this, AccessEvent.CLOSE, AccessEvent.COLUMN_MOVE, e.getFromIndex(), e.getToIndex()));

    		// nastaveni pohledu na sloupce
    		TableColumnModel tcm = getColumnModel();
    		// Identifiers are read after the model has moved the column, so from and to name the
    		// two columns that traded places.
    		String from = tcm.getColumn(e.getFromIndex()).getIdentifier().toString();
    		String to = tcm.getColumn(e.getToIndex()).getIdentifier().toString();
    		if (isSetted()) {
    			// If either column is missing from the stored options, the table layout is checked
    			// for redesign before the swap is recorded.
    			if (!tableOptManager.getSelectedOptions().containsColumn(getTableName(), from) || !tableOptManager.getSelectedOptions().containsColumn(getTableName(), to)) tableOptManager.getSelectedOptions().checkTableRedesigned(this);
    			tableOptManager.getSelectedOptions().swapColumns(tableName, from, to);
    		}

    		}
    			// The base class handles the move in every case, after the stored options are
    			// updated.
    			super.columnMoved(e);
    	}

	public void accessChange(AccessEvent event) {
		// A null event is dropped before the base class sees it.
		if (event == null) return;
		super.accessChange(event);

		// When an empty data set opens on a table with listeners, the counter starts again at 1 so
		// the first edit triggers a post.
		if (event.getID() == AccessEvent.OPEN && listeners.size()>0 && getDataSet().getRowCount() == 0) {
			change = 1;
		}
		}

	protected void refresh() {
		// change is 0 during the reload so changed-row events from filling cannot push it past 1;
		// it is then set back to 1.
		change = 0;
		fillFromDb();
		change = 1;
		}

	public void postRow(DataChangeEvent e) throws Exception {
		// Listeners are called only when something changed since the last post and the data set is
		// editing; otherwise the base class just posts.
		if (listeners.size()>0 && change > 1 && getDataSet().isEditing()) {
			change = 1;

			if (!getDataSet().isOpen()) return;

			// A row that is neither the one appended by newRow nor new in the data set is saved;
			// anything else is added.
			if (getDataSet().getRow() != newRow && !getDataSet().isNew(getDataSet().getRow()) && !getDataSet().isEditingNewRow()) save(); // ukladame
			else {
				// change is -1 during the add; if the row is still new afterwards it is raised
				// once, and it is set to 1 before posting.
				change = -1;
				add(); // pridavame
				newRow = -1;
				if (getDataSet().isNew(getDataSet().getRow()) || getDataSet().isEditingNewRow()) change++;
				}
			change = 1;
			}
		// The base post runs after the listeners in every case.
		super.postRow(e);
		}

	/**
	 * Sloupec, ktery nelze skryt
	 * @param column
	 */
	public void setForbidHideColumn(Column column) {setForbidHideColumns(new Column[] {column}); }

	/**
	 * Stores the array as given.
	 */
	public void setForbidHideColumns(Column[] columns) { forbidHideColumn = columns; }

	public Column[] getForbidHideColumns() { return forbidHideColumn;}

	/**
	 * Sloupce, ktere se vzdy zobrazi
	 */
	public String[] getNoHiddenColumns() {
		return noHiddenColumns;
	}

	/**
	 * Nastavi sloupce, ktere se vzdy zobrazi, a oznaci je jako viditelne v nastaveni tabulky
	 * @param columns
	 */
	public void setNoHiddenColumns(String[] columns) {
		noHiddenColumns = columns;

		// Visibility is marked in the options of OptionsType.ARON_WITHOUT_EASYSYS, whatever this
		// table's connection type is.
		TableOptionsManager aronFoptManager = TableOptionsManager.getInstance(OptionsType.ARON_WITHOUT_EASYSYS);
		for (int i = 0; i < noHiddenColumns.length; i++) {
			aronFoptManager.getSelectedOptions().setColumnVisibile(getTableName(), noHiddenColumns[i], true);
		}
		}

	public void setDataSet() throws UnsupportedOperationException {
		// The no-argument form throws; data must come through setProcedure so the _ROW_ column is
		// added.
		throw new UnsupportedOperationException("Pouzijte metodu setProcedure");
		}

	public void setProcedure(FioProcedure procedure) {

		this.procedure = procedure;
		if (procedure != null) {
			// A procedure without _ROW_ gets the row-number column before its data set is given to
			// the base table; a null procedure is stored but leaves the old data set in place.
			if (procedure.hasColumn("_ROW_") == null) procedure.addColumn(FioColumn.getRowNumberColumn(procedure));
			super.setDataSet(procedure.getDataSet());
			}
		}

	public FioProcedure getProcedure() {
		return procedure;
		}

	/**
	 * Names come in the current view order, after any column moves.
	 */
	public ArrayList<String> getVisibleColumnNames() {
		ArrayList<String> result = new ArrayList<String>();
		for (int i = 0; i < getColumnCount(); i++) {
			result.add(getColumnModel().getColumn(i).getIdentifier().toString());
		}
		return result;
	}

	/**
	 * Lists data-set columns that are not marked hidden but are absent from the view, that is,
	 * columns the user hid.
	 */
	public ArrayList<String> getInvisibleColumnNames() {
		ArrayList<String> result = new ArrayList<String>();
		Column[] cols = getDataSet().getColumns();
		TableColumnModel view = getColumnModel();
		for (int i = 0; i < cols.length; i++) {
			boolean isHidden = true;
			if (!cols[i].isHidden()) {
				for (int j = 0; j < view.getColumnCount(); j++) {
					if (cols[i].getColumnName().equals(view.getColumn(j).getIdentifier().toString())) {
						isHidden = false;
					}
				}
				if (isHidden) result.add(cols[i].getColumnName());
			}
		}
		return result;
	}

	/**
	 * Returns non-hidden data-set columns that are in the view, in data-set order rather than view
	 * order.
	 */
	public ArrayList<String> getAllColumnNames() {
		ArrayList<String> result = new ArrayList<String>();
		Column[] cols = getDataSet().getColumns();
		TableColumnModel view = getColumnModel();
		for (int i = 0; i < cols.length; i++) {
			if (!cols[i].isHidden()) {
				for (int j = 0; j < view.getColumnCount(); j++) {
					if (cols[i].getColumnName().equals(view.getColumn(j).getIdentifier().toString())) {
						result.add(cols[i].getColumnName());
					}
				}
			}
		}
		return result;
	}

    /**
     * Same selection as getAllColumnNames, returning the Column objects.
     */
    public ArrayList<Column> getAllColumns() {
		ArrayList<Column> result = new ArrayList<Column>();
		Column[] cols = getDataSet().getColumns();
		TableColumnModel view = getColumnModel();
		for (int i = 0; i < cols.length; i++) {
			if (!cols[i].isHidden()) {
				for (int j = 0; j < view.getColumnCount(); j++) {
					if (cols[i].getColumnName().equals(view.getColumn(j).getIdentifier().toString())) {
						result.add(cols[i]);
					}
				}
			}
		}
		return result;
	}

	/**
	 * Metoda nalezne indexy zadanych sloupcu mezi neskrytymi sloupci datasetu.
	 *
	 * @param columns nazvy sloupcu
	 * @return pole indexu
	 */
	public int[] getColumnsIndexes(ArrayList<String> columns) {
		// Results follow data-set order, not the order of the requested names, and entries for
		// names not found stay 0.
		int[] columnsIndexes = new int[columns.size()];
		Column[] allColumns = getDataSet().getColumns();
		int idx = 0;
		int hidden = 0;
		for (int i = 0; i < allColumns.length; i++) {
			if (!allColumns[i].isHidden()) {
				for (int j = 0; j < columns.size(); j++) {
					if (allColumns[i].getColumnName().equals(columns.get(j))) {
						// Hidden columns before a match are subtracted; with A hidden, B and C
						// visible, a request for C gives index 1.
						columnsIndexes[idx] = (i - hidden);
						idx++;
						break;
					}
				}
			} else {
				hidden++;
			}
		}
		return columnsIndexes;
	}


	/**
	 * Takes model indexes as they are; null means no hidden columns, which reset relies on.
	 */
	public void setSuperHiddenColumns(int[] hiddenColumnsModel) {
		if (hiddenColumnsModel == null) hiddenColumnsModel = new int[0];
		super.setHiddenColumns(hiddenColumnsModel);
	}


	public void setHiddenColumns(int[] hiddenColumnsView) {
		if (hiddenColumnsView == null) hiddenColumnsView = new int[0];

		// nalezeni nazvu skryvanych sloupcu podle nastaveni tabulky
		TableOptions topts = tableOptManager.getSelectedOptions();
		// View indexes point into the stored, sorted column list of this table's options, so index
		// 2 means the third column in that list.
		String[] allColumnsView = topts.getColumns(getTableName(), TableItem.Sorted.YES, TableItem.Selection.ALL);

		ArrayList<String> hiddenColumnsViewNames = new ArrayList<String>();

		for (int i = 0; i < hiddenColumnsView.length; i++) {
			// The view indexes are turned into names here and then into model indexes with
			// getColumnsIndexes.
			hiddenColumnsViewNames.add(allColumnsView[hiddenColumnsView[i]]);
		}

		// prevod na indexy modelu
		int[] hiddenColumnsModel = getColumnsIndexes(hiddenColumnsViewNames);

		// A NullPointerException from the base class is logged and shown instead of propagating.
		try {
			super.setHiddenColumns(hiddenColumnsModel);
		} catch (NullPointerException ex) {
			err.info("nepodariolo se nastavit sloupce tabulky ...");
			FioMessage.showErrorDialog("nepodariolo se nastavit sloupce tabulky ...");
		}

	}

	/**
	 * Unlike JTable's version, returns the marked rows from selectedRows in marking order, not the
	 * current selection.
	 */
	public int[] getSelectedRows() {
		int[] ret = new int[selectedRows.size()];

		for (int i = 0; i < ret.length; i++) {
			ret[i] = selectedRows.get(i).intValue();
		}

		return ret;
	}

	public void processMouseEvent(MouseEvent me) {
		super.processMouseEvent(me);
		// stisk, opusteni, navrat a uvolneni mysi se doplni o kliknuti
		if (lastMouseEvents[0] == MouseEvent.MOUSE_PRESSED &&
			lastMouseEvents[1] == MouseEvent.MOUSE_EXITED &&
			lastMouseEvents[2] == MouseEvent.MOUSE_ENTERED &&
			me.getID() == MouseEvent.MOUSE_RELEASED) {
				// A press, exit, enter and release in that order gets a synthesized click with the
				// release's position and time, so a press that left and returned to the table
				// still counts as a click.
				super.processMouseEvent(new MouseEvent(this, MouseEvent.MOUSE_CLICKED, me.getWhen(), me.getModifiers(), me.getX(), me.getY(), me.getClickCount(), me.isPopupTrigger(), me.getButton()));
		}

		// The ID history shifts by one, keeping the last three events.
		lastMouseEvents[0] = lastMouseEvents[1];
		lastMouseEvents[1] = lastMouseEvents[2];
		lastMouseEvents[2] = me.getID();

		// In area mode with Shift held, any left-button event moves the end corner to the cell
		// under the mouse.
		if (selectedArea && me.getButton() == me.BUTTON1 && shiftSelect) {
			destPointSel = new Point(rowAtPoint(me.getPoint()), columnAtPoint(me.getPoint()));
		}
		else if (!selectedArea && me.getButton() == me.BUTTON1 && me.getID() == MouseEvent.MOUSE_RELEASED) {
			// Outside area mode, each left release records the start corner, so the area starts at
			// the last clicked cell.
			startPointSel = new Point(rowAtPoint(me.getPoint()), columnAtPoint(me.getPoint()));
		}
		else if (selectedArea && me.getButton() == me.BUTTON1 && me.getID() == MouseEvent.MOUSE_PRESSED) {
			// In area mode a press sets the start corner and the matching release sets the end
			// corner.
			startPointSel = new Point(rowAtPoint(me.getPoint()), columnAtPoint(me.getPoint()));
		}
		else if (selectedArea && me.getButton() == me.BUTTON1 && me.getID() == MouseEvent.MOUSE_RELEASED) {
			destPointSel.x = rowAtPoint(me.getPoint());
			destPointSel.y = columnAtPoint(me.getPoint());
		}

	}

	/**
	 * Metoda se vola, pokud editujeme danou bunku
	 */
	public boolean editCellAt(int row, int column, EventObject e) {
		boolean edit = super.editCellAt(row, column, e);
		// Subclasses get editingStart only when the edit really starts.
		if (edit) editingStart(row, column);
		// editKA is put on the editor so the F-keys keep working inside it; editingStopped and
		// editingCanceled remove it again.
		if (edit && getCellEditor() instanceof Component) ((Component)getCellEditor()).addKeyListener(editKA);
		return edit;
		}

	/**
	 * Metoda se vola, pokud editujeme danou bunku
	 */
	public boolean editCellAt(int row, int column) {
		boolean edit = super.editCellAt(row, column);
		if (edit) editingStart(row, column);
		// This form adds the key listener whenever the editor is a Component, whether or not the
		// edit started.
		if (getCellEditor() instanceof Component) ((Component)getCellEditor()).addKeyListener(editKA);
		return edit;
	}

	/**
	 * Metoda volana kdyz zacina editovani
	 */
	protected void editingStart(int row, int column) {
	}

	public void editingStopped(javax.swing.event.ChangeEvent ce) {
		// The listener comes off the editor before the base class ends editing.
		if (getCellEditor() != null && getCellEditor() instanceof Component) ((Component)getCellEditor()).removeKeyListener(editKA);
		super.editingStopped(ce);
	}

	public void editingCanceled(javax.swing.event.ChangeEvent ce) {
		if (getCellEditor() != null && getCellEditor() instanceof Component) ((Component)getCellEditor()).removeKeyListener(editKA);

		super.editingCanceled(ce);
	}


	/**
	 * Obsluha klaves tabulky - kopirovani, filtry, tisk, editace bunek a ladici vypisy
	 */
	public void processKeyEvent(KeyEvent e) {
		// Only key presses are handled here; released and typed events go directly to the base
		// table.
		if (e.getID() != KeyEvent.KEY_PRESSED) {
			super.processKeyEvent(e);
			return;
		}

		if (e.isShiftDown() && selectedArea) shiftSelect = true;
		else shiftSelect = false;

		// Ctrl+F5 forwards the next 20 change events and then continues into the F5 handling
		// below.
		if ((e.getKeyCode() == KeyEvent.VK_F5) && e.isControlDown()) {
			forceForwardEvent = 20; // nasledujicich 20 udalosti zmeny se preposle tabulce
		}

		// Ctrl + 0 - ukaze na dialogu dotaz procedury s parametry
		if (e.getKeyCode() == KeyEvent.VK_0 && e.isControlDown() && User.isFlgFio() && procedure != null) {
			// Users with the FlgFio flag get the procedure query with its parameters filled in.
			FioMessage.showMessageDialog(procedure.queryWithParams());
		}

		// klavesa 8 - ukaze na dialogu nazev procedury

		if (e.getKeyCode() == KeyEvent.VK_8 && (e.isControlDown() && User.isFlgFio() && procedure != null || Application.isEasysysApplication() && EasySDataModule.getDataModule().hasOpenedConnection() && EasysysUser.isRoleEnabled("a_rms_role"))) {
			// Shows the procedure name from the enclosing UniversalFrame, or else the query with
			// its first word-and-dot prefix removed, for example "schema.proc" becomes "proc".
			Component parent = getParent();
		while (parent != null && !(parent instanceof FioInternalFrame)) parent = parent.getParent();

		if (parent != null && parent instanceof UniversalFrame) FioMessage.showMessageDialog(((UniversalFrame)parent).getProcedureName());
		else FioMessage.showMessageDialog(procedure.query().replaceFirst("(\\w*\\.)", ""));
		}

		// Ctrl + 9 - vypise parametry na dialogu

		if (e.getKeyCode() == KeyEvent.VK_9 && e.isControlDown() && User.isFlgFio() && procedure != null) {
			// Parameter text from the first colon on, with colons as line breaks: "X:a:b" becomes
			// "\na\nb".
			String params = ""+procedure.getParams();
			if (params.indexOf(":") != -1) params = params.substring(params.indexOf(":"));
			FioMessage.showMessageDialog(params.replace(':', '\n'));
		}

		// vyhledani hodnoty ze schranky ve vybranem sloupci
		if (((e.getKeyCode() == KeyEvent.VK_V && e.isControlDown()) || (e.getKeyCode() == KeyEvent.VK_INSERT && e.isShiftDown())) && !isEditable()) {
			// Ctrl+V or Shift+Insert on a read-only table searches the selected column for the
			// clipboard text, starting at the row after the selection.
			int col = getSelectedColumn();
			if (col > -1) {
				int start = getSelectedRow()+1;
				// With no selection, or the last row selected, the search starts at row 0; it does
				// not wrap around past the end.
				if (start < 0 || start >= getRowCount()) start = 0;
				String val = SwingUtils.getFromClipboard().trim();
				// For an executed procedure, the trimmed formatted values of a cloned view are
				// compared and the procedure cursor moves to the match; otherwise raw cell values
				// are compared and the row is selected.
				if (procedure != null && procedure.wasExecuted()) {
					String colName = getColumnModel().getColumn(col).getIdentifier().toString();
					DataSet ds = procedure.getDataSet().cloneDataSetView();
					for (int i = start, n = ds.getRowCount(); i < n; i++) {
						ds.goToRow(i);
						if ((""+ds.format(colName)).trim().equals(val)) {
							procedure.goToRow(i);
							break;
						}
					}
				}
				else {
					for (int i = start, n = getRowCount(); i < n; i++) {
						if ((""+getValueAt(i, col)).trim().equals(val)) {
							setRowSelectionInterval(i, i);
							break;
						}
					}
				}
			}
		}

		// Ctrl+F2 saves the CSV and then also goes through the F2 handling below.
		if (e.getKeyCode() == KeyEvent.VK_F2 && e.isControlDown()) {
			storeToCSVFile();
		}

		// Edit and navigation keys: while a cell is being edited, F5 and F8 discard the edit and
		// the other keys write the editor value into the cell.
		if ((e.getKeyCode() == KeyEvent.VK_F7 || e.getKeyCode() == KeyEvent.VK_F5 || e.getKeyCode() == KeyEvent.VK_F8 || e.getKeyCode() == KeyEvent.VK_F2 || e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN)) {
			if (isEditing() && e.getID() == KeyEvent.KEY_PRESSED) {
				int editRow = getEditingRow();
				if ((e.getKeyCode() == KeyEvent.VK_F5 || e.getKeyCode() == KeyEvent.VK_F8)) { // neukladame
					getCellEditor().cancelCellEditing();
					change = 1;
				}
				else {
					// ulozi primo data
					Object val = getCellEditor().getCellEditorValue();
					setValueAt(val, editRow, getEditingColumn());
					getCellEditor().stopCellEditing();

					// F2 also saves the row through the listeners after committing the cell.
					if (e.getKeyCode() == KeyEvent.VK_F2 || e.getKeyCode() == KeyEvent.VK_ENTER){
						change = 1;
						save();
					}
				}

				// Up and Down go to the base handler to move while editing; for the F-keys the
				// edited row is selected again.
				if (e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN) super.processKeyEvent(e);
				else setRowSelectionInterval(editRow, editRow);
			}

			// Up reaches the base handler here whether or not a cell was being edited.
			if (e.getKeyCode() == KeyEvent.VK_UP) super.processKeyEvent(e);


			Container parent = getParent();
			while (parent != null && !(parent instanceof FdbScrollPane)) parent = parent.getParent();

			// Without an enclosing FdbScrollPane the key goes to the base handler and handling
			// stops.
			if (parent == null) {
				super.processKeyEvent(e);
				return;
			}

			// Down moves the selection by one row, held at the last row, and fires navigated so
			// the data set cursor follows.
			if (e.getKeyCode() == KeyEvent.VK_DOWN && e.getID() == KeyEvent.KEY_PRESSED) {
				int selRow = getSelectedRow();
				selRow++;
				if (selRow >= getRowCount()) selRow = getRowCount()-1;
				setRowSelectionInterval(selRow, selRow);
				navigated(new NavigationEvent(this));
			}
			else {
				((FdbScrollPane)parent).processKeyEvent(e); // predame stisk klavesy scrollpane
			}

			return;
		}

		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			// Escape clears every row mark after the base handler has run and repaints the row
			// header.
			super.processKeyEvent(e);

			selectedRows.clear();
			getRowHeader().validate();
			getRowHeader().repaint();
			return;
		}

		// chceme pridavat do vice selektovanych radek
		if ((e.getKeyCode() == KeyEvent.VK_SPACE) && moreSelectedRows) {
			// Space toggles the mark of the selected row and notifies the selection listeners; it
			// does nothing here unless marking mode is on.
			Integer row = new Integer(getSelectedRow());

			setSelectedRow(row, !selectedRows.contains(row));

			int n = changeListeners.size();
			for (int i = 0; i < n; i++) changeListeners.get(i).stateChanged(new ChangeEvent(this));

			return;
		}

		// tisk na Ctrl + P
		if (e.getKeyCode() == KeyEvent.VK_P && e.isControlDown()) {
			// Ctrl+P prints through TablePrinter.
			new TablePrinter(this).print();
			return;
		}

		// Tested before Ctrl+F because the Ctrl+F test below would also match Ctrl+Shift+F.
		if (e.getKeyCode() == KeyEvent.VK_F && e.isControlDown() && e.isShiftDown()) {
			fullTextSearchDialog.setVisible(true);
			return;
		}
		
		// vytvoreni filtru nad tabulkou
		if (e.getKeyCode() == KeyEvent.VK_F && e.isControlDown()) {
			// The filter dialog is preset to the selected column, or gets null when no column is
			// selected.
			int col = getSelectedColumn();
			String column = null;
			if (col > -1) column = ""+getColumnModel().getColumn(col).getIdentifier();
			TableFilterDialog.showDialog(FdbTable.this, column);
			return;
		}

		// vyber z predchozich filtru
		if  (e.getKeyCode() == KeyEvent.VK_L && e.isControlDown()) {
			// Applies the filters chosen in the dialog and does not return, so the key still
			// reaches the base handler at the end.
			if (lastFilterCount == 0) return;
			actualFilter = MyFiltersDialog.showDialog(FdbTable.this);
			for(int i = 0; i < actualFilter.length; i++) {
				tableFilter = lastFilter[actualFilter[i]];
				setFilter();
			}
		}
		
		// pouziti vsech ulozenych filtru
		if  (e.getKeyCode() == KeyEvent.VK_G && e.isControlDown()) {
			// Ctrl+G reapplies every stored filter in order, without adding them to the history
			// again.
			for(int i = 0; i < lastFilterCount; i++) {
				tableFilter = lastFilter[i];
				setFilter();
			}
		}

		// kopirovani oznaceneho
		if (e.isControlDown() && (e.getKeyCode() == KeyEvent.VK_INSERT || e.getKeyCode() == KeyEvent.VK_C)) {

			// In area mode Ctrl+C or Ctrl+Insert copies the rectangle exactly as copyChoose does;
			// otherwise only the selected cell is copied.
			if (selectedArea) {
				selectedArea = false;
				FStringBuilder sb = new FStringBuilder();

				int row = destPointSel.x;
				if (row < startPointSel.x) {
					int pom = row;
					row = startPointSel.x;
					startPointSel.x = pom;
				}
				int column = destPointSel.y;
				if (column < startPointSel.y) {
					int pom = column;
					column = startPointSel.y;
					startPointSel.y = pom;
				}

				for (int r = startPointSel.x; r <= row; r++) {
					for (int c = startPointSel.y; c <= column-1; c++) {
						sb.append(trimValue(getFormattedValueAt(r, c))).append('\t');
					}
					sb.append(trimValue(getFormattedValueAt(r, column)));

					sb.append('\n');
				}

				SwingUtils.setToClipboard(sb.toString());
				moreSelectedRows = false;
				super.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
				super.setColumnSelectionAllowed(false);
				super.changeSelection(0, 0, true, true);
				super.setRowSelectionInterval(0, 0);

			}
			else SwingUtils.setToClipboard(trimValue(getFormattedValueAt(getSelectedRow(), getSelectedColumn())));
			return;
		}

		if (e.getID() != KeyEvent.KEY_PRESSED) {
			super.processKeyEvent(e);
			return;
		}

		// Delete asks the listeners to delete, Insert without Ctrl appends a row, and every other
		// key goes to the base handler, whose exceptions are printed and swallowed.
		if (e.getKeyCode() == KeyEvent.VK_DELETE) {
			delete();
		}
		else if (e.getKeyCode() == KeyEvent.VK_INSERT && !e.isControlDown()) newRow();
		else try {
			super.processKeyEvent(e);
		} catch (Exception ex) {
			System.out.println("chybicka ..."+tableName);
		}
	}

	public void deselectAll() {
		// Clears the marks only in marking mode, then repaints the row header.
		if (!moreSelectedRows) return;

		selectedRows.clear();
		getRowHeader().validate();
		getRowHeader().repaint();
	}

	public void setSelectedRow(Integer row, boolean selected) {
		if (!moreSelectedRows) return;

		// An Integer argument selects Vector.remove(Object), so the mark is removed by value and
		// not by index.
		if (selected) selectedRows.add(row);
		else selectedRows.remove(row);

		// prekresleni
		getRowHeader().validate();
		getRowHeader().repaint();

	}

	public void setRowHeaderVisible() {
		// Applies the visibility stored when canMoreSelectedRows installed the row header.
		super.setRowHeaderVisible(rowHeaderVisible);
	}

	public void setColorRenderer(FioColorRenderer lr) {
		if (getDataSet() == null) {
			err.message("neni nastaven dataset pro danou tabulku");
			return;
		}
		Column[] cols = getDataSet().getColumns();
		// One renderer instance is installed on every non-hidden column, with setFormatter called
		// with each column's formatter in turn before it is installed.
		for(int i = 0; i < cols.length; i++) {
			if (!cols[i].isHidden()) {
				lr.setFormatter(cols[i].getFormatter());
				cols[i].setItemPainter(lr);
			}
		}
	}

	public void setFilter() {
		if (tableFilter != null && procedure != null && procedure.wasExecuted()) {
			// Applies the current filter only after the procedure has executed; otherwise the call
			// has no effect.
			procedure.useFilter(tableFilter);
			validate();
			repaint();
		}
	}

	public void setFilter(TableFilter tableFilter) {
		// At 10 stored filters a message is shown and the new filter is neither stored nor
		// applied.
		if (lastFilterCount >= FILTERS) {
			FioMessage.showMessageDialog(res.getString("s6710")+" "+FILTERS);
			return;
		}
		// The filter becomes the newest history entry and the current filter, then is applied.
		lastFilterCount++;
		lastFilter[lastFilterCount-1] = tableFilter;
		this.tableFilter = tableFilter;
		setFilter();
	}

	public void clearFilters() {
		// Only the count is reset; old entries stay in the array but loops bounded by the count no
		// longer reach them.
		lastFilterCount = 0;
	}

	public int getFilterCount() {
		return lastFilterCount;
	}

	public void deleteAllRows() {
		// Deletes only when the procedure has loaded data.
		if (procedure.isLoaded()) procedure.deleteAllRows();
	}

	public void fillFromDb() {
		if (procedure == null) {
			err.message("Nemohu naplnit tabulku "+tableName+" - neni zadana procedure");
			return;
		}

		// After execution the next change event is forwarded, and preset runs its settings thread
		// if the table has not been set yet.
		procedure.execute();
		forwSendChange = true;
		preset();
	}

	public void tableChanged(TableModelEvent tme) {
		if (forwSendChange
		|| lastRowCount != getModel().getRowCount() // kvuli tomu, kdyz jsou pridany/odebrany radky tabulky
		|| tme.getType() != TableModelEvent.UPDATE
		|| getColumnCount() != getColumnModel().getColumnCount()
		|| !isShowing()
		|| forceForwardEvent > 0) {

			// Events pass when a flag forces them, the row or column count changed, the event is
			// not a plain UPDATE, or the table is not showing; cell updates on a visible,
			// unchanged table are dropped.
			if (forceForwardEvent > 0) forceForwardEvent--;

			forwSendChange = false;
			try {
				// A NullPointerException inside the base handling is logged and not propagated.
				super.tableChanged(tme);
			} catch (NullPointerException ex) {
				err.info(" (nepodarilo se spravne obslouzit ud\u00e1lost zmeny tabulky) ");
			}

			// The resize and row-count record run later on the event thread, after the event has
			// been fully processed.
			SwingUtilities.invokeLater(new FRunnable(FdbTable.class, "Cekani na doplynuti eventu tableChanged") {
				public void run() {
					resizeAndRepaint();
					lastRowCount = getRowCount();
				}
			});
		}
	}

	public void preset() {
		if (getDataSet() == null) return;
		// Runs once per set cycle: wasSet is raised before the thread starts, so a second call
		// returns at once.
		if (wasSet) return;

		wasSet = true; // nastaveno

		new FThread(FdbTable.class, "Nastaveni tabulky "+getTableName() + " - " + getToolTipText()) {
			public void run() {
				// Polls every 50 ms while the only column is a placeholder named "A" or the
				// procedure has not loaded, then waits 100 ms more.
				try {
					// cekani na vytvoreni sloupcu a nacteni dat
					while (getColumnCount() == 1 && getColumnName(0).equals("A") || !getProcedure().isLoaded()) Thread.sleep(50);

					if (presetAfterProcedureExecuted) getProcedure().waitForData(FioProcedure.WaitType.EXECUTION_REALLY_FINISHED);

					Thread.sleep(100);

					// polozka menu pro zdroj dat
					if (getProcedure() != null && procedure.hasColumn("PEN_zdroj_typ") != null && procedure.hasColumn("ID_zdroj") != null && (User.isFlgFio() || User.isFlgVse())) {
						if (isEditable()) popupTableMenu.addSeparator();
						// Waits hashCode() % 1000 milliseconds, that is tableId modulo 1000, so
						// table 1234 waits 234 ms.
						Thread.sleep(hashCode() % 1000);
						if (!zdrojDat) {
							popupTableMenu.add(zdrojDatItem);
							zdrojDat = true;
						}
					}

					if (procedure != null) {
							Column[] cols = procedure.getColumns();

							for (int i = 0; i<cols.length; i++) {
								// Columns with their own painter other than the fast string
								// renderer are left alone; date, time and timestamp columns get a
								// FioStandardRenderer with a FioDateFormatter.
								if (cols[i].getItemPainter() != null && !(cols[i].getItemPainter() instanceof TableFastStringRenderer)) continue;

								int type = cols[i].getDataType();
								if (type == Variant.DATE || type == Variant.TIME || type == Variant.TIMESTAMP) {
									TableCellRenderer tcr = new FioStandardRenderer(new FioDateFormatter(false));
									cols[i].setItemPainter(tcr);

									try {
										getColumn(cols[i].getColumnName()).setCellRenderer(tcr);
									} catch (Exception e) {}
								}
							}
						}


					// nastaveni ulozeneho vzhledu
					try {
						// Stored layout errors are logged, and the header is still shown below.
						tableOptManager.getSelectedOptions().applyStroredOptions(FdbTable.this);
					} catch (Exception e) {
						err.message("Chyba pri nastaveni vzhledu na tabulku: "+e.getLocalizedMessage());
					}

					// The header, fonts and row height are set on the event thread, and this
					// thread blocks until that work is done.
					SwingUtilities.invokeAndWait(new FRunnable(FdbTable.class, "Nastaveni hlavicky tabulky") {
						public void run() {
					tableHeader.setTable(FdbTable.this);
					tableHeader.makePopup();

					setColumnHeaderVisible(true);
					tableHeader.setVisible(true);
					tableHeader.setEnabled(true);
					tableHeader.setResizingAllowed(true);

					setFonts(PaletteOptions.getFont(tableFont));
					setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

					setRowHeight(2*DbPropertiesOptions.getInt(DbPropertiesOptions.TABLE_PADDING)+getFont().getSize()); // vyska radku je odvozena od velikosti fontu

					if (!moreSelectedRows) setRowHeaderVisible(rowHeaderVisible);

					// Marks the table as set, which also keeps wasSet true.
					setSetted(true);
						}
					});
				} catch (Exception e) {
					err.message("nepovedlo se nastavit tabulku "+tableName, e);
			}

			}

		}.start();

	}

	public void reset() {
		// Allowing preset again and unhiding every column lets the stored options be applied from
		// scratch.
		wasSet = false;

		setSuperHiddenColumns(null);

		preset();
	}

	public void setPresetAfterProcedureExecuted(boolean presetAfterProcedureExecuted) {
		this.presetAfterProcedureExecuted = presetAfterProcedureExecuted;
	}

	public boolean isSetted() { return setted; }

	/**
	 * Setting false also clears wasSet, so the next preset runs again.
	 */
	public void setSetted(boolean setted) {
		this.setted = setted;
		wasSet = setted;
	}

	/*
	* Metoda volana pri zmene uzivatelskeho nastaveni<br>
	* pri zmene tabulky nastavi tabulku znovu, pri zmene fontu zmeni font a vysku radku
	* @param event priznaky zmen
	* @see PersonalOptionsListener
	* @see #reset
	*/
	public void optionsChanged(int event) {
		// A table-options change presets only tables that have already been set; a font change
		// reapplies the palette font and the padding-based row height.
		if (((event & PersonalOptionsListener.TABLE) == PersonalOptionsListener.TABLE) && wasSet) reset();
		if ((event & PersonalOptionsListener.FONT) == PersonalOptionsListener.FONT) {
			setFonts(PaletteOptions.getFont(tableFont));
			setRowHeight(2*DbPropertiesOptions.getInt(DbPropertiesOptions.TABLE_PADDING)+getFont().getSize()); // vyska radku je odvozena od velikosti fontu
		}
	}

	/**
	 * vraci zpet typ pripojeni pro danou tabulku
	 * @see com.tordara.util.personal.OptionsType OptionsType
	 */
	public int getConnectionType() { return connectionType;	}

	public void setFonts(Font font) {
		// Does nothing before the table has been set unless inverted is true.
		if (!wasSet && !inverted) return;
		if (getParent() instanceof FdbScrollPane) ((FdbScrollPane) getParent()).setFont(font);
		setFont(font);
		// This height of 5 + font size is overwritten by the padding-based height wherever preset
		// and optionsChanged call this method.
		setRowHeight(5+font.getSize()); // vyska radku je odvozena od velikosti fontu

		// nastaveni fontu renderovacich komponent
		FioProcedure fp = getProcedure();
		if (fp != null) {
			Column[] cols = fp.getColumns();
			for (int i = 0; i < cols.length; i++) {
				Object painter = cols[i].getItemPainter();
				// Item painters that are components get the font too, so rendered cells match the
				// table font.
				if (painter instanceof java.awt.Component) ((java.awt.Component)painter).setFont(font);
			}
		}

		if (inverted) {

		}

	}

	public void toDbf() {
        if (procedure == null) {
			err.showMessage(res.getString("s5774"));
			return;
		}
		// Export needs an executed procedure; the data is copied into a separate procedure view so
		// the table's cursor does not move.
		if (!procedure.wasExecuted()) return;

		FioProcedure dataSet = FioProcedureManager.get().newFioProcedure(procedure.getDataSet().cloneDataSetView());
		dataSet.setLoaded();

		String fileName = SwingUtils.getFile(AronProperties.get(AronProperty.ARON_DIRECTORY) + "/" + getName() + ".dbf");
		if (fileName == null) return;

		File file = new File(fileName);
		// The statement works on the chosen file's folder, and the DBF table is named after the
		// file without its extension, for example "exp.data.dbf" gives "exp".
		try (DbfStatement stat = new DbfStatement(file.getParent())) {
			fileName = file.getName();
			if (fileName.indexOf(".") != -1) fileName = fileName.substring(0, fileName.indexOf("."));
			FStringBuilder sql = new FStringBuilder("CREATE TABLE ").append(fileName).append('(');
			Column[] cols = dataSet.getColumns();
			FStringBuilder insertText = new FStringBuilder("INSERT INTO ").append(fileName).append("(");

			DecimalFormat doubleFormat = new DecimalFormat("###############0.00");
			DecimalFormat longFormat = new DecimalFormat("###############0");

			for(int i = 0; i < cols.length; i++) {
				String colName = cols[i].getColumnName();
				if (colName.equals("_ROW_") || cols[i].isHidden()) continue;
				// zkraceni nazvu sloupce na nejvyse 11 znaku
				while (colName.length() > 11) {
					// Names longer than 11 characters lose known type prefixes until they fit,
					// else they are cut to 11; "DAT_CREATED_AT" (14) becomes "CREATED_AT" (10).
					if (colName.startsWith("DAT_")) colName = colName.substring(4);
					else if (colName.startsWith("AMO_")) colName = colName.substring(4);
					else if (colName.startsWith("PCS_")) colName = colName.substring(4);
					else if (colName.startsWith("FLG_")) colName = colName.substring(4);
					else if (colName.startsWith("INT_")) colName = colName.substring(4);
					else if (colName.startsWith("UID_")) colName = colName.substring(4);
					else if (colName.startsWith("VID_")) colName = colName.substring(4);
					else if (colName.startsWith("S50_")) colName = colName.substring(4);
					else if (colName.startsWith("S10_")) colName = colName.substring(4);
					else if (colName.startsWith("s50_")) colName = colName.substring(4);
					else if (colName.startsWith("s10_")) colName = colName.substring(4);
					else if (colName.startsWith("ID_")) colName = colName.substring(3);
					else if (colName.startsWith("LONG_")) colName = colName.substring(5);
					else colName = colName.substring(0,11);
				}
				sql.append(colName).append(' ');
				insertText.append(colName);
				int type = cols[i].getDataType();
				VariantFormatter vf = cols[i].getFormatter();
				// Integer types map to INT, decimal types to FLOAT, dates without visible time to
				// DATE, and everything else to CHAR sized to the longest formatted value, so a
				// longest value "Prague" gives CHAR(6).
				if (type == Variant.BYTE || type == Variant.INT || type == Variant.LONG || type == Variant.SHORT) sql.append("INT");
				else if (type == Variant.BIGDECIMAL || type == Variant.FLOAT || type == Variant.DOUBLE) sql.append("FLOAT");
				else if ((type == Variant.DATE || type == Variant.TIMESTAMP) && !(vf instanceof FioDateFormatter && ((FioDateFormatter)vf).isTimeVisible())) sql.append("DATE");
				else { //string ...
					int max = 0;
					String col = cols[i].getColumnName();
					for (int r = 0, n = dataSet.rowCount(); r < n; r++) {
						dataSet.goToRow(r);
						int len = dataSet.format(col).length();
						if (len > max) max = len;
					}
					sql.append("CHAR(").append(max).append(')');
				}
				sql.append(',');
				insertText.append(',');
			}
			sql.append(')');
			insertText.append(") VALUES (");
			// The table is created first, then one INSERT runs per row with the same column list.
			stat.execute(sql.toString());
			for (int r = 0, n = dataSet.rowCount(); r < n; r++) {
				sql = new FStringBuilder(insertText.toString());
				dataSet.goToRow(r);
				for (int c = 0; c < cols.length; c++) {
					if (cols[c].getColumnName().equals("_ROW_") || cols[c].isHidden()) continue;
					String col = cols[c].getColumnName();
					int type = cols[c].getDataType();
					// Numbers use patterns without grouping, and the locale decimal separator
					// becomes '.', so 1234.5 is written as 1234.50.
					if (type== Variant.LONG) sql.append(longFormat.format(dataSet.getLong(col)));
					else if (type == Variant.BYTE || type == Variant.INT || type == Variant.SHORT) sql.append(longFormat.format(dataSet.getInt(col)));
					else if (type == Variant.BIGDECIMAL) sql.append(doubleFormat.format(dataSet.getBigDecimal(col).doubleValue()).replace(FFormatter.getDecimalSeparator(), '.'));
					else if (type== Variant.FLOAT || type== Variant.DOUBLE) sql.append(doubleFormat.format(dataSet.getDouble(col)).replace(FFormatter.getDecimalSeparator(), '.'));
					else if (type== Variant.DATE || type== Variant.TIMESTAMP) {
						VariantFormatter vf = cols[c].getFormatter();
						// Dates with visible time are written as quoted formatted text; other
						// dates as quoted YYYYMMDD.
						if (vf instanceof FioDateFormatter && ((FioDateFormatter)vf).isTimeVisible()) sql.append('\'').append(sqlStringLiteral(dataSet.format(col))).append('\'');
						else sql.append('\'').append(FDate.toYYYYMMDD(dataSet.getDate(col))).append('\'');
					}
					else sql.append('\'').append(sqlStringLiteral(dataSet.getString(col))).append('\'');
					sql.append(',');
				}
				sql.append(')');
				stat.execute(sql.toString());
			}
		}
		catch(SQLException se) {
			// An SQL failure shows a message; the statement is closed by the try-with-resources
			// block.
			err.showMessage(res.getString("s4361"), se);
			return;
		}
	}

	/**
	 * Zdvoji apostrofy v hodnote, aby ji slo vlozit do SQL retezce ohraniceneho apostrofy
	 */
	private static String sqlStringLiteral(String value) {
		// A quote inside the value is doubled, so O'Brien becomes O''Brien; String.valueOf turns
		// null into the text "null".
		return String.valueOf(value).replace("'", "''");
	}

	/*
	* Vraci hodnoty tabulky ve formatu CSV tak, jak jsou zobrazeny
	*
	* @return retezec s daty
	*
	*/
	public static String toCsv(JTable table) {
		// Unlike storeToCSVFile it keeps the _ROW_ column, quotes headers but quotes values only
		// when they contain a semicolon, and does not double inner quotes.
		FStringBuilder sb = new FStringBuilder("");
		TableColumnModel tcm = table.getColumnModel();
		for (int column = 0; column < table.getColumnCount(); column++) {
			String columnName = tcm.getColumn(column).getHeaderValue().toString().replace('\n',	' ');
			if (columnName.startsWith("ID_")) {
				columnName = "id_" +	columnName.substring(3);
			}
			sb.append('"').append(columnName).append('"');
			if (column < table.getColumnCount() - 1) {
				sb.append(';');
			}
		}

		sb.append('\n');

		for (int row = 0; row < table.getRowCount(); row++) {
			for (int column = 0; column < table.getColumnCount(); column++) {
				Object val;

				if (table instanceof FdbTable) {
					val = ((FdbTable) table).getFormattedValueAt(row, column);
				} else {
					val = table.getValueAt(row, column);
				}

				// nahrazeni newlinu mezerou
				String value = trimValue(val).replace('\n', ' ');

				// kdyz se v textu nachazi strednik, ohranicim to uvozovkami
				if (value.indexOf(';') != -1) sb.append('"').append(value).append('"');
				else sb.append(value);

				if (column < table.getColumnCount() - 1) sb.append(';');
			}

			sb.append('\n');

		}

		return sb.toString();
	}


	/**
	 * Vraci tooltip bunky - pokud ma sloupec nastaven ToolTipColumn, vraci hodnotu tohoto sloupce
	 * na danem radku, jinak tooltip sloupce, jinak vychozi tooltip
	 * @param event udalost mysi nad tabulkou
	 */
	public String getToolTipText(MouseEvent event) {
		// Without a procedure the default tooltip is used.
		if (procedure == null) return super.getToolTipText(event);

		// An X position right of the last column returns an empty tooltip after a log line.
		if (getColumnModel().getColumnIndexAtX(event.getX()) == -1) {
			err.info(" (nelze ziskat tooltip pro tabulku) ");
			return "";
		}

		TableColumn tc = getColumnModel().getColumn(getColumnModel().getColumnIndexAtX(event.getX()));

		Column col = procedure.hasColumn(""+tc.getIdentifier());

		// For FlgVse users, a column with an existing tooltip column shows that column's value in
		// the hovered row.
		if (col != null && col instanceof FioColumn && ((FioColumn)col).getToolTipColumn() != null && User.isFlgVse() && procedure.hasColumn(((FioColumn)col).getToolTipColumn()) != null) {
			if (!procedure.isOpen()) return "";
			DataSetView dsv;
			// The clone is taken while holding the procedure's monitor, and the clone is then
			// moved so the shared cursor stays put.
			synchronized (procedure) {
				dsv = procedure.getDataSet().cloneDataSetView();
			}
			dsv.goToRow(rowAtPoint(event.getPoint()));
			Variant var = new Variant();
			dsv.getVariant(((FioColumn)col).getToolTipColumn(), var);
			return ""+var.getDisplayValue();
		}
		else {
			// Otherwise the column's fixed tooltip is shown if it has one, else the default.
			if (col instanceof FioColumn && ((FioColumn)col).getToolTip() != null) return ((FioColumn)col).getToolTip();
		}

		return super.getToolTipText(event);
	}

	/**
	 * Oreze hodnotu pro export a kopirovani - ciselna hodnota se vrati bez oddelovacu tisicu,
	 * jina hodnota se vrati beze zmeny
	 *
	 * @param val hodnota
	 * @return upravena hodnota
	 */
	private static String trimValue(Object val) {
		// Null becomes an empty string; a value made only of digits, group and decimal separators
		// and a leading minus loses its group separators, and any other value is returned as it
		// was.
		if (val == null) return "";
		String value = val.toString();
		FStringBuilder sb = new FStringBuilder();

		for (int i = 0, n = value.length(); i < n; i++) {
			char c;
			// With ',' grouping and '.' decimals, "-1,234.50" becomes "-1234.50", while "12 kg" is
			// returned unchanged at its first space.
			if (Character.isDigit(c = value.charAt(i)) || c == FFormatter.getGroupSeparator() || c == FFormatter.getDecimalSeparator() || c == '-' && i == 0) {
				// oddelovac tisicu se vynecha
				if (c == FFormatter.getGroupSeparator() && !(i == 0 && c == '-')) continue;
				sb.append(c);
			}
			else return value;
		}

		return sb.toString();
	}

	/**
	 * Po zmene viditelnosti se dalsi udalost zmeny preposle tabulce
	 *
	 * @param visible
	 */
	public void setVisible(boolean visible) {
		super.setVisible(visible);

		// Visibility changes forward the next change event to the base table.
		forwSendChange = true;
	}

	public void addNotify() {
		super.addNotify();
		if (AronFrame.hasInstance()) {
			// Removing before adding keeps one registration when addNotify runs more than once.
			AronFrame.getInstance().removeWindowListener(windowList);
			AronFrame.getInstance().addWindowListener(windowList);
		}
	}

	public void removeNotify() {
		// The main frame listener is removed when the table leaves the display, so the frame does
		// not keep calling it.
		if (AronFrame.hasInstance()) AronFrame.getInstance().removeWindowListener(windowList);
		super.removeNotify();
	}


	/**
	 * Pro neplatny sloupec vraci vychozi renderer
	 * @param row
	 * @param column
	 * @return renderer bunky
	 * @see TableCellRenderer
	 */
	public TableCellRenderer getCellRenderer(int row, int column) {
		// Out-of-range columns get a new default renderer instead of an exception.
		if (column < 0 || column >= getColumnModel().getColumnCount()){
			return new javax.swing.table.DefaultTableCellRenderer();
		}
		return super.getCellRenderer(row, column);
	}

	/**
	 * Secte hodnoty zadaneho sloupce pres vsechny radky tabulky
	 * @param columnName nazev sloupce
	 * @return soucet, nebo 0 pokud sloupec neexistuje
	 */
	public double sum(String columnName) {
		double result=0;

		// A missing column logs the procedure query and returns 0.
		if (getProcedure().hasColumn(columnName) == null) {
			err.message("Snaha o pocitani ve sloupci "+columnName+" ktery neexistuje u "+getProcedure().query());
			return 0;
		}

		double val=0;
		int rows = getRowCount();
		for (int i = 0; i < rows; i++) {
			// Raw values are parsed as text, so a null cell reads "null" and throws
			// NumberFormatException; a column that is not in the view makes getColumnIndex throw.
			val=Double.parseDouble(""+getValueAt(i, getColumnModel().getColumnIndex(columnName)));

			result += val;
		}

		return result;
	}

	/**
	 * Vraci tableName + super.toString()
	 */
	public String toString() { return tableName+" "+(super.toString()); }

	/**
	 * Renderer hlavicky radku - zobrazuje, zda je radek oznacen
	 */
	static class RowRender extends JButton implements TableCellRenderer {

		/**
		 * One renderer shared by the row headers of all tables, created on first use.
		 */
		static RowRender instance = null;

		private RowRender() {
			// On Linux the basic button UI is used.
			if (System.getProperty("os.name").contains("Linux")) setUI(new BasicButtonUI());
			setPreferredSize(new Dimension(18,1));
			setHorizontalAlignment(JLabel.RIGHT);
			setFont(PaletteOptions.getFont("TABLE_HEADER"));
			setMargin(new Insets(0, 5, 0, 0));
			setOpaque(true);
		}

		public static RowRender getInstance()
		{
			// Creation is lazy and unsynchronized, so it is meant to be called on the event
			// thread.
			if (instance == null) instance = new RowRender();
			return instance;
		}

		/**
		 * Oznaceny radek ma cerne pozadi s ikonou, neoznaceny sede pozadi
		 */
		public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
			// Reads the marked rows on each paint; the table must be an FdbTable.
			int[] selectedRows = ((FdbTable)table).getSelectedRows();

			for(int i = 0; i < selectedRows.length; i++) {
				if (selectedRows[i] == row) {
					// A marked row gets a black background with the yes icon; every other row gets
					// light gray with a blank icon.
					setBackground(Color.black);
					setIcon(new ImageIcon(FioImages.getImage("com/tordara/pictures/yes.png")));
					return this;
				}
		}

			setIcon(new ImageIcon(FioImages.getImage("com/tordara/pictures/blank.gif")));

			setBackground(Color.lightGray);

			return this;
	}
}

	/** MyFiltersDialog - zobrazuje seznam predchozich filtru
	*/

	private static class MyFiltersDialog extends FioDialog {
		/**
		 * Allows several stored filters to be chosen at once.
		 */
		private FdbList filterList = new FdbList(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		/**
		 * One dialog shared by all tables; setData refills the list on each call.
		 */
		private static MyFiltersDialog instance;
		private int[] actualFilter;

		/**
		 * Places the filter list in the dialog and lets a double click or OK store the selection
		 * and close.
		 */
		public MyFiltersDialog() {
		super(res.getString("s6711"), 50, 50, true);

			pane.add(new FdbScrollPane(filterList), new GridBagConstraints(0, 0, 3, 1, 0.1, 0.1, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));

			filterList.addMouseListener(new MouseAdapter() {
				public void mouseClicked(final MouseEvent me) {
					if (filterList.getSelectedValues() == null) return;

					// A double click chooses the selected filters at once.
					if (me.getClickCount() > 1) chooseFiltr();
				}
			});

			okButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) { chooseFiltr(); }
			});
		}

		/*
		* Zobrazuje predchozi filtry, vraci indexy vybranych
		*/
		public static int[] showDialog(FdbTable table) {
			// Starts from an empty result so a dialog closed without choosing applies no filters,
			// then returns the indices chosen before closing.
			if (instance == null) instance = new MyFiltersDialog();

			instance.actualFilter = new int[0];
			instance.setData(table);
			instance.setVisible(true);

			return instance.actualFilter;
		}

		private void setData(FdbTable table) {
			// Each stored filter appears as "type: value (column)", in the same order as
			// lastFilter, so list indices are history indices.
			String[] filters = new String[table.lastFilterCount];
			TableFilter[] lastFiltr = table.lastFilter;

			for (int i = 0; i < filters.length; i++) {
				filters[i] = ""+lastFiltr[i].getTypeFilter()+": "+lastFiltr[i].getValue()+" ("+lastFiltr[i].getColumnName()+")";
			}

			filterList.setItems(filters);
		}

		private void chooseFiltr() {
			// Stores the selected indices and closes the dialog by clicking its cancel button.
			actualFilter = filterList.getSelectedIndices();
			cancelButton.doClick();
		}
	}
}
