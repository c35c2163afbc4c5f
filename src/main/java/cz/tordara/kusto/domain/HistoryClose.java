/*
 * Pairs a Joda LocalDate with a BigDecimal closing price in final fields, serializable so it can
 * be passed over RMI; toString prints both through Guava's toStringHelper.
 */
package cz.tordara.kusto.domain;

import com.google.common.base.Objects;

import java.io.Serializable;
import java.math.BigDecimal;

import org.joda.time.LocalDate;

/**
 * Jeden historicky uzaviraci kurz, prvek HistoryCloses; prichazi pres RMI.
 */
public class HistoryClose implements Serializable
{
    /**
     * A fixed serialVersionUID keeps Java serialization from computing one from the class shape.
     */
    private static final long serialVersionUID = 1L;

    private final LocalDate date;
    private final BigDecimal close;

    public HistoryClose(LocalDate date, BigDecimal close)
    {
        this.date = date;
        this.close = close;
    }

    @Override
    public String toString()
    {
        return Objects.toStringHelper(this)
                .add("date", date)
                .add("close", close)
                .toString();
    }
}
