/*
 * Mirrors the three history queries on a java.rmi.Remote interface, so they can be exported over
 * RMI with the same parameters and result types; every method adds RemoteException, which callers
 * must treat as a failed remote call rather than an empty history.
 */
package cz.tordara.kusto.provider;

import cz.tordara.kusto.domain.HistoryBidAsks;
import cz.tordara.kusto.domain.HistoryCloses;
import cz.tordara.kusto.domain.HistoryPrices;
import cz.tordara.kusto.domain.TickerId;

import java.rmi.Remote;
import java.rmi.RemoteException;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public interface HistoryKurzProviderRmi extends Remote {
    HistoryCloses getCloses(TickerId tickerId, LocalDate fromDate, LocalDate toDate) throws RemoteException;

    HistoryPrices getIntraday(TickerId tickerId, DateTime from, DateTime to) throws RemoteException;

    HistoryBidAsks getIntradayBidAsk(TickerId tickerId, DateTime from, DateTime to) throws RemoteException;
}
