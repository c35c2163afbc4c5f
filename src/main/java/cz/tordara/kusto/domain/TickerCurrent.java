/*
 * Creates ticker quote snapshots through a Builder that records whether any field changed.
 * builderFrom copies an existing snapshot into a new Builder and then clears the flag, so
 * getModified tells whether any later setter call received a value different from the copied one.
 * The snapshot's constructor is private, so Builder.build is the only way to create one, and the
 * snapshot has no setters.
 */
package cz.tordara.kusto.domain;

import com.google.common.base.Objects;

import java.io.Serializable;
import java.math.BigDecimal;

public class TickerCurrent implements Serializable 
{
	private static final long serialVersionUID = 1L;

	private BigDecimal price;
	private BigDecimal priceEh;
	private BigDecimal high;
	private BigDecimal low;
	private BigDecimal bid;
	private Integer bidSize;
	private BigDecimal ask;
	private Integer  askSize;
	private Long volume;
	private BigDecimal open;
	private BigDecimal priceRangeMin;
	private BigDecimal priceRangeMax;
	private long timestamp;
	 
	public static Builder builder() 
	{
		return new Builder();
	}

	/**
	 * Every copy goes through a setter, and each setter marks the builder modified whenever the
	 * copied value is not null (or the timestamp is not 0), so resetNotModified must run last.
	 * Example: copying a snapshot with price 10 sets the flag in setPrice, and the reset puts it
	 * back to false.
	 */
	public static Builder builderFrom(final TickerCurrent state) 
	{
		final Builder builder = new Builder();
		builder.setPrice(state.getPrice());
		builder.setPriceEh(state.getPriceEh());
		builder.setHigh(state.getHigh());
		builder.setLow(state.getLow());
		builder.setBid(state.getBid());
		builder.setBidSize(state.getBidSize());
		builder.setAsk(state.getAsk());
		builder.setAskSize(state.getAskSize());
		builder.setVolume(state.getVolume());
		builder.setOpen(state.getOpen());
		builder.setTimestamp(state.getTimestamp());
		builder.setPriceRangeMin(state.getPriceRangeMin());
		builder.setPriceRangeMax(state.getPriceRangeMax());
		builder.resetNotModified();
		return builder;
	}
	
	/**
	 * Mutable holder with the same fields as the snapshot; on creation all fields are null,
	 * timestamp is 0 and modified is false.
	 */
	public static class Builder 
	{

		private BigDecimal price;
		private BigDecimal priceEh;
		private BigDecimal high;
		private BigDecimal low;
		private BigDecimal bid;
		private Integer bidSize;
		private BigDecimal ask;
		private Integer  askSize;
		private Long volume;
		private BigDecimal open;
		private BigDecimal priceRangeMin;
		private BigDecimal priceRangeMax;
		private long timestamp;
		
		/**
		 * Set by any setter that changes its field and cleared only by resetNotModified, which
		 * only builderFrom calls; build leaves it alone, so across several build calls it reports
		 * every change made since the copy.
		 */
		private boolean modified = false;



