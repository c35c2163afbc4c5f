/*
 * Lists client accounts and their volumes for the security picked in the finder, the date and an
 * optional PYT code, as returned by the stored procedure aron_konta_cenina_pytel. Construction
 * binds the parameter columns, the procedure, the row button columns and the filter panel in that
 * order. refresh copies the three filters into params before the inherited reload runs. Each row's
 * P button passes the row's account and volume to DsaInstructionFrame, and its B button passes
 * them to ImaginaryBlockDialog.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.forms.dsaInstr.DsaInstructionFrame;
import com.tordara.forms.switcher.bcpp.ImaginaryBlockDialog;
import com.tordara.swing.BondFinder;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.event.MouseEvent;

public class PortfolioClientsFrame extends FioInternalFrame {
	private static PortfolioClientsFrame instance = null;
	private FdbDateField dateField = new FdbDateField();
	/**
	 * The finder is built with the same date field that sits in the top panel, so both work with
	 * one date component.
	 */
	private BondFinder finder = new BondFinder(0, dateField);
	private FdbComboBox pytelCombo = new FdbComboBox("PYT");

	private PortfolioClientsFrame() {
		super(res.getString("s633") + " - " + res.getString("s4267"),
			"portfolio_clients");
		try {
			jbInit();
		} catch (Exception ex) {
			err.message("Chyba při počáteční inicializaci", ex);
		}
	}
	
	private void jbInit() {
		// These three column names must match the :PEN_pytel, :ID_cenina and :DAT_datum
		// placeholders in the procedure call below, because refresh sets the values by these
		// names.
		params.setColumns(new Column[] {new FioColumn("PEN_pytel"),
			new FioColumn("ID_cenina"), new FioColumn("DAT_datum")});
			
		pytelCombo.addNewRow();
		procedure.setProcedure("fioowner.aron_konta_cenina_pytel "
			+ "@seskey=:seskey,@PEN_pytel=:PEN_pytel,"
			+ "@ID_cenina=:ID_cenina,@DAT_datum=:DAT_datum", params);
			
		FioColumn pColumn = new FioColumn("p");
		// On click, the account id and volume come from the procedure's current row and are turned
		// into strings by concatenation, so a volume of 150.0 is sent as "150.0". The security id
		// is read from the finder at click time, not at load time. The instruction is tagged
		// market SCP and type 302.
		new FioButtonRenderer(table, "P") {
			public void click(MouseEvent me) {
				DsaInstructionFrame inst = DsaInstructionFrame.getInstance();
				FioDataSet data = new FioDataSet();
				data.put("ID_klient_ucet", "" + procedure.getLong("ID_klient_ucet"));
				data.put("PCS_mnozstvi", "" + procedure.getDouble("AMO_objem"));
				data.put("CENINA_ID", "" + finder.getId());
				data.put("MARKET_TYPE", "SCP");
				data.put("typ", "302");
				inst.setFioDataSet(data);
				AronFrame.addFrame(inst);
			}
		}.setToColumn(pColumn);
		
		FioColumn bColumn = new FioColumn("b");
		// Carries the same values as the P button, but with type 101 and no market type, and opens
		// ImaginaryBlockDialog instead of adding a frame.
		new FioButtonRenderer(table, "B") {
			public void click(MouseEvent me) {
				ImaginaryBlockDialog inst = ImaginaryBlockDialog.getInstance();
				FioDataSet data = new FioDataSet();
				data.put("ID_klient_ucet", "" + procedure.getLong("ID_klient_ucet"));
				data.put("PCS_mnozstvi", "" + procedure.getDouble("AMO_objem"));
				data.put("CENINA_ID", "" + finder.getId());
				data.put("typ", "101");
				inst.setFioDataSet(data);
				ImaginaryBlockDialog.showDialog();
			}
		}.setToColumn(bColumn);
		bColumn.setToolTip(res.getString("s501"));
	
		// ID_klient_ucet is kept as a hidden column so both button handlers can still read it from
		// the row.
		procedure.setColumns(new Column[] {FioColumn.getKlientColumn(table),
			new FioColumn("AMO_objem", 7, fdf, res.getString("s198")),
			pColumn, bColumn});
		procedure.setHiddenColumns(new Column[] {new FioColumn("ID_klient_ucet")});

		// Grid layout: the finder spans three cells in row 0, the PYT label and combo fill row 1,
		// and row 2 holds the date label, the date field and the show button aligned east in
		// column 2.
		topPanel.add(finder, new GridBagConstraints(0, 0, 3, 1,
			0, 0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, insets, 0, 0));
		topPanel.add(new FdbLabel(res.getString("s2216")),
			new GridBagConstraints(0, 1, 1, 1,
			0, 0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, insets, 0, 0));
		topPanel.add(pytelCombo, new GridBagConstraints(1, 1, 2, 1,
			0, 0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, insets, 0, 0));
		topPanel.add(new FdbLabel(res.getString("s4267")),
			new GridBagConstraints(0, 2, 1, 1,
			0, 0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, insets, 0, 0));
		topPanel.add(dateField, new GridBagConstraints(1, 2, 1, 1,
			0, 0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, insets, 0, 0));
		topPanel.add(FdbButton.createShowButton(this),
			new GridBagConstraints(2, 2, 1, 1,
			0, 0, GridBagConstraints.EAST,
			GridBagConstraints.NONE, insets, 0, 0));
	}

	/**
	 * Lazy singleton: the first call builds the frame and later calls return the same object, so
	 * filter choices persist between openings.
	 */
	public static PortfolioClientsFrame getInstance() {
		if (instance == null)
			instance = new PortfolioClientsFrame();
		return instance;
	}

	public void refresh() {
		try {
			params.setLong("ID_cenina", finder.getId());
			params.setDate("DAT_datum", dateField.getDate());
			// A selected pen below 1, such as 0, sends SQL NULL so PYT does not filter. A pen of 5
			// is sent as @PEN_pytel=5.
			if (pytelCombo.getSelectedPen() < 1)
				params.setAssignedNull("PEN_pytel");
			else params.setInt("PEN_pytel", pytelCombo.getSelectedPen());
		} catch(Exception e) {
			// Any exception while filling params is reported with the bad-date message, and the
			// reload is skipped, so the table keeps its previous rows.
			err.message(ErrHandler.MES_BAD_DATE, e);
			return;
		}
		super.refresh();
	}
}
