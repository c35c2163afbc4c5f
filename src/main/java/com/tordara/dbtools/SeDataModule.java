/*
 * Legacy static accessor that forwards to the procedure manager's se() module.
 */
package com.tordara.dbtools;

/**
 * <p>Titre : SeDataModule.java</p>
 */
@Deprecated
public class SeDataModule {

    public static FDataModule getDataModule() {
        return FioProcedureManager.get().se();
    }

}
