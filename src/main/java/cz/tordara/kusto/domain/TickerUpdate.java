/*
 * Pairs a TickerId with a TickerState. Both are stored as given, with no null checks, and the
 * class has no setters, so an update always holds the references it was created with.
 */
package cz.tordara.kusto.domain;

import java.io.Serializable;

public class TickerUpdate implements Serializable 
{

	private static final long serialVersionUID = 2L;

	private TickerId tickerId;
	private TickerState state;
	
	public TickerUpdate(final TickerId tickerId, final TickerState state) 
	{
		this.tickerId = tickerId;
		this.state = state;
	}
	
	public TickerId getTickerId() {
		return this.tickerId;
	}
	
	public TickerState getState() {
		return this.state;
	}

	@Override
	public String toString() 
	{
		return "TickerUpdate [tickerId=" + this.tickerId + ", state=" + this.state + "]";
	}
	
	
}
