package com.tordara.swing;

import javax.swing.DefaultListCellRenderer;

/**
 * Renderer polozek seznamu ve FinderForComboDialog (polozky FilteredProcedureListModel).
 */
public class FilteredProcedureListRenderer extends DefaultListCellRenderer {
}
