/*
 * Single shared access point that creates FioProcedure objects and holds three FDataModule
 * instances. Every newFioProcedure overload builds a FioProcedureImpl bound to the aron module.
 * The se module differs only in addToExecution, which first makes sure connection 2 of the
 * AronFrame is open and then delegates to the normal implementation.
 */
package com.tordara.dbtools;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ReadWriteRow;
import com.tordara.dbtools.dataModule.FioProcedureExecution;
import com.tordara.forms.AronFrame;

public class FioProcedureManager {
	
	/**
	 * Created eagerly when the class loads, so get always returns this same object.
	 */
	private static final FioProcedureManager instance = new FioProcedureManager();
	
	private final FDataModule aron = new FDataModuleImpl();
	private final FDataModule easysys = new FDataModuleImpl();
	private final FDataModule se = new FDataModuleImpl() {
		
		@Override
		public FioProcedureExecution addToExecution(FioProcedure fproc, FioProcedure master) {
			
			// connection 2 is the SE database
			AronFrame frame = AronFrame.getInstance();
			// Connecting only when the connection is not yet open avoids reconnecting for every
			// procedure added to execution.
			if ( !frame.isConnection(2)) {
				frame.connect(2);
			}
						
			return super.addToExecution(fproc, master);
		}
	};

	public static FioProcedureManager get() {
		return instance;
	}
	
	public FioProcedure newFioProcedure() {
		return new FioProcedureImpl(aron);
	}
	
	public FioProcedure newFioProcedure(DataSet bdDataSet) {
		return new FioProcedureImpl(aron, bdDataSet);
	}
	
	public FioProcedure newFioProcedure(String query,FioProcedure executionMaster) {
		return new FioProcedureImpl(aron, query, executionMaster);
	}
	
	public FioProcedure newFioProcedure(String query,ReadWriteRow params) {
		return new FioProcedureImpl(aron, query, params);
	}

	public void hardCancelAll() {
		//da se dodelat, nema vyznam zatim
	}
	
	public void stopAll() {
		//da se dodelat, nema vyznam zatim
	}

	/**
	 * @return the aron
	 */
	public FDataModule aron() {
		return aron;
	}
	
	/**
	 * @return the easysys
	 */
	public FDataModule easysys() {
		return easysys;
	}
	
	/**
	 * @return the se
	 */
	public FDataModule se() {
		return se;
	}
}
