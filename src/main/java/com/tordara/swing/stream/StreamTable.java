/*
 * Shows a table whose rows are kept current by a byte stream. A StreamSocket feeds single bytes
 * into recieveInt, and the nested Parser turns them into column lists, whole rows, single-value
 * updates, deletes and cache markers. Each decoded change is applied to the procedure's data set
 * while holding that data set's monitor, with ignoreSel set so selection sync is skipped;
 * registered StreamTableListeners are then told and the monitor is notified. Between a start-cache
 * and an end-cache marker, rows go into a separate procedure, cacheProc, and are handed over only
 * at the outermost end marker. Login and logout follow whether the table is showing, and an
 * optional onlyValue filter drops rows whose filter column holds another value.
 */
package com.tordara.swing.stream;

import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.ProcedureDataSet;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.AronFrame;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.swing.renderer.FioStandardRenderer;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.CursorAsker;
import com.tordara.util.FDate;
import com.tordara.util.FStringBuilder;
import com.tordara.util.FThread;
import com.tordara.util.FioImages;
import com.tordara.util.log.ErrHandler;

import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;

public class StreamTable extends FdbTable
               implements StreamReciever {
  private static final ErrHandler err = new ErrHandler(StreamTable.class);

  /**
   * The title is rebuilt from normalTitle on each call, so repeated socket messages replace one
   * another instead of piling up.
   */
  public void showSocketInfo(String info){
    parent.setTitle(normalTitle + ":" + info);
  }

  /**
   * Each byte goes straight to the parser, which keeps its own state between calls, so bytes must
   * arrive in stream order.
   */
  public void recieveInt(int data){
    parser.parse(data);
  }
  public int getId(){
    return id.ident;
  }
  public void clear(){
    removeAll();
  }

  public long getOnlyValue(){
    return onlyValue;
  }

  /**
   * After a login, starts the periodic recalculation of computed columns, if there are any, and
   * then calls the inherited preset.
   */
  public void notifyLogin(){
    recountCols();
    preset();
  }

  public String setNormalTitle(String t){
    normalTitle = t;
    return t;
  }

  public boolean getDescribeColumnFlag() {
    return true;
  }

  /**
   * Pairs the numeric table ident with the name of the column that the onlyValue filter is
   * compared against; a null column name means rows of that type are never filtered.
   */
  public static class StreamTableType{
    int ident;
    String onlyColumn;
    public StreamTableType(int ident,String onlyColumn) {
      this.ident = ident;
      this.onlyColumn = onlyColumn;
    }
    public String toString(){
      return "" + ident;
    }
  }

  /**
   * Of these types, only those with a column name, such as TABLE_OBCHODY, can be narrowed by
   * setOnlyValue.
   */
  public static final StreamTableType TABLE_KOTACE = new StreamTableType(28,null);
  public static final StreamTableType TABLE_OBCHODY = new StreamTableType(2,"ID_cenina");
  public static final StreamTableType TABLE_HLOUBKA = new StreamTableType(3,"ID_cenina");
  public static final StreamTableType TABLE_VALIDACE = new StreamTableType(4,null);
  public static final StreamTableType TABLE_INSTRUKCE = new StreamTableType(5,null);
  public static final StreamTableType TABLE_INDEX = new StreamTableType(6,null);
  public static final StreamTableType TABLE_VALID_AOS = new StreamTableType(7,null);
  public static final StreamTableType TABLE_VALID_SPAD = new StreamTableType(8,null);
  public static final StreamTableType TABLE_AKT_GEN = new StreamTableType(9,null);
  public static final StreamTableType TABLE_TODAY_TRADES = new StreamTableType(10,"PEN_typ_generatoru");
  public static final StreamTableType TABLE_ALF_GEN = new StreamTableType(11,"FLG_vlastni");
  public static final StreamTableType TABLE_AKT_RMS_GEN = new StreamTableType(26,null);
  public static final StreamTableType TABLE_DEVIZY_EXCHANGE = new StreamTableType(29,null);

  public static final StreamTableType TABLE_TEST_ZNAKY = new StreamTableType(99,null);

  public static final StreamTableType TABLE_PSE_KOTACE = new StreamTableType(51,null);
  public static final StreamTableType TABLE_PSE_KOTATORY = new StreamTableType(52,null);
  public static final StreamTableType TABLE_PSE_AKTIVNI = new StreamTableType(53,null);
  public static final StreamTableType TABLE_PSE_AUKCE = new StreamTableType(54,null);
  public static final StreamTableType TABLE_PSE_OBCHODY = new StreamTableType(55,null);
  public static final StreamTableType TABLE_PSE_DNESNI_OBCHODY = new StreamTableType(56,null);
  public static final StreamTableType TABLE_PSE_HLOUBKA = new StreamTableType(57,null);
  public static final StreamTableType TABLE_PSE_OBCHODY_KLIENTU = new StreamTableType(58,null);
  public static final StreamTableType TABLE_PSE_AKTIVNI_BCPP_RMS = new StreamTableType(59,null);
  public static final StreamTableType TABLE_PSE_AKTIVNI_RMS = new StreamTableType(60,null);

  /**
   * Notified of rows added, values changed, rows deleted and a finished cache load.
   */
  private Vector<StreamTableListener> listeners = new Vector<StreamTableListener>();
  /**
   * Column holding the 8-byte row key sent with every row, value and delete message; rows are
   * looked up by it.
   */
  private static final String ID_ROW = "ID_stream_row";

  private Parser parser = new Parser(this);
  /**
   * Column list from the last 'C' message. It is null until then, and while it is null the parser
   * discards every other message.
   */
  private Column[] cols = null;
  private StreamSocket socket;
  private StreamTableType id;
  /**
   * Value that the onlyColumn of incoming rows must equal for the row to be kept; -1 turns the
   * filter off.
   */
  private long onlyValue = -1;
  private CursorAsker cursorAsker;
  /**
   * True while stream code moves the data set cursor, so navigated and setRowSelectionInterval
   * skip the events caused by those moves.
   */
  private volatile boolean ignoreSel = false;
  /**
   * When true, an iconified parent counts as closed and lets the delayed logout run.
   */
  private boolean iconOut = true;
  private FioInternalFrame parent;
  /**
   * Holds rows received during a cache load. setProcedure replaces it with a clone of the real
   * procedure, so both have the same columns.
   */
  private FioProcedure cacheProc = FioProcedureManager.get().newFioProcedure();
  /**
   * Nesting depth of start-cache markers; while it is above zero, setRow sends rows to cacheProc.
   */
  private int cacheStarted = 0;
  private String normalTitle;


  /**
   * Creates the socket bound to this table and remembers the parent's title, so that
   * showSocketInfo can append to it.
   */
  public StreamTable(StreamTableType id, FioInternalFrame parent){
    super("Stream-"+id.ident);
    socket = new StreamSocket(this);
    cursorAsker = new CursorAsker(StreamTable.class,"cachovani dat u tabulky " + id.ident);
    this.parent = parent;
    if (parent != null)
      this.setNormalTitle(parent.getTitle());
    this.id = id;
    // The flag tests compare the whole change mask, so an event that carries any other flag as
    // well matches neither branch.
    addHierarchyListener(new HierarchyListener(){
      boolean canLogout = false;
      public void hierarchyChanged(HierarchyEvent e){
        // Showing changed on its own: cancels any pending logout and logs in.
        if (e.getChangeFlags() == HierarchyEvent.SHOWING_CHANGED){
          canLogout = false;
          socket.login();
        }

        // Showing and displayability changed together. The logout thread waits 200 ms and logs out
        // only if no showing event has reset canLogout in the meantime and the parent is absent,
        // hidden, or iconified with iconOut set.
        if (e.getChangeFlags() == (HierarchyEvent.SHOWING_CHANGED|HierarchyEvent.DISPLAYABILITY_CHANGED)){
                 canLogout = true;
                 new FThread(StreamTable.class,"Odhlaseni, pokud okno opravdu bylo zavreno table="+id.ident){
                   public void run(){
                     try{Thread.sleep(200);}
                     catch(Exception e){err.message("Přerušení vlakna ve spánku",e);}
                     if (canLogout && (parent == null || !parent.isVisible() || (parent.isIcon()&&iconOut)))
                      socket.logout();
                   }
                 }.start();
               }
      }
    });
  }

  /**
   * Wraps each column's renderer in a StreamRenderer, or in a StreamRenderer2 for stream type 1.
   * The inner renderer is the column's own painter, or a standard renderer if it has none; button
   * renderers with a constant value are left alone. The procedure is then marked loaded and cloned
   * into cacheProc, so cached rows use the same columns.
   */
  public void setProcedure(FioProcedure procedure) {
    com.borland.dx.dataset.Column[] cls = procedure.getColumns();
    for (int i = 0; i < cls.length; i++) {
      TableCellRenderer tcr = (TableCellRenderer)cls[i].getItemPainter();
      if (tcr instanceof FioButtonRenderer && ((FioButtonRenderer)tcr).hasConstantValue())
        continue;
      if (tcr == null)
        tcr = new FioStandardRenderer(cls[i].getFormatter());

      if (((FioColumn)cls[i]).getStreamType() == 1){
        tcr = new StreamRenderer2(tcr,((FioColumn)cls[i]).isStreamEnabled());
      }else{
        tcr = new StreamRenderer(tcr,((FioColumn)cls[i]).isStreamEnabled());
      }
      cls[i].setItemPainter(tcr);
    }


    super.setProcedure(procedure);
    procedure.setLoaded();
    cacheProc = procedure.clone();
  }

  public void addStreamTableListener(StreamTableListener stl){
    listeners.add(stl);
  }

  public void removeStreamTableListener(StreamTableListener stl){
    listeners.remove(stl);
  }

  public void setIconOut(boolean iconOut){
    this.iconOut = iconOut;
  }

  /**
   * Sets the inherited forwSendChange flag before letting the base class handle the model change.
   */
  public void tableChanged(TableModelEvent tme){
    forwSendChange = true;
    super.tableChanged(tme);
  }

  /**
   * Setting the current value again does nothing. Otherwise the existing rows are dropped, since
   * they were filtered by the old value. The socket is told later on the event thread, and only
   * when logged in and not reconnecting. With no procedure yet, only the value is stored.
   */
  public void setOnlyValue(long onlyValue){
    if (this.onlyValue == onlyValue)return;
    this.onlyValue = onlyValue;
    if (procedure==null)return;

    // notify must be called while holding the monitor; it can wake a thread that is waiting on
    // this data set, such as setRow.
    synchronized (procedure.getDataSet()) {
      procedure.deleteAllRows();
      procedure.getDataSet().notify();
    }

    SwingUtilities.invokeLater(new Runnable(){
      public void run(){
        if (socket.getLogFlag() && !socket.getReconnectFlag())
          socket.setOnlyValue(StreamTable.this.onlyValue);
      }
    });
  }

  /**
   * Navigation caused by stream updates is dropped while ignoreSel is set.
   */
  public void navigated(NavigationEvent ne){
    if (ignoreSel)return;
    super.navigated(ne);
  }

  /**
   * calcCols returns a period in seconds, and below 1 no thread starts. Otherwise, while the
   * socket stays logged in, each row is visited once per period and its computed columns are
   * recalculated under the data set lock. Example: a return value of 5 recalculates all rows about
   * every 5 seconds.
   */
  private void recountCols(){
    final int time = procedure.calcCols();
    if (time < 1)return;
    new FThread(StreamTable.class,"Prepocitavani hodnot v pocitatelnych sloupcich"){
      public void run(){
        while(socket.getLogFlag()){
          try{Thread.sleep(time * 1000);}catch(Exception e){}
          synchronized (procedure.getDataSet()) {
            ignoreSel = true;
            int n = procedure.rowCount();
            for (int i=0;i<n;i++){
                procedure.goToRow(i);
                procedure.calcCols();
            }
            ignoreSel = false;
            procedure.getDataSet().notify();
          }
        }
      }
    }.start();
  }

  /**
   * Commands from 'X' messages are accepted and ignored.
   */
  public void setCommand(String command){
  }
  /**
   * Stores the stream's column list. Any column whose name is not already in the procedure,
   * compared ignoring case, is added to both the procedure and cacheProc, so rows can be set in
   * either. Columns already present keep their renderers and types.
   */
  public void setColumns(Column[] cols){
    this.cols = cols;
    boolean is;
    com.borland.dx.dataset.Column[] colls = procedure.getColumns();
    for (int i = 0; i < cols.length; i++) {
      Column col = cols[i];
      is = false;
      for (int j = 0; j < colls.length; j++) {
        if (col.name.equalsIgnoreCase(colls[j].getColumnName())){
          is = true;
          break;
        }
      }
      if (!is) {
        FioColumn cl = new FioColumn(col.name);
        cl.setItemPainter(new StreamRenderer(new FioStandardRenderer(cl.getFormatter())));
        procedure.addColumn(cl);
        cacheProc.addColumn((FioColumn)cl.clone());
      }
    }

    // The column list is logged only when debug mode is above 9.
    if (AronProperties.getIntValue(AronProperty.DEBUG_MODE,1) > 9)
      err.info("sloupce u streamTable " + id.ident + " :" + Arrays.asList(cols));
  }

  /**
   * The name match here is case-sensitive, unlike the case-insensitive check in setColumns. An
   * unknown name is logged and gives -1.
   */
  public int getColumnType(String name){
    for (int i=0;i<cols.length;i++)
      if (cols[i].name.equals(name))
        return cols[i].type;
    err.message("Nenalezen sloupec " + name);
    return -1;
  }

  /**
   * The index is the column's position in the 'C' list.
   */
  public int getColumnType(int column){
    return cols[column].type;
  }
  public String getColName(int column){
    return cols[column].name;
  }
  public int getColumnsCount(){
    if (cols == null)return 0;
    return cols.length;
  }

  public void setRowSelectionInterval(int row1,int row2){
    if (ignoreSel)return;
    super.setRowSelectionInterval(row1,row2);
  }

  /**
   * The key under the cursor is compared with id again after goToRow, so an id that is not found
   * deletes nothing and notifies no listener.
   */
  private void delete(long id){
    synchronized (procedure.getDataSet()) {
      ignoreSel = true;
      procedure.goToRow(ID_ROW,id,true);
      if (procedure.getLong(ID_ROW) == id){
        procedure.deleteRow();

        int n = listeners.size();
        for (int i=0;i<n;i++)listeners.get(i).rowDeleted(id);
      }
      ignoreSel = false;
      procedure.getDataSet().notify();
    }
  }

  /**
   * Updates one cell of an existing row and records a change for the renderer. For numbers, the
   * new value is compared with the shown one: 10 replacing 8 gives color 1, while 7 or 8 replacing
   * 8 gives 2. Text, dates and unparsable old values give 0. Failures in this step are swallowed,
   * so the value is still written.
   */
  private void setValue(long id,String column,Value value){
    synchronized (procedure.getDataSet()) {
      ignoreSel = true;
      procedure.goToRow(ID_ROW,id,true);
      if (procedure.getLong(ID_ROW) == id){
        try{
           // View column index of the named column; the comparison below reads the old cell
           // through getValueAt at this index.
           int col = getColumnModel().getColumnIndex(column);
           int color = 0;
           if (value.isNumber()){
              try{
                // 1 = value went up, 2 = value went down
                color = value.getNumber() > Double.parseDouble("" + getValueAt(procedure.getRow(),col)) ?
                  1:2;
              }catch(Exception e){}
           }
           StreamRenderer.addChange(this,procedure.getRow(),col,color);
        }catch(Exception e){}

        value.set(procedure,column);

        // Re-sorting comes after the write, so that a changed sort key moves the row.
        reSortTable(column);

      }else{
        // Unknown row: nothing is written and listeners are not told, but ignoreSel and the
        // monitor are handled the same way as on success.
        err.message("Nenalezena radka " + id);
        ignoreSel = false;
        procedure.getDataSet().notify();
        return;
      }
      ignoreSel = false;
      int n = listeners.size();
      for (int i=0;i<n;i++)listeners.get(i).valueChanged(id,column);
      procedure.getDataSet().notify();
    }
  }

  /**
   * Reapplies the current sort only when the changed column is one of its keys, compared ignoring
   * case. With no sort or no keys there is nothing to do.
   */
  private void reSortTable(String column) {
    if(procedure==null||procedure.getDataSet()==null||procedure.getDataSet().getSort()==null)return;
    SortDescriptor sd = procedure.getDataSet().getSort();
    String[] cols = sd.getKeys();
    if (cols==null)return;
    for (int i=0;i<cols.length;i++){
      if (cols[i].equalsIgnoreCase(column)){
        procedure.setSort(sd);
        return;
      }
    }
  }

  /**
   * Inserts a new row, or overwrites every column of an existing row with the same key. During a
   * cache load the row goes to cacheProc instead. Data set events are off while the stream writes,
   * and a new row that fails the onlyValue filter is dropped. After the lock is released, the
   * table is revalidated and repainted.
   */
  public void setRow(Row row){
    if (cacheStarted > 0){
      addRowToCache(row);
      return;
    }
    synchronized (procedure.getDataSet()) {
      ((ProcedureDataSet)procedure.getDataSet()).enableDataSetEvents(false);
      ignoreSel = true;
      procedure.goToRow(ID_ROW,row.id,true);
      // Key not found: the row is built detached in a DataRow, so the filter column can be read
      // before anything is added.
      if (procedure.getLong(ID_ROW) != row.id){
        final DataRow dr = new DataRow(procedure.getDataSet());

        for (int i=0;i<cols.length;i++){
          row.values[i].set(dr,cols[i].name);
        }
        // Filtered out: the lock-time settings are undone before leaving, as the normal path does
        // at its end.
        if (onlyValue != -1 && id.onlyColumn != null && onlyValue != dr.getLong(id.onlyColumn)){
          ignoreSel = false;
          ((ProcedureDataSet)procedure.getDataSet()).enableDataSetEvents(true);
          procedure.getDataSet().notify();
          return;
        }
        try{
          // The row is added on the event thread, and the filter is tested again there because
          // onlyValue can change before that thread runs. This thread waits for it with wait(),
          // which gives up the data set lock meanwhile, so the event thread can take the lock
          // (setOnlyValue) instead of both waiting for each other; the next message is read only
          // after the row is in.
          final boolean[] added = {false};
          SwingUtilities.invokeLater(new Runnable(){
            public void run(){
              synchronized (procedure.getDataSet()) {
                try{
                  if (onlyValue != -1 && id.onlyColumn != null && onlyValue != dr.getLong(id.onlyColumn))return;

                  int n = listeners.size();
                  for (int i=0;i<n;i++)listeners.get(i).rowAdded(dr,false);
                  // The current row is remembered and restored, so adding a row does not move the
                  // cursor position.
                  int row = procedure.getRow();
                  procedure.addRow(dr);
                  procedure.goToRow(row);
                }finally{
                  added[0] = true;
                  procedure.getDataSet().notifyAll();
                }
              }
            }
          });
          while (!added[0]) procedure.getDataSet().wait();
        }catch(Exception e){}
      }else{
        // Existing row: values are written in cols order, which matches the positions in
        // row.values.
        for (int i=0;i<cols.length;i++){
          row.values[i].set(procedure,cols[i].name);
        }
      }
      ignoreSel = false;
      ((ProcedureDataSet)procedure.getDataSet()).enableDataSetEvents(true);
      procedure.getDataSet().notify();
    }
    validate();
    repaint();
    resizeAndRepaint();
  }

  /**
   * Ends one cache level, and the cursor goes back to the default even for nested levels. Only at
   * the outermost end is the procedure opened, clone called on cacheProc with it, the cache
   * emptied, and a single rowsAdded sent to listeners.
   */
  private void addCachedRows(){
    AronFrame.setDesktopCursor(FioImages.CURSOR_DEFAULT,cursorAsker);
    cacheStarted--;
    if (cacheStarted>0)return;
    procedure.open();
    cacheProc.clone(procedure,false);
    try{cacheProc.deleteAllRows();}catch(Exception e){}
      validate();
      repaint();
      resizeAndRepaint();

    int n = listeners.size();
    for (int i=0;i<n;i++)listeners.get(i).rowsAdded();
  }

  /**
   * Starts a cache level: shows the SQL cursor and empties both the cache and the visible rows.
   * Failures while clearing are ignored.
   */
  private void startCache(){
    AronFrame.setDesktopCursor(FioImages.CURSOR_SQL,cursorAsker);
    cacheStarted++;
    try{cacheProc.deleteAllRows();}catch(Exception e){}
    try{
      synchronized (procedure.getDataSet()) {
        procedure.deleteAllRows();
        procedure.getDataSet().notify();
      }
    }catch(Exception e){}
  }

  /**
   * Same insert-or-update logic as setRow, but against cacheProc and without the event thread.
   * Listeners get rowAdded with true for rows added here.
   */
  private void addRowToCache(Row row){
    synchronized (cacheProc.getDataSet()) {
      ((ProcedureDataSet)cacheProc.getDataSet()).enableDataSetEvents(false);
      ignoreSel = true;
      cacheProc.goToRow(ID_ROW,row.id,true);
      if (cacheProc.getLong(ID_ROW) != row.id){
        DataRow dr = new DataRow(cacheProc.getDataSet());

        for (int i=0;i<cols.length;i++){
          row.values[i].set(dr,cols[i].name);
        }
        if (onlyValue != -1 && id.onlyColumn != null && onlyValue != dr.getLong(id.onlyColumn)){
          ignoreSel = false;
          cacheProc.getDataSet().notify();
          return;
        }

        if (onlyValue != -1 && id.onlyColumn != null && onlyValue != dr.getLong(id.onlyColumn))return;

        int n = listeners.size();
        for (int i=0;i<n;i++)listeners.get(i).rowAdded(dr,true);

        cacheProc.addRow(dr);
      }else{
        for (int i=0;i<cols.length;i++){
          row.values[i].set(cacheProc,cols[i].name);
        }
      }
      ignoreSel = false;
      cacheProc.getDataSet().notify();
    }
  }

  /**
   * Byte-at-a-time state machine. Type 0 means the next byte picks a message kind, and clear
   * returns every field to that state after each complete message.
   */
  private static class Parser{
    StreamTable parent;
    public Parser(StreamTable parent) {
      this.parent = parent;
    }

    private static final int TYPE_COLUMNS = 1;
    private static final int TYPE_ROW = 2;
    private static final int TYPE_DELETE = 3;
    private static final int TYPE_VALUE = 4;
    private static final int TYPE_COMMAND = 10;
    /**
     * Current message kind; 0 between messages.
     */
    int type = 0;
    /**
     * Number of bytes collected in dat for the current fixed-size part.
     */
    int byteCount = 0;
    /**
     * Buffer for an 8-byte key, a 4-byte column index or a numeric value.
     */
    byte[] dat = new byte[8];
    /**
     * Row key of a 'V' message; -1 until its 8 bytes are read.
     */
    long idVal = -1;
    /**
     * Type of the value being read; -1 until it is looked up from the column list.
     */
    int dataType = -1;
    /**
     * Column name of a 'V' message, taken from its 4-byte index.
     */
    String column = null;
    private FStringBuilder text = new FStringBuilder();
    Row row = null;
    /**
     * Next column position to fill in row.
     */
    int col = 0;

    /**
     * Framing by kind: 'C' is a list of column specs separated by ';' and ended by byte 8. 'R' is
     * an 8-byte key followed by one value per column, in order. 'V' is an 8-byte key, a 4-byte
     * column index and one value. 'D' is an 8-byte key. 'X' is text ended by byte 10. Text values
     * end with byte 8, int values take 4 bytes, and other types take 8.
     */
    public void parse(int data){
      if (type==0){
        checkType(data);
        return;
      }

      if (type==TYPE_COLUMNS){
        if (data == 8){

          // Each token is a one-letter type prefix followed by a name. For example,
          // 'LID_stream_row' gives a long column named ID_stream_row; an unknown prefix falls back
          // to text.
          StringTokenizer st = new StringTokenizer(text.toString(),";");
							if (AronProperties.getIntValue(AronProperty.DEBUG_MODE,1) > 9)
								err.info("Sloupce u streamTable " + parent.id.ident + " " + text);
          Column[] cols = new Column[st.countTokens()];
          for (int i = 0; i < cols.length; i++) {
            String col = st.nextToken();
            char c = col.charAt(0);
            int dataType = Column.TYPE_TEXT;
            if (c == 'I'){
              dataType = Column.TYPE_INT;
            }else if (c == 'L'){
              dataType = Column.TYPE_LONG;
            }else if (c == 'N'){
              dataType = Column.TYPE_DOUBLE;
            }else if (c == 'S'){
              dataType = Column.TYPE_TEXT;
            }else if (c == 'D'){
              dataType = Column.TYPE_DATE;
            }
            cols[i] = new Column(col.substring(1),i,dataType);
          }
          parent.setColumns(cols);
          clear();
          return;
        }
        text.append((char)data);
        return;
      }

      // Before any column list has arrived, each byte of another message ends that message at once
      // and sets type back to 0, so the following bytes are read as new message kinds.
      if (parent.cols == null){
        if (data == 8)clear();
        type = 0;
        return;
      }

      if (type==TYPE_ROW){
        // The 8-byte key comes first; the Row is created only once the key is complete, sized to
        // the current column count.
        if (row==null){
          dat[byteCount++] = (byte)data;
          if (byteCount==8){
            row = new Row(Value.getLong(dat),parent.getColumnsCount());
            byteCount = 0;
            col = 0;
          }
        }else{
          // The type is looked up once per value, at its first byte.
          if (dataType == -1 && col < parent.getColumnsCount())
            dataType = parent.getColumnType(col);
          // A text value is complete on byte 8, an int on its 4th byte (byteCount is 3 before
          // storing) and any other type on its 8th byte. The final byte of a number is stored
          // before decoding; the text terminator is not appended.
          if ((dataType == Column.TYPE_TEXT && data == 8) ||
              (dataType == Column.TYPE_INT && byteCount == 3) ||
              (dataType != Column.TYPE_TEXT && byteCount == 7)
             ){
            Value value;
            if (dataType == Column.TYPE_TEXT){
              value = new Value(text.toString());
            }else{
              dat[byteCount++] = (byte)data;
              value = new Value(dataType,dat);
            }
            row.setValue(col++,value);
            // The last column hands the row to setRow; otherwise the per-value state is reset for
            // the next column.
            if (col == parent.getColumnsCount()){
              parent.setRow(row);
              clear();
              return;
            }
            byteCount = 0;
            dataType = -1;
            text = new FStringBuilder();
          }else{
            if (dataType == Column.TYPE_TEXT)
              text.append((char)data);
            else
              dat[byteCount++] = (byte)data;
          }
        }
        return;
      }

      if (type==TYPE_VALUE){
        // Steps of a 'V' message: the 8-byte key, then the 4-byte column index turned into a name,
        // then the value itself.
        if (idVal == -1){
          dat[byteCount++] = (byte)data;
          if (byteCount == 8){
            idVal = Value.getLong(dat);
            byteCount = 0;
          }
        }else if (column == null){
          dat[byteCount++] = (byte)data;
          if (byteCount == 4){
            byteCount = 0;
            column = parent.getColName(Value.getInt(dat));
          }
        }else{
          if (dataType == -1)
            dataType = parent.getColumnType(column);

          if (dataType == Column.TYPE_TEXT){
            if (data==8){
              parent.setValue(idVal,column,new Value(text.toString()));
              clear();
              return;
            }
            text.append((char)data);
          }else{
            dat[byteCount++] = (byte)data;
            // Int values end after 4 bytes, and every other numeric type ends after 8.
            if ((dataType == Column.TYPE_INT && byteCount == 4) || byteCount == 8){
              parent.setValue(idVal,column,new Value(dataType,dat));
              clear();
              return;
            }
          }
        }
        return;
      }

      // Command text ends with byte 10, not byte 8.
      if (type==TYPE_COMMAND){
        if (data == 10){
          parent.setCommand(text.toString());
          clear();
        }else
          text.append((char)data);
        return;
      }

      if (type==TYPE_DELETE){
        dat[byteCount++] = (byte)data;
        if (byteCount == 8){
          parent.delete(Value.getLong(dat));
          clear();
        }
        return;
      }

      err.message("Neznamy stav " + type);
    }

    /**
     * 'S', 'E' and 'W' are single-byte messages handled at once, and they leave the state at 0. An
     * unknown byte is logged together with the parser state, and the state also stays 0.
     */
    private void checkType(int type){
      if ((char)type == 'C'){
        this.type = TYPE_COLUMNS;
      }else if ((char)type == 'R'){
        this.type = TYPE_ROW;
      }else if ((char)type == 'V'){
        this.type = TYPE_VALUE;
      }else if ((char)type == 'D'){
        this.type = TYPE_DELETE;
      }else if ((char)type == 'S'){  //start cache
        parent.startCache();
      }else if ((char)type == 'E'){  //end cache
        parent.addCachedRows();
      }else if ((char)type == 'W'){  //watchDog
        parent.socket.watchDog();
      }else if ((char)type == 'X'){
        this.type = TYPE_COMMAND;
      }else{
        err.message("Neznamy typ " + type + " '" + ((char)type) + "' u tabulky " + parent.id.ident +
                    " state:\n" + debugState());
      }
    }

    /**
     * Builds a dump of the parser fields for error messages; only the first 6 bytes of dat are
     * printed.
     */
    private String debugState(){
      FStringBuilder sb = new FStringBuilder();
      sb.append("parent.col=" + parent.getColumnsCount()).append(",text=").append(text).append(",type=").append(type);
      sb.append(",byteCount=").append(byteCount).append(",idVal=").append(idVal);
      sb.append(",dataType=").append(dataType).append(",column=").append(column);
      sb.append(",row=").append(row).append(",col=").append(col).append(",dat=");
      for (int i=0;i<6;i++) sb.append(dat[i]);
      sb.append("\n  historie:");
      return sb.toString();
    }

    /**
     * Codes in chars and characters in unicodes are matched by index, so both arrays must keep the
     * same length and order.
     */
    private static int chars[] = new int[]{
            225,232,239,233,236,237,242,243,248,154,157,250,249,253,158,
            193,200,207,201,204,205,210,211,216,138,141,218,217,221,142,
            190,188,229,197,271,270,357,356,244,212,228,196,179,163,230,198,156,140,241,209,234,202,159,143
          };
    private static char unicodes[] = new char[]{
            'á','č','ď','é','ě','í','ň','ó','ř','š','ť','ú','ů','ý','ž',
            'Á','Č','Ď','É','Ě','Í','Ň','Ó','Ř','Š','Ť','Ú','Ů','Ý','Ž',
            'ľ','Ľ','ĺ','Ĺ','ď','Ď','ť','Ť','ô','Ô','ä','Ä','ł','Ł','ć','Ć','ś','Ś','ń','Ń','ę','Ę','ź','Ź'
          };

    /**
     * Replaces each character whose code appears in chars with the unicodes entry at the same
     * position, and keeps every other character; null gives null. When a code appears twice, the
     * first index wins.
     */
    public static String toCzech(String text){
      if (text == null)return null;
      char[] chrs = text.toCharArray();
      FStringBuilder sb = new FStringBuilder();
      for (int c=0;c<chrs.length;c++){
        char cc = chrs[c];
        boolean replace = false;
        for (int i=0;i<chars.length;i++){
          if (cc == chars[i]){
            sb.append(unicodes[i]);
            replace = true;
            break;
          }
        }
        if (!replace)sb.append(cc);
      }
      return sb.toString();
    }

    /**
     * Returns every field to the between-messages state; called after each complete message,
     * including 'C'.
     */
    private void clear(){
      text = new FStringBuilder();
      type = 0;
      byteCount = 0;
      dat = new byte[8];
      idVal = -1;
      dataType = -1;
      column = null;
      row = null;
      col = 0;
    }

  }

  /**
   * Key plus one Value per stream column, indexed by the column's position in the 'C' list.
   */
  private static class Row{
    long id;
    Value[] values;
    public Row(long id,Value[] values) {
      this.id = id;
      this.values = values;
    }
    public Row(long id,int cols){
      this.id = id;
      values = new Value[cols];
    }
    public void setValue(int position,Value value){
      values[position] = value;
    }
  }

  /**
   * One decoded stream value with its Column type and a null flag; only the field that matches
   * type is filled.
   */
  private static class Value{
    int type;
    String text = null;
    Date date = null;
    long longNumber;
    int intNumber;
    double doubleNumber;
    boolean isNull = false;

    /**
     * The text is null when missing, empty or starting with a backspace character. The toCzech
     * conversion is applied first.
     */
    public Value(String text) {
      type = Column.TYPE_TEXT;
      this.text = Parser.toCzech(text);
      if (text == null)
        isNull = true;
      else if (text.length()==0||text.charAt(0)=='\b')
        isNull = true;
    }

    /**
     * For non-text types, the value counts as null when the first 4 bytes (int) or the first 6
     * bytes (other types) are all -1. Example: an int of {-1,-1,-1,-1} is null, while {-1,-1,-1,0}
     * is not.
     */
    public Value(int type,byte[] value){
      this.type = type;
      if (value == null || value.length == 0){
        isNull = true;
        return;
      }
      if (type != Column.TYPE_TEXT){
        isNull = true;

        int bytes = type==Column.TYPE_INT?4:6;
        for (int i=0;i<bytes;i++)
          if (value[i]!=-1){
            isNull = false;
            break;
          }
      }else if (value[0] == 8){
          isNull = true;
      }
      if (isNull)return;

      if (type == Column.TYPE_LONG){
        setLong(value);
      }else if (type == Column.TYPE_INT){
        setInt(value);
      }else if (type == Column.TYPE_DOUBLE){
        setDouble(value);
      }else if (type == Column.TYPE_DATE){
        setDate(value);
      }else{
        err.message("Neznamy typ " + type);
      }
    }
    public boolean isNumber(){
      return type == Column.TYPE_LONG || type == Column.TYPE_DOUBLE || type == Column.TYPE_INT;
    }
    /**
     * Used for the up/down comparison in setValue; a non-number is logged and gives
     * -Double.MAX_VALUE.
     */
    public double getNumber(){
      if (type == Column.TYPE_LONG){
        return longNumber;
      }else if (type == Column.TYPE_DOUBLE){
        return doubleNumber;
      }else if (type == Column.TYPE_INT){
        return intNumber;
      }else{
        err.message("Snazi se dostat cislo z " + this);
        return -Double.MAX_VALUE;
      }
    }

    public void set(FioProcedure proc,String column){
      set(proc.getDataSet(),column);
    }
    // colTyp is the data set column type: 4 int, 5 long, 7 double, 10 big decimal, 15 timestamp, 16 string
    public void set(ReadWriteRow row,String column){
      int colTyp = row.getColumn(column).getDataType();
      if (isNull){
        row.setAssignedNull(column);
        return;
      }
      if (type == Column.TYPE_LONG){
        if (colTyp == Variant.DOUBLE){
          row.setDouble(column, longNumber);
        }else{
          row.setLong(column, longNumber);
        }
      }else if (type == Column.TYPE_INT){
        if (colTyp == Variant.DOUBLE){
          row.setDouble(column, intNumber);
        }else if (colTyp == Variant.LONG){
          row.setLong(column, intNumber);
        }else if (colTyp == Variant.STRING){
          row.setString(column,"" + intNumber);
        }else if (colTyp == Variant.BIGDECIMAL){
          row.setBigDecimal(column, new BigDecimal((double)intNumber));
        }else{
          row.setInt(column, intNumber);
        }
      }else if (type == Column.TYPE_DOUBLE){
        // The cast from double to long truncates toward zero, so 2.9 becomes 2.
        if (colTyp == Variant.LONG){
          row.setLong(column, (long)doubleNumber);
        }else if (colTyp == Variant.BIGDECIMAL){
          row.setBigDecimal(column, new BigDecimal(doubleNumber));
        }else{
          row.setDouble(column, doubleNumber);
        }
      }else if (type == Column.TYPE_DATE){
        if (colTyp == Variant.TIMESTAMP){
          row.setTimestamp(column, new Timestamp(date.getTime()));
        }else{
          row.setDate(column, date);
        }
      }else if (type == Column.TYPE_TEXT){
        if (colTyp == Variant.INT){
          row.setInt(column, Integer.parseInt(text));
        }else if (colTyp == Variant.LONG){
          row.setLong(column, Long.parseLong(text));
        }else{
          row.setString(column,text);
        }
      }
    }
    private void setLong(byte[] data){
      longNumber = getLong(data);
    }
    /**
     * Numbers arrive scaled by one million: a raw 2500000 gives 2.5.
     */
    private void setDouble(byte[] data){
      doubleNumber = getLong(data) / 1000000.;
    }
    /**
     * Eight bytes, first byte most significant, each read as 128 plus the signed byte, give a
     * count of seconds; it is multiplied by 1000 for the millisecond Date constructor. Example:
     * seven bytes of -128 and a last byte of -127 give 1 second, that is 1000 ms.
     */
    private void setDate(byte[] data){
      long ret = 0;
      long exp = 1;
      for (int i=7;i>=0;i--){
        ret += exp * toInt(data[i]);
        exp = exp << 8;
      }
      date = new Date(ret * 1000);
    }
    private void setInt(byte[] data){
      intNumber = getInt(data);
    }

    /**
     * Big-endian over 8 bytes, with each byte read as 128 plus its signed value. A first byte that
     * is not negative marks a negative result, and 128 is taken off that byte in the caller's
     * array before summing. Example: {-128,-128,-128,-128,-128,-128,-128,-127} gives 1; the same
     * bytes with 0 first give -1.
     */
    public static long getLong(byte[] data){
      long ret = 0;
      long exp = 1;
      int sign = data[0]>=0 ? -1 : 1;
      if (sign < 0)data[0] -= 128;
      for (int i=7;i>=0;i--){
        ret += exp * toInt(data[i]);
        exp = exp << 8;
      }
      return sign * ret;
    }
    /**
     * Same scheme over 4 bytes: {-128,-128,-128,-126} gives 2, and the same bytes with 0 first
     * give -2.
     */
    public static int getInt(byte[] data){
      int ret = 0;
      int exp = 1;
      int sign = data[0]>=0 ? -1 : 1;
      if (sign < 0)data[0] -= 128;
      for (int i=3;i>=0;i--){
        ret += exp * toInt(data[i]);
        exp = exp << 8;
      }
      return sign * ret;
    }

    /**
     * Maps a signed byte in the range -128..127 onto 0..255.
     */
    private static int toInt(byte b){
      return 128 + b;
    }

    /**
     * Uses the column prefix letters, except that text is shown as T.
     */
    public String toString(){
      if (type == Column.TYPE_LONG)
        return "L - " + longNumber;
      else if (type == Column.TYPE_INT)
        return "I - " + intNumber;
      else if (type == Column.TYPE_DOUBLE)
        return "N - " + doubleNumber;
      else if (type == Column.TYPE_DATE)
        return "D - " + FDate.getStringDate(date,6);
      else if (type == Column.TYPE_TEXT)
        return "T - " + text;
      else
        return "Neznamy typ " + type;
    }
  }

  /**
   * One entry of the 'C' list: the name without its prefix, its position, and one of the TYPE_
   * codes below.
   */
  private static class Column{
    String name;
    int ord;
    int type;

    public static final int TYPE_LONG = 14;
    public static final int TYPE_INT = 8;
    public static final int TYPE_DOUBLE = 5;
    public static final int TYPE_DATE = 3;
    public static final int TYPE_TEXT = 1;

    public Column(String name,int ord,int type) {
      this.name = name;
      this.ord = ord;
      this.type = type;
    }
    public String toString(){
      return name + "-" + type;
    }
  }
}
