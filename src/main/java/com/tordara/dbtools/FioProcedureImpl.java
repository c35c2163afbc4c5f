/*
 * Wraps one stored-procedure call and its result rows in a Borland DataExpress data set, and then
 * serves as a typed row accessor for the rows. setProcedure stores the call text and parameter
 * row, and execute hands the object to the data module's queue. executeOnDatabase runs the call on
 * a given connection and sorts any failure into success, failure, silent ignore or lost
 * connection. markProcedureFinished opens the result, wakes blocked threads and notifies
 * listeners. The volatile flags loaded, reallyLoaded and wasRunning carry progress between
 * threads, and most getters call waitForData first, so they block until the data set is open. The
 * class also clones, filters, searches and aggregates the loaded rows.
 */
package com.tordara.dbtools;

import com.borland.dx.dataset.AccessEvent;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.LoadListener;
import com.borland.dx.dataset.NavigationListener;
import com.borland.dx.dataset.PickListDescriptor;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.ProcedureDataSet;
import com.borland.dx.sql.dataset.ProcedureDescriptor;
import com.borland.dx.sql.dataset.ProcedureProvider;
import com.tordara.dbtools.dataModule.DataSetExceptions;
import com.tordara.dbtools.dataModule.DbConnectionLostException;
import com.tordara.dbtools.dataModule.FioProcedureExecution;
import com.tordara.forms.AronFrame;
import com.tordara.swing.TableFilter;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.util.CursorAsker;
import com.tordara.util.FArray;
import com.tordara.util.FFormatter;
import com.tordara.util.FRunnable;
import com.tordara.util.FThread;
import com.tordara.util.FioImages;
import com.tordara.util.FormatException;
import com.tordara.util.Utils;
import com.tordara.util.log.ErrHandler;

import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Predstavuje data z procedury obalene v ProcedureDataSet.
 * Procedura se spousti pres FDataModule a data jsou dostupna az po naplneni.
 */
class FioProcedureImpl implements FioProcedure {
  /**
   * Zaznamenavaci tridou muzeme odchytavat vyjimky a zobrazovat informace o chybach v aplkaci
   */
  protected static ErrHandler err = new ErrHandler(FioProcedureImpl.class);

  /** Logger tridy */
  protected static Logger log = LoggerFactory.getLogger(FioProcedureImpl.class);

  /**
   * Pokud po spusteni procedury nebyla predana {@link #setProcedure} je stringova hodnota dotazu rovna tomuto retezci.
   * Z tohoto retezu lze poznat, ze ke spusteni procedury nemohlo dojit.
   */
  public static String PROCEDURE_NO_SETTED = "[neni zadano jmeno procedury]";

  protected static boolean stop = true;
  

  /**
   * Vlastnik kurzoru pri pridavani procedury do fronty
   */
  protected static CursorAsker cursorAsker = new CursorAsker(FioProcedureImpl.class, "Pridani dalsi procedury do front");


  /** Nastavuje se v konstruktoru; odkaz na DataModul, ktery proceduru spousti */
  protected final FDataModule dataModule;

  /** Pole listeneru, ktere cekaji na nacteni dat */
  protected FArray listeners = new FArray(3, 2);

  /** Zda posledni spusteni procedury probehlo bez chyby */
  protected boolean rightExecuted = true;
  
  /**
   * Set by setLoaded, which open and clone reach, and cleared by execute and clone.
   * MARKED_AS_LOADED waits and the background goToRow thread poll it from other threads, which is
   * why it is volatile.
   */
  protected volatile boolean loaded = false;
  /**
   * Set to true only in markProcedureFinished and reset by execute. EXECUTION_REALLY_FINISHED
   * waits depend on it, so such a wait never ends for a wrapped data set that was not run through
   * markProcedureFinished.
   */
  protected volatile boolean reallyLoaded = false;
  /**
   * Becomes true when execute is given a procedure to wait for, and false again in
   * markProcedureFinished.
   */
  protected boolean isWaiting = false;
  /**
   * Set by execute, setLoaded and clone, and never reset to false. waitForData throws
   * IllegalStateException while it is still false, so waiting on a procedure that was never
   * started fails at once instead of hanging.
   */
  protected boolean wasRunning = false;
  /**
   * Handle returned by the data module when the procedure is queued. markProcedureFinished sets it
   * back to null.
   */
  protected volatile FioProcedureExecution execution = null;
  /** Zkraceny dotaz - jmeno procedury se schematem. Nastavuje se v metode setProcedure. */
  protected String queryShort = PROCEDURE_NO_SETTED;

  /** Cely dotaz */
  protected String query = PROCEDURE_NO_SETTED;
  
  /** vstupni parametry pokud jsou */
  protected ReadWriteRow params;
  
  /** Jadro Borlandu, zde se udrzuji vsechna nactena data */
  protected DataSet dataSet = null;

  /** Pokud je procedura prirazena ke komboboxu, nesmi se prochazet primo */
  protected FdbComboBox isForCombo = null;

  /**
   * Cleared by noErrorsDialog. While false, SQL failures in executeOnDatabase are logged but no
   * message dialog is queued on the event thread.
   */
  protected boolean showErrorsDialog = true;
  
  /**
   * Reset to null by each execute and filled from the database cause of a failed refresh.
   * wasExecutedCorrectly accepts only a blank value or one containing JZ0R2.
   */
  protected String errorMessage = null;
  
  /**
   * Set through setCursorChangeEnabled. waitForData checks it before switching the desktop cursor
   * to the SQL cursor and back.
   */
  protected boolean isCursorChangeEnabled = true;     

  /**
   * @inheritDoc
   */
  public void addProcedureListener(ProcedureListener listener) {
    // markProcedureFinished walks this array by index and calls procedureLoaded on every entry, on
    // whichever thread finishes the procedure.
    listeners.add(listener);
  }

  /**
   * @inheritDoc
   */
  public void removeProcedureListener(ProcedureListener listener) {
    listeners.remove(listener);
  }

  /**
   * Builds a fresh ProcedureDataSet, so the instanceof checks in execute and executeOnDatabase
   * pass. The query stays the PROCEDURE_NO_SETTED placeholder until setProcedure is called.
   */
  FioProcedureImpl(FDataModule dataModule) {
    this.dataModule = dataModule;
    dataSet = new ProcedureDataSet(){};
    ((ProcedureDataSet)dataSet).setMetaDataUpdate(0);
    // The data set is kept from showing its own error dialogs, so failures surface only through
    // ErrHandler messages and the log written by this class.
    dataSet.setDisplayErrors(false);
  }

  FioProcedureImpl(FDataModule dataModule, String query, ReadWriteRow params) {
    this(dataModule);
    // The query may omit its schema, because setProcedure adds the fioowner prefix when there is
    // no dot.
    setProcedure(query, params);
  }

  FioProcedureImpl(FDataModule dataModule, String query, FioProcedure params) {
    this(dataModule);
    // The other procedure's data set serves as the parameter row, so its current row supplies the
    // parameter values.
    setProcedure(query, params);
  }

  /**
   * Adopts an existing data set without creating one. If it is not a ProcedureDataSet, execute
   * reports an error and returns, so such an object can only be read, filled or sorted, never run.
   */
  FioProcedureImpl(FDataModule dataModule, DataSet ds) {
    this.dataModule = dataModule;
    this.dataSet = ds;
  }

  /**
   * @inheritDoc
   */
  public void execute(boolean waitForData) {
    // Queues the call with no predecessor. When waitForData is true, the caller then blocks until
    // loaded is set, which open sets in markProcedureFinished.
    execute(null);
    if (waitForData) waitForData(WaitType.MARKED_AS_LOADED);
  }

  /**
   * @inheritDoc
   */
  public void execute() {
    execute(null);
  }

  /**
   * Serializes execute calls on this object, so that the duplicate check, the flag reset and the
   * enqueueing happen as one step and two threads cannot queue the same procedure twice.
   */
  private Object addToExecutionLock = new Object();

  /**
   * @inheritDoc
   */
  public void execute(FioProcedure waitForProcedure) {

    // Everything inside the lock runs in a fixed order: validate the data set, mark the procedure
    // as started, reject a duplicate, close the old result, reset the load flags, and queue.
    synchronized (addToExecutionLock) {
      if (!(dataSet instanceof ProcedureDataSet)) {
        err.message("Snaha o spusteni datasetu ktery neni ProcedureDataSet");
        return;
      }

      wasRunning = true;
      errorMessage = null;

      // A call that the data module already reports as running or waiting is skipped and only
      // logged. Calls whose query starts with the superexec prefix bypass this check and can be
      // queued again.
      if (!query.startsWith("fioowner.aron_superexec ") && dataModule.isProcedureRunningOrWaiting(this)) {
        log.info("ignorujem: " + queryWithParams());
        return;
      }

      // waitForProcedure is passed on to the data module, which then orders this call after it. A
      // null argument leaves isWaiting untouched.
      if (waitForProcedure != null) isWaiting = true;

      // Closing first discards the previous result, and the flags are reset before enqueueing. A
      // waiter that arrives after this point therefore blocks until the new run finishes, not the
      // old one.
      close(); // zavrit proceduru
      loaded = false;
      reallyLoaded = false;
      execution = dataModule.addToExecution(this, waitForProcedure);
    }
  }

