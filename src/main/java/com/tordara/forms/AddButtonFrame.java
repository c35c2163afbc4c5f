/*
 * A single shared dialog lets the user pick an icon from a grid of toggle buttons, edit a tooltip
 * and view an id, then on OK hands a FioDataSet with TOOLTIP, ICON, ID and, when known, CLASS to
 * the application toolbar. The grid is built once by reflection over the ICON_ fields of
 * FioImages, and each button's name is its icon path. The getInstance overloads that take window
 * data call pressButton to preselect an icon and then setWindow to load tooltip, class and id. The
 * chosen path lives in the icon field, written by pressButton and by toggle clicks in
 * actionPerformed, and read by getFioDataSet.
 */
package com.tordara.forms;

import com.tordara.dbtools.FioDataSet;
import com.tordara.swing.FInternalFrame;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioToolBar;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.dbSwing.FdbToggleButton;
import com.tordara.util.FioImages;
import com.tordara.util.User;

import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Field;
import java.util.Enumeration;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

public class AddButtonFrame extends FioDialogFrame implements
		ActionListener {

	/**
	 * The one shared dialog, created on the first getInstance call and reused by every overload
	 * afterwards.
	 */
	private static AddButtonFrame instance = null;
	
	
	public static final String COMMAND_CLIENT_FRAME = res.getString("s21");
	public static final String COMMAND_PERSON_FRAME = res.getString("s1401");
	public static final String COMMAND_NEW_INSTRUCTION = res.getString("s25");
	public static final String COMMAND_HELP = res.getString("s19");
	public static final String COMMAND_GRIL  = res.getString("s1157");
	public static final String COMMAND_GRIL_CLIENT = res.getString("s1158");
	public static final String COMMAND_FOOTAGE = res.getString("s1114");
	public static final String COMMAND_CURRENCY = res.getString("s1268");
	public static final String COMMAND_DEPTH_MARKET = res.getString("s1270");
	public static final String COMMAND_CLIENT_OPERATION = res.getString("s1782");
	public static final String COMMAND_SIGNPOST = res.getString("s2257");
	public static final String COMMAND_KOTACE = res.getString("s1830");
	public static final String COMMAND_SPAD = res.getString("s1788");
	public static final String COMMAND_INSTR_DETAIL = res.getString("s268");

	ButtonGroup bg = new ButtonGroup();
	FdbTextField toolTipTextField = new FdbTextField();
	FdbNumberField idField = new FdbNumberField(2,true);
	FioForm iconsPanel = new FioForm();
	/**
	 * Resource path of the chosen icon; it equals the name of the matching toggle button, which
	 * lets pressButton find it and getFioDataSet send it as ICON.
	 */
	String icon = "com/tordara/pictures/help.png";
	
	private FioToolBar toolbar = null;
	
	FdbLabel idLabel = new FdbLabel(res.getString("s180"));
	/**
	 * Class name sent as CLASS; while it is null the key is left out of the data set.
	 */
	String windowClass;
	
	private AddButtonFrame() {
		super(res.getString("s2746"), 300, 400,true);
		try {
			// The toolbar is read once here, and the OK handler adds the new button to it.
			toolbar = AronFrame.getToolBar();
			
			isSignPostFrame=false;
			isStartupFrame=false;
			jbInit();
		} catch (Exception ex) {
			err.message("Chyba p\u0159i po\u010d\u00e1te\u010dn\u00ed inicializaci",ex);
		}
	}
	
	public static AddButtonFrame getInstance() {
		if (instance == null) {
			instance = new AddButtonFrame();
			
		}
		return instance;
	}

	public static AddButtonFrame getInstance(FInternalFrame window, long id) {
		if (instance == null) {
			instance = new AddButtonFrame();
			
		}
		// This overload always preselects the help icon and takes class name and title from the
		// given window, so the window must not be null.
		instance.pressButton("com/tordara/pictures/help.png");
		instance.setWindow(window.getClass().getName(), window.getTitle(), id);
		return instance;
		
		
	}
	

	public static AddButtonFrame getInstance(String windowClass, String tooltip, String icon, long id) {
		if (instance == null) {
			instance = new AddButtonFrame();
			
		}
		// pressButton stores the icon even when no button carries that name, so the given path is
		// still sent on OK.
		instance.pressButton(icon);
		instance.setWindow(windowClass, tooltip, id);
		return instance;
		
		
	}
	
	/**
	 * Component initialization.
	 *
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		
		toolTipTextField.setText("tooltip");
		idField.setEditable(false);
		okButton.addActionListener(this);
		// Zero rows with five columns lets rows grow with the icon count, e.g. 12 icons fill 3
		// rows, the last holding 2.
		iconsPanel.setLayout(new GridLayout(0,5));
		
		FdbScrollPane scrollIconsPane = new FdbScrollPane(iconsPanel);
		scrollIconsPane.getVerticalScrollBar().setBlockIncrement(50);
		scrollIconsPane.getVerticalScrollBar().setUnitIncrement(8);
		
		// Row 8 spanning 8 columns with non-zero weights lets the icon grid take the space left
		// below the tooltip and id rows 0 and 1.
		pane.add(scrollIconsPane, new GridBagConstraints(0, 8, 8, 1, 0.1, 0.1,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		
		pane.add(new FdbLabel(res.getString("s3160")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		pane.add(toolTipTextField, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,insets, 0, 0));
		pane.add(idLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,GridBagConstraints.NONE, insets, 0, 0));
		pane.add(idField, new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,insets, 0, 0));
		
		addIconButtons();
		

	}
	
	private void addIconButtons() {

		// get(null) reads static field values; a field whose value cannot be read is logged and
		// the loop goes on with the next one.
		Field[] fields =FioImages.class.getDeclaredFields();
		
		for (int i=0;i< fields.length;i++) {
			
			
			// Only fields named with the ICON_ prefix become buttons, minus the two names excluded
			// here.
			if (fields[i].getName().startsWith("ICON_") 
					&& !fields[i].getName().equals("ICON_ARON") 
					&& !fields[i].getName().equals("ICON_ARON_GREEN") ) {
				try{
					
					addButton(fields[i].get(null ), fields[i].getName());
					
				} catch (Exception ex){
					err.message("nenalezen prislusny FIELD", ex);
				}
					
			}
		}
	}
		
	
	private void addButton(Object  icon, String name) {
		// A field holding null yields no button.
		if (icon == null) return;
		FdbToggleButton ftb = new FdbToggleButton();
		// The same toString() path loads the image and, below, names the button that pressButton
		// and actionPerformed match on.
		ftb.setIcon(new ImageIcon(FioImages.getImage(icon.toString())));
		// The field name and path show as a tooltip only when User.isFlgVse() is true.
		if (User.isFlgVse()){
			ftb.setToolTipText(name + " - " + icon);
		} 
			
		ftb.addActionListener(this);
		ftb.setSize(20,20);
		ftb.setName(icon.toString());
		// Joining the group makes the buttons mutually exclusive.
		bg.add(ftb);
		iconsPanel.add(ftb);
		
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		
		// A toggle click only records the chosen path; nothing reaches the toolbar until OK.
		if (ae.getSource() instanceof JToggleButton) {
			icon =((JToggleButton) ae.getSource()).getName();
		} else if (ae.getSource() == okButton ) {
			// The data set is built when OK is pressed, then clicking cancel closes the dialog.
			toolbar.addButton(getFioDataSet());
			cancelButton.doClick();
		}
	}

	/**
	 * Vrati vsechny polozky v FioDataSetu.
	 * 
	 * @return FioDataSet
	 */
	@Override
	public FioDataSet getFioDataSet() {
		
		FioDataSet data = new FioDataSet();
		data.put("TOOLTIP", toolTipTextField.getText());
		data.put("ICON", icon);
		// ID is passed as the field's text, not as a number.
		data.put("ID", idField.getText());
		if (windowClass != null) {
			data.put("CLASS", windowClass);
		}
		
		return data;
	}
	
	private void setWindow(String windowClass,String tooltip, long id) {
		bg.setSelected(bg.getSelection(), false);
		toolTipTextField.setText(tooltip);
		this.windowClass = windowClass;
		
		// Zero becomes -1, so the id row is hidden for any id of 0 or less: 0 gives -1 and hides
		// it, 42 shows it.
		if (id == 0){
			id--;
		}
		
		idField.setNumber(id);
		idField.setVisible(id > 0  );
		idLabel.setVisible(id >0);
	}
	
	private void pressButton(String icon) {
		this.icon	 = icon;
		// Clearing first means that when no button name matches, no button stays selected; the
		// loop stops at the first match.
		bg.clearSelection();
		Enumeration enumer = bg.getElements();
				
		while (enumer.hasMoreElements()) {
			FdbToggleButton btn = (FdbToggleButton) enumer.nextElement();
			if(btn.getName().equals(icon)) {
				btn.setSelected(true);
				return;
			}
		}
			
	}

}
