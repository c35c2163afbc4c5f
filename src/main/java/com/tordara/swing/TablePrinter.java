/*
 * Prints a Swing table through the Java 2D printing API: the constructor takes a private copy of
 * the table, print() shows a modal settings dialog that fills the instance's layout fields and
 * returns a request attribute set, and a background thread then runs the job. The printing system
 * calls print(Graphics, PageFormat, int) once or more per page index. That method computes column
 * positions once, then calls printTable for each page, which draws the header, as many rows as fit
 * and the grid. The two share a cursor (row, column, colPage) that moves from page to page. The
 * nested dialogs choose the printer, paper, margins, copies and width and height modes.
 */
package com.tordara.swing;

import com.tordara.forms.Main;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbRadioButton;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.dbSwing.FdbToggleButton;
import com.tordara.swing.renderer.FioStandardRenderer;
import com.tordara.util.FDate;
import com.tordara.util.FFormatter;
import com.tordara.util.FStringBuilder;
import com.tordara.util.FThread;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.math.BigDecimal;
import java.util.ResourceBundle;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.Attribute;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttribute;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PDLOverrideSupported;
import javax.print.attribute.standard.PagesPerMinute;
import javax.print.attribute.standard.PagesPerMinuteColor;
import javax.print.attribute.standard.PrinterInfo;
import javax.print.attribute.standard.PrinterLocation;
import javax.print.attribute.standard.PrinterMakeAndModel;
import javax.print.attribute.standard.PrinterMessageFromOperator;
import javax.print.attribute.standard.PrinterMoreInfo;
import javax.print.attribute.standard.PrinterMoreInfoManufacturer;
import javax.print.attribute.standard.PrinterState;
import javax.print.attribute.standard.PrinterStateReasons;
import javax.print.attribute.standard.PrinterURI;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Implements Printable; one instance holds the paging cursor of a single job, because nothing
 * resets row, x or width after the field initialisers run.
 */
public class TablePrinter implements Printable {
	private static ErrHandler err = new ErrHandler(TablePrinter.class);
	private static ResourceBundle res = Main.getResource();
	private HashPrintRequestAttributeSet pra;
	private PrintService printService;

	long time = 0;
	/**
	 * Copies still to print; set by the dialog to at least 1 and decremented each time a copy runs
	 * out of rows.
	 */
	int copies;
	int endPage; // konecna stanka tisku
	int pages = 0; // index prvni stranky aktualni kopie
	int widthType; // 0 - na jednu tabulku na sirku, do sirky se vejde : WIDTH_TABLE, 
	// 1 - radky ale zalomi do dalsich stran : WIDTH_NEXT, 
	// 2 - jen sloupce, ktere se vejdou na stranu : WIDTH_PAGE
	int hightType; // 0 - cela tabulka : HEIGHT_TABLE 
	// 1 - na jednu stranu pouze jednu tabulku : HEIGHT_PAGE
	// 2 - tisknout i jen ukazatelem vybrane radky : HEIGHT_ROW 
	// 3 - tisknout do zadane stranky : HEIGHT_PAGES
	int row = 0;
	/**
	 * Row and column counts are taken from the source table in the constructor and match the
	 * copy's dimensions.
	 */
	int rowCount;
	int column = 0;
	int columnCount;
	/**
	 * In HEIGHT_ROW mode, the selected row indices of the copy, and row then counts positions in
	 * this array; null in all other cases.
	 */
	int[] rows = null;
	/**
	 * Left edge of each column in printed units across all strips, plus one end entry (length
	 * columnCount + 1); built on the first page call only.
	 */
	int[] x = null;
	/**
	 * Imageable size of the first PageFormat seen; in WIDTH_PAGE mode width is then narrowed to
	 * the right edge of the last column that fits.
	 */
	double width = 0;
	double height = 0;
	int colPage = 1; // cislo stranky pro sirku
	int hh = 1; // vyska nadpisu v radcich
	double pomer = 1; // velikost fontu a radku
	String headText = "";
	/**
	 * Cursor snapshot taken when a page index is first seen, so a repeated call for the same index
	 * redraws the same page.
	 */
	int lastPi = -1;
	int lastRow = -1;
	int lastColumn = -1;
	int lastColPage = -1;
	/**
	 * Header line and row heights in points, derived in print() from the scaled fonts.
	 */
	private int HEAD_HEIGHT;
	private int ROW_HEIGHT;
	boolean printColor = false;
	boolean printIcons = false;
	boolean printParams = false;
	Font headFont;
	Font tableFont;
	Font footFont = new Font("Arial", Font.ITALIC, 8);

	FioForm imgObsr = new FioForm(); // komponenta nahrazujici ImageObserver

	private static final int	WIDTH_TABLE	= 0;
	private static final int	WIDTH_NEXT	= 1;
	private static final int	WIDTH_PAGE	= 2;
	private static final int	HEIGHT_TABLE	= 0;
	private static final int	HEIGHT_PAGE		= 1;
	private static final int	HEIGHT_ROW			= 2;
	private static final int	HEIGHT_PAGES		= 3;

	/**
	 * Private copy built by clone(); every cell, renderer and selection read during printing comes
	 * from here.
	 */
	private JTable table;
	/**
	 * The original table, kept only when it is an FdbTable, so that its procedure parameters can
	 * be printed.
	 */
	private FdbTable fTable;

	/**
	 * Konstruktor, kopíruje tabulku do chráněné tabulky
	 * @param table	JTable k vytištění
	 */
	public TablePrinter(JTable table) {
		// Prints from a copy, so the page layout stays fixed even while printing runs on another
		// thread.
		this.table = clone(table);
		if (table instanceof FdbTable) {
			fTable = (FdbTable) table;
		}
		// Fonts and counts are read from the original table; print() scales the fonts only after
		// the dialog sets pomer.
		headFont = table.getTableHeader().getFont();
		tableFont = table.getFont();
		rowCount = table.getRowCount();
		columnCount = table.getColumnCount();
	}

