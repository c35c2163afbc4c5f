/*
 * Provides an auto-refresh control bar for an internal frame. A toggle turns periodic refresh on
 * and off, plus and minus buttons change the interval in 15-second steps, and two fields show the
 * last refresh time and a seconds countdown. Two timer tasks share this state: refreshTask fires
 * once per interval and calls the parent's refresh, and countDownTask ticks every second to lower
 * the countdown. Both tasks end themselves once the parent is hidden or the toggle is off, and
 * autoRefresh calls addAgain on them when the frame is shown or refresh is switched on. The
 * interval is stored in DbPropertiesOptions under a key derived from the frame class.
 */
package com.tordara.swing;

import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.dbSwing.FdbToggleButton;
import com.tordara.util.FDate;
import com.tordara.util.TimeTask;
import com.tordara.util.User;
import com.tordara.util.personal.DbPropertiesOptions;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

public class RefreshPanel extends FioForm {

	protected FioInternalFrame parent;
	/**
	 * The interval in seconds; the constructor replaces this 60 with the stored value.
	 */
	protected int refreshTime = 60;
	/**
	 * The constructor's default interval, which also acts as the floor for the minus button.
	 */
	private int defaultValue;
	private FdbLabel refreshLabel = new FdbLabel(res.getString("s1970"));
	private FdbNumberField refreshTextField = new FdbNumberField(1, false);
	protected FdbNumberField countDownField = new FdbNumberField(1, false);
	private FdbButton incRefreshButton = new FdbButton("", res.getString("s1971"), "com/tordara/pictures/plus.png");
	private FdbButton decRefreshButton = new FdbButton("", res.getString("s1972"), "com/tordara/pictures/minus.png");
	protected FdbToggleButton refreshToggle = new FdbToggleButton("", res.getString("s10466"),
			"com/tordara/pictures/recycle.png", "com/tordara/pictures/no.png");
	protected FdbTextField lastRefreshField = new FdbTextField(false);

	/**
	 * Field initializers run before the constructor body, so this period starts at 60000 ms until
	 * setRefreshTime changes it with setMilis.
	 */
	protected TimeTask refreshTask = new TimeTask(RefreshPanel.class, "Refresh okna", refreshTime * 1000, false) {
		@Override
		public void run() {

			// end() stops the task once the panel is hidden or switched off, and no refresh
			// runs in that tick.
			if (!parent.isVisible() || !refreshToggle.isSelected()) {
				this.end();
				return;
			}

			refreshAction();
		}
	};

	protected TimeTask countDownTask = new TimeTask(RefreshPanel.class, "Odpocitavani refrese okna", 1000, false) {
		@Override
		public void run() {

			// Unlike refreshTask, this does not return after end(), so refreshCountDown still runs
			// on this tick; that method repeats the same checks, so nothing is decremented.
			if (!parent.isVisible() || !refreshToggle.isSelected()) {
				this.end();
			}

			refreshCountDown();
		}
	};

	/**
	 * The orientation value is also used directly as the grid row for the controls.
	 */
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	private Integer keyProp;

	public RefreshPanel(FioInternalFrame parent, int orientation) {
		this(parent, orientation, 60);
	}

