/*
 * Collects a client account, a bondFinder selection, an optional problemFinder request, a date, a
 * type from the combo, an amount, a price and a note, and sends them as one call of the
 * fioowner.aron_cus_vklad_cp stored procedure. The dialog is a lazily created shared instance that
 * showDialog creates and registers with AronFrame. setFioDataSet can prefill it from a dataset.
 * save checks the required values, copies every field into params in one pass, executes the
 * procedure and closes the dialog.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.swing.BondFinder;
import com.tordara.swing.ClientFinder;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.ProblemFinder;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbTextArea;
import com.tordara.util.FFormatter;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.util.Date;

public class DepoSelPortfolioDialog
	extends FioDialogFrame {
    
    /**
     * Created on first showDialog call and reused afterwards, so field contents survive between
     * openings unless overwritten.
     */
    private static DepoSelPortfolioDialog instance = null;
    
    private static final ErrHandler err = new ErrHandler(DepoSelPortfolioDialog.class);
    
    private ClientFinder clientFinder = new ClientFinder(1,null);
    private BondFinder bondFinder = new BondFinder(1, null);
    private ProblemFinder problemFinder = new ProblemFinder(1, null);
    private FdbComboBox vkladCombo = new FdbComboBox("TVK");
    private FdbDateField dateField = new FdbDateField();
    private FdbNumberField amountField = new FdbNumberField(false, 3, 2);
    private FdbNumberField cenaField = new FdbNumberField();
    private FdbTextArea poznamkaField = new FdbTextArea();
    
    public static final int TVK_VKLAD_BCPP = 103;
    public static final int TVK_VKLAD_CDCP_ZASTAVENE = 107;
    
    private DepoSelPortfolioDialog() {
    super(res.getString("s6399"), 750, 260, true);
	// Each column name here must match a :name placeholder in the procedure text below, because
	// save fills the values by these names.
	params.setColumns(new Column[] {
	new FioColumn("ID_klient_ucet"),
	new FioColumn("ID_cenina"),
	new FioColumn("DAT_datum"),
	new FioColumn("AMO_mnozstvi"),
	new FioColumn("AMO_nakupni_cena"),
	new FioColumn("PEN_typ_vklad"),
	new FioColumn("poznamka"),
	new FioColumn("req_id", 5)
	});
	// Every placeholder except seskey has a params column declared above, and save sets all of
	// them before execute.
	storeProcedure.setProcedure("fioowner.aron_cus_vklad_cp @seskey=:seskey,@ID_klient_ucet=:ID_klient_ucet,@ID_cenina=:ID_cenina,@DAT_datum=:DAT_datum,@AMO_mnozstvi=:AMO_mnozstvi,@AMO_nakupni_cena=:AMO_nakupni_cena,@PEN_typ_vklad=:PEN_typ_vklad,@poznamka=:poznamka,@req_id=:req_id", params);

	// Anchor 17 is GridBagConstraints.WEST and fill 2 is HORIZONTAL; the three finders span all
	// four grid columns, and grid row 3 is left unused.
	pane.add(clientFinder, new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0, 17, 2, insets, 0, 0));
	pane.add(bondFinder, new GridBagConstraints(0, 1, 4, 1, 0.0, 0.0, 17, 2, insets, 0, 0));
	pane.add(problemFinder, new GridBagConstraints(0, 2, 4, 1, 0.0, 0.0, 17, 2, insets, 0, 0));
	pane.add(new FdbLabel(res.getString("s1100")), new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, 17, 0, insets, 0, 0));
	pane.add(dateField, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, 17, 0, insets, 0, 0));
	pane.add(new FdbLabel(res.getString("s3793")), new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, 17, 0, insets, 0, 0));
	pane.add(vkladCombo, new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0, 17, 0, insets, 0, 0));
	pane.add(new FdbLabel(res.getString("s1729")), new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, 17, 0, insets, 0, 0));
	pane.add(amountField, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, 17, 2, insets, 0, 0));
	pane.add(new FdbLabel(res.getString("s1730")), new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0, 17, 0, insets, 0, 0));
	// The ipadx of 90 gives the price field extra width, since unlike the amount field it is not
	// filled horizontally.
	pane.add(cenaField, new GridBagConstraints(3, 5, 1, 1, 0.0, 0.0, 17, 0, insets, 90, 0));
	pane.add(new FdbLabel(res.getString("s1299")), new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, 17, 0, insets, 0, 0));
	pane.add(poznamkaField, new GridBagConstraints(1, 6, 3, 1, 0.0, 0.0, 17, 2, insets, 0, 0));

	okButton.setIcon("com/tordara/pictures/submit.png");
	okButton.setText(res.getString("s317"));
    }

    public static void showDialog() {
	if (instance == null)
	    instance = new DepoSelPortfolioDialog();
	AronFrame.addFrame(instance);
    }

    public static void showDialog(FioDataSet dataset) {
	if (instance == null)
	    instance = new DepoSelPortfolioDialog();
	// Loads the dataset into the reused instance before showing it; the no-argument overload shows
	// whatever the fields already hold.
	instance.setFioDataSet(dataset);
	AronFrame.addFrame(instance);
    }

    /**
     * Each value is turned into text with "" + and reparsed, except datum, which must already be a
     * Date. The first failing conversion is logged and ends the method, so later fields keep their
     * earlier contents. Only non-null keys are applied. The keys differ from the procedure
     * parameters: CENINA_ID feeds bondFinder and typ selects the combo entry.
     */
    @Override
    public void setFioDataSet(FioDataSet dataset) {
	try {
	    if (dataset.get("ID_klient_ucet") != null)
		clientFinder.setId(FFormatter.toLong("" + dataset.get("ID_klient_ucet")));
	    if (dataset.get("CENINA_ID") != null)
		bondFinder.setId(FFormatter.toLong("" + dataset.get("CENINA_ID")));
	    if (dataset.get("typ") != null)
		vkladCombo.setSelectedPen(FFormatter.toInt("" + dataset.get("typ")));
	    if (dataset.get("PCS_mnozstvi") != null)
		amountField.setNumber(FFormatter.toDouble("" + dataset.get("PCS_mnozstvi")));
	    if (dataset.get("datum") != null)
		dateField.setDate((Date) dataset.get("datum"));
	    if (dataset.get("POZNAMKA") != null)
		poznamkaField.setText("" + dataset.get("POZNAMKA"));
	}
	catch (FormatException fe) {
	    log.error(fe.getMessage(), fe);
	}
	catch (Exception e) {
	    log.error(e.getMessage(), e);
	}
    }

    @Override
    public void save() {
	try {
	    // Zero amount or an id below 1 for client or bondFinder stops the save with a message;
	    // price, date, type and note are sent as they are.
	    if (amountField.getNumber() == 0 || clientFinder.getId() < 1 || bondFinder.getId() < 1) {
		FioMessage.showMessageDialog(res.getString("s4012"));
		return;
	    }
	    // without a selected request the parameter is sent as null
	    if (problemFinder.getId() < 1)
		params.setAssignedNull("req_id");
	    else
		params.setLong("req_id", problemFinder.getId());
	    params.setDouble("AMO_mnozstvi", amountField.getNumber());
	    params.setDouble("AMO_nakupni_cena", cenaField.getNumber());
	    params.setString("poznamka", poznamkaField.getText());
	    params.setDate("DAT_datum", dateField.getDate());
	    params.setInt("PEN_typ_vklad", vkladCombo.getSelectedPen());
	    params.setLong("ID_klient_ucet", clientFinder.getId());
	    params.setLong("ID_cenina", bondFinder.getId());
	    // The dialog closes only after execute returns; a FormatException is reported as a bad
	    // format and leaves the dialog open with its values.
	    storeProcedure.execute();
	    close();
	}
	catch (FormatException e) {
	    err.message(ErrHandler.MES_BAD_FORMAT, e);
	}
    }
}
