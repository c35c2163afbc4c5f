/*
 * Tests FTableColumnModel's hiding of columns. Columns made by column() reach the model in two
 * ways: through addAlteredColumn followed by generateColumnModel with one-column metadata and a
 * TableItem, or directly through addColumn. Calls without a flag count only visible columns; calls
 * with false count all columns, hidden ones included.
 */
package com.tordara.fswing.table.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tordara.dbtools.lite.DbType;
import com.tordara.dbtools.lite.MetaData;
import com.tordara.dbtools.lite.MetaDataColumn;
import com.tordara.util.personal.TableItem;

import java.util.Arrays;

import org.junit.Test;

/** Hiding and showing columns of FTable's column model. */
public class FTableColumnModelTest {

	/**
	 * A column with only its identifier and forbidden flag set.
	 */
	private static FTableColumn column(String id, boolean forbidden) {
		FTableColumn c = new FTableColumn();
		c.setIdentifier(id);
		c.setForbidden(forbidden);
		return c;
	}

	/**
	 * Metadata for a single string column whose name and label are both id, width 10.
	 */
	private static MetaData metaData(String id) {
		return new MetaData(Arrays.asList(new MetaDataColumn(DbType.STRING, id, id, "java.lang.String", 10)));
	}

	@Test
	public void forbiddenColumnStaysHiddenWhenTheTableItemShowsIt() {
		FTableColumnModel model = new FTableColumnModel();
		FTableColumn secret = column("secret", true);
		model.addAlteredColumn(secret);
		TableItem item = new TableItem("t");
		// The item asks for the column to be shown (last argument true), yet the forbidden flag
		// must still keep it hidden.
		item.addColumn("secret", 0, 10, true);
		model.generateColumnModel(metaData("secret"), item);
		assertFalse(model.isColumnVisible(secret));
	}

	@Test
	public void columnHiddenByDefaultStaysHiddenWhenTheTableItemLacksIt() {
		FTableColumnModel model = new FTableColumnModel();
		FTableColumn later = column("later", false);
		later.setVisibleByDefault(false);
		model.addAlteredColumn(later);
		// The empty TableItem has no entry for "later", so its visibleByDefault=false is all that
		// decides.
		model.generateColumnModel(metaData("later"), new TableItem("t"));
		assertFalse(model.isColumnVisible(later));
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
		// Four columns added, three visible: a, b, c.
		assertFalse(model.isColumnVisible(secret));
		assertEquals(4, model.getColumns(false).size());
		// Among all columns the order is a, b, secret, c, so secret is at index 2.
		assertEquals(2, model.getColumnIndex("secret", false));

		// With b hidden the visible order is a, c, so index 1 is c.
		model.setColumnVisible(b, false);
		assertEquals("c", model.getColumn(1).getIdentifier());

		// a column moved while another is hidden carries its place among all columns with it
		model.moveColumn(1, 0);
		// Moving c before a makes the full order c, a, b, secret.
		assertEquals("c", model.getColumn(0, false).getIdentifier());

		model.setColumnVisible(b, true);
		assertTrue(model.isColumnVisible(b));
		// Showing b again gives the visible order c, a, b, putting b at index 2, just after a, as
		// in the full order.
		assertEquals("b", model.getColumn(2).getIdentifier());
		assertEquals(b, model.getColumn("b"));
	}
}