	/**
	 * Metoda zahajující vlastní tisk
	 */
	public void print() {
		// Obtained before the dialog opens but used only when the dialog returns a non-null
		// attribute set.
		PrinterJob pj = PrinterJob.getPrinterJob();

		// prednastavi nadpis z tooltipu a dnesniho data
		String head = table.getToolTipText();
		// The dialog is a shared instance, so the heading is prefilled only when the table has a
		// tooltip; otherwise the previous text stays.
		if (head != null && head.length() != 0) PrintDialog.setHeadText(head + " " + FDate.getStringDate());
		// Blocks until the dialog closes; null means it was cancelled or the margins were invalid,
		// and then nothing is printed.
		pra = PrintDialog.showDialog(this);
		if (pra != null) {
			// Each call multiplies the current fonts by pomer again, which is another reason an
			// instance serves only one job. Example: size 12 and pomer 0.8 give (int) 9.6 = 9, so
			// ROW_HEIGHT is 12 and HEAD_HEIGHT is 14.
			headFont = new Font(headFont.getName(), headFont.getStyle(), (int) (headFont.getSize() * pomer));
			tableFont = new Font(tableFont.getName(), tableFont.getStyle(), (int) (tableFont.getSize() * pomer));
			HEAD_HEIGHT = headFont.getSize() + 5;
			ROW_HEIGHT = tableFont.getSize() + 3;

			// Only the print service is set on the job; the page layout reaches it through the
			// attribute set passed to print(pra).
			pj.setPrintable(this);

			try {
				pj.setPrintService(printService);
			} catch (Exception e) {
				err.message("Nepovedla se nastavit tiskarna ",e);
			}

			// Runs the job off the calling thread, so print() returns at once and any failure is
			// only logged.
			new FThread(TablePrinter.class, " tisk tabulky " + table.getName()) {
				@Override
				public void run() {
					try {
						pj.print(TablePrinter.this.pra);
					} catch (Exception ex) {
						err.message("Nepovedl se tisk", ex);
					}
				}
			}.start();
		}
	}
	/**
	 * The printing system may call this more than once for the same page index. The cursor is
	 * therefore saved the first time an index is seen and restored on later calls, and each call
	 * returns either PAGE_EXISTS or NO_SUCH_PAGE.
	 */
	public int print(Graphics g, PageFormat pf, int pi) throws PrinterException {
		if ( lastPi == pi) {
			row = lastRow;
			column = lastColumn;
			colPage = lastColPage;
		}
		else {
			lastPi = pi;
			lastRow = row;
			lastColumn = column;
			lastColPage = colPage;

		}
		// Zero means unset, so the first PageFormat fixes the printable size for the whole job.
		if (height == 0) height = pf.getImageableHeight();
		if (width == 0) width = pf.getImageableWidth();
		// Column layout is computed once. WIDTH_NEXT lays columns into strips of one page width
		// each. The other two modes stop at the first column that overflows, leaving the later x
		// entries at 0.
		if (x == null) {
			x = new int[columnCount + 1];
			x[0] = 0;
			// In WIDTH_TABLE, pomer cancels out in colWidth, so columns are scaled to the copy's
			// reported width. Example: a 1000-wide table on a 500-wide page prints each column at
			// half width.
			double stepX = widthType == 0 ? width / table.getWidth() / pomer : 1;
			int page = 1;

			for (int c = 0; c < columnCount; c++) {
				TableColumn tc = table.getColumnModel().getColumn(c);
				// A line break in any header value switches the header to two lines for every
				// column.
				if (tc.getHeaderValue().toString().indexOf("\n") != -1) {
					hh = 2;
				}

				int colWidth = (int) (tc.getWidth() * stepX * pomer);
				// A single column is never wider than one page, so every strip holds at least one
				// column.
				if (colWidth > width) colWidth = (int)width; //kontrola prilis siroke kolony
				// Example in WIDTH_NEXT with width 500 and columns of 200: x becomes 0, 200, 400;
				// the third column would end at 600, so its start moves to 500, page becomes 2 and
				// x[3] is 700.
				if (x[c] + colWidth > page * width) {
					if (widthType != WIDTH_NEXT) {
						x[c + 1] = x[c] + colWidth;
						break;
					}
					x[c] = (int) (page * width);
					page++;
				}
				x[c + 1] = x[c] + colWidth;
			}
			if (widthType == WIDTH_PAGE) {
				boolean changeWidth = false;
				// After a break only the overflowing edge can exceed width, so width becomes the
				// right edge of the last column that fits. Example: edges 0, 200, 400, 600 on a
				// 500 page give width 400.
				for (int i = 1; i < x.length; i++) {
					if (x[i] > width) {
						width = x[i-1];
						changeWidth = true;
					}
				}
				// When everything fits, the header band and row lines end at the table's right
				// edge instead of at the page edge.
				if (!changeWidth) width = x[columnCount];
			}
		}

		// tisk parametru tabulky
		int rowParams = 0;
		// Parameters print only on page index 0, not at the start of later copies, and are drawn
		// before the translate below, so in raw page coordinates.
		if (printParams && pi == 0 && fTable != null) {
			g.setFont(new Font("arial", Font.ITALIC, 9));
			String par = fTable.getProcedure().getParams().toString();
			// The parameter text must contain a colon. Example: ":a:b:c" splits into "", "a", "b",
			// "c"; the loop draws "b" and "c" and rowParams becomes 2.
			par = par.substring(par.indexOf(":"));

			String[] polePar = par.split(":");
			for (int i = 2; i < polePar.length; i++) {
				g.drawString(polePar[i], 50, 50 + (10*i));
			}
			rowParams = polePar.length - 2;
			// Label and date at the right, in the same untranslated coordinates as the parameters.
			g.drawString(res.getString("s6499") + " " +
					FDate.getStringDate(5), (int) width-70, 70);
		}
		Graphics2D g2 = (Graphics2D) g;
		// From here on, coordinates are relative to the imageable area's top-left corner.
		g2.translate(pf.getImageableX(), pf.getImageableY());
		int y = 0 + rowParams * 15;
		// tisk textu nahore
		if ((pi - pages) == 0 && headText.trim().length() >0) {
			g.setFont(new Font("arial", Font.BOLD, 13));
			// Centres the heading on the full imageable width, not on the width field that
			// WIDTH_PAGE may have narrowed; the heading appears on the first page of each copy.
			double width = pf.getImageableWidth();
			int w = g.getFontMetrics().stringWidth(headText);
			g.drawString(headText, (int)((width - w) / 2), 18);
			y = 25 + rowParams * 15;
		}
		// Grey band behind the header lines, hh lines high and as wide as the printed columns.
		g.setColor(Color.lightGray);
		g.fillRect(0, y, (int) width, HEAD_HEIGHT * hh);

		// HEIGHT_PAGES with endPage n marks all rows done on the copy's page index n, so only n
		// pages per copy are printed. Example: endPage 2 prints relative pages 0 and 1.
		if (hightType == HEIGHT_PAGES && endPage > 0 && (pi - pages) == endPage) {
			row = rowCount;
		}

		g2.setStroke(new BasicStroke(0.0f));
		// A copy is finished when all rows are done and, in WIDTH_NEXT, all column strips too.
		// With copies left, the cursor is reset and this same call draws the first page of the
		// next copy, with pages marking where that copy starts.
		if (row >= rowCount && (widthType != WIDTH_NEXT || column >= columnCount)) {
			if (copies <= 1) {
				return Printable.NO_SUCH_PAGE;
			} else {
				pages = pi;
				copies--;
				row = 0;
				lastRow = 0;
				column = 0;
				lastColumn = 0;
				colPage = 1;
				lastColPage = 1;
			}
		}

		// Re-read on every page. Without a selection array the lead selected row is printed alone,
		// and with no selection at all there is no page.
		if (hightType == HEIGHT_ROW) {
			if ((rows = table.getSelectedRows()).length == 0) {
				rows = null;
				row = table.getSelectedRow();
				if (row == -1) return Printable.NO_SUCH_PAGE;
			}
		}
		// Passes the baseline of the first header line; printTable moves row and column forward
		// past what it drew.
		printTable(g2, y + HEAD_HEIGHT - 1);
		// HEIGHT_PAGE ends the rows after one page, and WIDTH_PAGE drops the columns that did not
		// fit on the page.
		if (hightType == HEIGHT_PAGE) row = rowCount;
		if (widthType == WIDTH_PAGE) column = columnCount;
		// Page numbers restart for each copy; WIDTH_NEXT adds the strip number, so strip 2 of page
		// 1 reads "1 (2)".
		String page = "" + (pi + 1 - pages);
		if (widthType == WIDTH_NEXT) page += " (" + colPage + ")";
		g.setFont(footFont);
		// The footer is centred on width and sits 5 points above the bottom, inside the 25-point
		// reserve kept by the row loop.
		int x = (int) (width - g.getFontMetrics().stringWidth(page)) / 2;
		g.drawString(page, x, (int) (height - 5));

		// Columns remain in WIDTH_NEXT, so the next page shows the next strip for the same rows,
		// rewound to this page's starting row.
		if (column < columnCount && widthType == WIDTH_NEXT) {
			colPage++;
			row = lastRow;
		}
		else {
			colPage = 1;
			// Column stays at columnCount after the last rows, because the end-of-copy check above
			// needs it in WIDTH_NEXT.
			if (row != rowCount) column = 0;
		}
		// Page index 60 is reported as nonexistent, so a job has at most 60 pages.
		if (pi == 60) return Printable.NO_SUCH_PAGE;
		return Printable.PAGE_EXISTS;
	}
	/**
	 * Draws one page: the headers of the columns in the current strip, then rows until the page is
	 * full, then vertical grid lines down to the last row. On exit, column holds the first column
	 * not drawn.
	 */
	private void printTable(Graphics g, int y) {
		int startY = y - HEAD_HEIGHT;
		g.setColor(Color.black);
		g.setFont(headFont);
		int col;
		// A column belongs to the current strip while its right edge lies within colPage page
		// widths.
		for (col = column; col < columnCount && (x[col + 1] - colPage * width) <= 0; col++) {
			String text = "" + table.getColumnModel().getColumn(col).getHeaderValue();
			// dvouradkovy nadpis
			int idx;
			// For two-line headers the text after the line break goes on the second line and the
			// text before it on the first; each part is trimmed to the column width minus 5.
			if ((idx = text.indexOf('\n')) != -1) {
				String txt = trim(g, text.substring(idx + 1), x[col + 1] - x[col] - 5);
				g.drawString(txt, xOnPage(x[col]), y + HEAD_HEIGHT);
				text = text.substring(0, idx);
			}

			text = trim(g, text, x[col + 1] - x[col] - 5);
			g.drawString(text, xOnPage(x[col]), y);
		}
		// Moves y to the bottom of the header area, where the first horizontal rule goes.
		y = y + (hh - 1) * HEAD_HEIGHT;		
		g.setColor(Color.black);
		g.setFont(tableFont);
		g.drawLine(0, y, (int)width, y);		
		// Keeps 25 points free at the bottom for the page number; a row starts only while y is
		// above that limit.
		while (row < rowCount && y < height - 25) {
			y = y + ROW_HEIGHT;
			g.drawLine(0, y, (int)width, y);	
			for (col = column; col < columnCount && (x[col + 1] - colPage * width) <= 0; col++) {
				// Each cell's text is drawn 5 points right of its grid line and trimmed to fit the
				// width.
				String text = getValueAt(g, row, col, (x[col + 1] - x[col] - 5));
				if (printColor) {
					Color color = getColorAt(row, col);
					// White is treated as "no colour", so only coloured cells get a fill, which
					// starts at the grid line.
					if (!color.equals(Color.white)) {
						g.setColor(color);
						g.fillRect(xOnPage(x[col]-5), y - ROW_HEIGHT + 1, x[col + 1] - x[col], ROW_HEIGHT - 1);
						g.setColor(Color.black);	
					}
				}

				if (printIcons) {
					Image image = getImageAt(row, col);
					if (image != null) {
						g.drawImage(image, xOnPage(x[col]-5), y - ROW_HEIGHT, imgObsr);
					}
				}

				// Renderers or values that produce the text "null" print as an empty cell.
				if (text.equals("null")) text = "";
				g.drawString(text,xOnPage(x[col]), y - 2);
			}
			// In HEIGHT_ROW the loop ends after the last selected position, or after the one row
			// when there is no selection array, by jumping row to rowCount - 1 before the
			// increment.
			if (hightType == HEIGHT_ROW && (rows == null || row == rows.length - 1)) row = rowCount - 1;
			row++;
		}
		// Vertical lines run from the top of the header band to the last row drawn, each 5 points
		// left of its column's text.
		for (col = column; col < columnCount && (x[col + 1] - colPage * width) <= 0; col++) {
			g.drawLine(xOnPage(x[col]-5), startY, xOnPage(x[col]-5), y);
		}
		// The next strip or page starts at this column; in WIDTH_PAGE, print() overrides it.
		column = col;
	}
	/**
	 * Converts an absolute column offset to an offset on the current strip. Example: width 500,
	 * colPage 2 and x 700 give 200.
	 */
	int xOnPage(int x) {
		return (int) (x - (colPage-1) * width);		
	}
	/**
	 * Drops the last character until the text is narrower than the limit; an empty string is
	 * returned as is, so limits of 0 or less give "".
	 */
	private String trim(Graphics g, String text, int width) {
		while (g.getFontMetrics().stringWidth(text) >= width) {
			if (text.equals("")) return text;
			text = text.substring(0, text.length() - 1);
		}
		return text;
	}

