/*
 * Binds a Swing combo box to a FioProcedure result set, so that the list shows one column of the
 * procedure's dataset and the selection follows the dataset's current row. Callers either pass a
 * pen prefix, which FioPenCache loads, or call setProcedure and then fillFromDb, which executes
 * the procedure and waits until its dataset is open. All value setters go through the private
 * setValue(String, Variant), which finds the row on a cloned view and then moves the combo's
 * selection. Static factories build ready-filled month, year and pen combos. A right-click popup,
 * key shortcuts and type-ahead search share the procedure and the key-buffer state.
 */
package com.tordara.swing.dbSwing;

import com.borland.dbswing.JdbComboBox;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.text.VariantFormatter;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioPenCache;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.AronFrame;
import com.tordara.forms.Main;
import com.tordara.swing.FBorder;
import com.tordara.swing.FPopupMenu;
import com.tordara.swing.FioDialog;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.renderer.FioStandardRenderer;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.AutoCompletion;
import com.tordara.util.FDate;
import com.tordara.util.FStringBuilder;
import com.tordara.util.FioAncestorListener;
import com.tordara.util.FioMouseAdapter;
import com.tordara.util.FormatException;
import com.tordara.util.SwingUtils;
import com.tordara.util.User;
import com.tordara.util.log.ErrHandler;
import com.tordara.util.personal.PaletteOptions;
import com.tordara.util.personal.PersonalOptionsListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.event.ListDataEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FdbComboBox extends JdbComboBox implements PersonalOptionsListener, ActionListener
{
    protected static ResourceBundle res = Main.getResource();
    protected Logger log = LoggerFactory.getLogger(FdbComboBox.class);
    protected static ErrHandler err = new ErrHandler(FdbComboBox.class);

    /**
     * Pen prefix given to setPen; it is null when the combo was built directly from a procedure or
     * item list.
     */
    protected String name;
    /**
     * Source of the list rows; null for combos filled with plain items, and most data methods
     * return early or fall back to the model items in that case.
     */
    protected FioProcedure procedure = null;
    boolean canRefresh = false;

    /**
     * Re-entry guard for updateSelectedItem; it is true only while the superclass update runs.
     */
    private boolean selIsUpdating;
    /**
     * Stays 0 in this class; getConnectionType only returns it.
     */
    private int connectionType = 0;

    private JPopupMenu popup = new FPopupMenu();
    /**
     * Kept as a field so it can stay hidden after being added to the popup in the constructor.
     */
    private JMenuItem insertMenu = new JMenuItem(res.getString("s2256"));

    /**
     * Type-ahead buffer of letters and digits typed within one second of each other; it is cleared
     * on a longer pause or on Escape.
     */
    private FStringBuilder keyBuffer = new FStringBuilder();
    /**
     * Event timestamp in milliseconds of the last key added to keyBuffer; 0 until the first key.
     */
    private long lastKey = 0;
    /**
     * Row index of the last type-ahead match; the next search starts here, so longer prefixes
     * never jump back above the current match.
     */
    private int lastKeyIndex = 0;
    
    /**
     * When true, setPenDefault may select the row whose FLG_default is 1.
     */
    private boolean settingDefault=false;
    boolean changed = false;



    /**
     * Loads the pen rows through setPen, without all columns, and shows the prefix as a tooltip
     * when User.isFlgVse() is true.
     */
    public FdbComboBox(String name) {
        this();
        setPen(name, false);
        if(name != null && User.isFlgVse()){
            setToolTipText(name);
        }
    }
    /**
     * Loads pen
     * @param name pen id
     * @param allColumns passed to the pen cache
     */
    @Deprecated
    public FdbComboBox(String name, boolean allColumns) {
        this();
        setPen(name, allColumns);
        if(name != null && User.isFlgVse()){
            setToolTipText(name);
        }
    }
    /**
     * Loads pen
     * @param name pen id
     * @param allColumns passed to the pen cache
     * @param settingDefault true to work with defaults in PEN control table
     * 
     */
    public FdbComboBox(String name, boolean allColumns, boolean settingDefault) {
        // settingDefault is assigned after setPen, so the pen load itself never depends on it;
        // only later setPenDefault calls do.
        this();
        setPen(name, allColumns);
        this.settingDefault = settingDefault;
        if(name != null && User.isFlgVse()){
            setToolTipText(name);
        }
    }
    /**
     * Binds the procedure and fills at once, so this combo has rows as soon as the constructor
     * returns.
     */
    public FdbComboBox(FioProcedure procedure, String columnName) {
        this();
        setProcedure(procedure, columnName);
        fillFromDb();
    }

    /**
     * Installs the shared look and listeners; the pen and procedure constructors all start here
     * through this().
     */
    public FdbComboBox() {
        // This border is replaced a few lines below by AronFrame.BORDER_BLACK, which is the one
        // that remains.
        setBorder(new FBorder(2));
        setLightWeightPopupEnabled(false);
        // Default renderer; fillFromDb swaps it for a FioStandardRenderer when the bound column
        // has a formatter.
        setRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList list,
                    Object value, int index, boolean isSelected,
                    boolean cellHasFocus) {
                if (value != null) {
                    setText(value.toString());
                } else {
                    // A null value is turned into an empty String, so it counts as text and is
                    // aligned left.
                    value = "";
                    setText("");
                }
                // Any value that is not a String, such as the Integer years from createYearCombo,
                // is aligned right.
                boolean isNumber = !(value instanceof String);
                setHorizontalAlignment(isNumber ? RIGHT : LEFT);
                if (isSelected) {
                    setBackground(PaletteOptions.getColor("BLUE"));
                    setForeground(list.getSelectionForeground());
                } else {
                    setForeground(Color.black);
                    setBackground(Color.white);
                }
                // Sets the list's own selection colours on every render, so the popup list matches
                // the selected-cell colours above.
                list.setSelectionBackground(PaletteOptions.getColor("BLUE"));
                list.setSelectionForeground(Color.white);
                return this;
            }
        });
        addMouseListener(FioMouseAdapter.getInstance());
        addAncestorListener(FioAncestorListener.getInstance());
        setBorder(AronFrame.BORDER_BLACK);
        setFont(PaletteOptions.getFont("TEXTFIELD"));

        // Every popup item reports to actionPerformed, which tells them apart by comparing the
        // action command with the same resource strings.
        popup.add(new JMenuItem(res.getString("s1744"))).addActionListener(this);
        popup.add(new JMenuItem(res.getString("s1745"))).addActionListener(this);
        popup.add(insertMenu).addActionListener(this);
        insertMenu.setVisible(false);
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent me) {
                // Exact equality means the popup opens only for a right click with no other
                // modifier; for example, shift plus right click does not match.
                if (me.getModifiers() == MouseEvent.BUTTON3_MASK) {
                    popup.show((FdbComboBox) me.getSource(), me.getX(), me.getY());
                }
            };
        });
        
        // The item listener is added only when DEBUG_MODE is above 9; with the default of 1
        // nothing is logged.
        if(AronProperties.getIntValue(AronProperty.DEBUG_MODE, 1) > 9) { // zmeny vyberu se loguji jen pri vyssim DEBUG_MODE
            addItemListener(new ItemListener(){
                public void itemStateChanged(ItemEvent e) {
                        Container parent = FdbComboBox.this.getParent();
                        // Walks up to the nearest FioDialog or FioInternalFrame so that the log
                        // line names the window class that holds the combo.
                        while(parent!=null && (!(parent instanceof FioDialog) && !(parent instanceof FioInternalFrame))) {
                            parent=parent.getParent();
                        }
                        String par=(parent==null)?("Neznamo"):(""+parent.getClass());
                        
                        if(e.getStateChange()==ItemEvent.SELECTED) {
                            err.info("Zmena COMBO NA "+e.getItem()+" na "+par);
                        }
                        if(e.getStateChange()==ItemEvent.DESELECTED) {
                            err.info("Zmena COMBO Z "+e.getItem()+" na "+par);
                        }
                }
            }
                );
        }
    }

    public void setPen(String prefix) {
        setPen(prefix, false);
    }

    /**
     * Stores the prefix before loading, so getPenPrefix and setPenDefault see it, and lets
     * FioPenCache fill this combo for that prefix.
     */
    private void setPen(String prefix, boolean allColumns) {
        name = prefix;
        if (name != null && User.isFlgVse()) {
            setToolTipText(name);
        }
        FioPenCache.setData(this, name, allColumns);
    }

    public String getPenPrefix() {
        return name;
    }

    
    /**
     * Selects the default pen row (FLG_default = 1),
     * only if a pen is set and default handling is enabled.
     */
    public void setPenDefault(){
        // Does nothing for combos without a pen or built without settingDefault; otherwise it goes
        // through setValue(String, int), which selects the first row with FLG_default equal to 1.
        if(name!=null && settingDefault){
           setValue("FLG_default", 1);
        }
    }
    
    /**
     * Adds one more popup item; its action command makes actionPerformed call refresh. Calling
     * this twice adds the item twice.
     */
    public void canRefresh() {
        popup.add(res.getString("sjs704")).addActionListener(this);
    }

 
    /**
     * Uses the table's scroll steps so the dropdown list scrolls like FdbTable.
     */
    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
        if (orientation == SwingConstants.VERTICAL) {
            return FdbTable.SCROLL_VERTICAL;
        } else {
            return FdbTable.SCROLL_HORIZONTAL;
        }
    }

    /**
     * Reacts only when the FONT bit is set in the event mask and reloads the text-field font,
     * which also resizes the combo through setFont.
     */
    public void optionsChanged(int event) {
        if ((event & PersonalOptionsListener.FONT) != 0) {
            setFont(PaletteOptions.getFont("TEXTFIELD"));
        }
    }

    public int getConnectionType() {
        return connectionType;
    }

    /**
     * Reads PEN_pen from the procedure's current row; it returns -1 and logs a message when no
     * procedure is bound, which setPenParam treats as no selection.
     */
    public int getSelectedPen() {
        if (procedure == null) {
            err.message("Snaha o zjisteni PENu u komba bez procedury");
            return -1;
        }
        return procedure.getInt("PEN_pen");
    }

    /**
     * Matches the Variant type to the column: an int becomes a LONG Variant for a LONG column and
     * an INT Variant for any other column, so goToRow compares like with like.
     */
    public void setValue(String columnName, int value) {
        if (procedure == null)
            return;
        Variant var = new Variant();
        if (procedure.getColumn(columnName).getDataType() == Variant.LONG) {
            var.setLong(value);
        } else {
            var.setInt(value);
        }
        setValue(columnName, var);
    }

    /**
     * A long is narrowed for INT columns; values outside the int range wrap under Java's cast
     * rules. For BIGDECIMAL columns it passes through a double, which keeps integers exactly only
     * up to 2^53.
     */
    public void setValue(String columnName, long value) {
        if (procedure == null)
            return;
        Variant var = new Variant();
        if (procedure.getColumn(columnName).getDataType() == Variant.INT) {
            var.setInt((int) value);
        } else if (procedure.getColumn(columnName).getDataType() == Variant.BIGDECIMAL){
            var.setBigDecimal(new BigDecimal((double)value));
        }else {
            var.setLong(value);
        }
        setValue(columnName, var);
    }

    public void setValue(String columnName, double value) {
        Variant var = new Variant();
        var.setDouble(value);
        setValue(columnName, var);
    }

    /**
     * A null string leaves the Variant unassigned, which is passed on to the row search as is.
     */
    public void setValue(String columnName, String value) {
        Variant var = new Variant();
        if (value != null) {
            var.setString(value);
        }
        setValue(columnName, var);
    }

    /**
     * Selects the first row whose column equals the value. The search runs on a cloned view
     * wrapped in its own FioProcedure, so the search does not move the combo's own dataset cursor.
     */
    private void setValue(String columnName, Variant value) {
        if (procedure == null) {
            err.message("Snaha o nastaveni hodnoty " + columnName + "=" + value + " u komboboxu ktery nema zadanou proceduru");
            return;
        }
        // Blocks until the dataset is open; without this the clone could be taken from a dataset
        // that has no rows yet.
        procedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
        final FioProcedure fp;
        // radek se hleda nad klonem pohledu na dataset
        synchronized(procedure) {
            procedure.open();
            synchronized (procedure.getDataSet())
            {
                fp=FioProcedureManager.get().newFioProcedure(procedure.getDataSet().cloneDataSetView());
            }
        }
        
        // Marks the wrapper as loaded, since it works on data that is already fetched and runs no
        // query of its own.
        fp.setLoaded();
        fp.goToRow(columnName, value, true);
        // The row found on the clone is used as a list index; for example, a match in row 3 of a
        // 10-row dataset selects item 3.
        int row = fp.getRow();

        // If the list model has fewer items than that row index, the combo's own dataset is moved
        // to the row and the selected item is read back from it.
        if (getItemCount() > row) {
            setSelectedIndex(row);
            
        } else {
            synchronized(this) {
                getProcedure().getDataSet().goToRow(row);
                updateSelectedItem();
                fp.getVariant(columnName, value);
            }
        }
        validate();
        repaint();
    }

    /**
     * After the normal selection, if the item does not end up equal to the selected item, the item
     * is pushed into the dataset as a value of the bound column.
     */
    public void setSelectedItem(Object item) {
        super.setSelectedItem(item);
        if(item == null || getSelectedItem() == null || !item.equals(getSelectedItem())){
            // Without an executed procedure there is no dataset to search, so only the plain model
            // selection stays.
            if(procedure == null || !procedure.wasExecuted()) {
                return;
            }
            Variant var = new Variant();
            procedure.getVariant(getColumnName(), var);
            // Stops when the current row already holds the item, either as an equal Variant or as
            // the same display text, so no row search runs for it.
            if(var != null && item != null && var.equals(item)){
                return;
            }
            if(var != null && item != null && var.getDisplayValue().equals(item.toString())){
                return;
            }
            try{
                // A null item searches with an unassigned Variant; any other item is searched by
                // its string form through setValue(String, String).
                if(item == null){
                    setValue(getColumnName(), new Variant());
                }else{
                    setValue(getColumnName(), "" + item);
                }
            }catch (Exception  e) {
                System.err.println("chyba "+procedure.query()+"  "+procedure.rowCount());    
                e.printStackTrace();
            }
        }
    }

    public void contentsChanged(ListDataEvent e) {
        super.contentsChanged(e);
    }
    
    public void selectedItemChanged() {
        try {
            // Exceptions from the superclass are logged and not thrown on, so a failing selection
            // event does not reach the caller.
            super.selectedItemChanged();
        } catch(Exception e) {
            err.message("chyba ve volani te same metody nadtridy", e);
        }
    }


    public void setSelectedPen(int pen) {
        setValue("PEN_pen", pen);
    }

    /**
     * A null or 0 in the source column clears the selection by selecting an empty string; any
     * other value is looked up in PEN_pen.
     */
    public void setSelectedPen(ReadWriteRow data, String column) {
        if (data.isNull(column) || data.getInt(column) == 0) {
            setSelectedItem("");
        } else {
            setSelectedPen(data.getInt(column));
        }
    }

    public void setSelectedPen(FioProcedure procedure, String column) {
        // A null result from hasColumn is treated as a missing column and clears the selection,
        // just like a null value.
        if (procedure.hasColumn(column) == null) {
            setSelectedItem("");
        } else {
            if (procedure.isNull(column)) {
                setSelectedItem("");
            } else {
                setSelectedPen(procedure.getInt(column));
            }
        }
    }

    /**
     * Like setSelectedPen but for any combo column, with the value read as a long, so it goes
     * through setValue(String, long).
     */
    public void setSelectedValue(ReadWriteRow data, String column, String comboColumn) {
        if (data.isNull(column) || data.getLong(column) == 0) {
            setSelectedItem("");
        } else {
            setValue(comboColumn, data.getLong(column));
        }
    }

    /**
     * Prints the bound column of every row to standard output, reading from a cloned view so the
     * combo's row does not move.
     */
    public void showValues() {
        DataSetView dsw = procedure.getDataSet().cloneDataSetView();
        int n = dsw.rowCount();
        for (int i = 0; i < n; i++) {
            Variant var = new Variant();
            dsw.goToRow(i);
            dsw.getVariant(getColumnName(), var);
            System.out.println("  " + var.toString());
        }
    }

    /**
     * The no-argument setters throw, so the dataset and column are set through setProcedure.
     */
    public void setDataSet() throws UnsupportedOperationException {
        throw new UnsupportedOperationException("Pouzijte metodu setProcedure");
    }

    public void setColumnName() throws UnsupportedOperationException {
        throw new UnsupportedOperationException("Pouzijte metodu setProcedure");
    }

    /**
     * Binding order: column locales are set first, then the superclass gets the dataset, the field
     * is set, and the column name is set on the superclass last. A null procedure unbinds the
     * combo.
     */
    public void setProcedure(FioProcedure procedure, String columnName) {
        if (procedure == null) {
            this.procedure = null;
            setDataSet(null);
            return;
        }
        DataSet ds = procedure.getDataSet();
        Column[] cols = ds.getColumns();
        for (int i = 0; i < cols.length; i++) {
            // Every column is set to English locale before binding.
            cols[i].setLocale(Locale.ENGLISH);
        }
        super.setDataSet(ds);
        this.procedure = procedure;
        super.setColumnName(columnName);
        // Lets the procedure know which combo shows its data.
        procedure.setForCombo(this);

        // Shows the query as a tooltip when there is none, or when it is empty and User.isFlgVse()
        // is true; a pen prefix tooltip already set is kept.
        if (getToolTipText() == null || (getToolTipText().length() == 0 && User.isFlgVse())) {
            setToolTipText(procedure.query());
        }
    }

    public FioProcedure getProcedure() {
        return procedure;
    }

    /**
     * Runs the query and blocks until the dataset is open, so the formatter lookup and later
     * setValue calls see real rows.
     */
    public void fillFromDb() {
        if (procedure == null) {
            err.message("Neni prirazena procedura na naplneni dat");
            return;
        }
        procedure.execute();
        procedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);

        VariantFormatter vf = procedure.getColumn(getColumnName()).getFormatter();
        if (vf != null) {
            setRenderer(new FioStandardRenderer(vf));
        }
    }

    /**
     * Each call attaches a right-click listener to the current editor component, because the
     * editor gets the events while the combo is editable.
     */
    public void setEditable(boolean editable) {
        super.setEditable(editable);
        getEditor().getEditorComponent().addMouseListener(
                new MouseAdapter() {
                    public void mouseClicked(MouseEvent me) {
                        if (me.getModifiers() == MouseEvent.BUTTON3_MASK) {
                            popup.show((Component) me.getSource(), me.getX(), me.getY());
                        }
                    };
                }
                );
    }

    /**
     * Completion works through the editor, so the combo is made editable first.
     */
    public void setAutoCompletion() {
        setEditable(true);
        new AutoCompletion(this);
    }

    /**
     * Ties row and combo height to the font; for a 12-point font rows are 16 pixels high and the
     * combo becomes 20 pixels high. The width grows by 5 pixels each time the size is set.
     */
    public void setFont(Font font) {
        super.setFont(font);
        setFixedCellHeight(font.getSize() + 4);
        // A combo not yet laid out has width 0 and is left unsized.
        if (getWidth() != 0) {
            SwingUtils.setSize(this, getWidth() + 5, font.getSize() + 8);
        }
    }

    /**
     * The next three methods pass straight to the procedure and need one to be bound.
     */
    public void addNewRow() {
        procedure.addNewRow();
    }

    public boolean isNull(String columnName) {
        return procedure.isNull(columnName);
    }

    public void goToEnd() {
        procedure.goToEnd();
    }

    /**
     * Vraci combo s aktualnim mesicem jako nastavenou hodnotou
     */
    public static FdbComboBox createMonthCombo() {
        return createMonthCombo(0);
    }
    
    /**
     * Vraci combo s aktualnim mesicem + months jako nastavenou hodnotou
     */
    public static FdbComboBox createMonthCombo(int months) {
        // Item combo without a procedure: the list holds FDate.MONTHS and months are chosen by
        // index.
        FdbComboBox combo = new FdbComboBox();
        combo.setItems(FDate.MONTHS);
        // nastaví combo na aktuální mesic
        Calendar cal = Calendar.getInstance();
        int month = cal.get(Calendar.MONTH);
        // Wraps into 0..11 for negative offsets too; for example, February (1) with months = -3
        // gives ((-2 % 12) + 12) % 12 = 10, which is November.
        month = ((month + months) % 12 + 12) % 12;
        combo.setSelectedIndex(month);

        return combo;
    }

    /**
     * Vraci combo s mesici a prazdnym radkem jako nastavenou hodnotou
     */
    public static FdbComboBox createMonthEmptyRowCombo() {
        FdbComboBox combo = new FdbComboBox();
        combo.setItems(FDate.MONTHS_WITH_EMPTY_ROW);
        
        Calendar cal = Calendar.getInstance();
        int month = cal.get(Calendar.MONTH);
        month %= 12;
        // Index 0 is selected; the month computed above does not change the selection.
        combo.setSelectedIndex(0);
        return combo;
    }
    /**
     * Vraci combo s rokem
     */
    public static FdbComboBox createYearCombo() {
        // Lists years from the current year minus 9 to the current year plus 3, 13 items in all.
        FdbComboBox combo = new FdbComboBox();
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR) + 1;
        for(int i=year-10; i<year+3; i++) {
            combo.addItem(new Integer(i));
        }
        // Index 9 is the current year Y, because the list starts at (Y + 1) - 10 = Y - 9.
        combo.setSelectedIndex(9);
        return combo;
    }

    /**
     * Vytvori combo s PENem zadaneho prefixu filtrovanym az 9 parametry
     * (predavaji se jako @PEN_01 az @PEN_09)
     * @param prefix prefix PENu
     * @param omezeni hodnoty filtru
     */
    public static FdbComboBox createPenFiltrCombo(String prefix, int [] omezeni){
        FdbComboBox combo = new FdbComboBox();
        combo.setToolTipText(prefix);
        // More than 9 values return the combo with no procedure bound, so it stays empty.
        if(omezeni.length > 9){
            System.err.println("PEN muze mit maximalne 9 parametru");
            return combo;
        }
        String query = "fioowner.aron_view_pen_filtr @seskey=:seskey,@prefix=" + prefix;
        // Each value is placed in the query as a numbered parameter; for {5, 7} the query ends
        // with ",@PEN_01=5,@PEN_02=7".
        for(int i=0;i<omezeni.length; i++){
            query += ",@PEN_0"+(i+1)+"="+omezeni[i];
        }
        FioProcedure procedure = FioProcedureManager.get().newFioProcedure(query, new FioParams());
        FioColumn column = new FioColumn("popis");
        // The combo shows popis, while PEN_pen and nazev come along in the pick list, so
        // getSelectedPen can read the pen of the chosen row.
        column.setPickList(procedure, new String[]{"popis", "PEN_pen", "nazev"}, new String[]{"popis"});
        procedure.setColumns(new Column[]{column, new FioColumn("PEN_pen"), new FioColumn("nazev")});

        combo.setProcedure(procedure, "popis");
        combo.fillFromDb();
        // Moves the procedure to its FLG_default row after filling; getSelectedPen then reads the
        // pen from that row.
        combo.getProcedure().goToRow("FLG_default", 1, true);
        return combo;
    }
    public static FdbComboBox createPenDzCombo(String prefix, boolean canAdd) {
        return createPenDzCombo(prefix, canAdd, false);
    }
        
    /**
     * Vytvori combo s danym dz penem
     * @param prefix prefix PENu
     * @param canAdd prida do procedury novy radek
     * @param refresh presune proceduru na konec
     */
    public static FdbComboBox createPenDzCombo(String prefix, boolean canAdd,
                boolean refresh) {
        // The new row is added after filling, so it comes after the loaded pens; refresh then
        // moves the procedure to its last row.
        FdbComboBox combo = new FdbComboBox();
        FioParams params = new FioParams();
        FioProcedure procedure = FioProcedureManager.get().newFioProcedure("fioowner.ardz_view_pen @seskey=:seskey,@prefix=" + prefix + "", params);

        FioColumn column = new FioColumn("popis");
        column.setPickList(procedure, new String[]{"popis", "PEN_pen", "nazev"}, new String[]{"popis"});
        procedure.setColumns(new Column[]{column, new FioColumn("PEN_pen"), new FioColumn("nazev")});

        combo.setProcedure(procedure, "popis");
        combo.fillFromDb();
        if (canAdd) {
            procedure.addNewRow();
        }
        if (refresh) {
            procedure.goToEnd();
        }
        return combo;
    }

    /**
     * Vraci combo s PENem
     */
    public static FdbComboBox createPenEasySCombo(String prefix) {
        FdbComboBox combo = new FdbComboBox();
        combo.setToolTipText(prefix);
        // Same layout as the other pen combos, but filled through EasySProcedure.
        EasySProcedure procedure = new EasySProcedure("dbo.view_pen @prefix=" + prefix + "", new FioParams());

        FioColumn column = new FioColumn("popis");
        column.setPickList(procedure, new String[]{"popis", "PEN_pen", "nazev"}, new String[]{"popis"});
        procedure.setColumns(new Column[]{column, new FioColumn("PEN_pen"), new FioColumn("nazev")});

        combo.setProcedure(procedure, "popis");
        combo.fillFromDb();
        combo.getProcedure().goToRow("FLG_default", 1, true);
        return combo;
    }
    
    /**
     * Vraci combo s PENem
     */
    public static FdbComboBox createPenEasysysNotCombo(String prefix, FioParams params) {
        FdbComboBox combo = new FdbComboBox();
        combo.setToolTipText(prefix);
        // The four PEN_0x parameters are bound from the given params, so the caller must supply
        // all four names.
        EasySProcedure procedure = new EasySProcedure("dbo.view_pen_filtr_not @prefix=" 
                + prefix + ",@PEN_01=:PEN_01,@PEN_02=:PEN_02,@PEN_03=:PEN_03,@PEN_04=:PEN_04", 
                params);

        FioColumn column = new FioColumn("popis");
        column.setPickList(procedure, new String[]{"popis", "PEN_pen", "nazev"}, new String[]{"popis"});
        procedure.setColumns(new Column[]{column, new FioColumn("PEN_pen"), new FioColumn("nazev")});

        combo.setProcedure(procedure, "popis");
        combo.fillFromDb();
        combo.getProcedure().goToRow("FLG_default", 1, true);
        return combo;
    }

    /**
     * Ctrl+C or Ctrl+Insert copies the selected item, Ctrl+0 shows the query with its parameters,
     * and in a non-editable combo letters and digits drive the type-ahead search.
     */
    @Override
    public void processKeyEvent(KeyEvent e) {
        if (e.isControlDown() && (e.getKeyCode() == KeyEvent.VK_INSERT || e.getKeyCode() == KeyEvent.VK_C)) {
            SwingUtils.setToClipboard("" + getSelectedItem());
        }

        if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_0 && procedure != null) {
            FioMessage.showMessageDialog(procedure.queryWithParams());
        }

        if (isEditable()) {
            super.processKeyEvent(e);
        } else {
            // vyhledavani podle postupne psanych znaku
            if (e.getID() == KeyEvent.KEY_PRESSED && lastKey != e.getWhen()) {
                // A pause of more than 1000 ms, or Escape, starts a new search; for example, "a"
                // then "b" within a second search for "ab", but a late "b" searches for "b" from
                // the top.
                if (e.getWhen() > lastKey + 1000 || e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    if (keyBuffer.length() > 0) {
                        keyBuffer.delete(0, keyBuffer.length());
                    }
                    lastKeyIndex = 0;
                }
                char c = e.getKeyChar();
                // Keys that are not letters or digits, such as the arrow keys, get the default
                // handling and leave the buffer as it is.
                if (!Character.isLetterOrDigit(c)) {
                    super.processKeyEvent(e);
                    return;
                }
                keyBuffer.append(c);
                lastKey = e.getWhen();

                startsWith(keyBuffer.toString());
            }
        }
    }

    /**
     * Vybere prvni polozku od lastKeyIndex, ktera zacina zadanym prefixem.
     * 
     * @param prefix
     */
    private void startsWith(String prefix) {
        // Comparison is case-insensitive; the search runs forward from lastKeyIndex, does not wrap
        // around, and leaves the selection as it is when nothing matches.
        prefix = prefix.toLowerCase();

        if (procedure == null) {
            Object[] items = getAllItems();

            for (int i = lastKeyIndex; i < items.length; i++) {
                if (items[i].toString().toLowerCase().startsWith(prefix)) {
                    lastKeyIndex = i;
                    setSelectedIndex(i);
                    return;
                }
            }
        } else {
            // An unexecuted procedure has no rows to search; display values are read from a cloned
            // view so the search does not move the dataset.
            if (!procedure.wasExecuted())
                return;
            DataSetView dsw = procedure.getDataSet().cloneDataSetView();
            Variant var = new Variant();
            String columnName = getColumnName();

            for (int i = lastKeyIndex, n = dsw.rowCount(); i < n; i++) {
                dsw.goToRow(i);
                dsw.getVariant(columnName, var);
                if (var.getDisplayValue().toString().toLowerCase().startsWith(prefix)) {
                    lastKeyIndex = i;
                    setSelectedIndex(i);
                    return;
                }
            }
        }
    }
    
    /**
     * Only logs the procedure's query together with the title of the nearest JInternalFrame or
     * JDialog that holds the combo.
     */
    public void postRow(DataChangeEvent ae) {
        Container parent = getParent();
        while(parent!=null && (!(parent instanceof JInternalFrame)) && (!(parent instanceof JDialog))) {
            parent=parent.getParent();
        }
        String window="nezname";
        if(parent!=null) {
            window=(parent instanceof JInternalFrame)?(((JInternalFrame) parent).getTitle()):(((JDialog) parent).getTitle());
        }
        err.message("!!! POKUS o prechazeni v datasetu po radkach - procedure="+procedure.query()+" okno "+window);
    }

    /**
     * Does nothing without a procedure. The flag stops nested calls, so a callback started by the
     * superclass update returns at once instead of updating again.
     */
    protected void updateSelectedItem() {
        if (procedure == null) {
            return;
        }
        if (selIsUpdating) {
            return;
        }
        selIsUpdating = true;
        try {
            super.updateSelectedItem();
        } finally {
            selIsUpdating = false;
        }
    }

    /**
     * With a procedure, returns the bound column's display value for each row, read from a cloned
     * view; otherwise returns the model items in order.
     */
    public Object[] getAllItems() {
        Object[] ret;
        if (procedure != null) {
            ret = new Object[procedure.rowCount()];
            DataSetView dsw = procedure.getDataSet().cloneDataSetView();
            for (int i = 0; i < ret.length; i++) {
                Variant var = new Variant();
                dsw.goToRow(i);
                dsw.getVariant(getColumnName(), var);
                ret[i] = var.getDisplayValue();
            }
        } else {
            ret = new Object[getItemCount()];
            for (int i = 0; i < ret.length; i++) {
                ret[i] = getItemAt(i);
            }
        }
        return ret;
    }

    /**
     * Each popup item is recognised by its resource string; any other command goes to the
     * superclass.
     */
    public void actionPerformed(ActionEvent ae) {
        if (ae.getActionCommand().equals(res.getString("s1744"))) {
            SwingUtils.setToClipboard("" + getSelectedItem());
        } else if (ae.getActionCommand().equals(res.getString("s1745"))) {
            // Copies every value one per line, formatted by the column formatter when there is
            // one; without a procedure it uses getItems.
            FStringBuilder sb = new FStringBuilder();
            if (procedure != null) {
                DataSetView dsw = procedure.getDataSet().cloneDataSetView();
                int rows = dsw.rowCount();
                String column = getColumnName();
                VariantFormatter vf = procedure.getColumn(column).getFormatter();
                for (int i = 0; i < rows; i++) {
                    dsw.goToRow(i);
                    Variant var = new Variant();
                    dsw.getVariant(column, var);
                    if (vf != null) {
                        sb.append(vf.format(var)).append('\n');
                    } else {
                        sb.append(var.toString()).append('\n');
                    }
                }
            } else {
                String[] values = getItems();
                for (int i = 0; i < values.length; i++) {
                    sb.append(values[i]).append('\n');
                }
            }
            SwingUtils.setToClipboard(sb.toString());
        } else if (ae.getActionCommand().equals(res.getString("sjs704"))) {
            refresh();
        }else if (ae.getActionCommand().equals(res.getString("s2256"))) {
            try {
                // Puts the clipboard text into the editor; any failure is logged instead of
                // thrown.
                getEditor().setItem(SwingUtils.getFromClipboard());
            } catch (Exception e) {
                err.message("Nepovedlo se vlozit do komba z clipboardu", e);
            }   
        } else {
            super.actionPerformed(ae);
        }
    }

    public void refresh() {
        refresh(false, false);
    }

    /**
     * Runs the query again; the optional new row is added before moving to the end, so goToEnd can
     * land on the new row.
     */
    public void refresh(boolean addNewRow, boolean goToEnd) {
        fillFromDb();
        if (addNewRow) {
            addNewRow();
        }
        if (goToEnd) {
            goToEnd();
        }
    }
    
    public Cursor getCursor(){
        // kurzor se prebira z hlavniho okna, pokud existuje
        if(AronFrame.hasInstance()){
            return AronFrame.getInstance().getCursor();
        } else {
            return super.getCursor();
        }
    }
    
    public void setPenParam(FioParams params, String parametr) throws FormatException {
        // Values below 1, including the -1 returned when no procedure is bound, are passed as SQL
        // null; otherwise the selected pen is set as an int.
        if (getSelectedPen() < 1) {
            params.setAssignedNull(parametr);
        } else {
            params.setInt(parametr, getSelectedPen());
        }
    }

    public void setParam(FioParams params, String parametr, String column) throws FormatException {
        // Parameters named with a UID, ID or VID prefix are passed as longs, or as null when the
        // column is null; every other parameter gets the column's string value.
        if(parametr.startsWith("UID") || parametr.startsWith("ID") || parametr.startsWith("VID")) {
            if (getProcedure().isNull(column)) {
                params.setAssignedNull(parametr);
            } else {
                params.setLong(parametr, getProcedure().getLong(column));
            }
        } else {
            params.setString(parametr, getProcedure().getString(column));
        }
    }
}
