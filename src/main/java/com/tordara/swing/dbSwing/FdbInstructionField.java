/*
 * Number field with a detail button. Pressing the button, or Enter in the field, opens a detail
 * window chosen from the length and prefix of the number. Most accessors, key listeners and focus
 * handling are forwarded to the inner FdbNumberField, so callers can treat the panel like the
 * field itself. The button field is initialised before the constructor body runs, and the layout
 * code relies on that.
 */
package com.tordara.swing.dbSwing;

import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.AronFrame;
import com.tordara.forms.Main;
import com.tordara.forms.creditBank.transferInfo.DzTransferDetailDialog;
import com.tordara.forms.instrInfo.InstructionDetailFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.SmallIconButton;
import com.tordara.util.FormatException;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ResourceBundle;

/**
 * Description: FdbInstructionField - cislo instrukcie s tlacidlom na detail
 */
public class FdbInstructionField extends FioForm {

	static ResourceBundle res = Main.getResource();

	protected FdbNumberField instrField;
	/**
	 * Needs the static res, which is loaded when the class is initialised, before any instance
	 * exists.
	 */
	SmallIconButton sib=new SmallIconButton("com/tordara/pictures/detail_instruction.png", res.getString("s3067")) {
		public void click(ActionEvent ae) {
			openDetail();
		}
	};
	
	public FdbInstructionField(boolean canBeNull) {
		instrField = new FdbNumberField(2, canBeNull);
		instrField.setColumns(12);

		setLayout(new GridBagLayout());
		Insets insets=new Insets(0,0,0,0);
		add(instrField, new GridBagConstraints(0,0,1,1,0.1,0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0,0));
		add(sib, new GridBagConstraints(1,0,1,1,0.0,0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0,0));

		// Registered through the overridden addKeyListener, so it sits on the inner field and
		// Enter typed there clicks the detail button.
		KeyAdapter ka=new KeyAdapter() {
			public void keyPressed(KeyEvent ke) {
				switch (ke.getKeyCode()) {
					case KeyEvent.VK_ENTER:
						doClick();
						break;
					default: return;
				}
			}
		};
		addKeyListener(ka);

	}

	public void setId(long id) {
		instrField.setText(""+id);
	}
	
	// 12-miestne cislo zacinajuce "90" je instrukcia, ostatne od 10 miest su zahranicne prevody
	protected void openDetail() {
		if (instrField.isEmpty())
			return;
		int delka = instrField.getText().trim().length();
		if (delka == 12 && instrField.getText().startsWith("90"))
			AronFrame.addFrame(InstructionDetailFrame.getInstance(instrField.getLongNumber()));
		else if (delka >= 10)
			AronFrame.addFrame(DzTransferDetailDialog.getInstance(instrField.getLongNumber(), 0L));
		else
			AronFrame.addFrame(InstructionDetailFrame.getInstance(instrField.getLongNumber()));
	}
	
	// deleguju na filed
	public void setText(String t) {
		instrField.setText(t);
	}
	public void setNumber(long n) {
		instrField.setNumber(n);
	}
	public long getLongNumber() {
		return instrField.getLongNumber();
	}
	/**
	 * Returns 0 for an empty field instead of reading the number.
	 */
	public long getId() {
		if (isEmpty())
			return 0;
		return (long) instrField.getNumber();		
	}
	public void setParam(FioParams params, String s) throws FormatException {
		instrField.setParam(params, s);
	}
	public void setParam(FioProcedure params, String s) throws FormatException {
		instrField.setParam(params, s);
	}
	public String getText() { return instrField.getText(); }
	public boolean isEmpty() { return instrField.isEmpty(); }
	public void setEditable(boolean e) {
		instrField.setEditable(e);
	}
	public void doClick() {
		sib.doClick();
	}
	public void refreshAfterEnter(FioInternalFrame frame) {
		instrField.refreshAfterEnter(frame);
	}
	/**
	 * Focus given to the panel is passed on to the inner field, and the gained event is not passed
	 * to the superclass; other focus events go through normally.
	 */
	protected void processFocusEvent(FocusEvent e) {
		if (e.getID() == FocusEvent.FOCUS_GAINED) {
			instrField.grabFocus();			
		} else {
			super.processFocusEvent(e);
		}
	}
	public void edit(boolean e) {
	}
	public void addKeyListener(KeyListener kl) {
		instrField.addKeyListener(kl);
	}

	/**
	 * Listeners go on both the panel and the inner field. The null check covers a call made before
	 * the constructor assigns instrField.
	 */
	public void addFocusListener(FocusListener fl) {
		super.addFocusListener(fl);
		if (instrField != null)
			instrField.addFocusListener(fl);
	}

	/**
	 * Uses the main frame's cursor when a frame exists, so the field shows the same cursor as the
	 * frame.
	 */
	public Cursor getCursor() {
		if (AronFrame.hasInstance())
			return AronFrame.getInstance().getCursor();
		else
			return super.getCursor();
	}	
}
