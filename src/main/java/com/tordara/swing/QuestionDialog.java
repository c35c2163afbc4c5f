/*
 * Asks a yes/no question and returns YES or NO from showDialog, and can remember the answer. The
 * Yes button stores YES and then simulates a click on the No button, so the rest of the handling
 * runs through that button's own listeners and only the stored result differs. When answer memory
 * is on and the "not again" toggle is selected, showDialog returns the previous answer without
 * showing the dialog.
 */
package com.tordara.swing;

import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbToggleButton;
import com.tordara.util.FFormatter;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class QuestionDialog extends FioDialog {
	
	private static final ErrHandler err = new ErrHandler(QuestionDialog.class);

	private FdbLabel label = new FdbLabel();
	public final static int YES = 1;
	public final static int NO = 0;

	private FdbToggleButton notAgainToggle = new FdbToggleButton(res.getString("s3244"));

	/**
	 * When true, a selected "not again" toggle makes showDialog reuse lastRet instead of asking
	 * again.
	 */
	boolean memAnswer = false;
	boolean showAgainToggle = true;

	private int ret;
	private int lastRet;

	public QuestionDialog(String text, boolean memoryAnswer) {
		this(text, memoryAnswer, true);
	}

	/**
	 * This constructor takes its arguments in reverse order and always hides the "not again"
	 * toggle.
	 */
	public QuestionDialog(boolean isToggle, String text) {
		this(text, isToggle, false);
	}

	private QuestionDialog(String text, boolean memoryAnswer, boolean showAgainToggle) {

		super(res.getString("s3243"), 300, 90, true);

		this.memAnswer = memoryAnswer;
		this.showAgainToggle = showAgainToggle;

		// An initialization failure is logged, not thrown, and the question text is still set
		// afterwards.
		try {
			jbInit();
		} catch (Exception ex) {
			err.message("Chyba při počáteční inicializaci", ex);
		}

		setText(text);
	}

	private void jbInit() throws Exception {

		okButton.setText(FFormatter.TEXT_YES);
		cancelButton.setText(FFormatter.TEXT_NO);

		notAgainToggle.setVisible(showAgainToggle);
		notAgainToggle.notClear();

		okButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ret = YES;
				cancelButton.doClick();
			}
		});

		pane.add(label, new GridBagConstraints(0, 0, 4, 1, 0.1, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(3, 3, 3, 3), 0, 0));
		pane.add(notAgainToggle, new GridBagConstraints(0, 3, 4, 1, 0.1, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
		pane.add(okButton, new GridBagConstraints(1, 2, 1, 1, 0.1, 0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		pane.add(cancelButton, new GridBagConstraints(2, 2, 1, 1, 0.1, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));

	}

	public void setText(String text) {
		label.setText(text);
	}

	public int showDialog(String text) {
		// The result starts as NO, so leaving the dialog any way other than the Yes button gives
		// NO.
		ret = NO;
		if (text != null) {
			label.setText(text);
		}

		// Even when the dialog is skipped, a non-null text has already replaced the label.
		if (memAnswer && notAgainToggle.isSelected()) {
			return lastRet;
		}

		// The toggle is cleared before every dialog that is shown, so the user must tick it again
		// to skip the next one.
		notAgainToggle.setSelected(false);
		setVisible(true);

		// The stored answer is what a later skipped call returns.
		return (lastRet = ret);
	}

	public int showDialog() {
		return showDialog(null);
	}

	public boolean notShowAgain() {
		return notAgainToggle.isSelected();
	}

}
