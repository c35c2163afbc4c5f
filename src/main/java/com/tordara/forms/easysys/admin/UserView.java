/*
 * Shows read-only account details for one login picked from a combo box, inside a ManagerFrame.
 * The constructor wires two procedures to the same FioParams object: the combo box lists rows from
 * dbo.adm_view_users, and picking one calls setUser. setUser writes the login into the shared
 * "user" parameter, runs dbo.adm_login_info, blocks until its dataset opens, and copies that row's
 * columns into the fields. refresh only forwards to the owning ManagerFrame, and getUser reports
 * the login last passed to setUser.
 */
package com.tordara.forms.easysys.admin;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.swing.FioForm;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.dbSwing.FdbTextPane;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class UserView extends FioForm {

	/**
	 * Runs dbo.adm_login_info with :user bound from param; setUser reads every displayed value
	 * from it.
	 */
	protected EasySProcedure procedure;
	/**
	 * Parameter set shared by the info procedure and the login pick-list procedure, so a value
	 * written by setUser is visible to both.
	 */
	protected FioParams param = new FioParams();
	/**
	 * Zero insets shared by every component this form places, so spacing comes only from the
	 * ipadx/ipady values in each constraint.
	 */
	protected static Insets ins = new Insets(0,0,0,0);
	/**
	 * Owner that refresh delegates to.
	 */
	protected ManagerFrame parent;

	protected FdbNumberField 	suidField = new FdbNumberField(true, 0);
	protected FdbComboBox 		loginField;
	protected FdbTextField		fullnameField = new FdbTextField();
	protected FdbTextField		stavField = new FdbTextField();
	protected FdbDateField 		pwdateField = new FdbDateField();
	protected FdbNumberField 	pwdaysField = new FdbNumberField(true, 0);
	protected FdbButton			unlockButton = new FdbButton("Unlock!", null, "com/tordara/pictures/unlock.png");
	protected FdbNumberField 	pobockaField = new FdbNumberField(true, 0);
	protected FdbNumberField 	ucastnikField = new FdbNumberField(true, 0);
	protected FdbTextField 		registraceField = new FdbTextField();
	protected FdbTextField 		tuzivatelField = new FdbTextField();
	protected FdbTextField		tucastnikField = new FdbTextField();
	protected FdbTextPane		ipField = new FdbTextPane();
	protected FdbTextPane 		rolesField = new FdbTextPane();
	
	private FdbButton newButton = new FdbButton(res.getString("s23"), null, "com/tordara/pictures/figure_new.png");
	
	/**
	 * Last login passed to setUser, recorded before the query runs, so it changes even when no row
	 * comes back; null until the first call.
	 */
	protected String login = null;
	
	public UserView(ManagerFrame parent)
	{
		procedure = new EasySProcedure();
		this.parent = parent;
		
		// Only "user" is bound by the info procedure's text; both columns must exist before
		// setString("user") in setUser.
		param.setColumns(new Column[] {
				new FioColumn("user"),
				new FioColumn("name")
		});
		procedure.setProcedure("dbo.adm_login_info @user=:user", param);
		
		EasySProcedure loginProcedure = new EasySProcedure("dbo.adm_view_users", param);
		FioColumn loginColumn = new FioColumn("name");
		// The pick list takes name and fullname from loginProcedure; the combo below shows and
		// returns the name column.
		loginColumn.setPickList(loginProcedure, new String[] {"name", "fullname"},  new String[] {"name", "fullname"});
		loginProcedure.setColumns(new Column[] {
				loginColumn,
				new FioColumn("fullname")
		});
		loginField = new FdbComboBox(loginProcedure, "name");
		loginField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The selected item's string form is used as the login, so the combo's items must
				// render as the bare name.
				setUser(loginField.getSelectedItem().toString());
			}
		});
		
		// Every detail field is display-only; values arrive only through setUser.
		suidField.setEditable(false);
		fullnameField.setEditable(false);
		stavField.setEditable(false);
		pwdateField.setEditable(false);
		pwdaysField.setEditable(false);
		pobockaField.setEditable(false);
		ucastnikField.setEditable(false);
		registraceField.setEditable(false);
		tuzivatelField.setEditable(false);
		tucastnikField.setEditable(false);
		ipField.setEditable(false);
		rolesField.setEditable(false);
		// Disabled from construction, and nothing in this form enables it.
		unlockButton.setEnabled(false);
		
		newButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Called without arguments, so the dialog gets no reference to this form.
				NewUserDialog.showDialog();
			}
		});
		
		
		// The last two numbers of each constraint are ipadx/ipady, which widen a component beyond
		// its preferred size; for example, loginField gets 80 extra pixels of width.
		setLayout(new GridBagLayout());		
		add(new FdbLabel(res.getString("s5762")),   	new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins, 40, 8));
		add(loginField, 									new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins, 80, 8));
		add(newButton,									new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins, 20, 8));
		add(new FdbLabel(res.getString("s81")),		new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins, 40, 8));
		add(fullnameField, 								new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins, 180, 8));
		add(suidField, 									new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins, 80, 8));
		add(new FdbLabel(res.getString("s163")),		new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins, 40, 8));
		add(stavField, 									new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins, 180, 8));
		add(unlockButton,	 								new GridBagConstraints(2, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins, 20, 8));
		add(new FdbLabel(res.getString("s52")),		new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins, 40, 8));
		add(pwdateField, 									new GridBagConstraints(1, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins, 140, 8));
		add(pwdaysField, 									new GridBagConstraints(2, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins, 80, 8));
		// Roles and IP panes sit in columns 3 and 4 and span rows 0–7. Each takes 0.5 of the spare
		// width, and roles gets most of the spare height (weighty 1 against 0.1), so they absorb
		// resizing while columns 0–2 keep a fixed size.
		add(new FdbScrollPane(rolesField),			new GridBagConstraints(3, 0, 1, 8, 0.5, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, ins, 200, 8));
		add(new FdbScrollPane(ipField),				new GridBagConstraints(4, 0, 1, 8, 0.5, 0.1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, ins, 120, 20));
		add(new FdbLabel(res.getString("s68")),		new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins, 40, 8));
		add(tuzivatelField, 								new GridBagConstraints(1, 4, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins, 140, 8));
		add(pobockaField, 								new GridBagConstraints(2, 4, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins, 80, 8));
		add(new FdbLabel(res.getString("s7608")),	new GridBagConstraints(0, 5, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins, 40, 8));
		add(tucastnikField, 								new GridBagConstraints(1, 5, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins, 140, 8));
		add(ucastnikField, 								new GridBagConstraints(2, 5, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins, 80, 8));
		add(new FdbLabel(res.getString("s7351")),	new GridBagConstraints(0, 6, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins, 40, 8));
		add(registraceField, 							new GridBagConstraints(1, 6, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins, 80, 8));
		
	}
	
	/**
	 * Synchronous: it waits until the dataset opens before reading. If execution fails or returns
	 * no rows, every field keeps the values it already had.
	 */
	public void setUser(String user)
	{
		param.setString("user", user);
		login = user;
		procedure.execute();
		procedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
		if (procedure.wasRightExecuted() && procedure.rowCount() > 0)
		{
			// Numeric columns are turned into text by concatenating them with an empty string; the
			// date goes through setDate instead.
			suidField.setText("" + procedure.getInt("suid"));
			fullnameField.setText(procedure.getString("fullname"));
			stavField.setText(procedure.getString("stav"));
			pwdateField.setDate(procedure.getDate("pwdate"));
			pwdaysField.setText("" + procedure.getInt("pwdays"));
			pobockaField.setText("" + procedure.getBigDecimal("ID_pobocka"));
			ucastnikField.setText("" + procedure.getBigDecimal("ID_ucastnik"));
			registraceField.setText("" + procedure.getBigDecimal("RN_registrace"));
			tuzivatelField.setText(procedure.getString("uzivatel_typ"));
			tucastnikField.setText(procedure.getString("ucastnik_typ"));
			// Each space-separated entry is shown on its own line; for example, "a b" becomes two
			// lines.
			ipField.setText(procedure.getString("iplist").replace(' ', '\n'));
			rolesField.setText(procedure.getString("roles").replace(' ', '\n'));
			// Moves the roles pane back to the top after the text is replaced.
			rolesField.setCaretPosition(0);
		}
	}
	
	public String getUser()
	{
		// Null until setUser is first called.
		return login;
	}
	
	@Override
	public void refresh()
	{
		// Refreshing this form refreshes the whole owning frame instead of reloading the current
		// user.
		parent.refresh();
	}
}
