/*
 * Text field that filters a list of loaded values as the user types and shows the matches in an
 * undecorated window under the field, or above it near the bottom of the screen. Each document
 * change refilters the model and then shows or hides the popup. Arrow, page, Enter, Right, Escape
 * and Ctrl+Space keys move the list selection, commit it or close the popup. With multiselection
 * on, the text holds several values joined by the separator and a space, and only the part after
 * the last separator is filtered on and replaced on commit. Moving, resizing or hiding the owning
 * window, dialog or internal frame, or losing focus, closes the popup.
 */
package com.tordara.swing;

import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.AronFrame;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.personal.PaletteOptions;
import com.tordara.util.personal.PersonalOptions;
import com.tordara.util.personal.PersonalOptionsListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.regex.Pattern;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * textove pole, ktere podle zadaneho textu nabizi v rozbalovacim seznamu
 * odpovidajici polozky z vlozenych dat
 * 
 * volitelne umoznuje zadat vice hodnot oddelenych oddelovacem (multiselection)
 */
public class SuggestTextField extends JTextField implements PersonalOptionsListener
{
	private static final boolean DEBUG = false;
	protected static final Logger log = LoggerFactory.getLogger(SuggestTextField.class);
	private Window ownerWindow; //vlastnik, jehoz polohu trackuju (kdyz ho premistis, popup zmizi)
	private JDialog ownerDialog; //kdyz se dialog presune, zmeni velikost nebo skryje, popup zmizi
	private JInternalFrame ownerInternalFrame; //kdyz se vnitrni okno presune, zmeni velikost nebo skryje, popup zmizi
	/**
	 * Created once per field in initComponents and reused: hideSgstns disposes its native window,
	 * and setVisible(true) makes it displayable again.
	 */
	private SuggestionsPopup popup;
	private static final String MULTISELECTION_DEFAULT_SEPARATOR = ";";
	/**
	 * Kept as a one-character string so it works directly with contains, split and StringUtils;
	 * the char getter returns its first character.
	 */
	private String multiselectionSeparator = MULTISELECTION_DEFAULT_SEPARATOR;
	/**
	 * Off by default; setSelectedTexts and appendSelectedText throw IllegalStateException while it
	 * is false.
	 */
	private boolean multiselectionEnabled = false;
	/**
	 * When false, filter empties the suggestion list, so showSgstns finds no matches and hides the
	 * popup.
	 */
	private boolean suggestionsEnabled = true;

	/**
	 * A single instance, so the very object added to a window can later be removed from it in
	 * removeNotify.
	 */
	private ComponentRelocHandler componentRelocHandler = new ComponentRelocHandler();

	// FILTER MODES
	public static final SubstringTester CASE_SENSITIVE_FILTER = new CaseSensitiveSubstringTester();
	public static final SubstringTester CASE_INSENSITIVE_FILTER = new CaseInsensitiveSubstringTester();
	public static final SubstringTester CASE_AND_ACCENT_INSENSITIVE_FILTER = new CaseAndAccentsInsensitiveSubstringTester();
	/**
	 * Used for the data model until setFilter replaces it.
	 */
	private static final SubstringTester DEFAULT_FILTER = CASE_INSENSITIVE_FILTER;

	//"tempTextField" slouzi jako vzor pro font, okraje, barvy atd
	private static FdbTextField tempTextField = new FdbTextField();
	/**
	 * Read once at class load; updateLocation compares the popup's bottom edge with it to decide
	 * whether to flip the popup above the field.
	 */
	private static int SCREEN_HEIGHT;
	private static int POPUP_PREF_HEIGHT;
	private static final int POPUP_MIN_WIDTH = 250;
	
	static {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		SCREEN_HEIGHT = (int) screenSize.getHeight();
		// Fixed popup height in pixels; updateSize does not change it with the number of matches.
		POPUP_PREF_HEIGHT = 180;
	}

	/**
	 * @param parentFrame
	 */
	protected SuggestTextField(Frame parentFrame) {
		// Without an internal frame, only the frame's visibility and activity and the field's own
		// visibility gate the popup.
		this(parentFrame, null);
	}

	protected SuggestTextField(Frame parentFrame, JInternalFrame parentInternalFrame)  {
		// A null frame fails here with IllegalArgumentException, before the popup, which needs the
		// owner window, is built.
		Validate.notNull(parentFrame);
		this.ownerWindow = parentFrame;
		this.ownerInternalFrame = parentInternalFrame;

		// initComponents must run first, because it creates popup, which every handler added by
		// initEventHandlers calls.
		initComponents();
		initEventHandlers();
	}

