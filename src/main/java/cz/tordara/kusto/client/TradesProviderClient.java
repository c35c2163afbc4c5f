/*
 * Implements the trades provider by sending trade-history queries to a remote RMI service. The
 * query runs as an RmiExecutor callback, which tries the configured URLs in order until one
 * answers. The executor is set only by setUrls or the URL constructor, and one of them must run
 * first.
 */
package cz.tordara.kusto.client;

import cz.tordara.kusto.domain.TickerId;
import cz.tordara.kusto.domain.TickerTrade;
import cz.tordara.kusto.provider.TradesProvider;
import cz.tordara.kusto.provider.TradesProviderRmi;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Client service pro obchody
 */
public class TradesProviderClient implements TradesProvider
{
    private RmiExecutor<TradesProviderRmi> rmi;

    @Override
    public List<TickerTrade> getTrades(final TickerId tickerId, final DateTime fromTime, final DateTime toTime)
    {
        // An unchecked RemotingException escapes when every URL fails.
        return rmi.execute(new RmiExecutor.RmiCall<List<TickerTrade>, TradesProviderRmi>()
        {
            @Override
            public List<TickerTrade> doWithRemoteService(TradesProviderRmi service) throws RemoteException
            {
                return service.getTrades(tickerId, fromTime, toTime);
            }
        });
    }

    /**
     * Creates the client without an executor; setUrls must follow before getTrades.
     */
    public TradesProviderClient()
    {
    }

    public TradesProviderClient(Collection<String> urls)
    {
        setUrls(urls);
    }

    public void setUrls(Collection<String> urls)
    {
        this.rmi = new RmiExecutor<TradesProviderRmi>(urls);
    }

}
