/*
 * Shows a JTable whose FioOnlineTableModel is filled by a refresh procedure and can be reloaded in
 * a loop by a background thread that hands each reload to the event thread. Selection is tracked
 * by the value of a key column rather than by row index, so reloads and sorts put the selection
 * back on the same record while keeping the horizontal scroll position. Each structure change of
 * the model rebuilds the header renderers and sort listener, picks cell renderers from the column
 * types, moves columns into the configured order, sets default widths and then applies the user's
 * stored options. Column resizes, moves and sort clicks are written back to those stored options
 * under tableName.
 */
package com.tordara.swing.dbSwing;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioDateFormatter;
import com.tordara.dbtools.FioDoubleFormatter;
import com.tordara.dbtools.FioOnlineTableModel;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.Main;
import com.tordara.swing.renderer.FioDoubleRenderer;
import com.tordara.swing.renderer.FioStandardRenderer;
import com.tordara.swing.renderer.FioTableSorter;
import com.tordara.swing.renderer.SortButtonRenderer;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FDate;
import com.tordara.util.FThread;
import com.tordara.util.log.ErrHandler;
import com.tordara.util.personal.PersonalOptionsListener;
import com.tordara.util.personal.TableOptionsManager;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * JTable over a FioOnlineTableModel that a background thread can have reloaded at intervals, keeps
 * the selected row by key across reloads and sorts, and saves column widths, order and sorting to
 * the per-user table options under tableName.
 */
public class FdbSwingTable extends JTable implements TableModelListener, PersonalOptionsListener {

    /**
     * Smallest pause of the auto-refresh loop between passes; it is also the polling pause while
     * AutoRefreshDelay is 0 or less.
     */
    public static final int MIN_REFRESH_DELAY = 300;
    /**
     * Static, so one formatter is shared by every table; only getToolTipText uses it, for
     * java.sql.Date values.
     */
    protected static FioDateFormatter dateFormatter = new FioDateFormatter(false, 6, 1);
    protected static ResourceBundle res = Main.getResource();
    String tableName;
    protected int connectionType = 3;
    protected static final FioDoubleFormatter fdf = new FioDoubleFormatter();
    protected static final FioDoubleFormatter fdf0 = new FioDoubleFormatter(0);
    protected static final FioDoubleFormatter fdf2 = new FioDoubleFormatter(2);
    protected static final FioDoubleFormatter fdf4 = new FioDoubleFormatter(4);
    protected static final FioDateFormatter fDate = new FioDateFormatter(false);
    protected static final FioDateFormatter fTime = new FioDateFormatter(false, 6);
    /**
     * Per instance rather than static because init configures it with a moment computed when this
     * table is built, and every date, time and timestamp column of the table shares it.
     */
    protected final FioDateFormatter fOnlyTime = new FioDateFormatter(false, 6, 4);
    /**
     * Set when the header starts resizing a column and cleared once the new width has been stored;
     * while it is non-null, header clicks do not sort.
     */
    private String resizedColumnName = null;
    /**
     * Last non-null key seen by valueChanged; refresh reselects it, and only unselectRowKey clears
     * it.
     */
    private String selectedRowKey = null;
    /**
     * Held by reference and applied by moveColumns on each structure change of the model, not when
     * it is set.
     */
    private String[] columnsOrder;
    /** The one sorting listener on the header; a structure change replaces it. */
    private HeaderListener headerListener;
    /**
     * Loop condition of the auto-refresh thread; close sets it false and the thread ends after its
     * current pass and sleep.
     */
    private boolean runRefreshThread = true;
    /**
     * Reload interval of the auto-refresh thread; 0 or less keeps the thread polling without
     * reloading.
     */
    private int AutoRefreshDelay = 0;
    private FdbLabel statusBar = new FdbLabel(" ");
    protected boolean sortEnabled = true;
    protected TableOptionsManager tableOptManager = TableOptionsManager.getInstance(com.tordara.util.personal.OptionsType.EASYSYS);
    protected ErrHandler err = new ErrHandler(getClass());



    /**
     * Creates a new instance of FdbSwingTable
     */
    public FdbSwingTable(String tableName, FioProcedure refreshProcedure) {
        // Defaults: key column "KLIC", no clear procedure, auto-refresh thread started.
        this(tableName, refreshProcedure, null, "KLIC");
    }

    public FdbSwingTable(String tableName, FioProcedure refreshProcedure,
                         FioProcedure clearProcedure) {
        this(tableName, refreshProcedure, clearProcedure, "KLIC");
    }

