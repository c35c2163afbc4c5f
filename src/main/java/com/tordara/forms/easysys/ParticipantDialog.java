/*
 * Creates or edits a participant record through one reused dialog. The showDialog variants create
 * the singleton, store the parent frame and call setData. setData clears every input and chooses
 * the create procedure for null data, or the change procedure with the row's values otherwise.
 * Leaving either registration field runs searchClient, which only warns when the number is
 * unknown. The OK button calls store, which copies the inputs into the shared params, runs the
 * chosen procedure and, once the frame closes, refreshes the parent so its table shows the change.
 */
package com.tordara.forms.easysys;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadWriteRow;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.AronFrame;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbCheckBox;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.easysys.RegNumField;
import com.tordara.util.FormatException;
import com.tordara.util.SwingUtils;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.SwingConstants;

/**
 * Dialog pro zalozeni a zmenu ucastnika
 */
public class ParticipantDialog extends EasySDialogFrame
{
	private static ParticipantDialog instance=null;

	/**
	 * Frame refreshed after a successful store; it is set only by the overloads that take a
	 * parent.
	 */
	private ParticipantFrame parent;
 
	
	private RegNumField regNumberField=new RegNumField();
	private RegNumField regNumberField2=new RegNumField();
	private FdbNumberField scpField=new FdbNumberField(2,true);
	private FdbTextField bicField=new FdbTextField();
	private FdbComboBox typCombo=FdbComboBox.createPenEasySCombo("UCT");
	private FdbCheckBox smlouvaField=new FdbCheckBox(res.getString("s7561"));
	private FdbLabel actionLabel=new FdbLabel("",true);
	private FdbNumberField cdcpKodField=new FdbNumberField(1,true);
	private FdbTextField mifidField=new FdbTextField(35);
	private FdbTextField mifidTypField=new FdbTextField(10);

	/**
	 * Uses the same params as storeProcedure, so a lookup writes RN_registrace into the parameter
	 * set that store later sends, which is why store sets that value again first.
	 */
	private EasySProcedure searchRNProc=new EasySProcedure("dbo.view_osoba_rn @RN=:RN_registrace",params);
	
