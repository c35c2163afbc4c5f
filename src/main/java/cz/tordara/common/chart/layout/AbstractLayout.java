package cz.tordara.common.chart.layout;

import cz.tordara.common.chart.LayoutedItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of layouts: a layouted item that tells its listeners when it has prepared its items.
 */
public abstract class AbstractLayout implements LayoutedItem {

	private List<LayoutListener> listeners = new ArrayList<LayoutListener>();

	public void addLayoutListener(LayoutListener listener) {
		listeners.add(listener);
	}

	protected void fireAfterPrepareEvent() {
		for (LayoutListener listener : listeners) {
			listener.afterPrepare();
		}
	}
}
