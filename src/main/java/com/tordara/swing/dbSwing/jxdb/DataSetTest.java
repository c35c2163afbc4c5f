/*
 * A console check that connects a procedure-backed dataset to a database, attaches logging
 * listeners for access, data change, open/close and status events, then runs the procedure and
 * prints the row count. Every message goes to standard error, so the listener output interleaves
 * with the progress lines and shows the order in which the dataset fires its events during
 * executeQuery. The connection must be set on the Database before the ProcedureDescriptor refers
 * to it, and the procedure must be set before executeQuery.
 */
package com.tordara.swing.dbSwing.jxdb;

import com.borland.dx.dataset.AccessEvent;
import com.borland.dx.dataset.AccessListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.OpenListener;
import com.borland.dx.dataset.StatusEvent;
import com.borland.dx.dataset.StatusListener;
import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.ProcedureDataSet;
import com.borland.dx.sql.dataset.ProcedureDescriptor;

/**
 * Test jednotlivych metod prace s datasetem
 *
 */
public class DataSetTest {

	/**
	 * Main metoda
	 * 
	 * @param args
	 * @throws Exception
	 */
	public static void main(String args[]) throws Exception {
		Database database = new Database();
		System.err.println("Database objekt vytvoreny");
		// The descriptor takes the JDBC URL, user, password, a boolean flag and the driver class
		// name, in that order.
		database.setConnection(new ConnectionDescriptor("jdbc:sybase:Tds:db-host.example:15000", "www", "<password>", false, "com.sybase.jdbc3.jdbc.SybDriver"));
		System.err.println("Database nastavena connection");
		ProcedureDataSet dataset = new ProcedureDataSet();
		//
		// Pridani listeneru na naslouchani na dataset
		//--------------------------------------------
		dataset.addAccessListener(new AccessListener() {
			public void accessChange(AccessEvent event) {
				System.err.println("access - accessChange " + event);
			}});
		dataset.addDataChangeListener(new DataChangeListener() {
			public void postRow(DataChangeEvent dataChangeEnv) throws Exception {
				System.err.println("dataChange - postRow " + dataChangeEnv);
			}
			public void dataChanged(DataChangeEvent dataChanged) {
				System.err.println("dataChange - dataChanged " + dataChanged);
			}});
		dataset.addOpenListener(new OpenListener() {
			public void opening(DataSet dataSet) { System.err.println("open - opening "); }
			public void opened(DataSet dataSet) { System.err.println("open - opened "); }
			public void closing(DataSet dataSet) { System.err.println("open - closing "); }
			public void closed(DataSet dataSet) { System.err.println("open - closed "); }
		});
		dataset.addStatusListener(new StatusListener() {
			public void statusMessage(StatusEvent se) {
				System.err.println("status - statusMessage " + se);
			}
		});
		dataset.setProcedure(new ProcedureDescriptor(database, "obchod.fioowner.ebj_get_seznam_cp"));
		System.err.println("dataSet - nastavena procedure");
		// This runs the stored procedure and opens the dataset. Any failure propagates out of
		// main, because main declares throws Exception.
		dataset.executeQuery();
		System.err.println("Dataset - zavolane query");
		// The count reflects the rows loaded by executeQuery.
		System.err.println("Dataset - pocet radku:" + dataset.getRowCount());
		System.err.println("konec");
	}

}
