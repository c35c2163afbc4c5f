/*
 * Implements the price-history provider by forwarding daily closes, intraday prices and intraday
 * bid/ask queries to a remote RMI service. Each method passes its arguments unchanged into an
 * RmiExecutor callback. The executor tries the configured URLs in order and returns the first
 * successful answer. The executor field is set only by setUrls, which the URL constructor also
 * calls, so it must run before any query.
 */
package cz.tordara.kusto.client;

import cz.tordara.kusto.domain.HistoryBidAsks;
import cz.tordara.kusto.domain.HistoryCloses;
import cz.tordara.kusto.domain.HistoryPrices;
import cz.tordara.kusto.domain.TickerId;
import cz.tordara.kusto.provider.HistoryKurzProvider;
import cz.tordara.kusto.provider.HistoryKurzProviderRmi;

import java.rmi.RemoteException;
import java.util.Collection;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * Client service pro historicke kurzy obchodovatelnych titulu
 */
public class HistoryKurzProviderClient implements HistoryKurzProvider
{
    /**
     * Rebuilt on every setUrls call; all three queries share it and so share the same URL order.
     */
    private RmiExecutor<HistoryKurzProviderRmi> rmi;

    /**
     * Creates the client without an executor, so setUrls must be called before use.
     */
    public HistoryKurzProviderClient()
    {
    }

    public HistoryKurzProviderClient(Collection<String> urls)
    {
        setUrls(urls);
    }


    @Override
    public HistoryCloses getCloses(final TickerId tickerId, final LocalDate datumOd, final LocalDate datumDo) throws RemotingException
    {
        // The date range is passed through as given; this client does not check that datumOd
        // precedes datumDo.
        return rmi.execute(new RmiExecutor.RmiCall<HistoryCloses, HistoryKurzProviderRmi>()
        {
            @Override
            public HistoryCloses doWithRemoteService(HistoryKurzProviderRmi service) throws RemoteException
            {
                return service.getCloses(tickerId, datumOd, datumDo);
            }
        });
    }

    @Override
    public HistoryPrices getIntraday(final TickerId tickerId, final DateTime timestampOd, final DateTime timestampDo) throws RemotingException
    {
        // Timestamps keep their own time zones when sent; no conversion to exchange time happens
        // here.
        return rmi.execute(new RmiExecutor.RmiCall<HistoryPrices, HistoryKurzProviderRmi>()
        {
            @Override
            public HistoryPrices doWithRemoteService(HistoryKurzProviderRmi service) throws RemoteException
            {
                return service.getIntraday(tickerId, timestampOd, timestampDo);
            }
        });
    }

    @Override
    public HistoryBidAsks getIntradayBidAsk(final TickerId tickerId, final DateTime timestampOd, final DateTime timestampDo)
    {
        // RemotingException is unchecked, so it can still escape even though this method declares
        // no throws clause.
        return rmi.execute(new RmiExecutor.RmiCall<HistoryBidAsks, HistoryKurzProviderRmi>()
        {
            @Override
            public HistoryBidAsks doWithRemoteService(HistoryKurzProviderRmi service) throws RemoteException
            {
                return service.getIntradayBidAsk(tickerId, timestampOd, timestampDo);
            }
        });
    }


    /**
     * Konfigurace adresy remote service s historii kurzu
     */
    public void setUrls(Collection<String> urls)
    {
        // The URL order passed here becomes the order in which the services are tried.
        this.rmi = new RmiExecutor<HistoryKurzProviderRmi>(urls);
    }
}
