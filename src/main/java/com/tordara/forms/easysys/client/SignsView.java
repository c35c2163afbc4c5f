/*
 * Shows and changes a client's risk flag with its note, and a financial-institution flag, as one
 * tab of the client editor. The widgets are loaded from the parent frame's clientView on refresh.
 * Each change button copies its widgets into the shared params, runs its own stored procedure,
 * then reloads clientView and this tab, in that order.
 */
package com.tordara.forms.easysys.client;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.swing.FioForm;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbCheckBox;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Tab v editaci klienta (riziková osoba, finanční instituce)
 */
public class SignsView extends FioForm {
	private ClientEasysFrame parent;
	/**
	 * True when the tab must reload before it is next shown; setId sets it and refresh clears it,
	 * so canRefresh() reloads at most once per client change.
	 */
	private boolean canRefresh = true;

	/**
	 * Shared by both procedures; refresh fills ID_osoba, and the button handlers fill the flag and
	 * note columns just before execute.
	 */
	private FioParams params = new FioParams();

	private EasySProcedure riskProcedure = new EasySProcedure();
	private EasySProcedure financialProcedure = new EasySProcedure(); 

	//--------------------------------------------------------------------
	private FdbCheckBox riskCheck = new FdbCheckBox(res.getString("s8367"));
	private FdbCheckBox financialCheck = new FdbCheckBox(res.getString("s8663"));

	private FdbTextField poznamkaRiskField = new FdbTextField();

	private FdbButton changeRiskButton = new FdbButton(res.getString("s2902"), null, "com/tordara/pictures/change.png");
	private FdbButton financialButton = new FdbButton(res.getString("s2902"), null, "com/tordara/pictures/change.png");


	SignsView(ClientEasysFrame parent)	{
		super(new GridBagLayout());

		this.parent = parent;

		params.setColumns(new Column[]{
				new FioColumn("ID_osoba"),
				new FioColumn("FLG_rizikova_osoba"),
				new FioColumn("FLG_fi"),
				new FioColumn("rizikova_osoba_pozn")
		});

		// Each :name placeholder is bound to the params column of that name, so the financial call
		// below sends only ID_osoba and FLG_fi.
		riskProcedure.setProcedure("dbo.rizikovy_klient_set @ID_osoba=:ID_osoba," +
				"@FLG_rizikova_osoba=:FLG_rizikova_osoba," +
				"@rizikova_osoba_pozn=:rizikova_osoba_pozn", params);
		financialProcedure.setProcedure("dbo.financni_instituce_set @ID_osoba=:ID_osoba," +
				"@FLG_fi=:FLG_fi", params);


		//----------------------------------------------------------------
		// risk panel
		//----------------------------------------------------------------
		add(riskCheck, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.HORIZONTAL, insets, 0, 0));
		add(poznamkaRiskField, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.HORIZONTAL, insets, 150, 0));
		add(changeRiskButton, new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.HORIZONTAL, insets, 0, 0));

		//----------------------------------------------------------------
		// financial panel
		//----------------------------------------------------------------
		add(financialCheck, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.HORIZONTAL, insets, 0, 0));
		add(financialButton, new GridBagConstraints(3, 1, 1, 1, 0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.HORIZONTAL, insets, 0, 0));


		//----------------------------------------------------------------
		// listenery
		//----------------------------------------------------------------
		changeRiskButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				try {
					// Widget values reach params only here, at click time; the ID_osoba written by
					// the last refresh is reused.
					riskCheck.setParam(params, "FLG_rizikova_osoba");
					poznamkaRiskField.setParam(params, "rizikova_osoba_pozn");
					riskProcedure.execute(true);

					// clientView must reload before this tab's refresh, because refresh reads the
					// flags and note back from clientView.
					parent.clientView.refresh();
					refresh();
				}
				catch (FormatException fe){err.message(ErrHandler.MES_BAD_PARAM, fe);}	
			}
		});

		financialButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				try {
					financialCheck.setParam(params, "FLG_fi");
					financialProcedure.execute(true);

					parent.clientView.refresh();
					refresh();
				}
				catch (FormatException fe){err.message(ErrHandler.MES_BAD_PARAM, fe);}	
			}
		});

	}


	public void canRefresh(){
		if (canRefresh)
			refresh();
	}

	/**
	 * Clears every parameter, ID_osoba included, and marks the tab stale; the person id is filled
	 * again from clientView on the next refresh.
	 */
	void setId(long id, String ico){
		params.setAllToNull();
		canRefresh = true;		
	}

	@Override
	public void edit(boolean edit) {
		super.edit(edit);

		changeRiskButton.setVisible(edit);
		riskCheck.setEnabled(edit);
		poznamkaRiskField.setEditable(edit);
		financialCheck.setEnabled(edit);
		financialButton.setVisible(edit);
	}

	@Override
	public void refresh() {
		canRefresh = false;
		params.setLong("ID_osoba", parent.clientView.getIdOsoba());

		riskCheck.setSelected(parent.clientView.isFlgColumn("FLG_rizikova_osoba"));
		financialCheck.setSelected(parent.clientView.isFlgColumn("FLG_fi"));
		poznamkaRiskField.setText(parent.clientView.getStringColumn("rizikova_osoba_pozn"));

		super.refresh();
	}

}
