/*
 * Base internal frame for the application desktop that remembers its bounds in the selected frame
 * options, follows palette colour and frame option changes, and supplies the toolbar and menu
 * commands of FioInternalFrameInterface with default or empty bodies for subclasses. The
 * constructor normalizes the title, optionally builds a table layout through setTable, registers
 * with PersonalOptions and PaletteOptions, and installs keyboard shortcuts on the content pane;
 * dispose unregisters, and setVisible(true) registers again. Bounds flow both ways: setBounds
 * writes them to the options, while pack, setVisible and optionsChanged read them back. refresh
 * reloads the table, clears the edit flag set by edit and forwards the refresh to the registered
 * RefreshListeners.
 */
package com.tordara.swing;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySDataModule;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.dbtools.FioDateFormatter;
import com.tordara.dbtools.FioDoubleFormatter;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.Application;
import com.tordara.forms.AronFrame;
import com.tordara.forms.creditBank.waiting.DesktopFrame;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.EasysysUser;
import com.tordara.util.FRunnable;
import com.tordara.util.FStringBuilder;
import com.tordara.util.FioImages;
import com.tordara.util.SwingUtils;
import com.tordara.util.User;
import com.tordara.util.Utils;
import com.tordara.util.personal.FrameOptions;
import com.tordara.util.personal.FrameOptionsManager;
import com.tordara.util.personal.OptionsType;
import com.tordara.util.personal.PaletteOptions;
import com.tordara.util.personal.PersonalOptions;
import com.tordara.util.personal.PersonalOptionsListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import org.apache.commons.lang.StringUtils;

/**
 * Potomek FInternalFrame s ukladanim rozmeru ve FrameOptions.
 */
public class FioInternalFrame extends FInternalFrame implements InternalFrameListener, PersonalOptionsListener, FioInternalFrameInterface, RefreshListener {

	/** nastaveni oken a direktoriu */
	protected FrameOptionsManager frameOptManager = FrameOptionsManager.getInstance(OptionsType.ARON_WITHOUT_EASYSYS);
	/**
	 * Stays 0 unless setTitleColors receives FrameType.EASYSYS, which sets it to 3;
	 * getConnectionType returns it.
	 */
	protected int connectionType = 0;
	/**
	 * Bit mask returned by getMenuForm and pushed to the menu bar by refreshMenu. setTable sets it
	 * to 8, and edit tests bit 4 to choose the edit border, so 8 & 4 = 0 keeps the default border,
	 * while a subclass value such as 12 (12 & 4 = 4) switches it.
	 */
	protected int menuForm = 0;

	/**
	 * Content pane cached in the constructor; setTable lays it out and all keyboard shortcuts are
	 * registered on it.
	 */
	protected Container pane;

	/**
	 * Normalized base title, kept apart from the live title so addTitle appends to the base rather
	 * than to an earlier suffix.
	 */
	protected String titleDefault;

	/**
	 * Static formatters, so one instance of each is shared by every frame and subclass.
	 */
	protected static final FioDoubleFormatter fdf = new FioDoubleFormatter();
	protected static final FioDoubleFormatter fdf0 = new FioDoubleFormatter(0);
	protected static final FioDoubleFormatter fdf4 = new FioDoubleFormatter(4);
	protected static final FioDateFormatter fDate = new FioDateFormatter(false);
	protected static final FioDateFormatter fTime = new FioDateFormatter(false, 6);

	/**
	 * Shared Insets objects; Insets fields are mutable, so a change made through one user affects
	 * every other user.
	 */
	protected static final Insets insets = new Insets(3, 3, 3, 3);
	protected static final Insets ins0 = new Insets(0, 1, 0, 1);

	/** staci jedna (vyskladana v ramci okna) */
	protected final FioParams params = new FioParams();

	/** DEFAULT true */
	protected boolean delRowsOnHide = true;

	/** horni panel */
	protected FioForm topPanel;
	protected FioForm bottomPanel;

	/**
	 * Set only through setTable; frames built without a table name keep table, scroll and
	 * procedure null, which refresh checks before reloading.
	 */
	protected FdbTable table;
	protected FdbScrollPane scroll;

	/** procedura pro komunikaci s db */
	protected FioProcedure procedure;


	/** true - okno muze byt ve startupu */
	protected boolean isStartupFrame = true;

	/**
	 * Cleared together with the other open flags by disabledOpen.
	 */
	protected boolean isCloneFrame = false;

