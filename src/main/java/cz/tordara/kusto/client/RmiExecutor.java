/*
 * Runs one remote call with ordered failover across a fixed list of RMI URLs. For each URL it
 * looks up the service by name and passes it to the caller's callback. The first call that
 * succeeds ends the loop. Lookup and connection failures are logged and skipped. If no URL
 * succeeds, the method throws RemotingException.
 */
package cz.tordara.kusto.client;

import com.google.common.collect.ImmutableList;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provider executor pro rmi
 */
public class RmiExecutor<S>
{
    private final Logger log = LoggerFactory.getLogger(getClass());

    private final Collection<String> serviceUrls;

    public RmiExecutor(Collection<String> serviceUrls)
    {
        // ImmutableList.copyOf takes a snapshot and rejects null elements, so the failover order
        // is fixed at construction.
        this.serviceUrls = ImmutableList.copyOf(serviceUrls);
    }

    public <T> T execute(RmiCall<T, S> cb) throws RemotingException
    {
        T result = null;
        // Success is tracked separately from the result, because a remote method may legitimately
        // return null.
        boolean callOk = false;
        for (String url : serviceUrls)
        {
            try
            {
                // The lookup runs again on every execute; no stub is cached between calls.
                @SuppressWarnings("unchecked")
                S service = (S) Naming.lookup(url);
                result = cb.doWithRemoteService(service);
                if (log.isDebugEnabled())
                {
                    log.info("Pouzit remote service " + url);
                }
                callOk = true;
                // Later URLs are used only as fallbacks, so their order sets the priority.
                break;
            }
            catch (MalformedURLException e)
            {
                log.warn("Spatne URL pro remote service: " + url);
            }
            catch (NotBoundException e)
            {
                log.warn("Service neni registrovan na remote serveru: " + url);
            }
            catch (RemoteException e)
            {
                // A RemoteException may come from the lookup or from the callback's own remote
                // call; either way the next URL is tried.
                if (log.isDebugEnabled())
                {
                    log.debug("Nepodarilo se spojit s remote servicem: " + url);
                }
            }
        }
        // This is reached when the URL list is empty or when every URL failed with one of the
        // three caught exceptions; other runtime exceptions from the callback propagate
        // immediately.
        if (!callOk)
        {
            String msg = "Nepodarilo se spojit ani s jednim remote servicem. Definovane URLs pro remote servicy: " + serviceUrls;
            log.error(msg);
            throw new RemotingException(msg);
        }
        return result;
    }

    /**
     * Holds the single remote invocation to run against a looked-up service; it is
     * package-private, so only clients in this package can build one.
     */
    interface RmiCall<T, S>
    {
        T doWithRemoteService(S service) throws RemoteException;
    }
}
