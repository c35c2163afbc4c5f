/*
 * Holds the ticker ids to subscribe to; copying into an ImmutableSet drops duplicates by
 * TickerId.equals, keeps first-seen order and rejects null elements.
 */
package cz.tordara.kusto.domain;

import com.google.common.collect.ImmutableSet;

import java.io.Serializable;
import java.util.Collection;

public class StreamerSubscription implements Serializable 
{
	private static final long serialVersionUID = 1L;

	private final ImmutableSet<TickerId> tickerIds;

	public StreamerSubscription(final Collection<TickerId> tickerIds) 
	{
		this.tickerIds = ImmutableSet.copyOf(tickerIds);
	}

	public ImmutableSet<TickerId> getTickerIds() {
		return tickerIds;
	}
	
}
