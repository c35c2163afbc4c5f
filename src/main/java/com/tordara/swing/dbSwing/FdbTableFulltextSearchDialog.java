/*
 * Finds a case-insensitive piece of text in the cells of an FdbTable and selects the cell that
 * holds it, in a modal dialog with a text field and Previous and Next buttons. Enter or Next
 * searches forwards, and Ctrl+Enter or Previous searches backwards. Each press goes through
 * fullTextFindNext, which disables the controls and runs fullTextSearchFromPosition on the event
 * thread from a SwingWorker. The worker's done() then either stores the hit in lastFoundRow and
 * lastFoundCol and selects it with focusCell, or resets that position so that the following press
 * starts again from the edge of the table.
 */
package com.tordara.swing.dbSwing;

import com.tordara.forms.Main;
import com.tordara.fswing.frame.FDialog;
import com.tordara.swing.renderer.FioDoubleRenderer;
import com.tordara.util.FioImages;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableCellRenderer;

public class FdbTableFulltextSearchDialog extends FDialog {

	private FdbTable table;
	private JTextField fullTextSearchExpressionTextField = new JTextField(20);
	private JButton fullTextSearchNextButton = new JButton();
	private JButton fullTextSearchPreviousButton = new JButton();
	/**
	 * Never used as given: the remembered expression starts as "" and empty input returns early,
	 * so the first real search always resets both fields.
	 */
	private int lastFoundRow = 0;
	private int lastFoundCol = 0;
	/**
	 * The last expression searched for, compared on each press to tell a new search from a
	 * continued one; closing the dialog does not reset it, so typing the same text again carries
	 * on from the earlier hit.
	 */
	private String fullTextSearchExpression = "";

	private static ResourceBundle res = Main.getResource();


	/**
	 * Holds a hit as a table row and a column-model position, the same indexes that focusCell
	 * selects.
	 */
	private static class SearchMatch {
		private int row = 0;
		private int col = 0;

		public SearchMatch(int row, int col) {
			this.row = row;
			this.col = col;
		}

		public int getRow() {
			return row;
		}

		public int getCol() {
			return col;
		}
	}

