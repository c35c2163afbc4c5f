/*
 * Static shortcut that returns the manager's aron data module.
 */
package com.tordara.dbtools;

@Deprecated
public class FioDataModule {
	
	public static FDataModule getDataModule() {
		return FioProcedureManager.get().aron();
	}

}
