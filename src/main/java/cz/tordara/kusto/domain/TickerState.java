/*
 * Holds a full ticker snapshot: the quote fields taken from TickerCurrent plus close and change,
 * which are supplied separately. create merges a TickerCurrent with a given price, close and
 * change. The instance method builder() copies a state into a Builder, so a caller can alter some
 * fields and build a new state while the original stays unchanged.
 */
package cz.tordara.kusto.domain;

import java.io.Serializable;
import java.math.BigDecimal;

public class TickerState implements Serializable 
{
	private static final long serialVersionUID = 1L;
	
	private final BigDecimal price;
	private final BigDecimal high;
	private final BigDecimal low;
	private final BigDecimal bid;
	private final Integer bidSize;
	private final BigDecimal ask;
	private final Integer  askSize;
	private final Long volume;
	private final long timestamp; 
	private final BigDecimal close;
	private final BigDecimal open;
	private final BigDecimal change;
	private final BigDecimal priceRangeMin;
	private final BigDecimal priceRangeMax;
	
	 
	/**
	 * The price argument replaces the price in current. The priceEh value in current is dropped
	 * because this class has no such field, and every other value, including the timestamp, comes
	 * from current. A null current throws NullPointerException.
	 */
	public static TickerState create(final TickerCurrent current,final BigDecimal price, final BigDecimal close, final BigDecimal change) {
		return new TickerState(price, current.getHigh(), current.getLow(), current.getBid(), current.getBidSize(), current.getAsk(), current.getAskSize(), current.getVolume(), close, current.getOpen(), change, current.getPriceRangeMin(), current.getPriceRangeMax(), current.getTimestamp());
	}

	/**
	 * The parameter order differs from the field order: close, open and change follow volume, and
	 * timestamp comes last. Both create and Builder.build depend on this order, and adjacent
	 * parameters share the BigDecimal type, so a change to the order that is not matched in both
	 * places would still compile.
	 */
	public TickerState(final BigDecimal price,final BigDecimal high, final BigDecimal low, final BigDecimal bid, final Integer bidSize, final BigDecimal ask, final Integer askSize, final Long volume, 
			           final BigDecimal close, final BigDecimal open, final BigDecimal change, final BigDecimal priceRangeMin, final BigDecimal priceRangeMax, final long timestamp)  
	{
		this.price = price;
		this.high = high;
		this.low = low;
		this.bid = bid;
		this.bidSize = bidSize;
		this.ask = ask;
		this.askSize = askSize;
		this.volume = volume;
		this.timestamp = timestamp;
		this.close = close;
		this.open = open;
		this.change = change;
		this.priceRangeMin = priceRangeMin;
		this.priceRangeMax = priceRangeMax;
	}
	
	/**
	 * Assigns the Builder's private fields directly, which the enclosing class is allowed to do.
	 * The new builder matches this state until its setters are called, and changing it never
	 * affects this instance.
	 */
	public Builder builder() 
	{
		Builder b = new Builder();
		b.price = this.price;
		b.high = this.high;
		b.low = this.low;
		b.bid = this.bid;
		b.bidSize = this.bidSize;
		b.ask = this.ask;
		b.askSize = this.askSize;
		b.volume = this.volume;
		b.timestamp = this.timestamp;
		b.close = this.close;
		b.open = this.open;
		b.change = this.change;
		b.priceRangeMin = this.priceRangeMin;
		b.priceRangeMax = this.priceRangeMax;
		return b;
	}
	
	/**
	 * Plain builder with no change tracking, unlike TickerCurrent.Builder. It can also be created
	 * with new, and then all fields are null and timestamp is 0.
	 */
	public static class Builder 
	{
		private BigDecimal price;
		private BigDecimal high;
		private BigDecimal low;
		private BigDecimal bid;
		private Integer bidSize;
		private BigDecimal ask;
		private Integer  askSize;
		private Long volume;
		private long timestamp;
		private BigDecimal close;
		private BigDecimal open;
		private BigDecimal change;
		private BigDecimal priceRangeMin;
		private BigDecimal priceRangeMax;

		/**
		 * Validates nothing and creates a new state on each call, so one builder can produce
		 * several states.
		 */
		public TickerState build() 
		{
			return new TickerState(this.price, this.high, this.low, this.bid, this.bidSize, this.ask, this.askSize, this.volume, this.close, this.open, this.change, this.priceRangeMin, this.priceRangeMax, this.timestamp);
		}
		
