/*
 * Keeps tick units sorted by size and picks the smallest one at least as large as a requested
 * size, falling back to the largest. Subclasses must call setTickUnits before any lookup: an unset
 * list throws NullPointerException and an empty one an index error.
 */
package cz.tordara.common.chart.tick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseTickUnitSource implements TickUnitSource {

	private List<TickUnit> tickUnits;

	public TickUnit getCeilingTickUnit(double value) {
		TickUnit result = null;
		// units are kept sorted, so the first big enough one is the smallest
		for (TickUnit unit : getTickUnits()) {
			if (unit.getSize() >= value) {
				result = unit;
				break;
			}
		}

		if (result == null) {
			result = getBiggestTickUnit();
		}
		return result;
	}

	protected final List<TickUnit> getTickUnits() {
		return Collections.unmodifiableList(tickUnits);
	}

	protected final void setTickUnits(List<TickUnit> tickUnits) {
		// The list is copied before sorting, so the caller's list is left unchanged; ordering uses
		// the units' compareTo.
		ArrayList<TickUnit> list = new ArrayList<TickUnit>(tickUnits);
		Collections.sort(list);
		this.tickUnits = list;
	}
	
	protected final TickUnit getSmallestTickUnit() {
		return tickUnits.get(0);
	}
	
	protected final TickUnit getBiggestTickUnit() {
		return tickUnits.get(tickUnits.size() - 1);
	}
}