    public FdbSwingTable(String tableName, FioProcedure refreshProcedure,
                         FioProcedure clearProcedure, boolean autoRefreshing) {
        this(tableName, refreshProcedure, clearProcedure, "KLIC", autoRefreshing);
    }

    public FdbSwingTable(String tableName, FioProcedure refreshProcedure,
                         String keyColumnName) {
        this(tableName, refreshProcedure, null, keyColumnName);
    }

    public FdbSwingTable(String tableName, FioProcedure refreshProcedure,
                         FioProcedure clearProcedure, String keyColumnName) {
        this(tableName, refreshProcedure, clearProcedure, keyColumnName, true);
    }

    /**
     * Main constructor, which all the others reach. tableName must not be null, since init trims
     * it. With autoRefreshing the thread starts at once but reloads nothing until
     * setAutoRefreshDelay gives a positive value.
     */
    public FdbSwingTable(String tableName, FioProcedure refreshProcedure,
                         FioProcedure clearProcedure, String keyColumnName, boolean autoRefreshing) {
        super(new FioOnlineTableModel(refreshProcedure, clearProcedure, keyColumnName));
        init(tableName);
        if (autoRefreshing) {
            startAutoRefreshThread();
        }
    }

    private void init(String tableName) {
        this.tableName = tableName.trim();
        setOpaque(true);
        setAutoResizeMode(AUTO_RESIZE_OFF);
        setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
        // Lets column drags update the stored column order through
        // FdbSwingTableColumnModelAdapter.columnMoved.
        this.getColumnModel().addColumnModelListener(new FdbSwingTableColumnModelAdapter());
        // end of the previous day
        Calendar cal = Calendar.getInstance();
        cal.setTime(FDate.addDays(cal.getTime(), -1));
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        // The moment is computed once, when the table is built, and is not moved forward if the
        // table stays open past midnight.
        fOnlyTime.setChangeOn(cal.getTime(), true, 3, 1);
    }

    private FThread autoRefreshThread = null;

    /**
     * The null check under the table's lock means at most one thread per table; later calls do
     * nothing.
     */
    private synchronized void startAutoRefreshThread() {
        if (autoRefreshThread == null) {
            autoRefreshThread = new FThread(FdbSwingTable.class, "AutoRefresh") {
                public @Override
                void run() {
                    // Example: delay 5000 gives a reload and then a sleep of 5000; delay 100 gives
                    // a reload and a sleep of 300; delay 0 gives no reload and a sleep of 300.
                    while (runRefreshThread) {
                        int delay = 0;
                        if (AutoRefreshDelay > 0) {
                            try {
                                // The reload, reselection and scrolling touch the table, so they
                                // run on the event thread while this loop waits for them.
                                SwingUtilities.invokeAndWait(() -> refresh());
                            } catch (Exception e) {
                                // A failed reload is only logged; the loop carries on with the
                                // next pass.
                                err.message("Chyba pri automatickem obnoveni tabulky " + tableName, e);
                            }
                            // Read after the reload, so a new delay set meanwhile is used for this
                            // sleep.
                            delay = AutoRefreshDelay;
                        }
                        if (delay < MIN_REFRESH_DELAY)
                            delay = MIN_REFRESH_DELAY;
                        try {
                            // An interrupt is logged and does not end the loop; only
                            // runRefreshThread does.
                            sleep(delay);
                        } catch (Exception e) {
                            err.message("Přerušení vlakna ve spánku", e);
                        }
                    }
                }
            };
            autoRefreshThread.start();
        }
    }

    /**
     * Names are matched against column identifiers, which CopyRenderersFromProcedure sets to the
     * database column names.
     */
    public void setColumnsOrder(String[] columnsOrder) {
        this.columnsOrder = columnsOrder;
    }

    /**
     * Checked only by header clicks; sortByColumn called directly still sorts.
     */
    public void setSortEnabled(boolean enabled) {
        sortEnabled = enabled;
    }

    /**
     * The AutoRefresh thread calls it on the event thread through invokeAndWait; it is also called
     * directly. It reselects the last remembered key and keeps the current horizontal scroll
     * position.
     */
    public synchronized void refresh() {
        // The visible rectangle is taken before reloading so its x and width can be passed on and
        // the view does not jump horizontally. If the remembered key is not found after the
        // reload, neither the selection nor the scroll position is touched.
        java.awt.Rectangle r = getVisibleRect();
        ((FioOnlineTableModel) getModel()).refresh();
        setSelectedRowKey(selectedRowKey, r.x, r.width);
    }