		public BigDecimal getPrice() 
		{
			return this.price;
		}

		public BigDecimal getHigh() 
		{
			return this.high;
		}

		public BigDecimal getLow() 
		{
			return this.low;
		}

		public BigDecimal getBid() 
		{
			return this.bid;
		}

		public Integer getBidSize() 
		{
			return this.bidSize;
		}

		public BigDecimal getAsk() 
		{
			return this.ask;
		}

		public Integer getAskSize() 
		{
			return this.askSize;
		}

		public Long getVolume() 
		{
			return this.volume;
		}

		public long getTimestamp() 
		{
			return this.timestamp;
		}

		public BigDecimal getClose() 
		{
			return this.close;
		}

		public BigDecimal getOpen() 
		{
			return this.open;
		}

		public BigDecimal getChange() 
		{
			return this.change;
		}

		public BigDecimal getPriceRangeMin() 
		{
			return this.priceRangeMin;
		}

		public BigDecimal getPriceRangeMax() 
		{
			return this.priceRangeMax;
		}
		
		/**
		 * Each setter returns the builder, so calls chain, for example
		 * state.builder().setPrice(p).setChange(c).build().
		 */
		public Builder setPrice(final BigDecimal price) 
		{
			this.price = price;
			return this;
		}

		public Builder setHigh(final BigDecimal high)
		{
			this.high = high;
			return this;
		}

		public Builder setLow(final BigDecimal low) 
		{
			this.low = low;
			return this;
		}

		public Builder setBid(final BigDecimal bid)
		{
			this.bid = bid;
			return this;
		}

		public Builder setBidSize(final Integer bidSize)
		{
			this.bidSize = bidSize;
			return this;
		}

		public Builder setAsk(final BigDecimal ask) 
		{
			this.ask = ask;
			return this;
		}

		public Builder setAskSize(final Integer askSize) 
		{
			this.askSize = askSize;
			return this;
		}

		public Builder setVolume(final Long volume) 
		{
			this.volume = volume;
			return this;
		}

		public Builder setTimestamp(final long timestamp) 
		{
			this.timestamp = timestamp;
			return this;
		}

		public Builder setClose(final BigDecimal close) 
		{
			this.close = close;
			return this;
		}

		public Builder setOpen(final BigDecimal open) 
		{
			this.open = open;
			return this;
		}

		public Builder setChange(final BigDecimal change) 
		{
			this.change = change;
			return this;
		}
		
		public Builder setPriceRangeMin(final BigDecimal priceRangeMin) 
		{
			this.priceRangeMin = priceRangeMin;
			return this;
		}
		
		public Builder setPriceRangeMax(final BigDecimal priceRangeMax) 
		{
			this.priceRangeMax = priceRangeMax;
			return this;
		}
		
	}

	public BigDecimal getAsk() 
	{
		return this.ask;
	}
	

	public Integer getAskSize() 
	{
		return this.askSize;
	}
	
	public BigDecimal getBid() 
	{
		return this.bid;
	}
	
	public Integer getBidSize() 
	{
		return this.bidSize;
	}
	
	public BigDecimal getHigh() 
	{
		return this.high;
	}
	
	public BigDecimal getPrice() 
	{
		return this.price;
	}
	
	public BigDecimal getLow() 
	{
		return this.low;
	}
	
	public long getTimestamp() 
	{
		return this.timestamp;
	}
	
	public Long getVolume() 
	{
		return this.volume;
	}

	public BigDecimal getClose() 
	{
		return this.close;
	}

	public BigDecimal getOpen() 
	{
		return this.open;
	}

	public BigDecimal getChange() 
	{
		return this.change;
	}

	public BigDecimal getPriceRangeMin() 
	{
		return this.priceRangeMin;
	}

	public BigDecimal getPriceRangeMax() 
	{
		return this.priceRangeMax;
	}
	
	@Override
	public String toString() 
	{
		return "TickerState [price=" + price + ", high=" + high + ", low=" + low + ", bid=" + bid + ", bidSize=" + bidSize + ", ask=" + ask + ", askSize=" + askSize + ", volume=" + volume + ", timestamp=" + timestamp + ", close=" + close + ", open=" + open + ", change=" + change + ", priceRangeMin=" + priceRangeMin + ", priceRangeMax=" + priceRangeMax + "]";
	}

}
