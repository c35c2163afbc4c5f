/*
 * Declares history queries for one ticker: daily closes between two LocalDate values, and intraday
 * prices or bid/ask records between two DateTime instants, each returned in its own result type.
 */
package cz.tordara.kusto.provider;

import cz.tordara.kusto.domain.HistoryBidAsks;
import cz.tordara.kusto.domain.HistoryCloses;
import cz.tordara.kusto.domain.HistoryPrices;
import cz.tordara.kusto.domain.TickerId;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public interface HistoryKurzProvider {
    HistoryCloses getCloses(TickerId tickerId, LocalDate fromDate, LocalDate toDate);

    HistoryPrices getIntraday(TickerId tickerId, DateTime from, DateTime to);

    HistoryBidAsks getIntradayBidAsk(TickerId tickerId, DateTime from, DateTime to);
}