  /**
   * @inheritDoc
   */
  public void executeOnDatabase(Database db) throws DbConnectionLostException{
    // Runs the stored call on the given connection. It builds a new descriptor from query and
    // params, attaches a provider if there is none, turns empty string parameters into nulls, then
    // refreshes the data set. rightExecuted and errorMessage record the outcome, and
    // DbConnectionLostException is thrown only for a lost connection.
    log.info("startLoad:" + queryWithParams() + " db:" + FDataModuleUtils.getConnectionId(db));
    try {
      // A new descriptor is built on each call, so changes made through setProcedure or
      // setFioParams since the last run take effect here.
      ProcedureDescriptor pd = new ProcedureDescriptor(db, query, params, false, 0);
      if (dataSet.isOpen()) dataSet.close();

      // The provider is created lazily and kept between runs. A lost connection sets it back to
      // null, and the next call then builds a new one.
      if (((ProcedureDataSet)dataSet).getProvider() == null) {
        ProcedureProvider pp = new ProcedureProvider();
        ((ProcedureDataSet)dataSet).setProvider(pp);
      }
      ((ProcedureDataSet)dataSet).setProcedure(pd);
    } catch (Exception se) {
      // On a lost connection the provider is dropped, so that the next call builds a fresh one.
      // The exception is then passed up. Any other setup error is reported and the method returns
      // without refresh, marking the run as failed.
      if(DataSetExceptions.isConnectionLost(se)){
        ((ProcedureDataSet)dataSet).setProvider(null);
        log.error("Connection lost, pokusim sa o reconnect",se);
        throw new DbConnectionLostException(se);
      } else {
        rightExecuted = false;
        err.message("spatne zadana procedura: " + query, se);
        return;
      }
    }

    // prazdne textove parametry se posilaji jako null
    try {
      // The parameter row itself is changed, so after one run a STRING parameter holding "" stays
      // assigned null for later runs and for queryWithParams output.
      if (params!=null){
        Column[] cols = params.getColumns();
        for (int i=0;i<cols.length;i++){
          String name = cols[i].getColumnName();
          // isNull is tested first, so a parameter that is already null is left as it is and
          // getString is not called on it. Only non-null values equal to "" are changed.
          if (cols[i].getDataType()==Variant.STRING && !params.isNull(name) && params.getString(name).equals(""))
            // nastavuji prazdny retezec na null
            params.setAssignedNull(name);
        }
      }
    } catch(DataSetException dse){
      err.message("Chyba pri kontrole textovych parametru u " + queryShort +" : " + params, dse);
    }

    try {
      // The refresh is where the database call runs. rightExecuted becomes true only when it
      // returns without an exception.
      dataSet.refresh();
      rightExecuted = true;
    } catch (DataSetException e) {
      // The database cause is pulled out of the DataExpress exception. When no cause can be found,
      // the run counts as failed and the full call with parameter values is reported.
      Throwable ex = DataSetExceptions.getDbExceptionReason(e);
      if (ex != null){
        errorMessage= ex.getMessage();
        // A lost connection is checked before the message codes, so it is always rethrown to the
        // caller whatever text the message carries.
        if(DataSetExceptions.isConnectionLost(ex)){
          ((ProcedureDataSet)dataSet).setProvider(null);
          log.error("Connection lost, pokusim sa o reconnect",ex);
          throw new DbConnectionLostException(ex);
        }
        // A message containing JZ0R2 counts as a successful run. errorMessage still holds that
        // message, which is why wasExecutedCorrectly accepts it.
        if (ex.getMessage() != null && ex.getMessage().indexOf("JZ0R2") != -1) { // procedura nevratila resultset
          rightExecuted = true;
          log.info("Zadny resultset " + queryShort);
        } else if (ex.getMessage() != null && !ex.getMessage().contains("JZ0PA")){ // jde o sql chybu
          rightExecuted = false;
          log.info("Nepovedlo se vykonat prikaz na databazi: " + queryShort + " > " + ex.getMessage(),ex);
          // The dialog is posted to the Swing event thread with invokeLater, because this method
          // runs off that thread and must not block on the UI.
          if (showErrorsDialog) SwingUtilities.invokeLater(new FRunnable(FioProcedureImpl.class, "Cekani na doplynuti eventu") {
            public void run() {
              err.showMessage(ex.getMessage() + " (" + queryShort + ")", ex);
            }
          });
        } else {
          // rightExecuted keeps its previous value here, but errorMessage has been set. So
          // wasRightExecuted can still be true while wasExecutedCorrectly returns false.
          log.info("V tichosti ignorovana chyba databazy: " + queryShort,ex);
        }
      } else {
        rightExecuted = false;
        err.message("Nepovedlo se poslat prikaz na databazi a identifikovat chybu. Prikaz: \n" + queryWithParams(), e);
      }
    } catch (Exception e) {
      // Errors that are not DataSetExceptions get the same lost-connection handling. Any other
      // such error marks the run as failed and reports the call with its parameter values.
      if(DataSetExceptions.isConnectionLost(e)){
        ((ProcedureDataSet)dataSet).setProvider(null);
        log.error("Connection lost, pokusim sa o reconnect",e);
        throw new DbConnectionLostException(e);
      }
      rightExecuted = false;
      err.message("Ina nez databazova chyba pri volani procedury: " + queryWithParams(), e);
    }
  }

  /**
   * @inheritDoc
   */
  public void markProcedureFinished() {
    // The row count is logged only if the data set is already open. The log is written before
    // open, which sets loaded, is called.
    log.info("endLoad:" + queryWithParams() + (isOpen() ? (" (" + dataSet.getRowCount() + ")") : "") + " rightExecuted:" + rightExecuted);
    // open calls setLoaded, which sets loaded and wasRunning. So threads waiting for
    // MARKED_AS_LOADED or DATASET_OPENED are released here, before reallyLoaded is set on the next
    // line.
    open();
    reallyLoaded = true;
    isWaiting = false;
    // notifyAll wakes threads in waitForData at once. They would otherwise notice the change only
    // at their next 100 ms timeout.
    wakeUp();
    execution = null;

    // The count is taken before the loop. A listener added during notification is not called in
    // this round.
    int n = listeners.size();
    for (int i = 0; i < n; i++)
      ((ProcedureListener) listeners.get(i)).procedureLoaded(this);
  }
  
  public void hardCancel() {
    // zamerne prazdne
  }
  
  /**
   * @inheritDoc
   */
  public boolean wasRightExecuted() {
    return rightExecuted;
  }
  
  /**
   * @inheritDoc
   */
  public boolean wasExecutedCorrectly() {
    // All three conditions must hold: the procedure was started, the last refresh did not mark it
    // failed, and the error message is blank or contains JZ0R2. For example, a silently ignored
    // JZ0PA error leaves rightExecuted true but makes this return false.
    return wasExecuted() && wasRightExecuted() && (StringUtils.isBlank(getErrorMessage()) || getErrorMessage().contains("JZ0R2")); // GetErrorMessage returns null on success
    
  }


  /** Pripadne vzbudi vlakno ve spanku, ve kterem se ceka na naplneni daty */
  protected synchronized void wakeUp() {
    // Synchronized because notifyAll needs the monitor of this. waitForData waits on the same
    // monitor.
    notifyAll();
  }

  public void invokeAfterLoaded(final FRunnable run, boolean invokeInEDT) {
    // Uses MARKED_AS_LOADED, which is released as soon as open sets loaded.
    invokeAfterLoaded(run, WaitType.MARKED_AS_LOADED, invokeInEDT);
  }
  
  /**
   * @inheritDoc
   */
  public void invokeAfterLoaded(final FRunnable run, final WaitType waitType, final boolean invokeInEDT) {
    log.info("starting thread:" + loaded);
    // A new thread polls needsToWait every 50 ms, so the caller returns immediately. If the wait
    // type is never reached, for example reallyLoaded on a procedure that is never run, the thread
    // keeps polling for good.
    new FThread(run.getParentClass(), "waiting-"+waitType+"-" + queryShort) {
      public void run() {
        try {
          log.info("waiting for finish");
          // needsToWait throws IllegalStateException for an unknown wait type. The outer catch
          // only logs that, and run is then never called.
          while (needsToWait(waitType)) {
            try {
              Thread.sleep(50);
            } catch (Exception e) {
              err.message("Přerušení vlakna ve spánku u proc " + queryShort, e);
            }
          }
          log.info("waiting finished");
          // When invokeInEDT is true, run goes to the Swing event queue. Otherwise it runs on this
          // polling thread, and its exceptions end up in the outer catch and the log.
          if (invokeInEDT) 
            SwingUtilities.invokeLater(run);
          else 
            run.run();
        } catch (Exception e) {
          log.error("Chyba pri vykonavani invokeAfterLoaded", e);
        }
      }
    }.start();
  }

