/*
 * Implements the current-price provider by forwarding each query to a remote RMI service. Both
 * query methods wrap their one remote call in an RmiExecutor callback. The executor looks the
 * service up at each configured URL in turn and returns the first answer. The executor exists only
 * after setUrls has run, either directly or through the URL constructor, so one of these must come
 * before any query.
 */
package cz.tordara.kusto.client;

import cz.tordara.kusto.domain.TickerId;
import cz.tordara.kusto.domain.TickerState;
import cz.tordara.kusto.provider.AktualniKurzProvider;
import cz.tordara.kusto.provider.AktualniKurzProviderRmi;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Map;

/**
 * Client pro aktualni kurz z Kustovske centraly.
 */
public class AktualniKurzProviderClient implements AktualniKurzProvider
{
    /**
     * Replaced, not updated, by every setUrls call; a query uses whichever executor is current
     * when it starts.
     */
    private RmiExecutor<AktualniKurzProviderRmi> rmi;


    /**
     * Leaves the executor unset; setUrls must be called before the first query.
     */
    public AktualniKurzProviderClient()
    {
    }

    public AktualniKurzProviderClient(Collection<String> urls)
    {
        setUrls(urls);
    }

    @Override
    public TickerState getAktualniKurz(final TickerId tickerId) throws RemotingException
    {
        // A RemoteException from this call makes the executor try the next URL, and
        // RemotingException comes only after every URL has failed.
        return rmi.execute(new RmiExecutor.RmiCall<TickerState, AktualniKurzProviderRmi>()
        {
            @Override
            public TickerState doWithRemoteService(AktualniKurzProviderRmi service) throws RemoteException
            {
                return service.getAktualniKurz(tickerId);
            }
        });
    }

    @Override
    public Map<TickerId, TickerState> getAktualniKurzy(final Collection<TickerId> tickerIds) throws RemotingException
    {
        return rmi.execute(new RmiExecutor.RmiCall<Map<TickerId, TickerState>, AktualniKurzProviderRmi>()
        {
            @Override
            public Map<TickerId, TickerState> doWithRemoteService(AktualniKurzProviderRmi service) throws RemoteException
            {
                return service.getAktualniKurzy(tickerIds);
            }
        });
    }

    /**
     * Konfigurace remote service pro poradi aktualnich kurzu
     */
    public void setUrls(Collection<String> urls)
    {
        // The URLs are copied by the executor, so later changes to the passed collection have no
        // effect.
        this.rmi = new RmiExecutor<AktualniKurzProviderRmi>(urls);
    }
}
