/*
 * Hands back the easysys data module from FioProcedureManager.
 */
package com.tordara.dbtools;

@Deprecated
// use FioProcedureManager.get().easysys() instead
public class EasySDataModule {
	public static FDataModule getDataModule() {
		return FioProcedureManager.get().easysys();
	}
}
