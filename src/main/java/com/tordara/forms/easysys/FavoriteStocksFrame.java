/*
 * Shows a database list of stocks, filtered by the value chosen in a combo box, and lets the user
 * mark or unmark each one through a button column. A click sends the row's isin through the shared
 * params to an add or a delete procedure, then reloads the list and moves back to the clicked row.
 * A toggle button sends its state as FLG_emise to a switch procedure. Each getInstance call reads
 * the stored switch state through isOnFavStocks and applies it to the toggle, so the toggle
 * matches the database each time the screen is requested.
 */
package com.tordara.forms.easysys;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.swing.EasySInternalFrame;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbToggleButton;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.FRunnable;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * 
 * obrazovka Moje oblíbené akcie
 * 
 *
 */
public class FavoriteStocksFrame extends EasySInternalFrame {
	/**
	 * Created on the first getInstance call and reused by every later call.
	 */
	private static FavoriteStocksFrame instance = null;

	private FdbComboBox penComboBox = FdbComboBox.createPenEasySCombo("DIS");
	/**
	 * Starts selected with the s6518 text, but setData overwrites both from the database whenever
	 * getInstance runs.
	 */
	private FdbToggleButton switchToggleButton = new FdbToggleButton(res.getString("s6518"), true);

	/**
	 * konstruktor
	 */
	private FavoriteStocksFrame() {
		super(res.getString("s7959"), "easysys_favorite_stocks");

		try {
			jbInit();
		} catch (Exception ex) {
			err.message("Chyba při počáteční inicializaci", ex);
		}
	}

	/**
	 * provede inicializaci objektů (vizuálních i nevizuálních)
	 */
	private void jbInit() {
		// nastavení obsahu tabulky
		params.setColumns(new Column[] { new FioColumn("PEN_display"), new FioColumn("isin"),
				new FioColumn("FLG_emise") });
		// PEN_display is not set here; refresh copies the combo's value into params before each
		// load.
		procedure.setProcedure("dbo.em_user_emise_show @PEN_display=:PEN_display", params);

		// Both procedures take the frame's params, so the isin that click writes into params just
		// before execute is what they receive.
		EasySProcedure aktivProc = new EasySProcedure("dbo.em_user_emise_add @isin=:isin", params);
		EasySProcedure unaktivProc = new EasySProcedure("dbo.em_user_emise_del @isin=:isin", params);

		FioColumn aktivColumn = new FioColumn("z");
		new FioButtonRenderer(table, "Z", FioButtonRenderer.ACT_WARNING) {
			@Override
			public void click(MouseEvent me) {
				// The row index is saved first because refresh reloads the dataset and the cursor
				// no longer points at the clicked row.
				final int row = procedure.getRow();
				params.setString("isin", procedure.getString("isin"));
				// A row whose Selected is 0 goes to the add procedure; any other value goes to the
				// delete procedure.
				if (procedure.getInt("Selected") == 0) {
					aktivProc.execute(true);
				} else {
					unaktivProc.execute(true);
				}
				refresh();
				// The return to the saved row is queued until the reload has finished, because
				// moving the cursor at once would act on data that is still loading.
				procedure.invokeAfterLoaded(
						new FRunnable(FavoriteStocksFrame.class, "Cekani na proceduru" + procedure.query()) {
							public void run() {
								procedure.goToRow(row);
							}
						}, false);
			}
		}.setToColumn(aktivColumn);

		// aktivColumn is placed last and carries the button renderer set up above.
		procedure.setColumns(new Column[] { FioColumn.getCeninaColumn(table, "bic"),
				new FioColumn("isin", 16, res.getString("s378")), new FioColumn("nazev", 16, res.getString("s168")),
				FioColumn.getYNColumn("Selected", res.getString("s7961")), aktivColumn });

		// nastavení ostatních prvků dialogu
		topPanel.add(penComboBox, new GridBagConstraints(4, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, insets, 0, 0));

		bottomPanel.add(switchToggleButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, insets, 0, 0));

		penComboBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent ie) {
				if (ie.getStateChange() == ItemEvent.SELECTED) {
					// necháme trochu čas na doplynutí vice událostí
					SwingUtilities.invokeLater(new FRunnable(FavoriteStocksFrame.class, "Cekani na doplynuti eventu") {
						public void run() {
							refresh();
						}
					});
				}
			}
		});

		final EasySProcedure switchProc = new EasySProcedure("dbo.em_user_emise_switch @FLG_emise=:FLG_emise", params);
		switchToggleButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (switchToggleButton.isSelected()) {
					switchToggleButton.setText(res.getString("s6518"));
				} else {
					switchToggleButton.setText(res.getString("s6517"));
				}
				// Selected becomes 1 and unselected becomes 0; the label is swapped first so the
				// text matches the state sent.
				params.setInt("FLG_emise", switchToggleButton.isSelected() ? 1 : 0);

				switchProc.execute();
			}
		});
	}

	/**
	 * získá instanci obrazovky
	 * 
	 * @return instance
	 */
	public static FavoriteStocksFrame getInstance() {
		if (instance == null) {
			instance = new FavoriteStocksFrame();
		}

		// Runs on every call, not only on creation, so a reused frame picks up a switch state that
		// changed elsewhere.
		instance.setData();

		return instance;
	}

	/**
	 * nastavení dat do okna
	 */
	private void setData() {
		boolean on = isOnFavStocks();
		switchToggleButton.setSelected(on);
		switchToggleButton.setText(res.getString(on ? "s6518" : "s6517"));
	}

	@Override
	public void refresh() {
		// The selected value must be in params before the base refresh runs the list procedure.
		params.setInt("PEN_display", penComboBox.getSelectedPen());

		super.refresh();
	}

	/**
	 * zjistí, zda je funkce [jsou sledovány oblíbené akcie] zapnutá
	 * 
	 * @return zda je zapnuta
	 */
	public static boolean isOnFavStocks() {
		// Uses its own empty FioParams, so it does not depend on any frame instance and can be
		// called statically.
		EasySProcedure isOnProc = new EasySProcedure("dbo.em_user_emise_is_switched", new FioParams());
		isOnProc.execute();

		// An empty result counts as off, so a user with no row reads false; a row with FLG_emise 0
		// also gives false, and only 1 gives true.
		return isOnProc.rowCount() > 0 && isOnProc.getInt("FLG_emise") == 1;
	}
}