	/**
	 * Returns the cell as shown on screen when the column has its own renderer, since the
	 * renderer's JLabel or JButton text is used. Columns without one use toString of the raw
	 * value. The row is first mapped through rows in HEIGHT_ROW mode.
	 */
	private String getValueAt(Graphics g, int row, int column, int maxWidth) {
		if (rows != null) row = rows[row];

		Object ret = table.getValueAt(row, column);

		// Only Double and BigDecimal values are right-aligned below; the test uses the raw value,
		// before rendering.
		boolean isNumber = false;
		if (ret instanceof Double) {
			isNumber = true;
		}
		if (ret instanceof BigDecimal) {
			isNumber = true;
		}

		TableColumn tc = table.getColumnModel().getColumn(column);
		TableCellRenderer tcr;
		// TableColumn.getCellRenderer returns null unless a renderer was set on the column, and
		// then the raw value is used.
		if ((tcr = tc.getCellRenderer()) != null) {
			Component comp = tcr.getTableCellRendererComponent(table, ret, false, false, row, column);
			if (comp instanceof JLabel) {
				ret = ((JLabel) comp).getText();
			}
			else if (comp instanceof JButton) {
				ret = ((JButton) comp).getText();
			}
		}
		// With icons off, an empty rendered text, such as that of an icon-only label, falls back
		// to the raw value.
		if ((ret == null || ret.toString().length() == 0  || ret.toString().equals("null")) && !printIcons) ret = table.getValueAt(row, column);
		FStringBuilder sb = new FStringBuilder("" + ret);
		// Right-aligns by adding leading spaces while a space plus the text is still narrower than
		// maxWidth.
		if (isNumber) {
			while (g.getFontMetrics().stringWidth(" " + sb.toString()) < maxWidth) {
				sb.insert(0, (char) 0x20);
			}
		}
		return trim(g, sb.toString(), maxWidth);
	}
	/**
	 * Background of the column renderer's JLabel or JButton for this cell; white when there is no
	 * renderer or the component is another type.
	 */
	public Color getColorAt(int row, int column) {
		if (rows != null) row = rows[row];
		TableColumn tc = table.getColumnModel().getColumn(column);
		TableCellRenderer tcr;
		if ((tcr = tc.getCellRenderer()) != null) {
			Component comp = 
				tcr.getTableCellRendererComponent(table, table.getValueAt(row, column), false, false, row, column);

			if (comp instanceof JLabel) {
				return ((JLabel) comp).getBackground();
			}

			else if (comp instanceof JButton) {
				return ((JButton) comp).getBackground();
			}
		}
		return Color.white;
	}

