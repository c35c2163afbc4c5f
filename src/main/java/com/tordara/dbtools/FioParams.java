package com.tordara.dbtools;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;

import java.sql.Date;
import java.sql.Timestamp;

public class FioParams extends ParameterRow
{
	public FioParams()
	{
		super.setColumns(new Column[] {(FioColumn.getSeskey())});
	}

	public FioParams(Column[] column)
	{
		super.setColumns(column);
	}

  /**
   * Replaces all existing columns with seskey plus the given column.
   */
  public void setColumn(Column column)
	{
		super.setColumns(new Column[] {FioColumn.getSeskey(), column});
	}

	/**
	 * Appends the seskey column when no column is named exactly "seskey", so every parameter row
	 * carries it. A column already named seskey is not duplicated.
	 */
	public void setColumns(Column[] columns) {
		boolean hasSeskey = false;
		for ( int i =0; i<columns.length; i++ ) {
			if ( columns[i].getColumnName().equals("seskey") ) {
				hasSeskey = true;
				break;
			}
		}
		if ( !hasSeskey ) {
			Column[] cols = new Column[columns.length+1];
			System.arraycopy(columns, 0, cols, 0, columns.length);
			cols[columns.length] = FioColumn.getSeskey();
			columns = cols;
		}
		super.setColumns(columns);
	}

	public void addColumns(Column[] cols)
  {
    for(int i = 0; i < cols.length; i++) {
      addColumn(cols[i]);
    }
  }

	/**
	 * seskey is ignored. A row with no other columns counts as all null.
	 */
	public boolean isAllNull () {
		String[] cols = getColumnNames(getColumnCount());
		for ( int i=0; i<cols.length; i++ ) {

			if ( cols[i] != null && !cols[i].equals("seskey") ) {
				if(!isNull(cols[i])) return false;
			}
		}
		return true;
	}

	/**
	 * seskey keeps its value.
	 */
	public void setAllToNull () {
		String[] cols = getColumnNames(getColumnCount());
		for ( int i=0; i<cols.length; i++ ) {
			if ( cols[i] != null && !cols[i].equals("seskey") ) {
				setAssignedNull(cols[i]);
			}
		}
	}

	public void setAllToNullExcept (String column) {
		String[] cols = getColumnNames(getColumnCount());
		for ( int i=0; i<cols.length; i++ ) {
			if ( cols[i] != null && !cols[i].equals("seskey") && !cols[i].equals(column) ) {
				setAssignedNull(cols[i]);
			}
		}

	}

	/**
	 * The boolean is stored as 1 for true and 0 for false.
	 */
	public void setInt (String columnName, boolean value) {
		super.setInt(columnName, value ? 1 : 0);
	}

	/**
	* Nastavi <code>value</code> jako hodnotu <code>date</code> do sloupce <code>column</code>
	* podle jeho datoveho typu - <code>Timestamp</code> nebo <code>java.sql.Date</code>
	* @param columnName
	* @param value
	*/
	public void setTimeDate (String columnName, Date value) {
		if (value == null)
			super.setAssignedNull(columnName);
		else {
			// TIMESTAMP columns get a Timestamp built from the same milliseconds. Any other column
			// type receives the Date as is.
			if(getColumn(columnName).getDataType() == Variant.TIMESTAMP)
				super.setTimestamp(columnName, new Timestamp(value.getTime()));
			else
				super.setDate(columnName, value);
		}
	}

	/**
	* Nastavi <code>value</code> jako hodnotu <code>date</code> do sloupce <code>column</code>
	* podle jeho datoveho typu - <code>Timestamp</code> nebo <code>java.sql.Date</code>
	* @param column
	* @param value
	*/
	public void setTimeDate (int column, Date value) {
		if (value == null)
    		super.setAssignedNull(column);
		else {
			if(getColumn(column).getDataType() == Variant.TIMESTAMP)
				super.setTimestamp(column, new Timestamp(value.getTime()));
			else
				super.setDate(column, value);
		}
	}

	/**
	* Nastavi <code>value</code> jako hodnotu <code>date</code> do sloupce <code>column</code>
	* podle jeho datoveho typu - <code>Timestamp</code> nebo <code>java.sql.Date</code>
	* @param column
	* @param value
	*/
	public void setDate (String column, Timestamp value) {
		if (value == null) {
    	super.setAssignedNull(column);
		} else {
			// DATE columns are set from the millisecond value. Other types keep the full
			// Timestamp.
			if(getColumn(column).getDataType() == Variant.DATE)
				super.setDate(column, value.getTime());
			else
				super.setTimestamp(column, value);
		}
	}

	/**
	* Vraci z atributu daneho <code>columnName</code>, podle typu datumoveho pole <code>java.sql.Date</code>
	* @param columnName
	* @return
	*/
	public Date getTimeDate (String columnName) {
		if (isNull(columnName))
			return null;
		else {
			// The Timestamp is converted through milliseconds, so sub-millisecond precision is
			// lost.
			if(getColumn(columnName).getDataType() == Variant.TIMESTAMP)
				return new Date(super.getTimestamp(columnName).getTime());
			else
				return super.getDate(columnName);
		}
	}

	/**
	* Vraci z atributu daneho <code>column</code>, podle typu datumoveho pole <code>java.sql.Date</code>
	* @param column
	* @return
	*/
	public Date getTimeDate (int column) {
		if (isNull(column))
			return null;
		else {
			if(getColumn(column).getDataType() == Variant.TIMESTAMP)
				return new Date(super.getTimestamp(column).getTime());
			else
				return super.getDate(column);
		}
	}

	/**
	 * Metoda, ktera kontroluje existenci daneho atributu
	 * a v pripade, ze tento atribut existuje, je podle nej
	 * nastaven. V pripade, ze atribut neexistuje, tato metoda
	 * je ignorovana. Je doporuceno pouzivat metodu pouze v pripade
	 * kdy je tato nutnost - jinak metodu ignorovat
	 *
	 * @param columnName
	 * @param value
	 */
	public void setStringFio(String columnName, java.lang.String value) {
		if(hasColumn(columnName) != null) super.setString(columnName, value);
	  }
}
