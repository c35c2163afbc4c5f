/*
 * Shows database results from DbData in a Swing table and writes its column layout and sort order,
 * keyed by the table's name, into the selected TableOptions. The constructor sets fonts, the cell
 * context menu and Ctrl+C copy, but no data is shown until construct is called. The first
 * construct call builds the data model, column model, sorter and header menu; later calls only
 * swap the rows. Header menu toggles, header left-clicks and resets write state back through
 * saveTableOptions, and optionsChanged rebuilds columns or fonts when palette or personal options
 * change.
 */
package com.tordara.fswing.table;

import com.tordara.dbtools.lite.DbData;
import com.tordara.dbtools.lite.DbParams;
import com.tordara.forms.Main;
import com.tordara.fswing.table.components.FCheckBoxMenuItem;
import com.tordara.fswing.table.model.FTableColumn;
import com.tordara.fswing.table.model.FTableColumnModel;
import com.tordara.fswing.table.model.FTableDataModel;
import com.tordara.fswing.table.util.FTableContextMenu;
import com.tordara.fswing.table.util.FTableCopy;
import com.tordara.fswing.table.util.FTableHeaderTooltips;
import com.tordara.swing.FPopupMenu;
import com.tordara.swing.FioMessage;
import com.tordara.util.personal.DbPropertiesOptions;
import com.tordara.util.personal.OptionsType;
import com.tordara.util.personal.PaletteOptions;
import com.tordara.util.personal.PersonalOptions;
import com.tordara.util.personal.PersonalOptionsListener;
import com.tordara.util.personal.TableItem;
import com.tordara.util.personal.TableOptions;
import com.tordara.util.personal.TableOptionsManager;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

/**
 * Table for browser use.
 */
public class FTable extends JTable implements PersonalOptionsListener {
    /**
     * Created by the first construct call; later calls only replace its DbData, so the same model
     * stays installed.
     */
    private FTableDataModel tableDataModel;
    /**
     * Created in the first construct call; resetTableSettings, resetTableSettingsWithOptions and
     * saveTableOptions read it, so construct must run before them.
     */
    private TableRowSorter<FTableDataModel> sorter = null;
    /**
     * Null until the first createHeaderMenu call, which uses that null to add the header mouse
     * listeners exactly once.
     */
    private JPopupMenu headerPopup = null;
    /**
     * The one column model installed on the table; resets clear and regenerate it in place instead
     * of replacing it.
     */
    private FTableColumnModel columnModel = new FTableColumnModel();

    /**
     * Accepts every row, so installing it on the sorter hides nothing.
     */
    private RowFilter<Object, Object> filter = new RowFilter<Object, Object>() {
        @Override
        public boolean include(Entry entry) {
            return true;
        }
    };
    /**
     * Selected options for this connection type, possibly null; saveTableOptions and
     * resetTableSettingsWithOptions reload it before use.
     */
    private TableOptions options;
    /**
     * Chooses the font key in optionsChanged: "TABLE_SMALL" and "TABLE_BIG" pick their own fonts,
     * and any other value falls back to "TABLE".
     */
    private String tableStyleType = "TABLE";

    private FPopupMenu popupMenu;
    /**
     * View indices under the mouse at the last button release, any button; rowAtPoint and
     * columnAtPoint give -1 outside the cells.
     */
    private int selectedRowIndex = 0;
    private int selectedColumnIndex = 0;
    /**
     * Switches construct between full setup and a data swap, and makes optionsChanged ignore
     * events before setup.
     */
    private boolean initialized = false;

