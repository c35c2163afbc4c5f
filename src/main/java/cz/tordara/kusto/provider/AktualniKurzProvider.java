/*
 * Looks up the current TickerState for one TickerId, or for a collection of ids as a map keyed by
 * TickerId.
 */
package cz.tordara.kusto.provider;

import cz.tordara.kusto.domain.TickerId;
import cz.tordara.kusto.domain.TickerState;

import java.util.Collection;
import java.util.Map;

public interface AktualniKurzProvider {
    TickerState getAktualniKurz(TickerId tickerId);

    Map<TickerId, TickerState> getAktualniKurzy(Collection<TickerId> tickerIds);
}
