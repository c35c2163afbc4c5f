/*
 * Extends the Swing table header of an FdbTable so that header clicks sort the table's data
 * through its procedure, a right-click opens a popup of checkboxes that hide or show columns, and
 * the end of a column drag stores the new width. Sort keys, widths and visibility all go to the
 * TableOptions chosen by a TableOptionsManager, which is picked once from the table's connection
 * type. makePopup has to run before a right-click can show anything. The columnPosition map
 * remembers where a hidden column stood, so that checking it again moves it back there. Colours
 * and font follow palette notifications, while the cursor and tooltip defer to the main frame when
 * one exists.
 */
package com.tordara.swing;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.SortDescriptor;
import com.tordara.forms.AronFrame;
import com.tordara.swing.dbSwing.FdbCheckBox;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.SwingUtils;
import com.tordara.util.Utils;
import com.tordara.util.log.ErrHandler;
import com.tordara.util.personal.OptionsType;
import com.tordara.util.personal.PaletteOptions;
import com.tordara.util.personal.PersonalOptions;
import com.tordara.util.personal.PersonalOptionsListener;
import com.tordara.util.personal.TableItem;
import com.tordara.util.personal.TableOptions;
import com.tordara.util.personal.TableOptionsManager;

import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JCheckBox;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Header pro tabulky. Resi viditelnost sloupcu, jejich
 * sirky a sortovani.
 */
public class FioTableHeader extends JTableHeader implements PersonalOptionsListener {
  //-------------------------------- konstanty -----------------------------------
  private static ErrHandler err = new ErrHandler(FioTableHeader.class);
  //-------------- naivni promenne nezavisle na DB, inicializuji se sami -------------
  /** zda zobrazovat i debugovaci informace */
  private static final boolean DEBUG = false;
  /**
   * Identifier of the column being dragged wider or narrower; set when a resize starts and
   * consumed when setResizingColumn(null) signals its end.
   */
  private String resizedColumn = null;
  //---------------------------- pracovní promenne -------------------------
  /** tabulka, ktere je header prirazen */
  private FdbTable table = null;
  /**
   * Stays empty until makePopup fills it; while it is empty, a right-click is not caught by the
   * popup branch of processMouseEvent.
   */
  private JPopupMenu popupColumns = new FPopupMenu();
  /**
   * When false, a right-click on a filled popup is swallowed without showing anything.
   */
  private boolean showPopupColumns = true;
  /** spravce nastaveni tabulek */
  protected TableOptionsManager tableOptManager;
  /** nazvy skrytych sloupcu a jejich puvodni pozice */
  private HashMap<String, Integer> columnPosition = new HashMap();
//******************************************************************************************************
//----------------------------------------------------------------------------------------------- METHODS ----------------------------------------------
//******************************************************************************************************
  /**
  * vytvori novy header pro tabulku
  * @param aTable tabulka, ke ktere header patri
  */
  public FioTableHeader (FdbTable aTable) {
    // The header is built on the table's own column model, so both see the same columns and moves.
    super(aTable.getColumnModel());
    table = aTable;
    setBackground(PaletteOptions.getColor("ARON"));
    setFont(PaletteOptions.getFont("TABLE_HEADER"));
    // Both registrations route change events to optionsChanged.
    PersonalOptions.addListener(this);
    PaletteOptions.addListener(this);
    // Must follow the assignment of table because it reads the connection type; setTable does not
    // pick a new manager.
    setUpTableOptManager(table.getConnectionType());
  }

  //------------------------------------------------------------------------------------------------------

  /**
  * nastavi spravce nastaveni tabulek podle typu pripojeni
  * @param connectionType typ pripojeni
  */
  private void setUpTableOptManager(int connectionType){
    tableOptManager = TableOptionsManager.getInstance(OptionsType.getOptionsType(connectionType));
  }

  //------------------------------------------------------------------------------------------------------

  /**
   * nastavi pro jakou tabulku je header
   * @param aTable JTable
   */
  public void setTable(JTable aTable) {
    super.setTable(aTable);
    // A plain JTable is passed to the superclass, but the FdbTable field then keeps the previous
    // table for sorting, widths and the popup.
    if (aTable instanceof FdbTable) table = (FdbTable)aTable;
  }

  //------------------------------------------------------------------------------------------------------

  /**
   * typ pripojeni tabulky
   * @return int
   */
  public int getConnectionType() { return (table != null && table instanceof PersonalOptionsListener)? table.getConnectionType(): 0; }

  //------------------------------------------------------------------------------------------------------