  /**
   * @inheritDoc
   */
  public int calcCols() {
    // Always returns -1. Nothing in this class computes calculated columns.
    return -1;
  }

  public void stop() {
    // cancelLoading runs on a separate thread, so stop returns at once. Any exception from the
    // cancel is only logged as a warning.
    FThread stoppingThread = new FThread(FioProcedureImpl.class, "stopping-"+queryShort){
      public void run(){
        try{
          dataSet.cancelLoading();
        } catch(Exception e){
          log.warn("zachycena exception pri pokusu zastavit proceduru: "+queryShort,e);
        }
      }
    };
    stoppingThread.start();
  }

  /** Oznaci proceduru jako nactenou */
  public void setLoaded() {
    loaded = true;
    wasRunning = true; // Ze zde byl loaden dataset urcite bylo spusteno a loadovano
  }

  /**
   * Ceka, dokud procedura nedosahne stavu daneho waitType.
   * Pokud procedura jeste nebyla spustena, vyhodi IllegalStateException.
   */
  public void waitForData(WaitType waitType) {
    // If loaded is already set, DATASET_OPENED and MARKED_AS_LOADED waits return without checking
    // wasRunning or whether the data set is actually open.
    if ((waitType==WaitType.DATASET_OPENED || waitType==WaitType.MARKED_AS_LOADED) && loaded) return;
    // This check comes before any blocking, so waiting on a procedure that was never started
    // throws instead of waiting for ever.
    if (!wasRunning){
      log.error("!!! ceka se na proceduru " + queryShort + " ktera jeste nebyla spustena - chyba v KODU");
      throw new IllegalStateException("!!! ceka se na proceduru " + queryShort + " ktera jeste nebyla spustena - chyba v KODU");
    }
    // A new cursor owner is created per call, so that concurrent waiters each set and release
    // their own claim on the desktop cursor.
    CursorAsker curOwner = new CursorAsker(FioProcedureImpl.class, " Ceka na proceduru " + queryShort);
    // The cursor is changed only if waiting is really needed, so calls on a procedure that is
    // already available cause no flicker.
    if (needsToWait(waitType)) {
      if(isCursorChangeEnabled)      
        AronFrame.setDesktopCursor(FioImages.CURSOR_SQL, curOwner);
      try {
        // wait(100) gives up the monitor of this and wakes at least every 100 ms. A missed
        // notifyAll, or a flag set without one, still gets noticed within 100 ms.
        synchronized (this) {
          while (needsToWait(waitType)) wait(100);
        }
      } catch (InterruptedException ie) {
        return;
      } catch (Exception e) {
        err.message("Chyba pri cekani na proceduru " + queryShort, e);
      }
      if (isCursorChangeEnabled)
        AronFrame.setDesktopCursor(FioImages.CURSOR_DEFAULT, curOwner);
    }
  }

  private boolean needsToWait(WaitType waitType) {
    // Maps each wait type to its own condition: DATASET_OPENED watches the data set's open state,
    // MARKED_AS_LOADED the loaded flag, and EXECUTION_REALLY_FINISHED the reallyLoaded flag. Any
    // other value throws.
    if (waitType==WaitType.DATASET_OPENED) 
      return !dataSet.isOpen();
    else if (waitType==WaitType.MARKED_AS_LOADED) 
      return !loaded;
    else if (waitType==WaitType.EXECUTION_REALLY_FINISHED) 
      return !reallyLoaded;
    else
      throw new IllegalStateException("Neznamy waitType vo volani waitForData:" + waitType);
  }

  /**
   * @inheritDoc
   */
  public boolean isRunningOrWaiting() {
    // The answer comes from the data module's queue, not from this object's own flags.
    return dataModule.isProcedureRunningOrWaiting(this);
  }

  /**
   * @inheritDoc
   */
  public boolean isLoaded() {
    return loaded;
  }

  /**
   * @inheritDoc
   */
  public boolean wasExecuted() {
    return wasRunning;
  }

  /**
   * @inheritDoc
   */
  public synchronized void useFilter(TableFilter filter) {
    // Returns without doing anything before the first execute, or when the filter is null.
    if (!wasExecuted()) return;
    if (filter == null) return;
    String colName = filter.getColumnName();
    int n = rowCount();
    for (int i = 0; i < n; i++) {
      goToRow(i);
      Variant var = new Variant();
      getVariant(colName, var);
      // The filter gets both the raw value and the formatted text of the column, and every row it
      // rejects is deleted from the data set for good.
      if (!filter.isOk(var, format(colName))) {
        deleteRow();
        // Deleting shifts the later rows up by one, so the index and the limit are both decreased.
        // For example, with 3 rows and row 0 rejected, the next pass looks at index 0 again, which
        // now holds the old row 1, and the loop ends after 2 more checks.
        i--;
        n--;
      }
    }
  }

  /**
   * Builds detached FioColumn copies of this data set's columns, carrying over formatting, width,
   * order, visibility, painter and locale, so that proc can take the same column layout.
   */
  public Column[] cloneColumns(FioProcedure proc) {
    Column[] columns = dataSet.getColumns();
    Column[] ret = new Column[columns.length];
    for (int i = 0; i < columns.length; i++) {
      Column c = columns[i];
      Column col = new FioColumn(c.getColumnName(), c.getDataType(), c.getCaption());
      col.setPrecision(c.getPrecision());
      col.setFormatter(c.getFormatter());
      col.setEditable(c.isEditable());
      col.setWidth(c.getWidth());
      col.setPreferredOrdinal(c.getOrdinal());
      PickListDescriptor pld = c.getPickList();
      if (pld != null) {
        // A pick list that points at this data set is rebuilt to point at proc's data set, so the
        // copy looks up its values in its own rows. Pick lists on any other data set are shared
        // unchanged.
        if (pld.getPickListDataSet() == dataSet)
          col.setPickList(new PickListDescriptor(proc.getDataSet(),
                                                 pld.getPickListColumns(),
                                                 pld.getPickListDisplayColumns(),
                                                 pld.getDestinationColumns(),
                                                 null, false));
        else col.setPickList(pld);
      }
      col.setPreferredOrdinal(c.getOrdinal());
      col.setHidden(c.isHidden());
      col.setItemPainter(c.getItemPainter());
      col.setLocale(c.getLocale());
      ret[i] = col;
    }
    return ret;
  }

  /**
   * @inheritDoc
   */
  public FioProcedure clone() {
    // The target is a new procedure, and existing columns take their properties from this one.
    return clone(new FioProcedureImpl(dataModule), true);
  }
  
