package com.tordara.fswing.table.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Hiding and showing columns of FTable's column model. */
public class FTableColumnModelTest {

	private static FTableColumn column(String id, boolean forbidden) {
		FTableColumn c = new FTableColumn();
		c.setIdentifier(id);
		c.setForbidden(forbidden);
		return c;
	}

	@Test
	public void hiddenColumnKeepsItsPlaceAndComesBackThere() {
		FTableColumnModel model = new FTableColumnModel();
		FTableColumn a = column("a", false);
		FTableColumn b = column("b", false);
		FTableColumn secret = column("secret", true);
		FTableColumn c = column("c", false);
		model.addColumn(a);
		model.addColumn(b);
		model.addColumn(secret);
		model.addColumn(c);

		// a forbidden column is added hidden, but stays among all columns
		assertEquals(3, model.getColumnCount());
		assertFalse(model.isColumnVisible(secret));
		assertEquals(4, model.getColumns(false).size());
		assertEquals(2, model.getColumnIndex("secret", false));

		model.setColumnVisible(b, false);
		assertEquals("c", model.getColumn(1).getIdentifier());

		// a column moved while another is hidden carries its place among all columns with it
		model.moveColumn(1, 0);
		assertEquals("c", model.getColumn(0, false).getIdentifier());

		model.setColumnVisible(b, true);
		assertTrue(model.isColumnVisible(b));
		assertEquals("b", model.getColumn(2).getIdentifier());
		assertEquals(b, model.getColumn("b"));
	}
}