  /**
  * pokud je kliknuto mysi s ziskanymi informacemi o selekci a sortu provede setriseni
  * @param event MouseEvent
  */
  protected void processMouseEvent(MouseEvent event) {
    // The popup branch needs the right button as the only modifier and a popup with content;
    // otherwise the click falls to the sort branch below.
    if (event.getID() == MouseEvent.MOUSE_CLICKED && event.getModifiers()==InputEvent.BUTTON3_MASK && popupColumns.getComponentCount() > 0) {
      if (showPopupColumns) popupColumns.show(this,event.getX(),event.getY());
    }else if (event.getID() == MouseEvent.MOUSE_CLICKED && table.getProcedure() != null && table.isColumnSortEnabled()) {
      DataSet ds = table.getDataSet();
      if (ds == null) {super.processMouseEvent(event); return;}//proc by pustal dalsi mysi eventy
      SortDescriptor sd = ds.getSort();
      TableColumnModel tcm = getColumnModel();
      String column ="";
      // A click right of the last column gives index -1 and is dropped without sorting.
      if (tcm.getColumnIndexAtX(event.getX()) == -1) return;
      column = tcm.getColumn(tcm.getColumnIndexAtX(event.getX())).getIdentifier().toString();
      String[] columnNames =  sd == null? new String[0]:sd.getKeys();
      // With shift and an existing sort, a column that is already a key flips the single direction
      // flag of the whole sort, and a new column is appended as the last key with the direction
      // kept. Example: keys [A,B] ascending, shift-click on B gives [A,B] descending, and
      // shift-click on C gives [A,B,C] ascending.
      if (event.isShiftDown() && sd != null) {//pridam nebo znovu zapnu sloupec
        boolean desc = sd == null? false:sd.isDescending();
        boolean isThere = false;
        for (int i=0; i < columnNames.length; i++) {
          if (columnNames[i].equals(column)) {isThere = true; desc = !desc; break;}
        }
        if (!isThere) {//sloupec jsem nenasel -> pridam
          String[] ss = new String[columnNames.length+1];
          System.arraycopy(columnNames, 0, ss, 0, columnNames.length);
          ss[columnNames.length] = column;
          columnNames = ss;
        }
        sd = new SortDescriptor(columnNames, false, desc);
        table.getProcedure().setSort(sd);
        // The resulting keys and direction are stored under the table name so the sort is kept in
        // the options.
        tableOptManager.getSelectedOptions().setTableSorting(table.getTableName(),sd.getKeys(), sd.isDescending());
      }else {
        // A plain click, or a shift-click with no sort yet, always leaves one key. Example: sort
        // [A,B] ascending, a click on B gives [B] descending, and a click on C gives [C]
        // ascending.
        boolean is = false;
        if (columnNames != null) {
          for (int i=0; i < columnNames.length; i++) {
            if (column.equals(columnNames[i])) {is = true; break;}
          }
        }
        // sd is non-null here, since a match needs a non-empty key list and that only comes from
        // sd.
        if (is)sd = new SortDescriptor(new String[] {column}, false, !sd.isDescending());
        else sd = new SortDescriptor(new String[] {column}, false,  false);
        table.getProcedure().setSort(sd);
        if (sd != null) tableOptManager.getSelectedOptions().setTableSorting(table.getTableName(),sd.getKeys(), sd.isDescending());
      }
    }else  super.processMouseEvent(event);
  }

  //------------------------------------------------------------------------------------------------------

  /**
   * testuje zda je edituj pozice sloupcu
   * @return boolean
   */
  public boolean getReorderingAllowed() {
    return super.getReorderingAllowed();
  }
  //-------------------------------------------------------------------------------------------------------

  /**
  * urci zda mysi udalost na headeru vede k zobrazeni popup menu se sloupci
  * @param showPopupColumns boolean
  */
  public void setShowColumsPopup(boolean showPopupColumns){
    this.showPopupColumns = showPopupColumns;
  }
  //-------------------------------------------------------------------------------------------------------

  /**
   * pokud je resizingColumn neprazdne, jedna se o sirku sloupce se jmenem
   * resiziningColumn
   * @param tc resizingColumn
   */
  public void setResizingColumn(TableColumn tc) {
    // The superclass is updated first; the stored width is read from the table column after the
    // drag has changed it.
    super.setResizingColumn(tc);
    // A null argument with a pending column marks the end of a drag.
    if (tc == null && resizedColumn != null) {//pusti
      // A column unknown to the options makes checkTableRedesigned get the table before the width
      // is written.
      if (!tableOptManager.getSelectedOptions().containsColumn(table.getTableName(), resizedColumn)) {
       tableOptManager.getSelectedOptions().checkTableRedesigned(table);
      }
      tableOptManager.getSelectedOptions().setColumnWidthInPixels(table.getTableName(),resizedColumn, table.getColumn(resizedColumn).getWidth());
      resizedColumn = null;
    }
    // Tracking only starts when the table has a dataset, so without one no width is stored.
    if (tc != null && table.getDataSet() != null) resizedColumn = tc.getIdentifier().toString();
  }
  //-------------------------------------------------------------------------------------------------------