    public void setSorter(FioTableSorter sorter) {
        ((FioOnlineTableModel) getModel()).setSorter(sorter);
    }

    /**
     * Locks the model, not the table. The key is read before sorting because the sort changes row
     * indexes; afterwards the same record is reselected by key.
     */
    public void sortByColumn(int sortCol, boolean isAscent) {
        synchronized (getModel()) {
            String key = getSelectedRowKey();
            java.awt.Rectangle r = getVisibleRect();
            ((FioOnlineTableModel) getModel()).sortByColumn(sortCol, isAscent);

            if (key != null)
                setSelectedRowKey(key, r.x, r.width);
            // The stored flag is the negation, so it means descending: an ascending sort stores
            // false.
            tableOptManager.getSelectedOptions().setTableSorting(
                    tableName,
                    new String[]
                    {
                        ((FioOnlineTableModel) getModel()).getColumnDbName(sortCol)
                    },
                    !isAscent);

            // The sort column is also marked visible in the stored options.
            tableOptManager.getSelectedOptions()
                    .setColumnVisibile(tableName, ((FioOnlineTableModel) getModel()).getColumnDbName(sortCol), true);
        }
    }

    public void clear() {
        ((FioOnlineTableModel) getModel()).clear(true);
    }

    /**
     * Stops only the auto-refresh thread; the model and its data are left as they are.
     */
    public synchronized void close() {
        runRefreshThread = false;
    }

    /**
     * Taken up by the thread on its next pass.
     */
    public synchronized void setAutoRefreshDelay(int value) {
        AutoRefreshDelay = value;
    }

    public synchronized int getAutoRefreshDelay() {
        return AutoRefreshDelay;
    }

    public FdbLabel getStatusBar() {
        return statusBar;
    }

    /**
     * The view column is converted to a model index. A null value gives no tooltip, and
     * java.sql.Date values are wrapped in a Variant so the shared dateFormatter can format them.
     */
    public @Override
    String getToolTipText(MouseEvent e) {
        java.awt.Point p = e.getPoint();
        int rowIndex = rowAtPoint(p);
        int colIndex = columnAtPoint(p);

        int realColumnIndex = convertColumnIndexToModel(colIndex);

        Object val = getModel().getValueAt(rowIndex, realColumnIndex);
        if (val == null) {
            return null;
        }
        if (val instanceof Date) {
            Variant var = new Variant();
            var.setDate((Date) val);
            return dateFormatter.format(var);
        } else {
            return val.toString();
        }
    }
    /**
     * Lets the recovery in setResizingColumn run only once; a later successful width save sets it
     * back to true.
     */
    private boolean firstPass = true;

    protected @Override
    JTableHeader createDefaultTableHeader() {
        return new JTableHeader(columnModel) {
            public @Override
            String getToolTipText(MouseEvent e) {
                // getColumnIndexAtX gives -1 beyond the last column, so the lookup fails and the
                // catch returns an empty tooltip.
                try {
                    java.awt.Point p = e.getPoint();
                    int index = columnModel.getColumnIndexAtX(p.x);
                    return columnModel.getColumn(index).getIdentifier().toString();
                } catch (Exception e1) {
                    return "";
                }
            }

            public @Override
            void setResizingColumn(TableColumn tc) {
                super.setResizingColumn(tc);
                // resizing finished: store the new width of the resized column
                if (tc == null && resizedColumnName != null) {
                    FdbSwingTable table = (FdbSwingTable) getTable();

                    try {
                        // Columns unknown to the stored options first go through
                        // checkTableRedesigned before their width is written.
                        if (!tableOptManager.getSelectedOptions().containsColumn(getTableName(), resizedColumnName)) {
                            tableOptManager.getSelectedOptions().checkTableRedesigned(FdbSwingTable.this);
                        }
                        tableOptManager.getSelectedOptions().setColumnWidthInPixels(table.getTableName(),
                                                                                    resizedColumnName,
                                                                                    table.getColumn(resizedColumnName)
                                .getWidth());
                        // Cleared only after a successful save; if getColumn throws
                        // IllegalArgumentException for the name, the name stays set until the next
                        // resize replaces it.
                        resizedColumnName = null;
                        firstPass = true;
                    } catch (IllegalArgumentException ex) {
                        // Logged only when DEBUG_MODE is above 9; the default read is 1.
                        if (AronProperties.getIntValue(AronProperty.DEBUG_MODE, 1) > 9)
                            err.info(" ( IllegalArgumentException : " + ex.getLocalizedMessage() + " ) ");
                        if (firstPass) {
                            firstPass = false;
                            // On the first failure the stored options are rewritten from the
                            // current table state.
                            tableOptManager.getSelectedOptions().setOptions(table);
                            createDefaultTableHeader();
                        }
                    }

                }
                if (tc != null)
                    resizedColumnName = tc.getIdentifier().toString();
            }
        };
    }

