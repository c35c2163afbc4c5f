/*
 * Combo box model over a fixed array of items whose selection is held as an index and matched by
 * value string.
 */
package com.tordara.swing;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class ValueDescriptionComboBoxModel extends AbstractListModel implements ComboBoxModel {

	private ValueDescriptionItem[] items;
	/**
	 * Starts at 0, so a new model reports the first item as selected; -1 means none.
	 */
	private int selectedIdx;

	public ValueDescriptionComboBoxModel(ValueDescriptionItem ...items) {
		this.items = items;
	}

	@Override
	public Object getElementAt(int index) {
		if (index < 0) {
			return null;
		}
		return items[index];
	}

	@Override
	public int getSize() {
		return items.length;
	}

	@Override
	public void setSelectedItem(Object item) {
		if (item == null) {
			selectedIdx = -1;
			fireContentsChanged(this, -1, -1);
			return;
		}
		String selectedValue = "";
		if (item instanceof ValueDescriptionItem) {
			selectedValue = ((ValueDescriptionItem) item).getValue();
		}
		else {
			selectedValue = (String) item;
		}

		// Without a break the last item with that value wins; a value with no match keeps the
		// previous selection.
		for (int i = 0; i < items.length; i++) {
			if (items[i].getValue().equals(selectedValue)) {
				selectedIdx = i;
			}
		}
		// The range -1 to -1 tells a combo box that its selected item may have changed.
		fireContentsChanged(this, -1, -1);
	}

	@Override
	public Object getSelectedItem() {
		if (selectedIdx < 0) {
			return null;
		}
		return items[selectedIdx];
	}
}
