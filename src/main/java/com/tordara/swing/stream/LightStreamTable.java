/*
 * Displays rows streamed from a StreamSocket as a lightweight, custom-painted AWT table. Bytes
 * arrive through recieveInt, and the nested Parser turns them into whole rows, single-cell updates
 * or deletions keyed by a row id, which the table stores as SRow and SValue objects. While caching
 * is on, new rows collect in cachedRows until an end marker swaps them in together; later rows are
 * added directly and re-sorted with the comparator from setSortColumns. Each changed cell gets a
 * signed change level that a shared background thread steps back to zero every 500 ms, and paint
 * uses that level to choose a colour and font, so changes visibly fade. Showing the component logs
 * the socket in, and hiding or iconifying the parent frame logs it out after a short delay.
 */
package com.tordara.swing.stream;

import com.tordara.forms.AronFrame;
import com.tordara.forms.Main;
import com.tordara.swing.FioInternalFrame;
import com.tordara.util.FArray;
import com.tordara.util.FDate;
import com.tordara.util.FFormatter;
import com.tordara.util.FStringBuilder;
import com.tordara.util.FThread;
import com.tordara.util.FioImages;
import com.tordara.util.log.ErrHandler;
import com.tordara.util.personal.PaletteOptions;
import com.tordara.util.personal.PersonalOptions;
import com.tordara.util.personal.PersonalOptionsListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.sql.Date;
import java.text.Format;
import java.util.Comparator;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

public class LightStreamTable extends Component implements PersonalOptionsListener,MouseWheelListener, StreamReciever {

	//konstanty vypoctene
	protected int ROW_HEIGHT = 18;
	/**
	 * Pixel gap after each visible column's width. Every x position in hit-testing, painting and
	 * the header advances by width + COLUMN_BORDER.
	 */
	protected final int COLUMN_BORDER = 2;

	protected int connectionType = 0;

	//typy tabulek
	public static final LightStreamTableType TABLE_KOTACE = new LightStreamTableType(1, null);
	/**
	 * Each constant pairs the number returned by getId with an optional column-name string.
	 * onlyColumn is null for most of them.
	 */
	public static final LightStreamTableType TABLE_OBCHODY = new LightStreamTableType(2, "ID_cenina");
	public static final LightStreamTableType TABLE_HLOUBKA = new LightStreamTableType(3, "ID_cenina");
	public static final LightStreamTableType TABLE_VALIDACE = new LightStreamTableType(4, null);
	public static final LightStreamTableType TABLE_INSTRUKCE = new LightStreamTableType(5, null);
	public static final LightStreamTableType TABLE_INDEX = new LightStreamTableType(6, null);

	public static final LightStreamTableType TABLE_VALID_AOS = new LightStreamTableType(7, null);
	public static final LightStreamTableType TABLE_VALID_SPAD = new LightStreamTableType(8, null);

	public static final LightStreamTableType TABLE_AKT_GEN = new LightStreamTableType(9, null);
	public static final LightStreamTableType TABLE_TODAY_TRADES = new LightStreamTableType(10, "PEN_typ_generatoru");
	public static final LightStreamTableType TABLE_ALF_GEN = new LightStreamTableType(11, "FLG_vlastni");

	public static final LightStreamTableType TABLE_KOTACE_LIGHT = new LightStreamTableType(28, null);
	public static final LightStreamTableType TABLE_HLOUBKA_LIGHT = new LightStreamTableType(13, "ID_cenina");
	public static final LightStreamTableType TABLE_INDEX_LIGHT = new LightStreamTableType(14, null);
	public static final LightStreamTableType TABLE_OBCHODY_LIGHT = new LightStreamTableType(15, "ID_cenina");
	public static final LightStreamTableType TABLE_INSTRUKCE_LIGHT = new LightStreamTableType(16, null);
	public static final LightStreamTableType TABLE_AKT_GEN_LIGHT = new LightStreamTableType(17, null);
	public static final LightStreamTableType TABLE_TDY_TRDS_LIGHT = new LightStreamTableType(18, "PEN_typ_generatoru");
	public static final LightStreamTableType TABLE_ALF_GEN_LIGHT = new LightStreamTableType(19, "FLG_vlastni");

	public static final LightStreamTableType TABLE_VALIDACE_LIGHT = new LightStreamTableType(20, null);
	public static final LightStreamTableType TABLE_EXP_AOS_LIGHT = new LightStreamTableType(21, null);
	public static final LightStreamTableType TABLE_EXP_SPAD_LIGHT = new LightStreamTableType(22, null);

	public static final LightStreamTableType TABLE_AKT_GEN_LIGHT2 = new LightStreamTableType(23, null);

	public static final LightStreamTableType TABLE_FUTURES_LIGHT = new LightStreamTableType(24, null);
	
	public static final LightStreamTableType TABLE_CLOSING_LIGHT = new LightStreamTableType(27, null);

	public static final LightStreamTableType TABLE_TEST_CHANGE = new LightStreamTableType(100, null);
	public static final LightStreamTableType TABLE_MOSES_STATUS = new LightStreamTableType(999, null);
	//barvicky
	protected static final Color COLOR_BUTTON = new Color(224, 224, 224);
	protected static final Color COLOR_TABLE_BACK = new Color(248, 248, 252);
	protected static final Color COLOR_BACKGROUND = PaletteOptions.getColor("ARON");

	public StreamSocket socket;
	private static final ErrHandler err = new ErrHandler(LightStreamTable.class);
	private long onlyValue = -1;

	Parser parser = new Parser(this);
	LightStreamTableType id;
	private FioInternalFrame parent;

	@Override
	public int getId() {
		return id.ident;
	}

	private boolean iconOut = true;
	protected boolean watchDog = true;

	private int watchDogCycleIndex = 0;
	private String[] watchDogCycleList = { "    <", "   < ", "  <  ", " <   ", "<    " };
	private String normalTitle;

	public String setNormalTitle(String t){
		return normalTitle = t;
	}
	private Cursor actualCursor = Cursor.getDefaultCursor();

	private int width;
	private int lHeight = 0;
	LSColumn[] columns;
	LSColumn[] legalColumns;
	/**
	 * Live rows, each an SRow, in display order. Row index r in paint, getRowAtY and the typed
	 * getters is an index into this list.
	 */
	FArray rows = new FArray(10, 5);
	/**
	 * Rows received while caching is true wait here until addCachedRows swaps them into rows in
	 * one step.
	 */
	FArray cachedRows = new FArray(10, 5);
	/**
	 * Starts true, so the first batch of rows is buffered rather than repainted one by one. The
	 * Parser sets it back to true on an 'S' byte.
	 */
	boolean caching = true;
	/**
	 * Indexes into each row's values array, not into columns. The matching desc flags are captured
	 * by the comparator built in setSortColumns.
	 */
	private int sortCols[] = new int[0];
	private Comparator comp;

	/**
	 * Where a press-and-drag started. mouseReleased uses it to treat a small drag as a click.
	 */
	private Point draggedPoint = null;
	protected static final ResourceBundle res = Main.getResource();

	public LightStreamTable(FioInternalFrame parent, LightStreamTableType type, LSColumn[] cols) {
		this(parent, type, cols, false);
	}

