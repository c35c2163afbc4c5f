/*
 * Range of Double values whose bounds are never changed after construction: every update returns a
 * new MinMax, or an existing one when nothing changes, so callers must keep the returned value. An
 * empty range has both bounds null and is filled by the first non-null value or non-empty range
 * merged into it. The varargs methods fold their inputs one by one through the single-value
 * updates.
 */
package cz.tordara.common.chart;

public class MinMax {

	private Double min = null;

	private Double max = null;

	public MinMax() {

	}

	public MinMax(Double min, Double max) {
		// If either argument is null the range stays empty; swapped arguments are reordered, e.g.
		// (5, 2) gives min 2 and max 5.
		if (min != null && max != null) {
			this.min = Math.min(min, max);
			this.max = Math.max(min, max);
		}
	}

	/**
	 * Starts from an empty range, so no arguments, or only null or empty ranges, yield an empty
	 * result.
	 */
	public static MinMax createFromOthers(MinMax... minMaxes) {
		MinMax result = new MinMax();
		for (MinMax minMax : minMaxes) {
			result = result.update(minMax);
		}
		return result;
	}

	public Double getMin() {
		return min;
	}

	public Double getMax() {
		return max;
	}

	public boolean hasValue() {
		return min != null && max != null;
	}

	public MinMax update(Double value) {
		if (value == null) {
			return this;
		}
		if (!hasValue()) {
			return new MinMax(value, value);
		}
		// Example: range [2, 5] updated with 7 yields a new range [2, 7]; updated with 3 it yields
		// an equal new range.
		return new MinMax(Math.min(value, min), Math.max(value, max));
	}
	
	public MinMax update(Double... values) {
		MinMax result = this;
		for (Double v : values) {
			result = result.update(v);
		}
		return result;
	}

	public MinMax update(MinMax other) {
		if (other == null || !other.hasValue()) {
			return this;
		}
		if (!hasValue()) {
			// An empty range returns the other instance itself rather than a new one.
			return other;
		}
		return new MinMax(Math.min(other.getMin(), min), Math.max(other.getMax(), max));
	}
	
	public MinMax update(MinMax... others) {
		MinMax result = this;
		for (MinMax other : others) {
			result = result.update(other);
		}
		return result;
	}

	@Override
	public String toString() {
		return "MinMax [min=" + min + ", max=" + max + "]";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Null bounds hash as 0, so two empty ranges have equal hashes and, below, compare equal.
		result = prime * result + ((max == null) ? 0 : max.hashCode());
		result = prime * result + ((min == null) ? 0 : min.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MinMax other = (MinMax) obj;
		if (max == null) {
			if (other.max != null)
				return false;
		}
		else if (!max.equals(other.max))
			return false;
		if (min == null) {
			if (other.min != null)
				return false;
		}
		else if (!min.equals(other.min))
			return false;
		return true;
	}

}