	/**
	 * In a dialog the popup is owned by the dialog, so it opens while the dialog is active and
	 * shows above it, also above a modal one. Moving, resizing or hiding the dialog closes the popup.
	 */
	protected SuggestTextField(JDialog parentDialog) {
		// Same check as the frame constructor; the dialog is kept both as owner window and as the
		// dialog watched for moves and hides.
		Validate.notNull(parentDialog);
		this.ownerWindow = parentDialog;
		this.ownerDialog = parentDialog;

		initComponents();
		initEventHandlers();
	}
	
	public SuggestTextField(FioInternalFrame parentInternalFrame) {
		// The main application frame becomes the owner window; the given internal frame is watched
		// in addition.
		this(AronFrame.getInstance(), parentInternalFrame);
	}

	/**
	 * The template is static and setEnabled/setEditable change it, so a new field copies whatever
	 * border and background the template holds at that moment.
	 */
	private void initComponents() {
		//nastavi se z tempTextField
		setBorder(tempTextField.getBorder());
		setBackground(tempTextField.getBackground());
		setForeground(tempTextField.getForeground());
		setFont(tempTextField.getFont());

		// Registers for option changes so optionsChanged can reload the font.
		PersonalOptions.addListener(this);//pri zmene nastaveni se aktualizuje font

		popup = new SuggestionsPopup();
		// Must follow the popup's creation, since the filter is stored in the popup's data model.
		setFilterImpl(DEFAULT_FILTER); //vlozi se vyhledavaci metoda
	}

