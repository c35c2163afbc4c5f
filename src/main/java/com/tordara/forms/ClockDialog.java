/*
 * Shows a shared, non-modal dialog with two clock readings, each being the local system time
 * shifted by an offset that is measured once against server times. jbInit lays out the labels,
 * runs a procedure that returns two dates, and stores each date's difference from
 * System.currentTimeMillis as an offset. showActualTime adds those offsets to the current time and
 * formats them through toText. Showing the dialog starts a repeating task that updates the labels
 * and ends itself once the dialog is hidden.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioDialog;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.util.FFormatter;
import com.tordara.util.FStringBuilder;
import com.tordara.util.SwingUtils;
import com.tordara.util.TimeTask;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Toolkit;
import java.util.Calendar;

public class ClockDialog extends FioDialog {
  private static ClockDialog instance = null;
  /**
   * One Calendar is reused by every toText call, and each call overwrites its time.
   */
  private Calendar cal = Calendar.getInstance();

  private FdbLabel timeLabel = new FdbLabel();
  private FdbLabel bcppLabel = new FdbLabel();
  private FdbLabel fioLabel = new FdbLabel();
  private FdbLabel pseLabel = new FdbLabel();
  /**
   * Milliseconds to add to the local clock. Example: if DAT_bcpp is 5000 ms ahead of the local
   * clock, every later reading on bcppLabel is local time plus 5000.
   */
  long bcppOffset;
  long fioOffset;

  /**
   * run ends the task once the dialog is hidden, yet still updates the labels once more in that
   * same pass.
   */
  TimeTask task = new TimeTask(ClockDialog.class, "Zobrazovani aktualniho casu", 200, false) {
    public void run() {
      if(! ClockDialog.this.isVisible()){
        end();
      }
      ClockDialog.this.showActualTime();
    }
  };

  private ClockDialog() {
    super(res.getString("s1878"), 300, 200);
    setModal(false);
    try {
      jbInit();
    }
    catch (Exception ex) {
      err.message("Chyba při počáteční inicializaci", ex);
    }
  }

  private void jbInit() {
    params.setColumns(new Column[] {});
    SwingUtils.removeFromPersonalListeners(bcppLabel, false);
    SwingUtils.removeFromPersonalListeners(timeLabel, false);
    Font font = new Font("Arial", Font.BOLD, 18);
    timeLabel.setFont(font);
    timeLabel.setToolTipText(res.getString("s5032"));
    bcppLabel.setFont(font);
    bcppLabel.setOpaque(true);
    bcppLabel.setForeground(Color.BLUE);
    bcppLabel.setToolTipText(res.getString("s5033"));
    fioLabel.setIcon("com/tordara/pictures/fio_small.png");
    pseLabel.setIcon("com/tordara/pictures/px.png");

    pane.add(fioLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    pane.add(timeLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    pane.add(pseLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    pane.add(bcppLabel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));



    // The offsets are taken once per instance and are not measured again. An exception here goes
    // to the constructor's catch and leaves any offsets not yet assigned at 0, so those labels
    // show plain local time.
    FioProcedure proc = FioProcedureManager.get().newFioProcedure("fioowner.aron_biv_get_time_diff @seskey=:seskey", params);
    proc.execute();
    bcppOffset = proc.getDate("DAT_bcpp").getTime() - System.currentTimeMillis();
    fioOffset = proc.getDate("DAT_fio").getTime() - System.currentTimeMillis();
  }

  public static void showDialog() {
    if (instance == null)
      instance = new ClockDialog();
     // Filling the labels right away avoids showing them empty until the first task run.
     instance.setVisible(true);
     instance.showActualTime();
  }


  /**
   * Asking only for visibility still builds the dialog, and so runs the offset query, on first
   * use.
   */
  public static boolean isShowed(){
    if (instance == null)
      instance = new ClockDialog();
    return instance.isVisible();
  }

  public static void hideIt(){
    if (instance == null)
      instance = new ClockDialog();
    instance.setVisible(false);
    Toolkit.getDefaultToolkit().beep();
  }

  private void start(){
    Toolkit.getDefaultToolkit().beep();
    // Re-adds the task each time the dialog is shown, since run ends it whenever the dialog is
    // hidden.
    task.addAgain();
  }

  private void showActualTime() {
    long milis = System.currentTimeMillis();

    timeLabel.setText(toText(milis + fioOffset));
    bcppLabel.setText(toText(milis + bcppOffset));
  }

  private String toText(long milis){
    // Uses the 24-hour HOUR_OF_DAY field, so 2 pm gives hour 14; each part goes through
    // FFormatter.twoDigit and the parts are joined as hour:minute:second.
    cal.setTimeInMillis(milis);
    FStringBuilder sb = new FStringBuilder();
    sb.append(FFormatter.twoDigit(cal.get(Calendar.HOUR_OF_DAY)));
    sb.append(':');
    sb.append(FFormatter.twoDigit(cal.get(Calendar.MINUTE)));
    sb.append(':');
    sb.append(FFormatter.twoDigit(cal.get(Calendar.SECOND)));
    return sb.toString();
  }

	public void setVisible(boolean visible) {
    // Every show, including the call in showDialog, starts the task and beeps.
    super.setVisible(visible);
    if(visible){
	    start();
    }
  }





}