  /**
   * @inheritDoc
   */
  public synchronized FioProcedure clone(FioProcedure filledProc, boolean changeColumnProperties) {
    // Copies the call, the column layout and all rows of this procedure into filledProc, or into a
    // new instance when it is null. The target is then marked loaded and started, and positioned
    // on this procedure's current row.
    FioProcedureImpl ret;

    if (filledProc == null)
      ret = new FioProcedureImpl(dataModule);
    else
      ret = (FioProcedureImpl)filledProc;

    // Locks the target's data set while it is rebuilt, in addition to the lock on this object held
    // by the synchronized method.
    synchronized(ret.getDataSet()){

      // The target is closed and its load flag reset before its structure changes. Storing the
      // call through setProcedure lets the clone be executed again later with the same query and
      // parameters.
      ret.dataSet.close();
      ret.loaded = false;
      ret.wasRunning = true;
      ret.setProcedure(query, params);

      // The source must be open before its columns and rows are read, so this blocks until the
      // source's own run has opened it.
      waitForData(WaitType.DATASET_OPENED);

      int actualRow = getRow();

      int cols = dataSet.getColumnCount();
      Column[] columns = dataSet.getColumns();

      for(int i = 0; i<cols; i++) {
        Column c = columns[i];
        Column col;
        // A column missing in the target is created. An existing one is left alone when
        // changeColumnProperties is false; otherwise its properties are overwritten from the
        // source.
        if ((col = ret.dataSet.hasColumn(c.getColumnName())) == null) {
          col = new FioColumn(c.getColumnName(), c.getDataType(), c.getCaption());
        } else if (!changeColumnProperties) {
          // do not change or touch column properties
          continue;
        }
        col.setPrecision(c.getPrecision());
        col.setFormatter(c.getFormatter());
        col.setEditable(c.isEditable());
        col.setWidth(c.getWidth());
        col.setPreferredOrdinal(c.getOrdinal());
        PickListDescriptor pld = c.getPickList();
        if (pld != null) {
          if (pld.getPickListDataSet() == dataSet)
            col.setPickList(new PickListDescriptor(ret.getDataSet(),
                                                   pld.getPickListColumns(),
                                                   pld.getPickListDisplayColumns(),
                                                   pld.getDestinationColumns(),
                                                   null, false));
          else col.setPickList(pld);
        }
        col.setPreferredOrdinal(c.getOrdinal());
        col.setHidden(c.isHidden());
        col.setItemPainter(c.getItemPainter());
        col.setLocale(c.getLocale());

        // Only columns that were newly created are added. Existing columns were changed in place
        // above.
        if (ret.hasColumn(col.getColumnName()) == null)
          ret.addColumn(col);
      }

      // before opening the dataSet again, set metaDataUpdate to 0
      ((ProcedureDataSet)ret.dataSet).setMetaDataUpdate(0);
      // metaDataUpdate 0 is set before opening. open also sets loaded, and the rows already in the
      // target are then cleared so that only copied rows remain.
      ret.open();
      ret.deleteAllRows();

      // The source is opened if needed before a view is cloned from it.
      if (!dataSet.isOpen()) dataSet.open();

      DataSet dsw;
      synchronized (this) {
        dataSet.first();
        // A cloned view has its own cursor, so copying rows does not move the cursor of this
        // procedure.
        dsw = dataSet.cloneDataSetView();
        // If the view is closed, or every cell in it is null, the rows are read from the
        // underlying storage data set instead.
        if (isAllNull(dsw)) dsw = dataSet.getStorageDataSet();
      }

      // kopie vsech radku do ret
      int n = dsw.getRowCount();
      for (int r = 0; r < n; r++) {
        dsw.goToRow(r);

        // Each row is built in a DataRow bound to the target, so the target's column types apply
        // when values are set.
        DataRow dr = new DataRow(ret.getDataSet());

        boolean hasCalcCol = false;
        for(int i = 0; i < cols; i++) {
          Column col = ret.getColumn(i);
          // The test is on calcType 1. Such columns get no value, and read-only columns are
          // skipped too. The loop reads target columns by index up to the source's column count.
          if (col.getCalcType() == 1) {
            // do kalkulovaneho sloupce se nic nevklada, radek se po pridani prepocita
            hasCalcCol = true;
          } else if (!col.isReadOnly()) {
            Variant var = new Variant();
            String column = col.getColumnName();
            dsw.getVariant(column, var);
            dr.setVariant(column, var);
          }
        }
        ret.addRow(dr);
        // Recalc runs after each added row only when that row skipped a calculated column.
        if (hasCalcCol) {
          ((ProcedureDataSet)ret.getDataSet()).recalc();
        }
      }
      ret.loaded = true;
  
      // The row index saved from the source is reapplied to the clone, unless the clone is empty.
      if (ret.rowCount() != 0) ret.goToRow(actualRow);
    }
    return ret;
  }

  /**
   * @inheritDoc
   */
  public ReadWriteRow cloneRow() {
    // Returns a standalone FioParams holding this procedure's column definitions and the values of
    // its current row. It is suitable as a parameter row for another procedure.
    FioParams ret = new FioParams();
    Column[] columns = dataSet.getColumns();
    for (int i = 0; i < columns.length; i++) {
      Column c = columns[i];
      if (ret.hasColumn(c.getColumnName()) == null) {
        Column col = new FioColumn(c.getColumnName(), c.getDataType(), c.getCaption(), c.getPrecision(), c.getFormatter(), c.isEditable());
        col.setPickList(c.getPickList());
        col.setPreferredOrdinal(c.getOrdinal());
        col.setHidden(c.isHidden());
        col.setItemPainter(c.getItemPainter());
        ret.addColumn(col);
      }
    }
    // getVariant waits for DATASET_OPENED, so the copy of the values blocks until the data set is
    // open. The column structure above is copied without waiting.
    for (int i = 0; i < columns.length; i++) {
      Variant var = new Variant();
      String column = getColumn(i).getColumnName();
      getVariant(column, var);
      ret.setVariant(column, var);
    }
    return ret;
  }

  /**
   * pocita agregacni funkci nad ciselnym sloupcem
   * @param columnName jmeno sloupce
   * @param function cislo agregacni funkce
   * @return vraci dane hodnoty spocitane na danem sloupci
   */
  public synchronized double count(String columnName, int function) {
    // Double.MAX_VALUE with less set to true excludes nothing except positive infinity, so every
    // value of the column takes part.
    return count(columnName, function, Double.MAX_VALUE, true, null, null);
  }

  /**
   * pocita agregacni funkci nad ciselnym sloupcem
   * @param columnName jmeno sloupce
   * @param function cislo agregacni funkce
   * @param value hodnoty za touto mezi se nezapocitaji
   * @param less true pokud se vynechavaji hodnoty vetsi nez value, false pokud mensi
   * @return vraci dane hodnoty spocitane na danem sloupci
   */
  public synchronized double count(String columnName, int function, double value, boolean less) {
    return count(columnName, function, value, less, null, null);
  }

  /**
   * pocita agregacni funkci nad ciselnym sloupcem
   * @param columnName jmeno sloupce
   * @param function cislo agregacni funkce
   * @param byColumn dodatecny sloupec, podle ktereho se radky vybiraji
   * @param onlyWhen hodnota sloupce byColumn, pri ktere se radek zapocita
   * @return vraci dane hodnoty spocitane na danem sloupci
   */
  public synchronized double count(String columnName, int function, String byColumn, String onlyWhen) {
    return count(columnName, function, Double.MAX_VALUE, true, byColumn, onlyWhen);
  }

  /**
   * pocita agregacni funkci nad ciselnym sloupcem
   * @param columnName jmeno sloupce
   * @param function cislo agregacni funkce
   * @param value hodnoty za touto mezi se nezapocitaji
   * @param less true pokud se vynechavaji hodnoty vetsi nez value, false pokud mensi
   * @param byColumn dodatecny sloupec, podle ktereho se radky vybiraji
   * @param onlyWhen hodnota sloupce byColumn, pri ktere se radek zapocita
   * @return vraci dane hodnoty spocitane na danem sloupci
   */
  public synchronized double count(String columnName, int function, double value, boolean less, String byColumn, String onlyWhen) {
    // Function codes, as the switch below shows: 0 maximum, 1 minimum, 2 average, 3 sum, 4 row
    // count, 5 sum of absolute values, 6 population variance, 7 standard deviation, 8 sum of
    // non-negative values, 9 sum of non-positive values. Any other code returns 0.
    waitForData(WaitType.DATASET_OPENED);
    double result = 0;
    double avg = 0;
    // Variance and standard deviation first compute the average over the same rows with a
    // recursive call. For example, values 2, 4 and 6 give an average of 4, squared deviations 4 +
    // 0 + 4 = 8, a variance of 8 / 3 ≈ 2.67 and a standard deviation of ≈ 1.63.
    if (function == 6 || function == 7) {
      avg = count(columnName, 2, value, less, byColumn, onlyWhen);
    }
    // Maximum starts at the lowest double and minimum at the highest. With no matching rows these
    // start values are returned as they are.
    if (function == 0) result = -Double.MAX_VALUE;
    if (function == 1) result = +Double.MAX_VALUE;

    if (hasColumn(columnName) == null) {
      err.message("Snaha o pocitani ve sloupci " + columnName + " ktery neexistuje u " + queryShort);
      return 0;
    }

    Column col = getColumn(columnName);
    if (FioColumn.isNumerical(col)) {
      Variant var = new Variant();
      DataSetView dsw;
      // The view is cloned under the data set's lock, and the scan then runs on the clone's own
      // cursor, so the caller's current row is not moved.
      synchronized (dataSet) {
        if (!dataSet.isOpen()) dataSet.open();
        dsw = dataSet.cloneDataSetView();
      }
      int rows = dsw.getRowCount();
      int rws = 0;
      for (int i = 0; i < rows; i++) {
        dsw.goToRow(i);
        dsw.getVariant(columnName, var);

        double val;
        try {
          // A value that cannot be read as a double is parsed from its display text. Only if that
          // also fails is the column rejected as non-numeric.
          val = var.getAsDouble();
        } catch (Exception e) {
          try {
            val = FFormatter.toDouble(""+var.getDisplayValue());
          } catch (FormatException fe) {
            throw new IllegalArgumentException("Dany sloupec " + columnName + " neni cislneho typu");
          }
        }
        // With less true, values above value are skipped; with less false, values below it are
        // skipped. For example, value 100 with less true drops 150 and keeps 100.
        if ((val > value && less) || (val < value && !less)) continue; // ignoruju, dana hodnota presahuje mez
        if (byColumn != null) {
          Variant var2 = new Variant();
          dsw.getVariant(byColumn, var2);
          // The other column's text must equal onlyWhen exactly. A null onlyWhen with a non-null
          // byColumn would throw here.
          if (!onlyWhen.equals(var2.toString())) continue;
        }
        rws++;
        switch(function) {
          case 0 :
            if (result < val) result = val;
            break;
          case 1 :
            if (result > val) result = val;
            break;
          case 2 :
          case 3 :
            result += val;
            break;
          case 4 :
            result++;
            break;
          case 5 :
            result += Math.abs(val);
            break;
          case 6 :
          case 7 :
            result += (val - avg) * (val - avg);
            break;
          case 8 :
            if (val >= 0) result += val;
            break;
          case 9 :
            if (val <= 0) result += val;
            break;
          default :
            break;
        }//end of switch
      }// end of for
      // The division uses the number of rows that passed both filters. With no such row this is 0
      // / 0, so the average, variance and deviation come out as NaN.
      if (function == 2 || function == 7 || function == 6)
        result /= rws;
      if (function == 7)
        result = Math.sqrt(result);
      return result;
    } else
      throw new IllegalArgumentException("Dany sloupec " + columnName + " neni cislneho typu");
  }

