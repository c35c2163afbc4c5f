/*
 * Serializable holder for the price series returned by intraday history queries.
 */
package cz.tordara.kusto.domain;

import java.io.Serializable;
import java.util.List;

/**
 * Vysledek intradayske historie kurzu
 *
 */
public class HistoryPrices implements Serializable
{
    private static final long serialVersionUID = 1L;
    /**
     * The caller's list is kept by reference, and getPrices returns that same list.
     */
    private final List<HistoryKurz2> prices;

    public HistoryPrices(List<HistoryKurz2> prices)
    {
        this.prices = prices;
    }

    public List<HistoryKurz2> getPrices()
    {
        return prices;
    }
}