	private void initEventHandlers() {
		// Precondition: a constructor has set the owner window.
		if (ownerWindow == null) throw new IllegalStateException("ownerWindow = null");

		// watching ownerWindow location changes: addNotify adds the listener and removeNotify takes
		// it off, so a closed dialog or internal frame leaves no field on the main window
		if (ownerInternalFrame != null) {
			// Moving an internal frame inside the main window does not move the window itself, so
			// the frame needs its own listener to close the popup.
			ownerInternalFrame.addComponentListener(componentRelocHandler);
		}
		if (ownerDialog != null) {
			ownerDialog.addComponentListener(componentRelocHandler);
		}
		
		// watching the KeyBinding events
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) { 
					popup.hideSgstns();

				} else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
					// A closed popup is only opened, keeping its selection; the selection steps
					// only when the list is already showing, and showSgstns then re-places it.
					if (popup.isVisible()) popup.gotoNext();
					popup.showSgstns();
					
				} else if (e.getKeyCode() == KeyEvent.VK_UP) {
					if (popup.isVisible()) popup.gotoPrev();
					popup.showSgstns();

				} else if (e.getKeyCode() == KeyEvent.VK_PAGE_DOWN) {
					if (popup.isVisible()) popup.gotoNextPage();
					popup.showSgstns();

				} else if (e.getKeyCode() == KeyEvent.VK_PAGE_UP) {
					if (popup.isVisible()) popup.gotoPrevPage();
					popup.showSgstns();

				} else if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_RIGHT) {
					// Right arrow commits as well; setTextFromPopupSelection does nothing while
					// the popup is hidden or has no selection.
					setTextFromPopupSelection();

				} else if ( ((e.getModifiers() & InputEvent.CTRL_MASK) != 0) && e.getKeyCode() == KeyEvent.VK_SPACE) {
					if (popup.isVisible()) {
						popup.hideSgstns();
                    } else {
						popup.showSgstns();
                    }
				} 
			}

			public void keyReleased(KeyEvent e) {
				// after multiselection separator -> add space
				if (multiselectionEnabled && (e.getKeyChar() == getMultiselectionSeparator())) {
					setText(getText() + " ");
				}
			}
		});
		
		// mousewheel listener
		addMouseWheelListener(new MouseWheelListener() {
			public void mouseWheelMoved(MouseWheelEvent e) {
				// The wheel over the field only opens the popup; it does not move the selection.
				popup.showSgstns();
			}
		});
		
		// focus lost listener
		addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				log.debug("focusLost -> hideSgstns");
				// The popup window cannot take focus, so this fires only when focus really leaves
				// to another component.
				popup.hideSgstns();
			}
		});

		// listens text document changes
		getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				updatePopup(e);
			}

			public void removeUpdate(DocumentEvent e) {
				updatePopup(e);
			}

			public void changedUpdate(DocumentEvent e) {
				updatePopup(e);
			}

			private void updatePopup(DocumentEvent e) {
				// Text set while the owner or field is hidden or the owner is inactive leaves the
				// popup untouched.
				if (isOwnerNotVisible()) {
					log.debug("okno neni videt nebo neni zadano...");
					return;
				}
				Document d = e.getDocument();
				// Empty text closes the popup instead of listing all values; otherwise the model
				// is refiltered first, because showSgstns refilters only when the popup is closed.
				if (d.getLength() == 0) {
					log.debug("");
					popup.hideSgstns();
				} else {
					popup.updateSuggestions();
					popup.showSgstns();
				}
			}
		});
	}

	// vlastnik nebo samotne textove pole nemusi byt videt
	private boolean isOwnerNotVisible() {
		// The owner must be showing and also be the active window; otherwise the popup is neither
		// shown nor updated.
		if ( (ownerWindow == null) || !ownerWindow.isVisible() || !ownerWindow.isActive()) { return true; }
		if (ownerInternalFrame != null) {
			return ( 	(!ownerInternalFrame.isVisible() || !this.isVisible()) );
		} else if (ownerDialog != null) {
			return ( (!ownerDialog.isVisible() || !this.isVisible()) );

		} else { // hlavní okno prog.
			return ((!this.isVisible()) );
		}
	}

	@Override
	public void setVisible(boolean b) {
		super.setVisible(b);
	}

	@Override
	public void addNotify() {
		// The listener stays on the owner window only while the field is displayable; removeNotify
		// takes it off before the peer goes, so a removed field leaves nothing on a long-lived
		// window.
		super.addNotify();
		ownerWindow.addComponentListener(componentRelocHandler);
	}

	@Override
	public void removeNotify() {
		ownerWindow.removeComponentListener(componentRelocHandler);
		super.removeNotify();
	}

	/**
	 * set data from fdb column
	 * 
	 * @param proc
	 * @param columnName
	 */
	@SuppressWarnings("unchecked")
	public void setData(FioProcedure proc, String columnName) {
		ArrayList<String> values = new ArrayList<String>();
		// Every row of the procedure is visited to read one column, then the original row is
		// restored so the caller's current row is unchanged.
		int origRow = proc.getRow();
		for (int i = 0; i < proc.rowCount(); i++) {
			proc.goToRow(i);
			String value = proc.getValue(columnName);
			values.add(value);
		}
		proc.goToRow(origRow); // vratim se na puvodni radek
		log.debug("values = " + values);
		setDataImpl(values);
	}

	public void setData(Collection allData) {
		setDataImpl(allData);
	}

	@SuppressWarnings("unchecked")
	private void setDataImpl(Collection allData) {
		// The model keeps the values; the visible list changes at the next filtering.
		popup.setData(allData);
	}

	// ----------------------------------------------- multiselection
	public void setSelectedTexts(FioProcedure proc, String columnName) {
		if (!multiselectionEnabled) {
			throw new IllegalStateException("Nelze pouzit setSelectedTexts pokud neni povoleno multiselectionEnabled");
		}

		// Rows are joined with separator and space, with none after the last: rows A, B, C with
		// ';' give "A; B; C".
		StringBuilder sb = new StringBuilder();
		int origRow = proc.getRow();
		for (int i = 0; i < proc.rowCount(); i++) {
			proc.goToRow(i);
			String entry = proc.getValue(columnName);
			sb.append(entry);
			if (i < proc.rowCount() - 1) {
				sb.append(multiselectionSeparator).append(" ");
			}
		}
		proc.goToRow(origRow); // vratim se na puvodni radek

		// setText fires document events that open the popup, so it is closed right after.
		setText(sb.toString());
		log.debug("");
		popup.hideSgstns();
	}

	public void setSelectedTexts(Collection<String> selected) {
		if (!multiselectionEnabled) {
			throw new IllegalStateException("Nelze pouzit setSelectedTexts pokud neni povoleno multiselectionEnabled");
		}

		// Example: separator ';' and ["x", "y"] give "x; y".
		setText(StringUtils.join(selected, multiselectionSeparator + " "));
		log.debug("");
		popup.hideSgstns();
	}

	public void appendSelectedText(String text) {
		if (!multiselectionEnabled) {
			throw new IllegalStateException("Nelze pouzit appendSelectedText pokud neni povoleno multiselectionEnabled");
		}

		StringBuilder sb = new StringBuilder();
		sb.append(getText());

		String origText = getText().trim();
		// Example with ';': "a; b" becomes "a; b; c", "a; " (trimmed, ends with ';') becomes "a;
		// c", and empty text becomes just "c".
		if (origText.length() > 0 && !origText.endsWith(multiselectionSeparator)) {
			sb.append(multiselectionSeparator).append(" ");
		}
		sb.append(text);

		setText(sb.toString());
		log.debug("");
		popup.hideSgstns();
	}

	public ArrayList<String> getSelectedTexts() {
		ArrayList<String> result = new ArrayList<String>();
		if (multiselectionEnabled) {
			// Pattern.quote makes separators such as '.' or '|' split literally. "a; b;" gives [a,
			// b] because split drops trailing empty parts, while ";a" gives ["", "a"].
			String[] texts = getText().split(Pattern.quote(multiselectionSeparator));
			for (String text : texts) {
				result.add(text.trim());
			}
		} else {
			// Single mode returns the raw text untrimmed, as one element even when empty.
			result.add(getText());
		}
		return result;
	}

	private void setTextFromPopupSelection() {
		// Commits only while the list is showing and has a selected row.
		if (popup.isVisible() && (popup.getSelectedValueAsString() != null)) {
			log.debug("");
			if (!SwingUtilities.isEventDispatchThread()) {
				log.warn("! SwingUtilities.isEventDispatchThread()");
			}

			if (multiselectionEnabled) {
				String text = getText();
				// Only the part after the last separator is replaced: "a; b; ch" with selection
				// "chair" becomes "a; b; chair", and "ch" with no separator becomes "chair".
				if (text.contains(multiselectionSeparator)) {
					text = StringUtils.substringBeforeLast(text, multiselectionSeparator);
					text = text + multiselectionSeparator + " ";
				} else {
					text = "";
				}
				setText(text + popup.getSelectedValueAsString());
			} else {
				setText(popup.getSelectedValueAsString());
			}
			log.debug("");
			popup.hideSgstns();
		}
	}

	public void enableSuggestions(boolean suggestionsEnabled) {
		this.suggestionsEnabled = suggestionsEnabled;
	}
	
	public boolean isSuggestionsEnabled() {
		return suggestionsEnabled;
	}

	public void enableMultiselection(boolean multiselectionEnabled) {
		this.multiselectionEnabled = multiselectionEnabled;
	}

	public boolean isMultiselectionEnabled() {
		return multiselectionEnabled;
	}

	public boolean isSuggestionsVisible() {
		return popup.isVisible();
	}

	public void setMultiselectionSeparator(char multiselectionSeparator) {
		// Only single-character separators can be set.
		this.multiselectionSeparator = new String(new char[] { multiselectionSeparator });
	}

	public char getMultiselectionSeparator() {
		return multiselectionSeparator.charAt(0);
	}

	public void setFilter(SubstringTester filter) {
		setFilterImpl(filter);
	}

	private void setFilterImpl(SubstringTester filter) {
		popup.setFilter(filter);
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (tempTextField == null) { // tempTextField jeste nemusi byt inicializovan
			return;
		}
		// The shared template, left in whatever state the last field gave it, is switched to both
		// flags of this field so that its border and background for that state can be copied.
		tempTextField.setEnabled(enabled);
		tempTextField.setEditable(isEditable());
		setBorder(tempTextField.getBorder());
		setBackground(tempTextField.getBackground());
	}

	public void setEditable(boolean editable) {
		super.setEditable(editable);
		if (tempTextField == null) { // tempTextField jeste nemusi byt inicializovan
			return;
		}
		tempTextField.setEnabled(isEnabled());
		tempTextField.setEditable(editable);
		setBorder(tempTextField.getBorder());
		setBackground(tempTextField.getBackground());
	}

	// Options listener interface
	public void optionsChanged(int event) {
		// Option events are a bit mask; only events carrying the font bit reload the font, all
		// others are ignored.
		if ((event & PersonalOptionsListener.FONT) != PersonalOptionsListener.FONT) {
			return;
		}
		setFont(PaletteOptions.getFont("TEXTFIELD"));
	}

	@Override
	public int getConnectionType() {
		return AronFrame.getInstance().getConnectionType();
	}

	@Override
	public Cursor getCursor() { // kurzor se prebira z hlavniho okna, pokud existuje
		// A cursor set on the main window, such as a busy cursor, also shows over this field.
		if (AronFrame.hasInstance()) {
			return AronFrame.getInstance().getCursor();
		} else {
			return super.getCursor();
		}
	}

	/*
	 * ----------- SUGGESTIONS POPUP
	 */
	private class SuggestionsPopup extends JWindow {
		private SuggestTextField ownerField;
		private JList list = new JList();
		private JScrollPane listScroll = new JScrollPane(list);
		private FilteredListWithMultiselectionModel dataModel;

		@SuppressWarnings("unchecked")
		public SuggestionsPopup() {
			// Owned by the owner window, so ownerWindow must be set before the popup is built.
			super(ownerWindow);
			this.ownerField = SuggestTextField.this;
			// Starts with the default filter; initComponents sets the filter again through
			// setFilterImpl.
			dataModel = new FilteredListWithMultiselectionModel(DEFAULT_FILTER);
			list.setModel(dataModel);
			list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			list.setLayoutOrientation(JList.VERTICAL);
			list.setFont(ownerField.getFont());

			listScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			// With the bar always shown, the width left for items is the same whether or not the
			// list overflows.
			listScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			listScroll.setWheelScrollingEnabled(true);

			setLayout(new BorderLayout());
			add(listScroll, BorderLayout.CENTER);

			Color popupBackground = UIManager.getColor("PopupMenu.background");

			// UIManager gives null when the look and feel has no such key, and then the default
			// background stays.
			if (popupBackground != null)
				setBackground(popupBackground);

			// popup nesmi brat fokus textovemu poli
			setFocusableWindowState(false);
			setFocusable(false);
			list.setFocusable(false);
			listScroll.setFocusable(false);

			setAlwaysOnTop(false);
			
			list.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent evt) {
					// A single click only selects; a double click commits. Focus stays in the
					// field because the popup cannot take it, so keys still reach the field's
					// listener.
					if (evt.getClickCount() >= 2) {
						setTextFromPopupSelection();
					}
				}
			});
		}

		@Override
		public Cursor getCursor() {
			if (AronFrame.hasInstance()) {
				return AronFrame.getInstance().getCursor();
			} else {
				return super.getCursor();
			}
		}

		private void updateSize() {
			int width = ownerField.getWidth();
			// Example: a 180 px field gets a 250 x 180 popup, a 400 px field a 400 x 180 one.
			if (width < POPUP_MIN_WIDTH) {
				width = POPUP_MIN_WIDTH;
			}
			int height = POPUP_PREF_HEIGHT;
			setSize(width, height);
		}

		private void updateLocation() {
			int newX = (int) ownerField.getLocationOnScreen().getX();
			int newY = (int) ownerField.getLocationOnScreen().getY()
					+ ownerField.getHeight();
			// Example: screen height 1080, field bottom at y 950, field 20 high, popup 180 high;
			// 950 + 180 >= 1080, so newY = 950 - 20 - 180 = 750 and the popup ends at the field's
			// top edge.
			if ((newY + this.getHeight()) >= SCREEN_HEIGHT) {
				newY = newY - ownerField.getHeight() - this.getHeight();
			}
			setLocation(newX, newY);
		}

		private void updateSuggestions() {
			if (dataModel == null) {
				log.warn("dataModel = null");
				return;
			}
			log.debug("> this.parent.getText() = " + ownerField.getText());
			// The full text is passed; the model itself cuts it down to the last segment in
			// multiselection mode.
			dataModel.filter(ownerField.getText());
		}

		private boolean areSuggestions() {
			log.debug("dataModel.getSize() = " + dataModel.getSize());
			return (dataModel.getSize() != 0);
		}

		public Object getSelectedValue() {
			return list.getSelectedValue();
		}

		public String getSelectedValueAsString() {
			Object result = list.getSelectedValue();
			if (result == null) {
				return null;
			}
			return result.toString();
		}

		public void setVisible(boolean visible) {
			super.setVisible(visible);
		}

		public void showSgstns() {
			if (isOwnerNotVisible()) {
				log.debug("okno neni videt nebo neni zadano...");
				return;
			}

			// A closed popup opens only while the field has focus, and is refiltered first; an
			// open one keeps its list, so key navigation keeps its position.
			if (!isVisible()) {
				if (!ownerField.hasFocus()) {
					hideSgstns();
					return;
				}
				updateSuggestions();
			}

			if (areSuggestions()) {
				// Size must be set before location, because updateLocation uses the popup's
				// current height to decide whether to flip.
				updateSize();
				updateLocation();
				if (!SwingUtilities.isEventDispatchThread()) {
					log.warn("! SwingUtilities.isEventDispatchThread()");
				}

				setVisible(true);
			} else {
				log.debug("showSgstns -> hideSgstns");
				hideSgstns();
			}
		}

		/**
		 * Runs on every call, even when already hidden; an exception from hiding is logged and
		 * dispose still runs.
		 */
		public void hideSgstns() {
			log.debug("");
			if (!SwingUtilities.isEventDispatchThread()) {
				log.warn("! SwingUtilities.isEventDispatchThread()");
			}
			try {
				setVisible(false);
			} catch (Exception ex) {
				log.warn(ex.getMessage(), ex);
			}
			dispose();
		}

		public void setData(Collection data) {
			dataModel.setData(data);
		}

		public void setFilter(SubstringTester filter) {
			dataModel.setFilter(filter);
		}

		private void gotoNext(int step) {
			// Clamps to the last row. Example: 10 rows, selection 7, page step 5 gives 12, which
			// is not below 9, so row 9; with no selection (-1) a step of 1 gives row 0.
			int lastIdx = list.getModel().getSize()-1;
			int nextIdx = lastIdx;
			
			if (list.getSelectedIndex() + step < lastIdx) {
				nextIdx = list.getSelectedIndex() + step;
			}
			gotoIdx(nextIdx);
		}

		private void gotoPrev(int step) {
			// Clamps to row 0: selection 3 with step 5 gives row 0, selection 6 with step 1 gives
			// row 5. A selected index past the last row is replaced by the last row.
			int firstIdx = 0;
			int prevIdx = firstIdx;

			if (list.getSelectedIndex() - step > firstIdx) {
				prevIdx = list.getSelectedIndex() - step;
			}
			
			int lastIdx = list.getModel().getSize()-1;
			if (list.getSelectedIndex() > lastIdx) {
				prevIdx = lastIdx;
			}
			gotoIdx(prevIdx);
		}

		private void gotoIdx(int idx) {
			list.setSelectedIndex(idx);
			list.ensureIndexIsVisible(idx);
		}

		public void gotoNext() {
			gotoNext(1);
		}

		public void gotoPrev() {
			gotoPrev(1);
		}

		public void gotoNextPage() {
			gotoNext(getPageSize());
		}

		public void gotoPrevPage() {
			gotoPrev(getPageSize());
		}

		private int getPageSize() {
			// Visible rows minus one: rows 4 to 12 visible give a page step of 8.
			return list.getLastVisibleIndex() - list.getFirstVisibleIndex();
		}
	}
	
	/*
	 * --------------- FILTERED MODEL
	 */

	@SuppressWarnings("unchecked")
	private class FilteredListWithMultiselectionModel extends FilteredListModel {
		public FilteredListWithMultiselectionModel(SubstringTester filter) {
			super(filter);
		}

		public Object getElementAt(int index) {
			// An index past the matches returns the last match with a warning instead of going to
			// the parent model.
			if (index >= getSize()) {
				log.warn("index >= getSize()");
				return suggestions.get(getSize() - 1);
			}
			return super.getElementAt(index);
		}
		/**
		 * This method does filtering in entered data
		 * 
		 * @param text
		 *            used for suggestions filtering
		 */
		public void filter(String text) {
			String baseText = text;
			// Only the last segment is matched: with ';', "red; gr" filters on "gr"; text without
			// a separator is used whole.
			if (multiselectionEnabled && text.contains(multiselectionSeparator)) {
				baseText = StringUtils.substringAfterLast(text,
						multiselectionSeparator).trim();
			}
			log.debug("baseText = " + baseText);

			// Cleared before the enabled check, so with suggestions off the list is left empty.
			suggestions.clear();
			if (!suggestionsEnabled) return;
			
			for (Object entry : allData) {
				// Each value is compared through its toString against the typed text, using the
				// current filter mode.
				if (filter.contains(entry.toString(), baseText)) {
					suggestions.add(entry);
				}
			}

			fireContentsChanged(this, 0, suggestions.size() - 1);
		}
	}

	/**
	 * watches if parent (ownerWindow) changes location (moved or resized) or is hidden - in that
	 * case: hides suggestions popup.
	 */
	@SuppressWarnings({ "hiding", "hiding" })
	private class ComponentRelocHandler extends ComponentAdapter
	{
		// Any move, resize or hide closes the popup instead of repositioning it; the next text
		// change reopens it at the new place.
		public void componentMoved(ComponentEvent e) {
			popup.hideSgstns();
		}

		public void componentResized(ComponentEvent e) {
			popup.hideSgstns();
		}
		
		public void componentHidden(ComponentEvent e) {
			popup.hideSgstns();
		}
	}
}
