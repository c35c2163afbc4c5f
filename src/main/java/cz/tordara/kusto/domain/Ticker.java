/*
 * Ties a TickerId to an exchange and a symbol string; the delay is read from the id and is not
 * stored as a field of its own.
 */
package cz.tordara.kusto.domain;

import java.io.Serializable;

public class Ticker implements Serializable 
{
	private static final long serialVersionUID = 1L;

	private final TickerId id;
	private final Exchange exchange;
	private final String comstockSymbol;

	public Ticker(final TickerId id, final Exchange exchange, final String comstockSymbol) 
	{
		this.id = id;
		this.exchange = exchange;
		this.comstockSymbol = comstockSymbol;
	}

	public TickerId getId() {
		return this.id;
	}

	public Exchange getExchange() {
		return this.exchange;
	}
	
	public String getComstockSymbol() {
		return this.comstockSymbol;
	}

	public int getZpozdeni() {
		return id.getZpozdeni();
	}

	@Override
	public String toString() 
	{
		// Calls exchange.getComstockCtfId(), so printing a ticker created with a null exchange
		// throws NullPointerException.
		return "Ticker [id=" + this.id  + "], comstockSymbol="
				 + this.comstockSymbol  + ", comstockExchange=" + exchange.getComstockCtfId();
	}
	

}
