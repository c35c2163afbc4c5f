/*
 * Declares the Ticker lookup and the trading-day listing on a java.rmi.Remote interface for export
 * over RMI, with the same parameters; both calls can throw RemoteException on a failed remote
 * call.
 */
package cz.tordara.kusto.provider;

import cz.tordara.kusto.domain.Ticker;
import cz.tordara.kusto.domain.TickerId;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;

import org.joda.time.LocalDate;

public interface TickerProviderRmi extends Remote {
    Ticker getTicker(TickerId tickerId) throws RemoteException;
    Collection<LocalDate> getTradingDays(Collection<TickerId> tickerId, int howMany, LocalDate lastDate) throws RemoteException;
}