	/**
	 * Gets the cell's icon from the column renderer component; an icon that is not an ImageIcon
	 * would fail the cast below.
	 */
	public Image getImageAt(int row, int column) {
		if (rows != null) row = rows[row];
		TableColumn tc = table.getColumnModel().getColumn(column);
		Icon icon = null;
		TableCellRenderer tcr;
		if ((tcr = tc.getCellRenderer()) != null) {
			Component comp = 
				tcr.getTableCellRendererComponent(table, table.getValueAt(row, column), false, false, row, column);
			// Tested before JLabel, so IconLabel's own getImageIcon is used for that component.
			if (comp instanceof IconLabel) {
				icon = ((IconLabel) comp).getImageIcon(); 
			}			
			else if (comp instanceof JLabel) {
				icon = ((JLabel) comp).getIcon();
			}
			else if (comp instanceof JButton) {
				icon = ((JButton) comp).getIcon();
			}

		}
		if (icon == null) return null;
		return ((ImageIcon) icon).getImage();
	}


	/**
	 * Kopíruje tabulku
	 * @param table		Kopírovaná tabuka
	 * @return			kopie tabulky
	 */
	private JTable clone(JTable table) {

		// The copy is never laid out, so its own width would be 0; the override reports the
		// original width that WIDTH_TABLE scaling divides by.
		final int width = table.getWidth();
		JTable ret =
			new JTable(table.getRowCount(), table.getColumnModel().getColumnCount()) {
			/**
			 * Vrací šířku původní tabulky
			 */
			public int getWidth() { return width; }
		};


		ret.setToolTipText(table.getToolTipText());
		int n = table.getColumnModel().getColumnCount();
		for (int i = 0; i < n; i++) {
			TableColumn tc = table.getColumnModel().getColumn(i);
			TableColumn rtc = ret.getColumnModel().getColumn(i);
			// Carries over widths, headers, identifiers and renderers, so getValueAt, getColorAt
			// and getImageAt render cells as the original does.
			rtc.setWidth(tc.getWidth());
			rtc.setHeaderValue(tc.getHeaderValue());
			rtc.setIdentifier(tc.getIdentifier());

			rtc.setCellRenderer(tc.getCellRenderer());

			rtc.setCellEditor(tc.getCellEditor());

			rtc.setHeaderRenderer(tc.getHeaderRenderer());

			int m = table.getRowCount();
			// Copies each cell by view index through setValueAt into the copy's default model.
			for (int j = 0; j < m; j++) {
				Object value = table.getValueAt(j, i);
				ret.setValueAt(value, j, i);
			}

		}
		// prevezme vybrane radky pro tisk vybranych radku
		for (int r : table.getSelectedRows()) {
			// The selection is copied so that HEIGHT_ROW can read it from the copy.
			ret.addRowSelectionInterval(r, r);
		}
		
		ret.validate();
		return ret;
	}