	public FdbTableFulltextSearchDialog(Frame owner, FdbTable fdbTable) {
		super(owner, res.getString("s12502")); 	// Hľadať
		setModal(true);
		table = fdbTable;

		setIconImage(FioImages.getImage("com/tordara/pictures/magnifier.png").getScaledInstance(16, 16, Image.SCALE_SMOOTH));

		fullTextSearchPreviousButton.setIcon(
				new ImageIcon(FioImages.getImage("com/tordara/pictures/prev.png").getScaledInstance(16, 16, Image.SCALE_SMOOTH)));
		fullTextSearchPreviousButton.setToolTipText(res.getString("s12500"));		// Predchádzajúca bunka  obsahujúca hľadaný výraz
		fullTextSearchNextButton.setIcon(
				new ImageIcon(FioImages.getImage("com/tordara/pictures/next.png").getScaledInstance(16, 16, Image.SCALE_SMOOTH)));
		fullTextSearchNextButton.setToolTipText(res.getString("s12501"));			// Nasledujúca bunka obsahujúca hľadaný výraz

		fullTextSearchNextButton.addActionListener(e -> fullTextFindNext(fullTextSearchExpressionTextField.getText(), false));
		fullTextSearchPreviousButton.addActionListener(e -> fullTextFindNext(fullTextSearchExpressionTextField.getText(), true));

		fullTextSearchExpressionTextField.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				fullTextFindNext(fullTextSearchExpressionTextField.getText(), false);
			}});
		// Any edit sets the field back to white, so the green or pink left by the last search no
		// longer shows.
		fullTextSearchExpressionTextField.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				fullTextSearchExpressionTextField.setBackground(Color.WHITE);
			}
			public void removeUpdate(DocumentEvent e) {
				fullTextSearchExpressionTextField.setBackground(Color.WHITE);
			}
			public void changedUpdate(DocumentEvent e) {
				fullTextSearchExpressionTextField.setBackground(Color.WHITE);
			}

		});
		// Plain Enter reaches the field's action listener and searches forwards; only Ctrl+Enter
		// in the focused field is bound to the backward search.
		fullTextSearchExpressionTextField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.CTRL_MASK), "Previous");
		fullTextSearchExpressionTextField.getActionMap().put("Previous", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				fullTextFindNext(fullTextSearchExpressionTextField.getText(), true);
			}
		});

		setLayout(new FlowLayout());

		this.add(fullTextSearchExpressionTextField);
		this.add(fullTextSearchPreviousButton);
		this.add(fullTextSearchNextButton);

		// Showing the dialog empties the field, but the remembered position stays; hiding it turns
		// column selection off and hands focus back to the table.
		this.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentShown(ComponentEvent e) {
				fullTextSearchExpressionTextField.setText("");
			}
			@Override
			public void componentHidden(ComponentEvent e) {
				table.setColumnSelectionAllowed(false);
				table.grabFocus();
			}
		});
	}
	
	private void fullTextFindNext(String expression, boolean reversed) {
		// Empty input clears the table selection and returns without starting a worker, and it
		// leaves the stored position as it was.
		if (expression.isEmpty()) {
			table.clearSelection();
			table.setColumnSelectionAllowed(false);
			return;
		}

		// A new expression restarts where a scan in its direction begins: forwards at row 0, column
		// -1, so the first cell checked is (0, 0), because the column loop starts at startCol + 1;
		// backwards at the last row, one past its last column, so its last cell is checked first.
		if (!fullTextSearchExpression.equals(expression)) {
			lastFoundRow = reversed ? table.getRowCount() - 1 : 0;
			lastFoundCol = reversed ? table.getColumnCount() : -1;
			fullTextSearchExpression = expression;
		}

		// The table, both buttons and the field stay disabled until done() runs, so a second
		// search cannot start while one is pending.
		setComponentEnabled(false);
		
		SwingWorker<Void, SearchMatch> worker = new SwingWorker<Void, SearchMatch>() {
			// Written inside the invokeAndWait lambda and read in done(), and both run on the
			// event thread; it stays null on a miss or if the scan throws.
			SearchMatch match = null;
			@Override
			protected Void doInBackground() throws Exception {
				// The scan reads the table, its model and renderers and colours the field, so it runs
				// on the event thread while this worker waits for it.
				SwingUtilities.invokeAndWait(() -> match = fullTextSearchFromPosition(expression, lastFoundRow, lastFoundCol, reversed));
				return null;
			}

			@Override
			protected void done() {
				if (match != null) {
					lastFoundRow = match.getRow();
					lastFoundCol = match.getCol();
					focusCell(lastFoundRow, lastFoundCol);
				} else {
					// After a miss the next press wraps around; for example, forwards from a hit
					// at (2, 3) in a table of 3 rows and 4 columns finds nothing, so the position
					// becomes (0, -1) and the next press checks (0, 0) first.
					lastFoundRow = reversed ? table.getRowCount() - 1 : 0;
					lastFoundCol = reversed ? table.getColumnCount() : -1;
					table.setCellSelectionEnabled(false);
				}
				// Runs on both paths, so the controls come back even when nothing was found.
				setComponentEnabled(true);
			}
		};
		worker.execute();
	}

	private SearchMatch fullTextSearchFromPosition(String expression, int startRow, int startCol, boolean reversed) {
		// Rows run from startRow to the last row forwards or down to row 0 backwards, with no wrap
		// within one scan.
		for (int row = startRow ; reversed ? row >= 0 : row < table.getRowCount(); row = reversed ? row - 1 : row + 1) {
			// Only the starting row begins beside startCol, so a repeated press skips the cell it
			// last found: forwards from (1, 2) the first cell checked is (1, 3).
			for (int col = reversed ? startCol - 1 : startCol + 1; reversed ? col >= 0 : col < table.getColumnModel().getColumnCount(); col = reversed ? col - 1 : col + 1) {
				// Presúvanie stĺpcov v tabuľke znemožňuje priame používanie col indexu, preto hľadáme podľa dát
				int columnDataIndex = table.getColumnModel().getColumn(col).getModelIndex();
				// Columns whose model index is negative are skipped.
				if (columnDataIndex > -1 ) {
					// The match is checked against the toString of the formatted value, and cells
					// whose formatted value is null are skipped.
					Object obj = table.getFormattedValueAt(row, table.convertColumnIndexToView(columnDataIndex));
					if (obj != null) {
						String value = obj.toString();
						TableCellRenderer cellRenderer = table.getCellRenderer(0, col);
						if (cellRenderer instanceof FioDoubleRenderer) {
							// With this change, a space the user types matches the currency gap as
							// well.
							value = value.replace('\u00A0',' '); //v FioDoubleRenderer sa za javou medzi číslom a menou mena medzera
						}
						// Both sides are lower-cased, so "ABC" matches a cell showing "xabcx"; the
						// first cell that matches ends the scan.
						if ((value != null) && (value.toLowerCase().contains(expression.toLowerCase()))) {
							fullTextSearchExpressionTextField.setBackground(new Color(181, 234, 192));
							return new SearchMatch(row, col);
						}
					}
				}
			}
			// After the first row, every later row is scanned in full: from -1 forwards, or from
			// the column count backwards.
			startCol = reversed ? table.getColumnModel().getColumnCount() : -1;
		}

		// Pink marks a scan that reached the table edge without a match.
		fullTextSearchExpressionTextField.setBackground(Color.PINK);
		return null;
	}

	private void focusCell(int rowIndex, int colIndex) {
		table.scrollRectToVisible(table.getCellRect(rowIndex, colIndex, true));					// Ak je bunka mimo viditeľnej oblasti, skrol na ňu
		// Selecting one row and one column with cell selection on highlights just the found cell.
		table.setRowSelectionInterval(rowIndex, rowIndex);
		table.setColumnSelectionInterval(colIndex, colIndex);
		table.setCellSelectionEnabled(true);
	}


	private void setComponentEnabled(boolean enabled) {
		table.setEnabled(enabled);
		fullTextSearchNextButton.setEnabled(enabled);
		fullTextSearchPreviousButton.setEnabled(enabled);
		fullTextSearchExpressionTextField.setEnabled(enabled);
	}

	@Override
	public Rectangle getFirstBounds() {
		return new Rectangle(100, 50, 200, 50);
	}

}
