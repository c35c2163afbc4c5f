package com.tordara.fswing.table.model;

import com.tordara.dbtools.lite.MetaData;
import com.tordara.dbtools.lite.MetaDataColumn;
import com.tordara.fswing.table.renderer.ColumnRendererFactory;
import com.tordara.util.personal.TableItem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.table.TableColumn;

/**
 * Column model that builds its columns from the meta data, optionally ordered
 * and sized by a TableItem, and that supports altered and appended columns,
 * default positions, default widths and hidden or forbidden columns.
 */
public class FTableColumnModel extends HideableTableColumnModel {
	/*
	 * <identifier>, <column>
	 * Columns registered here are reused instead of newly created ones
	 * when the column model is generated.
	 */
	private Map<String, FTableColumn> alteredColumns = new HashMap<String, FTableColumn>();
	
	/*
	 * <identifier>, <column>
	 * Columns that are added in addition to the columns of the meta data
	 */
	private Map<String, FTableColumn> appendedColumns = new LinkedHashMap<String, FTableColumn>();
	
	/**
	 * Filled on the first call and then reused, so columns appended or meta data changed after
	 * that are not reflected.
	 */
	private Set<String> allColumnNames = null;
	
	/**
	 * Adds the columns in the order given by the table item, then adds
	 * all remaining columns of the meta data and the appended columns.
	 */
	public void generateColumnModel(MetaData metaData, TableItem tableItem) {
		// Columns named by the table item come first, in its order; every other known column is
		// added after them.
		String[] sortedColumnNames = getSortedOptions(tableItem);
		Set<String> leftOutColumnNames = new HashSet<String>(getAllColumnNames(metaData)); 

		for(int i = 0; i < sortedColumnNames.length; i ++) {
			String columnId = sortedColumnNames[i];
			addColumn(columnId, tableItem, metaData);
			leftOutColumnNames.remove(columnId);
		}
		 
		// add any leftover columns including appended columns
		for(String columnId : leftOutColumnNames) {
			FTableColumn newTableColumn = getOrCreateTableColumn(columnId);
			MetaDataColumn metaDataColumn = metaData.getMetaDataColumn(columnId);
			// Appended columns have no meta data column, so they keep their own width, renderer,
			// header and visibility.
			if(metaDataColumn != null) {
				newTableColumn.setModelIndex(getModelIndex(metaData, columnId));
				setColumnWidth(newTableColumn, metaDataColumn);
				setRenderer(newTableColumn, metaDataColumn);
				setHeader(newTableColumn, metaDataColumn);
			}
			
			addColumn(newTableColumn);
			
			// Moves and hiding only work on a column that is already in the model, so they must
			// follow addColumn; a hidden column can no longer be moved.
			moveColumn(newTableColumn);
			if(metaDataColumn != null && !newTableColumn.isVisibleByDefault())
				setColumnVisible(newTableColumn, false);
		}
	}
	
	/**
	 * Adds all columns of the meta data in their order, hiding those that
	 * are not visible by default, then adds the appended columns and moves
	 * them to their default positions.
	 */
	public void generateColumnModel(MetaData metaData) {
		for(int i = 0; i < metaData.getColumnCount(); i ++ ) {
			FTableColumn tableColumn = getOrCreateTableColumn(metaData.getColumnName(i));
			MetaDataColumn metaDataColumn = metaData.getMetaDataColumn((String)tableColumn.getIdentifier());
			// Here the model index is simply the column's position in the meta data.
			tableColumn.setModelIndex(i);
			setColumnWidth(tableColumn, metaDataColumn);
			setRenderer(tableColumn, metaDataColumn);
			setHeader(tableColumn, metaDataColumn);
			
			addColumn(tableColumn);
			
			if(!tableColumn.isVisibleByDefault()) {
				setColumnVisible(tableColumn, false);
			}
		}		
		
		// Appended columns keep their renderer and header. Only their default width is applied
		// before they are added.
		for(String columnId : appendedColumns.keySet()) {
			FTableColumn tableColumn = appendedColumns.get(columnId);
			
			if(tableColumn.getDefaultWidth() != null) {
				tableColumn.setPreferredWidth(tableColumn.getDefaultWidth());
			}
			
			addColumn(tableColumn);
			
			moveColumn(tableColumn);
		}
	}
	
	/**
	 * Adds the column and hides it if it is forbidden.
	 */
	@Override
	public void addColumn(TableColumn column) {
		super.addColumn(column);
		// Every column added to this model must be an FTableColumn, otherwise this cast throws
		// ClassCastException.
		if(((FTableColumn)column).isForbidden()) {
			setColumnVisible(column, false);
		}
	}
	
	/*
	 * Registers a customized column to be used instead of a newly created one.
	 */
	public void addAlteredColumn(FTableColumn column) {
		alteredColumns.put((String)column.getIdentifier(), column);
	}
	
	public FTableColumn getAlteredColumn(String columnIdentifier) {
		return alteredColumns.get(columnIdentifier);
	}
	
	/*
	 * Registers a column that is not part of the meta data.
	 */
	public void appendColumn(String columnIdentifier, FTableColumn column) {
		appendedColumns.put(columnIdentifier, column);
	}
	
	public FTableColumn getAppendedColumn(String columnIdentifier) {
		return appendedColumns.get(columnIdentifier);
	}
	
