// Stands in for the Kusto quote servers: the RMI services of current quotes, market depth, trading days, quote history and trades, answering from the database stand-in.
package cz.tordara.kusto.standin;

import cz.tordara.kusto.domain.HistoryBidAsk2;
import cz.tordara.kusto.domain.HistoryBidAsks;
import cz.tordara.kusto.domain.HistoryClose;
import cz.tordara.kusto.domain.HistoryCloses;
import cz.tordara.kusto.domain.HistoryKurz2;
import cz.tordara.kusto.domain.HistoryPrices;
import cz.tordara.kusto.domain.HloubkaTrhu.HloubkaTrhuItem;
import cz.tordara.kusto.domain.HloubkaTrhuAndCurrent;
import cz.tordara.kusto.domain.Ticker;
import cz.tordara.kusto.domain.TickerId;
import cz.tordara.kusto.domain.TickerState;
import cz.tordara.kusto.domain.TickerTrade;
import cz.tordara.kusto.provider.AktualniKurzProviderRmi;
import cz.tordara.kusto.provider.HistoryKurzProviderRmi;
import cz.tordara.kusto.provider.HloubkaTrhuProviderRmi;
import cz.tordara.kusto.provider.TickerProviderRmi;
import cz.tordara.kusto.provider.TradesProviderRmi;

import java.math.BigDecimal;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

/**
 * The quote server the Aron forms reach at URL_KUSTO (rmi://host:port/ + service name). Current
 * quotes come from fioowner.kurz_aktualni, the book of a market from fioowner.trh_hloubka (a
 * positive side buys: bids; a negative one sells: asks) and a security's name from
 * fioowner.cenina. Trading days are the working days. Trades, the intraday prices and the daily
 * closes (the last trade of each day) come from fioowner.trh_obchod: those of the SPAD market for its
 * rate type 13, else those kept under trh KURZY with the rate type as PEN_trh; the intraday bids and
 * asks are the orders of the book (fioowner.trh_hloubka) by the time they were entered.
 * <p>
 * Start: {@code java -cp <aron classes and libraries> cz.tordara.kusto.standin.KustoStandIn [port [jdbc url]]}
 * (defaults 15099 and jdbc:postgresql://127.0.0.1:55432/obchod, login aron/aron).
 */