    /**
     * The id becomes the component name, which is the key for every options lookup and save.
     */
    public FTable(String id) {
        setName(id);
        options = TableOptionsManager.getInstance(OptionsType.getOptionsType(getConnectionType())).getSelectedOptions();
        PaletteOptions.addListener(this);
        PersonalOptions.addListener(this);

        // Columns keep their preferred widths instead of being stretched to the viewport, so
        // widths saved per column are shown as stored.
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        ((DefaultTableCellRenderer)getTableHeader().getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        setFont(PaletteOptions.getFont("TABLE"));
        getTableHeader().setFont(PaletteOptions.getFont("TABLE_HEADER"));
        getTableHeader().setBackground(PaletteOptions.getColor("ARON"));

        // Built once here; canGetRefreshed checks whether it is visible.
        popupMenu = new FTableContextMenu(this).getPopupMenu();

        // Right-click behaviour set up
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                // The indices are recorded before the button check, so a left-click also moves the
                // position the context menu actions will use.
                Point contextMenuOpenedAt = e.getPoint();
                selectedRowIndex = rowAtPoint(contextMenuOpenedAt);
                selectedColumnIndex = columnAtPoint(contextMenuOpenedAt);

                if (e.getButton() == MouseEvent.BUTTON3) {
                    popupMenu.show(e.getComponent(), e.getX(), e.getY());
                }
            }
        });

        // Ctrl+C while the table has focus runs the "Copy" action below, which passes this table
        // to FTableCopy.cellValue.
        getInputMap(JTable.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK), "Copy");
        getActionMap().put("Copy", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                FTableCopy.cellValue((FTable) e.getSource());
            }
        });
    }

    /**
     * Constructor for table. Method creates table data model by received data, then creates
     * columnModel by received data and options (if options exist for table),
     * finally creates header popup menu.
     * @param dbData db data for model
     */
    public final synchronized void construct(DbData dbData) {
        // Read before any data change so the second branch can restore it; it is a view index, -1
        // when nothing is selected.
        int selectedRow = getSelectedRow();
        TableItem tableItem = null;
        if (!initialized) {
            tableDataModel = new FTableDataModel(dbData);

            sorter = new TableRowSorter<FTableDataModel>(tableDataModel);
            // With options present, the stored TableItem for this table name shapes the generated
            // columns; otherwise only the metadata does.
            if (options != null) {
                tableItem = options.getTableItem(getName());
                columnModel.generateColumnModel(dbData.getMetaData(), tableItem);
            } else {
                columnModel.generateColumnModel(dbData.getMetaData());
            }

            setModel(tableDataModel);
            setColumnModel(columnModel);
            getTableHeader().addMouseMotionListener(new FTableHeaderTooltips());	// Tooltips for table columns
            getTableHeader().setUI(new BasicTableHeaderUI());

            // Comparators and sortability are set by model index, so columns with a negative model
            // index are skipped. Nulls sort before all other values, and the rest must be mutually
            // Comparable for natural order to work.
            for (int i = 0; i < columnModel.getColumnCount(); i++) {
                FTableColumn column = (FTableColumn) columnModel.getColumn(i, false);
                if (column.getModelIndex() >= 0) {
                    sorter.setComparator(column.getModelIndex(), Comparator.nullsFirst(Comparator.naturalOrder()));
                    sorter.setSortable(column.getModelIndex(), column.isSortable());
                }
            }

            // Setting column sorting if options present
            if (tableItem != null && tableItem.getSortingColumns() != null && tableItem.getSortingColumns().length > 0) {
                // Only the first stored sorting column is restored, and only if that column is
                // visible; DESCENDING or ASCENDING comes from isDescOrder.
                String sortingColumn = tableItem.getSortingColumns()[0];
                TableColumn tc = columnModel.getColumn(sortingColumn);
                if (columnModel.isColumnVisible(tc)) {
                    List <RowSorter.SortKey> sortingColumns = new ArrayList<RowSorter.SortKey>();
                    sortingColumns.add(
                        new RowSorter.SortKey(columnModel.getColumnIndex(sortingColumn, false),
                            tableItem.isDescOrder() ? SortOrder.DESCENDING : SortOrder.ASCENDING));
                    sorter.setSortKeys(sortingColumns);
                }
            }
            // The sorter goes in after its sort keys are set; the always-true filter is attached
            // afterwards.
            setRowSorter(sorter);
            sorter.setRowFilter(filter);

            createHeaderMenu();
            // Row height is the font size plus padding on both sides; for example, padding 3 and a
            // 12-point font give 2 * 3 + 12 = 18 pixels.
            setRowHeight(2 * DbPropertiesOptions.getInt(DbPropertiesOptions.TABLE_PADDING) + getFont().getSize());

            initialized = true;
        } else {
            // The data-changed event of setDbData makes the sorter rebuild its cached
            // view-to-model mapping for the new rows.
            tableDataModel.setDbData(dbData);
            // The old view index is reused only if it still fits the new row count; for example,
            // row 5 is not reselected when the new data has 4 rows.
            if (selectedRow != -1) {
                if (selectedRow < dbData.getRowCount()) {
                    setRowSelectionInterval(selectedRow, selectedRow);
                }
            }
        }
    }

    public final boolean isInitialized() {
        return initialized;
    }

    public final FTableDataModel getTableDataModel() {
        return tableDataModel;
    }

    /**
     * Return instance of table column model (of type FTableColumnModel).
     * @return table column model
     */
    public FTableColumnModel getFTableColumnModel() {
        return columnModel;
    }

    public boolean isCellEditable(int row, int col){
        // col is looked up in this table's own column model, and the column's editable flag alone
        // decides the result.
        FTableColumn column = (FTableColumn) getFTableColumnModel().getColumn(col);
        return column.isEditable();
    }

    /**
     * Removing any columns, clearing sorting, generating column model from metadata only.
     * Saving options and rebuilding top header right-click context menu.
     */
    public final void resetTableSettings() {
        // Ignores stored options: the columns come back from metadata alone, sorting is cleared,
        // and that default state is then saved.
        columnModel.removeAllColumns();
        sorter.setSortKeys(null);
        columnModel.generateColumnModel(getTableDataModel().getDbData().getMetaData());
        saveTableOptions();
        createHeaderMenu();
    }

    /**
     * Reloading selected options, removing any columns, clearing sorting and generating
     * column model from metadata and stored table item.
     * Saving options and rebuilding top header right-click context menu.
     */
    public final void resetTableSettingsWithOptions() {
        // Options are reloaded first so a change of selected options takes effect. Columns are
        // rebuilt from the stored TableItem, or from metadata when no options exist.
        options = TableOptionsManager.getInstance(OptionsType.getOptionsType(
            getConnectionType())).getSelectedOptions();
        TableItem tableItem = (options != null) ? options.getTableItem(getName()) : null;
        columnModel.removeAllColumns();
        sorter.setSortKeys(null);
        if (options != null) {
            columnModel.generateColumnModel(getTableDataModel().getDbData().getMetaData(), tableItem);
        } else {
            columnModel.generateColumnModel(getTableDataModel().getDbData().getMetaData());
        }
        saveTableOptions();
        createHeaderMenu();
    }

    /**
     * Boolean value indicating that the context menu is not shown and at most one row is selected.
     * Conditions are used so that table can be refreshed only if it's not in active action state.
     * @return boolean mode
     */
    public boolean canGetRefreshed() {
        // Returns false while the cell context menu is open or when two or more rows are selected;
        // otherwise true.
        if (popupMenu.isVisible()) {
            return false;
        } else if (getSelectedRowCount() > 1) {
            return false;
        }
        return true;
    }

    /**
     * Retrieving cell value by row index and table column id.
     * @param row index of row in table
     * @param columnId id of column
     * @return value
     */
    public final Object getCellValue(int row, String columnId) {
        // row is a view index; getRow converts it to the model row before columnId is looked up in
        // that row's DbParams.
        return getRow(row).get(columnId).getValue();
    }

    public final int getSelectedRowIndex() {
        return selectedRowIndex;
    }

    public final int getSelectedColumnIndex() {
        return selectedColumnIndex;
    }

    public final FTableColumn getSelectedColumnReference() {
        // Uses the column index from the last mouse release; with -1 from a release outside the
        // columns, this lookup cannot find a column.
        return (FTableColumn) getColumnModel().getColumn(getSelectedColumnIndex());
    }

    /**
     * Retrieving db params by table row index (taking sorting in mind, using convertRowIndexToModel method)
     * @param row row index
     * @return dbParams object containing dbparam objects of current row
     */
    public final DbParams getRow(int row) {
        // Converting through the sorter makes the result match what the user sees; for example,
        // after a descending sort, view row 0 maps to the last model row.
        return getTableDataModel().getDbData().getDbParams(convertRowIndexToModel(row));
    }

    private void applyFilterHighlight() {
        for (int i = 0; i < columnModel.getColumnCount(); i++) {
            FTableColumn column = (FTableColumn) columnModel.getColumn(i, false);
            TableCellRenderer renderer = column.getCellRenderer();
            if (renderer instanceof DefaultTableCellRenderer) {
                if (column.getViewCondition() != null) {
                    ((DefaultTableCellRenderer) renderer).setBackground(new Color(240, 240, 240));
                } else {
                    ((DefaultTableCellRenderer) renderer).setBackground(Color.WHITE);
                }
            }
        }
    }

    /**
     * Creation of headerPopup meant for top header's right-click menu. Listener on clicking table column
     * meant for saving sorting order or saving options.
     */
    private void createHeaderMenu() {
        // The menu is rebuilt on every call so its items follow the current columns. The header
        // listeners read headerPopup only when a click happens, so the listeners added on the
        // first call always show the newest menu.
        boolean addHeaderListeners = (headerPopup == null);
        headerPopup = new JPopupMenu();
        JMenuItem reset = new JMenuItem("Reset");
        reset.addActionListener((e) -> {
            // The reset goes ahead only when the user answers YES in the dialog.
            if (FioMessage.showQuestionDialog(Main.getResource().getString("s10313")) != FioMessage.YES) {
                return;
            }
            resetTableSettings();
        });
        headerPopup.add(reset);

        columnModel.getColumns(false).forEach((tc) -> {
            final FTableColumn column = (FTableColumn) tc;
            // Forbidden columns get no menu entry. Columns forbidden to hide get a disabled entry,
            // so their visibility cannot be toggled here.
            if (!column.isForbidden()) {
                String columnName =
                    (column.getPopupMenuText() != null) ?
                    column.getPopupMenuText() : (String) column.getHeaderValue();
                FCheckBoxMenuItem checkItem = new FCheckBoxMenuItem(columnName, columnModel.isColumnVisible(column));
                checkItem.setColumnIndex(column.getModelIndex());
                checkItem.addActionListener((e) -> {
                    // Each toggle saves straight away, so the stored visibility follows the
                    // checkbox.
                    columnModel.setColumnVisible(column, checkItem.isSelected());
                    saveTableOptions();
                });
                if (column.isForbiddenToHide()) {
                    checkItem.setEnabled(false);
                }
                headerPopup.add(checkItem);
            }
        });

        if (!addHeaderListeners) {
            return;
        }
        getTableHeader().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                if (e.getButton() == MouseEvent.BUTTON3) {
                    headerPopup.show(getTableHeader(), e.getX(), e.getY());
                }
            }
        });
        getTableHeader().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                // A left-button release on the header can end a sort click, a resize or a column
                // drag, so saving here stores all three.
                if (e.getButton() == MouseEvent.BUTTON1) {
                    saveTableOptions();
                }
            }
        });
    }

    private void saveTableOptions() {
        // Nothing is saved when no options are selected for this connection type; stored options
        // are applied to the table before the current state is written.
        options = TableOptionsManager.getInstance(OptionsType.getOptionsType(getConnectionType())).
            getSelectedOptions();
        if (options == null) {
            return;
        }
        options.applyStoredOptions(this);

        // Ordinals count only columns that have an identifier, so unnamed columns leave no gaps;
        // identifiers A, none, B get ordinals 0 and 1.
        int position = 0;
        for (Object tc : columnModel.getColumns(false)) {
            FTableColumn column = (FTableColumn) tc;
            if (column.getIdentifier() != null) {
                options.setColumnWidth(getName(), column.getIdentifier().toString(), column.getPreferredWidth());
                options.setColumnVisibile(
                    getName(), column.getIdentifier().toString(), ((FTableColumnModel) getColumnModel()).isColumnVisible(column));
                options.setColumnOrdinal(getName(), column.getIdentifier().toString(), position);
                position++;
            }
        }

        // Only the first sort key is saved, as the identifier of the column at that key's index
        // plus a flag that is true for DESCENDING.
        if (sorter.getSortKeys().size() > 0) {
            options.setTableSorting(
                getName(),
                new String[] {columnModel.getColumn(sorter.
                    getSortKeys().get(0).getColumn(), false).
                    getIdentifier().toString()},
                sorter.getSortKeys().get(0).getSortOrder().equals(SortOrder.DESCENDING));
        }
    }

    public void setTableStyleType(String type) {
        this.tableStyleType = type;
    }

    @Override
    public void optionsChanged(int event) {
        if (initialized) {
            // The event is a bit mask, so one event can ask for both the table rebuild and the
            // font update; the rebuild runs first.
            if ((event & PersonalOptionsListener.TABLE) == PersonalOptionsListener.TABLE) {
                resetTableSettingsWithOptions();
            }

            if ((event & PersonalOptionsListener.FONT) == PersonalOptionsListener.FONT) {
                if (tableStyleType.equals("TABLE_SMALL")) {
                    setFont(PaletteOptions.getFont("TABLE_SMALL"));
                } else if (tableStyleType.equals("TABLE_BIG")) {
                    setFont(PaletteOptions.getFont("TABLE_BIG"));
                } else {
                    setFont(PaletteOptions.getFont("TABLE"));
                }
                getTableHeader().setFont(PaletteOptions.getFont("TABLE_HEADER"));

                // Recomputed because the font size is part of the row height formula used in
                // construct.
                setRowHeight(2 * DbPropertiesOptions.getInt(DbPropertiesOptions.TABLE_PADDING) + getFont().getSize());
            }
        }
    }

    @Override
    public int getConnectionType() {
        return 0;
    }
}
