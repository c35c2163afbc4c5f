/*
 * Builds a pivot table from the records of a database procedure. Each distinct combination of the
 * row-key columns becomes a table row, and each distinct formatted value of the column-key column
 * becomes a table column, with the value column filling the cell. fillFromDb executes the
 * procedure, and once it has loaded, doCross clears the previous pivot and passes every record
 * that survives the filter to putValueAt. putValueAt records rows, columns and cells in three
 * lists. The cell data comes from the overridden getRowCount, getColumnCount and getValueAt rather
 * than from a table model. A right-click popup and Ctrl shortcuts copy cells, a row, a column or
 * the whole table to the clipboard, save it as CSV or print it.
 */
package com.tordara.swing.dbSwing;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.borland.dx.text.VariantFormatter;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.AronFrame;
import com.tordara.forms.Main;
import com.tordara.swing.FPopupMenu;
import com.tordara.swing.TablePrinter;
import com.tordara.swing.renderer.FioColorRenderer;
import com.tordara.util.FFormatter;
import com.tordara.util.FRunnable;
import com.tordara.util.FStringBuilder;
import com.tordara.util.FioAncestorListener;
import com.tordara.util.SwingUtils;
import com.tordara.util.personal.PaletteOptions;
import com.tordara.util.personal.PersonalOptionsListener;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.apache.commons.lang.StringUtils;

/**
 * Kontingenční tabulka
 */
