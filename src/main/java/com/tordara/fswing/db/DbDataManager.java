/*
 * Runs one database procedure asynchronously through the data module and keeps the last successful
 * result. execProc calls the before-listener on the calling thread and starts the execution. When
 * the future completes, a callback on the executor from SwingExecutor.get() reads the result,
 * stores it and hands it to the loaded listener. get returns whatever was stored last. Each
 * listener is a single slot: a setter replaces it and a remove method clears it.
 */
package com.tordara.fswing.db;

import com.tordara.dbtools.FDataModule;
import com.tordara.dbtools.lite.DbData;
import com.tordara.dbtools.lite.DbParams;
import com.tordara.dbtools.lite.DbProcedure;
import com.tordara.fswing.util.SwingExecutor;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * trida na spravu dbdata přes FDataModule
 */
public class DbDataManager {

    private FDataModule fDataModule;
    private DbProcedure dbProcedure = null;
    private OnProcedureExecutedListener onDataLoadedListener = null;
    private OnBeforeProcedureExecuteListener onBeforeDataLoadingListener = null;
    /**
     * Written only by the completion callback. It stays null until the first successful execution.
     */
    private DbData dbData = null;


    public DbDataManager(FDataModule fDataModule, DbProcedure dbProcedure) {

        this.fDataModule = fDataModule;
        this.dbProcedure = dbProcedure;
    }

    public void execProc(DbParams params) {
        // A null argument becomes an empty DbParams, so execute always receives a parameter
        // object.
        if (params == null) {
            params = new DbParams();
        }

        // Runs synchronously before execute is called, so it fires even when the execution later
        // fails.
        if (onBeforeDataLoadingListener != null) {
            onBeforeDataLoadingListener.onBeforeLoading();
        }
        ListenableFuture<DbData> result = fDataModule.execute(dbProcedure, params);
        // On failure, dbData keeps its previous value (null before the first success), and the
        // listener is not called, so it is never handed that value as newly loaded data.
        result.addListener(() -> {
            try {
                // The callback runs only after the future is done, so get returns at once instead
                // of waiting for the procedure.
                dbData = result.get();
                // The listener field is read when the result arrives, so a listener removed while
                // the procedure is running is not called.
                if (onDataLoadedListener != null) {
                    onDataLoadedListener.onDataLoaded(dbData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, SwingExecutor.get());
    }

    /**
     * Returns null until the first success. While a new execution is still running, it returns the
     * previous result.
     */
    public DbData get() {
        return dbData;
    }

    public void setOnDataLoadedListener(OnProcedureExecutedListener dataLoadedListener) {
        this.onDataLoadedListener = dataLoadedListener;
    }

    public void setOnBeforeDataLoadingListener(OnBeforeProcedureExecuteListener onBeforeDataLoadingListener) {
        this.onBeforeDataLoadingListener = onBeforeDataLoadingListener;
    }

    public void removeOnDataLoadedListener() {
        onDataLoadedListener = null;
    }

    public void removeOnBeforeDataLoadingListener() {
        onBeforeDataLoadingListener = null;
    }

    public interface OnProcedureExecutedListener {
        public void onDataLoaded(DbData dbData);

    }

    public interface OnBeforeProcedureExecuteListener {
        public void onBeforeLoading();
    }

}
