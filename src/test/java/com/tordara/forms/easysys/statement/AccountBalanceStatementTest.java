/*
 * Seeds one account's statement header, holding and trading-block rows under a random ciocli,
 * builds the balance statement for it and prints the first page into an off-screen image. A
 * DebugGraphics subclass records every string drawn. The test checks that the stored amounts, name
 * and broker appear and that no text starts with 1970-01-01. removeAccount deletes the rows from
 * all three tables.
 */
package com.tordara.forms.easysys.statement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tordara.dbtools.EasysysStandIn;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DebugGraphics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The account balance statement (DetailScpFrame's state button) lays the scp_vypis_* rows of one
 * account out on the pages of easysysAccBalanceReport.rep.
 */
public class AccountBalanceStatementTest {

    /**
     * Ranges from 900000000 to 989999999 while nanoTime is non-negative; the tables get it as a
     * string, so insert and removeAccount bind String.valueOf(ciocli).
     */
    private final long ciocli = 900000000L + System.nanoTime() % 90000000L;

    @Before
    public void putAccount() throws Exception {
        // the program has its main frame class loaded before any form
        Class.forName("com.tordara.forms.AronFrame");
        EasysysStandIn.connect();
        try (Connection db = EasysysStandIn.jdbc()) {
            insert(db, "insert into dbo.scp_vypis_hlavicka_gui (ciocli, \"DAT_vypis\", nazev) values (?, current_date, 'Kralova')");
            insert(db, "insert into dbo.scp_vypis_stav_isiny_gui (ciocli, isin, \"PCS_celkem\", \"PCS_volne\")"
                    + " values (?, 'CZ0009000121', 1500, 1200)");
            // a block without an end date
            insert(db, "insert into dbo.scp_vypis_stav_blok_obch_gui (ciocli, isin, obch_nazev) values (?, 'CZ0009000121', 'Makler')");
        }
    }

    /**
     * Binds ciocli as the only parameter, so every statement passed in must have exactly one
     * placeholder.
     */
    private void insert(Connection db, String sql) throws Exception {
        try (PreparedStatement st = db.prepareStatement(sql)) {
            st.setString(1, String.valueOf(ciocli));
            st.executeUpdate();
        }
    }

    @After
    public void removeAccount() throws Exception {
        try (Connection db = EasysysStandIn.jdbc()) {
            // One connection serves the three deletes, and each table gets its own statement.
            for (String table : new String[] {"scp_vypis_hlavicka_gui", "scp_vypis_stav_isiny_gui", "scp_vypis_stav_blok_obch_gui"}) {
                try (PreparedStatement st = db.prepareStatement("delete from dbo." + table + " where ciocli = ?")) {
                    st.setString(1, String.valueOf(ciocli));
                    st.executeUpdate();
                }
            }
        }
    }

    @Test
    public void storedBalanceIsPlacedOnThePage() {
        AccountBalanceStatement statement = new AccountBalanceStatement(ciocli);
        // createReport must set prepared and lay this single account out on one page.
        statement.createReport();

        assertTrue(statement.prepared);
        assertEquals(1, statement.report.getPageNumber());
        final List<String> texts = new ArrayList<String>();
        // drawString is overridden to collect the text instead of drawing it, trimmed so that
        // padded fields compare equal to the stored values; the image only gives DebugGraphics a
        // real target.
        Graphics g = new DebugGraphics(new BufferedImage(600, 850, BufferedImage.TYPE_INT_RGB).createGraphics()) {
            @Override
            public void drawString(String text, int x, int y) {
                texts.add(text.trim());
            }
        };
        // Page index 0 must exist, and printing it fills texts.
        assertEquals(Printable.PAGE_EXISTS, statement.report.print(g, new PageFormat(), 0));

        // 1500 and 1200 are the PCS_celkem and PCS_volne of the holding row; on failure the
        // message lists every captured string.
        assertTrue(texts.toString(), texts.contains("1500"));
        assertTrue(texts.contains("1200"));
        assertTrue(texts.contains("Kralova"));
        assertTrue(texts.contains("Makler"));
        // the block's missing end date comes as the epoch day and prints blank
        for (String text : texts) {
            assertFalse(text, text.startsWith("1970-01-01"));
        }
    }
}