	/**
	 * When ordered is false, value positions are assigned here. Constant columns get valOrder -1
	 * and the rest are numbered in sequence. For example, [A constant, B, C] gives B=0, C=1 and
	 * legalColumns=[B,C]. When ordered is true, the existing valOrders are kept and legalColumns
	 * has maxValOrder+1 slots, filled by matching valOrder.
	 */
	public LightStreamTable(FioInternalFrame parent, LightStreamTableType type, LSColumn[] cols, boolean ordered) {
		this.parent = parent;
		if(parent!=null)
			setNormalTitle(parent.getTitle());
		socket = new StreamSocket(this);
		id = type;
		columns = cols;
		int conts = 0;
		int order = 0;
		setDefaultFont("TABLE");
		PersonalOptions.addListener(this);
		PaletteOptions.addListener(this);
		if (!ordered) {
			for (int i = 0; i < cols.length; i++) {
				if (cols[i].isConstant()) {
					conts++;
					cols[i].setValOrder(-1);
				} else {
					cols[i].setValOrder(order++);
				}
			}
			if (conts == 0)
				legalColumns = cols;
			else {
				legalColumns = new LSColumn[cols.length - conts];
				conts = 0;
				for (int i = 0; i < cols.length; i++) {
					LSColumn col = cols[i];
					if (!col.isConstant())
						legalColumns[i - conts] = col;
					else {
						conts++;
					}
				}
			}
		} else {
			int maxValOrder = -1;
			for (int i = 0; i < cols.length; i++) {
				LSColumn col = cols[i];
				if (col.getValOrder() > maxValOrder)
					maxValOrder = col.getValOrder();
			}
			// If no column has a valOrder of 0 or more, legalColumns stays unassigned.
			if (maxValOrder >= 0) {
				maxValOrder++;
				legalColumns = new LSColumn[maxValOrder];
				for (int i = 0; i < maxValOrder; i++) {
					for (int j = 0; j < cols.length; j++) {
						if (cols[j].getValOrder() == i) {
							legalColumns[i] = cols[j];
							break;
						}
					}
				}
			}

		}

		addMouseListener(new MouseAdapter() {
			private long last = -1;

			@Override
			public void mouseClicked(MouseEvent me) {
				// A click can arrive both from AWT and from mouseReleased re-dispatching the same
				// event. Comparing the event time drops the second delivery.
				if (last == me.getWhen())
					return;
				draggedPoint = null;
				last = me.getWhen();
				int col = getColumnAtX(me.getX());
				if (col < 0)
					return;

				// Only columns flagged as buttons react to clicks. The column index here refers to
				// the full columns array, while the row is a display index into rows.
				if (!columns[col].isButton())
					return;
				int row = getRowAtY(me.getY());
				if (row < 0)
					return;

				// The listener receives the table, the cell as (column, row) packed in a Point,
				// and whether Ctrl was held.
				columns[col].getLSListener().click(LightStreamTable.this, new Point(col, row), me.isControlDown());
			}

			@Override
			public void mouseEntered(MouseEvent me) {
				if (me.getClickCount() > 0)
					draggedPoint = me.getPoint();
			}

			public void mouseReleased(MouseEvent e) {
				if (draggedPoint == null)
					return;
				// A drag that ends within 5 px of its start in both axes still counts as a click.
				// A longer drag is discarded.
				if ((Math.abs(draggedPoint.x - e.getX()) < 5) && (Math.abs(draggedPoint.y - e.getY()) < 5)) {
					draggedPoint = null;
					mouseClicked(e);
				} else {
					draggedPoint = null;
				}
			}
		});
		// Records only the first point of a drag, so the 5 px test in mouseReleased measures from
		// where the drag began.
		addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseDragged(MouseEvent e) {
				if (draggedPoint == null)
					draggedPoint = e.getPoint();
			}
		});
		addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent e) {
				setActualCursorOn(e.getPoint());
			}

			public void mouseDragged(MouseEvent e) {
				setActualCursorOn(e.getPoint());
			}
		});
		addMouseWheelListener(this);
		// Login happens when the flags are exactly SHOWING_CHANGED. When showing and
		// displayability change together, logout is scheduled instead.
		addHierarchyListener(new HierarchyListener() {
			boolean canLogout = false;

			@Override
			public void hierarchyChanged(HierarchyEvent e) {
				if (e.getChangeFlags() == HierarchyEvent.SHOWING_CHANGED) {
					// Clearing canLogout cancels a logout thread that is still sleeping, if the
					// table is shown again within the delay.
					canLogout = false;
					socket.login();
				}
				if (e.getChangeFlags() == (HierarchyEvent.SHOWING_CHANGED | HierarchyEvent.DISPLAYABILITY_CHANGED)) {
					canLogout = true;
					(new FThread(StreamTable.class, "Odhlaseni, pokud okno opravdu bylo zavreno table=" + id.ident) {
						public void run() {
							try {
								// The 200 ms pause lets the frame settle. Logout then happens only
								// if the frame is really hidden, or is iconified while iconOut is
								// set.
								Thread.sleep(200);
							} catch (Exception e) {
								err.message("P\u0159eru\u0161en\u00ed vlakna ve sp\u00e1nku", e);
							}
							if (parent != null && canLogout && (!parent.isVisible() || (parent.isIcon() && iconOut)))
								socket.logout();
						}
					}).start();
				}
			}
		});
	}

	/**
	 * Moves the nearest enclosing JScrollPane's vertical bar by one ROW_HEIGHT per wheel notch.
	 * For example, a rotation of 3 with a row height of 19 scrolls 57 px. Nothing happens when the
	 * table has no such ancestor.
	 */
	public void mouseWheelMoved(MouseWheelEvent e) {
		//scrolluje se jen pokud je nektery z rodicu JScrollPane
		Container parent = getParent();
		while (parent != null && !(parent instanceof JScrollPane))
			parent = parent.getParent();
		if (parent != null) {
			JScrollBar p = ((JScrollPane) parent).getVerticalScrollBar();
			p.setValue(p.getValue() + ROW_HEIGHT * e.getWheelRotation());
		}
	}
	//fonty pro normalni text a pro 1-2-3-4-5 stupen zmeny
	protected Font[] FONTS;

	protected Font defaultFont;
	protected String defaultFontName;
	/**
	 * Rebuilds every size that depends on the font. FONTS[0] is the base font, and FONTS[1..5] are
	 * indexed by the absolute change level, from plain +1 up to bold +3. Row height is 1.25 × size
	 * + 4; for example, size 12 gives 19. Widths are recomputed for columns that have a max text,
	 * and the cached column hit range is reset.
	 */
	public void setDefaultFont(String font) {
		defaultFontName = font;
		defaultFont = PaletteOptions.getFont(font);
		FONTS = new Font[] { defaultFont, new Font(defaultFont.getFamily(), Font.PLAIN, (defaultFont.getSize() + 1)), new Font(defaultFont.getFamily(), Font.BOLD, (defaultFont.getSize())), new Font(defaultFont.getFamily(), Font.BOLD, (defaultFont.getSize() + 1)), new Font(defaultFont.getFamily(), Font.BOLD, (defaultFont.getSize() + 2)), new Font(defaultFont.getFamily(), Font.BOLD, (defaultFont.getSize() + 3)), };
		ROW_HEIGHT = (int) (1.25 * defaultFont.getSize()) + 4;
		for (int i = 0; i < columns.length; i++) {
			String maxText;
			if ((maxText = columns[i].getMaxText()) != null) {
				// A column with a sample maximum text is sized to that text in the default font
				// plus 5 px. Other columns keep their width.
				int newWidth = getFontMetrics(defaultFont).stringWidth(maxText) + 5;
				columns[i].setWidth(newWidth);
			}
		}
		width = 0;
		for (int i = 0; i < columns.length; i++) {
			if (!columns[i].isHidden()) {
				width += columns[i].getWidth() + COLUMN_BORDER;
			}
		}
		// Height always tracks rows.size() × ROW_HEIGHT, and getHeight, getSize and the scroll
		// pane's layout read it.
		lHeight = rows.size() * ROW_HEIGHT;
		lastColMinX = 0;
		lastColMaxX = 0;
	}

	@Override
	public void showSocketInfo(String s){
		parent.setTitle(normalTitle+":"+s);
	}
	public int getRowCount() {
		return rows.size();
	}

	/**
	 * Reports the width computed from the columns rather than the layout width, so the component
	 * sizes itself to its content. A negative width falls back to the AWT size.
	 */
	public int getWidth() {
		if (width < 0)
			return super.getWidth();
		return width;
	}

	public int getHeight() {
		if (lHeight < 0)
			return super.getHeight();
		return lHeight;
	}

	public Dimension getSize() {
		return new Dimension(getWidth(), getHeight());
	}

	/**
	 * Minimum, maximum and preferred sizes all equal the content size, so layout managers and the
	 * scroll pane cannot stretch or shrink the table.
	 */
	public Dimension getMinimumSize() {
		return getSize();
	}

	public Dimension getMaximumSize() {
		return getSize();
	}

	public Dimension getPreferredSize() {
		return getSize();
	}

	/**
	 * Remembers the x range and index of the last column hit, so repeated mouse moves inside one
	 * column skip the scan.
	 */
	private int lastColMinX, lastColMaxX, lastCol;

	/**
	 * Walks visible columns left to right, summing width + COLUMN_BORDER. It returns an index into
	 * columns, including hidden ones skipped over, or -1 when x lies in a border gap or past the
	 * last column.
	 */
	public int getColumnAtX(int x) {
		if (x >= lastColMinX && x < lastColMaxX)
			return lastCol;
		int xx = 0;
		for (int i = 0; i < columns.length; i++) {
			LSColumn col = columns[i];
			if (!col.isHidden()) {
				if (x >= xx && x <= xx + col.getWidth()) {
					lastColMinX = xx;
					lastColMaxX = xx + col.getWidth();
					lastCol = i;
					return i;
				}
				xx += col.getWidth() + COLUMN_BORDER;
			}
		}
		return -1;
	}

	/**
	 * Returns floor(y / ROW_HEIGHT) when that falls inside the current row count, otherwise -1.
	 * For example, with a row height of 19, y=40 gives row 2.
	 */
	public int getRowAtY(int y) {
		int yy = 0;
		for (int i = 0; i < rows.size(); i++) {
			if (y >= yy && y < (yy + ROW_HEIGHT))
				return i;
			yy += ROW_HEIGHT;
		}
		return -1;
	}

	public int getColumnsCount() {
		return columns.length;
	}

	/**
	 * The column argument is a value index into legalColumns. The type codes are 1 int, 2 long, 3
	 * double, 4 date and 5 text.
	 */
	public int getColumnType(int column) {
		int res = 0;
		try {
			res = legalColumns[column].getType();
		} catch (ArrayIndexOutOfBoundsException ee) {
			ee.printStackTrace();
			throw ee;
		}
		return res;
	}

	/**
	 * Setting the same value again does nothing. A new value drops all current rows and forwards
	 * the value to the socket, which is then responsible for resending matching data.
	 */
	public void setOnlyValue(long onlyValue) {
		if (this.onlyValue == onlyValue)
			return;
		this.onlyValue = onlyValue;
		rows.clear();
		lHeight = 0;
		socket.setOnlyValue(onlyValue);

	}

	public long getOnlyValue() {
		return onlyValue;
	}

	/**
	 * The comparator first checks that all sort columns are equal, then returns the first non-zero
	 * SValue.compareTo result, negated where desc[i] is true. Nulls sort after values in ascending
	 * order. The current rows are re-sorted at once.
	 */
	public void setSortColumns(final int[] cols, final boolean[] desc) {
		sortCols = cols;
		comp = new Comparator() {
			public boolean equals(Object o1, Object o2) {
				SRow r1 = (SRow) o1;
				SRow r2 = (SRow) o2;
				for (int i = 0; i < sortCols.length; i++) {
					if (!r1.values[sortCols[i]].equals(r2.values[sortCols[i]]))
						return false;
				}
				return true;
			}

			public int compare(Object o1, Object o2) {
				if (equals(o1, o2))
					return 0;
				SRow r1 = (SRow) o1;
				SRow r2 = (SRow) o2;
				for (int i = 0; i < sortCols.length; i++) {
					int ret;
					if ((ret = r1.values[sortCols[i]].compareTo(r2.values[sortCols[i]])) != 0) {
						return ret * (desc[i] ? -1 : +1);
					}
				}
				return 0;
			}
		};
		rows.sort(comp);
	}
	/**
	 * A pending fade step for one cell. The list and thread are static, so all tables share one
	 * repaint loop.
	 */
	private static class SChange {
		LightStreamTable table;
		SValue value;

		private static FArray changes = new FArray(5, 5);
		private static boolean started = false;

		/**
		 * Registering a change also starts the shared thread on first use. The same SValue can be
		 * listed more than once if it changes again before fading out.
		 */
		public SChange(LightStreamTable table, SValue value) {
			this.table = table;
			this.value = value;
			changes.add(this);
			start();
		}

		/**
		 * Every 500 ms, each listed value's chng moves one step toward zero. An entry is dropped
		 * when it reaches zero, and every table that had an entry is revalidated and repainted. A
		 * level of 5 therefore fades out in about 2.5 s.
		 */
		private static void start() {
			if (started)
				return;
			started = true;
			new FThread(SChange.class, "Prekreslovani LightStream tabulek") {
				public void run() {
					FArray tables = new FArray(4, 2);
					while (true) {
						try {
							Thread.sleep(500);
						} catch (Exception e) {
						}
						if (changes.size() == 0)
							continue;
						SChange sc;
						tables.clear();
						for (int i = 0; i < changes.size(); i++) {
							sc = (SChange) changes.get(i);
							if (sc.value.chng > 0)
								sc.value.chng--;
							if (sc.value.chng < 0)
								sc.value.chng++;
							// i-- keeps the loop index on the element that slides into the removed
							// slot.
							if (sc.value.chng == 0)
								changes.remove(i--);
							tables.add(sc.table);
						}
						LightStreamTable lst;
						for (int i = 0; i < tables.size(); i++) {
							lst = (LightStreamTable) tables.get(i);
							lst.validate();
							lst.repaint();
						}
					}
				}
			}.start();
		}
	}

	/**
	 * The typed getters take a display row index and a value index. isOkValue throws
	 * IllegalArgumentException unless the column's declared type matches the getter: 2 long, 1
	 * int, 3 double, 4 date, 5 text.
	 */
	public long getLong(int row, int column) {
		isOkValue(row, column, 2);
		return ((SRow) rows.get(row)).values[column].numberL;
	}

	public int getInt(int row, int column) {
		isOkValue(row, column, 1);
		return ((SRow) rows.get(row)).values[column].numberI;
	}

	public double getDouble(int row, int column) {
		isOkValue(row, column, 3);
		return ((SRow) rows.get(row)).values[column].numberD;
	}

	public java.sql.Date getDate(int row, int column) {
		isOkValue(row, column, 4);
		return ((SRow) rows.get(row)).values[column].date;
	}

	public String getText(int row, int column) {
		isOkValue(row, column, 5);
		return ((SRow) rows.get(row)).values[column].text;
	}

	/**
	 * Type -1 skips the type check, so any column can be tested for null.
	 */
	public boolean isNull(int row, int column) {
		isOkValue(row, column, -1);
		return ((SRow) rows.get(row)).values[column].isNull;
	}

	/**
	 * Goes through SValue.change, so the cell gets the same change highlight and re-sort handling
	 * as a streamed update.
	 */
	public void setInt(int value, int row, int column) {
		isOkValue(row, column, 1);
		((SRow) rows.get(row)).values[column].change(column, value);
		repaint();
	}

	/**
	 * Both bounds are checked against legalColumns and the current row count, and a mismatched
	 * type is reported with both type names.
	 */
	private void isOkValue(int row, int column, int type) {
		if (row >= rows.size() || column >= legalColumns.length || row < 0 || column < 0)
			throw new IllegalArgumentException("Tato pozice (" + row + "," + column + ") v tabulce neni");
		if (type == -1)
			return;
		if (legalColumns[column].getType() != type)
			throw new IllegalArgumentException("Sloupec " + column + " (" + legalColumns[column].getCaption() + ") neni typu " + LSColumn.getTypeAsText(type) + ", ale " + legalColumns[column].getTypeAsText());
	}

	/**
	 * The rowAdded hook runs before the row is stored and is told whether it went into the cache.
	 */
	public void addRow(SRow row) {
		rowAdded(row.id, caching);
		if (caching) {
			cachedRows.add(row);
		} else {

			rows.add(row);
			// The whole list is re-sorted after each single insertion, not just the new row
			// placed.
			if (comp != null)
				rows.sort(comp);
			lHeight = rows.size() * ROW_HEIGHT;
			repaint();
			repaintParent();
		}
	}

	/**
	 * Replaces rows entirely with the cached batch, so any rows held before are dropped. Caching
	 * is switched off so later rows go straight in.
	 */
	public void addCachedRows() {
		caching = false;
		rows = cachedRows;
		cachedRows = new FArray(10, 5);
		lHeight = rows.size() * ROW_HEIGHT;
		if (comp != null)
			rows.sort(comp);
		repaint();
		repaintParent();
	}

	/**
	 * Looks the row up by id. An unknown id is ignored, and rowRemoved is called only after a row
	 * was actually removed.
	 */
	public void removeRow(long id) {
		synchronized (rows) {
			int row = getRowById(id);
			if (row == -1)
				return;
			rows.remove(row);
			lHeight = rows.size() * ROW_HEIGHT;
			repaint();
			repaintParent();
			rowRemoved(id);
		}
	}

	public void removeAll() {
		rows.clear();
		lHeight = 0;
		repaint();
		repaintParent();
	}

	/**
	 * Empty hooks for subclasses. They are called from addRow, removeRow and valIsChanged.
	 */
	protected void rowRemoved(long id) {
	}

	protected void rowAdded(long id, boolean toCache) {
	}

	protected void valueChanged(int column) {
	}

	public void setIconOut(boolean iconOut) {
		this.iconOut = iconOut;
	}

	/**
	 * Each received byte is handed to the stateful Parser. Bytes must arrive in stream order
	 * because the parser keeps partial messages between calls.
	 */
	public void recieveInt(int data) {
		parser.parse(data);
	}

	public boolean getDescribeColumnFlag() {
		return false;
	}

	public void notifyLogin() {
	}

	/**
	 * Calls the valueChanged hook, then re-sorts only when the changed value index is one of the
	 * sort columns.
	 */
	private void valIsChanged(int col) {
		valueChanged(col);
		for (int i = 0; i < sortCols.length; i++) {
			if (sortCols[i] == col) {
				rows.sort(comp);
				repaint();
				return;
			}
		}
	}

	/**
	 * Applies one streamed cell update. The row is found by id; an unknown id drops the update.
	 * col is a value index into the row's values.
	 */
	public void change(long idRow, int col, byte[] data) {
		synchronized (rows) {
			int row = getRowById(idRow);
			if (row < 0)
				return;
			SRow sr = (SRow) rows.get(row);
			int type = legalColumns[col].getType();

			// A value is treated as null when the payload is empty, when a numeric value's 4 or 8
			// bytes are all 0xFF, or when a text value starts with byte 8. Each case calls
			// change(col) so the cell is marked as cleared.
			if (data == null || data.length == 0) {
				sr.values[col].change(col);
				return;
			}
			if (type != 5) {
				boolean isNull = true;
				int bytes = (type == 1 ? 4 : 8);
				for (int i = 0; i < bytes; i++) {
					if (data[i] != (byte) -1) {
						isNull = false;
						break;
					}
				}
				if (isNull) {
					sr.values[col].change(col);
					return;
				}
			} else {
				if (data[0] == (byte) 8) {
					sr.values[col].change(col);
					return;
				}
				// Text is decoded with the platform default charset. Because the type is 5, none
				// of the numeric branches below match, so this is the only update made.
				sr.values[col].change(col, new String(data));
			}
			if (type == 2) {
				sr.values[col].change(col, Parser.toLong(data));
			} else if (type == 1) {
				sr.values[col].change(col, Parser.toInt(data));
			} else if (type == 3) {
				sr.values[col].change(col, Parser.toDouble(data));
			} else if (type == 4) {
				sr.values[col].change(col, Parser.toDate(data));
			}
		}
	}

	/**
	 * Picks the hand cursor variant for Ctrl-button and button columns, and the default cursor
	 * elsewhere. The choice is stored and returned later by getCursor.
	 */
	private void setActualCursorOn(Point point) {
		int col = getColumnAtX(point.x);
		if (col < 0 || col >= columns.length) {
			actualCursor = Cursor.getDefaultCursor();
			return;
		}
		LSColumn column = columns[col];
		if (column.isCtrlButton())
			actualCursor = FioImages.CURSOR_HAND_C;
		else if (column.isButton())
			actualCursor = FioImages.CURSOR_HAND;
		else
			actualCursor = Cursor.getDefaultCursor();
	}

	/**
	 * A wait cursor on the main frame always wins. Otherwise the frame's cursor is used unless the
	 * mouse is over a button column, where the hand cursor is shown.
	 */
	public Cursor getCursor() {
		if (AronFrame.hasInstance()) {
			Cursor ret = AronFrame.getInstance().getCursor();
			if (ret == FioImages.CURSOR_WAIT)
				return ret;
			if (actualCursor != FioImages.CURSOR_HAND && actualCursor != FioImages.CURSOR_HAND_C) {
				return ret;
			}
			return actualCursor;
		}
		return super.getCursor();
	}

	/**
	 * Linear search by row id, returning a display index or -1. It locks rows like removeRow and
	 * change, although addRow and addCachedRows do not lock.
	 */
	private int getRowById(long id) {
		synchronized (rows) {
			for (int i = 0; i < rows.size(); i++) {
				if (((SRow) rows.get(i)).id == id)
					return i;
			}
			return -1;
		}
	}

	public void clear() {
		removeAll();
	}

	/**
	 * Builds a header component that paints the captions of visible columns with the same column
	 * widths and borders as the table. Its width starts at 600 and is replaced by the real total
	 * after the first paint.
	 */
	public JComponent getColumnHeader() {
		JComponent head = new JComponent() {
			int width = 600;
			Color back = PaletteOptions.getColor("ARON");
			Font headFont = PaletteOptions.getFont("TABLE_HEADER");

			public void update(Graphics g) {
				paint(g);
			}

			public void paint(Graphics g) {
				if (columns == null)
					return;
				int x = 0;
				g.setColor(back);
				// Fills at least the component's AWT width, so the area to the right of the last
				// column is also covered.
				g.fillRect(0, 0, width > super.getWidth() ? width : super.getWidth(), ROW_HEIGHT);
				g.setFont(headFont);
				g.setColor(Color.black);
				for (int i = 0; i < columns.length; i++) {
					LSColumn col = columns[i];
					if (col.isHidden())
						continue;
					String caption = col.getCaption();
					int lng = g.getFontMetrics().stringWidth(caption);
					// Centres the caption in its column. For example, a 60 px column and a 40 px
					// caption give an offset of 10.
					int off = (col.getWidth() - lng) / 2;
					g.drawString(caption, x + off, 12);
					x += col.getWidth() + COLUMN_BORDER;
					g.drawLine(x - 1, 0, x - 1, ROW_HEIGHT);
				}
				g.drawLine(0, ROW_HEIGHT - 1, x - 1, ROW_HEIGHT - 1);
				// Storing the painted width makes getWidth and getSize report the true header
				// width on the next layout.
				width = x;
			}

			public int getWidth() {
				return width;
			}

			public int getHeight() {
				return ROW_HEIGHT;
			}

			public Dimension getSize() {
				return new Dimension(getWidth(), ROW_HEIGHT);
			}

			public Dimension getPreferredSize() {
				return getSize();
			}

			public Dimension getMaximumSize() {
				return getSize();
			}

			public Dimension getMinimumSize() {
				return getSize();
			}
		};
		return head;
	}

	/**
	 * One table row. id is the stream key used for updates and deletes, and values is indexed by
	 * value order, matching legalColumns.
	 */
	private static class SRow {
		int ord;
		long id;
		SValue[] values;

		public SRow(long id, SValue[] values) {
			this.id = id;
			this.values = values;
		}

		/**
		 * Equality and hash use only the id. The hash is the id modulo 23, so equal ids always
		 * hash the same.
		 */
		public boolean equals(Object o) {
			return ((SRow) o).id == id;
		}

		public int hashCode() {
			return (int) (id % 23);
		}
	}

	/**
	 * One cell value. type uses the same codes as the columns (1 int, 2 long, 3 double, 4 date, 5
	 * text), and only the field for that type is meaningful. asText and asObject cache the
	 * formatted text and boxed value for painting, colour lookup and image lookup.
	 */
	protected static class SValue {
		/**
		 * Shared null value that getValue returns for constant columns, whose text comes from the
		 * column instead.
		 */
		private static final SValue NULL = new SValue(null, (Format) null);
		int type = -1;
		java.sql.Date date;
		double numberD;
		int numberI;
		long numberL;
		String text;
		boolean isNull;
		/**
		 * Signed change level from -5 to 5. Positive means the value rose, negative means it fell
		 * or was cleared, and zero means no highlight. paint uses its absolute value to pick FONTS
		 * and the colour arrays.
		 */
		protected int chng;
		private LightStreamTable parent;
		protected String asText = null;
		protected Object asObject = null;
		Format format;

		/**
		 * Without a Format, doubles are shown through FFormatter with arguments 0, 2 and true;
		 * with one, the Format decides.
		 */
		private SValue(LightStreamTable parent, double value, Format format) {
			this.parent = parent;
			numberD = value;
			type = 3;
			asObject = new Double(value);
			this.format = format;
			if (format == null)
				asText = FFormatter.toString(value, 0, 2, true);
			else
				asText = format.format(new Double(value));
		}

		private SValue(LightStreamTable parent, int value, Format format) {
			this.parent = parent;
			numberI = value;
			type = 1;
			asObject = new Integer(value);
			this.format = format;
			if (format == null)
				asText = String.valueOf(value);
			else
				asText = format.format(new Integer((value)));
		}

		private SValue(LightStreamTable parent, long value, Format format) {
			this.parent = parent;
			numberL = value;
			type = 2;
			asObject = new Long(value);
			this.format = format;
			if (format == null)
				asText = String.valueOf(value);
			else
				asText = format.format(new Long(value));
		}

		private SValue(LightStreamTable parent, java.sql.Date value, Format format) {
			this.parent = parent;
			date = value;
			type = 4;
			asObject = value;
			this.format = format;
			if (format == null)
				asText = FDate.getStringDate(date);
			else
				asText = format.format(value);
		}

		private SValue(LightStreamTable parent, String value) {
			this.parent = parent;
			text = value;
			type = 5;
			asText = value;
			asObject = value;
		}

		/**
		 * Constructs a null value. The type stays -1 until a later change sets it.
		 */
		private SValue(LightStreamTable parent, Format format) {
			this.parent = parent;
			isNull = true;
			asText = null;
			asObject = null;
			this.format = format;
		}

		/**
		 * A rise sets chng to +5 and anything else, including an equal value, sets -5. A cell that
		 * was null counts as rising only if the new value is positive.
		 */
		private void change(int col, double value) {
			if (isNull)
				type = 3;
			if (isNull)
				chng = value > 0 ? 5 : -5;
			else
				chng = value > numberD ? 5 : -5;
			numberD = value;
			isNull = false;
			if (format == null)
				asText = FFormatter.toString(value, 0, 2, true);
			else
				asText = format.format(new Double(value));
			asObject = new Double(value);
			// Re-sorting happens before the repaint choice. Constant or image columns repaint
			// immediately with no fade, while other columns register an SChange for the fading
			// highlight.
			parent.valIsChanged(col);
			if (parent.legalColumns[col].isConstant() || parent.legalColumns[col].hasImages())
				parent.repaint();
			else
				new SChange(parent, this);

		}

		private void change(int col, int value) {
			if (isNull)
				type = 1;
			if (isNull)
				chng = value > 0 ? 5 : -5;
			else
				chng = value > numberI ? 5 : -5;
			numberI = value;
			isNull = false;
			asObject = new Integer(value);
			if (format == null)
				asText = String.valueOf(value);
			else
				asText = format.format(new Integer(value));
			parent.valIsChanged(col);
			if (parent.legalColumns[col].isConstant() || parent.legalColumns[col].hasImages())
				parent.repaint();
			else
				new SChange(parent, this);
		}

		private void change(int col, long value) {
			if (isNull)
				type = 2;
			if (isNull)
				chng = value > 0 ? 5 : -5;
			else
				chng = value > numberL ? 5 : -5;
			numberL = value;
			isNull = false;
			asObject = new Long(value);
			if (format == null)
				asText = String.valueOf(value);
			else
				asText = format.format(new Long(value));
			parent.valIsChanged(col);
			if (parent.legalColumns[col].isConstant() || parent.legalColumns[col].hasImages())
				parent.repaint();
			else
				new SChange(parent, this);
		}

		/**
		 * Coming from null always counts as a rise. Otherwise dates are compared, so a later date
		 * gives +5 and an earlier or equal one gives -5.
		 */
		private void change(int col, java.sql.Date value) {
			if (isNull)
				type = 4;
			if (isNull)
				chng = 5;
			else
				chng = ((value.compareTo(date) > 0) ? 5 : -5);
			date = value;
			isNull = false;
			asObject = value;
			if (format == null)
				asText = FDate.getStringDate(date);
			else
				asText = format.format(value);
			parent.valIsChanged(col);
			if (parent.legalColumns[col].isConstant() || parent.legalColumns[col].hasImages())
				parent.repaint();
			else
				new SChange(parent, this);
		}

		/**
		 * Text has no ordering here, so every text change gets +5, which colorByChange draws in
		 * blue.
		 */
		private void change(int col, String value) {
			if (isNull)
				type = 5;
			chng = 5;
			text = value;
			isNull = false;
			asText = value;
			asObject = value;
			parent.valIsChanged(col);
			if (parent.legalColumns[col].isConstant() || parent.legalColumns[col].hasImages())
				parent.repaint();
			else
				new SChange(parent, this);
		}

		/**
		 * Clearing a value that was set gives -5, so the cleared cell fades like a fall. The
		 * previous type and number fields are left untouched.
		 */
		private void change(int col) {
			if (!isNull)
				chng = -5;
			isNull = true;
			parent.valIsChanged(col);
			asText = null;
			asObject = null;
			if (parent.legalColumns[col].isConstant() || parent.legalColumns[col].hasImages())
				parent.repaint();
			else
				new SChange(parent, this);
		}

		public String asText() {
			return asText;
		}

		/**
		 * Null compares equal to null and greater than any value, so nulls sort last in ascending
		 * order. Two non-null values of different types raise IllegalArgumentException.
		 */
		public int compareTo(Object o) {
			if (o == null && isNull)
				return 0;
			SValue val = (SValue) o;
			if (val.isNull && isNull)
				return 0;
			if (isNull)
				return 1;
			if (val.isNull)
				return -1;
			if (val.type != type)
				throw new IllegalArgumentException("Ruzne typy hodnot " + val.type + "," + type);
			// Ints compare by subtraction; the other numeric types and dates compare with explicit
			// greater-than tests or compareTo.
			if (type == 1)
				return numberI - val.numberI;
			else if (type == 3) {
				if (numberD == val.numberD)
					return 0;
				return numberD > val.numberD ? 1 : -1;
			} else if (type == 2)
				return numberL == val.numberL ? 0 : (numberL > val.numberL ? 1 : -1);
			else if (type == 4)
				return date.compareTo(val.date);
			return text.compareTo(val.text);
		}
	}

	//dekodovac pri posilani dat
	private static class Parser {
		/**
		 * State machine for the incoming byte stream. The first byte of each message selects a
		 * message type, later bytes fill dat or text, and clear() resets everything for the next
		 * message.
		 */
		LightStreamTable parent;
		/**
		 * Kody prijatych znaku, ktere se prevadi na odpovidajici znaky z pole unicodes
		 */
		private static int[] chars = { 225, 232, 239, 233, 236, 237, 242, 243, 248, 154, 157, 250, 249, 253, 158, 193, 200, 207, 201, 204, 205, 210, 211, 216, 138, 141, 218, 217, 221, 142, 190, 188, 229, 197, 271, 270, 357, 356, 244, 212, 228, 196, 179, 163, 230, 198, 156, 140, 241, 209, 234, 202, 159, 143, };
		private static char[] unicodes = { 'á', 'č', 'ď', 'é', 'ě', 'í', 'ň', 'ó', 'ř', 'š', 'ť', 'ú', 'ů', 'ý', 'ž', 'Á', 'Č', 'Ď', 'É', 'Ě', 'Í', 'Ň', 'Ó', 'Ř', 'Š', 'Ť', 'Ú', 'Ů', 'Ý', 'Ž', 'ľ', 'Ľ', 'ĺ', 'Ĺ', 'ď', 'Ď', 'ť', 'Ť', 'ô', 'Ô', 'ä', 'Ä', 'ł', 'Ł', 'ć', 'Ć', 'ś', 'Ś', 'ń', 'Ń', 'ę', 'Ę', 'ź', 'Ź', };
		/**
		 * Internal parser states, set from the first byte of a message in checkType.
		 */
		private static final int TYPE_COLUMNS = 1;
		private static final int TYPE_ROW = 2;
		private static final int TYPE_DELETE = 3;
		private static final int TYPE_VALUE = 4;
		private static final int TYPE_COMMAND = 10;

		int type = 0; //typ zpravy
		int byteCount = 0; //pocet prectenych bytu (vynuluje se po transformaci na long/int/double/date)
		byte[] dat = new byte[8]; //buffer pro nactene byty

		//TYPE_VALUE
		long idVal = -1; //id objektu pro naplneni hodnoty
		int dataType = -1; //typ dat v buducim sloupci
		int column = -1;

		private FStringBuilder text = new FStringBuilder();

		//TYPE_ROW
		long idRow = -1;
		int col = 0;
		SValue[] values = null;

		public Parser(LightStreamTable parent) {
			this.parent = parent;
		}

		/**
		 * Consumes one byte. TYPE_ROW reads an 8-byte row id, then one value per legal column.
		 * TYPE_VALUE reads an 8-byte row id, a 4-byte value index and one value. TYPE_DELETE reads
		 * an 8-byte row id. TYPE_COMMAND reads text up to a newline and then discards it.
		 */
		public void parse(int data) {
			if (type == 0) { //zacatek
				//rozhoduje podle prikazu
				checkType(data);
			} else if (type == TYPE_ROW) {
				if (idRow == -1) { //nejprve id radku z 8 bytu
					dat[byteCount++] = (byte) data;
					if (byteCount == 8) {
						idRow = toLong(dat);
						byteCount = 0;
						col = 0;
						// A new values array is sized to the number of value-carrying columns;
						// each received value fills the next slot.
						values = new SValue[parent.legalColumns.length];
					}
				} else {
					//typ dat podle sloupce
					if (dataType == -1 && col < parent.legalColumns.length) {
						dataType = parent.getColumnType(col);
					}
					//int ma 4 byty, ostatni cisla a datum 8 bytu, text konci bytem 8
					if (dataType == 5 && data == 8 || dataType == 1 && byteCount == 3 || dataType != 5 && byteCount == 7) {
						if (dataType == 5) {
							values[col++] = new SValue(parent, toCzech(text.toString()));
						} else {
							dat[byteCount++] = (byte) data;
							// col has already been incremented, so col - 1 is the value just read
							// and supplies its Format.
							values[col++] = toValue(dataType, dat, parent.legalColumns[col - 1].getFormat());
						}
						// After the last legal column the complete row is handed to addRow and the
						// parser returns to waiting for a message type.
						if (col == parent.legalColumns.length) {
							parent.addRow(new SRow(idRow, values));

							clear();
						} else {
							byteCount = 0;
							dataType = -1;
							text = new FStringBuilder();
						}
					} else {
						if (dataType == 5) {
							text.append((char) data);
						} else {
							dat[byteCount++] = (byte) data;
						}
					}
				}

			} else if (type == TYPE_VALUE) { //hodnota
				if (idVal == -1) {
					dat[byteCount++] = (byte) data;
					if (byteCount == 8) {
						idVal = toLong(dat);
						byteCount = 0;
					}
				} else if (column == -1) {
					// The value index is a 4-byte int, decoded with the same signed scheme as int
					// values.
					dat[byteCount++] = (byte) data;
					if (byteCount == 4) {
						byteCount = 0;
						column = toInt(dat);
					}
				} else {
					if (dataType == -1) {
						dataType = parent.getColumnType(column);
					}
					//int ma 4 byty, ostatni cisla a datum 8 bytu, text konci bytem 8
					if (dataType == 5) {
						if (data == 8) { //jsme na konci, protoze je zapsano cislo 8
							parent.change(idVal, column, toCzech(text.toString()).getBytes());
							clear();
							return;
						} else {
							text.append((char) data);
						}
					} else {
						dat[byteCount++] = (byte) data;
						// An int update ends after 4 bytes and every other type after 8. The raw
						// bytes go to change, which checks for null and decodes them.
						if ((dataType == 1 && byteCount == 4) || (byteCount == 8)) {
							parent.change(idVal, column, dat);
							clear();
						}
					}
				}
			} else if (type == TYPE_COMMAND) {
				// Command text is collected up to a newline, and clear() then discards it without
				// acting on it.
				if (data == '\n') {
					clear();
				} else {
					text.append((char) data);
				}
			} else if (type == TYPE_DELETE) {
				dat[byteCount++] = (byte) data;
				if (byteCount == 8) {
					parent.removeRow(toLong(dat));
					clear();
				}
			} else {
				err.message("Neznamy stav " + type);
			}
		}

		/**
		 * Single-byte markers 'S', 'E' and 'W' act at once and leave the parser waiting for the
		 * next message type. Any byte not listed is logged and ignored.
		 */
		private void checkType(int type) {
			if ((char) type == 'C') {
				this.type = TYPE_COLUMNS;
			} else if ((char) type == 'R') {
				this.type = TYPE_ROW;
			} else if ((char) type == 'V') {
				this.type = TYPE_VALUE;
			} else if ((char) type == 'D') {
				this.type = TYPE_DELETE;
			} else if ((char) type == 'S') {
				parent.caching = true;
			} else if ((char) type == 'E') {
				parent.addCachedRows();
			} else if ((char) type == 'W') {
				parent.socket.watchDog();
			} else if ((char) type == 'X') {
				this.type = TYPE_COMMAND;
			} else {
				err.message("Neznamy typ " + type + " '" + (char) type);
			}
		}

		/**
		 * Uses the same null rules as LightStreamTable.change: empty data, all 0xFF bytes for the
		 * type's width, or text starting with byte 8. Text values are built by the caller, so type
		 * 5 reaches the log message at the end.
		 */
		private SValue toValue(int type, byte[] data, Format format) {
			//pokud nic neni, tak je to null
			if (data == null || data.length == 0)
				return new SValue(parent, format);
			if (type != 5) {
				boolean isNull = true;
				int bytes = (type == 1 ? 4 : 8);
				for (int i = 0; i < bytes; i++)
					if (data[i] != (byte) -1) {
						isNull = false;
						break;
					}
				if (isNull)
					return new SValue(parent, format);
			} else {
				if (data[0] == (byte) 8)
					return new SValue(parent, format);
			}
			if (type == 2)
				return new SValue(parent, toLong(data), format);
			else if (type == 1)
				return new SValue(parent, toInt(data), format);
			else if (type == 3)
				return new SValue(parent, toDouble(data), format);
			else if (type == 4)
				return new SValue(parent, toDate(data), format);
			err.message("Neznamy typ " + type);
			return null;
		}

		/**
		 * Replaces each char whose code appears in chars with the character at the same index in
		 * unicodes. Other characters are kept as they are.
		 */
		public static String toCzech(String text) {
			if (text == null)
				return null;
			char[] chrs = text.toCharArray();
			FStringBuilder sb = new FStringBuilder();
			char cc;
			boolean replace;
			for (int c = 0; c < chrs.length; c++) {
				cc = chrs[c];
				replace = false;
				for (int i = 0; i < chars.length; i++) {
					if (cc == chars[i]) {
						sb.append(unicodes[i]);
						replace = true;
						break;
					}
				}
				if (!replace)
					sb.append(cc);
			}
			return sb.toString();
		}

		/**
		 * Reads 8 bytes big-endian, each mapped through toInt(byte), with no sign handling. The
		 * result is taken as seconds and multiplied by 1000 for the millisecond-based Date.
		 */
		private static Date toDate(byte[] data) {
			long ret = 0;
			long exp = 1;
			for (int i = 7; i >= 0; i--) {
				ret += exp * toInt(data[i]);
				exp *= 256;
			}
			return new java.sql.Date(ret * 1000);
		}

		/**
		 * Big-endian, with each byte mapped to 128 + its signed value. The first byte decides the
		 * sign: a non-negative first byte makes the result negative and is shifted down by 128
		 * first. This writes into the caller's array. For example, seven bytes of -128 followed by
		 * -127 give +1.
		 */
		public static long toLong(byte[] data) {
			long ret = 0;
			long exp = 1;
			int sign = (data[0] >= 0 ? -1 : +1);
			if (sign < 0) {
				data[0] -= 128;
			}
			for (int i = 7; i >= 0; i--) {
				ret += exp * toInt(data[i]);
				exp *= 256;
			}
			return sign * ret;
		}

		/**
		 * Values arrive as fixed-point integers with six decimals. For example, 1500000 decodes to
		 * 1.5.
		 */
		public static double toDouble(byte[] data) {
			return toLong(data) / 1000000.;
		}

		/**
		 * Same sign and byte scheme as toLong, over the first 4 bytes only. It can also change
		 * data[0].
		 */
		public static int toInt(byte[] data) {
			int ret = 0;
			int exp = 1;
			int sign = (data[0] >= 0 ? -1 : +1);
			if (sign < 0) {
				data[0] -= 128;
			}
			for (int i = 3; i >= 0; i--) {
				ret += exp * toInt(data[i]);
				exp *= 256;
			}
			return sign * ret;
		}

		/**
		 * Maps a signed byte to 0..255 by adding 128. For example, -128 becomes 0 and 127 becomes
		 * 255.
		 */
		private static int toInt(byte b) {
			return 128 + b;
		}

		/**
		 * A new dat array is allocated rather than cleared, so an array already passed to change
		 * stays separate from the next message.
		 */
		private void clear() {
			text = new FStringBuilder();
			type = 0;
			byteCount = 0;
			dat = new byte[8];
			//TYPE_VALUE
			idVal = -1; //id objektu pro naplneni hodnoty
			dataType = -1; //typ dat v buducim sloupci
			column = -1;
			//TYPE_ROW
			idRow = -1;
			col = 0;
			values = null;
		}
	}

	/**
	 * ident is what getId reports to the stream. onlyColumn is a string kept alongside it and is
	 * null for most constants.
	 */
	protected static class LightStreamTableType {
		int ident;
		String onlyColumn;

		private LightStreamTableType(int ident, String onlyColumn) {
			this.ident = ident;
			this.onlyColumn = onlyColumn;
		}
	}

	/**
	 * Only font changes are handled here. They rebuild the fonts, row height, column widths and
	 * total size before repainting.
	 */
	public void optionsChanged(int event) {
		if ((event & PersonalOptionsListener.FONT) != 0) {
			setDefaultFont(defaultFontName);
			repaint();
		}
	}

	public int getConnectionType() {
		return this.connectionType;
	}

	public void reapint(long time, int x, int y, int w, int h) {}

	/**
	 * Systemove prekreslovani je potlacene, tabulka se prekresluje sama pri zmene dat
	 */
	public void repaint(long time) {}

	public void repaint(int x, int y, int w, int h) {}

	/**
	 * Finds the nearest enclosing JScrollPane and pushes the content-based size into it, then
	 * revalidates so the scroll bars follow the row count. Without such a pane, only this
	 * component is validated.
	 */
	public void repaintParent() {
		validate();
		Container parent = getParent();
		while (parent != null && !(parent instanceof JScrollPane))
			parent = parent.getParent();
		if (parent != null) {
			setSize(getSize());
			parent.validate();
			((JScrollPane) parent).revalidate();
			((JScrollPane) parent).isValidateRoot();
			parent.repaint();
			validate();
		}
	}

	public void update(Graphics g) {
		paint(g);
	}

	/**
	 * Constant columns have a negative valOrder and get the shared NULL value. Other columns read
	 * the row's value at their valOrder.
	 */
	protected SValue getValue(int rowIndex, LSColumn col) {
		if (col.getValOrder() < 0)
			return SValue.NULL;
		return ((SRow) rows.get(rowIndex)).values[col.getValOrder()];
	}

	/**
	 * Paints in three passes: column backgrounds, then each row's colour fills and cell contents,
	 * then the vertical grid lines. Nothing is drawn when there are no rows.
	 */
	public void paint(Graphics g) {
		if (columns == null)
			return;
		if (rows.size() == 0) {
			return;
		}
		int x = 0, off = 0;
		int ww = getWidth();
		LSColumn col;
		SValue val;
		Image img;
		Map imgs;

		boolean shorted;

		Color oldColor = COLOR_TABLE_BACK;
		g.setFont(defaultFont);
		g.setColor(COLOR_BACKGROUND);
		// The full AWT area is filled with the palette background first, and the computed content
		// area is then drawn over it in the table colour.
		g.fillRect(0, 0, super.getWidth(), super.getHeight());
		g.setColor(COLOR_TABLE_BACK);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(Color.black);
		//pozadi sloupcu
		for (int i = 0; i < columns.length; i++) {
			col = columns[i];
			if (col.isHidden())
				continue;
			// Constant buttons and Ctrl-buttons get a button-coloured background over the whole
			// column height. A column's own back colour is drawn after it and takes precedence.
			if ((col.isButton() && col.isConstant()) || col.isCtrlButton()) {
				g.setColor(COLOR_BUTTON);
				g.fillRect(x, 0, col.getWidth(), getHeight());
				g.setColor(Color.black);
			}
			if (col.hasBackColor()) {
				g.setColor(col.getBackColor());
				g.fillRect(x, 0, col.getWidth(), getHeight());
				g.setColor(Color.black);
			}
			x += col.getWidth() + COLUMN_BORDER;
		}
		int y = 0;
		if (rows == null)
			return;

		//radky
		for (int r = 0; r < rows.size(); r++) {
			g.setColor(Color.LIGHT_GRAY);
			g.drawLine(0, y, ww, y);
			x = 0;
			int consts = 0;
			int clrCl, xx;
			Color color;
			LSColor clrs;
			for (int c = 0; c < columns.length; c++) {
				col = columns[c];
				if (col.isConstant())
					consts++;
				if (!col.isHidden())
					x += col.getWidth() + COLUMN_BORDER;
				// x has already moved past this column, so x minus width minus border is its left
				// edge. The LSColor can colour the whole row, this cell, or another column given
				// by index, whose x is found by summing the visible columns before it.
				if (col.hasColors()) {
					val = getValue(r, col);
					if (val == null || val.isNull)
						continue;
					clrs = col.getColors();
					if ((color = clrs.getColor(val.asObject)) != null) {
						g.setColor(color);
						if (clrs.allRow()) {
							g.fillRect(0, y + 1, getWidth(), ROW_HEIGHT - 1);
						} else {
							clrCl = clrs.getColoredColumn();
							if (clrCl == -1)
								g.fillRect(x - col.getWidth() - COLUMN_BORDER, y + 1, col.getWidth() + COLUMN_BORDER - 1, ROW_HEIGHT - 1);
							else {
								xx = 0;
								for (int cc = 0; cc < clrCl; cc++) {
									if (!columns[cc].isHidden())
										xx += columns[cc].getWidth() + COLUMN_BORDER;
								}
								g.fillRect(xx, y + 1, columns[clrCl].getWidth() + COLUMN_BORDER - 1, ROW_HEIGHT - 1);
							}
						}
					}
				}
			}
			//sloupce
			x = 1;
			for (int c = 0; c < columns.length; c++) {
				col = columns[c];
				if (col.isHidden())
					continue;
				val = getValue(r, col);
				// A fixed image is drawn as it is. Otherwise the value's text is looked up in the
				// column's image map and the mapped name is loaded through FioImages. A null value
				// or an unmapped key draws nothing.
				if (col.hasImages() || col.hasImage()) { //sloupec s obrazkem
					img = null;
					if (col.hasImage()) {
						img = col.getImage();
					} else {
						imgs = columns[c].getImages();
						if (!val.isNull) {
							String imgT = (String) imgs.get(val.asObject.toString());
							if (imgT != null)
								img = FioImages.getImage(imgT);
						}
					}
					if (img != null)
						g.drawImage(img, x, y, this);
				} else { //klasickej text
					// Null cells in value columns are skipped. Constant columns are still drawn
					// because their text comes from the column.
					if (val.isNull && !col.isConstant()) {
						x += col.getWidth() + COLUMN_BORDER;
						continue;
					}
					// The change level sets both the colour, through colorByChange, and the font
					// size, through FONTS.
					g.setColor(colorByChange(col.getType(), val.chng));
					if (val.chng == 0)
						g.setFont(defaultFont);
					else
						g.setFont(FONTS[Math.abs(val.chng)]);
					off = 1;
					String text = (col.isConstant() ? col.getConstant() : val.asText());
					if (col.hasValues()) {
						text = col.getNewValue(text);
					}
					// For the column whose caption is the resource string s1501, a leading "BAA"
					// is removed before display.
					if (col.getCaption() == res.getString("s1501") && text.length() > 2) {
						if (text.substring(0, 3).equals("BAA")) {
							text = text.substring(3, text.length());
						}
					}
					if (text == null || text.length() == 0) {
						x += col.getWidth() + COLUMN_BORDER;
						continue;
					}
					// Non-null numbers are right-aligned with a 1 px margin. If the text does not
					// fit, its last three characters are replaced by ".." until it does. For
					// example, "1234567" becomes "12345.." and then "123.." for a narrow column.
					if (col.getType() != 4 && col.getType() != 5 && !val.isNull) {
						//cisla se zarovnavaji doprava
						off = col.getWidth() - g.getFontMetrics().stringWidth(text) - 1;
						shorted = false;
						while (off < 0 && text.length() > 2) {
							text = text.substring(0, text.length() - 3) + "..";
							off = col.getWidth() - g.getFontMetrics().stringWidth(text);
							shorted = true; //zkraceny text se ulozi, aby se pri dalsim prekresleni nemusel znovu zkracovat
						}
						// The shortened text is stored back into the value only when no highlight
						// is active. A highlighted cell is shortened again on each paint using the
						// larger font.
						if (shorted && val.chng == 0)
							val.asText = text;
					} else {
						if (col.getType() == 5) {
							shorted = false;
							// Text cells are left-aligned and lose two characters per step until
							// they fit, with no ellipsis added.
							while (g.getFontMetrics().stringWidth(text) > col.getWidth() && text.length() > 0) {
								text = text.substring(0, Math.max(0, text.length() - 2));
								shorted = true;
							}
							if (shorted && val.chng == 0)
								val.asText = text;
						}
					}
					// Button cells get a white top edge and a grey bottom edge to look raised.
					if (col.isButton()) {
						oldColor = g.getColor();
						g.setColor(Color.white);
						g.drawLine(x - 1, y + 1, x + col.getWidth(), y + 1);
						g.setColor(Color.LIGHT_GRAY);
						g.drawLine(x - 1, y + ROW_HEIGHT - 1, x + col.getWidth(), y + ROW_HEIGHT - 1);
						g.setColor(oldColor);
					}
					if (col.isConstant() || col.hasValues())
						g.drawString(text, x + off, y + ROW_HEIGHT - 2);
					else
						g.drawString(text, x + off, y + ROW_HEIGHT - 2);
				}
				x += col.getWidth() + COLUMN_BORDER;
			}
			y += ROW_HEIGHT;
		}
		x = 0;
		int height = y;
		g.setColor(Color.LIGHT_GRAY);
		g.drawLine(0, height, ww, height);

		// Each visible column is followed by a grey line. x advances by width + 1, draws the line,
		// then adds 1 more, so the total step equals COLUMN_BORDER. Button columns also get a
		// white left edge.
		for (int i = 0; i < columns.length; i++) {
			LSColumn cl = columns[i];
			if (cl.isHidden())
				continue;
			if (cl.isButton()) {
				g.setColor(Color.white);
				g.drawLine(x, 0, x, height);
				g.setColor(Color.LIGHT_GRAY);
				g.drawLine(x + cl.getWidth(), 0, x + cl.getWidth(), height);
				g.setColor(Color.LIGHT_GRAY);
			}
			x = x + cl.getWidth() + 1;
			g.drawLine(x, 0, x, height);
			x++;
		}
	}

	private static final Color[] BLUES = { new Color(0, 0, 130), new Color(0, 0, 160), new Color(0, 0, 190), new Color(0, 0, 220), new Color(0, 0, 250), };

	private static final Color[] GREENS = { new Color(0, 130, 0), new Color(0, 160, 0), new Color(0, 190, 0), new Color(0, 220, 0), new Color(0, 250, 0), };

	private static final Color[] REDS = { new Color(130, 0, 0), new Color(160, 0, 0), new Color(190, 0, 0), new Color(220, 0, 0), new Color(250, 0, 0), };

	/**
	 * Returns black when chng is 0, blue for text changes, green for rises and red for falls. The
	 * shade comes from |chng| - 1, so a fresh change at level 5 uses the brightest entry (250) and
	 * darkens toward 130 as the fade thread counts down.
	 */
	protected Color colorByChange(int type, int chng) {

		if (chng == 0)
			return Color.black;
		if (type == 5) {
			return BLUES[Math.abs(chng) - 1];
		}
		if (chng > 0) {
			return GREENS[chng - 1];
		} else {
			return REDS[Math.abs(chng) - 1];
		}
	}
}
