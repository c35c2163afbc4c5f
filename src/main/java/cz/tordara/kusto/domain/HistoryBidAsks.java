/*
 * Serializable holder for the bid and ask series returned by intraday bid/ask history queries.
 */
package cz.tordara.kusto.domain;

import java.io.Serializable;
import java.util.List;

/**
 * Vysledek intradayske historie nabidek a poptavek
 *
 */
public class HistoryBidAsks implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Both lists are stored and returned by reference, so changes to the caller's list show
     * through the getters.
     */
    private final List<HistoryBidAsk2> bids;
    private final List<HistoryBidAsk2> asks;

    public HistoryBidAsks(List<HistoryBidAsk2> bids, List<HistoryBidAsk2> asks)
    {
        this.bids = bids;
        this.asks = asks;
    }

    public List<HistoryBidAsk2> getBids()
    {
        return bids;
    }

    public List<HistoryBidAsk2> getAsks()
    {
        return asks;
    }
}
