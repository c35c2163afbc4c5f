/*
 * Resolves a Ticker by its id and lists trading days for a collection of tickers, given a count
 * and a last date.
 */
package cz.tordara.kusto.provider;

import cz.tordara.kusto.domain.Ticker;
import cz.tordara.kusto.domain.TickerId;

import java.util.Collection;

import org.joda.time.LocalDate;

public interface TickerProvider {
    Ticker getTicker(TickerId tickerId);

    Collection<LocalDate> getTradingDays(Collection<TickerId> tickerId, int howMany, LocalDate lastDate);
}
