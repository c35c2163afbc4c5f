/*
 * Immutable, serializable intraday price point with its last price, volume and timestamp, held in
 * lists by HistoryPrices.
 */
package cz.tordara.kusto.domain;

import com.google.common.base.Objects;

import java.io.Serializable;
import java.math.BigDecimal;

import org.joda.time.DateTime;

/**
 * Kurzy pro zobrazeni trendu na intradayskem grafu
 *
 */
public class HistoryKurz2 implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final BigDecimal lastPrice;
    /**
     * A Long rather than a long, so a missing volume can be null.
     */
    private final Long volume;
    private final DateTime lastTimestamp;

    /**
     * Values are stored without checks; none of the three is required.
     */
    public HistoryKurz2(BigDecimal lastPrice, Long volume, DateTime lastTimestamp)
    {
        this.lastPrice = lastPrice;
        this.volume = volume;
        this.lastTimestamp = lastTimestamp;
    }

    public BigDecimal getLastPrice()
    {
        return lastPrice;
    }

    public Long getVolume()
    {
        return volume;
    }

    public DateTime getLastTimestamp()
    {
        return lastTimestamp;
    }

    /**
     * Guava's toStringHelper prints all three fields in declaration order.
     */
    @Override
    public String toString()
    {
        return Objects.toStringHelper(this)
                .add("lastPrice", lastPrice)
                .add("volume", volume)
                .add("lastTimestamp", lastTimestamp)
                .toString();
    }
    
}
