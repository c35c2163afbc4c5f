package com.tordara.util.personal;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.SortDescriptor;
import com.tordara.dbtools.FioOnlineTableModel;
import com.tordara.dbtools.FioProcedure;
import com.tordara.fswing.table.FTable;
import com.tordara.fswing.table.model.FTableColumn;
import com.tordara.swing.dbSwing.FdbSwingTable;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.log.ErrHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.apache.commons.lang.StringUtils;

/**
 * Třída sloužící k ukládání a nastavovaní uživatelského nastavení
 * jednotlivých tabulek.
 * 
 */
public class TableOptions implements Options {

	protected static ErrHandler err = new ErrHandler(TableOptions.class);
	
	private static final boolean DEBUG = false;

	/** nazev (nastaveni) */
	private String name;
	
	/** kontejner pro jednotlive informace o jednotlivych tabulkach */
	private Map<String, TableItem> tables = new HashMap<String, TableItem>();
	
	
	/**
	 * instance obalovaci tridy!
	 * @param name
	 */
	public TableOptions(String name) {
		// Blank names are rejected because the name is the key under which the manager stores
		// these options.
		if (StringUtils.isBlank(name))
			throw new IllegalArgumentException("name");
		this.name = name;
	}
	
	/**
	 * Builds a copy under a new name; this object gets its own map, and each entry is built
	 * through the TableItem(String, TableItem) constructor.
	 */
	public TableOptions(String name, TableOptions opts) {
		if (StringUtils.isBlank(name))
			throw new IllegalArgumentException("name");
		if (opts == null)
			throw new NullPointerException("opts");
		
		this.name = name;
		// Both the name and opts are checked before any entry is copied.
		for (String key : opts.tables.keySet()) {
			tables.put(key, new TableItem(key,opts.tables.get(key)));
		}
	}
	
