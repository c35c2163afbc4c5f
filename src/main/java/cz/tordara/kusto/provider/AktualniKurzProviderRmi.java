/*
 * Declares the same two current-state lookups on a java.rmi.Remote interface, so they can be
 * exported over RMI; each call can throw RemoteException when the remote call fails.
 */
package cz.tordara.kusto.provider;

import cz.tordara.kusto.domain.TickerId;
import cz.tordara.kusto.domain.TickerState;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Map;

public interface AktualniKurzProviderRmi extends Remote {
    TickerState getAktualniKurz(TickerId tickerId) throws RemoteException;
    Map<TickerId, TickerState> getAktualniKurzy(Collection<TickerId> tickerIds) throws RemoteException;
}