  /**
  * vytvori zaskrtavaci menu zobrazenych a skrytych sloupcu
  */
  public void makePopup() {
    // Without a table or dataset the popup is emptied, which also stops right-clicks from showing
    // it.
    if (table == null || table.getDataSet() == null) {
      SwingUtils.removeFromPersonalListeners(popupColumns, true);
      popupColumns.removeAll();
      err.info(" makePopup()  tabulka=null !");
      return;
    }
    err.info(" makePopup()  tabulka:" + table.getTableName());
    TableOptions topts = tableOptManager.getSelectedOptions();
    // All columns in sorted order, hidden ones included, so that each can be checked back on.
    String[] allColumns = topts.getColumns(table.getName(),TableItem.Sorted.YES, TableItem.Selection.ALL);
    FioForm columnsPanel = new FioForm();
    // At most 7 grid rows, or 12 above 30 columns. GridLayout adds columns for the overflow: 5
    // columns give 5 rows, 20 give 7 rows in 3 columns, and 40 give 12 rows in 4 columns.
    int rows = 7;//pocet radku v menu
    if (allColumns.length > 30) rows = 12;
    int height = allColumns.length;
    if (allColumns.length >= rows) height = rows;
    columnsPanel.setLayout(new GridLayout(height,1));
    FdbScrollPane scrollPane = new FdbScrollPane(columnsPanel);
    // Done before removeAll, while the old components are still inside the popup.
    SwingUtils.removeFromPersonalListeners(popupColumns, true);
    popupColumns.removeAll();
    popupColumns.add(scrollPane);
    // Positions recorded before a rebuild are forgotten, so a column hidden earlier keeps whatever
    // place the model gives it when shown again.
    columnPosition.clear();
    for (int i = 0; i < allColumns.length; i++) {
      FdbCheckBox box = createChecbox(allColumns[i]);
      columnsPanel.add(box);
    }
    popupColumns.pack();
  }
  //-------------------------------------------------------------------------------------------------------

  /**
  * vytvori zaskrtavaci radek group menu
  */
  private FdbCheckBox createChecbox(String name) {
    FdbCheckBox box = new FdbCheckBox();
    box.setName(name);
    box.setText(findColumnCaption(name));
    box.setToolTipText(name);
    TableOptions topts = tableOptManager.getSelectedOptions();
    // The initial tick comes from the stored options, not from the table's current state.
    box.setSelected (topts.isColumnVisibile(table.getName(), name));
    box.addActionListener( new ActionListener() {
      public void actionPerformed(ActionEvent e) { columnVisibleActionPerformed(e);}
    });
    // Columns listed in getNoHiddenColumns get a disabled box and cannot be hidden from the popup.
    if (table.getNoHiddenColumns() != null) box.setEnabled(!Utils.isIn(name, table.getNoHiddenColumns()));
    return box;
  }
//-------------------------------------------------------------------------------------------------------

  /**
  * najde popisek sloupce podle jeho nazvu
  * @param columnName String
  * @return String
  */
  private String findColumnCaption(String columnName) {
    // Matched by dataset column name. Newlines in a caption become spaces so each box stays on one
    // line, and a name with no dataset column is shown as is.
    Column[] cols = table.getDataSet().getColumns();
    for (int j = 0; j < cols.length; j++) {
      if (columnName.equals(cols[j].getColumnName())) {//hledam odpovidajici hlavicku
        String caption = cols[j].getCaption().replace('\n',' ');
        if (caption == null) err.info("sloupec " + columnName + " nema popisek !");
        return caption;
      }
    }
    return columnName;
  }
//-------------------------------------------------------------------------------------------------------

