/*
 * Inserts one instrument row under a fresh ISIN with an empty last trade time, builds the detail
 * window through its private constructor and sets that ISIN on the event thread, then polls the
 * text area until the symbol shows. The first two lines of the text are checked for label and
 * value. Each test deletes the row afterwards through its own JDBC connection.
 */
package com.tordara.forms.easysys;

import static org.junit.Assert.assertEquals;

import com.tordara.dbtools.EasysysStandIn;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Instrument detail (InstrumentDetailFrame): the detail of the ISIN chosen, loaded through the
 * dbo.krz_detail_init / _refresh pair, is written into the text through the layout
 * com/tordara/reports/easy_detailcp.rep; an instrument with no last trade yet (DAT_cas_posl empty)
 * shows its detail too.
 */
public class InstrumentDetailFrameTest {

    /**
     * A D followed by nanoTime modulo 10^11, so each instance gets its own ISIN; the number may
     * carry a minus sign.
     */
    private final String isin = "D" + (System.nanoTime() % 100000000000L);

    @Before
    public void connect() throws Exception {
        EasysysStandIn.connect();
        // DAT_cas_posl is inserted as null, the case of an instrument with no last trade.
        try (Connection db = EasysysStandIn.jdbc(); PreparedStatement st = db.prepareStatement(
                "insert into dbo.krz_detail (isin, symbol, nazev_emise, \"PCS_lot\", \"AMO_cena_posl\", \"DAT_cas_posl\", "
                        + "\"PCS_objem\", \"AMO_obrat\") values (?, 'DTST', 'Detail test', 10, 123.45, null, 1500, 185175)")) {
            st.setString(1, isin);
            st.executeUpdate();
        }
    }

    @After
    public void remove() throws Exception {
        try (Connection db = EasysysStandIn.jdbc();
                PreparedStatement st = db.prepareStatement("delete from dbo.krz_detail where isin = ?")) {
            st.setString(1, isin);
            st.executeUpdate();
        }
    }

    @Test
    public void chosenIsinShowsItsDetailThroughTheLayout() throws Exception {
        // as showDialog(isin) builds the window and loads the ISIN, without the desktop it is added to
        Constructor<InstrumentDetailFrame> create = InstrumentDetailFrame.class.getDeclaredConstructor(int.class);
        create.setAccessible(true);
        InstrumentDetailFrame frame = create.newInstance(1000);
        Method setIsin = InstrumentDetailFrame.class.getDeclaredMethod("setIsin", String.class);
        setIsin.setAccessible(true);
        SwingUtilities.invokeAndWait(() -> {
            try {
                // Invoked on the event thread; a Runnable cannot throw a checked exception, so
                // reflection errors are wrapped.
                setIsin.invoke(frame, isin);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        Field field = InstrumentDetailFrame.class.getDeclaredField("detailField");
        field.setAccessible(true);
        JTextArea detail = (JTextArea) field.get(frame);
        String text = "";
        // Up to 150 tries, about 15 seconds, until the symbol appears.
        for (int i = 0; i < 150 && !text.contains("DTST"); i++) {
            Thread.sleep(100);
            // An empty hop returns only after events queued before it, such as a text update, have
            // been handled, so the text read next is current.
            SwingUtilities.invokeAndWait(() -> { });
            text = detail.getText();
        }
        // Each label is padded so that both values begin at the same column.
        assertEquals("Symbol:         DTST", text.split("\n")[0]);
        assertEquals("Emise:          Detail test", text.split("\n")[1]);
    }
}
