/*
 * Returns the TickerTrade list of one ticker between two DateTime instants.
 */
package cz.tordara.kusto.provider;

import cz.tordara.kusto.domain.TickerId;
import cz.tordara.kusto.domain.TickerTrade;

import java.util.List;

import org.joda.time.DateTime;

public interface TradesProvider {
    List<TickerTrade> getTrades(TickerId key, DateTime from, DateTime to);
}