  public void setProcedure(String sqlCommand) {
    // The null is cast to DataSet so that the ReadWriteRow overload is chosen, which leaves the
    // call without parameters.
    setProcedure(sqlCommand, (DataSet)null);
  }

  public void setProcedure(String sqlCommand, FioProcedure param) {
    // DataSet is a ReadWriteRow, so this reaches the ReadWriteRow overload, and the given
    // procedure's current row becomes the parameter row.
    setProcedure(sqlCommand, param.getDataSet());
  }

  public void setFioParams(ReadWriteRow parameter) {
    params = parameter;
  }

  public String query() {
    return queryShort;
  }

  /**
   * @return pokud neni zadana zadna procedura => vraci false
   */
  public boolean isSetted() {
    // Compares by reference with the placeholder constant, so this turns true once setProcedure
    // has stored any other string.
    return query != PROCEDURE_NO_SETTED;
  }

  public String queryWithParams() {
    // Builds the call text with every :NAME replaced by its value from params, for logging and
    // messages only. Without params, or without any colon, the plain query is returned.
    if (params == null) return query;
    try {
      // nahradi jmeno promenne vzdy hodnotou
      if(query.indexOf(":") == -1) return query;
      StringBuffer sb = new StringBuffer();
      //:PI_MARKING_TYPE,:PI_MOVEMENT_CLASIFICATION_ID,:PI_MOVEMENT_ID
      StringTokenizer st = new StringTokenizer(query,":");
      while(st.hasMoreElements()){
        sb.append(st.nextToken(":"));
        if(st.hasMoreTokens()){
          // The token read with comma as delimiter still starts with the colon, because that colon
          // was not a delimiter for this read, so it is stripped before the parameter is looked
          // up.
          String par = st.nextToken(",");
          // procedure parameters also end with ')'
          if (par.startsWith(":")) par = par.substring(1);
          Variant var = new Variant();
          params.getVariant(par,var);
          // STRING values and the two other listed type codes are wrapped in single quotes. Every
          // null prints as the bare word null.
          if (var.getType() == Variant.STRING ||
              var.getType() == 13 ||
              var.getType() == 15) {
            if (var.isNull()) sb.append("null");
            else sb.append('\'').append(var.toString()).append('\'');
          } else {
            if(var.isNull()){
              sb.append("null");
            }else{
              sb.append(var.toString());
            }
          }
        }
      }
      return sb.toString();
    } catch (Exception e) {
      // On any failure the unreplaced query is returned. The error is reported except for the
      // tmp_prefs_bag update.
      if (!query.startsWith("update fioowner.tmp_prefs_bag")) 
        err.message("Nepovedlo se doplnit textove parametry " + query + " " + params, e);
      return query;
    }
  }

  public void printParams() {
    log.info(queryWithParams());
  }

  /**
   * Nastavi dotaz a parametry; dotaz bez schematu dostane prefix fioowner.
   * @param sqlCommand
   * @param parameters
   */
  public void setProcedure(String sqlCommand, ReadWriteRow parameters) {
    // Vsetky procedury bez prefixu, dam prefix
    if(sqlCommand.indexOf(".") == -1) sqlCommand = "fioowner." + sqlCommand;
    query = sqlCommand;
    params = parameters;

    // The search for the first space starts at index 8, and queryShort keeps the text before it.
    // For example, "get_list :ID" becomes "fioowner.get_list :ID", so queryShort is
    // "fioowner.get_list".
    int index = query.indexOf(" ", 8);
    queryShort = index > 0 ? query.substring(0, index) : query;
  }

  /**
   * @inheritDoc
   */
  public ReadWriteRow getParams() {
    return params;
  }

  public void setColumns(Column[] columns) {
    // Adds each given column only if the data set has none with that name. A duplicate is reported
    // and skipped, and the rest of the array is still processed.
    if (!(dataSet instanceof StorageDataSet)) {
      err.message("Nemohu nastavit sloupce u datasetu - neni instance StorageDataSet");
      return;
    }
    for (int i = 0; i < columns.length; i++) {
      Column col = columns[i];
      if (((StorageDataSet)dataSet).hasColumn(col.getColumnName()) == null) {
        if (col instanceof FioColumn) ((FioColumn)col).setIfBadCaption();
        ((StorageDataSet)dataSet).addColumn(col);
      } else {
        err.message("U procedury "+queryShort+" se snazim opetne zadat sloupec '" + columns[i].getColumnName() + "'");
      }
    }
  }

  /**
   * @inheritDoc
   */
  public void setColumns(Column[] columns, boolean editable) {
    if (!(dataSet instanceof StorageDataSet)) {
      err.message("Nemohu nastavit sloupce u datasetu - neni instance StorageDataSet");
      return;
    }
    for (int i = 0; i < columns.length; i++) {
      Column col = columns[i];
      // The editable flag is set on every passed column, including any that are then rejected as
      // duplicates.
      col.setEditable(editable);
      if (((StorageDataSet)dataSet).hasColumn(col.getColumnName()) == null) {
        if (col instanceof FioColumn) ((FioColumn)col).setIfBadCaption();
        ((StorageDataSet)dataSet).addColumn(col);
      } else {
        err.message("U procedury "+queryShort+" se snazim opetne zadat sloupec '" + columns[i].getColumnName() + "'");
      }
    }
  }

  /**
   * @inheritDoc
   */
  public void setHiddenColumns(Column[] columns) {
    // The columns are marked hidden before they are added, so getVisibleColumns leaves them out.
    for (int i = 0; i < columns.length; i++) columns[i].setHidden(true);
    setColumns(columns);
  }

  /**
   * @inheritDoc
   */
  public void removeAllColumns() {
    if (!(dataSet instanceof StorageDataSet)) {
      err.message("Nemohu zrusit sloupce u datasetu - neni instance StorageDataSet");
      return;
    }
    // Every current column is dropped, and then a single row-number column from FioColumn is
    // added, so afterwards the data set is never left without columns.
    Column[] columns = getColumns();
    for (int i = 0; i < columns.length; i++) {
      Column col = columns[i];
      if (((StorageDataSet)dataSet).hasColumn(col.getColumnName()) != null) {
        ((StorageDataSet)dataSet).dropColumn(col);
      }
    }
    ((StorageDataSet)dataSet).addColumn(FioColumn.getRowNumberColumn(this));
  }

  /**
   * @inheritDoc
   */
  public void removeColumn(Column column) {
    if (!(dataSet instanceof StorageDataSet)) {
      err.message("Nemohu zrusit sloupec u datasetu - neni instance StorageDataSet");
      return;
    }
    if (((StorageDataSet)dataSet).hasColumn(column.getColumnName()) != null) {
      ((StorageDataSet)dataSet).dropColumn(column);
    }
  }

  /**
   * @inheritDoc
   */
  public Column[] getVisibleColumns() {
    // Reads the hidden flag live on every call, so the result follows any changes made since the
    // last call.
    ArrayList<Column> cols = new ArrayList<Column>();
    for (int j = 0; j < getColumnCount(); j++)
      if (!getColumn(j).isHidden())
        cols.add(getColumn(j));
    return cols.toArray(new Column[0]);
  }

  /**
   * @inheritDoc
   */
  public Column[] getHiddenColumns() {
    ArrayList<Column> cols = new ArrayList<Column>();
    for (int j = 0; j < getColumnCount(); j++)
      if (getColumn(j).isHidden())
        cols.add(getColumn(j));
    return cols.toArray(new Column[0]);
  }

