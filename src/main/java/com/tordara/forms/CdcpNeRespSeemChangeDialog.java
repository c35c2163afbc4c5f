/*
 * Edits or deletes one row of a table held by a CdcpNeFrame through a single shared dialog.
 * showDialogForChange copies the table's current row into six numeric fields and unlocks only
 * those that hold a value. save sends the ID and every non-empty field to the update procedure
 * through params, closes the dialog and refreshes the stored table. deleteRow runs a separate
 * delete procedure with the row ID and then refreshes the same way. The owner is fixed when the
 * instance is first created, and owners passed in later calls are ignored.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadWriteRow;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.util.LoggerUtils;

import java.awt.GridBagConstraints;
import java.util.logging.Logger;

import org.apache.commons.lang.Validate;

public class CdcpNeRespSeemChangeDialog extends FioDialogFrame {
	private static final boolean DEBUG = false;
	private static Logger debugLogger = LoggerUtils.getAnonymousDebugLogger(DEBUG);
	
	/**
	 * Built once by createdInstance; later owner arguments never replace the first one.
	 */
	private static CdcpNeRespSeemChangeDialog instance  = null;
	
	/**
	 * Used only in refreshSeemTable to restore column captions after a refill.
	 */
	private CdcpNeFrame owner = null;
	
	/**
	 * Set by showDialogForChange or deleteRow before each action and kept afterwards; null until
	 * the first of them.
	 */
	private FdbTable seemTable = null;
	
	/**
	 * Read-only; holds the row key that save sends as ID_ne_res_x5_ems.
	 */
	private FdbNumberField idField = new FdbNumberField(2, false); 
	
	private FdbNumberField QCZPField = new FdbNumberField(8, 0, 0, true);
	private FdbNumberField QCAKField = new FdbNumberField(8, 0, 0, true);
	private FdbNumberField QVZPField = new FdbNumberField(8, 0, 0, true);
	private FdbNumberField QVAKField = new FdbNumberField(8, 0, 0, true);
	
	private FdbNumberField QBZPField = new FdbNumberField(8, 0, 0, true);
	private FdbNumberField QBAKField = new FdbNumberField(8, 0, 0, true);
		
	/**
	 * Delete uses its own params, so setting the key here leaves the edit values in params
	 * untouched.
	 */
	private FioParams delParams = new FioParams(new Column[] {
			new FioColumn("seskey"),
			new FioColumn("ID_ne_res_x5_ems", 5), });
	private FioProcedure delProc = FioProcedureManager
			.get().newFioProcedure(
					"fioowner.aron_ne_res_x5_ems_del "
							+ "@seskey=:seskey,"
							+ "@ID_ne_res_x5_ems=:ID_ne_res_x5_ems",
					delParams);
	
	/**
	 * A null owner makes Validate.notNull throw before the try block, so it propagates; errors
	 * from the init steps are only logged and shown.
	 */
	private CdcpNeRespSeemChangeDialog(CdcpNeFrame owner) {
		super(res.getString("s10210"), 370, 280, true);
		
		procedure = null;

		Validate.notNull(owner);
		this.owner = owner;

		isCloneFrame = false;
		try {
			initProcAndParams();
			initComponents();
			initLayout();
			initEventHandlers();
			
		} catch (Exception ex) {
			debugLogger.severe(ex.getMessage());
			err.message("Chyba p\u0159i po\u010d\u00e1te\u010dn\u00ed inicializaci", ex);
		}
	}

	/**
	 * The param columns must match the placeholders in storeProcedure's SQL, because save fills
	 * them by name.
	 */
	private void initProcAndParams() {
		params.setColumns(new Column[] {
				new FioColumn("seskey"),
				new FioColumn("ID_ne_res_x5_ems", 5),
				new FioColumn("QCZP", 10), 
				new FioColumn("QCAK", 10), 
				new FioColumn("QVZP", 10), 
				new FioColumn("QVAK", 10),
				new FioColumn("QBZP", 10), 
				new FioColumn("QBAK", 10) });
		params.setAllToNull();

		// inicializace procedury pro ulozeni zmeny zaznamu
		storeProcedure = FioProcedureManager
				.get()
				.newFioProcedure(
						"fioowner.aron_ne_res_x5_ems_upd "
								+ "@seskey=:seskey,"
								+ "@ID_ne_res_x5_ems=:ID_ne_res_x5_ems,"
								+ "@QCZP=:QCZP,"
								+ "@QCAK=:QCAK,"
								+ "@QVZP=:QVZP,"
								+ "@QVAK=:QVAK,"
								+ "@QBZP=:QBZP,"
								+ "@QBAK=:QBAK",
						params);

	}

	private void initComponents() {
		idField.setEditable(false);

	}

	/**
	 * Each row puts a label in column 0 and a field spanning columns 1 to 2, with the inherited
	 * counter r advanced after every row.
	 */
	private void initLayout() {
		add(new FdbLabel("ID"), new GridBagConstraints(0, r, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		add(idField, new GridBagConstraints(1, r, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets,
				0, 0));
		r++;
		add(new FdbLabel("QCZP - " + res.getString("s8499")), new GridBagConstraints(0, r, 1,
				1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets, 0, 0));
		add(QCZPField, new GridBagConstraints(1, r, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		r++;
		add(new FdbLabel("QCAK - " + res.getString("s8500")), new GridBagConstraints(0, r, 1,
				1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets, 0, 0));
		add(QCAKField, new GridBagConstraints(1, r, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		r++;
		add(new FdbLabel("QVZP - " + res.getString("s8501")), new GridBagConstraints(0, r, 1,
				1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets, 0, 0));
		add(QVZPField, new GridBagConstraints(1, r, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		r++;
		add(new FdbLabel("QVAK - " + res.getString("s8502")), new GridBagConstraints(0, r, 1,
				1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets, 0, 0));
		add(QVAKField, new GridBagConstraints(1, r, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		r++;
		add(new FdbLabel("QBZP - " + res.getString("s10213")), new GridBagConstraints(0, r, 1,
				1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets, 0, 0));
		add(QBZPField, new GridBagConstraints(1, r, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		r++;
		add(new FdbLabel("QBAK - " + res.getString("s10214")), new GridBagConstraints(0, r, 1,
				1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets, 0, 0));
		add(QBAKField, new GridBagConstraints(1, r, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		r++;
	}

	private void initEventHandlers() {

	}

	/**
	 * Creates the dialog only when none exists, so the owner argument matters only on the first
	 * call.
	 */
	private static void createdInstance(CdcpNeFrame owner) {
		if (instance == null)
			instance = new CdcpNeRespSeemChangeDialog(owner);
	}

	public static CdcpNeRespSeemChangeDialog getInstance(CdcpNeFrame owner) {
		createdInstance(owner);
		return instance;
	}

	public static void showDialogForChange(CdcpNeFrame owner, FdbTable seemTable) {
		// contract
		Validate.notNull(owner);
		Validate.notNull(seemTable);

		createdInstance(owner);

		// ulozi potrebnu referenciu na tabulku seemTable
		instance.setSeemTable(seemTable);		

		// nastavi data pre zmenu z vybraneho riadku
		debugLogger.fine("seemTable.getProcedure() = " + seemTable.getProcedure());
		
		// Works on a copy of the current row, so the dialog never writes back into the table's
		// dataset.
		ReadWriteRow selectedRow = seemTable.getProcedure().cloneRow();
        	
        instance.setDataForChange(selectedRow);

		AronFrame.addFrame(instance);
	}
	
	/**
	 * Nastavi data pre zmenu. Editovatelne su len polia, ktore maju v riadku
	 * hodnotu.
	 * 
	 * @param data
	 * 		Obsahuje data z vybraneho riadku v tabulke seemTable.
	 */
	private void setDataForChange(ReadWriteRow data) {
		// Every field is locked first and then unlocked only when the row holds a value. For
		// example, a row with QCZP = 5 and all other quantities null leaves only QCZPField
		// editable and showing 5. The row's ID must be non-null, because its longValue is taken
		// directly.
		debugLogger.fine("");
		
		// -- contract ---------------------------------------------------------
		if (data == null) {
			throw new IllegalArgumentException("data");
		}
		
		// ---------------------------------------------------------------------
		params.setAllToNull();
		// Clearing params and the form first keeps values from a previously edited row from
		// reaching this one.
		clear();

		idField.setNumber(data.getBigDecimal("ID").longValue());
		
		QCZPField.setEditable(false);
		QCAKField.setEditable(false);
		QVZPField.setEditable(false);
		QVAKField.setEditable(false);
		QBZPField.setEditable(false);
		QBAKField.setEditable(false);

		// Both checks are needed: a value can be null because it was never set or because null was
		// assigned.
		if (!(data.isNull("QCZP") || data.isAssignedNull("QCZP")))	{		
			QCZPField.setNumber(data.getBigDecimal("QCZP"));
			QCZPField.setEditable(true);	
		}

		if (!(data.isNull("QCAK") || data.isAssignedNull("QCAK")))	{		
			QCAKField.setNumber(data.getBigDecimal("QCAK"));
			QCAKField.setEditable(true);		
		}

		if (!(data.isNull("QVZP") || data.isAssignedNull("QVZP")))	{		
			QVZPField.setNumber(data.getBigDecimal("QVZP"));
			QVZPField.setEditable(true);		
		}

		if (!(data.isNull("QVAK") || data.isAssignedNull("QVAK")))	{		
			QVAKField.setNumber(data.getBigDecimal("QVAK"));
			QVAKField.setEditable(true);		
		}

		if (!(data.isNull("QBZP") || data.isAssignedNull("QBZP")))	{		
			QBZPField.setNumber(data.getBigDecimal("QBZP"));
			QBZPField.setEditable(true);		
		}

		if (!(data.isNull("QBAK") || data.isAssignedNull("QBAK")))	{		
			QBAKField.setNumber(data.getBigDecimal("QBAK"));
			QBAKField.setEditable(true);		
		}
	}
	
	public static void deleteRow(CdcpNeFrame owner, FdbTable seemTable) {
		// contract
		Validate.notNull(owner);
		Validate.notNull(seemTable);

		createdInstance(owner);
		// Deletes the row under the table's cursor and stores the table so that
		// refreshSeemTable refreshes this same table.
		instance.setSeemTable(seemTable);
		// The ID comes from the table procedure's current row, so the row under the cursor is the
		// one deleted.
		instance.deleteRow(seemTable.getProcedure().getLong("ID"));
	} 

	/**
	 * Vymaze riadok v tabulke s predanym klucom, potom aktualizuje tabulku.
	 * 
	 * @param id
	 * 		kluc mazaneho riadku
	 */
	private void deleteRow(long id) {
		// Resets delParams so only the key is sent, then waits until the procedure's dataset is
		// open before refreshing.
		delParams.setAllToNull();
		delParams.setLong("ID_ne_res_x5_ems", id);
		debugLogger.fine("delProc = "
				+ instance.delProc.queryWithParams());
		delProc.execute();
		delProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
		refreshSeemTable();
	}

	/**
	 * Ulozi odkaz na seemTable, aby mohol byt pouzity na aktualizaciu po
	 * ulozeni alebo vymazani.
	 */
	void setSeemTable(FdbTable seemTable) {
		this.seemTable = seemTable;
	}
	
	/**
	 * Does nothing until a table has been stored by showDialogForChange or deleteRow.
	 */
	private void refreshSeemTable() {
		// Refills and waits for data before reset, then hides the ARON and FUN prefixed columns
		// again and restores the owner's captions.
		if (seemTable != null) {
			seemTable.fillFromDb();
			seemTable.getProcedure().waitForData(FioProcedure.WaitType.DATASET_OPENED);
			seemTable.reset();
			
			hideColumnWithPrefix(seemTable, "ARON");
			hideColumnWithPrefix(seemTable, "FUN");

			owner.setColumnHeadersCaptions(seemTable);
		}
	}

	@Override
	public void save() {
		// Nastavi na null vsetky polozky v params.
		params.setAllToNull();
		
		// Nastavi do params.
		params.setLong("ID_ne_res_x5_ems", idField.getLongNumber());
		
		// Empty fields stay null in params; for example, only QCZP filled sends ID and QCZP with
		// the other five quantities null.
		if (!QCZPField.isEmpty()) {
			params.setBigDecimal("QCZP", QCZPField.getBigDecimalNumber());		
		}

		if (!QCAKField.isEmpty()) {
			params.setBigDecimal("QCAK", QCAKField.getBigDecimalNumber());
		}

		if (!QVZPField.isEmpty()) {
			params.setBigDecimal("QVZP", QVZPField.getBigDecimalNumber());		
		}

		if (!QVAKField.isEmpty()) {
			params.setBigDecimal("QVAK", QVAKField.getBigDecimalNumber());
		}

		if (!QBZPField.isEmpty()) {
			params.setBigDecimal("QBZP", QBZPField.getBigDecimalNumber());		
		}

		if (!QBAKField.isEmpty()) {
			params.setBigDecimal("QBAK", QBAKField.getBigDecimalNumber());
		}

		// Spusti ulozenie s nastavenymi parametrami
		debugLogger.info("storeProcedure = "
				+ storeProcedure.queryWithParams());
		storeProcedure.execute();
		storeProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
		// The dialog closes before the table refresh starts.
		close();
		refreshSeemTable();
	}

	/**
	 * Hides every column of the table's procedure whose name starts with the given prefix.
	 */
	private void hideColumnWithPrefix(FdbTable table, String prefix) {
		Column[] aronColumns = table.getProcedure().getColumnsWithPrefix(prefix);
		table.getProcedure().setHiddenColumns(aronColumns);	
	}	


}
