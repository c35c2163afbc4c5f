package com.tordara.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.tordara.dbtools.FDataModuleImpl;
import com.tordara.dbtools.FioColumn;
import com.tordara.forms.AronFrame;
import com.tordara.forms.ClientFrame;
import com.tordara.swing.dbSwing.FdbList;
import com.tordara.util.imports.StandInAron;

import java.awt.EventQueue;

import org.junit.Test;

/**
 * The history of opened client accounts (type 0, what the account card and HistoryFrame step
 * through): the last opened is current, prev and next walk the order they were opened in, and one
 * opened again moves to the end without being listed twice. A client opened on the account card
 * (ClientFrame) becomes the current one.
 */
public class ClientHistoryTest {

    private final long id = 900000000L + System.nanoTime() % 100000000L;

    @Test
    public void openedClientsAreSteppedThroughInOrder() {
        History.add(0, id, "First " + id);
        History.add(0, id + 1, "Second " + id);
        assertFalse(History.add(0, id + 1, "Second " + id));
        assertEquals(id + 1, History.actual(0));
        assertEquals(id, History.prev(0));
        assertEquals(id + 1, History.next(0));

        History.add(0, id, "First " + id);
        assertEquals(id + 1, History.prev(0));
        assertEquals(id, History.next(0));

        FdbList list = new FdbList();
        History.fillList(list, 0);
        int listed = 0;
        for (int i = 0; i < list.getModel().getSize(); i++) {
            if (String.valueOf(list.getModel().getElementAt(i)).endsWith(" " + id)) {
                listed++;
            }
        }
        assertEquals(2, listed);
    }

    @Test
    public void clientOpenedOnTheCardIsCurrent() throws Exception {
        String card = "" + (id + 2);
        FDataModuleImpl aron = StandInAron.connect();
        try {
            FioColumn.setSeskeyValue("''");
            StandInAron.select("insert into fioowner.osoba (id_osoba, nazev_osoby) values (cast(:key as bigint), 'Card client')", card);
            StandInAron.select("insert into fioowner.klient_ucet (id_klient_ucet, id_osoba) values (cast(:key as bigint), cast(:key as bigint))", card);
            // the main window without its login: the card registers with it
            EventQueue.invokeAndWait(() -> {
                new AronFrame() {
                    @Override
                    public void login() {
                    }
                };
                ClientFrame.getInstance(id + 2);
            });
            assertEquals(id + 2, History.actual(0));
        } finally {
            StandInAron.select("delete from fioowner.klient_ucet where id_klient_ucet = cast(:key as bigint)", card);
            StandInAron.select("delete from fioowner.osoba where id_osoba = cast(:key as bigint)", card);
            aron.close();
        }
    }
}