  /**
   * @inheritDoc
   */
  public void setForCombo(FdbComboBox combo) {
    isForCombo = combo;
  }

  // deleguje metody na dataset

  /**
   * @inheritDoc
   */
  public void goToRow(String columnName, long value) {
    goToRow(columnName, value, false);
  }
  
  /**
   * @inheritDoc
   */
  public void goToRow(String columnName, int value) {
    goToRow(columnName, value, false);
  }
  
  /**
   * @inheritDoc
   */
  public synchronized void goToRow(String columnName, long value, boolean wait) {
    Variant var = new Variant();
    var.setLong(value);
    goToRow(columnName, var, wait);
  }

  /**
   * @inheritDoc
   */
  public synchronized void goToRow(String columnName, int value, boolean wait) {
    Variant var = new Variant();
    var.setInt(value);
    goToRow(columnName, var, wait);
  }

  /**
   * @inheritDoc
   */
  public synchronized void goToRow(String columnName, double value, boolean wait) {
    Variant var = new Variant();
    var.setDouble(value);
    goToRow(columnName, var, wait);
  }

  /**
   * @inheritDoc
   */
  public synchronized void goToRow(String columnName, String value, boolean wait) {
    Variant var = new Variant();
    var.setString(value);
    goToRow(columnName, var, wait);
  }
  
  /**
   * @inheritDoc
   */
  public synchronized void goToRow(final String columnName, final Variant value, boolean wait) {
    // A procedure bound to a combo box refuses cursor moves. It only reports the error and posts a
    // null row to the combo.
    if(isForCombo != null) {
      err.message("Tato procedura " + queryShort + " je prirazena ke komboboxu a nesmi se tak prochazet - pouzijte metodu FdbComboBox.setValue");
      isForCombo.postRow(null);
      return;
    }

    // When wait is true, the search runs now on the calling thread. Otherwise a thread polls
    // loaded every 50 ms and searches afterwards, so the cursor moves some time after this method
    // has returned.
    if (wait) {
      goToRowNow(columnName, value);
    } else {
      new FThread(FioProcedureImpl.class, "Prechazi na radky s danou hodnotou u " + queryShort) {
        public void run(){
          try {
            while (!isLoaded()) {
              try {
                Thread.sleep(50);
              } catch (Exception e) {
                err.message("Přerušení vlakna ve spánku", e);
              }
            }
            goToRowNow(columnName, value);
          } catch (Exception e) {
            log.error("Chyba pri goToRow", e);
          }
        }
      }.start();
    }
  }

  private void goToRowNow(String columnName, Variant value) {
    // An empty result, or a missing column, leaves the cursor where it is.
    if (rowCount() == 0) return;
    Column column;
    if ((column = hasColumn(columnName)) == null) {
      err.message("Procedura " + queryShort + " nema sloupec " + columnName);
      return;
    }
    int col = column.getOrdinal();
    Variant var = new Variant();
    getVariant(col, var);
    // If the current row already matches, nothing moves. Otherwise rows are scanned from the first
    // one, and the cursor stops at the first match.
    if (Utils.equalsVars(var, value)) return;
    int row = dataSet.getRow();
    int n = rowCount();
    for (int i = 0; i < n; i++) {
      goToRow(i);
      var = new Variant();
      getVariant(col, var);
      if (Utils.equalsVars(var, value))
        return;
    }
    // With no match, the cursor goes back to the row it was on before the scan.
    goToRow(row);
  }

  /**
   * @inheritDoc
   */
  public synchronized void deleteRows(String columnName, long[] ids) {
    waitForData(WaitType.DATASET_OPENED);
    synchronized (dataSet) {
      // Each matching row is deleted and the index and limit are stepped back, as in useFilter.
      // Afterwards the cursor is put on the first row.
      int n = rowCount();
      for (int i = 0; i < n; i++) {
        goToRow(i);
        long id = getLong(columnName);
        for (int j = 0; j < ids.length; j++) {
          if (id == ids[j]) {
            deleteRow();
            i--;
            n--;
            break;
          }
        }
      }
      first();
    }
  }

  /**
   * @inheritDoc
   */
  public synchronized void keepRows(String columnName, long[] ids) {
    waitForData(WaitType.DATASET_OPENED);
    FdbComboBox originalCombo = isForCombo;
    // goToRow refuses to move while a combo is bound, so the binding is removed for the deletion
    // loop and restored after it.
    setForCombo(null); // aby to mohlo smazat i kdyz normalne to nesmi
    
    synchronized (dataSet) {
      int n = rowCount();
      for (int i = 0; i < n; i++) {
        goToRow(i);
        boolean keep = false;
        long id = getLong(columnName);
        for (int j = 0; j < ids.length; j++) {
          if (id == ids[j]) {
            keep = true;
            break;
          }
        }
        if (!keep) {
          deleteRow();
          i--;
          n--;
        }
      }
      first();
    }
    // Restored only on normal completion. An exception inside the loop leaves the procedure
    // unbound from its combo.
    setForCombo(originalCombo);
  }


  /**
   * @inheritDoc
   */
  public DataSet getDataSet() {
    return dataSet;
  }

   /**
   * @inheritDoc
   */    
  public BigDecimal getBigDecimal(String columnName) {
    waitForData(WaitType.DATASET_OPENED);
    return dataSet.getBigDecimal(columnName);
  }

   /**
   * @inheritDoc
   */    
  public BigDecimal getBigDecimal(int column) {
    waitForData(WaitType.DATASET_OPENED);
    return dataSet.getBigDecimal(column);
  }
  
  /**
   * @inheritDoc
   */  
  public String getString(String columnName) {
    waitForData(WaitType.DATASET_OPENED);
    return dataSet.getString(columnName);
  }

  /**
   * @inheritDoc
   */  
  public String getString(int column) {
    waitForData(WaitType.DATASET_OPENED);
    return dataSet.getString(column);
  }

  /**
   * @inheritDoc
   */  
  public long getLong(String columnName) {
    waitForData(WaitType.DATASET_OPENED);
    // BIGDECIMAL values are cut to a long through longValue, which drops the fraction, so 12.9
    // gives 12. INT columns are widened.
    if (getColumn(columnName).getDataType() == Variant.BIGDECIMAL) {
      return dataSet.getBigDecimal(columnName).longValue();
    } else if (getColumn(columnName).getDataType() == Variant.INT) {
      return dataSet.getInt(columnName);
    }
    return dataSet.getLong(columnName);
  }

  /**
   * @inheritDoc
   */  
  public long getLong(int column) {
    waitForData(WaitType.DATASET_OPENED);
    // Unlike the by-name variant, INT columns here go straight to getLong on the data set.
    if (getColumn(column).getDataType() == Variant.BIGDECIMAL) {
      return dataSet.getBigDecimal(column).longValue();
    }
    return dataSet.getLong(column);
  }

  /**
   * @inheritDoc
   */
  public int getInt(String columnName) {
    waitForData(WaitType.DATASET_OPENED);
    int type = getColumn(columnName).getDataType();
    // Narrow and decimal types are converted, BIGDECIMAL by cutting off its fraction. OBJECT
    // values are parsed from their text, and a null object or text that cannot be parsed gives 0.
    if (type == Variant.BIGDECIMAL) {
      return getBigDecimal(columnName).intValue();
    } else if (type == Variant.BYTE) {
      return getByte(columnName);
    } else if (type == Variant.SHORT) {
      return getShort(columnName);
    } else if (type == Variant.OBJECT) {
      Object o = getObject(columnName);
      if (o == null) return 0;
      try {
        return FFormatter.toInt(o.toString());
      } catch (FormatException fe) {
        err.message("Nepovedlo se ziskat hodnotu z "+o, fe);
        return 0;
      }
    }
    return dataSet.getInt(columnName);
  }

  /**
   * @inheritDoc
   */
  public int getInt(int column) {
    waitForData(WaitType.DATASET_OPENED);
    if (getColumn(column).getDataType() == Variant.BYTE) {
      return getByte(column);
    }
    return dataSet.getInt(column);
  }

  /**
   * @inheritDoc
   */
  public boolean getBoolean(String columnName) {
    waitForData(WaitType.DATASET_OPENED);
    return dataSet.getBoolean(columnName);
  }

  /**
   * @inheritDoc
   */
  public boolean getBoolean(int column) {
    waitForData(WaitType.DATASET_OPENED);
    return dataSet.getBoolean(column);
  }

   /**
   * @inheritDoc
   */  
  public Object getObject(String columnName) {
    waitForData(WaitType.DATASET_OPENED);
    return dataSet.getObject(columnName);
  }

   /**
   * @inheritDoc
   */  
  public Object getObject(int column) {
    waitForData(WaitType.DATASET_OPENED);
    return dataSet.getObject(column);
  }

