/*
 * Declares the trade query on a java.rmi.Remote interface for export over RMI; a failed remote
 * call surfaces as RemoteException.
 */
package cz.tordara.kusto.provider;

import cz.tordara.kusto.domain.TickerId;
import cz.tordara.kusto.domain.TickerTrade;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

import org.joda.time.DateTime;

public interface TradesProviderRmi extends Remote {
    List<TickerTrade> getTrades(TickerId key, DateTime from, DateTime to) throws RemoteException;
}