public class FdbCrossTable extends JTable 
                           implements ActionListener,
                                      PersonalOptionsListener
{
    
    /**
     * The popup captions come from this bundle, and actionPerformed compares each action command
     * with the same keys, so a caption also serves as its command identifier.
     */
    ResourceBundle res = Main.getResource();
    
    /**
     * Jména sloupců pro řádky - názvy záhlaví
     */
    String[] rowNames;
    
    /**
     * Procedure column whose formatted value chooses the pivot column for each record.
     */
    String columnName;
    /**
     * Procedure column whose formatted value becomes the cell text.
     */
    String valueName;
    
    /**
     * Number of pivot rows built so far, returned by getRowCount and reset to 0 by clear.
     */
    int rows = 0;
    /**
     * Count of table columns including the fixed row-key columns; putValueAt raises it for each
     * new column key and clear lowers it for each removed column.
     */
    int columns = 0; 
        
    FioProcedure procedure;
        
    private TableCellRenderer renderer;
    /**
     * False from the start of fillFromDb until doCross finishes; isLoaded reports it.
     */
    private boolean loaded = false;
    
    /**
     * Column under the pointer at the last right click, read by the copy-column action.
     */
    private TableColumn popupColumn;
    protected int connectionType = 0;
    
    /**
     * Distinct row keys with their row ordinal; indexOf lookups work because FRow.equals compares
     * names only.
     */
    List<FdbCrossTable.FRow> fRows = new Vector<FdbCrossTable.FRow>();
    /**
     * Distinct column-key values that already own a table column.
     */
    List<FdbCrossTable.FColumn> fColumns = new Vector<FdbCrossTable.FColumn>();
    /**
     * Every cell, including the row-key cells of each row, found by a linear search on row ordinal
     * and column identifier.
     */
    List<FdbCrossTable.FValue> fValues = new Vector<FdbCrossTable.FValue>();
    /**
     * Together with the value below, the filter applies in doCross only when this name is not
     * blank and the value is not null.
     */
    private String filteringColumn = "";
    private Object filteringColumnValue = null;

    /**
     * 
     * @param rowNames Názvy sloupců pro řádek
     */
    public FdbCrossTable(String[] rowNames, int[] widths, String columnName, String valueName) {
        // Starts with no rows or columns; the row-key columns are added below.
        super(0, 0);
        setName("Cross_"+columnName+"_"+valueName);
        this.rowNames = rowNames;
        this.columnName = columnName;
        this.valueName = valueName;
        // Each item's action command is its caption, so actionPerformed dispatches on caption
        // text.
        JPopupMenu popupMenu = new FPopupMenu();
        popupMenu.add(res.getString("s1744")).addActionListener(this);
        popupMenu.add(res.getString("s1746")).addActionListener(this);
        // zvolíme sloupec
        popupMenu.add(res.getString("s3539")).addActionListener(this);

        popupMenu.add(res.getString("s1747")).addActionListener(this);
        popupMenu.add(res.getString("s2470")).addActionListener(this);
        popupMenu.add(res.getString("s3004")).addActionListener(this);

        TableColumn tc;
        FioColorRenderer fcr = new FioColorRenderer(null, Color.lightGray);
        // One column per row-key name, using the width at the same index, so widths needs at least
        // rowNames.length entries; the identifier is the procedure column name, which clear uses
        // to keep these columns.
        for (int i = 0; i < rowNames.length; i++) {
            tc = new TableColumn(columns, widths[i]);
            tc.setIdentifier(rowNames[i]);
            tc.setCellRenderer(fcr);
            addColumn(tc);
            columns++;
        }
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent me) {
                if (me.getButton() == MouseEvent.BUTTON3) {
                    popupMenu.show((FdbCrossTable)me.getSource(), me.getX(),
                                                                  me.getY());
                    // The column index is taken from the click's x position, so the copy-column
                    // action acts on the column that was right-clicked.
                    popupColumn = 
                    getColumnModel().getColumn(
                    getColumnModel().getColumnIndexAtX(me.getX()));
                }
            }
        });
        addAncestorListener(FioAncestorListener.getInstance());
        setFont(PaletteOptions.getFont("TABLE"));
        getTableHeader().setFont(PaletteOptions.getFont("TABLE_HEADER"));
    }
    
    /**
     * Applied only to value columns created afterwards in putValueAt; the row-key columns keep
     * their light gray renderer.
     */
    public void setRenderer(TableCellRenderer renderer) {
        this.renderer = renderer;
    }
    
    @Override
    public int getRowCount() {
        return rows;
    }
    
    @Override
    public int getColumnCount() {
        return columns;
    }
    
    @Override
    public Object getValueAt(int row, int column) {
        // The probe FValue carries no value because FValue.equals compares only row and column; a
        // missing cell, e.g. a row with no record for some column key, yields an empty string.
        int idx = fValues.indexOf(new FValue(null, row,
                            ""+getColumnModel().getColumn(column).getIdentifier()));
        if (idx != -1) {
            return fValues.get(idx).value;
        }
        return "";
    }
    
    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
    
    @Override
    public void processKeyEvent(KeyEvent e) {
        // Only key presses are handled here: Ctrl+F2 saves CSV, Ctrl+P prints, and plain F2 does
        // nothing and is not passed on.
        if (e.getID() != KeyEvent.KEY_PRESSED) {
            super.processKeyEvent(e);
            return;
        }
        if (e.getKeyCode() == KeyEvent.VK_F2) {
            if (e.isControlDown()) {
                FdbTable.storeToCSVFile(this, false);
            }
        } else
        if (e.getKeyCode() == KeyEvent.VK_P && e.isControlDown()) {
            new TablePrinter(this).print();
        } else {
            super.processKeyEvent(e);
        }
    }
    
    @Override
    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
        // Uses the same scroll steps as FdbTable.
        if (orientation == SwingConstants.VERTICAL) {
            return FdbTable.SCROLL_VERTICAL;
        } else {
            return FdbTable.SCROLL_HORIZONTAL;
        }
    }
    
    public void setProcedure(FioProcedure procedure) {
        this.procedure = procedure;
    }
    
    public FioProcedure getProcedure() {
        return procedure;
    }
    
    /**
     * The procedure must be set beforehand; doCross is registered to run once the procedure
     * reports it has loaded.
     */
    public void fillFromDb() {
        loaded = false;
        procedure.execute();
        procedure.invokeAfterLoaded(new FRunnable(FdbCrossTable.class, "Cekani na proceduru"+procedure.query()) {
            @Override
            public void run() {
                doCross();
            }
        }, false);
    }

    private void clear() {
        fValues.clear();
        fRows.clear();
        fColumns.clear();
        rows = 0;
        TableColumn tc;
        boolean remove;
        // Walks from the last column down so that removing one does not shift the indexes still to
        // visit; every column whose identifier is not a row-key name is removed.
        for (int c = columns-1; c >= 0; c--) {
            remove = true;
            tc = getColumnModel().getColumn(c);
            for (int i = 0; i < rowNames.length; i++) {
                if (tc.getIdentifier().equals(rowNames[i])) {
                    remove = false;
                }
            }
            if (remove) {
                removeColumn(tc);
                columns--;
            }
        }
    }

    /**
     * Synchronized so two loads cannot rebuild the lists at the same time.
     */
    private synchronized void doCross() {
        clear();
        int n = procedure.rowCount();
        for (int i = 0; i < n; i++) {
            procedure.goToRow(i);
            if (!StringUtils.isBlank(filteringColumn) 
                && filteringColumnValue != null) {
                // Records whose filtering-column value is not equal to the filter value are
                // skipped.
                if (!procedure.getValue(filteringColumn).equals(filteringColumnValue))
                    continue;
            }
            // The row key is the comma-joined formatted row-key values, e.g. "A,2" for two row
            // columns.
            putValueAt(
                       getValues(rowNames), 
                       getValues(columnName), 
                       getValues(valueName)
            );
        }
        /*
         * Z db zjistíme přeložené názvy sloupců a sloupců pro řádky
         */
        for (int i = 0; i < rowNames.length; i++) {
            // Indexes 0 to rowNames.length-1 are the row-key columns, because they are added first
            // and clear never removes them.
            getColumnModel().getColumn(i).setHeaderValue(procedure.getColumn(rowNames[i]).getCaption());
        }
        // Needed because the counts changed without any table model events.
        resizeAndRepaint();
        loaded = true;
    }
    
    /**
     * Zjistí, zda proceduru <code>procedure</code> je načtena
     * @return vrací <code>true</code>, pokud je tabulka načtena
     */
    public boolean isLoaded() {
        return loaded;
    }

    private String getValues(String columnName) {
        return getValues(new String[] {columnName});
    }

    /**
     * Each value is read into one reused Variant and formatted with the column's formatter, or
     * with toString if it has none, and the values are then comma-joined; e.g. "x" and "1" build
     * ",x,1", and the leading comma is cut to give "x,1". An empty array gives "".
     */
    private String getValues(String[] columnNames) {
        String ret = "";
        Variant var = new Variant();
        VariantFormatter formatter;
        for (int i = 0; i < columnNames.length; i++) {
            procedure.getVariant(columnNames[i], var);
            if ((formatter = procedure.getColumn(columnNames[i]).getFormatter()) != null) {
                ret += ","+formatter.format(var);
            } else {
                ret += ","+var.toString();
            }
        }
        if (ret.length() > 0) {
            ret = ret.substring(1);
        }
        return ret;
    }

    private void putValueAt(String row, String column, String value) {
        // A new column key gets a 40-pixel column whose header is the caption of a procedure
        // column of the same name, if there is one, or else the key itself.
        if (!fColumns.contains(new FColumn(column))) {
            columns++;
            fColumns.add(new FColumn(column));
            TableColumn tc = new TableColumn(columns, 40);
            tc.setIdentifier(column);
            tc.setHeaderValue(column);
            Column col;
            if ((col = procedure.hasColumn(column)) != null) {
                tc.setHeaderValue(col.getCaption());
            }
            if (renderer != null) {
                tc.setCellRenderer(renderer);
            }
            addColumn(tc);
        }
        // A new row key gets the next ordinal; add on a Vector always returns true, so ord becomes
        // rows-1.
        int rw = fRows.indexOf(new FRow(row, -1));
        int ord;
        if (rw != -1) {
            ord = fRows.get(rw).ord;
        } else {
            ord = fRows.add(new FRow(row, rows++)) ? rows-1 : -1;
            Variant var = new Variant();
            for (int i = 0; i < rowNames.length; i++) {
                procedure.getVariant(rowNames[i], var);
                // The row-key cells are filled from the current record with plain toString, not
                // with the formatter used to build the key.
                fValues.add(new FValue(var.toString(), ord, rowNames[i]));
            }
        }
        // A second record with the same row and column adds another entry, and getValueAt returns
        // the earlier one.
        fValues.add(new FValue(value, ord, column));
    }
    
    public void actionPerformed(ActionEvent e) {    
        if (e.getActionCommand().equals(res.getString("s1744"))
                && getSelectedRow() != -1 && getSelectedColumn() != -1) {
            // Copies the selected cell exactly as shown.
            SwingUtils.setToClipboard(""+getValueAt(getSelectedRow(), getSelectedColumn()));
        }        
        if (e.getActionCommand().equals(res.getString("s1746"))) {
            FStringBuilder sb = new FStringBuilder();
            // Copies the selected row tab-separated, with numbers stripped of group separators by
            // trimValue; nothing happens without a selection.
            int row =getSelectedRow(), columns;
            if (row == -1) return;
            for (int i = 0, n=(columns=getColumnCount())-1; i < n; i++) {
                sb.append(trimValue(getValueAt(row, i))).append('\t');
            }            
            sb.append(trimValue(getValueAt(row, columns-1)));
            SwingUtils.setToClipboard(sb.toString());
        }
        if (e.getActionCommand().equals(res.getString("s3539"))) {
            FStringBuilder sb = new FStringBuilder();
            Object val;
            for (int r = 0; r < getRowCount(); r++) {
                // The identifier is mapped to the current view index, so the right column is read
                // even after the columns are reordered.
                val = getValueAt(r, 
                                getColumnModel().getColumnIndex(popupColumn.getIdentifier()));
                if (val == null) {
                    val = "";
                }
                sb.append(trimValue(val)).append('\n');
            }
            SwingUtils.setToClipboard(sb.toString());
        }
        if (e.getActionCommand().equals(res.getString("s1747"))) {
            FStringBuilder sb = new FStringBuilder();
            // Copies the whole table raw: tabs between cells and a newline after each row.
            int columns = getColumnCount(), rows = getRowCount();
            for (int r = 0; r < rows; r++) {
                for (int c = 0; c < columns-1; c++) {
                    sb.append(getValueAt(r,c)).append('\t');
                }
                sb.append(getValueAt(r,columns-1));
                sb.append('\n');
            }
            SwingUtils.setToClipboard(sb.toString());
        }
        if (e.getActionCommand().equals(res.getString("s2470"))) {
            FdbTable.storeToCSVFile(this, false);
        }

        if (e.getActionCommand().equals(res.getString("s3004"))) {
            new TablePrinter(this).print();
        }
    }
    
    public void optionsChanged(int event) {
        // Acts only when the FONT bit is set in the event mask.
        if ((event & PersonalOptionsListener.FONT) != PersonalOptionsListener.FONT) {
            return;
        }
        setFont(PaletteOptions.getFont("TABLE"));
        getTableHeader().setFont(PaletteOptions.getFont("TABLE_HEADER"));
    }

	@Override
	public int getConnectionType() {
		return connectionType;
	}
	
	/**
	 * Returns text made only of digits, group and decimal separators and '-' with its group
	 * separators dropped, e.g. "1 234,5" gives "1234,5" when space is the group separator; any
	 * other text, such as "12 kg", comes back unchanged.
	 */
	private static String trimValue(Object val) {
	    if (val == null) return null;
	    String value = val.toString();
	    FStringBuilder sb = new FStringBuilder();
	    char c;
	    int n = value.length();
	    for (int i = 0; i < n; i++) {
	        if (!Character.isDigit(c = value.charAt(i))
	                && c != FFormatter.getGroupSeparator()
	                && c != FFormatter.getDecimalSeparator()
	                && c != '-') {
	            return value;
	        } else {
	            if (c != FFormatter.getGroupSeparator() 
	                || sb.length() == 0 && c == '-') {
	                sb.append(c);
	            }
	        }
	    }
	    return sb.toString();
	}
	
	@Override
	public Cursor getCursor() {
	    // Shows the main frame's cursor, for example a busy cursor, while that frame exists.
	    if (AronFrame.hasInstance()) {
	        return AronFrame.getInstance().getCursor();
	    } else {
	        return super.getCursor();
	    }
	}
	
	/**
	 * Row key with its ordinal; equality uses the name only.
	 */
	static class FRow {
		int ord;
		String name;
		private FRow(String name, int ord) {
			this.name = name;
			this.ord = ord;
		}
		@Override
		public boolean equals(Object o) {
			return ((FRow)o).name.equals(name);
		}
	}
	
	static class FColumn {
		String name;
		private FColumn(String name) {
			this.name = name;
		}
		@Override
		public boolean equals(Object o) {
			return ((FColumn)o).name.equals(name);
		}
	}
	
	/**
	 * One cell; equality uses row and column and ignores the value, so a probe with a null value
	 * finds the cell.
	 */
	static class FValue {
		int row;
		String column;
		String value;
		private FValue(String value, int row, String column) {
			this.row = row;
			this.column = column;
			this.value = value;
		}
		@Override
		public boolean equals(Object o) {
			return ((FValue)o).row == row &&
					((FValue)o).column.equals(column);
		}
	}
	
	/**
	 * Takes effect at the next doCross, not on the rows already shown.
	 */
	public void setFilter(String filteringColumn, Object filteringColumnValue) {
        this.filteringColumn = filteringColumn;
        this.filteringColumnValue = filteringColumnValue;
	}

    
}
