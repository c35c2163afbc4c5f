/*
 * Small status dialog for a data export driven by the DataOutput singleton. beginDV shows the
 * dialog and calls startExport. That method configures DataOutput from the properties and a yes/no
 * question, then starts a thread that writes dataOutput.refresh into the status field once a
 * second while running is true. The export ends through the cancel button, through hiding the
 * dialog (which goes through stopExport), or through endDV; each of these clears running once it
 * goes ahead.
 */
package com.tordara.forms.easysys;

import com.tordara.forms.AronFrame;
import com.tordara.forms.easysys.internal.DataOutput;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FThread;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class DataOutputDialog 
  extends EasySDialogFrame {

  private static DataOutputDialog instance = null;

  private FdbButton cancelButton = new FdbButton(res.getString("s7548"), null, "com/tordara/pictures/cancel.png");
  private FdbTextField statusField = new FdbTextField();
 
  private DataOutput dataOutput;
  /**
   * Shared with the polling thread: the thread sets it true when it starts, and clearing it ends
   * the loop.
   */
  private boolean running = false;

// **************************************************************************

  public DataOutputDialog() {
    super(res.getString("s7497"), 200, 100, false);
    try {
      jbInit();
    }
    catch(Exception ex) {
      err.message("Chyba při počáteční inicializaci", ex);
    }
  }

  private void jbInit() {
    pane.add(statusField, new GridBagConstraints(0, 0, 4, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, ins0, 80, 0));
    pane.add(cancelButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, ins0, 0, 0));
    
    statusField.setEditable(false);

    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancelExport();
      }});
  }
  
// ************************************************************************

  public static void showDialog() {
    if (null == instance) {
      instance = new DataOutputDialog();
    }
    AronFrame.addFrame(instance);
  }

// **************************************************************************

  private synchronized void startExport() {
    // Returns at once while an earlier polling thread is still running.
    if (running)
      return;
    
    dataOutput = DataOutput.getInstance();

    // vytvoření odpovídající instance
    String outputDir = AronProperties.get(AronProperty.EASYSYS_EXPORT_DV); 
    DataOutput.OutputType outType;
    // Formats 1, 2 and 3 select FILE_FOR_LINE, RMS_BIG_FILE and SIMPLE_BIG_FILE, in the same order
    // as the combo in DataOutputSettingFrame; any other value, such as 0 or 4, falls back to
    // FILE_FOR_LINE.
    switch (AronProperties.getIntValue(AronProperty.EASYSYS_EXPORT_DV_FORMAT, 1)) {
      case 1: 
        outType = DataOutput.OutputType.FILE_FOR_LINE;
        break;
      case 2: 
        outType = DataOutput.OutputType.RMS_BIG_FILE;
        break;
      case 3: 
        outType = DataOutput.OutputType.SIMPLE_BIG_FILE;
        break;
      default: 
        outType = DataOutput.OutputType.FILE_FOR_LINE;
    }
    // The answer decides whether DataOutput is initialised with its init sequence.
    boolean sendInitSeq = FioMessage.YES == FioMessage.showQuestionDialog(this, res.getString("s7549"));
    dataOutput.init(outType, sendInitSeq, outputDir);
    
    new FThread(DataOutputDialog.class, "DataOutputDialog - export") {
      @Override
      public void run() {
        running = true;
        try {
          // Ends within about a second of running being cleared. Any exception, including an
          // interrupt during sleep, is logged and its message is shown in the status field.
          while(running) {
            statusField.setText(dataOutput.refresh());
            Thread.sleep(1000);
          }
        }
        catch (Exception e) {
          err.message("Přerušení vlakna ve spánku", e);
          statusField.setText(e.getLocalizedMessage());
        }
      }
    }.start();
    
    // tohle skonci praskniti exceptionu kdyz je hotovo nebo cyklu while s konrtolou kazdou vterinu
  }

// **************************************************************************

  private void cancelExport() {
    if (FioMessage.YES == FioMessage.showQuestionDialog(this, res.getString("s7551"))) {
      // Answering no keeps both the export and the dialog as they are.
      running = false;
      close();
    }
  }
  
// **************************************************************************

  private void stopExport() {
    // Only a yes answer destroys the output; either way, polling stops and the dialog closes.
    if (FioMessage.YES == FioMessage.showQuestionDialog(this, res.getString("s7550"))) {
      dataOutput.destroy(true);
    }
    running = false;
    close();
  }
  
// **************************************************************************

  @Override
  public void setVisible(boolean f) {
    // Hiding the dialog while an export runs goes through stopExport first.
    if (!f && running) {
      stopExport();
    }
    super.setVisible(f);
  }
  
// **************************************************************************

  public static void beginDV() {
    showDialog();
    instance.startExport();
  }
  
  public static void endDV() {
    if (null != instance) {
      instance.stopExport();
    }
  }
}
