/*
 * Declares the same two HloubkaTrhuAndCurrent lookups on a java.rmi.Remote interface for export
 * over RMI; both can throw RemoteException when the remote call fails.
 */
package cz.tordara.kusto.provider;

import cz.tordara.kusto.domain.HloubkaTrhuAndCurrent;
import cz.tordara.kusto.domain.TickerId;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Map;

public interface HloubkaTrhuProviderRmi extends Remote {
    HloubkaTrhuAndCurrent getHloubkaTrhu(TickerId tickerId) throws RemoteException;
    Map<TickerId, HloubkaTrhuAndCurrent> getHloubkyTrhu(Collection<TickerId> tickerIds) throws RemoteException;
}