	/**
	 * Konstruktor
	 */
	private ParticipantDialog()
	{
		super(res.getString("s7426"),300,330,true);
		
		try
		{
			jbInit();
		}
		catch(Exception ex)
		{
			err.message("Chyba při počáteční inicializaci",ex);
		}
	}

	
	/**
	 * Pocatecni inicializace
	 */
	private void jbInit()
	{
		// Every parameter named in the create, change and lookup calls is declared here; a name
		// missing from this list could not be set by setData or store.
		params.setColumns(new Column[]
		{
			new FioColumn("RN_registrace"),
			new FioColumn("RN_konto_klient"),
			new FioColumn("PEN_ucastnik_typ"),
			new FioColumn("scp7",4),
			new FioColumn("bic"),
			new FioColumn("ID_ucastnik"),
			new FioColumn("FLG_sml_obch_hlasit"),
			new FioColumn("MIFID_ID"),
			new FioColumn("MIFID_ID_typ"),
			new FioColumn("cdcp_kod",4)
		});
	
		pane.add(actionLabel,new GridBagConstraints(0,r++, 3,1, 0,0, GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
	
		//Registrace
		pane.add(new FdbLabel(res.getString("s7039")),new GridBagConstraints(0,r, 1,1, 0,0, GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
		pane.add(regNumberField,new GridBagConstraints(1,r++, 2,1, 0.1,0, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,0,0));
		
		//Registrace2
		pane.add(new FdbLabel(res.getString("s7547")),new GridBagConstraints(0,r, 1,1, 0,0, GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
		pane.add(regNumberField2,new GridBagConstraints(1,r++, 2,1, 0.1,0, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,0,0));

		//Typ
		pane.add(new FdbLabel(res.getString("s103")),new GridBagConstraints(0,r, 1,1, 0,0, GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
		pane.add(typCombo,new GridBagConstraints(1,r++, 2,1, 0.1,0, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,0,0));

		//SCP
		pane.add(new FdbLabel(res.getString("s112")),new GridBagConstraints(0,r, 1,1, 0,0, GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
		pane.add(scpField,new GridBagConstraints(1,r++, 2,1, 0.1,0, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,0,0));

		//BIC
		pane.add(new FdbLabel(res.getString("s6234")),new GridBagConstraints(0,r, 1,1, 0,0, GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
		pane.add(bicField,new GridBagConstraints(1,r++, 2,1, 0.1,0, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,0,0));

		//CDCP
		pane.add(new FdbLabel(res.getString("s8190")),new GridBagConstraints(0,r, 1,1, 0,0, GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
		pane.add(cdcpKodField,new GridBagConstraints(1,r++, 2,1, 0.1,0, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,0,0));

		//Mifid
		pane.add(new FdbLabel(res.getString("s11755")),new GridBagConstraints(0,r, 1,1, 0,0, GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
		pane.add(mifidField,new GridBagConstraints(1,r++, 2,1, 0.1,0, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,0,0));
		pane.add(new FdbLabel(res.getString("s11754")),new GridBagConstraints(0,r, 1,1, 0,0, GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
		pane.add(mifidTypField,new GridBagConstraints(1,r++, 2,1, 0.1,0, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,0,0));
		//Smlouva
		pane.add(smlouvaField,new GridBagConstraints(0,r, 3,1, 0,0, GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
		
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				store();
			}
		});

		scpField.setColumns(7);
		actionLabel.setHorizontalAlignment(SwingConstants.CENTER);
		
		//po opusteni pole se overi existence RN
		regNumberField.addFocusListener(new FocusAdapter()
		{
			 // The lookup only warns: it neither clears the field nor blocks store.
			 public void focusLost(FocusEvent ie)
			 {
			 	searchClient(regNumberField);
			 }
		});
		regNumberField2.addFocusListener(new FocusAdapter()
		{
			 public void focusLost(FocusEvent ie)
			 {
			 	searchClient(regNumberField2);
			 }
		});
	}

	
	/**
	 * Statita na zobrazeni formu
	 */
	public static void showDialog()
	{
		// Opens an empty dialog for a new participant.
		if(instance==null)instance=new ParticipantDialog();
		instance.setData(null);
		AronFrame.addFrame(instance);
	}

	/**
	 * Staticka metoda na zobrazeni formu do editacniho stavu
	 * @param parent	rodicovske okno poskytuje obnovu
	 */
	public static void showDialog(ParticipantFrame parent)
	{
		// Null data means a new entry, so this opens the create form with the parent set for the
		// later refresh.
		showDialog(parent,null);
	}
	
	/**
	 * Zobrazi dialog pro nove zadani nebo editaci
	 * @param parent - rodicovske okno
	 * @param data - data k zobrazeni, pokud je null, pak pro nove zadani
	 */
	public static void showDialog(ParticipantFrame parent,ReadWriteRow data)
	{
		if(instance==null)instance=new ParticipantDialog();
		instance.parent=parent;
		instance.setData(data);
		AronFrame.addFrame(instance);
	}

	/**
	 * Nastavi data pro dialog, bud novy data, nebo edit
	 * @param data - data k zapsani do formu, pokud null, pak pro nove zadani
	 */
	private void setData(ReadWriteRow data)
	{
		// The dialog is a reused singleton. All params, including ID_ucastnik, are cleared and
		// the input fields are blanked, so a new entry does not keep the last values.
		params.setAllToNull();
		cdcpKodField.setText("");
		regNumberField.setText("");
		regNumberField2.setText("");
		scpField.setText("");
		bicField.setText("");
		mifidField.setText("");
		mifidTypField.setText("");
		smlouvaField.setSelected(false);
		
		if(data==null)
		{
			actionLabel.setText(res.getString("sjs701"));
			// For a new entry ID_ucastnik stays null from the clear above and is not part of the
			// create call.
			storeProcedure.setProcedure("dbo.zaloz_ucastnik @RN_registrace=:RN_registrace,@RN_konto_klient=:RN_konto_klient,@PEN_ucastnik_typ=:PEN_ucastnik_typ,@scp7=:scp7,@bic=:bic,@FLG_sml_obch_hlasit=:FLG_sml_obch_hlasit,@MIFID_ID=:MIFID_ID,@MIFID_ID_typ=:MIFID_ID_typ,@cdcp_kod=:cdcp_kod",params);
		}
		else
		{
			storeProcedure.setProcedure("dbo.zmena_ucastnik @ID_ucastnik=:ID_ucastnik,@RN_registrace=:RN_registrace,@RN_konto_klient=:RN_konto_klient,@PEN_ucastnik_typ=:PEN_ucastnik_typ,@scp7=:scp7,@bic=:bic,@FLG_sml_obch_hlasit=:FLG_sml_obch_hlasit,@MIFID_ID=:MIFID_ID,@MIFID_ID_typ=:MIFID_ID_typ,@cdcp_kod=:cdcp_kod",params);
			actionLabel.setText(res.getString("s7571"));
			// ID_ucastnik is set only here, from the edited row, and is passed to the change
			// procedure.
			params.setLong("ID_ucastnik",data.getLong("ID_ucastnik"));
			regNumberField.setNumber(data.getLong("RN_registrace"));
			regNumberField2.setNumber(data.getLong("RN_konto_klient"));
			typCombo.setSelectedPen(data.getInt("PEN_ucastnik_typ"));
			scpField.setNumber(data.getInt("scp7"));
			bicField.setText(data.getString("bic"));
			// The flag maps to the check box as 1 for checked; any other value shows as unchecked.
			smlouvaField.setSelected(data.getInt("FLG_sml_obch_hlasit")==1);
			mifidField.setText(data.getString("MIFID_ID"));
			mifidTypField.setText(data.getString("MIFID_ID_typ"));


			// cdcp_kod is loaded only when the row has that column and it is not null; otherwise
			// the field stays blank from the clear above.
			if (data.hasColumn("cdcp_kod")!=null)
				if (!data.isAssignedNull("cdcp_kod"))cdcpKodField.setNumber(data.getBigDecimal("cdcp_kod"));
		}
		
	}

	
	/**
	 * Overi existenci registracniho cisla v systemu
	 */
	private void searchClient(FdbNumberField field)
	{
		// Empty fields are not looked up.
		if(field.isEmpty())return;
		
		params.setLong("RN_registrace",(long)field.getNumber());
		searchRNProc.execute();
		// The wait lets rowCount see the finished result; zero rows means the number was not
		// found, so an error is shown and the field is highlighted briefly.
		searchRNProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
		if(searchRNProc.rowCount()<1)
		{
			FioMessage.showErrorDialog(res.getString("s7316"));
			SwingUtils.changeBackForMoment(field);
		}
	}


	/**
	 * Nastaveni a ulozeni
	 */
	private void store()
	{
		// Set outside the try; nothing is stored if a later field fails to parse.
		params.setLong("RN_registrace",regNumberField.getLongNumber());

		try
		{
			// Each setParam may throw FormatException; parameters set before the failing one keep
			// their new values, but no procedure runs.
			mifidField.setParam(params,"MIFID_ID");
			mifidTypField.setParam(params,"MIFID_ID_typ");
			regNumberField2.setParam(params,"RN_konto_klient");
			scpField.setParam(params,"scp7");
			params.setInt("PEN_ucastnik_typ",typCombo.getSelectedPen());
			bicField.setParam(params,"bic");
			params.setInt("FLG_sml_obch_hlasit",smlouvaField.isSelected()?1:0);
			cdcpKodField.setParam(params,"cdcp_kod");
		}
		catch(FormatException e)
		{
			// A format error is logged and shown, and the procedure is not run.
			log.error(ErrHandler.MES_BAD_PARAM,e);
			FioMessage.showErrorDialog(e.getMessage());
			return;
		}
		// Runs whichever procedure setData chose and waits until it is marked loaded before the
		// frame is closed.
		storeProcedure.execute();
		storeProcedure.waitForData(FioProcedure.WaitType.MARKED_AS_LOADED);

		//obnova parenta formulare, aby byla videt aktualizace v tabulce
		if(closeFrame())
		{
			// The parent is refreshed only when closeFrame() returns true and a parent was passed.
			if(parent!=null)
				parent.refresh();
		}
	}
	
}