   /**
   * @inheritDoc
   */  
  public byte getByte(String columnName) {
    waitForData(WaitType.DATASET_OPENED);
    return dataSet.getByte(columnName);
  }

   /**
   * @inheritDoc
   */  
  public byte getByte(int column) {
    waitForData(WaitType.DATASET_OPENED);
    return dataSet.getByte(column);
  }

  /**
   * @inheritDoc
   */  
  public short getShort(String columnName) {
    waitForData(WaitType.DATASET_OPENED);
    return dataSet.getShort(columnName);
  }

  /**
   * @inheritDoc
   */  
  public short getShort(int column) {
    waitForData(WaitType.DATASET_OPENED);
    return dataSet.getShort(column);
  }

  /**
   * @inheritDoc
   */ 
  public double getDouble(String columnName) {
    waitForData(WaitType.DATASET_OPENED);
    if (getColumn(columnName).getDataType() == Variant.BIGDECIMAL) {
      return dataSet.getBigDecimal(columnName).doubleValue();
    } else if (getColumn(columnName).getDataType() == Variant.OBJECT) {
      Object o = getObject(columnName);
      // A null object gives 0.0, and text that cannot be parsed is reported and also gives 0.0.
      if (o == null) return 0;
      try {
        return FFormatter.toDouble(o.toString());
      } catch (FormatException fe) {
        err.message("Nepovedlo se ziskat hodnotu z "+o, fe);
        return 0;
      }
    }
    return dataSet.getDouble(columnName);
  }

  /**
   * @inheritDoc
   */ 
  public double getDouble(int column) {
    waitForData(WaitType.DATASET_OPENED);
    if (getColumn(column).getDataType() == Variant.BIGDECIMAL) {
      return dataSet.getBigDecimal(column).doubleValue();
    }
    return dataSet.getDouble(column);
  }

  /**
   * @inheritDoc
   */  
  public float getFloat(String columnName) {
    waitForData(WaitType.DATASET_OPENED);
    return dataSet.getFloat(columnName);
  }

  /**
   * @inheritDoc
   */  
  public float getFloat(int column) {
    waitForData(WaitType.DATASET_OPENED);
    return dataSet.getFloat(column);
  }

  /**
   * @inheritDoc
   */  
  public Date getDate(String columnName) {
    waitForData(WaitType.DATASET_OPENED);
    // The null check comes first, so a null TIMESTAMP is not read. A non-null TIMESTAMP becomes a
    // java.sql.Date with the same millisecond value.
    if (dataSet.isNull(columnName)) return null;
    if (getColumn(columnName).getDataType() == Variant.TIMESTAMP) {
      return new Date(dataSet.getTimestamp(columnName).getTime());
    }
    return dataSet.getDate(columnName);
  }

  /**
   * @inheritDoc
   */  
  public Date getDate(int column) {
    waitForData(WaitType.DATASET_OPENED);
    if (dataSet.isNull(column)) return null;
    if (getColumn(column).getDataType() == Variant.TIMESTAMP) {
      return new Date(dataSet.getTimestamp(column).getTime());
    }
    return dataSet.getDate(column);
  }

  /**
   * @inheritDoc
   */  
  public Timestamp getTimestamp(String columnName) {
    waitForData(WaitType.DATASET_OPENED);
    return dataSet.getTimestamp(columnName);
  }

  /**
   * @inheritDoc
   */  
  public Timestamp getTimestamp(int column) {
    waitForData(WaitType.DATASET_OPENED);
    return dataSet.getTimestamp(column);
  }

  /**
   * @inheritDoc
   */  
  public Time getTime(String columnName) {
    waitForData(WaitType.DATASET_OPENED);
    return dataSet.getTime(columnName);
  }

  /**
   * @inheritDoc
   */  
  public Time getTime(int column) {
    waitForData(WaitType.DATASET_OPENED);
    return dataSet.getTime(column);
  }

  /**
   * @inheritDoc
   */  
  public InputStream getBinaryStream(String columnName) {
    waitForData(WaitType.DATASET_OPENED);
    return dataSet.getInputStream(columnName);
  }

  /**
   * @inheritDoc
   */  
  public InputStream getBinaryStream(int column) {
    waitForData(WaitType.DATASET_OPENED);
    return dataSet.getInputStream(column);
  }

  /**
   * @inheritDoc
   */
  public String getValue(String columnName) {
    // Chooses the typed getter by column type and turns its result into text. Null numeric values
    // print as the text null, and types not listed return null.
    int dataType = getColumn(columnName).getDataType();
    if (dataType == Variant.BIGDECIMAL)
      return "" + getBigDecimal(columnName);
    if (dataType == Variant.LONG)
      return "" + getLong(columnName);
    if (dataType == Variant.INT)
      return "" + getInt(columnName);
    if (dataType == Variant.BOOLEAN)
      return "" + getBoolean(columnName);
    if (dataType == Variant.BYTE)
      return "" + getByte(columnName);
    if (dataType == Variant.SHORT)
      return "" + getShort(columnName);
    if (dataType == Variant.DOUBLE)
      return "" + getDouble(columnName);
    if (dataType == Variant.FLOAT)
      return "" + getFloat(columnName);
    if (dataType == Variant.DATE)
      return "" + getDate(columnName);
    if (dataType == Variant.TIMESTAMP)
      return "" + getTimestamp(columnName);
    if (dataType == Variant.TIME)
      return "" + getTime(columnName);
    if (dataType == Variant.STRING)
      return getString(columnName);
    if (dataType == Variant.OBJECT)
      return "" + getObject(columnName);
    return null;
  }

  /**
   * @inheritDoc
   */
  public String getValue(int column) {
    int dataType = getColumn(column).getDataType();
    if (dataType == Variant.BIGDECIMAL)
      return "" + getBigDecimal(column);
    if (dataType == Variant.LONG)
      return "" + getLong(column);
    if (dataType == Variant.INT)
      return "" + getInt(column);
    if (dataType == Variant.BOOLEAN)
      return "" + getBoolean(column);
    if (dataType == Variant.BYTE)
      return "" + getByte(column);
    if (dataType == Variant.SHORT)
      return "" + getShort(column);
    if (dataType == Variant.DOUBLE)
      return "" + getDouble(column);
    if (dataType == Variant.FLOAT)
      return "" + getFloat(column);
    if (dataType == Variant.DATE)
      return "" + getDate(column);
    if (dataType == Variant.TIMESTAMP)
      return "" + getTimestamp(column);
    if (dataType == Variant.TIME)
      return "" + getTime(column);
    if (dataType == Variant.STRING)
      return getString(column);
    if (dataType == Variant.OBJECT)
      return "" + getObject(column);
    return null;
  }

  /**
   * @inheritDoc
   */
  public String format(String columnName) {
    waitForData(WaitType.DATASET_OPENED);
    return dataSet.format(columnName);
  }

  /**
   * @inheritDoc
   */  
  public String format(int column) {
    waitForData(WaitType.DATASET_OPENED);
    return dataSet.format(column);
  }

  public void getVariant(String columnName, Variant var) {
    waitForData(WaitType.DATASET_OPENED);
    dataSet.getVariant(columnName, var);
  }

  public void getVariant(int column, Variant var) {
    waitForData(WaitType.DATASET_OPENED);
    dataSet.getVariant(column, var);
  }


  public boolean isNull(String columnName) {
    waitForData(WaitType.DATASET_OPENED);
    return dataSet.isNull(columnName);
  }

  public boolean isNull(int column) {
    waitForData(WaitType.DATASET_OPENED);
    return dataSet.isNull(column);
  }

  public int rowCount() {
    waitForData(WaitType.DATASET_OPENED);
    // Returns 0 for a data set that is still closed after the wait, for example a wrapped data set
    // after setLoaded.
    if (!dataSet.isOpen()) return 0;
    return dataSet.getRowCount();
  }

  public int getColumnCount() {
    return dataSet.getColumnCount();
  }

  public Column getColumn(int i) {
    return dataSet.getColumn(i);
  }

  public Column getColumn(String columnName) {
    return dataSet.getColumn(columnName);
  }

  public Column[] getColumns() {
    return dataSet.getColumns();
  }

  public synchronized boolean next() {
    waitForData(WaitType.DATASET_OPENED);
    return dataSet.next();
  }

  public synchronized void first() {
    waitForData(WaitType.DATASET_OPENED);
    dataSet.first();
  }

  public boolean goToRow(int row) {
    if (isForCombo != null) {
      err.message("Tato procedura " + queryShort + " je prirazena ke komboboxu a nesmi se tak prochazet - pouzijte metodu FdbComboBox.setValue");
      isForCombo.postRow(null);
      return false;
    }
    waitForData(WaitType.DATASET_OPENED);
    // A row at or past the end is reported and refused without moving. The data set's own goToRow
    // result is returned otherwise.
    if (row >= rowCount()) {
      err.message("Snaha o prejeti na radek " + row + " procedura jich ma jen " + rowCount() + " " + queryShort);
      return false;
    }
    return dataSet.goToRow(row); // false kdyz radek neexistuje
  }

