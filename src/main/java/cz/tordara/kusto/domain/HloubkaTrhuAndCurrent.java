/*
 * Adds one TickerState to the bid/ask snapshot, so a consumer gets both lists and the ticker's
 * values in one serializable object; the lists are copied as in the parent, while the state is
 * stored as given.
 */
package cz.tordara.kusto.domain;

import java.io.Serializable;
import java.util.Collection;

import org.joda.time.DateTime;

public class HloubkaTrhuAndCurrent extends HloubkaTrhu implements Serializable 
{
	private static final long serialVersionUID = 1L;
	
	private final TickerState current;
	
	public HloubkaTrhuAndCurrent(final Collection<HloubkaTrhuItem> bids, final Collection<HloubkaTrhuItem> asks, final TickerState current, final DateTime timestamp) {
		super(bids, asks, timestamp);
		this.current = current;
	}
	
	public TickerState getCurrent() {
		return current;
	}
	
	@Override
	public String toString() 
	{
		return "HloubkaTrhuAndCurrent [current=" + current + ", bids=" + bids + ", asks=" + asks + ", timestamp=" + timestamp + "]";
	}
	

}
