/*
 * Implements the ticker provider by sending ticker lookups and trading-day queries to a remote RMI
 * service through an RmiExecutor. Each method wraps one remote call in a callback, and the
 * executor tries the configured URLs in order. This class has only the implicit constructor, so
 * setUrls must be called before either query.
 */
package cz.tordara.kusto.client;

import cz.tordara.kusto.domain.Ticker;
import cz.tordara.kusto.domain.TickerId;
import cz.tordara.kusto.provider.TickerProvider;
import cz.tordara.kusto.provider.TickerProviderRmi;

import java.rmi.RemoteException;
import java.util.Collection;

import org.joda.time.LocalDate;

/**
 * Client pro ticker provider
 */
public class TickerProviderClient implements TickerProvider
{
    /**
     * Stays null until setUrls is called; every query dereferences it.
     */
    private RmiExecutor<TickerProviderRmi> rmi;

    @Override
    public Ticker getTicker(final TickerId tickerId)
    {
        return rmi.execute(new RmiExecutor.RmiCall<Ticker, TickerProviderRmi>()
        {
            @Override
            public Ticker doWithRemoteService(TickerProviderRmi service) throws RemoteException
            {
                return service.getTicker(tickerId);
            }
        });
    }

    @Override
    public Collection<LocalDate> getTradingDays(final Collection<TickerId> tickerId, final int pocetDni, final LocalDate datumDo) throws RemotingException
    {
        // pocetDni and datumDo are passed through unchecked; this client does not validate the
        // range or filter the result.
        return rmi.execute(new RmiExecutor.RmiCall<Collection<LocalDate>, TickerProviderRmi>()
        {
            @Override
            public Collection<LocalDate> doWithRemoteService(TickerProviderRmi service) throws RemoteException
            {
                return service.getTradingDays(tickerId, pocetDni, datumDo);
            }
        });
    }

    /**
     * Rebuilds the executor, and with it the URL fallback order, each time it is called.
     */
    public void setUrls(Collection<String> urls)
    {
        this.rmi = new RmiExecutor<TickerProviderRmi>(urls);
    }
}