  public synchronized boolean goToEnd() {
    waitForData(WaitType.DATASET_OPENED);
    return dataSet.goToRow(rowCount() - 1);
  }

  public Column hasColumn(String columnName) {
    return dataSet.hasColumn(columnName);
  }

  public int addColumn(Column column) {
    if (!(dataSet instanceof StorageDataSet)) {
      err.message("Nemohu pridat sloupec do datasetu neni instanci StorageDataSet");
      return -1;
    }
    // Returns -1 when the column cannot be added, either because the data set is not a
    // StorageDataSet or because the name already exists. Otherwise the data set's addColumn result
    // is returned.
    if (((StorageDataSet)dataSet).hasColumn(column.getColumnName()) != null) return -1;
    return ((StorageDataSet)dataSet).addColumn(column);
  }

  public boolean close() {
    return dataSet.close();
  }

  public boolean open() {
    // loaded and wasRunning are set before the open, so any open, including the one in
    // markProcedureFinished, releases MARKED_AS_LOADED waiters.
    setLoaded();
    if (!dataSet.isOpen()) return dataSet.open();
    else return true;
  }

  public boolean isOpen() {
    return dataSet.isOpen();
  }

  public void deleteRow(){
    dataSet.deleteRow();
  }

  public void deleteAllRows(){
    if (log.isDebugEnabled()) log.info("Mazu vsechny radky v " + queryShort + " open?"+dataSet.isOpen());
    // The data set is opened first when needed, so that its rows can be deleted. The open result
    // is only logged.
    if (!dataSet.isOpen()) {
      boolean o = dataSet.open();
      log.info("open() result=" + o);
    }
    dataSet.deleteAllRows();
    if (log.isDebugEnabled()) log.info("Radky smazany v " + queryShort);
  }


  public void clearValues(){
    dataSet.clearValues();
  }

  public void addNewRow(){
    waitForData(WaitType.DATASET_OPENED);
    dataSet.addRow(new DataRow(dataSet));
  }

  public void addRow(DataRow row){
    dataSet.addRow(row);
  }

  /**
   * Prida prazdny radek, pouze pokud uz nejaky radek existuje.
   */
  public void addNextRow() {
    // Nothing is added when the data set has no rows.
    if (dataSet.getRowCount()>0) dataSet.addRow(new DataRow(dataSet));
  }

  public int getRow(){
    return dataSet.getRow();
  }

  public void setObject(String columnName, Object value){
    dataSet.setObject(columnName, value);
  }

  public void setString(String columnName, String value){
    // For INT, LONG and DOUBLE columns the text is parsed to that type first. For example, "12" in
    // an INT column is stored through setInt as 12, while "abc" fails to parse and is stored
    // through setString.
    int type = dataSet.getColumn(columnName).getDataType();
    boolean ok = false;
    if (type == Variant.INT) {
      try {
        dataSet.setInt(columnName, Integer.parseInt(value));
        ok = true;
      } catch (Exception e) {
        // neni cislo, nastavi se jako text
      }
    }
    if (type == Variant.LONG) {
      try {
        dataSet.setLong(columnName, Long.parseLong(value));
        ok = true;
      } catch (Exception e) {
        // neni cislo, nastavi se jako text
      }
    }
    if (type == Variant.DOUBLE) {
      try {
        dataSet.setDouble(columnName, Double.parseDouble(value));
        ok = true;
      } catch (Exception e) {
        // neni cislo, nastavi se jako text
      }
    }
    if (!ok) {
      dataSet.setString(columnName, value);
    }

  }

  public void setDate(String columnName, Date value){
    // A null date is stored as an assigned null. Other dates go to DATE columns as they are, and
    // to any other column type as a Timestamp with the same milliseconds.
    if (value == null) {
      dataSet.setAssignedNull(columnName);
      return;
    }
    if (dataSet.getColumn(columnName).getDataType() == Variant.DATE)
      dataSet.setDate(columnName, value);
    else
      dataSet.setTimestamp(columnName, new Timestamp(value.getTime()));
  }
  
  public void setDate(String columnName, long value){
    // The long is treated as milliseconds and handed on unchanged to either the date or the
    // timestamp setter.
    if (dataSet.getColumn(columnName).getDataType() == Variant.DATE)
      dataSet.setDate(columnName, value);
    else
      dataSet.setTimestamp(columnName, value);
  }

  public void setInt(String columnName, int value) {
    // The int is narrowed for BYTE and SHORT columns, so 300 stored into a BYTE column becomes 44.
    if (getColumn(columnName).getDataType() == Variant.BYTE)
      dataSet.setByte(columnName, (byte)value);
    else if (getColumn(columnName).getDataType() == Variant.SHORT)
      dataSet.setShort(columnName, (short)value);
    else if (getColumn(columnName).getDataType() == Variant.DOUBLE)
      dataSet.setDouble(columnName, (double)value);
    else
      dataSet.setInt(columnName, value);
  }

  public void setLong(String columnName, long value){
    dataSet.setLong(columnName, value);
  }

  public void setDouble(String columnName, double value){
    dataSet.setDouble(columnName, value);
  }

  /**
   * Nastavuje numericke hodnoty
   * @param columnName sloupec
   * @param value hodnota
   */
  public void setBigDecimal(String columnName, BigDecimal value){
    dataSet.setBigDecimal(columnName, value);
  }



  public void setVariant(String columnName, Variant value){
    dataSet.setVariant(columnName, value);
  }

  /**
   * Nastavuje 'null' do sloupce
   */
  public void setAssignedNull(String columnName){
    dataSet.setAssignedNull(columnName);
  }

  /**
   * Nastavi razeni; pokud je mezi vice klici textovy sloupec, radi se jen podle posledniho klice.
   * @param sd popis razeni
   */
  public void setSort(SortDescriptor sd){
    try{
      String[] columns = sd.getKeys();
      // With several keys and any STRING key among them, the sort is replaced by one on the last
      // key alone with both flags false. For example, keys NAME and ID with NAME as text sort by
      // ID only.
      if (columns.length>1){
        for(int i = columns.length - 1; i >= 0 ;i--){
          if (getColumn(columns[i]).getDataType() == Variant.STRING) {
            sd = new SortDescriptor(new String[]{columns[columns.length-1]},false, false);
            break;
          }
        }
      }
      dataSet.setSort(sd);
    } catch (Exception e){
      // On failure the error is reported and each key column is logged. The earlier sort of the
      // data set stays in effect.
      String[] columns = sd.getKeys();
      err.message("nepovedlo se nastavit razeni u procedury " + queryShort + " dle sloupcu " + Arrays.asList(columns),e);
      for(int i = 0; i < columns.length; i++ ){
        log.info("Sloupec:" + getColumn(columns[i]));
      }
    }
  }

  public void accessChange(AccessEvent event){
    dataSet.accessChange(event);
  }

  public void addNavigationListener(NavigationListener listener){
    dataSet.addNavigationListener(listener);
  }

  public void addLoadListener(LoadListener listener) {
    if (!(dataSet instanceof StorageDataSet)) {
      err.message("nemohu pridat loadListener k Datasetu - neni instanci StorageDataSet");
      return;
    }
    ((StorageDataSet)dataSet).addLoadListener(listener);
  }

  private static boolean isAllNull(DataSet data) {
    // A closed data set counts as all null. Otherwise every cell of every row is checked, and the
    // cursor of the given data set is moved along the way.
    if (!data.isOpen()) return true; // neotevreny dataset bereme jako prazdny
    int cols = data.getColumnCount();
    for (int i = 0; i < data.getRowCount(); i++) {
      data.goToRow(i);
      for (int c = 0; c < cols; c++) {
        if (!data.isNull(c)) return false;
      }
    }
    return true;
  }
  
  
  public void noErrorsDialog() {
    // Switches off the dialog for SQL errors. Such errors still set rightExecuted and errorMessage
    // and are still logged.
    showErrorsDialog = false;
  }
  
  public String getErrorMessage() {
    return errorMessage;
  }

  public void setCursorChangeEnabled(boolean visible) {
    isCursorChangeEnabled = visible;
  }
  
  public Column[] getColumnsWithPrefix(String columnPrefix) {
    ArrayList<Column> result = new ArrayList<Column>();
    Column[] columns = getColumns();
    
    for (int i = 0; i < columns.length; i++) {
      // The prefix is matched case-sensitively against column names, in column order.
      if (columns[i].getColumnName().startsWith(columnPrefix)) {
        result.add(columns[i]);
      }
    }
    return result.toArray(new Column[0]);
  }
  
  public String toString() {
    return "FioProcedure - " + query;
  }
}
