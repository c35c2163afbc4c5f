/*
 * Serves a fixed table of rows to a report engine through the RSource interface. Rows are kept in
 * a list, and rsource_nextRecord moves a cursor through them. rsource_getData reads a column of
 * the current row, matching the column name without regard to case. rsource_start moves the cursor
 * back to the first row.
 */
package com.peltanor.rreport;

import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

	public class RArraySource implements RSource {
    private static final Logger log = LoggerFactory.getLogger(RArraySource.class);
	    private String[] columnNames;
	    private Vector values = new Vector();
	    /**
	     * Current row, set by rsource_nextRecord; null until the first row is fetched.
	     */
	    private Object[] vals;
	    private int cols;
	    private int row = 0;
	    
	    public RArraySource(String[] names, Object[][] val) {
	        columnNames = names;
	        if (val != null) {
	            for (int i = 0; i < val.length; i++) {
	                values.add(val[i]);
	            }
	        }
	        // The column count comes from names, so each row must have at least names.length
	        // elements or lookups past its end throw.
	        cols = names.length;
	    }
	    
	    @Override
	    public Object rsource_getData(String fieldName) {
	        // Fetches the first row on demand; an empty source returns "" rather than null.
	        while (vals == null) {
	            if (rsource_nextRecord() == false) {
	                return "";
	            }
	        }
	        for (int i = 0; i < cols; i++) {
	            // On duplicate names the first matching column wins.
	            if (columnNames[i].equalsIgnoreCase(fieldName)) return vals[i];
	        }        
	        log.info("Nenasel jsem sloupec " + fieldName);
	        return null;
	    }    

	    @Override
	    public boolean rsource_nextRecord() {
	        // With two rows, successive calls return true, true, false, and vals keeps the last
	        // row after false.
	        if (row < values.size()) {
	            vals = (Object[])values.elementAt(row);
	            row++;
	            return true;
	        } else {
	            return false;
	        }
	    }

	    public void addRow(Object[] vals) {
	        values.add(vals);
	    }
    @Override
    public boolean rsource_start() {
        row = 0;
        return true;
    }
    
    @Override
    public void rsource_end() {
    }

	}
