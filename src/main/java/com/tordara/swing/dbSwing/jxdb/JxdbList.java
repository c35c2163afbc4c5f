package com.tordara.swing.dbSwing.jxdb;

import com.borland.dx.dataset.AccessEvent;
import com.borland.dx.dataset.AccessListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

import javax.swing.AbstractListModel;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * List showing one column of a DataSet through its own ListModel.
 * Selecting an item moves the DataSet to the corresponding row.
 * setModel also accepts any other implementation of the ListModel
 * interface; the previous DataSet model is disposed in that case.
 * 
 */
public class JxdbList extends JList {

	private static final long serialVersionUID = 1L;

	public JxdbList() {
		// Field initializers run before the constructor body, so listSelectionListener is already
		// set here. The listener checks the model type, so it is harmless under any other
		// ListModel.
		addListSelectionListener(listSelectionListener);
	}
	
	public void setDataSet(DataSet dataSet, String columnName) {
		setModel(new DataSetListModel(dataSet, columnName));
	}
	
	/**
	 * The old DataSet model is disposed first, so its DataSet no longer calls back into a model
	 * the list has stopped showing.
	 */
	public void setModel(ListModel model) {
		ListModel oldModel = getModel();
		if (oldModel instanceof DataSetListModel)
			((DataSetListModel)oldModel).dispose();
		super.setModel(model);
	}
	
	public String getColumnName() {
		ListModel model = getModel();
		if (model instanceof DataSetListModel)
			return ((DataSetListModel)model).getColumnName();
		
		// Returns null when the model is not DataSet-backed, for example after setItems.
		return null;
	}

    // Copy content
    public void setItems(Object[] items) {
    	// setListData replaces the model through setModel, which disposes any DataSet model.
    	setListData(items);
    }
    
    public String[] getItems() {
    	String[] stringifiedItems = new String[getModel().getSize()];
        for(int i = 0; i < stringifiedItems.length; i++) {
            Object element = getModel().getElementAt(i);
            // Null elements become "", so the returned array never holds null.
            stringifiedItems[i] =
                (element == null) ? "" : element.toString();
        }
        return stringifiedItems;
    }
    
    /**
     * Interni trida pro naslouchani na zmeny v listu
     * 
     */
	private ListSelectionListener listSelectionListener = new ListSelectionListener() {	

		/**
		 * Na zmenu hodnoty v listu (vybrane polozxky)
		 */
		public void valueChanged(ListSelectionEvent e) {
			ListModel tableModel = getModel();
			if (tableModel instanceof DataSetListModel) {
				int index = getSelectedIndex();
				((DataSetListModel)tableModel).getDataSet().
					goToRow(index);
			}
		} 	        
	};

	/**
	 * Interni trida -> jednoduchy model s "DataSet" v datove casti
	 * 
	 */
	private class DataSetListModel extends AbstractListModel implements AccessListener {

		private static final long serialVersionUID = 1L;
		private DataSet dataSet;
		private String columnName;
		
		/**
		 * Konstruktor s predanym DataSet
		 * 
		 * @param dataSet
		 * @param columnName
		 */
		public DataSetListModel(DataSet dataSet, String columnName) {
			this.dataSet = dataSet;
			this.columnName = columnName;
			// Registering here lets accessChange refresh the list. dispose removes the
			// registration again.
			dataSet.addAccessListener(this);
		}
		
		/**
		 * Metoda pro vraceni nastaveneho
		 * datasetu
		 *  
		 * @return DataSet
		 */
		public DataSet getDataSet() {
			return dataSet;
		}
		
		/**
		 * Returns column name
		 * 
		 * @return
		 */
		public String getColumnName() {
			return columnName;
		}
		
		/**
		 * Metoda pro ziskani objektu v zadanem radku.
		 * @param i cislo pozadovaneho radku 
		 * @return ziskan objekt ze zadaneho radku
		 */
		public Object getElementAt(int i) {
			if (dataSet == null)
				return null;
			// A closed dataset reads as empty: getSize returns 0 and elements are null, so the
			// list can be shown before executeQuery.
			if (!dataSet.isOpen())
				return null;
			Variant value = new Variant();
			// The ordinal is looked up on every call, so the name is resolved against the
			// dataset's current columns.
			int columnOrdinal = dataSet.getColumn(columnName).getOrdinal();
			// Reads row i directly, so rendering the list does not move the dataset's current row.
			dataSet.getDisplayVariant(columnOrdinal, i, value);
			return value.getAsObject();
		}

		/**
		 * Metoda pro vraceni poctu radek v datasetu
		 *
		 * @return int pocet radek v datasetu
		 */
		public int getSize() {
			if (dataSet == null)
				return 0;
			if (!dataSet.isOpen())
				return 0;
			return (dataSet.getRowCount());
		}

		void dispose() {
			dataSet.removeAccessListener(this);
		}

		/**
		 * Method for listening data set access change event
		 */
		public void accessChange(AccessEvent event) {
			// Any access change, such as opening or closing, refreshes the whole list from row 0.
			fireContentsChanged("dataSet", 0, dataSet.getRowCount());
		}
	}
}
