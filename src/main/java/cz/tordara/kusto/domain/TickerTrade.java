/*
 * Holds one trade: its price and quantity as BigDecimal and its Joda DateTime timestamp, all set
 * once in the constructor and serializable so the object can be passed over RMI; toString prints
 * the three fields through Guava's toStringHelper.
 */
package cz.tordara.kusto.domain;

import com.google.common.base.Objects;

import java.io.Serializable;
import java.math.BigDecimal;

import org.joda.time.DateTime;

/**
 * Jeden obchod tickeru, jak ho vraci TradesProviderRmi.getTrades.
 */
public class TickerTrade implements Serializable
{
    /**
     * A fixed serialVersionUID keeps Java serialization from deriving one from the class shape.
     */
    private static final long serialVersionUID = 1L;

    private final BigDecimal price;
    private final BigDecimal quantity;
    private final DateTime timestamp;

    public TickerTrade(BigDecimal price, BigDecimal quantity, DateTime timestamp)
    {
        this.price = price;
        this.quantity = quantity;
        this.timestamp = timestamp;
    }

    @Override
    public String toString()
    {
        return Objects.toStringHelper(this)
                .add("price", price)
                .add("quantity", quantity)
                .add("timestamp", timestamp)
                .toString();
    }
}