	/**
	 * Dialog pro nastavení tisku
	 */
	private static class PrintDialog extends FioDialog {
		/**
		 * A single dialog is reused for every print, so the controls keep the previous choices
		 * between jobs.
		 */
		private static PrintDialog instance = null;
		/**
		 * Result read by showDialog: null until OK builds it, and reset to null by invalid
		 * margins.
		 */
		private HashPrintRequestAttributeSet pra;
		TablePrinter parent;
		private FdbTextField headField = new FdbTextField();
		private FdbButton printerButton = new FdbButton(res.getString("s2795"));
		/**
		 * The chosen printer; it starts as the system default and is passed to the TablePrinter on
		 * OK.
		 */
		PrintService printService = null;

		/**
		 * Konstruktor
		 */
		private PrintDialog() {
			// Builds all the controls once; the OK listener reads them and writes the choices into
			// parent.
			super(res.getString("s2796"), 400, 600, true);
			pra = null;

			// vyber tiskarny
			final TextField printerField = new TextField();
			printerField.setEditable(false);
			printService = PrintServiceLookup.lookupDefaultPrintService();
			printerField.setText("" + printService);
			// A null result from the printer dialog means no choice, so the current printer is
			// kept.
			printerButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					PrintService ps = PrinterDialog.showDialog(PrintDialog.this);
					if (ps != null) {
						printerField.setText("" + ps);
						printService = ps;
					}
				}
			});

			FioForm 				heightPanel	= new FioForm();
			FdbRadioButton	allTableButton, onePageButton, selRowButton, pagesButton;
			FdbNumberField	endPageField;
			heightPanel.setLayout (new GridBagLayout());
			heightPanel.setBorder(BorderFactory.createEtchedBorder(Color.gray, Color.white));
			allTableButton	= new FdbRadioButton (
					res.getString("s2798"), 
					res.getString("s2801"));
			onePageButton		= new FdbRadioButton (
					res.getString("s2799"), 
					res.getString("s2802"));
			pagesButton		= new FdbRadioButton (
					res.getString("s3299"), 
					res.getString("s3300"));
			selRowButton		= new FdbRadioButton (
					res.getString("s2800"), 
					res.getString("s2803"));
			// Used only with the HEIGHT_PAGES option; 0 means no page limit.
			endPageField		= new FdbNumberField(2, false); 
			endPageField.setNumber(0);

			ButtonGroup bgh=new ButtonGroup();
			bgh.add(allTableButton);
			bgh.add(onePageButton);
			bgh.add(pagesButton);
			bgh.add(selRowButton);
			allTableButton.setSelected(true);

			heightPanel.add(new FdbLabel(res.getString("s2797")),new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 3, 2, 3), 0, 0));
			heightPanel.add(allTableButton,new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 3, 2, 3), 0, 0));
			heightPanel.add(pagesButton,new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 3, 2, 3), 0, 0));
			heightPanel.add(onePageButton,new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 3, 2, 3), 0, 0));
			heightPanel.add(selRowButton,new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 3, 2, 3), 0, 0));
			heightPanel.add(endPageField,new GridBagConstraints(2, 2, 0, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 3, 2, 3), 30, 0));

			FioForm widthPanel = new FioForm();
			widthPanel.setLayout(new GridBagLayout());
			widthPanel.setBorder(BorderFactory.createEtchedBorder(Color.gray, Color.white));
			FdbRadioButton narrowButton,nextButton, oneButton;
			narrowButton	= new FdbRadioButton (
					res.getString("s2786"), res.getString("s2789"));
			nextButton		= new FdbRadioButton (
					res.getString("s2787"), res.getString("s2790"));
			oneButton			= new FdbRadioButton (
					res.getString("s2788"), res.getString("s2791"));


			ButtonGroup bgw=new ButtonGroup();
			bgw.add(narrowButton);
			bgw.add(nextButton);
			bgw.add(oneButton);
			narrowButton.setSelected(true);

			widthPanel.add(new FdbLabel(res.getString("s2792")),
					new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, 
							new Insets(3,3,3,3),0,0));
			widthPanel.add(narrowButton, new GridBagConstraints(0,2,1,1,0,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,new Insets(3,3,3,3),0,0));
			widthPanel.add(nextButton, new GridBagConstraints(0,3,1,1,0,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,new Insets(3,3,3,3),0,0));
			widthPanel.add(oneButton, new GridBagConstraints(0,4,1,1,0,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,new Insets(3,3,3,3),0,0));

			// vyber papiru
			FioForm 								paperPanel 			= new FioForm();
			FdbRadioButton	portraitButton, landscapeButton;
			FdbComboBox			paperCombo;

			paperPanel.setLayout(new GridBagLayout());
			paperPanel.setBorder(BorderFactory.createEtchedBorder(Color.gray, Color.white));

			paperCombo = new FdbComboBox();
			// Paper sizes are in millimetres, matching the MM unit used for MediaPrintableArea.
			paperCombo.setItems(new Object[] {
					new Paper("A4", 210, 297),
					new Paper("A3", 297, 420)});					

			portraitButton			= new FdbRadioButton (res.getString("s2805"));
			landscapeButton		= new FdbRadioButton (res.getString("s2806"));

			ButtonGroup bgp=new ButtonGroup();
			bgp.add(portraitButton);
			bgp.add(landscapeButton);
			portraitButton.setSelected(true);

			final FdbNumberField copyField = new FdbNumberField(2, false);
			copyField.setNumber(1);

			final FdbNumberField pomerField = new FdbNumberField();
			// Scale factor for fonts and column widths, stored into parent.pomer.
			pomerField.setNumber(0.8);
			pomerField.setToolTipText(res.getString("s2865"));

			paperPanel.add(new FdbLabel(res.getString("s2804")),
					new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, 
							new Insets(3,3,3,3),0,0));
			paperPanel.add(paperCombo, new GridBagConstraints(0,1,2,1,1,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,new Insets(3,3,3,3),0,0));
			paperPanel.add(portraitButton, new GridBagConstraints(0,2,1,1,0,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,new Insets(3,3,3,3),0,0));
			paperPanel.add(landscapeButton, new GridBagConstraints(1,2,1,1,0,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,new Insets(3,3,3,3),0,0));
			paperPanel.add(new FdbLabel(res.getString("s2820")), new GridBagConstraints(0,3,1,1,0,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,new Insets(3,3,3,3),0,0));
			paperPanel.add(copyField, new GridBagConstraints(1,3,1,1,0,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,new Insets(3,3,3,3),0,0));
			paperPanel.add(new FdbLabel(res.getString("s2866")), new GridBagConstraints(0,4,1,1,0,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,new Insets(3,3,3,3),0,0));
			paperPanel.add(pomerField, new GridBagConstraints(1,4,1,1,0,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,new Insets(3,3,3,3),0,0));

			FioForm marginPanel = new FioForm();
			// okraje
			FdbNumberField leftMField, rightMField, topMField, bottomMField;
			marginPanel.setLayout(new GridBagLayout());
			marginPanel.setBorder(BorderFactory.createEtchedBorder(Color.gray, Color.white));

			// Margins are entered in centimetres and multiplied by 10 into millimetres on OK.
			leftMField = new FdbNumberField();
			leftMField.setNumber(1.5);
			rightMField = new FdbNumberField();
			rightMField.setNumber(1.5);
			topMField = new FdbNumberField();
			topMField.setNumber(1.5);
			bottomMField = new FdbNumberField();
			bottomMField.setNumber(1.5);

			marginPanel.add(new FdbLabel(res.getString("s2807")), new GridBagConstraints(0,0,2,1,0,0, GridBagConstraints.WEST, 
					GridBagConstraints.NONE,new Insets(3,3,3,3),0,0));
			marginPanel.add(new FdbLabel(res.getString("s2808")), new GridBagConstraints(0,1,1,1,0,0, GridBagConstraints.WEST, 
					GridBagConstraints.NONE,new Insets(3,3,3,3),0,0));
			marginPanel.add(new FdbLabel(res.getString("s2809")), new GridBagConstraints(0,2,1,1,0,0, GridBagConstraints.WEST, 
					GridBagConstraints.NONE,new Insets(3,3,3,3),0,0));
			marginPanel.add(new FdbLabel(res.getString("s2810")), new GridBagConstraints(0,3,1,1,0,0, GridBagConstraints.WEST, 
					GridBagConstraints.NONE,new Insets(3,3,3,3),0,0));
			marginPanel.add(new FdbLabel(res.getString("s2811")), new GridBagConstraints(0,4,1,1,0,0, GridBagConstraints.WEST, 
					GridBagConstraints.NONE,new Insets(3,3,3,3),0,0));
			marginPanel.add(leftMField, new GridBagConstraints(1,1,1,1,0,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,new Insets(3,3,3,3),20,0));
			marginPanel.add(rightMField, new GridBagConstraints(1,2,1,1,0,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,new Insets(3,3,3,3),20,0));
			marginPanel.add(topMField, new GridBagConstraints(1,3,1,1,0,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,new Insets(3,3,3,3),20,0));
			marginPanel.add(bottomMField, new GridBagConstraints(1,4,1,1,0,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,new Insets(3,3,3,3),20,0));
			marginPanel.add(new FdbLabel("cm"), new GridBagConstraints(2,1,0,1,0,0, GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(3,3,3,3),0,0));
			marginPanel.add(new FdbLabel("cm"), new GridBagConstraints(2,2,0,1,0,0, GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(3,3,3,3),0,0));
			marginPanel.add(new FdbLabel("cm"), new GridBagConstraints(2,3,0,1,0,0, GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(3,3,3,3),0,0));
			marginPanel.add(new FdbLabel("cm"), new GridBagConstraints(2,4,0,1,0,0, GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(3,3,3,3),0,0));

			FioForm otherPanel = new FioForm();
			FdbToggleButton colorToggle, iconToggle, paramToggle;

			otherPanel.setLayout(new GridBagLayout());
			otherPanel.setBorder(BorderFactory.createEtchedBorder(Color.gray, Color.white));

			colorToggle = new FdbToggleButton(res.getString("s2830"), res.getString("s2831"));
			iconToggle = new FdbToggleButton(res.getString("s2832"), res.getString("s2833"));
			paramToggle = new FdbToggleButton(res.getString("s6497"), res.getString("s6498"));

			otherPanel.add(colorToggle,new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.EAST,
					GridBagConstraints.HORIZONTAL,new Insets(3,3,3,10),0,0));
			otherPanel.add(iconToggle,new GridBagConstraints(1,0,1,1,0,0,GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,new Insets(3,10,3,3),0,0));
			otherPanel.add(paramToggle,new GridBagConstraints(2,0,1,1,0,0,GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,new Insets(3,10,3,3),0,0));


			pane.add(printerButton, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
			pane.add(printerField,new GridBagConstraints(1, 0, 2, 1, .1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
			pane.add(new FdbLabel(res.getString("s3312")),
					new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
			pane.add(headField, new GridBagConstraints(1, 1, 2, 1, 0, 0, GridBagConstraints.WEST, 
					GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
			pane.add(heightPanel, 
					new GridBagConstraints(0, 2, 2, 1, 0, 0, 
							GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 0, 0));
			pane.add(widthPanel, 
					new GridBagConstraints(2, 2, 1, 1, 0, 0, 
							GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 0, 0));
			pane.add(paperPanel, 
					new GridBagConstraints(0, 3, 2, 1, 0, 0, 
							GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 0, 0));
			pane.add(marginPanel, 
					new GridBagConstraints(2, 3, 1, 1, 0, 0, 
							GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 0, 0));
			pane.add(otherPanel, 
					new GridBagConstraints(0, 4, 3, 1, 0, 0, 
							GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 0, 0));


			// On OK, builds the attribute set and copies every setting into the parent
			// TablePrinter, which must be set first by showDialog.
			okButton.addActionListener(new ActionListener() {		
				public void actionPerformed(ActionEvent e) {
					pra = new HashPrintRequestAttributeSet();
					parent.printService = printService;
					Attribute attr;

					// PagesPerMinute
					attr = printService.getAttribute(PagesPerMinute.class);
					// Each printer attribute is added only if it is also a print request
					// attribute; the others are ignored.
					if (attr instanceof PrintRequestAttribute) pra.add(attr); 

					// PagesPerMinuteColor
					attr = printService.getAttribute(PagesPerMinuteColor.class);
					if (attr instanceof PrintRequestAttribute) pra.add(attr); 

					// PDLOverrideSupported
					attr = printService.getAttribute(PDLOverrideSupported.class);
					if (attr instanceof PrintRequestAttribute) pra.add(attr); 

					// PrinterInfo
					attr = printService.getAttribute(PrinterInfo.class);
					if (attr instanceof PrintRequestAttribute) pra.add(attr); 

					// PrinterLocation
					attr = printService.getAttribute(PrinterLocation.class);
					if (attr instanceof PrintRequestAttribute) pra.add(attr); 

					// PrinterMakeAndModel
					attr = printService.getAttribute(PrinterMakeAndModel.class);
					if (attr instanceof PrintRequestAttribute) pra.add(attr); 

					// PrinterMessageFromOperator
					attr = printService.getAttribute(PrinterMessageFromOperator.class);
					if (attr instanceof PrintRequestAttribute) pra.add(attr); 

					// PrinterMoreInfo
					attr = printService.getAttribute(PrinterMoreInfo.class);
					if (attr instanceof PrintRequestAttribute) pra.add(attr); 

					// PrinterMoreInfoManufacturer
					attr = printService.getAttribute(PrinterMoreInfoManufacturer.class);
					if (attr instanceof PrintRequestAttribute) pra.add(attr); 

					// PrinterState
					attr = printService.getAttribute(PrinterState.class);
					if (attr instanceof PrintRequestAttribute) pra.add(attr); 

					// PrinterStateReasons
					attr = printService.getAttribute(PrinterStateReasons.class);
					if (attr instanceof PrintRequestAttribute) pra.add(attr); 

					// PrinterURI
					attr = printService.getAttribute(PrinterURI.class);
					if (attr instanceof PrintRequestAttribute) pra.add(attr); 

					// orientace
					if (portraitButton.isSelected()) pra.add(OrientationRequested.PORTRAIT);
					else pra.add(OrientationRequested.LANDSCAPE);

					// papir
					try {
						int x, y, w, h;
						// In portrait, x and y come from the left and top margins. Example: A4
						// with 1.5 cm margins gives x = y = 15, w = 210 - 15 - 15 = 180 and h =
						// 297 - 15 - 15 = 267 mm.
						Paper paper = (Paper) paperCombo.getSelectedItem();
						// okraje
						if (portraitButton.isSelected()) {
							x = (int) (10 * FFormatter.toDouble(leftMField.getText()));
							y = (int) (10 * FFormatter.toDouble(topMField.getText()));
							w = (int) (paper.width - x - 10 * FFormatter.toDouble(rightMField.getText()));
							h = (int) (paper.height - y - 10 * FFormatter.toDouble(bottomMField.getText()));
						}
						else {
							// In landscape the area is still given in portrait paper coordinates,
							// so the margins are rotated: the top margin becomes x, the right
							// margin y, the bottom margin trims w and the left margin trims h.
							x = (int) (10 * FFormatter.toDouble(topMField.getText()));
							y = (int) (10 * FFormatter.toDouble(rightMField.getText()));
							w = (int) (paper.width - x - 10 * FFormatter.toDouble(bottomMField.getText()));
							h = (int) (paper.height - y - 10 * FFormatter.toDouble(leftMField.getText()));
						}
						// A negative offset or an empty area closes the dialog with an error and
						// returns null, so print() does nothing.
						if (x < 0 || y < 0 || w <= 0 || h <= 0) {
							setVisible(false);
							dispose();
							FioMessage.showErrorDialog(res.getString("s2821"));
							pra = null;
							return;
						}
						pra.add(new MediaPrintableArea(x, y, w, h, MediaPrintableArea.MM));
					} catch (FormatException fe) {
						// Unparseable margins only log; no printable area is added and printing
						// goes on.
						err.message("Nepovedlo se zjistit okraje", fe);
					}

					// pocet kopii
					try {
						// Values below 1 and parse failures both give one copy.
						int copies = FFormatter.toInt(copyField.getText());
						if (copies < 1) copies = 1;
						parent.copies = copies;
					} catch (FormatException fe) {
						err.message("Nepovedlo se zjistit pocet kopii", fe);
						parent.copies = 1;
					}

					// pomer fontu a radku
					try {
						// A factor of 0 or a parse failure gives 1, leaving sizes unchanged.
						double pomer = FFormatter.toDouble(pomerField.getText());
						if (pomer == 0) pomer = 1;
						parent.pomer = pomer;
					} catch (FormatException fe) {
						err.message("Nepovedlo se zjistit pomer",fe);
						parent.pomer = 1;
					}

					// sirka tabulky
					String pom = bgw.getSelection().getActionCommand();
					// The selected button's action command is compared with the resource strings
					// the buttons were built with; if none matches, the previous mode stays.
					if (pom.equals(res.getString("s2786"))) {
						parent.widthType = WIDTH_TABLE;
					}
					else if (pom.equals(res.getString("s2787"))) {
						parent.widthType = WIDTH_NEXT;
					}
					else if (pom.equals(res.getString("s2788"))) {
						parent.widthType = WIDTH_PAGE;
					}
					// vyska tabulky
					pom = bgh.getSelection().getActionCommand();
					if (pom.equals(res.getString("s2798"))) {
						parent.hightType = HEIGHT_TABLE;
					}
					else if (pom.equals(res.getString("s2799"))) {
						parent.hightType = HEIGHT_PAGE;
					}
					else if (pom.equals(res.getString("s2800"))) {
						parent.hightType = HEIGHT_ROW;
					}
					else if (pom.equals(res.getString("s3299"))) {		
						parent.hightType = HEIGHT_PAGES;
						// endPage is updated only when this option is chosen, so otherwise it
						// keeps its old value.
						parent.endPage = (int) endPageField.getNumber();
					}

					// ostatni
					parent.printColor = colorToggle.isSelected();
					parent.printIcons = iconToggle.isSelected();
					parent.printParams = paramToggle.isSelected();

					// nadpis
					parent.headText = headField.getText();
					// Triggers the cancel button to finish; pra keeps the set built above, which
					// is what showDialog returns.
					cancelButton.doClick();
				}
			});
		}

		/**
		 * Nastaví předsunutý nadpis
		 * @param text	Nový text nadpisu
		 */
		private static void setHeadText(String text) {
			// Creates the shared dialog if needed, so the heading can be set before showDialog
			// runs.
			if (instance == null) instance = new PrintDialog();
			instance.headField.setText(text);
		}

		/**
		 * Vyčistí komponenty
		 */
		protected void clear() {
			headField.setText("");
		}

		/**
		 * Metoda zobrazuje dialog 
		 */
		public static HashPrintRequestAttributeSet showDialog(TablePrinter parent) {

			// Binds the dialog to this TablePrinter and clears the old result. It then reads pra
			// right after setVisible, so it relies on setVisible blocking until the dialog closes.
			if (instance == null) instance = new PrintDialog();
			instance.parent = parent;
			instance.pra = null;
			instance.setVisible(true);
			return instance.pra;
		}
	}

	/**
	 * Skladuje název papíru a jeho velikost
	 */
	static class Paper {
		/**
		 * Name and size in millimetres, portrait orientation; toString gives the combo text, for
		 * example "A4 (210x297)".
		 */
		String name;
		int width;
		int height;

		/** 
		 * Konstruktor
		 * @param name			Název papíru
		 * @param width			Šířka
		 * @param height		Výška
		 */
		public Paper(String name, int width, int height) {
			this.name = name;
			this.width = width;
			this.height = height;
		}

		/** 
		 * Metoda volaná při převodu na řetězec
		 * @return	Reprezentace třídy jako řetězec
		 */
		public String toString() {
			return name + " (" + width + "x" + height + ")";
		}
	}

	/**
	 * Dialog pro výběr tiskárny
	 */
	static class PrinterDialog extends FioDialog {
		private FdbComboBox combo;
		/**
		 * Created with the first parent passed in and reused afterwards, even when a later call
		 * passes another parent.
		 */
		private static PrinterDialog instance = null;
		private PrintService ret;

		/**
		 * Konstruktor
		 * @param parent	Rodič
		 */
		public PrinterDialog(JDialog parent) {
			super(parent, res.getString("s3628"));
			combo = new FdbComboBox();
			ret = null;

			// Fixed position and size for a dialog holding one combo box and the buttons.
			setBounds(200, 100, 350, 100);
			addButtons();
			okButton.addActionListener(new ActionListener() {		
				public void actionPerformed(ActionEvent e) {
					// Stores the chosen service, which showDialog returns after the dialog closes.
					ret = (PrintService) combo.getSelectedItem();
					cancelButton.doClick();
				}
			});

			// Lists only print services that accept a java.awt.print.Printable object, the kind of
			// document this class sends.
			combo.setItems(PrintServiceLookup.lookupPrintServices(new DocFlavor("application/x-java-jvm-local-objectref", "java.awt.print.Printable"), null));
			combo.setRenderer(new FioStandardRenderer(null));
			pane.add(combo, new GridBagConstraints(0, 0, 3, 1, .1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		}

		/**
		 * Metoda zobrazuje dialog
		 * @param parent	Rodič
		 * @return			Vybraná tiskárna
		 */
		public static PrintService showDialog(JDialog parent) {
			if (instance == null) instance = new PrinterDialog(parent);
			// Cleared first, so closing without OK returns null and the caller keeps its current
			// printer.
			instance.ret = null;
			instance.setVisible(true);
			return instance.ret;
		}
	}
}
