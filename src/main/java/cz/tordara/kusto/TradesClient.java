/*
 * Command-line check that fetches trades for one fixed ticker over the last 24 hours from a local
 * RMI service and prints each trade.
 */
package cz.tordara.kusto;

import com.google.common.collect.Lists;

import cz.tordara.kusto.client.TradesProviderClient;
import cz.tordara.kusto.domain.TickerId;
import cz.tordara.kusto.domain.TickerTrade;

import java.util.List;

import org.apache.log4j.BasicConfigurator;
import org.joda.time.DateTime;

public class TradesClient {
    private static final String SERVICE_URL = "rmi://localhost:15099/TradesProviderRmi";

    public static void main(String[] args) {
        BasicConfigurator.configure();
        TradesProviderClient client = new TradesProviderClient(
            Lists.newArrayList(SERVICE_URL));
        DateTime to = new DateTime();
        // The window runs from exactly one day before now up to now.
        DateTime from = to.minusDays(1);

        TickerId tickerId = TickerId.create(11392L, 13);
        List<TickerTrade> trades = client.getTrades(tickerId, from, to);

        System.out.println("Trades for " + tickerId);
        for (TickerTrade trade : trades) {
            System.out.println(trade);
        }
    }
}
