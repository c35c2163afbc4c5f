/*
 * Immutable, serializable point holding a bid or ask price and its timestamp, used in the lists of
 * HistoryBidAsks.
 */
package cz.tordara.kusto.domain;

import com.google.common.base.Objects;

import java.io.Serializable;
import java.math.BigDecimal;

import org.joda.time.DateTime;

/**
 * Nabidky a poptavky pro zobrazeni trendu na intradayskem grafu
 *
 */
public class HistoryBidAsk2 implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Both fields are stored as given and may be null; nothing here checks them.
     */
    private final BigDecimal lastPrice;
    private final DateTime lastTimestamp;

    public HistoryBidAsk2(BigDecimal lastPrice, DateTime lastTimestamp)
    {
        this.lastPrice = lastPrice;
        this.lastTimestamp = lastTimestamp;
    }

    public BigDecimal getLastPrice()
    {
        return lastPrice;
    }

    public DateTime getLastTimestamp()
    {
        return lastTimestamp;
    }

    /**
     * Guava's toStringHelper prints both fields, and any null shows as "null".
     */
    @Override
    public String toString()
    {
        return Objects.toStringHelper(this)
                .add("lastPrice", lastPrice)
                .add("lastTimestamp", lastTimestamp)
                .toString();
    }
}
