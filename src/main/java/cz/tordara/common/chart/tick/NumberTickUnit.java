/*
 * A numeric tick unit of fixed size whose labels use a DecimalFormat. The first tick is found by
 * dividing by the size, passing the quotient to MathUtils.ceil and scaling back; stepping adds
 * multiples of the size. Equality and hashing use the size alone, matching compareTo, so the
 * format never affects comparisons.
 */
package cz.tordara.common.chart.tick;

import cz.tordara.common.chart.utils.MathUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class NumberTickUnit extends BaseTickUnit implements TickUnit {

	public NumberTickUnit(double size) {
		this.size = size;
		this.format = createDefaultFormat();
	}

	public NumberTickUnit(double size, DecimalFormat format) {
		this.size = size;
		this.format = format;
	}
	
	private double size;

	private DecimalFormat format;

	/**
	 * Groups digits by threes with a space and uses a comma decimal separator with up to seven
	 * fraction digits, so 1234567.5 prints as 1 234 567,5 and 12.0 as 12.
	 */
	private DecimalFormat createDefaultFormat() {
		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		symbols.setDecimalSeparator(',');
		symbols.setGroupingSeparator(' ');
		DecimalFormat format = new DecimalFormat("#,##0.#######", symbols);
		format.setGroupingSize(3);
		format.setDecimalSeparatorAlwaysShown(false);
		return format;
	}

	public double getSize() {
		return size;
	}

	public DecimalFormat getFormat() {
		return format;
	}

	public double getFirstEqualOrHigherTickValue(double v) {
		return MathUtils.ceil(v / getSize(), getPrecision()) * getSize();
	}

	public double addTickValue(double v, int count) {
		return v + getSize() * count;
	}

	public double getPrecision() {
		// Tolerance passed to MathUtils.ceil: a fixed 0.001 above size 1, otherwise a thousandth
		// of the size, e.g. 0.0005 for size 0.5.
		if (getSize() > 1) {
			return 0.001;
		} else {
			return getSize() / 1000;
		}
	}

	public int compareTo(TickUnit o) {
		if (o instanceof NumberTickUnit) {
			NumberTickUnit rhs = (NumberTickUnit) o;
			if (getSize() < rhs.getSize()) {
				return -1;
			} else if (getSize() > rhs.getSize()) {
				return 1;
			} else {
				return 0;
			}
		} else {
			throw new IllegalStateException("Can't compare NumberTickUnit with " + o.getClass().getSimpleName());
		}
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		long temp;
		temp = Double.doubleToLongBits(size);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		NumberTickUnit other = (NumberTickUnit) obj;
		// Bitwise comparison treats NaN as equal to itself and 0.0 as different from -0.0,
		// consistent with hashCode.
		if (Double.doubleToLongBits(size) != Double.doubleToLongBits(other.size)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "NumberTickUnit [size=" + size + "]";
	}

}
