/*
 * Declares the contract of a row set filled by running a procedure or query. The procedure text
 * and its parameters are set, the procedure is executed, and callers either wait for a chosen
 * stage of loading or get a callback once it is reached. A cursor is then moved over the rows
 * while typed values are read or written by column name or index. Aggregates over one column are
 * requested through count with one of the FUNC_ codes, and the underlying DataExpress DataSet is
 * exposed through getDataSet.
 */
package com.tordara.dbtools;

import com.borland.dx.dataset.AccessEvent;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.LoadListener;
import com.borland.dx.dataset.NavigationListener;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.Database;
import com.tordara.dbtools.dataModule.DbConnectionLostException;
import com.tordara.swing.TableFilter;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.util.FRunnable;

import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

public interface FioProcedure {
	
	/**
	 * Stages of loading that waitForData and the WaitType overload of invokeAfterLoaded can wait
	 * for; a caller can choose only among these three values.
	 */
	public static enum WaitType {
		DATASET_OPENED, 
		MARKED_AS_LOADED, 
		EXECUTION_REALLY_FINISHED
	}

    public void addProcedureListener(ProcedureListener procListener);
    public void removeProcedureListener(ProcedureListener procListener);
    
    /**
     * The execute overloads take nothing, a flag that can force waiting until execution, or
     * another procedure that acts as execution master. executeOnDatabase names an explicit
     * Database and is the only one that declares the checked DbConnectionLostException.
     */
    public void execute();
    public void execute(boolean forceWaitUntilExecution);
    public void execute(FioProcedure executionMaster);
    public void executeOnDatabase(Database db) throws DbConnectionLostException;
    
    /**
     * The overload without a WaitType leaves the stage to wait for to the implementation, so
     * callers that depend on a specific stage should pass it explicitly.
     */
    public void invokeAfterLoaded(FRunnable runnable, boolean inSeparateThread);
    public void invokeAfterLoaded(FRunnable runnable, WaitType waitType, boolean inSeparateThread);
    public void waitForData(WaitType waitType);
    
    public boolean open();

    public void stop();
    public boolean close();
    public void hardCancel();
    public void setLoaded();

    /**
     * clone returns FioProcedure rather than Object, so callers need no cast; the two-argument
     * form takes a source procedure and an open flag.
     */
    public FioProcedure clone();
    public FioProcedure clone(FioProcedure pr, boolean open);
    public ReadWriteRow cloneRow();
   
    public boolean isOpen();
    public boolean isLoaded();
    public boolean isRunningOrWaiting();
    
	public boolean wasExecuted();
	public boolean wasRightExecuted();
	public boolean wasExecutedCorrectly();

    // pocita hodnoty sloupce pro filter
    public double count(String column, int count_function);
    /**
     * Every count overload returns a double, so even a FUNC_ROW_COUNT result arrives as a double
     * and must be cast to get an integer count.
     */
    public double count(String column, int count_function, double base, boolean base_is_text_col);
 
    public double count(String column, int count_function, String row_sort, String row_sort_references);
    public double count(String column, int count_function, double base, boolean base_is_text_col, String row_sort, String row_sort_references);

    public int calcCols(); // vraci pocet hledanych sloupcu pouzitych u FUNC_ROW_COUNT
    /**
     * Codes passed as count_function to the count overloads, numbered 0 to 9 without gaps; a new
     * function needs the next free value so that existing codes keep their meaning.
     */
    public static final int FUNC_MAX = 0;
    public static final int FUNC_MIN = 1;
    public static final int FUNC_AVG = 2;
    public static final int FUNC_SUM = 3;
    public static final int FUNC_ROW_COUNT = 4;
    public static final int FUNC_SUM_ABS = 5;
    public static final int FUNC_VAR = 6;
    public static final int FUNC_STDEV = 7;
    public static final int FUNC_SUM_PLUS = 8;
    public static final int FUNC_SUM_MINUS = 9;
    
    // nastaveni proceduru
    public void setProcedure(String procedure);
    /**
     * Parameters can be supplied either as another FioProcedure or as a ReadWriteRow, but
     * getParams always hands them back as a ReadWriteRow.
     */
    public void setProcedure(String procedure, FioProcedure params);
    public void setProcedure(String procedure, ReadWriteRow params);
    public void setFioParams(ReadWriteRow params);
    public ReadWriteRow getParams();
    public String query();
    public String queryWithParams();
    public boolean isSetted();
    public void printParams();
    