		/**
		 * Passes the field values as they are, with no validation, so any field except timestamp
		 * may be null in the result.
		 */
		public TickerCurrent build() 
		{
			return new TickerCurrent(price, priceEh, high, low, bid, bidSize, ask, askSize, volume, open, priceRangeMin, priceRangeMax, timestamp);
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
		
		public BigDecimal getPriceEh() 
		{
			return this.priceEh;
		}

		public BigDecimal getLow() 
		{
			return this.low;
		}
		
		public Long getVolume() 
		{
			return this.volume;
		}
		
		public BigDecimal getOpen() 
		{
			return this.open;
		}
		
		public BigDecimal getPriceRangeMin() 
		{
			return this.priceRangeMin;
		}
		
		public BigDecimal getPriceRangeMax() 
		{
			return this.priceRangeMax;
		}
		
		public long getTimestamp() 
		{
			return this.timestamp;
		}

		

		public boolean getModified() 
		{
			return this.modified;
		}



		public Builder setAsk(final BigDecimal ask) 
		{
			// Objects.equal is null-safe and uses BigDecimal.equals, which compares scale as well
			// as value. Replacing 1.0 with 1.00 therefore counts as a change and sets modified,
			// while setting null on a field that is already null does not.
			if (!Objects.equal(this.ask, ask)) {
				this.ask = ask;
				this.modified = true;
			}
			return this;
		}

		public Builder setAskSize(final Integer askSize) 
		{
			if (!Objects.equal(this.askSize, askSize)) {
				this.askSize = askSize;
				this.modified = true;
			}
			return this;
		}

		public Builder setBid(final BigDecimal bid) {
			if (!Objects.equal(this.bid, bid)) {
				this.bid = bid;
				this.modified = true;
			}
			return this;
		}

		public Builder setBidSize(final Integer bidSize) 
		{
			if (!Objects.equal(this.bidSize, bidSize)) {
				this.bidSize = bidSize;
				this.modified = true;
			}
			return this;
		}

		public Builder setHigh(final BigDecimal high) 
		{
			if (!Objects.equal(this.high, high)) {
				this.high = high;
				this.modified = true;
			}
			return this;
		}

		public Builder setPrice(final BigDecimal price) 
		{
			if (!Objects.equal(this.price, price)) {
				this.price = price;
				this.modified = true;
			}
			return this;
		}
		
		public Builder setPriceEh(final BigDecimal priceEh) 
		{
			if (!Objects.equal(this.priceEh, priceEh)) {
				this.priceEh = priceEh;
				this.modified = true;
			}
			return this;
		}

		public Builder setLow(final BigDecimal low) 
		{
			if (!Objects.equal(this.low, low)) {
				this.low = low;
				this.modified = true;
			}
			return this;
		}

		public Builder setVolume(final Long volume) 
		{
			if (!Objects.equal(this.volume, volume)) {
				this.volume = volume;
				this.modified = true;
			}
			return this;
		}

		public Builder setOpen(final BigDecimal open) 
		{
			if (!Objects.equal(this.open, open)) {
				this.open = open;
				this.modified = true;
			}
			return this;
		}
		
		public Builder setPriceRangeMin(final BigDecimal priceRangeMin) 
		{
			if (!Objects.equal(this.priceRangeMin, priceRangeMin)) {
				this.priceRangeMin = priceRangeMin;
				this.modified = true;
			}
			return this;
		}
		
		public Builder setPriceRangeMax(final BigDecimal priceRangeMax) 
		{
			if (!Objects.equal(this.priceRangeMax, priceRangeMax)) {
				this.priceRangeMax = priceRangeMax;
				this.modified = true;
			}
			return this;
		}
		
		public Builder setTimestamp(final long timestamp) 
		{
			// Both longs are boxed for Objects.equal, and equal numbers compare equal, so
			// repeating the same timestamp leaves modified unchanged.
			if (!Objects.equal(this.timestamp, timestamp)) {
				this.timestamp = timestamp;
				this.modified = true;
			}
			return this;
		}
		
		/**
		 * Private, so outside code cannot clear the flag; a builder from builder() already starts
		 * with the flag false.
		 */
		private Builder resetNotModified() 
		{
			this.modified = false;
			return this;
		}

		
	}

	/**
	 * Only Builder.build calls this. Many adjacent parameters share the BigDecimal type, so a
	 * change to this order that is not matched in build would still compile and would put values
	 * into the wrong fields.
	 */
	private TickerCurrent(final BigDecimal price, final BigDecimal priceEh, final BigDecimal high, final BigDecimal low, final BigDecimal bid, final Integer bidSize, final BigDecimal ask, final Integer askSize, 
						  final Long volume, final BigDecimal open, final BigDecimal priceRangeMin, final BigDecimal priceRangeMax, final long timestamp) 
	{
		this.price = price;
		this.priceEh = priceEh;
		this.high = high;
		this.low = low;
		this.bid = bid;
		this.bidSize = bidSize;
		this.ask = ask;
		this.askSize = askSize;
		this.volume = volume;
		this.open  = open;
		this.priceRangeMin =  priceRangeMin;
		this.priceRangeMax =  priceRangeMax;
		this.timestamp = timestamp;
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
	
	public BigDecimal getPriceEh() 
	{
		return this.priceEh;
	}
	
	public BigDecimal getLow() 
	{
		return this.low;
	}
	
	public Long getVolume() 
	{
		return this.volume;
	}

	public BigDecimal getOpen() 
	{
		return this.open;
	}

	public BigDecimal getPriceRangeMin() 
	{
		return this.priceRangeMin;
	}
	
	public BigDecimal getPriceRangeMax() 
	{
		return this.priceRangeMax;
	}

	public long getTimestamp() 
	{
		return this.timestamp;
	}

	@Override
	public String toString() 
	{
		return "TickerCurrent [price=" + price + ", priceEh=" + priceEh + ", high=" + high + ", low=" + low + ", bid=" + bid + ", bidSize=" + bidSize + ", ask=" + ask + ", askSize=" + askSize + ", volume=" + volume + ", open=" + open + ", priceRangeMin=" + priceRangeMin + ", priceRangeMax=" + priceRangeMax + ", timestamp=" + timestamp + "]";
	}
	
	
	

}
