package com.borland.dbswing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.Variant;

import javax.swing.SwingUtilities;

import org.junit.Test;

/** JdbTable over a DataSet: visible columns and rows, the current row, edits written back. */
public class JdbTableTest {

  private static StorageDataSet dataSet() {
    StorageDataSet ds = new StorageDataSet();
    Column id = new Column("id", "Id", Variant.INT);
    id.setHidden(true);
    ds.setColumns(new Column[] {id, new Column("name", "Name", Variant.STRING), new Column("qty", "Quantity", Variant.INT)});
    ds.open();
    String[] names = {"alpha", "beta", "gamma"};
    for (int i = 0; i < names.length; i++) {
      ds.insertRow(false);
      ds.setInt("id", i);
      ds.setString("name", names[i]);
      ds.setInt("qty", 10 * i);
      ds.post();
    }
    ds.first();
    return ds;
  }

  @Test
  public void showsVisibleColumnsAndRowsAndPostsEdits() throws Exception {
    StorageDataSet ds = dataSet();
    JdbTable table = new JdbTable();
    table.setDataSet(ds);

    assertEquals(2, table.getColumnCount());
    assertEquals("Name", table.getColumnModel().getColumn(0).getHeaderValue());
    assertEquals("qty", table.getColumnModel().getColumn(1).getIdentifier());
    assertEquals(3, table.getRowCount());
    assertEquals("beta", table.getValueAt(1, 0));
    assertEquals(20, ((Number) table.getValueAt(2, 1)).intValue());

    // the table follows the data set's row (on the event thread), and a row chosen in the table becomes current
    ds.goToRow(2);
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals(2, table.getSelectedRow());
    table.setRowSelectionInterval(0, 0);
    assertEquals(0, ds.getRow());

    // an edit goes into the data set's row and is stored when the row is left
    table.setEditable(true);
    assertTrue(table.isCellEditable(1, 0));
    table.setValueAt("BETA", 1, 0);
    assertEquals(1, ds.getRow());
    assertTrue(ds.isEditing());
    SwingUtilities.invokeAndWait(() -> { });
    table.setRowSelectionInterval(2, 2);
    assertEquals(false, ds.isEditing());
    ds.goToRow(1);
    assertEquals("BETA", ds.getString("name"));
    assertEquals("BETA", table.getValueAt(1, 0));
  }
}
