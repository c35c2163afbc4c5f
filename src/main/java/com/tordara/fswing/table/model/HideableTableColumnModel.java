package com.tordara.fswing.table.model;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

/**
 * Column model whose columns can be hidden and shown again. The inherited methods see only the
 * visible columns; the methods with an onlyVisible flag can also reach the hidden ones. Hidden
 * columns keep their place among all columns.
 */
public class HideableTableColumnModel extends DefaultTableColumnModel {

	/** All columns, visible and hidden, in display order. */
	protected List<TableColumn> allTableColumns = new ArrayList<TableColumn>();

	/**
	 * Shows or hides the column. A column shown again returns to its place among the visible
	 * columns.
	 */
	public void setColumnVisible(TableColumn column, boolean visible) {
		if (!allTableColumns.contains(column)) return;
		if (!visible) {
			if (tableColumns.contains(column)) super.removeColumn(column);
			return;
		}
		if (tableColumns.contains(column)) return;
		int position = 0;
		for (TableColumn tc : allTableColumns) {
			if (tc == column) break;
			if (tableColumns.contains(tc)) position++;
		}
		super.addColumn(column);
		super.moveColumn(tableColumns.size() - 1, position);
	}

	public boolean isColumnVisible(TableColumn column) {
		return tableColumns.contains(column);
	}

	/** All columns or only the visible ones, in display order. */
	public List<TableColumn> getColumns(boolean onlyVisible) {
		return new ArrayList<TableColumn>(onlyVisible ? tableColumns : allTableColumns);
	}

	public TableColumn getColumn(int columnIndex, boolean onlyVisible) {
		return onlyVisible ? tableColumns.get(columnIndex) : allTableColumns.get(columnIndex);
	}

	/** The column with the identifier, visible or hidden; null when there is none. */
	public TableColumn getColumn(String identifier) {
		for (TableColumn tc : allTableColumns) {
			if (identifier.equals(tc.getIdentifier())) return tc;
		}
		return null;
	}

	/**
	 * Position of the column with the identifier among all or only the visible columns.
	 * @throws IllegalArgumentException when there is no such column
	 */
	public int getColumnIndex(Object identifier, boolean onlyVisible) {
		List<TableColumn> columns = onlyVisible ? tableColumns : allTableColumns;
		for (int i = 0; i < columns.size(); i++) {
			if (identifier.equals(columns.get(i).getIdentifier())) return i;
		}
		throw new IllegalArgumentException("Identifier not found");
	}

	@Override
	public void addColumn(TableColumn column) {
		if (!allTableColumns.contains(column)) allTableColumns.add(column);
		super.addColumn(column);
	}

	@Override
	public void removeColumn(TableColumn column) {
		allTableColumns.remove(column);
		super.removeColumn(column);
	}

	public void removeAllColumns() {
		while (tableColumns.size() > 0) super.removeColumn(tableColumns.get(0));
		allTableColumns.clear();
	}

	/** Moves a visible column; its place among all columns moves with it. */
	@Override
	public void moveColumn(int columnIndex, int newIndex) {
		if (columnIndex != newIndex && columnIndex >= 0 && newIndex >= 0
				&& columnIndex < getColumnCount() && newIndex < getColumnCount()) {
			TableColumn moved = getColumn(columnIndex);
			TableColumn target = getColumn(newIndex);
			allTableColumns.remove(moved);
			int to = allTableColumns.indexOf(target);
			allTableColumns.add(newIndex > columnIndex ? to + 1 : to, moved);
		}
		super.moveColumn(columnIndex, newIndex);
	}
}