    /**
     * Identifiers in current view order, which after a structure change are the model's column
     * names.
     */
    public ArrayList<String> getAllColumnNames() {
        ArrayList<String> result = new ArrayList<String>();
        TableColumnModel columnModel = getColumnModel();

        for (int i = 0; i < columnModel.getColumnCount(); i++) {
            result.add(columnModel.getColumn(i).getIdentifier().toString());
        }
        return result;
    }

    public @Override
    void tableChanged(TableModelEvent e) {
        super.tableChanged(e);
        if (getModel() == null)
            return;

        // structure of the table has changed
        if (e.getFirstRow() == -1) {
            // One renderer is shared by all header cells and by the new HeaderListener, so the
            // pressed and sorted state it holds covers the whole header.
            SortButtonRenderer renderer = new SortButtonRenderer();
            TableColumnModel model = getColumnModel();
            int n = model.getColumnCount();

            for (int i = 0; i < n; i++) {
                model.getColumn(i).setHeaderRenderer(renderer);
            }

            JTableHeader header = getTableHeader();
            if (header != null) {
                // The old listener is removed before the new one is added, so clicks do not sort
                // twice; on the first pass headerListener is null and nothing is removed.
                header.removeMouseListener(headerListener);
                headerListener = new HeaderListener(header, renderer);
                header.addMouseListener(headerListener);
            }
            // prekopiruj renderere
            CopyRenderersFromProcedure();
            // Runs after CopyRenderersFromProcedure because it finds columns by the identifiers
            // that call sets.
            moveColumns();
            autoSetColumnsWidth();

            if (tableName != null) {
                // Stored options come last so the user's widths, order and sorting win over the
                // defaults set just above.
                tableOptManager.getSelectedOptions().applyStroredOptions(this);
            }
        }
    }

    /**
     * Pairs model column i with view column i, which holds only while the columns are still in
     * model order, which is why tableChanged calls it before moveColumns.
     */
    private void CopyRenderersFromProcedure() {
        final FioOnlineTableModel model = (FioOnlineTableModel) getModel();
        final TableColumnModel columnModel = getColumnModel();

        Vector<Column> cols = model.getColumns();

        // With no columns loaded yet, the renderers JTable picks by default stay in place.
        if (cols == null)
            return;

        for (int i = 0; i < cols.size(); i++)
        {
            final Column col = cols.get(i);
            final TableColumn tc = columnModel.getColumn(i);
            tc.setIdentifier(col.getColumnName());
            // A renderer supplied through the column's item painter takes precedence; the type
            // switch runs only when there is none.
            TableCellRenderer tcr = (TableCellRenderer) col.getItemPainter();
            int type = col.getDataType();

            if (tcr == null) {
                switch (type) {
                    case Variant.FLOAT:
                    case Variant.DOUBLE:
                        tcr = new FioDoubleRenderer(col.getCaption(), 2);
                        col.setFormatter(fdf2);
                        break;
                    case Variant.BIGDECIMAL:
                        // Decimal places come from the caption prefix: "AMO_x" gets 2, "PCS_x" and
                        // "ID_x" get 0. Any other BIGDECIMAL caption gets no renderer or formatter
                        // here.
                        if (col.getCaption().startsWith("AMO_")) {
                            tcr = new FioDoubleRenderer(col.getCaption(), 2);
                            col.setFormatter(fdf2);
                        } else if (col.getCaption().startsWith("PCS_")) {
                            tcr = new FioDoubleRenderer(col.getCaption(), 0);
                            col.setFormatter(fdf0);
                        } else if (col.getCaption().startsWith("ID_")) {
                            tcr = new FioDoubleRenderer(col.getCaption(), 0);
                            col.setFormatter(fdf0);
                        }
                        break;
                    case Variant.DATE:
                    case Variant.TIME:
                    case Variant.TIMESTAMP:
                        // Each date or time column gets its own renderer, but all of them share
                        // fOnlyTime, which init configured.
                        tcr = new FioStandardRenderer(fOnlyTime);
                        col.setFormatter(fOnlyTime);
                        break;
                    default:
                        break;
                }
            }
            // When no renderer was chosen, the renderer JTable picks by column class stays.
            if (tcr != null)
                tc.setCellRenderer(tcr);

        }
    }