	/** posluchaci refreshe */
	private List<RefreshListener> refreshListeners = new ArrayList<RefreshListener>();

	/**
	 * Set by edit and cleared by save and refresh.
	 */
	protected boolean edited = false;


	public FioInternalFrame() {
		this("no name", null);
	}


	/**
	 * @param title hlavicka okna
	 * @param tableName jméno tabulky (view) pro FioForm nebo null pro FioStaticForm
	 */
	public FioInternalFrame(String title, String tableName) {
		// Delegates with FrameType.ARON.
		this(title, tableName, FrameType.ARON);
	}


	/**
	 * @param title hlavicka okna
	 * @param tableName jméno tabulky (view) pro FioForm nebo null pro FioStaticForm
	 * @param frameType
	 */
	public FioInternalFrame(String title, String tableName, FrameType frameType) {
		// The title is normalized before it reaches the superclass. The blank check can only run
		// afterwards because the super call must come first, and it guarantees that titleDefault
		// is never blank.
		super(FrameOptions.correctFrameName(title), frameType);

		if (StringUtils.isBlank(FrameOptions.correctFrameName(title))) {
			throw new IllegalArgumentException("titulek nesmi byt prazdny");
		}

		titleDefault = FrameOptions.correctFrameName(title);

		setBorder(AronFrame.BORDER_DEFAULT);

		// Registering as its own listener lets internalFrameClosing stop procedures and dispose
		// when the frame's close button is used.
		addInternalFrameListener(this); // usnadneni zivota pri 'X'

		// The 32-pixel icon is scaled to 16×16 to fit the title bar.
		setFrameIcon(new ImageIcon(FioImages.getImage("com/tordara/pictures/aron_32.gif").
			getScaledInstance(16, 16, Image.SCALE_SMOOTH)));

		pane = getContentPane();

		// Only a non-null table name triggers the table layout; without it the frame starts with
		// an empty content pane.
		if (tableName != null) {
			setTable(new FdbTable(tableName));
		}

		PersonalOptions.addListener(this);
		PaletteOptions.addListener(this);

		// Stored bounds for this title are applied now, so the frame opens where it was last
		// placed.
		frameOptManager.getSelectedOptions().applyStroredBounds(this);
		setBackground(PaletteOptions.getColor("ARON"));

		// The diagnostic shortcuts Ctrl+1 to Ctrl+5 and Alt+F1 are installed only for users with
		// the flag, or in the Easysys application with an open connection and the named role
		// enabled. The shortcuts after this block are installed for everyone.
		if (User.isFlgFio()
			|| (Application.isEasysysApplication()
				&& EasySDataModule.getDataModule().hasOpenedConnection()
				&& EasysysUser.isRoleEnabled("a_rms_role"))) {
			// Each shortcut uses WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so it fires while focus is
			// anywhere inside the content pane. The JPanel cast relies on the content pane being
			// the JPanel that the default root pane creates.
			ActionListener al1 = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ae) {
					FioMessage.showMessageDialog(getClassName());
				}
			};
			((JPanel) pane).registerKeyboardAction
			(al1, KeyStroke.getKeyStroke(KeyEvent.VK_1, KeyEvent.CTRL_MASK),
			 JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

			ActionListener al2 = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ae) {
					FioMessage.showMessageDialog(getHrefOpen());
				}
			};
			((JPanel) pane).registerKeyboardAction
			(al2, KeyStroke.getKeyStroke(KeyEvent.VK_2, KeyEvent.CTRL_MASK),
			 JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

			ActionListener al3 = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ae) {
					FioMessage.showMessageDialog(getHrefWindow());
				}
			};
			((JPanel) pane).registerKeyboardAction
			(al3, KeyStroke.getKeyStroke(KeyEvent.VK_3, KeyEvent.CTRL_MASK),
			 JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

			ActionListener al4 = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ae) {
					FioMessage.showMessageDialog(getWindowInfo());
				}
			};
			((JPanel) pane).registerKeyboardAction
			(al4, KeyStroke.getKeyStroke(KeyEvent.VK_4, KeyEvent.CTRL_MASK),
			 JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

			ActionListener al5 = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ae) {
					FioMessage.showMessageDialog(getWindowSize());
				}
			};
			((JPanel) pane).registerKeyboardAction
			(al5, KeyStroke.getKeyStroke(KeyEvent.VK_5, KeyEvent.CTRL_MASK),
			 JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

			ActionListener alf1 = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ae) {
					// Opens a browser on the configured search URL with the full class name
					// appended.
					Utils.openBrowser(AronProperties.get(AronProperty.URL_ALADIN_SEARCH) + getClassName());
				}
			};
			((JPanel) pane).registerKeyboardAction
			(alf1, KeyStroke.getKeyStroke(KeyEvent.VK_F1, KeyEvent.ALT_MASK),
			 JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		}

		// Ctrl+T prints the frame through print.
		ActionListener al = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				FioInternalFrame.this.print();
			}
		};
		((JPanel) pane).registerKeyboardAction
		(al, KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyEvent.CTRL_MASK),
		 JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

		ActionListener alw = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				// Alt+W shows the window list only when the main frame exists.
				if (AronFrame.hasInstance()) {
					AronFrame.showWindowList();
				}
			}
		};
		((JPanel) pane).registerKeyboardAction
		(alw, KeyStroke.getKeyStroke(KeyEvent.VK_W, KeyEvent.ALT_MASK),
		 JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

		/* F10 - dialog DesktopFrame */
		ActionListener f10l = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				DesktopFrame.showDialog();
			}
		};
		((JPanel) pane).registerKeyboardAction
		(f10l, KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0),
		 JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}


	/**
	 * The title is rebuilt from titleDefault on each call, so calling it with "A" and then "B"
	 * gives "<title>: B", not "<title>: A: B".
	 */
	public void addTitle(String text) {
		super.setTitle(FrameOptions.correctFrameName(titleDefault + ": " + text));
	}


	/**
	 * Zpusob pridavani tabulky do formu
	 * @param table
	 */
	protected void setTable(FdbTable table) {
		// tooltip podle titulku, pokud neni nastaven
		String tooltip = table.getToolTipText();
		// The tooltip falls back to the frame title only when the table has none. Because getTitle
		// is read here, the title must already be set before setTable runs.
		if(tooltip == null || tooltip.length() == 0) {
			table.setToolTipText(getTitle());
		}

		topPanel = new FioForm();
		topPanel.setLayout(new GridBagLayout());
		bottomPanel = new FioForm();
		bottomPanel.setLayout(new GridBagLayout());

		// The table goes into the centre of a BorderLayout, with the two GridBag forms above and
		// below it for subclass controls.
		scroll = new FdbScrollPane(table);
		this.table = table;

		pane.setLayout(new BorderLayout());
		pane.add(topPanel, BorderLayout.NORTH);
		pane.add(bottomPanel, BorderLayout.SOUTH);
		pane.add(scroll);

		// obecna procedura
		procedure = FioProcedureManager.get().newFioProcedure();
		table.setProcedure(procedure);

		// Overwrites any earlier menuForm value with 8.
		menuForm = 8;
	}


	@Override
	public void pack() {
		// When bounds are stored for the current title, they replace the computed preferred size;
		// otherwise the normal pack runs.
		if (! frameOptManager.getSelectedOptions().existStoredBounds(getTitle())) {
			super.pack();
			return;
		}
		frameOptManager.getSelectedOptions().applyStroredBounds(this);
	}


	@Override
	public void setVisible(boolean visible) {
		try {
			super.setVisible(visible);
			if (visible) {
				// Stored bounds are applied on each show. Hiding instead notifies the main frame
				// that the set of frames changed.
				frameOptManager.getSelectedOptions().applyStroredBounds(this);
				// A frame shown again after dispose registers with the option sources again.
				PersonalOptions.addListener(this);
				PaletteOptions.addListener(this);
			} else {
				AronFrame.notifyFramesChanged();
			}
		} catch (Exception ex) {
			// Errors are printed and then rethrown unchanged, so callers still see them.
			ex.printStackTrace(System.err);
			throw ex;
		}
	}


	@Override
	public Cursor getCursor() {
		Cursor cur = super.getCursor();
		// A resize cursor from the frame border is kept. Otherwise the main frame's cursor is
		// returned, so a cursor set there also shows over this frame.
		if (SwingUtils.isResizedCursor(cur)) {
			return cur;
		}
		if (AronFrame.hasInstance()) {
			return AronFrame.getInstance().getCursor();
		}
		return cur;
	}


	public boolean canBeInStartup() {
		return isStartupFrame;
	}


	/*
	 * opetovny focus na komponentu po vybrani okna
	 */
	@Override
	public void setSelected(boolean selected) {
		try {
			if (selected) {
				super.setSelected(true);
				if (this instanceof CloneFrameInterface) {
					((CloneFrameInterface) this).wasSelected();
				}
				// On Java 5 or older, focus goes back to the last focused component after the
				// pending events finish. The NullPointerException catch covers the focus owner
				// becoming null before the runnable runs.
				if (User.getJavaVersion() <= 5 && getMostRecentFocusOwner() != null) {
					SwingUtilities.invokeLater(new FRunnable(FioInternalFrame.class, "Cekani na doplynuti eventu") {
						@Override
						public void run() {
							try {
								getMostRecentFocusOwner().requestFocus();
							} catch (NullPointerException ex) {
								err.info(" (NullPointerException setSelected ...)");
							}
						}
					});
				}
			} else {
				super.setSelected(false);
			}
		} catch (PropertyVetoException pve) {
			// A vetoed selection is reported instead of thrown.
			err.message("Nepovedlo se vybrat okno " + getTitle(), pve);
		}
	}


	public void showHelp() {
		Utils.showHelp(getClass().getName());
	}


	/**
	 * Interni format odkazu pro zkopirovani do clipboardu
	 *
	 * [[<hodnota>|<popisek>]]
	 *
	 * @return
	 */
	protected String getHrefWindow() {
		// Example: "[[com.tordara.swing.FioInternalFrame|My title]]".
		return "[[" + getClass().getName() + "|" + getTitle() + "]]";
	}


	protected String getHrefOpen() {
		return "[http://localhost:8086/" + getClass().getName() + " Otevřít]";
	}


	/**
	 * Wiki string pro internal frame
	 * @return
	 */
	protected String getWindowInfo() {
		// Builds a wiki template of the form {{<label>|<category>|<class name>| <title>}}, where
		// the category comes from a database lookup by class name.
		FStringBuilder sb = new FStringBuilder("{{" + res.getString("s9000") + "|");

		FioParams windowParams = new FioParams();
		windowParams.setColumns(new Column[]{new FioColumn("identifikace")});

		FioProcedure signPostInfoProc = FioProcedureManager.get().newFioProcedure("fioowner.aron_wiki_karta_kat_view @seskey=:seskey,@identifikace=:identifikace", windowParams);
		// The identifikace value must be set before execute, since the procedure reads it through
		// windowParams.
		windowParams.setString("identifikace", getClassName());
		signPostInfoProc.execute(true);

		// When at least one row comes back, the category is a fixed prefix plus that row's popis;
		// when none does, a marker text between equals signs is used.
		if (signPostInfoProc.rowCount() > 0) {
			sb.append(res.getString("s2258") + " II / ").append(signPostInfoProc.getString("popis")).append("|");
		} else {
			sb.append("=" + res.getString("s8999") + "=").append("|");
		}
		sb.append(getClassName()).append("| ");
		sb.append(getTitle()).append("}}");
		return sb.toString();
	}


	protected String getWindowSize() {
		// For example, an 800×600 frame gives "Velikost okna: 800/600".
		return "Velikost okna: " + this.getWidth() + "/" + this.getHeight();
	}


	/**
	 * "com.tordara.swing.FioInternalFrame" becomes "FioInternalFrame". A class without a package keeps
	 * its name.
	 */
	public String getFormName() {
		String name = getClass().getName();
		if (name.contains(".")) {
			name = name.substring(name.lastIndexOf(".") + 1);
		}
		return name;
	}


	public String getClassName() {
		return getClass().getName();
	}


	@Override
	public void refresh() {
		// Reloads only when a table exists. It then clears the edit flag and border before
		// notifying listeners, so the listeners see the frame as unedited.
		if (table != null) {
			table.fillFromDb();
		}
		edited = false;
		setBorder(AronFrame.BORDER_DEFAULT);

		fireRefreshEvent();
	}


	@Override
	public void newForm() {
		// The default bodies here only report that the action is missing; subclasses that offer
		// the action must override them.
		err.message("Tato metoda neni implementovana okno " + getTitle());
	}


	public FioDataSet getFioDataSet() {
		// Returns null after reporting, so callers of the base body get no data set.
		err.message("Tato metoda neni implementovana  okno " + getTitle());
		return null;
	}


	public void setFioDataSet(FioDataSet fioDataSet) {
		err.message("Tato metoda neni implementovana okno " + getTitle());
	}


	/**
	 * error-message - rika se, ze zapomnelm nasetovat atributy
	 */
	@Override
	public void delete() {
		err.message("Tato metoda neni implementovana okno " + getTitle());
	}


	/**
	 * zrusi priznak editace
	 */
	@Override
	public void save() {
		// This base body stores nothing; it only clears the flag and restores the default border.
		edited = false;
		setBorder(AronFrame.BORDER_DEFAULT);
	}


	@Override
	public void find() {
		err.message("Tato metoda neni implementovan okno " + getTitle());
	}


	/** Nastavi priznak editace, u editovatelnych formu zmeni okraj. */
	@Override
	public void edit() {
		edited = true;
		if ((menuForm & 4) != 0) {
			setBorder(AronFrame.BORDER_EDIT);
		}
	}


	public void print() {
		try {
			// Any printing failure is reported with the title and class instead of being
			// propagated.
			new ComponentPrinter(this).print();
		} catch (Exception e) {
			err.message("Nepovedlo se vytisknout " + getTitle() + " - " + getClass(), e);
		}
	}


	@Override
	public int getMenuForm() {
		return menuForm;
	}



	///////////////////////////////////////
	// EVENTS

	protected void formActivated() {
	}


	protected void deActivated() {
	}


	protected void startWork() {
		// Records the start of work only for developer users, and only when a DesktopFrame exists
		// with a nonzero number; otherwise it returns silently.
		if (! User.isFlgDevel()) { return; }
		if (! DesktopFrame.hasInstance()) { return; }

        int number = DesktopFrame.getInstance().getNumber();
        if (number == 0) { return; }

        // The class name and number are concatenated into the call text with FLG_konec=0 and no
        // person.
        FioProcedure addActionProc = FioProcedureManager.get().newFioProcedure("fioowner.ardz_vs_stat_akce_add "
			+ "@seskey=:seskey,@S255_form_name='" + getClassName() + "',"
			+ "@INT_poradove_cislo=" + number + ",@FLG_konec=0,@ID_osoba=null", params);
		addActionProc.noErrorsDialog();
		addActionProc.execute();
	}


	/**
	 * @param id id osoby
	 */
	protected void endWork(long id) {
		// Uses the same guards and call as startWork, but marks the end with FLG_konec=1 and
		// passes id as the person.
		if (! User.isFlgDevel()) { return; }
		if (! DesktopFrame.hasInstance()) { return; }

        int number = DesktopFrame.getInstance().getNumber();
        if (number == 0) { return; }

        FioProcedure addActionProc = FioProcedureManager.get().newFioProcedure("fioowner.ardz_vs_stat_akce_add "
			+ "@seskey=:seskey,@S255_form_name='" + getClassName() + "',"
			+ "@INT_poradove_cislo=" + number + ",@FLG_konec=1,@ID_osoba=" + id, params);
		addActionProc.noErrorsDialog();
		addActionProc.execute();
	}


	/**
	 * Soucastí je navazujici notifikace Menu Akce/Okna
	 */
	@Override
	public void dispose() {
		// Unregistering from both option sources stops option changes from reaching the disposed
		// frame; setVisible(true) registers it again if it is shown later.
		AronFrame.notifyFramesChanged();
		PersonalOptions.removeListener(this);
		PaletteOptions.removeListener(this);
		super.dispose();
	}


	public void refreshMenu() {
		// Only the Aron application's menu bar follows this frame's menuForm.
		if(Application.isAronApplication()) {
			AronMenu.getMenuBar(AronFrame.getInstance()).setMenuForm(getMenuForm());
		}
	}


	/////////////////////////////////////
	// INTERNAL FRAME EVENTS

	@Override
	public void internalFrameActivated(InternalFrameEvent e) {
		// Activation first updates the menu for this frame, then runs the formActivated hook.
		refreshMenu();
		formActivated();
	}


	@Override
	public void internalFrameClosed(InternalFrameEvent ife) {
	}


	@Override
	public void internalFrameClosing(InternalFrameEvent ife) {

		// Running procedures are stopped before dispose. The base stopAllProcedures is empty, so
		// subclasses override it to stop their own.
		stopAllProcedures();
		dispose();

	}


	@Override
	public void internalFrameDeactivated(InternalFrameEvent e) {
		deActivated();
	}


	@Override
	public void internalFrameDeiconified(InternalFrameEvent e) {
	}


	@Override
	public void internalFrameIconified(InternalFrameEvent e) {
	}


	@Override
	public void internalFrameOpened(InternalFrameEvent  e) {
	}

	public void stopAllProcedures() {
	}




	@Override
	protected void processMouseEvent(MouseEvent me) {
		// dvojklik levym tlacitkem v levem hornim rohu zavira okno
		if (me.getClickCount() == 2
			&& me.getModifiers() == MouseEvent.BUTTON1_MASK
			&& me.getID() == MouseEvent.MOUSE_CLICKED
			&& me.getX() < 10 && me.getY() < 10) {
			// Reached only when the modifiers equal BUTTON1_MASK exactly, so holding Shift or Ctrl
			// passes the click on. The corner is the area where both x and y are below 10.
			exit();
		} else {
			super.processMouseEvent(me);
		}
	}

	@Override
	protected boolean processKeyBinding(KeyStroke ks, KeyEvent ke, int condition, boolean pressed) {
		// Identity comparison works because KeyStroke.getKeyStroke returns shared cached
		// instances. Ctrl+F4 runs the closing handler, which stops procedures and disposes, and
		// then calls exit.
		if (ks == KeyStroke.getKeyStroke(KeyEvent.VK_F4, ActionEvent.CTRL_MASK)) {
			ke.consume();
			internalFrameClosing(new InternalFrameEvent(this, InternalFrameEvent.INTERNAL_FRAME_CLOSING));
			exit();
			return true;
		}

		// Any other key stroke is looked up in the desktop pane's bindings. When it is bound and
		// the desktop is enabled, the action is dispatched with this frame as source. Super is not
		// called, so the result is false when nothing matches.
		InputMap map = AronFrame.getDesktopPane().getInputMap(condition);
		ActionMap am = AronFrame.getDesktopPane().getActionMap();

		if (map != null && am != null && AronFrame.getDesktopPane().isEnabled()) {
			Object binding = map.get(ks);
			Action action = (binding == null) ? null : am.get(binding);
			if (action != null) {
				return SwingUtilities.notifyAction(action, ks, ke, this, ke.getModifiers());
			}
		}

		return false;
	}


	@Override
	public void setBounds(int x, int y, int w, int h) {
		super.setBounds(x, y, w, h);
		// Every bounds change is written to the selected frame options; pack and setVisible later
		// read that record back.
		frameOptManager.getSelectedOptions().setFrameBounds(this);
	}


	@Override
	public void optionsChanged(int event) {
		// The event is a bit mask: COLOR reapplies the palette background and FRAME reapplies the
		// stored bounds, and both can arrive together. Layout and painting are refreshed in every
		// case.
		if ((event & PersonalOptionsListener.COLOR) != 0) {
			setBackground(PaletteOptions.getColor("ARON"));
		}
		if ((event & PersonalOptionsListener.FRAME) != 0) {
			frameOptManager.getSelectedOptions().applyStroredBounds(this);
		}
		revalidate();
		repaint();
	}


	@Override
	public int getConnectionType() {
		return connectionType;
	}


	@Override
	public void setTitleColors(FrameType typInstance) {
		super.setTitleColors(typInstance);
		if (typInstance == FrameType.EASYSYS) {
			// Only EASYSYS changes connectionType; other types leave the earlier value in place.
			connectionType = 3;
		}
	}

	@Override
	public void setBackground(Color color) {
		super.setBackground(color);
		// The content pane is coloured too, since it covers the frame's own background.
		getContentPane().setBackground(color);
	}


	protected void disabledOpen() {
		// Clears all four open flags, so canBeInStartup returns false afterwards.
		isSignPostFrame = false;
		isToolbarFrame = false;
		isStartupFrame = false;
		isCloneFrame = false;
	}


	/**
	 * pridani posluchace
	 * @param rl
	 */
	public synchronized void addRefreshListener(RefreshListener rl) {
		// Duplicates are allowed, so a listener added twice is refreshed twice.
		refreshListeners.add(rl);
	}


	/**
	 * ubrani posluchace
	 * @param rl
	 */
	public synchronized void removeRefreshListener(RefreshListener rl) {
		// Removes only the first matching entry.
		refreshListeners.remove(rl);
	}


	/**
	 * event
	 * */
	private synchronized void fireRefreshEvent() {
		// Listeners are called in registration order while the lock is held.
		if(refreshListeners == null) { return; }
		Iterator<RefreshListener> i = refreshListeners.iterator();
		while(i.hasNext()) {
			i.next().refresh();
		}
	}

}
