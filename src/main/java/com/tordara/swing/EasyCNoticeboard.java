/*
 * Noticeboard form with a single button that shows the current status message, and clicking it
 * opens that text in a message dialog. setStatus pushes status text in, turning the button red and
 * playing a sound, or clearing it when the text is blank. Building the form also starts a
 * background thread that polls once a second until the data module has an open connection, then
 * calls MessagesViewFrame.getInstance.
 */
package com.tordara.swing;

import com.tordara.dbtools.EasySDataModule;
import com.tordara.forms.easysys.MessagesViewFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.util.FThread;
import com.tordara.util.FioSounds;
import com.tordara.util.log.ErrHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class EasyCNoticeboard extends FioForm {

  private static EasyCNoticeboard instance = null;

  private static final ErrHandler err = new ErrHandler(EasyCNoticeboard.class);

  private FdbButton subjectField = new FdbButton("          ");

  public EasyCNoticeboard() {
    try {
      jbInit();
    } catch (Exception ex) {
      err.message("Chyba p\u0159i po\u010d\u00e1te\u010dn\u00ed inicializaci",ex);
    }
  }

  /**
   * Creates the instance on the first call, and later calls return that same object.
   */
  public static EasyCNoticeboard getInstance() {
    if (instance == null) {
      instance = new EasyCNoticeboard();
    }
    return instance;
  }

  private void jbInit() throws Exception {
    setLayout(new BorderLayout());
    add(subjectField);
    subjectField.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String msg = subjectField.getText();
        // Empty text, as left by a blank status, opens no dialog.
        if(msg != null && msg.length() > 0)
          FioMessage.showMessageDialog(subjectField.getText());
      }
    });
    new FThread(EasyCNoticeboard.class,"AutoRefresh") {
      public void run() {
        while(!EasySDataModule.getDataModule().hasOpenedConnection()) {
          try {
            Thread.sleep(1000);
          } catch(Exception e) {
            err.message("P\u0159eru\u0161en\u00ed vlakna ve sp\u00e1nku",e);
            return;
          }
        }
        MessagesViewFrame.getInstance();
      }
    }.start();

  }

  public void setStatus(String msg) {
    // Text made only of whitespace counts as blank and takes the reset branch.
    if(msg != null && msg.trim().length() > 0) {
      subjectField.setText(msg);
      subjectField.setBackground(Color.red);
      subjectField.setForeground(Color.white);
      FioSounds.play("com/tordara/pictures/ringout.wav");
    }
    else {
      subjectField.setBackground(Color.lightGray);
      subjectField.setText("");
    }
  }



}