    /**
     * Exact names are checked before prefixes and the first match wins, with case-sensitive tests;
     * for example "DAT_obchodu" gets 90 and "cena" falls through to 80. Stored options applied
     * later may replace these widths.
     */
    private void autoSetColumnsWidth() {
        TableColumnModel columnModel = getColumnModel();
        int n = columnModel.getColumnCount();

        for (int i = 0; i < n; i++) {
            TableColumn tc = columnModel.getColumn(i);
            String tcName = tc.getIdentifier().toString();

            if (tcName.equals("isin")) {
                tc.setPreferredWidth(100);
            } else if (tcName.equals("stav_rm")) {
                tc.setPreferredWidth(40);
            } else if (tcName.equals("typ_pokynu")) {
                tc.setPreferredWidth(40);
            } else if (tcName.equals("identifikace")) {
                tc.setPreferredWidth(150);
            } else if (tcName.startsWith("ciocli")) {
                tc.setPreferredWidth(200);
            } else if (tcName.startsWith("DAT_")) {
                tc.setPreferredWidth(90);
            } else if (tcName.startsWith("PCS_")) {
                tc.setPreferredWidth(70);
            } else if (tcName.startsWith("AMO_")) {
                tc.setPreferredWidth(80);
            } else if (tcName.startsWith("text_")) {
                tc.setPreferredWidth(600);
            }

            else
                tc.setPreferredWidth(80);
        }

    }

    /**
     * Moving each listed name to position i leaves the listed columns first, in list order, and
     * the rest after them in their previous relative order. Example: {"B","A"} over A,B,C gives
     * B,A,C. A name that is not found is logged and skipped, but i still advances, so the next
     * name lands one place further on. Each move also reaches columnMoved and updates the stored
     * order.
     */
    public void moveColumns() {
        if (columnsOrder == null)
            return;

        TableColumnModel columnModel = getColumnModel();
        int tcOrd = 0;
        for (int i = 0; i < columnsOrder.length; i++) {
            try {
                tcOrd = columnModel.getColumnIndex(columnsOrder[i]);
                moveColumn(tcOrd, i);
            } catch (Exception e) {
                err.message("Nenalezl jsem sloupec " + columnsOrder[i] + " v tabulce " + tableName);
            }
        }
    }

    /**
     * The key of the selected view row, read from the model's key column; with nothing selected
     * the model receives -1.
     */
    public String getSelectedRowKey() {
        FioOnlineTableModel model = (FioOnlineTableModel) getModel();
        return model.getKeyColumnValue(getSelectedRow());
    }

    /**
     * selectedRowKey is cleared too, so the next refresh does not reselect the row.
     */
    public void unselectRowKey() {
        setSelectedRowKey(null);
        selectedRowKey = null;
        super.clearSelection();
    }

    /**
     * An unknown key leaves the selection and the scroll position unchanged. Otherwise the
     * selection is replaced by that single row, and the scroll target keeps the row's vertical
     * range but uses the caller's x and width so the horizontal position is kept.
     */
    private void setSelectedRowKey(String key, int x, int width) {
        FioOnlineTableModel model = (FioOnlineTableModel) getModel();
        int rowIndex = model.getRowIndexByKey(key);
        if (rowIndex >= 0) {
            removeRowSelectionInterval(0, getRowCount() - 1);
            addRowSelectionInterval(rowIndex, rowIndex);
            Rectangle rNew = getCellRect(rowIndex, 0, true);
            rNew.x = x;
            rNew.width = width;
            scrollRectToVisible(rNew);
        }
    }

    /**
     * Scrolls with x 0 and width 100, so the view is brought to the left edge.
     */
    private void setSelectedRowKey(String key) {
        setSelectedRowKey(key, 0, 100);
    }

    public Object getValue(String column) {
        return getValue(getSelectedRow(), column);
    }

    /**
     * The column is found by identifier and mapped to its model index, so moved columns still give
     * the right value; the row index is passed to the model as is. An unknown name makes getColumn
     * throw IllegalArgumentException.
     */
    public Object getValue(int row, String column) {
        FioOnlineTableModel model = (FioOnlineTableModel) getModel();
        return model.getValueAt(row, getColumn(column).getModelIndex());
    }

