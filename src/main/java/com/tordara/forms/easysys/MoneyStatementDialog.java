/*
 * Lets a user pick a date range and, unless they are a participant, a registration number, then
 * previews an itemized money statement. showDialog creates the single instance, decides from two
 * roles whether the user is a participant and hides the number input for participants; the OK
 * button calls store. store checks the range in a fixed order and returns at the first failure.
 * Participants then get their registration and technical account numbers from a procedure and see
 * one preview for each number that is not null.
 */
package com.tordara.forms.easysys;

import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.AronFrame;
import com.tordara.forms.easysys.statement.MoneyStatement;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.easysys.RegNumField;
import com.tordara.util.EasysysUser;
import com.tordara.util.FDate;
import com.tordara.util.FormatException;
import com.tordara.util.SwingUtils;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

/**
 * Polozkovy vypis na plneni
 *
 */
public class MoneyStatementDialog extends EasySDialogFrame
{
	private static MoneyStatementDialog instance=null;
	private FdbLabel regNumberLabel=new FdbLabel(res.getString("s7039"));
	private RegNumField regNumberField=new RegNumField();
	private FdbDateField fromField=new FdbDateField(-14),toField=new FdbDateField(-1);
		
	/**
	 * Recomputed on every showDialog call; true when the user has neither e_operatori_role nor
	 * a_rms_role.
	 */
	private boolean participant;
	
	private MoneyStatementDialog()
	{
		super(res.getString("s7682"),300,200,true);
		
		try
		{
			jbInit();
		}
		catch(Exception ex)
		{
			err.message("Chyba při počáteční inicializaci",ex);
		}
	}

	private void jbInit()
	{
		storeProcedure.setProcedure("dbo.get_my_RN",params);
		
		//Komu plneni
		pane.add(regNumberLabel,new GridBagConstraints(0,0, 1,1, 0,0, GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
		pane.add(regNumberField,new GridBagConstraints(1,0, 2,1, 0.1,0, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,0,0));
		
		//Od-do
		pane.add(new FdbLabel(res.getString("s126")),new GridBagConstraints(0,1, 1,1, 0,0, GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
		pane.add(fromField,new GridBagConstraints(1,1, 2,1, 0,0, GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
		pane.add(new FdbLabel(res.getString("s2631")),new GridBagConstraints(0,2, 1,1, 0,0, GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
		pane.add(toField,new GridBagConstraints(1,2, 2,1, 0,0, GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
	
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				store();
			}
		});
	}

	/**
	 * Statita na zobrazeni formu
	 */
	public static void showDialog()
	{
		if(instance==null)instance=new MoneyStatementDialog();
	
		if((!EasysysUser.isRoleEnabled("e_operatori_role")) && (!EasysysUser.isRoleEnabled("a_rms_role")))
		{
			instance.participant=true;//prihlaseni je ucastnik
		}
		else instance.participant=false;//jinak je niekdo jiny
		
		// Participants cannot choose whose statement is printed, so both the label and the field
		// are hidden for them.
		instance.regNumberField.setVisible(!instance.participant);
		instance.regNumberLabel.setVisible(!instance.participant);
		AronFrame.addFrame(instance);
	}

	private void store()
	{
		try
		{
			// Earliest from-date allowed for users without the operator role; it is also appended
			// to the error message.
			String oldestDate="1.1.2009";
			Date datum=toField.getDate();
			
			// Users without the operator role may ask for at most 31 days, counted by
			// FDate.daysBetween.
			if (!EasysysUser.isRoleEnabled("e_operatori_role"))
			{
				if(FDate.daysBetween(fromField.getDate(),toField.getDate())>31)
				{
					FioMessage.showErrorDialog(res.getString("s7702"));
					return;
				}
			}
			
			
			// Rejects a to-date that is not at least one day behind now: today's date plus one day
			// is always after now. On rejection the to-date is moved one day earlier and nothing
			// is previewed.
			if(new Date().before(FDate.addDays(datum,1))) //datum do nesmi byt dnesni ani budouci den
			{
				FioMessage.showErrorDialog(res.getString("s7703"));
				toField.setDate(FDate.addDays(datum,-1));
				return;
			}

			if (!EasysysUser.isRoleEnabled("e_operatori_role"))
			{
				if(fromField.getDate().before(new FDate(oldestDate)))
				{
					FioMessage.showErrorDialog(res.getString("s7870")+" "+oldestDate);
					SwingUtils.changeBackForMoment(fromField);
					return;
				}
			}
			
			// A non-participant with no number entered gets no statement and no message.
			if (!participant && regNumberField.getLongNumber()==0)
				return;
			
			if(participant)
			{
				storeProcedure.execute();
				// Waiting until the dataset opens lets the isNull and getLong reads below see the
				// row returned by dbo.get_my_RN.
				storeProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);

				//Ucastnik muze mit registraci i technicke konto,
				//vypis se zobrazi pro kazdy ucet zvlast.
				if(!storeProcedure.isNull("RN_registrace"))
					new MoneyStatement(storeProcedure.getLong("RN_registrace"),fromField.getDate(),toField.getDate(),0).showPreview();
				
				// The last constructor argument is 0 for the registration and for a number typed
				// by an operator, and 1 for the technical account.
				if(!storeProcedure.isNull("RN_tech_konto"))
					new MoneyStatement(storeProcedure.getLong("RN_tech_konto"),fromField.getDate(),toField.getDate(),1).showPreview();
			}
			else
				new MoneyStatement(regNumberField.getLongNumber(),fromField.getDate(),toField.getDate(),0).showPreview();
				
		}
		catch(FormatException e)
		{
			// Reached when a date field cannot be parsed; no statement is shown.
			err.message(ErrHandler.MES_BAD_DATE,e);
		}
	}
}