    // sloupce
    public int getColumnCount();
    public Column getColumn(int j);
    public Column getColumn(String col);
    public Column[] getColumns();
    /**
     * setColumns has a form with a show flag, and visible and hidden columns are set and read
     * separately. hasColumn returns the Column itself rather than a boolean.
     */
    public void setColumns(Column[] columns);
    public void setColumns(Column[] columns, boolean show);
    public void setHiddenColumns(Column[] columns);
    public void removeAllColumns();
    public void removeColumn(Column col);
    public Column[] cloneColumns(FioProcedure pr);
    public Column[] getVisibleColumns();
    public Column[] getHiddenColumns();
    public Column hasColumn(String col);
    public int addColumn(Column col);
    public Column[] getColumnsWithPrefix(String prefix);
 
    // radky
    public int getRow();
    /**
     * goToRow(int) reports success as a boolean, while every lookup by column and value returns
     * nothing, so a failed lookup cannot be detected from its return value.
     */
    public int rowCount();
    public boolean goToRow(int row);
    public void goToRow(String column, long value);
    public void goToRow(String column, int value);
    public void goToRow(String column, long value, boolean alwaysFromStart);
    public void goToRow(String column, int value, boolean alwaysFromStart);
    public void goToRow(String column, double value, boolean alwaysFromStart);
    public void goToRow(String column, String value, boolean alwaysFromStart) ;
    public void goToRow(String column, Variant value, boolean alwaysFromStart);
    public boolean next();
    public void first();
    public boolean goToEnd();
    
    /**
     * deleteRows and keepRows both match the given column against an array of long values.
     */
    public void deleteRows(String column, long values[]);
    public void keepRows(String column, long values[]);
    public void addNewRow();
    public void addRow(DataRow data);
    public void addNextRow();
    
    public void deleteRow();
    public void deleteAllRows();
    
    // jadro
    public DataSet getDataSet();
    
    // metody pro cteni a prevod 
    public BigDecimal getBigDecimal(String column);
    /**
     * Every typed getter comes as a pair, one addressed by column name and one by column index,
     * and a new getter should follow the same pattern.
     */
    public BigDecimal getBigDecimal(int column);
    
    public String getString(String column);
    public String getString(int column);
    
    public long getLong(String column) ;
    public long getLong(int column);
    
    public int getInt(String column) ;
    public int getInt(int column) ;
    
    public boolean getBoolean(String column);
    public boolean getBoolean(int column);
    
    public Object getObject(String column);
    public Object getObject(int column);
    
    public byte getByte(String column);
    public byte getByte(int column);
    
    public short getShort(String column);
    public short getShort(int column);
    
    public double getDouble(String column);
    public double getDouble(int column);
    
    public float getFloat(String column);
    public float getFloat(int column);
    
    public Date getDate(String column);
    public Date getDate(int column);
    
    public Timestamp getTimestamp(String column);
    public Timestamp getTimestamp(int column);
    
    public Time getTime(String column) ;
    public Time getTime(int column);

    public InputStream getBinaryStream(String column);
    public InputStream getBinaryStream(int column);
    
    public String getValue(String column) ;
    public String getValue(int column);
    
    public String format(String column) ;
    public String format(int column);
    
    /**
     * getVariant returns nothing, so the value goes into the Variant the caller passes in, which
     * must already be allocated.
     */
    public void getVariant(String column, Variant museTo);
    public void getVariant(int column, Variant museTo);
 
    public boolean isNull(String column);
    public boolean isNull(int column);
    
    public void clearValues();
    /**
     * Unlike the getters, setters exist only by column name. setDate also accepts the date as a
     * long.
     */
    public void setObject(String column, Object value);
    public void setString(String column, String value);
    public void setDate(String column, Date value);
    public void setDate(String column, long datetime);
    public void setInt(String column, int value);
    public void setLong(String column, long value);
    public void setDouble(String column, double value);
    public void setBigDecimal(String column, BigDecimal value);
    public void setVariant(String column, Variant value);
    public void setAssignedNull(String column);

    
    // filtrovani a sort 
    public void setSort(SortDescriptor sort);
    public void useFilter(TableFilter fq); // pouzije se pro filtrovani 
    
    // vazba na kombo
    public void setForCombo(FdbComboBox fq);
    
    // prizpusobeni proceduru, nepouzivat !!!
    public void accessChange(AccessEvent evt); // pro zjisteni, jestli ma spustit dataset nebo proceduru
    
    // posluchace a upravitelne posluchace ( co neohlasi nove proceduru o zmene )
    public void addNavigationListener(NavigationListener nl);
    public void addLoadListener(LoadListener ll);

    // pro natahovani dat nepouzivat (jeste)
    public void noErrorsDialog();
    public String getErrorMessage();
    
    // nastavovani schopnosti zmenit radek
    public void setCursorChangeEnabled(boolean enabled);
    
	public void markProcedureFinished();
    
}
