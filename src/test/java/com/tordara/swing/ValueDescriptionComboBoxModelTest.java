/*
 * Builds a two-item model, puts it under a JComboBox and checks that one selection made on the
 * model alone reaches the combo box's action listeners as exactly one event. That event must carry
 * the model's second item, the one whose value is B.
 */
package com.tordara.swing;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.Test;

public class ValueDescriptionComboBoxModelTest {

    /** Selecting a value through the model tells the combo box, whose listeners then see it. */
    @Test
    public void selectingThroughTheModelTellsTheComboBox() {
        ValueDescriptionComboBoxModel model = new ValueDescriptionComboBoxModel(
                new ValueDescriptionItem("A", "first"), new ValueDescriptionItem("B", "second"));
        JComboBox<Object> combo = new JComboBox<Object>(model);
        List<Object> selected = new ArrayList<Object>();
        combo.addActionListener(e -> selected.add(combo.getSelectedItem()));

        // The value string is passed, yet the listener is expected to see the item object at index
        // 1, not the string.
        model.setSelectedItem("B");

        assertEquals(1, selected.size());
        assertEquals(model.getElementAt(1), selected.get(0));
    }
}
