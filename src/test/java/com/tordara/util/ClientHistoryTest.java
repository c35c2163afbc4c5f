package com.tordara.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.tordara.swing.dbSwing.FdbList;

import org.junit.Test;

/**
 * The history of opened client accounts (type 0, what the account card and HistoryFrame step
 * through): the last opened is current, prev and next walk the order they were opened in, and one
 * opened again moves to the end without being listed twice.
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
}
