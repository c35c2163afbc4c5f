/*
 * Checks AktualniKurzyProcedure against an in-process RMI quote server. Before each test,
 * startServer binds a QuoteServer in a fresh registry on a free port and points URL_KUSTO at it;
 * after each test, stopServer unexports both and resets the property. The test asks for SECURITY's
 * quotes and expects exactly the one KOBOS row the server supplies.
 */
package com.tordara.forms.kusto;

import static org.junit.Assert.assertEquals;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import cz.tordara.kusto.domain.TickerId;
import cz.tordara.kusto.domain.TickerState;
import cz.tordara.kusto.provider.AktualniKurzProviderRmi;

import java.math.BigDecimal;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The current quotes of CurrencyFrame (AktualniKurzyProcedure) from a quote server reached over
 * RMI at URL_KUSTO: one row per market the server quotes the security on, named after the market,
 * with its price, bid and ask.
 */
public class AktualniKurzyProcedureTest {

    /**
     * The security id the procedure is asked about, and the only id QuoteServer quotes.
     */
    private static final long SECURITY = 104001L;

    /** A quote server that knows the security's KOBOS quote only. */
    public static class QuoteServer implements AktualniKurzProviderRmi {
        /**
         * Delegates to the batch method with a one-element set, so an unquoted id gives null from
         * the map lookup.
         */
        public TickerState getAktualniKurz(TickerId tickerId) {
            return getAktualniKurzy(java.util.Collections.singleton(tickerId)).get(tickerId);
        }

        /**
         * Builds a new map on each call. Ids other than SECURITY with KURZ_TYP_KOBOS get no entry,
         * so an empty or unmatched collection yields an empty map.
         */
        public Map<TickerId, TickerState> getAktualniKurzy(Collection<TickerId> tickerIds) {
            Map<TickerId, TickerState> states = new HashMap<TickerId, TickerState>();
            for (TickerId id : tickerIds) {
                if (id.getFioId() == SECURITY && id.getKurzTypId() == TickerId.KURZ_TYP_KOBOS) {
                    // Fixed values of price 250.5, bid 250, ask 251 and bid size 100, which the
                    // assertions below expect. The timestamp is the current time, so DAT_platnost
                    // is not asserted.
                    states.put(id, new TickerState.Builder().setPrice(new BigDecimal("250.5"))
                            .setBid(new BigDecimal("250")).setAsk(new BigDecimal("251")).setBidSize(100)
                            .setTimestamp(System.currentTimeMillis()).build());
                }
            }
            return states;
        }
    }

    private Registry registry;
    private final QuoteServer server = new QuoteServer();

    @Before
    public void startServer() throws Exception {
        int port;
        // Port 0 makes the OS pick a free port; the socket is closed so the registry can bind that
        // port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        registry = LocateRegistry.createRegistry(port);
        // Exporting on port 0 gives the server an anonymous port and returns its stub. rebind
        // replaces any earlier binding under this name.
        registry.rebind("AktualniKurzProviderRmi", UnicastRemoteObject.exportObject(server, 0));
        // The port chosen above goes into the URL, so the procedure reaches this registry.
        AronProperties.set(AronProperty.URL_KUSTO, "rmi://127.0.0.1:" + port + "/");
    }

    @After
    public void stopServer() throws Exception {
        // force=true unexports even if a call is still running, so the next test's registry and
        // server start clean.
        UnicastRemoteObject.unexportObject(server, true);
        UnicastRemoteObject.unexportObject(registry, true);
        // Resetting keeps this local URL from leaking into later tests.
        AronProperties.reset(AronProperty.URL_KUSTO);
    }

    @Test
    public void quotedMarketGivesItsRow() {
        AktualniKurzyProcedure procedure = new AktualniKurzyProcedure();
        procedure.setCursorChangeEnabled(false);
        procedure.setColumns(new Column[] {new FioColumn("trh", 16), new FioColumn("PEN_typ_kurzu", 4),
            new FioColumn("DAT_platnost", 13), new FioColumn("AMO_kurz", 7), new FioColumn("AMO_bid", 7), new FioColumn("AMO_ask", 7),
            new FioColumn("AMO_bid_size", 7)});
        // ID_cenina is the procedure's only parameter and carries SECURITY.
        FioParams params = new FioParams(new Column[] {new FioColumn("ID_cenina", 5)});
        params.setLong("ID_cenina", SECURITY);
        procedure.setParams(params);

        procedure.execute();
        // Blocks until execution has finished, so the row checks below do not read a half-filled
        // result.
        procedure.waitForData(FioProcedure.WaitType.EXECUTION_REALLY_FINISHED);

        // One row, because the server quotes SECURITY on the KOBOS type only.
        assertEquals(1, procedure.rowCount());
        assertEquals("KOBOS", procedure.getString("trh"));
        assertEquals(TickerId.KURZ_TYP_KOBOS, procedure.getInt("PEN_typ_kurzu"));
        // Values read as doubles, hence the 1e-9 tolerance; 250.5 and 251 convert exactly.
        assertEquals(250.5, procedure.getDouble("AMO_kurz"), 1e-9);
        assertEquals(251, procedure.getDouble("AMO_ask"), 1e-9);
        assertEquals(100, procedure.getDouble("AMO_bid_size"), 1e-9);
    }
}
