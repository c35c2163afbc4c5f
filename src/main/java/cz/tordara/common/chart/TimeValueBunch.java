/*
 * Collects time-stamped values and updates summary statistics as each item is added: value and
 * time extremes, the first value and whether any usable item exists. An item is usable only when
 * both its time and value are non-null; items with a null part are still stored but skipped by the
 * statistics. Statistics are never recomputed, so they stay consistent only because items enter
 * solely through addItem and the list is exposed read-only.
 */
package cz.tordara.common.chart;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Kolekcia casovo viazanych hodnot, ktora pri pridavani poloziek priebezne
 * aktualizuje min a max hodnoty. O kolekcii sa uchovavaju aj nejake metainformacie, napr.
 * ci vobec nejake hodnoty/casy obsahuje atd.
 *
 */
public class TimeValueBunch {

	private ArrayList<TimeValue> items = new ArrayList<TimeValue>();

	private Double minValue = null;

	private Double maxValue = null;

	private Date minTime = null;

	private Date maxTime = null;

	private Double firstValue = null;
	
	private boolean hasValues = false;

	
	public static TimeValueBunch create(Collection<TimeValue> items) {
		// A null collection yields null rather than an empty bunch.
		if (items == null) {
			return null;
		}
		TimeValueBunch b = new TimeValueBunch();
		for (TimeValue item : items) {
			b.addItem(item);
		}
		return b;
	}
	
	public void addItem(TimeValue item) {
		TimeValue copy = new TimeValue(item);
		items.add(copy);
		updateMinMax(copy);
		updateFirstValue(copy);
		updateHasValues(item);
	}

	private void updateMinMax(TimeValue item) {
		// Each null bound is seeded from the first usable item, after which the comparisons below
		// can only widen it; e.g. values 4, 9, 1 give min 1 and max 9.
		if (item.getValue() != null && item.getTime() != null) {
			if (minValue == null) {
				minValue = item.getValue();
			}
			if (maxValue == null) {
				maxValue = item.getValue();
			}
			if (minTime == null) {
				minTime = item.getTime();
			}
			if (maxTime == null) {
				maxTime = item.getTime();
			}
			
			if (item.getValue() < minValue) {
				minValue = item.getValue();
			}
	
			if (item.getValue() > maxValue) {
				maxValue = item.getValue();
			}
	
			if (item.getTime().before(minTime)) {
				minTime = item.getTime();
			}
	
			if (item.getTime().after(maxTime)) {
				maxTime = item.getTime();
			}
		}
	}

	private void updateFirstValue(TimeValue item) {
		if (firstValue == null && item.getTime() != null && item.getValue() != null) {
			firstValue = item.getValue();
		}
	}
	
	private void updateHasValues(TimeValue item) {
		if (!hasValues && item.getValue() != null && item.getTime() != null) {
			hasValues = true;
		}
	}

	public Double getMinValue() {
		return minValue;
	}

	public Double getMaxValue() {
		return maxValue;
	}

	public Date getMinTime() {
		return minTime;
	}

	public Date getMaxTime() {
		return maxTime;
	}
	
	public Double getFirstValue() {
		return firstValue;
	}
	
	/**
	 * Scans from the newest item backwards; unlike the first value, an item with a null time still
	 * counts here if its value is non-null, and null is returned when no item has a value.
	 */
	public Double getLastValue() {
		if (items.size() > 0) {
			for (int i = items.size() - 1; i >= 0; i--) {
				if (items.get(i).getValue() != null) {
					return items.get(i).getValue();
				}
			}
		}
		return null;
	}

	/**
	 * Metoda vrati true ak obsahuje danu kolekciu zmysluplne hodnoty - 
	 * napr. interval <5, 20> obsahuje hodnoty, ale <null x null> obsahuje iba null hodnoty
	 */
	public boolean hasValues() {
		return hasValues;
	}
	
	public List<TimeValue> getItems() {
		// Read-only view over the live list, so callers see later additions but cannot add around
		// addItem.
		return Collections.unmodifiableList(items);
	}

}
