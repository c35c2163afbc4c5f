/*
 * Builds the right-click popup menu for an FTable, where each item's listener passes the
 * constructor's table to a helper: FTableCopy for clipboard copies, FdbTable for CSV export and
 * opening a spreadsheet, TablePrinter for printing and FTableAggregateFunctions for column
 * aggregates. Items are created and wired first, then placed on the popup, with the aggregate
 * items in a nested function submenu. Each time the popup is about to show, that submenu is
 * enabled only if the selected column is numeric. Callers get the finished menu from getPopupMenu.
 */
package com.tordara.fswing.table.util;

import com.tordara.forms.Application;
import com.tordara.forms.ForeignOptionsDialog;
import com.tordara.forms.Main;
import com.tordara.fswing.table.FTable;
import com.tordara.swing.FPopupMenu;
import com.tordara.swing.FioMenu;
import com.tordara.swing.FioMenuItem;
import com.tordara.swing.FioMessage;
import com.tordara.swing.TablePrinter;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.util.FioImages;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class FTableContextMenu {

	/**
	 * One popup per FTableContextMenu, filled once in the constructor, so the listeners registered
	 * there stay attached for the menu's lifetime.
	 */
	FPopupMenu popupMenu = new FPopupMenu();
	/**
	 * Shared bundle from Main; every label and tooltip below is looked up here by key, so a
	 * missing key makes getString throw while the menu is being built.
	 */
	private static ResourceBundle res = Main.getResource();

	/**
	 * Creates, wires and places the items in one pass; the table is held only by the listeners,
	 * not by a field of this class.
	 */
	public FTableContextMenu(final FTable table) {
	    FioMenuItem copyValueItem = new FioMenuItem(res.getString("s4248"), -1, "com/tordara/pictures/copy.png");
        FioMenuItem copyRowItem = new FioMenuItem(res.getString("s1746"), -1, "com/tordara/pictures/copy_row.png");
        FioMenuItem copyColumnItem = new FioMenuItem(res.getString("s3539"), -1, "com/tordara/pictures/copy_column.png");
        new FioMenuItem(res.getString("s6704"));
        FioMenuItem copySelectedRows = new FioMenuItem(res.getString("s4705"));
        FioMenuItem copyTableItem = new FioMenuItem(res.getString("s1747"));
        FioMenuItem openInSpreadsheet = new FioMenuItem(res.getString("s6921"), -1,
                "com/tordara/pictures/excel.png");
        FioMenuItem saveToFileItem = new FioMenuItem(res.getString("s2470"), -1, "com/tordara/pictures/file_type_csv.png");
        new FioMenuItem(res.getString("s5775"));
        FioMenuItem printTableItem = new FioMenuItem(res.getString("s3004"), -1, "com/tordara/pictures/print.png");
        FioMenuItem printToTemplateItem = new FioMenuItem(res.getString("s9489"), -1);
        printToTemplateItem.setToolTipText(res.getString("s9514"));
        new FioMenuItem(res.getString("s3169"));
        new FioMenuItem(res.getString("s6706"));
        new FioMenuItem(res.getString("s6705"));
        FioMenuItem setFromItem = new FioMenuItem(res.getString("s3951") + " ...");
        FioMenuItem resetSettingsItem = new FioMenuItem(res.getString("s10312"));

        // Declared final because the popup listener below toggles its enabled state each time the
        // popup opens.
        final FioMenu functionMenu = new FioMenu(null, res.getString("s4211"), -1);
        functionMenu.setIcon(new ImageIcon(FioImages.getImage("com/tordara/pictures/fce_fx.png")));
        FioMenuItem sumFunctionItem = new FioMenuItem(res.getString("s2320"), -1, "com/tordara/pictures/fce_sum.png");
        FioMenuItem sumFunctionAbsItem = new FioMenuItem(res.getString("s4213"));
        FioMenuItem sumFunctionPlusItem = new FioMenuItem(res.getString("s4221"));
        FioMenuItem sumFunctionMinusItem = new FioMenuItem(res.getString("s4222"));
        FioMenuItem maxFunctionItem = new FioMenuItem(res.getString("s4214"));
        FioMenuItem minFunctionItem = new FioMenuItem(res.getString("s4215"));
        FioMenuItem avgFunctionItem = new FioMenuItem(res.getString("s4216"), -1, "com/tordara/pictures/fce_average.png");
        new FioMenuItem(res.getString("s4218"));
        new FioMenuItem(res.getString("s4217"));
        new FioMenuItem(res.getString("s2555"));

		// Copy actions read the table's selection at click time, not at construction; the row item
		// and the selected-rows item both go to FTableCopy.rows.
		copyValueItem.addActionListener(e -> {
            FTableCopy.cellValue(table);
        });
		copyRowItem.addActionListener(e -> {
            FTableCopy.rows(table);
        });
        copyColumnItem.addActionListener(e -> {
            FTableCopy.column(table);
        });
        copySelectedRows.addActionListener(e -> {
            FTableCopy.rows(table);
        });

        copyTableItem.addActionListener(e -> {
            FTableCopy.all(table);
        });

        openInSpreadsheet.addActionListener(e -> {
            // Order matters: the CSV is stored first, with true where the plain save below passes
            // false, and only then is the spreadsheet opened by the table's name.
            FdbTable.storeToCSVFile(table, true);
            FdbTable.openSpreadsheet(table.getName());
        });

        saveToFileItem.addActionListener(e -> {
            FdbTable.storeToCSVFile(table, false);
        });

        printTableItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                new TablePrinter(table).print();
            }
        });

        setFromItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ForeignOptionsDialog.showDialog(table);
            }
        });

        resetSettingsItem.addActionListener(e -> {
            if (FioMessage.showQuestionDialog(res.getString("s10313")) != FioMessage.YES) {
                return;
            }
        });

        // Each aggregate gets the table itself; the plus and minus items share sumOfValues and
        // differ only in the flag, true for plus and false for minus.
        sumFunctionItem.addActionListener(e -> FTableAggregateFunctions.sum(table));
        sumFunctionAbsItem.addActionListener(e -> FTableAggregateFunctions.sumOfAbsoluteValues(table));
        sumFunctionPlusItem.addActionListener(e -> FTableAggregateFunctions.sumOfValues(table, true));
        sumFunctionMinusItem.addActionListener(e -> FTableAggregateFunctions.sumOfValues(table, false));

        maxFunctionItem.addActionListener(e -> FTableAggregateFunctions.maxValue(table));
        minFunctionItem.addActionListener(e -> FTableAggregateFunctions.minValue(table));
        avgFunctionItem.addActionListener(e -> FTableAggregateFunctions.avg(table));

        // Display order of the popup: the copy group, a separator, the export group, a separator,
        // then print and the function submenu.
        popupMenu.add(copyValueItem);
        popupMenu.add(copyColumnItem);
        popupMenu.add(copySelectedRows);
        popupMenu.add(copyTableItem);
        popupMenu.addSeparator();
        popupMenu.add(openInSpreadsheet);
        popupMenu.add(saveToFileItem);
        popupMenu.addSeparator();
        popupMenu.add(printTableItem);
        popupMenu.add(functionMenu);
	    // The foreign-options item is appended last, after the function submenu, and only when
	    // Application reports the Aron application.
	    if (Application.isAronApplication()) {
            popupMenu.add(setFromItem);
        }

        // The submenu lists the sums first, then max and min, then the average, with a separator
        // between each group.
        functionMenu.add(sumFunctionItem);
        functionMenu.add(sumFunctionAbsItem);
        functionMenu.add(sumFunctionPlusItem);
        functionMenu.add(sumFunctionMinusItem);
        functionMenu.addSeparator();
        functionMenu.add(maxFunctionItem);
        functionMenu.add(minFunctionItem);
        functionMenu.addSeparator();
        functionMenu.add(avgFunctionItem);

        // The check runs on every opening rather than once, because the selected column can change
        // between right-clicks.
        popupMenu.addPopupMenuListener(new PopupMenuListener() {
            @Override
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                functionMenu.setEnabled(Common.isSelectedColumnNumeric(table));
            }

            @Override
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            }

            @Override
            public void popupMenuCanceled(PopupMenuEvent e) {
            }
        });
    }

	/**
	 * Returns the same popup instance on every call.
	 */
	public FPopupMenu getPopupMenu() {
		return popupMenu;
	}
}