    /**
     * One instance per header, installed by tableChanged; it shares the header renderer so pressed
     * and sorted state show on the header.
     */
    class HeaderListener extends MouseAdapter {

        JTableHeader header;
        SortButtonRenderer renderer;

        HeaderListener(JTableHeader header, SortButtonRenderer renderer) {
            this.header = header;
            this.renderer = renderer;
        }

        public @Override
        void mouseClicked(MouseEvent e) {
            if (!sortEnabled)
                return;

            // a column is being resized, do not sort
            if (resizedColumnName != null)
            {
                return;
            }

            // The view index drives the renderer state and the status text; the model index is
            // what the model sorts by.
            int col = header.columnAtPoint(e.getPoint());
            int sortCol = header.getTable().convertColumnIndexToModel(col);
            renderer.setPressedColumn(col);
            renderer.setSelectedColumn(col);
            header.repaint();

            // A running edit is committed before the rows are reordered.
            if (header.getTable().isEditing()) {
                header.getTable().getCellEditor().stopCellEditing();
            }

            boolean isAscent;
            // Renderer state 1 means ascending; any other state sorts descending.
            if (1 == renderer.getState(col)) {
                isAscent = true;
            } else {
                isAscent = false;
            }
            sortByColumn(sortCol, isAscent);
            statusBar.setText(res.getString("s7433") + " " + header.getTable().getColumnName(col) + " " +
                    (isAscent ? res.getString("s7434") : res.getString("s7435")));
        }

        public @Override
        void mouseReleased(MouseEvent e) {
            // Releasing the mouse clears only the pressed look; the selected column stays marked.
            renderer.setPressedColumn(-1);
            header.repaint();
        }
    }

    public @Override
    void optionsChanged(int event) {
        // Acts only when the TABLE bit is set in the event mask; the stored options are reapplied
        // and the header is re-enabled for resizing.
        if ((event & PersonalOptionsListener.TABLE) == PersonalOptionsListener.TABLE) {
            tableOptManager.getSelectedOptions().applyStroredOptions(this);
            JTableHeader tableHeader = getTableHeader();
            tableHeader.setTable(this);
            tableHeader.setVisible(true);
            tableHeader.setEnabled(true);
            tableHeader.setResizingAllowed(true);
        }

    }

    public int getConnectionType() {
        return connectionType;
    }

    public String getTableName() {
        return tableName;
    }

    public int getColumnIndex(String column) {
        return ((FioOnlineTableModel) getModel()).getColumnIndex(column);
    }

    public @Override
    void valueChanged(ListSelectionEvent e) {
        super.valueChanged(e);
        String key = getSelectedRowKey();
        // Only non-null keys are remembered, so a selection lost during a reload keeps the old key
        // and refresh can restore it.
        if (key != null)
            selectedRowKey = key;
    }

    /**
     * Only columnMoved acts; the other events are ignored.
     */
    class FdbSwingTableColumnModelAdapter implements javax.swing.event.TableColumnModelListener {

        public void columnSelectionChanged(ListSelectionEvent e) {
        }

        public void columnMarginChanged(ChangeEvent e) {
        }

        public void columnAdded(TableColumnModelEvent e) {
        }

        public void columnRemoved(TableColumnModelEvent e) {
        }

        public void columnMoved(TableColumnModelEvent e) {
            // Events with the same from and to index are skipped, so nothing is stored for them.
            if (e.getFromIndex() != e.getToIndex()) {
                String fromColumn, toColumn;
                int from, to;
                TableColumnModel tcm = getColumnModel();

                // The event arrives after the move, so toColumn is the column now at the from
                // index and fromColumn is the moved column now at the to index. Example: dragging
                // A from 0 to 1 over A,B gives B,A, so fromColumn is A and toColumn is B.
                toColumn = tcm.getColumn(e.getFromIndex()).getIdentifier().toString();
                fromColumn = tcm.getColumn(e.getToIndex()).getIdentifier().toString();
                from = e.getFromIndex();
                to = e.getToIndex();
                // If the stored options do not know either column, they are first rebuilt from the
                // current table, so swapColumns finds both names.
                if ((!tableOptManager.getSelectedOptions().containsColumn(getTableName(), fromColumn)) ||
                        (!tableOptManager.getSelectedOptions().containsColumn(getTableName(), toColumn))) {
                    tableOptManager.getSelectedOptions().setOptions(FdbSwingTable.this);
                }

                tableOptManager.getSelectedOptions().swapColumns(tableName,
                                                                 fromColumn, from,
                                                                 toColumn, to);

            }
        }

    }

}
