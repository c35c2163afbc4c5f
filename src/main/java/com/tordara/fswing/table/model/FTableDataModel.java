/*
 * Table model that reads row and column counts, column labels and cell values straight from the
 * current DbData on each call. Every column reports String, and only registered columns accept
 * edits. Swapping the data fires a full change event so views reload.
 */
package com.tordara.fswing.table.model;

import com.tordara.dbtools.lite.DbData;
import com.tordara.dbtools.lite.DbType;

import java.util.HashSet;
import java.util.Set;

import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class FTableDataModel extends AbstractTableModel implements TableModel {
	
	private DbData dbData = null;
	/**
	 * Model indexes of the editable columns; they are only ever added, and adding one twice
	 * changes nothing.
	 */
	private Set<Integer> editableColumns = new HashSet<Integer>();
	
	public FTableDataModel(DbData dbData) {
		this.dbData = dbData;
	}

	@Override
	public int getRowCount() {
		return dbData.getRowCount();
	}

	@Override
	public int getColumnCount() {
		return dbData.getMetaData().getColumnCount();
	}
	
	@Override
	public String getColumnName(int columnIndex) {
		return dbData.getMetaData().getColumnLabel(columnIndex);
	}
	
	@Override
	public Class<?> getColumnClass(int column) {
		// Fixed to String whatever the DbType is, so a JTable uses its String defaults unless a
		// column sets its own renderer.
		return String.class;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Index -1 always counts as editable; getValueAt returns null for it and setValueAt
		// ignores writes to it.
		if(editableColumns.contains(columnIndex) || (columnIndex == -1)) 
			return true;
		
		return false;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// Any negative column yields null without touching dbData; the row index is passed on
		// unchecked.
		if(columnIndex < 0) {
			return null;
		}else{
			return dbData.getRow(rowIndex).get(columnIndex);
		}
	}
	
	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		if(columnIndex < 0) {
			return;
		}else{
			dbData.getRow(rowIndex).set(columnIndex, aValue);
		}
	}
	
	@Override
	public void addTableModelListener(TableModelListener tableModelListener) {
		super.addTableModelListener(tableModelListener);
	}
	
	@Override
	public void removeTableModelListener(TableModelListener tableModelListener) {
		super.removeTableModelListener(tableModelListener);
	}

	public DbData getDbData() {
		return dbData;
	}
	
	public void setDbData(DbData dbData) {
		this.dbData = dbData;
		// Fired after the swap, so listeners re-read counts and values from the new data.
		fireTableDataChanged();
	}
	
	public void setColumnEditable(int index) {
		this.editableColumns.add(index);
	}
	
	public DbType getColumnDataType(int index) {
		return dbData.getMetaData().getColumnType(index);
	}
}
