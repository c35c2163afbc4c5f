/*
 * Holds one snapshot of bid and ask levels, each a price and volume pair, with the time it was
 * taken. The constructor copies both input collections into immutable lists, so later changes to
 * the caller's collections do not reach the snapshot. The fields are protected so a subclass can
 * print them.
 */
package cz.tordara.kusto.domain;

import com.google.common.collect.ImmutableList;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collection;

import org.joda.time.DateTime;

public class HloubkaTrhu implements Serializable {

	/**
	 * One price level; neither value is checked, so a null price or volume is stored and printed
	 * as "null".
	 */
	public static class HloubkaTrhuItem implements Serializable {

		private static final long serialVersionUID = 1L;

		private final BigDecimal price;
		private final BigDecimal volume;

		public HloubkaTrhuItem(final BigDecimal price, final BigDecimal volume) {
			this.price = price;
			this.volume = volume;
		}

		public BigDecimal getPrice() {
			return this.price;
		}

		public BigDecimal getVolume() {
			return this.volume;
		}

		@Override
		public String toString() {
			return "[" + this.price + ", " + this.volume + "]";
		}

	}

	private static final long serialVersionUID = 1L;

	protected final ImmutableList<HloubkaTrhuItem> bids;
	protected final ImmutableList<HloubkaTrhuItem> asks;

	protected final DateTime timestamp;

	public HloubkaTrhu(final Collection<HloubkaTrhuItem> bids, final Collection<HloubkaTrhuItem> asks,
			final DateTime timestamp) {
		// ImmutableList.copyOf throws NullPointerException for a null collection or a null
		// element, and it keeps the caller's order; no sorting by price is done.
		this.bids = ImmutableList.copyOf(bids);
		this.asks = ImmutableList.copyOf(asks);
		this.timestamp = timestamp;
	}

	public ImmutableList<HloubkaTrhuItem> getBids() {
		return this.bids;
	}

	public ImmutableList<HloubkaTrhuItem> getAsks() {
		return this.asks;
	}

	public DateTime getTimestamp() {
		return this.timestamp;
	}

	@Override
	public String toString() {
		return "HloubkaTrhu [bids=" + this.bids + ", asks=" + this.asks + ", timestamp=" + this.timestamp + "]";
	}

}
