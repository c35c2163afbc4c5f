/*
 * A singleton dialog for entering a fee for a client, saved through a database stored procedure.
 * The constructor runs jbInit, which defines the eight parameter columns, wires the combo
 * listeners and lays the fields out on a four-column grid. The type combo shows or hides the
 * instruction and paid-amount fields. The fee combo copies its description into the note field. On
 * OK, store copies every field into params and runs a procedure chosen by the selected type,
 * closing the dialog only if that call returns.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioPenCache;
import com.tordara.swing.ClientFinder;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbInstructionField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.dbSwing.TwoComboBox;
import com.tordara.util.FRunnable;
import com.tordara.util.FormatException;
import com.tordara.util.SwingUtils;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.SwingUtilities;

public class ClientTaxDialog extends FioDialogFrame {

	/**
	 * Created on the first showDialog call and reused by every later one.
	 */
	private static ClientTaxDialog instance = null;
	private FdbInstructionField instrField = new FdbInstructionField(true);
	private ClientFinder clientFinder = new ClientFinder(0, instrField);
	private FdbComboBox typeCombo = new FdbComboBox();
	private FdbComboBox poplCombo = new FdbComboBox("PPT");
	private TwoComboBox menaCombo = FioPenCache.getMenaCombo(); // udaje o cenine
	private FdbDateField dateField = new FdbDateField(true);
	private FdbNumberField poplField = new FdbNumberField(true);
	private FdbNumberField poplPlacField = new FdbNumberField(true);
	private FdbTextField infoField = new FdbTextField();
	private FdbLabel instrLabel = new FdbLabel(res.getString("s1503")); // cislo pokynu
	private FdbLabel poplPlacLabel = new FdbLabel(res.getString("s4079"));
	
	/**
	 * The type logic compares these constants by reference with ==, so they match only the same
	 * String objects that are placed into typeCombo in jbInit.
	 */
	public static final String TAX_BAFIO = res.getString("s1778");
	public static final String TAX_FIO = res.getString("s4182");
	public static final String TAX_FIO_BS = res.getString("s5053");
	public static final String TAX_OTHER = res.getString("s54");

	private ClientTaxDialog() {
		super(res.getString("s4078"), 550, 275, true);
		// If jbInit throws, the error is only reported through err, and the dialog is still
		// constructed with whatever setup had finished.
		try {
			jbInit();
		} catch (Exception ex) {
			err.message("Chyba při počáteční inicializaci", ex);
		}
	}

	private void jbInit() {
		// These column names must match the setParam and set calls in store and the :name
		// placeholders in the procedure text; a missing column would break store.
		params.setColumns(new Column[] { new FioColumn("ID_klient"), new FioColumn("ID_pokyn"),
				new FioColumn("PEN_typ_poplatek"), new FioColumn("DAT_datum"), new FioColumn("AMO_objem"),
				new FioColumn("AMO_objem_placeny"), new FioColumn("ID_cenina"), new FioColumn("poznamka") });
		SwingUtils.setSize(poplCombo, 200, 20);
		poplCombo.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// Only SELECTED events are handled, because a change of selection also fires a
				// DESELECTED event for the old item.
				if (e.getStateChange() == ItemEvent.SELECTED) {
					// Deferred with invokeLater, so the combo's procedure row is read after the
					// current event has finished rather than while the selection is still
					// changing.
					SwingUtilities.invokeLater(new FRunnable(ClientTaxDialog.class, "Cekani na doplynuti eventu") {
						public void run() {
							infoField.setText(poplCombo.getProcedure().getString("popis_pen"));
						}
					});
				}
			}
		});

		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				store();
			}
		});
		typeCombo.setItems(new String[] { TAX_OTHER, TAX_FIO, TAX_FIO_BS, TAX_BAFIO } );
		typeCombo.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent e) {
				// A single change fires DESELECTED then SELECTED; ignoring the first leaves one
				// visibility update per change.
				if (e.getStateChange() == ItemEvent.DESELECTED)
					return;
				// Only TAX_OTHER shows the instruction and paid-amount label/field pairs, because
				// only that branch in store passes ID_pokyn and AMO_objem_placeny to the
				// procedure.
				boolean vis = e.getItem() == TAX_OTHER;
				instrLabel.setVisible(vis);
				instrField.setVisible(vis);
				poplPlacLabel.setVisible(vis);
				poplPlacField.setVisible(vis);
			}
		});

		// The grid has labels in columns 0 and 2 and inputs in columns 1 and 3 on rows 1 to 5; the
		// client finder spans all four columns on row 0 and the info field spans columns 1 to 3.
		pane.add(clientFinder, new GridBagConstraints(0, 0, 4, 1, 0.1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, insets, 0, 0));

		pane.add(new FdbLabel(res.getString("s4181")), new GridBagConstraints(0, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		pane.add(new FdbLabel(res.getString("s3373")), new GridBagConstraints(0, 2, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		pane.add(new FdbLabel(res.getString("s176")), new GridBagConstraints(2, 2, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		pane.add(new FdbLabel(res.getString("s1100")), new GridBagConstraints(0, 3, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		pane.add(instrLabel, new GridBagConstraints(2, 3, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, insets, 0, 0));

		pane.add(new FdbLabel(res.getString("s1470")), new GridBagConstraints(0, 4, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		pane.add(poplPlacLabel, new GridBagConstraints(2, 4, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, insets, 0, 0));

		pane.add(new FdbLabel(res.getString("s1299")), new GridBagConstraints(0, 5, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		pane.add(typeCombo, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		pane.add(poplCombo, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		pane.add(menaCombo, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		pane.add(dateField, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		pane.add(instrField, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		pane.add(poplField, new GridBagConstraints(1, 4, 1, 1, 0.1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, insets, 0, 0));
		pane.add(poplPlacField, new GridBagConstraints(3, 4, 1, 1, 0.1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, insets, 60, 0));
		pane.add(infoField, new GridBagConstraints(1, 5, 3, 1, 0.1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, insets, 0, 0));
	}

	public static void showDialog() {
		if (instance == null)
			instance = new ClientTaxDialog();
		AronFrame.addFrame(instance);
	}

	public static void showDialog(long idKlient) {
		// showDialog runs first so that instance is not null before its client finder is set.
		showDialog();
		instance.clientFinder.setId(idKlient, true);
	}

	private void store() {
		try {
			// A FormatException from any of these conversions skips the procedure call and leaves
			// the dialog open.
			clientFinder.setParam(params, "ID_klient");
			instrField.setParam(params, "ID_pokyn");
			dateField.setParam(params, "DAT_datum");
			poplField.setParam(params, "AMO_objem");
			poplPlacField.setParam(params, "AMO_objem_placeny");
			infoField.setParam(params, "poznamka");
			// All eight params columns are filled for every type, even those that the chosen
			// procedure text does not bind.
			params.setInt("PEN_typ_poplatek", poplCombo.getSelectedPen());
			params.setLong("ID_cenina", menaCombo.getProcedure().getLong("ID_cenina"));

			Object taxType = typeCombo.getSelectedItem();
			String query = null;
			// Any selection other than the three named types, including null, falls to the else
			// branch. That branch's text ends with a comma so the shared suffix can follow it.
			if (taxType == TAX_FIO)
				query = "aron_fpor_poplatek";
			else if(taxType == TAX_FIO_BS)
				query = "aron_bs_um_poplatek";
			else if (taxType == TAX_BAFIO)
				query = "aron_baf_poplatek";
			else
				query = "aron_cus_poplatek @ID_pokyn=:ID_pokyn, @PEN_typ_poplatek=:PEN_typ_poplatek, @AMO_objem=:AMO_objem, @AMO_objem_placeny=:AMO_objem_placeny, @ID_cenina=:ID_cenina,";
			// For example, TAX_FIO gives "fioowner.aron_fpor_poplatek @seskey=:seskey,
			// @ID_klient_ucet=:ID_klient,@DAT_datum=:DAT_datum, ..." where AMO_objem binds to
			// @AMO_poplatek and ID_cenina binds to @ID_mena.
			storeProcedure.setProcedure("fioowner." + query
					+ " @seskey=:seskey, @ID_klient_ucet=:ID_klient,"
					+ "@DAT_datum=:DAT_datum, @AMO_poplatek=:AMO_objem, @ID_mena=:ID_cenina, @poznamka=:poznamka",
					params);
			storeProcedure.execute(true);
			// close runs only after execute returns without throwing.
			close();
		} catch (FormatException fe) {
			// Only FormatException is caught here, so the dialog stays open for correction; other
			// exceptions leave store without closing.
			err.showMessage(ErrHandler.MES_BAD_PARAM, fe);
		}
	}
}