	/**
	 * Your entities may have restriction of calling syntax. So,
	 * you may want to override the method.
	 */
	public String[] getSortedOptions(TableItem tableItem) {
		return tableItem.getColumns(TableItem.Sorted.YES, TableItem.Selection.ALL);
	}
	
	/**
	 * Replaces underscores with spaces and strips the first word if it is all in capital letters.
	 * @param id identifier string
	 */
	protected String dbLabelReadable(String id) {
		String s = id.replace("_", " ");
		
		// The loop runs at most once. "CUST_first_name" becomes "first name", while "Name_x" stays
		// "Name x". An id without an underscore, or starting with one, is never stripped.
		for(int i = 0; i < 1 && s.indexOf(" ") > 0; i ++) { // only the first word is checked
			String lettersBeforeSpace = s.substring(0, s.indexOf(" "));
			if(lettersBeforeSpace.toUpperCase().equals(lettersBeforeSpace)) {
				s = s.substring(s.indexOf(" "), s.length());
			} else {
				break;
			}
		}
		
		return s.trim();
	}
	
	private void addColumn(String columnId, TableItem tableItem, MetaData metaData) {
		MetaDataColumn metaDataColumn = metaData.getMetaDataColumn(columnId);
		if(getAllColumnNames(metaData).contains(columnId)) {
			FTableColumn tableColumn = getOrCreateTableColumn(columnId);
			// The table item's width replaces any default width of the column.
			tableColumn.setPreferredWidth(tableItem.getColumnWidth(columnId));

			if(metaDataColumn != null) {
				tableColumn.setModelIndex(getModelIndex(metaData, columnId));
				setRenderer(tableColumn, metaDataColumn);
				setHeader(tableColumn, metaDataColumn);
			}
			
			addColumn(tableColumn);

			// This runs after addColumn, so the table item's visibility overrides visibleByDefault;
			// a forbidden column stays hidden.
			setColumnVisible(tableColumn, tableItem.isColumnVisible(columnId) && !tableColumn.isForbidden());
		}
	}
	
	private void setColumnWidth(FTableColumn column, MetaDataColumn metaDataColumn) {
		if(column.getDefaultWidth() != null) {
			column.setPreferredWidth(column.getDefaultWidth());
		} else {
			// The width is the display size times 8 pixels, capped at 200: a size of 10 gives 80,
			// and a size of 30 gives 200.
			column.setPreferredWidth(Math.min((metaDataColumn.getDisplaySize() * 8), 200));
		}
	}
	
	private void setRenderer(FTableColumn tableColumn, MetaDataColumn metaDataColumn) {
		// Renderers and headers are only filled in when they are missing, so altered and appended
		// columns keep their own.
		if(tableColumn.getCellRenderer() == null) {
			tableColumn.setCellRenderer(ColumnRendererFactory.getTableCellRenderer(metaDataColumn.getType()));
		}
	}
	
	private void setHeader(FTableColumn tableColumn, MetaDataColumn metaDataColumn) { 
		if(tableColumn.getHeaderValue() == null) {
			tableColumn.setHeaderValue(dbLabelReadable(metaDataColumn.getLabel()));
		}
	}
	
	private Set<String> getAllColumnNames(MetaData metaData) {
		if(allColumnNames != null) {
			return allColumnNames;
		}
		
		allColumnNames = new HashSet<String>();
		allColumnNames.addAll(appendedColumns.keySet());
		for(int i = 0; i < metaData.getColumnCount(); i ++) {
			allColumnNames.add(metaData.getColumnName(i));
		}
		return allColumnNames;
	}
	
	/**
	 * Returns the appended column, else the altered column, else a new column
	 * with the given identifier.
	 */
	private FTableColumn getOrCreateTableColumn(String identifier) {
		// When an identifier is both appended and altered, the appended column wins.
		FTableColumn tableColumn = getAppendedColumn(identifier);
		if(tableColumn == null) {
			tableColumn = getAlteredColumn(identifier);
		}
		if(tableColumn == null) {
			tableColumn = new FTableColumn();
			tableColumn.setIdentifier(identifier);
		}
		
		return tableColumn;
	}
	
	/**
	 * Moves an already added column to its default position, if it has one.
	 * A non-movable column is made movable for the duration of the move.
	 */
	private void moveColumn(FTableColumn tableColumn) {
		// A default position at or beyond the current column count is ignored.
		if(tableColumn.getDefaultPosition() != null && tableColumn.getDefaultPosition() < getColumnCount()) {
			if(tableColumn.isMovable()) {
				moveColumn(getColumnIndex(tableColumn.getIdentifier()), tableColumn.getDefaultPosition());
			} else {
				tableColumn.setMovable(true);
				moveColumn(getColumnIndex(tableColumn.getIdentifier()), tableColumn.getDefaultPosition());
				tableColumn.setMovable(false);
			}
		}
	}
	
	/*
	 * The column name is the identifier, but the model index is the
	 * position of the column in the meta data.
	 */
	private int getModelIndex(MetaData metaData, String identifier) {
		// Throws for appended identifiers, so callers only use it when a meta data column exists.
		for(int i = 0; i < metaData.getColumnCount(); i ++) {
			if(metaData.getColumnName(i).equals(identifier)) 
				return i;
		}
		
		throw new IllegalArgumentException("Identifier not found");
	}
}
