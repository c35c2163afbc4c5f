/*
 * Implements the market-depth provider by sending single-ticker and multi-ticker depth queries to
 * a remote RMI service. Each query becomes one RmiExecutor callback. The executor walks the
 * configured URLs until a lookup and call succeed. The executor is created only in setUrls, so the
 * URL constructor or setUrls must run before querying.
 */
package cz.tordara.kusto.client;

import cz.tordara.kusto.domain.HloubkaTrhuAndCurrent;
import cz.tordara.kusto.domain.TickerId;
import cz.tordara.kusto.provider.HloubkaTrhuProvider;
import cz.tordara.kusto.provider.HloubkaTrhuProviderRmi;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Map;

/**
 * Remote client service pro hloubky trhu.
 *
 * Poradi trhu z Kustovske centraly.
 */
public class HloubkaTrhuProviderClient implements HloubkaTrhuProvider
{
    /**
     * Replaced as a whole by setUrls; both queries read it at call time.
     */
    private RmiExecutor<HloubkaTrhuProviderRmi> rmi;

    /**
     * Leaves the executor unset until setUrls is called.
     */
    public HloubkaTrhuProviderClient()
    {
    }

    public HloubkaTrhuProviderClient(Collection<String> urls)
    {
        setUrls(urls);
    }

    @Override
    public HloubkaTrhuAndCurrent getHloubkaTrhu(final TickerId tickerId)
    {
        // When every URL fails, an unchecked RemotingException escapes even though none is
        // declared.
        return rmi.execute(new RmiExecutor.RmiCall<HloubkaTrhuAndCurrent, HloubkaTrhuProviderRmi>()
        {
            @Override
            public HloubkaTrhuAndCurrent doWithRemoteService(HloubkaTrhuProviderRmi service) throws RemoteException
            {
                return service.getHloubkaTrhu(tickerId);
            }
        });
    }

    @Override
    public Map<TickerId, HloubkaTrhuAndCurrent> getHloubkyTrhu(final Collection<TickerId> tickerIds)
    {
        // The whole ticker collection goes to the server in one remote call; it is not split per
        // ticker.
        return rmi.execute(new RmiExecutor.RmiCall<Map<TickerId, HloubkaTrhuAndCurrent>, HloubkaTrhuProviderRmi>()
        {
            @Override
            public Map<TickerId, HloubkaTrhuAndCurrent> doWithRemoteService(HloubkaTrhuProviderRmi service) throws RemoteException
            {
                return service.getHloubkyTrhu(tickerIds);
            }
        });
    }

    /**
     * Konfigurace remote kontextu s poradi trhu
     */
    public void setUrls(Collection<String> urls)
    {
        this.rmi = new RmiExecutor<HloubkaTrhuProviderRmi>(urls);
    }
}