	public RefreshPanel(FioInternalFrame parent, int orientation, int defaultRefreshInSec) {
		super(new GridBagLayout());
		this.parent = parent;

		// property key derived from the parent frame's class
		int key = 8000 + parent.getClass().getMethods().length + parent.getClass().getFields().length
				- FioInternalFrame.class.getFields().length - FioInternalFrame.class.getMethods().length;

		// The cut keeps the last dot, so "a.b.MyFrame" becomes ".MyFrame".
		String name = parent.getClass().getName();
		if (name.indexOf('.') != -1) {
			name = name.substring(name.lastIndexOf('.'));
		}

		// Each character adds its code modulo 50, so '.' (46) adds 46 and 'A' (65) adds 15.
		// Together with the member-count difference this gives a number near 8000, and two frame
		// classes can produce the same key.
		int nInt = name.length();
		for (int i = 0; i < nInt; i++) {
			key += name.charAt(i) % 50;
		}
		keyProp = new Integer(key);

		// Loads the stored interval for this frame class, or uses defaultRefreshInSec when none is
		// stored.
		refreshTime = DbPropertiesOptions.getInt(keyProp, defaultRefreshInSec);
		lastRefreshField.setToolTipText(res.getString("s10464"));
		parent.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentShown(ComponentEvent e) {
				autoRefresh();
			}
		});
		// This listener stamps the current time into the last-refresh field when it is called.
		parent.addRefreshListener(new RefreshAdapter() {
			@Override
			public void refresh() {
				lastRefreshField.setText("" + FDate.getFHour() + ":" + FDate.getFMinute() + ":" + FDate.getFSecond());
			}
		});

		defaultValue = defaultRefreshInSec;

		setBorder(null);
		// Auto-refresh starts switched off, and setEnabled(false) does not start the tasks.
		refreshToggle.setSelected(false);
		setEnabled(false);
		// This also writes the loaded value back to the properties and sets the task period.
		setRefreshTime(refreshTime);
		lastRefreshField.setText("" + FDate.getFHour() + ":" + FDate.getFMinute() + ":" + FDate.getFSecond());
		refreshTextField.setEditable(false);

		countDownField.setEditable(false);
		countDownField.setToolTipText(res.getString("s11935"));
		refreshTextField.setNumber(refreshTime);
		incRefreshButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The plus button has no upper limit.
				setRefreshTime(refreshTime + 15);
			}
		});
		decRefreshButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// With a default of 60, an interval of 75 steps down to 60 and then the button
				// does nothing. A stored 70 would step to 55, below the default.
				if (refreshTime > defaultValue) {
					setRefreshTime(refreshTime - 15);
				}
			}
		});
		refreshToggle.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// A toggle press goes through setEnabled, which selects the toggle again and
				// starts the tasks when it is on.
				setEnabled(refreshToggle.isSelected());
				refreshToggle.setToolTipText(refreshToggle.isSelected() ? res.getString("s10465") : res
						.getString("s10466"));
			}
		});

		add(refreshLabel, new GridBagConstraints(0, 0, 5, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, insets, 0, 0));

		// When horizontal, the controls follow the label in row 0 from column 5; when vertical,
		// they sit in row 1 from column 0, under the label.
		int x = (orientation == HORIZONTAL ? 5 : 0);
		add(decRefreshButton, new GridBagConstraints(x++, orientation, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, insets, 0, 0));
		add(refreshTextField, new GridBagConstraints(x++, orientation, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, insets, 30, 0));
		add(incRefreshButton, new GridBagConstraints(x++, orientation, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, insets, 0, 0));
		add(lastRefreshField, new GridBagConstraints(x++, orientation, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, insets, 50, 0));
		add(countDownField, new GridBagConstraints(x++, orientation, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, insets, 30, 0));
		add(refreshToggle, new GridBagConstraints(x++, orientation, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, insets, 0, 0));
	}

	@Override
	public void setEnabled(boolean yes) {
		refreshLabel.setEnabled(yes);
		incRefreshButton.setEnabled(yes);
		decRefreshButton.setEnabled(yes);
		// Switching off does not end the tasks here; they end themselves on their next tick
		// because the toggle is no longer selected.
		refreshToggle.setSelected(yes);

		if (yes) {
			autoRefresh();
		}
	}

	public boolean isAutorefresh() {
		return refreshToggle.isSelected();
	}

	public void setRefreshTime(int time) {
		refreshTextField.setNumber(time);
		countDownField.setNumber(time);
		refreshTime = time;
		DbPropertiesOptions.set(keyProp, refreshTime);
		refreshTask.setMilis(1000 * time);
		// The minus button is usable only while refresh is on and the interval is above the
		// default.
		decRefreshButton.setEnabled(refreshToggle.isSelected() && time > defaultValue);
	}

	private void autoRefresh() {
		// Resets the countdown field to the full interval before calling addAgain on both tasks.
		setRefreshTime(refreshTime);
		countDownTask.addAgain();
		refreshTask.addAgain();
	}

	protected void refreshAction() {
		// The time stamp is updated only for a visible, non-iconified frame with refresh on; the
		// countdown reset and parent.refresh() run in every case.
		if (parent.isVisible() && !parent.isIcon() && refreshToggle.isSelected()) {
			lastRefreshField.setText("" + FDate.getFHour() + ":" + FDate.getFMinute() + ":" + FDate.getFSecond());
		}
		countDownField.setNumber(refreshTime);

		// A diagnostic line is printed only when the developer flag is set.
		if (User.isFlgDevel()) {
			System.out.println("Auto refresh: " + refreshTime + " => " + refreshTask.getMilis() + " v "
					+ lastRefreshField.getText() + " - " + countDownField.getNumber());
		}

		parent.refresh();
	}

	protected void refreshCountDown() {
		if (parent.isVisible() && !parent.isIcon() && refreshToggle.isSelected()) {
			// The count drops by one each second until refreshAction resets it, so an interval of
			// 60 counts 60, 59, 58 and so on.
			countDownField.setNumber(countDownField.getNumber() - 1);
		}
	}
}