	/**
	 * Parses the format written by createStorableString: tables separated by '#', and each table
	 * as name '>' options. For example, "A>x#B>y#" gives tables A and B. A null line throws at
	 * split.
	 */
	public TableOptions(String name, String storedLine) {
		this(name);
		
		String[] tabs = storedLine.split("[#]");
		for (String tab : tabs) {
			// Blank segments are skipped, including the empty one after the trailing '#' that
			// createStorableString always writes.
			if (tab.trim().length() == 0)
				continue;
			
			String[] nameOpts = tab.split("[>]");
			// A segment that does not split into exactly two parts is logged and dropped, so an
			// options part containing '>' loses that table.
			if ( nameOpts.length == 2 ) {
				TableItem table = new TableItem(nameOpts[0], nameOpts[1]);
				tables.put(table.getName(), table);
			}
			else {
				err.info("chyba v nastaveni tabulky (format) : " + name + " -- " + tab);
			}
		}
	}
	
	
	/**
	 * jméno (nastavení)
	 */
	@Override
	public String getName() {
		return name;
	}
	
	
	/**
	 * Metoda, která vytvoří ze všech položek s nastaveními tabulek řetězec
	 * který lze uložit mezi nastavení MDI okna.
	 * @return řetězec s uloženými informacemi o tabulkách
	 */
	@Override
	public String createStorableString()
	{
		// Every table is followed by '#', so the result ends with '#'. An empty map gives "".
		// Table order follows HashMap iteration and is not stable between runs.
		StringBuilder sb = new StringBuilder();
		for (TableItem table : tables.values())
		{
			sb.append(table.createStorableString())
				.append("#"); // separator tabulek
		}
		
		return sb.toString();
	}
	


	
	/**
	 * nastaví ke komponentě FdbSwingTable (viz  další metoda) nastavení
	 * simulující nastavení ze třídu FTable do které lze převyužít aktuální sloupce
	 * (Jen pro zpětnou kompatibilitu s FTabulkami)
	 * @param table
	 */
	public void applyStoredOptions(FTable table)
	{
		// Captures the current FTable layout into a fresh item and replaces any stored item for
		// this name.
		TableItem tableItem = new TableItem(table.getName());
		
		int i= 0;
		for (Object o : table.getFTableColumnModel().getColumns(false)) {
			FTableColumn column = (FTableColumn)o;
			
			String columnName = column.getIdentifier().toString();
			
			// Columns with an empty identifier are not stored, but i still advances, so the stored
			// ordinals keep the model positions.
			if (columnName != null && !columnName.isEmpty()) {
				tableItem.addColumn(columnName, i);
				tableItem.setColumnWidth(columnName, column.getWidth());
				tableItem.setColumnVisibile(columnName, table.getFTableColumnModel().isColumnVisible(column));
			}
			++i;
		}
		
		tables.put(table.getName(), tableItem);
	}
	
	
	/**
	 * nastavení tabulky
	 * @param table
	 */
	public void applyStroredOptions(FdbTable table) {	    
	    if (table == null)
	        throw new NullPointerException("table");
	    
	    // Builds the stored item from the dataset if it is missing, reconciles it with the current
	    // columns, then reshapes the table while holding the procedure's dataset monitor.
	    table.setSetted(false);
	    
	    if (AronProperties.getIntValue(AronProperty.DEBUG_MODE, 1) > 8)
	        err.info("Nastavuji tabulku " + table.getTableName());
	    
		TableItem tableItem = tables.get(table.getTableName());
		
		if (tableItem == null)
		{
			// tabulka se jeste formou nenastavovala
			// minimalne ji nastavi defaulni hodnty
			tableItem = new TableItem(table.getTableName());
			tables.put(table.getTableName(), tableItem);
			setDefaultOptions(table, tableItem);
		}
        
		// Runs before the lock so that added and removed columns are reconciled before anything is
		// applied.
		checkTableRedesigned(table);
		synchronized (table.getProcedure().getDataSet())
        {
		    if (AronProperties.getIntValue(AronProperty.DEBUG_MODE, 1) > 8)
                err.info("Nastavuji tabulku " + table.getTableName() + " - jsem synchron" );
		    
		    try  { table.setVisible(false);}
		    catch(Exception ex) {
		        if (AronProperties.getIntValue(AronProperty.DEBUG_MODE, 1) > 8)
	                err.info( " (nepodarilo se schovat tabulku " + table.getTableName() + " : " +ex.getLocalizedMessage());
		    }
		    
            // The procedure is closed while the sort and column layout change, and it is reopened
            // below.
            FioProcedure tableProc = table.getProcedure();
            if (tableProc.isOpen()) {
                tableProc.close();
            }
            
            if (tableItem == null) {
                //neco se pokazilo
                err.info( " ! tableItem = null ");
            }
            // Sorting is applied only when sorting columns are stored and the table allows column
            // sorting. The descending flag comes from the item.
            if (tableItem.getSortingColumns() != null 
                    && tableItem.getSortingColumns().length > 0
                    && table.isColumnSortEnabled()
                    )
            {
                SortDescriptor sd = new SortDescriptor(tableItem.getSortingColumns(), false, tableItem.isDescOrder());
                
                tableProc.setSort(sd);
            }
            
            // Visibility must come first because column order works on the visible column names,
            // and widths skip columns that are not in the column model.
            applyTableColumnVisibility(table, tableItem);
            
            applyTableColumnOrder(table, tableItem);
            
            applyTableColumnWidth(table, tableItem);
            
            // notifyAll is legal here because this block holds the monitor of
            // getProcedure().getDataSet().
            table.getProcedure().getDataSet().notifyAll();
            
            if (AronProperties.getIntValue(AronProperty.DEBUG_MODE, 1) > 8)
                err.info("Nastavil jsem a nyni oteviram tabulku " + table.getTableName());
            
            if (table.getDataSet() != null)
                table.getDataSet().notifyAll();
            
            if (!tableProc.isOpen())
                tableProc.open();
            
            if (table.getDataSet() != null)
                table.getDataSet().notifyAll();
        }
		
		// Showing the table happens outside the lock, and a failure is only logged.
		try  {
		    table.setVisible(true);
		    table.setRowHeaderVisible();
		}
		catch(Exception e) {
		    err.message("nepodarilo se zobrazit tabulku " + table.getTableName() + " ", e);
		}
        
        if (AronProperties.getIntValue(AronProperty.DEBUG_MODE, 1) > 8)
            err.info("Nastavil jsem tabulku " + table.getTableName());

	}
	
