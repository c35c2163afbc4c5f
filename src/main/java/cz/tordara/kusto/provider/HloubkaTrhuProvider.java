/*
 * Fetches a HloubkaTrhuAndCurrent for one TickerId, or a map of them keyed by TickerId for a
 * collection.
 */
package cz.tordara.kusto.provider;

import cz.tordara.kusto.domain.HloubkaTrhuAndCurrent;
import cz.tordara.kusto.domain.TickerId;

import java.util.Collection;
import java.util.Map;

public interface HloubkaTrhuProvider {
    HloubkaTrhuAndCurrent getHloubkaTrhu(TickerId tickerId);

    Map<TickerId, HloubkaTrhuAndCurrent> getHloubkyTrhu(Collection<TickerId> tickerIds);
}
