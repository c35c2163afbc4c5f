/*
 * Writes trades and order book rows for one security straight over JDBC, starts KustoStandIn on a
 * free port over that database, and queries it through the RMI clients. The client calls must come
 * after startServer(), which is why the rows are written first and the server started last.
 * removeRows() deletes by the security id, so each run cleans up only its own rows.
 */
package cz.tordara.kusto.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.Lists;
import com.tordara.dbtools.StandInDatabase;

import cz.tordara.kusto.domain.HistoryBidAsks;
import cz.tordara.kusto.domain.HistoryKurz2;
import cz.tordara.kusto.domain.TickerId;
import cz.tordara.kusto.domain.TickerTrade;
import cz.tordara.kusto.standin.KustoStandIn;

import java.math.BigDecimal;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.List;
import java.util.Properties;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The quote history and the trades of a security, asked for through the clients the probes use
 * (HistoryKurzProviderClient, TradesProviderClient), come from the trades and the book kept in the
 * database stand-in, for the market of the rate type and the time asked for.
 */
public class HistoryAndTradesProviderClientTest {

    /**
     * The id varies with System.nanoTime() from run to run, so rows left by other runs do not mix
     * in.
     */
    private final long security = 900000000L + System.nanoTime() % 100000000L;
    private final TickerId kobos = TickerId.create(security, TickerId.KURZ_TYP_KOBOS);
    private String url;
    private String server;

    @Before
    public void startServer() throws Exception {
        Properties cfg = StandInDatabase.sampleConfig();
        url = "jdbc:postgresql://" + cfg.getProperty("ARON_SERVER").trim() + "/" + cfg.getProperty("ARON_DB").trim();
        try (Connection c = DriverManager.getConnection(url, StandInDatabase.USER, StandInDatabase.PASSWORD)) {
            trade(c, 11, "2020-03-02 10:00:00", 990, 10);
            trade(c, 11, "2020-03-02 15:00:00", 995.5, 5);
            // This trade is on market 1 and is later than the 15:00 one, yet the 2 March close is
            // 995.5, so market 1 trades do not count for the KOBOS rate type.
            trade(c, 1, "2020-03-02 16:00:00", 980, 1);
            trade(c, 11, "2020-03-03 09:00:00", 1000, 7);
            // INT_smer 1 puts 1010 among the bids, and -1 below puts 1011 among the asks.
            order(c, 1, 1010, "2020-03-03 09:00:10");
            order(c, -1, 1011, "2020-03-03 09:00:20");
        }
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        KustoStandIn.main(new String[] {String.valueOf(port), url});
        // Each client appends a service name to this base URL.
        server = "rmi://127.0.0.1:" + port + "/";
    }

    private void trade(Connection c, int market, String time, double price, double quantity) throws Exception {
        try (PreparedStatement ps = c.prepareStatement("INSERT INTO fioowner.trh_obchod (trh, PEN_trh, ID_cenina, DAT_cas, AMO_cena,"
                + " PCS_mnozstvi) VALUES ('KURZY', ?, ?, ?, ?, ?)")) {
            ps.setInt(1, market);
            ps.setLong(2, security);
            ps.setTimestamp(3, Timestamp.valueOf(time));
            ps.setDouble(4, price);
            ps.setDouble(5, quantity);
            ps.executeUpdate();
        }
    }

    private void order(Connection c, int side, double price, String time) throws Exception {
        try (PreparedStatement ps = c.prepareStatement("INSERT INTO fioowner.trh_hloubka (trh, ID_cenina, INT_smer, AMO_kurz, DAT_zmena)"
                + " VALUES ('KOBOS', ?, ?, ?, ?)")) {
            ps.setLong(1, security);
            ps.setInt(2, side);
            ps.setDouble(3, price);
            ps.setTimestamp(4, Timestamp.valueOf(time));
            ps.executeUpdate();
        }
    }

    @After
    public void removeRows() throws Exception {
        try (Connection c = DriverManager.getConnection(url, StandInDatabase.USER, StandInDatabase.PASSWORD)) {
            c.createStatement().executeUpdate("DELETE FROM fioowner.trh_obchod WHERE ID_cenina = " + security);
            c.createStatement().executeUpdate("DELETE FROM fioowner.trh_hloubka WHERE ID_cenina = " + security);
        }
    }

    private static DateTime time(String time) {
        // Timestamp.valueOf reads the text in the JVM's default time zone, as the inserts do, so
        // both sides agree on the instant.
        return new DateTime(Timestamp.valueOf(time).getTime());
    }

    @Test
    public void historyAndTradesComeFromTheMarketsTradesAndBook() {
        HistoryKurzProviderClient history = new HistoryKurzProviderClient(Lists.newArrayList(server + "HistoryKurzProviderRmi"));
        TradesProviderClient trades = new TradesProviderClient(Lists.newArrayList(server + "TradesProviderRmi"));

        // The 2 March close is 995.5 from the 15:00 market 11 trade, and 3 March has a single
        // trade at 1000.
        assertEquals("[HistoryClose{date=2020-03-02, close=995.5}, HistoryClose{date=2020-03-03, close=1000}]",
                history.getCloses(kobos, new LocalDate(2020, 3, 1), new LocalDate(2020, 3, 3)).getHistory().toString());

        // With no end time, the 3 March trade at 1000 with quantity 7 gives one bar.
        List<HistoryKurz2> prices = history.getIntraday(kobos, time("2020-03-03 00:00:00"), null).getPrices();
        assertEquals(1, prices.size());
        assertEquals(0, new BigDecimal("1000").compareTo(prices.get(0).getLastPrice()));
        assertEquals(Long.valueOf(7), prices.get(0).getVolume());

        HistoryBidAsks bidAsks = history.getIntradayBidAsk(kobos, time("2020-03-03 00:00:00"), time("2020-03-04 00:00:00"));
        assertEquals(0, new BigDecimal("1010").compareTo(bidAsks.getBids().get(0).getLastPrice()));
        assertEquals(0, new BigDecimal("1011").compareTo(bidAsks.getAsks().get(0).getLastPrice()));
        assertEquals(time("2020-03-03 09:00:20"), bidAsks.getAsks().get(0).getLastTimestamp());

        // From 12:00 on 2 March to midnight only the 15:00 market 11 trade qualifies; the 10:00
        // trade is too early and the 16:00 one is on market 1.
        List<TickerTrade> inWindow = trades.getTrades(kobos, time("2020-03-02 12:00:00"), time("2020-03-03 00:00:00"));
        assertEquals(1, inWindow.size());
        assertTrue(inWindow.get(0).toString(), inWindow.get(0).toString().startsWith("TickerTrade{price=995.5, quantity=5"));
        // None of the inserted trades maps to the SPAD rate type, so asking for it with no time
        // bounds gives nothing.
        assertTrue(trades.getTrades(TickerId.create(security, TickerId.KURZ_TYP_SPAD), null, null).isEmpty());
    }
}
