package com.tordara.fswing.db;

import static org.junit.Assert.assertEquals;

import com.google.common.util.concurrent.SettableFuture;
import com.tordara.dbtools.FDataModule;
import com.tordara.dbtools.lite.DbData;
import com.tordara.dbtools.lite.DbProcedure;
import com.tordara.dbtools.lite.MetaData;

import java.lang.reflect.Proxy;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

/** DbDataManager over a data module whose runs end as the test says. */
public class DbDataManagerTest {

    @Test
    public void aFailedRunIsNotHandedToTheListenerAsLoadedData() throws Exception {
        DbData data = new DbData(new MetaData(Collections.emptyList()), new ArrayList<List<Object>>());
        SettableFuture<DbData> loaded = SettableFuture.create();
        loaded.set(data);
        SettableFuture<DbData> failed = SettableFuture.create();
        failed.setException(new SQLException("connection lost"));
        Iterator<SettableFuture<DbData>> runs = Arrays.asList(loaded, failed).iterator();
        FDataModule module = (FDataModule) Proxy.newProxyInstance(FDataModule.class.getClassLoader(),
                new Class<?>[] {FDataModule.class}, (proxy, method, args) -> runs.next());

        DbDataManager manager = new DbDataManager(module, new DbProcedure("select 1"));
        List<DbData> heard = new ArrayList<DbData>();
        manager.setOnDataLoadedListener(heard::add);
        manager.execProc(null);
        manager.execProc(null);
        SwingUtilities.invokeAndWait(() -> { }); // the listener runs on the event thread

        // only the first run loaded data; the failed one is not reported as a load of the old rows
        assertEquals(Collections.singletonList(data), heard);
    }
}
