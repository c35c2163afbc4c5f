/*
 * Shows a scrolling text log for a running job and switches between a begin state and an end
 * state. start(), the constructor and clear() all empty the text, disable both buttons and show
 * the begin title. done() enables the buttons, shows the end title and focuses whichever button is
 * visible. Callers append progress text between the two calls. The action button and the close
 * button are shown alternately, and setActionBtn switches to the action button.
 */
package com.tordara.swing;

import com.tordara.forms.AronFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTextArea;
import com.tordara.util.FioImages;
import com.tordara.util.LoggerUtils;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.ScrollPaneConstants;

import org.apache.commons.lang.Validate;

public class ProgressInfoDialog extends FioDialogFrame {

	public static final boolean DEBUG = false;
	private static Logger debugLogger = LoggerUtils.getAnonymousDebugLogger(DEBUG);

	private FdbTextArea infoArea = new FdbTextArea(false);
	private FdbScrollPane scrollInfoPane = new FdbScrollPane(infoArea);
	/**
	 * The action button starts with no text; setActionBtn later supplies its text, tooltip, icon
	 * and listener.
	 */
	private FdbButton actionBtn = new FdbButton("", null, "com/tordara/pictures/ok.png");
	private FdbButton actionCloseBtn = new FdbButton(res.getString("s10094"), null, "com/tordara/pictures/close.png");

	private String beginTitle = "nastav titulek okna";
	private String endTitle = "nastav titulek okna";

	public ProgressInfoDialog(String beginTitle, String endTitle) {
		super(beginTitle, 350, 400, false);
		err.info("$ init");

		// Validate.notEmpty throws IllegalArgumentException for a null or empty title, so both
		// titles must hold text.
		Validate.notEmpty(beginTitle);
		this.beginTitle = beginTitle;
		Validate.notEmpty(endTitle);
		this.endTitle = endTitle;

		isCloneFrame = false;
		isToolbarFrame = false;
		isSignPostFrame = false;
		isStartupFrame = false;

		// This runs after the titles are stored because initComponents calls setStateBegin, which
		// sets the window title from beginTitle.
		initComponents();
		initLayout();
		initEventHandlers();

		err.info("$ init konec");
	}

	private void initComponents() {
		infoArea.setBorder(null);
		scrollInfoPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		scrollInfoPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		setStateBegin();
	}

	private void initLayout() {
		debugLogger.fine("");
		// The log spans 6 columns and 5 rows and takes all extra space; the two buttons sit below
		// it in row 6, columns 4 and 5.
		pane.add(scrollInfoPane, new GridBagConstraints(0, 0, 6, 5, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		pane.add(actionBtn, new GridBagConstraints(4, 6, 1, 1, 1, 0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		pane.add(actionCloseBtn, new GridBagConstraints(5, 6, 1, 1, 1, 0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
	}

	private void initEventHandlers() {
		actionCloseBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// clear() resets the dialog to its begin state before closing, so the next showing
				// starts with empty text.
				clear();
				close();
			}
		});
	}

	public void appendText(String text) {
		infoArea.append(text);
	}

	public void appendTextLine(String line) {
		infoArea.append(line);
		infoArea.append("\n");
	}

	private void setStateBegin() {
		infoArea.setText("");
		// Both buttons stay disabled while the job runs, so the user cannot leave through them
		// until done() is called.
		actionBtn.setEnabled(false);
		actionCloseBtn.setEnabled(false);
		setTitle(beginTitle);
	}

	private void setStateEnd() {
		actionBtn.setEnabled(true);
		actionCloseBtn.setEnabled(true);
		setTitle(endTitle);
		// Only one of the two buttons is visible at a time, so focus goes to whichever one is
		// shown.
		if (actionCloseBtn.isVisible()) {
			actionCloseBtn.requestFocusInWindow();
		} else {
			actionBtn.requestFocusInWindow();
		}
	}

	public void done() {
		setStateEnd();
	}

	public void start() {
		setStateBegin();
	}

	public void setActionBtn(String text, String tooltipText, String iconPath, ActionListener actionListener) {
		// Removing the listener first stops the same instance from being attached twice when this
		// is called again with it. A different listener added earlier stays attached until
		// removeActionBtnActionListener is called.
		actionBtn.removeActionListener(actionListener);
		actionBtn.setText(text);
		actionBtn.setToolTipText(tooltipText);
		actionBtn.setIcon(new ImageIcon(FioImages.getImage(iconPath)));
		actionBtn.addActionListener(actionListener);
		setActionBtnVisible(true);
	}

	public void setActionBtnVisible(boolean visible) {
		actionBtn.setVisible(visible);
		// The two buttons are always set to opposite visibility, so exactly one of them is shown.
		actionCloseBtn.setVisible(!visible);
	}

	public void removeActionBtnActionListener(ActionListener actionListener) {
		actionBtn.removeActionListener(actionListener);
	}

	@Override
	public void setTitle(String title) {
		super.setTitle(title);
	}

	@Override
	protected void clear() {
		super.clear();
		// The base class clears first, then the dialog returns to its begin state with empty text
		// and disabled buttons.
		setStateBegin();
	}

	@Override
	public void setVisible(boolean b) {
		super.setVisible(b);
	}

	public void showDialog() {
		setVisible(true);
		AronFrame.addFrame(this);
	}
}
