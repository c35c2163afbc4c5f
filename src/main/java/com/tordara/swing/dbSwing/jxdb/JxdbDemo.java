package com.tordara.swing.dbSwing.jxdb;

import com.borland.dbswing.JdbList;
import com.borland.dbswing.JdbNavList;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.PickListDescriptor;
import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.ProcedureDataSet;
import com.borland.dx.sql.dataset.ProcedureDescriptor;

import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class JxdbDemo {

    /**
     * The GUI is built on the event dispatch thread through invokeLater, not on the main thread.
     */
    public static void main(String[] args) {
        // Schedule a job for the event dispatch thread:
        // creating and showing this application's GUI.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // run() cannot throw checked exceptions, but createAndShowGUI declares Exception.
                // A failed connection or query only prints a stack trace and leaves no window.
                try {
					createAndShowGUI();
				} catch (Throwable t) {
					t.printStackTrace();
				}
            }
        });
    }

    /**
     * Create the GUI and show it.  For thread safety,
     * this method should be invoked from the
     * event dispatch thread.
     * @throws Exception 
     */
    private static void createAndShowGUI() throws Exception {
        System.out.println("Created GUI on EDT? "+
        SwingUtilities.isEventDispatchThread());
        JFrame f = new JFrame("Swing Paint Demo");
        // Closing the frame ends the whole JVM.
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        
        JPanel panel = new JPanel();
        // Zero rows with three columns means the grid fills by column count, so the three lists
        // sit side by side in one row.
        GridLayout layout = new GridLayout(0, 3);
        panel.setLayout(layout);
        
        // Add the three list components, each with its own dataset
        panel.add(new JScrollPane(createJdbList(createDataSet())));
        // Each list gets its own dataset and its own Database, so a selection in one list never
        // moves the current row of another.
        panel.add(new JScrollPane(createJdbNavList(createDataSet())));
        panel.add(new JScrollPane(createJxdbList(createDataSet())));
        
        f.add(panel);

        // Display the window.
        f.pack();
        f.setVisible(true);
    }
    
    // create a list which displays data from dataset
    private static JdbList createJdbList(ProcedureDataSet dataset) throws Exception {
    	JdbList list = new JdbList();
    	list.setColumnName("bic");
    	list.setDataSet(dataset);
    	// This persistent "bic" column carries a pick list that looks values up in the same
    	// dataset. It is set before executeQuery so the definition is in place when the dataset
    	// opens.
    	Column col = new Column();
    	col.setColumnName("bic");
    	col.setPickList(new PickListDescriptor(dataset, 
    			new String[] {"bic"}, 
    			new String[] {"bic"}, 
    			new String[] {"bic"}, 
    			true));
    	dataset.setColumns(new Column[] {col});
    	// The query runs after the list is bound, so the list is already attached when the dataset
    	// opens.
    	dataset.executeQuery();
    	return list;
    }

    // create a list which displays data from dataset
    private static JdbNavList createJdbNavList(ProcedureDataSet dataset) throws Exception {
    	JdbNavList list = new JdbNavList();
    	list.setColumnName("bic");
    	list.setDataSet(dataset);
    	dataset.executeQuery();
    	return list;
    }
    
    // create a list which displays data from dataset
    private static JxdbList createJxdbList(ProcedureDataSet dataset) throws Exception {
    	JxdbList list = new JxdbList();
    	// setDataSet registers the model as an access listener, so the executeQuery below fires a
    	// contents-changed refresh of the list.
    	list.setDataSet(dataset, "bic");
    	dataset.executeQuery();
    	return list;
    }
    
	// create fio dataSet
	private static ProcedureDataSet createDataSet() throws Exception {
		// A new Database is made on every call, so each caller gets a separate connection.
		Database database = new Database();
		database.setConnection(
				new ConnectionDescriptor(
						"jdbc:sybase:Tds:db-host.example:15000", 
						"www", 
						"<password>", 
						false, 
						"com.sybase.jdbc3.jdbc.SybDriver"));
		ProcedureDataSet dataset = 
			new ProcedureDataSet();
	    dataset.setProcedure(
	    		new ProcedureDescriptor(
	    				database, 
	    				"obchod.fioowner.ebj_get_seznam_cp"));
	    return dataset;
	}
    
}