	private void printDebugColums(JTable table) {
		System.out.print("* TableOptions printDebugColums  ");
		for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
			System.out.print("      " + i + ":" + table.getColumnModel().getColumn(i).getIdentifier().toString() );
		}
		System.out.println();
	}

	/**
	 * Aplikuje na tabulku nastaveni pro poradi sloupcu
	 * @param table
	 * @param tableItem
	 */
	private void applyTableColumnOrder(FdbTable table, TableItem tableItem) {		
	    if (table == null)
            throw new NullPointerException("table");
	    
	    if (tableItem == null)
            throw new NullPointerException("tableItem");
	    
	    
	    // serazeni sloupcu do poradi dle ulozenych nastaveni
        String[] sortedColums = tableItem.getColumns(TableItem.Sorted.YES, TableItem.Selection.ALL);
        
        // Positions are matched one by one. Visible names are re-read each pass because moveColumn
        // changes the model. A column is only moved forward (j > i), so a column already at or
        // before i stays. For example, stored [B, A] and visible [A, B]: the first pass moves B
        // from 1 to 0, giving [B, A].
        String[] allColumns = null;
        for (int i = 0; i < sortedColums.length; i++)
        {
            allColumns = table.getVisibleColumnNames().toArray(new String[0]);
            for (int j = 0; j < allColumns.length; j++)
            {
                if (j > i && sortedColums[i].equals(allColumns[j]))
                {
                    table.getColumnModel().moveColumn(j, i);
                    
                    break;
                }
            }
        }
	}
	

	private void applyTableColumnWidth(FdbTable table, TableItem tableItem) {
	    if (table == null)
            throw new NullPointerException("table");
        
        if (tableItem == null)
            throw new NullPointerException("tableItem");
        
        // nyni se jiz muzou nastavit sirky
        String[] sortedColums = tableItem.getColumns(TableItem.Sorted.YES, TableItem.Selection.ALL);
        for (String columnName : sortedColums)
        {
            if (columnName == null) {
                err.info(" ! columnName = null");
            }
            else {
                // JTable.getColumn throws IllegalArgumentException for an identifier that is not
                // in the column model, which is how hidden columns are skipped.
                TableColumn tc = null;
            	try {
            		tc = table.getColumn(columnName);
                } catch (java.lang.IllegalArgumentException ex) {
                	continue; // sloupec neni v tabulce zobrazen
                }

            	if (tc != null) {
                    int width = tableItem.getColumnWidthInPixels(columnName);
                
                    // Both values are set so that the width applies now and layout keeps it.
                    tc.setPreferredWidth(width);
                    tc.setWidth(width);
                }
            }
        }
	}

	/**
	 * Forbidden columns stored as hidden are switched back to visible in the item itself, so the
	 * correction is kept when the options are saved.
	 */
	private void checkForbidHideColumns(FdbTable table, TableItem tableItem) {
		String[] sortedColums = tableItem.getColumns(TableItem.Sorted.YES, TableItem.Selection.ALL);
	    Column[] forbidHideCols = table.getForbidHideColumns();
	      
	    // Without forbidden columns there is nothing to correct.
	    if (forbidHideCols == null || forbidHideCols.length == 0)
            return;
	    
	    for (int i = 0; i < sortedColums.length; i++)
        {
            if (!tableItem.isColumnVisible(sortedColums[i])) {
                // provedu kontrolu jestli sloupec je zakazan schovat
                for (int j = 0; j < forbidHideCols.length; j++) {
                    if (sortedColums[i].equals(forbidHideCols[j].getColumnName())) {
                        // zakazany sloupec schovat ... toto nastaveni je zmeneno na zobrazit
                        tableItem.setColumnVisibile(sortedColums[i], true);
                        break;
                    }
                }
            }
        }
	}


	
	/**
	 * pokud se zmenila struktura tabulky od posledniho ulozeni nastaveni ...
	 * - pridaji sloupce ktere se pridali
	 * - odeberou se sloupce ktere se smazali
	 * (odebere vselijake jejich nastaveni)
	 * @param table
	 */
	public void checkTableRedesigned(FdbTable table)
	{		
		// getTableItem creates an empty item when none exists.
		TableItem tableItem = getTableItem(table.getTableName());
		
		ArrayList<Column> colsInTable = table.getAllColumns();
		// sloupce v profilu nastaveni
		String[] colsInOpt = tableItem.getColumns(TableItem.Sorted.YES, TableItem.Selection.ALL);
		
		// zde proiteruji skutecne sloupce v nastavenych tabulkach
		// - zkontroluji, zda nepribyly sloupce
		for (Column column : colsInTable)
		{
			if (!tableItem.containColumn(column.getColumnName()))
			{	
				// A new column is appended after the existing ones, with its ordinal equal to the
				// current count and its width taken from the dataset column.
				tableItem.addColumn(column.getColumnName(), tableItem.getColumnsCount());
				tableItem.setColumnWidth(column.getColumnName(), column.getWidth());				
			}
		
		}
		
		// zde proiteruji sloupce v profilu
		// - zkontroluji, zda neubyly sloupce
		boolean found = false;
		for (int i = 0; i < colsInOpt.length; i++) {
			found = false;
			for (int j = 0; j < colsInTable.size(); j++) {
				if (colsInOpt[i].equals(colsInTable.get(j).getColumnName())) {
					found = true;
					break;
				}
			}
			
			if (!found) {
				tableItem.removeColumn(colsInOpt[i]);
			}
		}
			
		tableItem.setSortingColumns(tableItem.getSortingColumns());
		// Renumbers the order after columns were added or removed.
		tableItem.updateOrder();
		
		
	}
	
	
	/**
	 * pokud se zmenila struktura tabulky od posledniho ulozeni nastaveni ...
	 * - pridaji sloupce ktere se pridali
	 * - odeberou se sloupce ktere se smazali
	 * (odebere vselijake jejich nastaveni)
	 * @param table
	 */
	public void checkTableRedesigned(FdbSwingTable table)
	{
		// poradi sloupcu v TableItemu
		TableItem tableItem = getTableItem(table.getTableName());
		
		// Same reconciliation as the FdbTable variant, except that new columns get no width from
		// the table.
		ArrayList<String> colsInTable = table.getAllColumnNames();
		// sloupce v profilu nastaveni
		String[] colsInOpt = tableItem.getColumns(TableItem.Sorted.YES, TableItem.Selection.ALL);
		
		// zde proiteruji skutecne sloupce v nastavenych tabulkach
		// - zkontroluji, zda nepribyly sloupce
		for (String column : colsInTable)
		{
			if (!tableItem.containColumn(column))
			{	
				tableItem.addColumn(column, tableItem.getColumnsCount());
			}
		
		}
		
		// zde proiteruji sloupce v profilu
		// - zkontroluji, zda neubyly sloupce
		boolean found = false;
		for (int i = 0; i < colsInOpt.length; i++) {
			found = false;
			for (int j = 0; j < colsInTable.size(); j++) {
				if (colsInOpt[i].equals(colsInTable.get(j))) {
					found = true;
					break;
				}
			}
			
			if (!found) {
				tableItem.removeColumn(colsInOpt[i]);
			}
		}
			
		tableItem.setSortingColumns(tableItem.getSortingColumns());
		tableItem.updateOrder();
		
		
	}
	
	
	private void applyTableColumnVisibility(FdbTable table, TableItem tableItem) 
	{
	    // Forbidden columns are forced visible first, so the table is never told to hide them.
	    checkForbidHideColumns(table, tableItem);
	    
		tableItem.updateOrder();
		
		if (AronProperties.getIntValue(AronProperty.DEBUG_MODE, 1) > 10)
		    err.info("\t  Nastavuji viditelnost sloupcu tabulky " + table.getTableName() + ";  skryt : " + Arrays.toString( tableItem.getColumns(TableItem.Sorted.YES, TableItem.Selection.ONLY_HIDDEN) ) );
		
		
		TableColumnModel columnModel = table.getColumnModel();
        table.setHiddenColumns(tableItem.getColumnsNotVisible());
        // The model captured before setHiddenColumns is reassigned only when the item was not
        // freshly filled with defaults.
        if (!tableItem.isDefaultSettedNow()) {
            table.setColumnModel(columnModel);
        }
	}

	/**
	 * aplikuje uložená nastavení ke komponentě FdbSwingTable
	 * @param table FdbSwingTable
	 */
	public void applyStroredOptions(FdbSwingTable table)
	{
		if (table == null)
			throw new NullPointerException("table");
		
		if (AronProperties.getIntValue(AronProperty.DEBUG_MODE, 1) > 8)
		    err.info("Nastavuji tabulku " + table.getTableName() );
		
		TableItem tableItem = tables.get(table.getTableName());
		
		// An unknown table first records its current layout, so only the reconciliation below
		// changes it.
		if (tableItem == null)
		{
			// tabulka se jeste formou nenastavovala
			setOptions(table);
			// nastaveni by melo byt (= TableItem) jiz ulozeno ...
			tableItem = tables.get(table.getTableName());
		}
		
		checkTableRedesigned(table);
		
		
		// podle tableItem se nastavi tabulka ...
		// nastavuji sirku sloupcu
		String[] sortedColums = tableItem.getColumns(TableItem.Sorted.YES, TableItem.Selection.ALL);
		for (String columnName : sortedColums)
		{
			if (columnName != null)
			{
				// No exception is caught around getColumn here, unlike in applyTableColumnWidth.
				TableColumn tc = table.getColumn(columnName);
				int width = tableItem.getColumnWidthInPixels(columnName);
				
				tc.setPreferredWidth(width);
				tc.setWidth(width);
			}
			else
				err.info(" tabulka " + table.getTableName() + " obsahuje sloupec null !? ");
		}
		
		// nastaveni kompletniho poradi sloupcu v modelu (i pro ty schovane)
		table.setColumnsOrder(sortedColums);
		table.moveColumns();
		
		// nastaveni razeni - podle prvniho z radicich sloupcu
		if (tableItem.getSortingColumns() != null && tableItem.getSortingColumns().length > 0)
		{
			// The model must be a FioOnlineTableModel. Only the first sorting column is used, and
			// the ascending flag is the inverse of the stored descending flag.
			FioOnlineTableModel tModel = (FioOnlineTableModel) table.getModel();
			table.sortByColumn(tModel.getColumnIndex(tableItem.getSortingColumns()[0]), !tableItem.isDescOrder());
		}
		 
	}


	/**
	 * ulozi aktualni nastaveni tabulky FdbTable (sirka, poradi, viditelnost sloupcu);
	 * pokud pro tabulku jeste nastaveni neexistuje, vytvori vychozi
	 */
	public void setOptions(FdbTable table)
	{
		TableItem tableItem = tables.get(table.getTableName());
		
		if (tableItem == null)
		{
			tableItem = new TableItem(table.getTableName());
			tables.put(table.getTableName(), tableItem);
			
			// A new item is filled from the dataset. An existing item is overwritten with the
			// current widths and order. Ordinals here start at 1, while setOptions(FdbSwingTable)
			// starts them at 0.
			setDefaultOptions(table, tableItem);
		}
		else
		{
			TableColumnModel columnModel = table.getColumnModel();
			// nastavuji vlastnosti sloupcu
			// - jednak na zaklade jejich aktualniho rozlozeni (sirka, poradi)
			// - a take na zaklade jejich predchoziho nastaveni
			for (int i = 0; i < columnModel.getColumnCount(); i++)
			{
				TableColumn column = columnModel.getColumn(i);
				
				String columnName = column.getIdentifier().toString();
				// pokud neexistuje, pridam ho do kontejneru
				if (!tableItem.containColumn(columnName))
					tableItem.addColumn(columnName);
				
				// nastavim jeho sirku a poradi v tabulce
				tableItem.setColumnWidthInPixels(columnName, column.getWidth());
				tableItem.setColumnOrdinal(columnName, i+1);
			}
			
			tableItem.updateOrder();
			
			// kontrola viditelnosti schovanych sloupcu
			ArrayList<String> hiddenCols = table.getInvisibleColumnNames();
			for (String hiddenCol : hiddenCols)
			{
				if (tableItem.containColumn(hiddenCol))
				{
					tableItem.setColumnVisibile(hiddenCol, false);
				}
				else
				{
					tableItem.setColumnVisibile(hiddenCol, true);
				}
			}
			
			// Marks the options as taken from the live table, which lets
			// applyTableColumnVisibility reassign the column model.
			tableItem.setDefaultSettedNow(false);
		}
	}
	

	private void setDefaultOptions(FdbTable table, TableItem tableItem) 
	{
		Column[] columns = table.getDataSet().getColumns();
		for (int i = 0; i < columns.length; i++) 
		{
			// Dataset columns marked hidden are skipped, but the ordinal keeps the dataset index
			// plus one. For example, A, hidden H, C gives A=1 and C=3 before updateOrder.
			if (!columns[i].isHidden()) 
			{
				String columnName = columns[i].getColumnName();
				if (!tableItem.containColumn(columnName)) 
				{
					tableItem.addColumn(columnName, i+1);
					tableItem.setColumnWidth(columnName, columns[i].getWidth());
				}
			}
		}
		
		tableItem.updateOrder();		
		tableItem.setDefaultSettedNow(true);
	}


	/**
	 * smaze vsechna nastaveni dane tabulky
	 * @param tableName
	 */
	public void resetTable(String tableName) {
		tables.remove(tableName);
	}
	
	
	/**
	 * setOptions
	 * Metoda, která uloží nastavení komponenty FdbSwingTable do kontejneru
	 * (alternativa k setOptions pro FdbTable)
	 * @param table
	 */
	public void setOptions(FdbSwingTable table)
	{
		TableItem tableItem = tables.get(table.getTableName());
		
		if (tableItem == null)
		{
			tableItem = new TableItem(table.getTableName());
			tables.put(table.getTableName(), tableItem);
		}
		
		TableColumnModel columnModel = table.getColumnModel();
		// nastavuji vlastnosti sloupcu
		// - na zaklade jejich predchoziho nastaveni
		for (int i = 0; i < columnModel.getColumnCount(); i++)
		{
			TableColumn column = columnModel.getColumn(i);
			
			String columnName = column.getIdentifier().toString();
			// pokud neexistuje, pridam ho do kontejneru
			if (!tableItem.containColumn(columnName))
				tableItem.addColumn(columnName);
			else
				tableItem.setColumnWidthInPixels(columnName, column.getWidth());
			
			// Every column in the model is marked visible. Newly added columns keep no width from
			// the table.
			tableItem.setColumnOrdinal(columnName, i);
			
			// vsechny sloupce v modelu se oznaci jako viditelne
			tableItem.setColumnVisibile(columnName, true);
		}
	}
	


	/**
	 * smaze vsechna nastaveni
	 */
	void clearOptions() {
		tables.clear();
	}


	/*
	 *	vloz nastaveni pro nalezenou tabulku z ciziho nastaveni
	 */
	void modifyTable(String tableName, String storedForeignLine) {
		String storedLine = storedForeignLine;
		// A leading '%' is stripped. A '%' anywhere else is logged, but the line is still parsed
		// as it is.
		if(storedForeignLine.indexOf('%') == 0) {
		    storedLine = storedForeignLine.substring(1);
		}
		else if(storedForeignLine.indexOf('%') > 0) {
		    err.message("V nastaveni cizi tabulky znak '%' ...");
		}
		TableOptions foreignTabOpts = new TableOptions(".TEMP", storedLine);
		// Only the entry for tableName is taken from the foreign line. If that table is missing
		// there, the current entry is left unchanged.
		TableItem foreignTable = foreignTabOpts.tables.get(tableName);
		if (foreignTable != null) {
			tables.put(tableName, foreignTable);
		}
	}

	/**
	 * vraci nastaveny poradi pro sloupce u konkretni tabulky
	 * @param tableName
	 * @return
	 */
	public String[] getColumns(String tableName, TableItem.Sorted sorted, TableItem.Selection selection) {
		TableItem tableItem = getTableItem(tableName);
		return tableItem.getColumns(sorted, selection);
	}
	


	/**
	 * 
	 * @param tableName
	 * @param columnName
	 * @param visible
	 */
	public void setColumnVisibile(String tableName, String columnName, boolean visible)
	{
		TableItem tableItem = getTableItem(tableName);
		tableItem.setColumnVisibile(columnName, visible);
	}
	/**
	 * 
	 * @param columnName
	 */
	public boolean isColumnVisibile(String tableName, String columnName){
		TableItem tableItem = getTableItem(tableName);
		return tableItem.isColumnVisible(columnName);
	}
	/**
	 * 
	 * @param sortingColumns sloupce razeni
	 * @param desc	zda se jedna pouze o ASC nebo DESC
	 */
	public void setTableSorting(String tableName, String[] sortingColumns, boolean desc)
	{
		TableItem tableItem = getTableItem(tableName);
		tableItem.setSortingColumns(sortingColumns);
		tableItem.setDescOrder(desc);
	}
	/**
	 * 
	 */
	public String[] getSortingColumns(String tableName)
	{
		TableItem tableItem = getTableItem(tableName);
		return tableItem.getSortingColumns();
	}
	/**
	 * 
	 * @param width sirka sloupce
	 */
	public void setColumnWidth(String tableName, String columnName, int width)
	{
		TableItem tableItem = getTableItem(tableName);
		tableItem.setColumnWidth(columnName, width);
	}
	/**
	 * 
	 * @param width sirka sloupce v pixelech
	 */
	public void setColumnWidthInPixels(String tableName, String columnName, int width)
	{
		TableItem tableItem = getTableItem(tableName);
		tableItem.setColumnWidthInPixels(columnName, width);
	}

	public int getColumnWidth(String tableName, String columnName){
		TableItem tableItem = getTableItem(tableName);
		return tableItem.getColumnWidth(columnName);
	}
	
	public int getColumnWidthInPixels(String tableName, String columnName){
		TableItem tableItem = getTableItem(tableName);
		return tableItem.getColumnWidthInPixels(columnName);
	}

	/**
	 * 
	 * @param ordinal poradove cislo sloupce
	 */
	public void setColumnOrdinal(String tableName, String columnName, int ordinal)
	{
		TableItem tableItem = getTableItem(tableName);
		tableItem.setColumnOrdinal(columnName, ordinal);
	}
	public void setRowColumnOrdinal(FdbTable table, String columnName)
	{
		TableItem tableItem = getTableItem(table.getTableName());
		// Only the "_ROW_" column is handled. Ordinal 0 puts it first, and the order is applied
		// right away.
		if("_ROW_".equals(columnName)) {
		    tableItem.setColumnOrdinal(columnName, 0); 
			applyTableColumnOrder(table, tableItem);
		}
	}
	
	/**
	 *
	 * @return poradove cislo sloupce, -1 pro prazdny nazev sloupce
	 */
	public int getColumnOrdinal(String tableName, String columnName)
	{
		// The item is created before the blank check, so even a -1 result leaves an entry for the
		// table.
		TableItem tableItem = getTableItem(tableName);
		if(StringUtils.isBlank(columnName)) return -1;
		return tableItem.getColumnOrdinal(columnName); 
	}
	/**
	 * 
	 * @param columnName
	 * @return true - jedna se o sloupec, podle ktereho je razena tabulka ...
	 */
	public boolean isSortingColumn(String tableName, String columnName)
	{
		TableItem tableItem = getTableItem(tableName);
		return tableItem.isSortingColumn(columnName);
	}
	/**
	 * 
	 * @return typ razeni je sestupny (DESC)
	 */
	public boolean isDescOrder(String tableName)
	{
		TableItem tableItem = getTableItem(tableName);
		return tableItem.isDescOrder();
	}
	/**
	 * metoda, ktera provede zamenu jednotlivych sloupcu ...
	 * 
	 * @param column
	 * @param secondColumn
	 */
	public void swapColumns(String tableName, String column, String secondColumn)
	{
		TableItem tableItem = getTableItem(tableName);
		tableItem.swapColumns(column, secondColumn);
	}
	
    public void swapColumns(String tableName, String column, int ord, String secColumn, int secOrd)
    {
        TableItem tableItem = getTableItem(tableName);
        tableItem.swapColumns(column, ord, secColumn, secOrd);
    }
	/**
	 * testuje jestli obsahuje sloupec
	 * @param tableName
	 * @param columnName
	 * @return
	 */
	public boolean containsColumn(String tableName, String columnName)
	{
		TableItem tableItem = getTableItem(tableName);
		return tableItem.containColumn(columnName);
	}
	
	/**
	 * metoda, ktera na zaklade nazvu tabulky vraci jeji info nastaveni
	 * v pripade ze neexistuje, vytvori jej a vlozi do kontejneru
	 * @param tableName
	 * @return TableItem
	 */
	public TableItem getTableItem(String tableName)
	{
		// Never returns null. A lookup of an unknown table stores an empty item, which then
		// appears in createStorableString.
		TableItem tableItem = tables.get(tableName);
		if (tableItem == null)
		{
			tableItem = new TableItem(tableName);
			tables.put(tableName, tableItem);
		}
		
		return tableItem;
	}
	
	
	void printDebugInfo()
	{
		System.out.println();
		System.out.println("* TableOptions printDebugInfo  -- " + this.getName() + " :");
		for (TableItem tableItem : tables.values())
		{
			System.out.println("  -- " + tableItem.getName() + " :");
			tableItem.printDebugInfo();
		}
	}
	public static String correctTableName(String origTableName) {
	    String result = origTableName;
	    // Replaces the characters '#', '|', '>' and '%' with '-'. '#' and '>' are separators of
	    // the stored format, and a leading '%' is stripped by modifyTable. For example, "A>B#C"
	    // becomes "A-B-C".
	    result = result.replaceAll("[#|>%]", "-");
        return result;
    }
}
