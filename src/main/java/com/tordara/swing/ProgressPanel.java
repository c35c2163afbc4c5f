/*
 * Combines a label, a progress bar and a stop button in one row and wraps the bar in range-checked
 * setters. initProgressBar sets the range and the starting value; setValue then rejects any value
 * outside that range with IllegalArgumentException. The stop button does nothing by itself: each
 * press creates a new ActionEvent with the command "STOP" and passes it to the listeners
 * registered through addActionListener. reset returns the bar to its minimum and blanks the label.
 */
package com.tordara.swing;

import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbLabel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JProgressBar;
import javax.swing.event.EventListenerList;

public class ProgressPanel extends FioForm {

	private FdbLabel progressLabel = new FdbLabel();
	/**
	 * A horizontal bar with the range 0 to 100 until initProgressBar sets another range.
	 */
	private JProgressBar progressBar = new JProgressBar(0, 0, 100);

	private FdbButton stopButton = new FdbButton(res.getString("s655"), null, "com/tordara/pictures/stop.png");

	public ProgressPanel() {
		setLayout(new GridBagLayout());
		// All three parts share grid row 2; the bar spans columns 1 to 8 and takes the extra
		// width.
		add(progressLabel, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets, 0, 0));
		add(progressBar, new GridBagConstraints(1, 2, 8, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, insets, 0, 0));
		add(stopButton, new GridBagConstraints(9, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets, 0, 0));
		stopButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				fireActionEvent();
			}
		});
	}

	public void setStopButtonVisible(boolean visible) {
		stopButton.setVisible(visible);
	}

	public void setProgressLabelVisible(boolean visible) {
		progressLabel.setVisible(visible);
	}

	public void setProgressBarIndeterminate(boolean indeterminate) {
		progressBar.setIndeterminate(indeterminate);
	}

	public void setStopButton(String text, String tooltip, String icon) {
		stopButton.setText(text);
		stopButton.setToolTipText(tooltip);
		stopButton.setIcon(icon);
	}

	public void initProgressBar(int min, int max, int value) {
		// The range must have min strictly below max, so min 5 and max 5 is rejected. The value
		// bounds are inclusive: with min 0 and max 100, a value of 100 passes and 101 throws.
		if (min >= max) {
			throw new IllegalArgumentException("min >= max !");
		} else if (value < min || value > max) {
			throw new IllegalArgumentException("value < min || value > max !");
		} else {
			progressBar.setMinimum(min);
			progressBar.setMaximum(max);
			// The value is set only after both bounds, so the range check in setValue uses the new
			// range.
			setValue(value);
		}
	}

	public void setValue(int value) {
		if (value < progressBar.getMinimum() || value > progressBar.getMaximum()) {
			throw new IllegalArgumentException("value < min || value > max !");
		} else {
			progressBar.setValue(value);
		}
	}

	public void setValue(int value, String progressLabelText) {
		// The value is checked first; if it is out of range, the exception leaves the label text
		// unchanged.
		setValue(value);
		setProgressLabelText(progressLabelText);
	}

	public void setProgressLabelText(String progressLabelText) {
		progressLabel.setText(progressLabelText);
	}

	public String getProgressLabelText() {
		return progressLabel.getText();
	}

	public int getValue() {
		return progressBar.getValue();
	}

	public int getMinimum() {
		return progressBar.getMinimum();
	}

	public int getMaximum() {
		return progressBar.getMaximum();
	}

	/**
	 * These are the panel's own stop listeners, separate from the listener that the button itself
	 * holds.
	 */
	private EventListenerList actionListeners = new EventListenerList();

	public void addActionListener(ActionListener listener) {
		actionListeners.add(ActionListener.class, listener);
	}

	public void removeActionListener(ActionListener listener) {
		actionListeners.remove(ActionListener.class, listener);
	}

	/**
	 * This counter is used as the event id, so successive stop events get 0, 1, 2 and so on.
	 */
	private int idAe = 0;

	private void fireActionEvent() {
		fireActionEvent(new ActionEvent(stopButton, idAe++, "STOP"));
	}

	private void fireActionEvent(ActionEvent ed) {
		Object[] listeners = actionListeners.getListenerList();
		// EventListenerList stores class and listener pairs in one flat array, so the loop steps
		// by two from the end. With two listeners the length is 4 and i runs 2 then 0, which
		// notifies the most recently added listener first.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ActionListener.class) {
				((ActionListener) listeners[i + 1]).actionPerformed(ed);
			}
		}
	}

	@Override
	public void setVisible(boolean aFlag) {
		super.setVisible(aFlag);
	}

	@Override
	public boolean isVisible() {
		return super.isVisible();
	}

	public void reset() {
		// The minimum is always inside the range, so this skips the range check in setValue.
		progressBar.setValue(progressBar.getMinimum());
		progressLabel.setText("");
	}

}