public class KustoStandIn implements AktualniKurzProviderRmi, HloubkaTrhuProviderRmi, TickerProviderRmi,
        HistoryKurzProviderRmi, TradesProviderRmi {

    private static final String[] SERVICES = {"AktualniKurzProviderRmi", "HloubkaTrhuProviderRmi", "TickerProviderRmi",
        "HistoryKurzProviderRmi", "TradesProviderRmi"};

    /** The trades of a security (ID_cenina, rate type twice) from a time on and before another (either may be null). */
    private static final String TRADES = "SELECT DAT_cas, AMO_cena, PCS_mnozstvi FROM fioowner.trh_obchod WHERE ID_cenina = ?"
            + " AND (trh = 'KURZY' AND PEN_trh = ? OR trh = 'SPAD' AND ? = 13)"
            + " AND DAT_cas >= coalesce(?::timestamp, '-infinity') AND DAT_cas < coalesce(?::timestamp, 'infinity')";

    private final String url;

    public KustoStandIn(String url) {
        this.url = url;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 15099;
        String url = args.length > 1 ? args[1] : "jdbc:postgresql://127.0.0.1:55432/obchod";
        KustoStandIn server = new KustoStandIn(url);
        Registry registry = LocateRegistry.createRegistry(port);
        Remote stub = UnicastRemoteObject.exportObject(server, 0);
        for (String service : SERVICES) {
            registry.rebind(service, stub);
        }
        System.out.println("Kusto stand-in on rmi://127.0.0.1:" + port + "/ (" + url + ")");
    }

    private Connection connect() throws SQLException {
        return DriverManager.getConnection(url, "aron", "aron");
    }

    public TickerState getAktualniKurz(TickerId tickerId) throws RemoteException {
        return getAktualniKurzy(Collections.singleton(tickerId)).get(tickerId);
    }

    public Map<TickerId, TickerState> getAktualniKurzy(Collection<TickerId> tickerIds) throws RemoteException {
        Map<TickerId, TickerState> states = new HashMap<TickerId, TickerState>();
        try (Connection c = connect()) {
            for (TickerId id : tickerIds) {
                TickerState state = state(c, id);
                if (state != null) {
                    states.put(id, state);
                }
            }
        } catch (SQLException e) {
            throw new RemoteException("kurz_aktualni", e);
        }
        return states;
    }

    private TickerState state(Connection c, TickerId id) throws SQLException {
        try (PreparedStatement ps = c.prepareStatement("SELECT AMO_kurz, AMO_high, AMO_low, AMO_bid, AMO_bid_size, AMO_ask,"
                + " AMO_ask_size, AMO_volume, AMO_close, AMO_open, AMO_kurz - AMO_prev, AMO_pasmo_min, AMO_pasmo_max, DAT_platnost"
                + " FROM fioowner.kurz_aktualni WHERE ID_cenina = ? AND PEN_typ_kurzu = ?")) {
            ps.setLong(1, id.getFioId());
            ps.setInt(2, id.getKurzTypId());
            try (ResultSet rs = ps.executeQuery()) {
                if (!rs.next()) {
                    return null;
                }
                Timestamp platnost = rs.getTimestamp(14);
                return new TickerState(rs.getBigDecimal(1), rs.getBigDecimal(2), rs.getBigDecimal(3), rs.getBigDecimal(4),
                        integer(rs.getBigDecimal(5)), rs.getBigDecimal(6), integer(rs.getBigDecimal(7)),
                        rs.getBigDecimal(8) == null ? null : Long.valueOf(rs.getBigDecimal(8).longValue()), rs.getBigDecimal(9),
                        rs.getBigDecimal(10), rs.getBigDecimal(11), rs.getBigDecimal(12), rs.getBigDecimal(13),
                        platnost == null ? 0 : platnost.getTime());
            }
        }
    }

    private static Integer integer(BigDecimal value) {
        return value == null ? null : Integer.valueOf(value.intValue());
    }

    public HloubkaTrhuAndCurrent getHloubkaTrhu(TickerId tickerId) throws RemoteException {
        return getHloubkyTrhu(Collections.singleton(tickerId)).get(tickerId);
    }

    /** The book of the market named as its rate type (KOBOS, RMS, SPAD), best prices first; an empty one when none is kept. */
    public Map<TickerId, HloubkaTrhuAndCurrent> getHloubkyTrhu(Collection<TickerId> tickerIds) throws RemoteException {
        Map<TickerId, HloubkaTrhuAndCurrent> books = new HashMap<TickerId, HloubkaTrhuAndCurrent>();
        try (Connection c = connect()) {
            for (TickerId id : tickerIds) {
                List<HloubkaTrhuItem> bids = new ArrayList<HloubkaTrhuItem>();
                List<HloubkaTrhuItem> asks = new ArrayList<HloubkaTrhuItem>();
                try (PreparedStatement ps = c.prepareStatement("SELECT h.strana, h.cena, h.PCS_mnozstvi FROM (SELECT"
                        + " coalesce(INT_smer, smer_kot) AS strana, coalesce(AMO_kurz, AMO_hloubka) AS cena, PCS_mnozstvi,"
                        + " trh FROM fioowner.trh_hloubka WHERE ID_cenina = ?) h"
                        + " WHERE h.trh = (SELECT CASE ? WHEN 11 THEN 'KOBOS' WHEN 2 THEN 'RMS' WHEN 13 THEN 'SPAD' END)"
                        + " ORDER BY CASE WHEN h.strana > 0 THEN -h.cena ELSE h.cena END")) {
                    ps.setLong(1, id.getFioId());
                    ps.setInt(2, id.getKurzTypId());
                    try (ResultSet rs = ps.executeQuery()) {
                        while (rs.next()) {
                            HloubkaTrhuItem item = new HloubkaTrhuItem(rs.getBigDecimal(2), rs.getBigDecimal(3));
                            (rs.getInt(1) > 0 ? bids : asks).add(item);
                        }
                    }
                }
                books.put(id, new HloubkaTrhuAndCurrent(bids, asks, state(c, id), new DateTime()));
            }
        } catch (SQLException e) {
            throw new RemoteException("trh_hloubka", e);
        }
        return books;
    }

    public Ticker getTicker(TickerId tickerId) throws RemoteException {
        try (Connection c = connect();
             PreparedStatement ps = c.prepareStatement("SELECT ticker FROM fioowner.cenina WHERE ID_cenina = ?")) {
            ps.setLong(1, tickerId.getFioId());
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? new Ticker(tickerId, null, rs.getString(1)) : null;
            }
        } catch (SQLException e) {
            throw new RemoteException("cenina", e);
        }
    }

    /** The last howMany working days up to lastDate, the oldest first. */
    public Collection<LocalDate> getTradingDays(Collection<TickerId> tickerId, int howMany, LocalDate lastDate) {
        List<LocalDate> days = new ArrayList<LocalDate>();
        for (LocalDate day = lastDate; days.size() < howMany; day = day.minusDays(1)) {
            if (day.getDayOfWeek() != DateTimeConstants.SATURDAY && day.getDayOfWeek() != DateTimeConstants.SUNDAY) {
                days.add(0, day);
            }
        }
        return days;
    }

    /** The last trade's price of each day from fromDate to toDate, the oldest first. */
    public HistoryCloses getCloses(TickerId tickerId, LocalDate fromDate, LocalDate toDate) throws RemoteException {
        return new HistoryCloses(query("SELECT DISTINCT ON (t.DAT_cas::date) t.DAT_cas::date, t.AMO_cena FROM (" + TRADES + ") t"
                + " ORDER BY t.DAT_cas::date, t.DAT_cas DESC", new RowReader<HistoryClose>() {
            public HistoryClose read(ResultSet rs) throws SQLException {
                return new HistoryClose(LocalDate.fromDateFields(rs.getDate(1)), rs.getBigDecimal(2));
            }
        }, trades(tickerId, fromDate == null ? null : fromDate.toDateTimeAtStartOfDay(),
                toDate == null ? null : toDate.plusDays(1).toDateTimeAtStartOfDay())));
    }

    /** The trades' prices and quantities from..to, the oldest first. */
    public HistoryPrices getIntraday(TickerId tickerId, DateTime from, DateTime to) throws RemoteException {
        return new HistoryPrices(query(TRADES + " ORDER BY DAT_cas", new RowReader<HistoryKurz2>() {
            public HistoryKurz2 read(ResultSet rs) throws SQLException {
                BigDecimal volume = rs.getBigDecimal(3);
                return new HistoryKurz2(rs.getBigDecimal(2), volume == null ? null : Long.valueOf(volume.longValue()),
                        new DateTime(rs.getTimestamp(1)));
            }
        }, trades(tickerId, from, to)));
    }

    /** The bids and the asks entered into the book of the market (as in getHloubkyTrhu) from..to, the oldest first. */
    public HistoryBidAsks getIntradayBidAsk(TickerId tickerId, DateTime from, DateTime to) throws RemoteException {
        final List<HistoryBidAsk2> bids = new ArrayList<HistoryBidAsk2>();
        final List<HistoryBidAsk2> asks = new ArrayList<HistoryBidAsk2>();
        query("SELECT coalesce(INT_smer, smer_kot), coalesce(AMO_kurz, AMO_hloubka), DAT_zmena FROM fioowner.trh_hloubka"
                + " WHERE ID_cenina = ? AND trh = CASE ?::integer WHEN 11 THEN 'KOBOS' WHEN 2 THEN 'RMS' WHEN 13 THEN 'SPAD' END"
                + " AND DAT_zmena >= coalesce(?::timestamp, '-infinity') AND DAT_zmena < coalesce(?::timestamp, 'infinity')"
                + " ORDER BY DAT_zmena, ID_trh_hloubka", new RowReader<Boolean>() {
            public Boolean read(ResultSet rs) throws SQLException {
                return (rs.getInt(1) > 0 ? bids : asks).add(new HistoryBidAsk2(rs.getBigDecimal(2), new DateTime(rs.getTimestamp(3))));
            }
        }, tickerId.getFioId(), tickerId.getKurzTypId(), timestamp(from), timestamp(to));
        return new HistoryBidAsks(bids, asks);
    }

    public List<TickerTrade> getTrades(TickerId key, DateTime from, DateTime to) throws RemoteException {
        return query(TRADES + " ORDER BY DAT_cas", new RowReader<TickerTrade>() {
            public TickerTrade read(ResultSet rs) throws SQLException {
                return new TickerTrade(rs.getBigDecimal(2), rs.getBigDecimal(3), new DateTime(rs.getTimestamp(1)));
            }
        }, trades(key, from, to));
    }

    private static Object[] trades(TickerId id, DateTime from, DateTime to) {
        return new Object[] {id.getFioId(), id.getKurzTypId(), id.getKurzTypId(), timestamp(from), timestamp(to)};
    }

    private static Timestamp timestamp(DateTime time) {
        return time == null ? null : new Timestamp(time.getMillis());
    }

    private interface RowReader<T> {
        T read(ResultSet rs) throws SQLException;
    }

    /** The rows of a query, its parameters given in order. */
    private <T> List<T> query(String sql, RowReader<T> reader, Object... params) throws RemoteException {
        List<T> rows = new ArrayList<T>();
        try (Connection c = connect(); PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    rows.add(reader.read(rs));
                }
            }
        } catch (SQLException e) {
            throw new RemoteException(sql, e);
        }
        return rows;
    }
}
