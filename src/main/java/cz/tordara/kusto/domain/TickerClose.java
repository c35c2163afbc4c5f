/*
 * Immutable record of a close value for a date plus a long timestamp; nothing ties the timestamp
 * to the date, and no field is checked for null.
 */
package cz.tordara.kusto.domain;

import java.io.Serializable;
import java.math.BigDecimal;

import org.joda.time.LocalDate;

public class TickerClose implements Serializable 
{
	
	
	private static final long serialVersionUID = 1L;
	private final BigDecimal close;
	private final LocalDate date;
	private final long timestamp;
	
	
	public TickerClose(final BigDecimal close, final LocalDate date, final long timestamp)
	{
		this.close = close;
		this.date = date;
		this.timestamp = timestamp;
	}


	/**
	 * Static accessor that returns only the serialization version constant and no data of any
	 * instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}


	public BigDecimal getClose() {
		return close;
	}


	public LocalDate getDate() {
		return date;
	}


	public long getTimestamp() {
		return timestamp;
	}


	@Override
	public String toString() 
	{
		return "TickerClose [close=" + close + ", date=" + date + ", timestamp="	+ timestamp + "]";
	}


	




}