  /**
  * obslouzi deaktivovani nebo aktivovani souce sloupce
  * @param e ActionEvent
  */
  private void columnVisibleActionPerformed(ActionEvent e) {
    // The box's name is the column name given in createChecbox.
    JCheckBox comboBox = (JCheckBox) e.getSource();
    String columnName = comboBox.getName();
    ArrayList<String> invisibleColumns = table.getInvisibleColumnNames();
    if (comboBox.isSelected()){
      if (invisibleColumns.contains(columnName)) {
        invisibleColumns.remove(columnName);
      }
    }else {
      // Unchecking the only displayed column re-ticks the box and stops, so the table never ends
      // up with no columns.
      if (table.getColumnCount() == 1) { //nemuzu na sebe natvrdo hodit krizek
        comboBox.setSelected(true);
        return;
      }
      if (!invisibleColumns.contains(columnName)) {
        invisibleColumns.add(columnName);
        // No position is recorded for _ROW_; updateColumnInTable pins its ordinal to 0 instead.
        if (!columnName.equals("_ROW_"))
        {
          TableColumnModel columnModel = table.getColumnModel();
          // The view index before hiding, later used by updateColumnInTable to put the column
          // back.
          columnPosition.put(columnName,columnModel.getColumnIndex(columnName));
        }
      }
    }
    // The full hidden set is turned into indexes and applied again on every change, both hide and
    // show.
    int[] hiddenColumnsIdx = table.getColumnsIndexes(invisibleColumns);
    table.setSuperHiddenColumns(hiddenColumnsIdx);
    // A shown column needs its width and place restored after it has re-entered the model.
    if (comboBox.isSelected()) updateColumnInTable(table,columnName);
    TableOptions tableOptions = tableOptManager.getSelectedOptions();
    tableOptions.setColumnVisibile(table.getTableName(), columnName, comboBox.isSelected());
  }
  //-------------------------------------------------------------------------------------------------------

  /**
  * provede aktualizace po  zvyditelneni sloupce -> a informuje TableOptions
  * @param table FdbTable
  * @param columnName String
  */
  private void updateColumnInTable(FdbTable table, String columnName) {
    TableOptions tableOptions = tableOptManager.getSelectedOptions();
    // The stored width is set as both preferred and actual width so the layout does not override
    // it.
    int width = tableOptions.getColumnWidthInPixels(table.getTableName(), columnName);
    table.getColumn(columnName).setPreferredWidth(width);
    table.getColumn(columnName).setWidth(width);
    TableColumnModel tableColumnModel = table.getColumnModel();
    // The defaults of 1 matter only if getColumnIndex throws, in which case no move happens.
    int posOrig = 1;
    int posNew = 1;
    try {
      posOrig = tableColumnModel.getColumnIndex(columnName);
      if (columnPosition.get(columnName) != null) {
        // The target is capped at the last index. Example: a column hidden at position 9 while
        // only 5 columns now show moves to 4.
        posNew = Math.min(columnModel.getColumnCount() -1,columnPosition.get(columnName));
        tableColumnModel.moveColumn(posOrig, posNew);
      }
    }catch (IllegalArgumentException ex) {
      if (AronProperties.getIntValue(AronProperty.DEBUG_MODE,1) > 8)
        err.info("tabulka " + table.getTableName() + ": snaha o zvyditelneni sloupce mimo meze" );
    }
    // _ROW_ is stored with ordinal 0.
    if ("_ROW_".equals(columnName)) {
      tableOptions.setColumnOrdinal(table.getTableName(), columnName, 0);
    }
  }
  //-----------------------------------------------------------------------------------------------------

  /**
   * obsluha zmeny barev a pisma
   * @param event int
   */
  public void optionsChanged(int event) {
    // Colour is checked first, so an event with both bits set only updates the background; events
    // with neither bit return without a repaint.
    if ((event & PersonalOptionsListener.COLOR) != 0)
     setBackground(PaletteOptions.getColor("ARON"));
    else if ((event & PersonalOptionsListener.FONT) != 0)
     setFont(PaletteOptions.getFont("TABLE_HEADER"));
    else return;
    repaint();
  }

  //-----------------------------------------------------------------------------------------------------

  /**
   * pri zmene sirky sloupce vrati kurzor pro resize, jinak aktualni kurzor hlavniho okna
   * @return Cursor
   */
  public Cursor getCursor() {
    // The resize cursor is kept while over a column border; any other cursor is replaced by the
    // main frame's cursor when a frame exists.
    Cursor c = super.getCursor();
    if ( c.getType() == Cursor.E_RESIZE_CURSOR) return c;
    if (AronFrame.hasInstance()) return AronFrame.getActualCursor();
    else return c;
  }

  //-----------------------------------------------------------------------------------------------------

  /**
   * vola predchozi method a vysledek ulozi n AronFrame.setStatusText
   * @param me MouseEvent
   * @return String
   */
  public String getToolTipText(MouseEvent me) {
    String ret = super.getToolTipText(me);
    // On exit the text becomes empty, so the status line is cleared as well.
    if (me.getID() == MouseEvent.MOUSE_EXITED) ret = "";
    // Whatever tooltip is returned is mirrored into the main frame's status text.
    if (AronFrame.hasInstance()) AronFrame.setStatusText(ret);
    return ret;
  }
}
