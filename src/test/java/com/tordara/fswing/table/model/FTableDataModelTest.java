package com.tordara.fswing.table.model;

import static org.junit.Assert.assertEquals;

import com.tordara.dbtools.lite.DbData;
import com.tordara.dbtools.lite.DbType;
import com.tordara.dbtools.lite.MetaData;
import com.tordara.dbtools.lite.MetaDataColumn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JTable;

import org.junit.Test;

/** FTableDataModel over the rows of a DbData. */
public class FTableDataModelTest {

	/** One column n with the rows 1..count. */
	static DbData rows(int count) {
		List<List<Object>> rows = new ArrayList<List<Object>>();
		for (int i = 1; i <= count; i++) {
			rows.add(new ArrayList<Object>(Collections.singletonList((Object) Integer.valueOf(i))));
		}
		return new DbData(new MetaData(Collections.singletonList(
				new MetaDataColumn(DbType.INTEGER, "n", "n", "java.lang.Integer", 10))), rows);
	}

	@Test
	public void newDataReachesTheTableShowingTheModel() {
		FTableDataModel model = new FTableDataModel(rows(3));
		JTable table = new JTable(model);
		table.setRowSelectionInterval(2, 2);

		model.setDbData(rows(1));

		// the table hears of the new rows: row 2 is gone, and so is its selection
		assertEquals(-1, table.getSelectedRow());
	}
}
