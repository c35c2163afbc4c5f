/*
 * Shows a dialog holding a standard colour chooser and an OK button. Each constructor builds,
 * packs and shows it at once. Pressing OK records the choice and disposes the dialog. getColor
 * then returns the chooser's colour, and it returns null if OK was never pressed.
 */
package com.tordara.swing;

import com.tordara.swing.dbSwing.FdbButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;
import javax.swing.JDialog;

/**
 * Panelek s vyberem barvy.
 */
public class ColorChooser extends FioDialog{
  public ColorChooser(Color color) {
    super(res.getString("s1152"));
		addButtons();
    colorChooser = new JColorChooser(color);
    try {
      jbInit();
      pack();
      setVisible(true);
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  
  public ColorChooser(JDialog parent, Color color) {
    super(parent, res.getString("s1152"));
		addButtons();
    colorChooser = new JColorChooser(color);
    try {
      jbInit();
      pack();
      setVisible(true);
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  
  /**
   * The chooser fills the centre of the dialog and OK sits below it.
   */
  void jbInit() throws Exception  {
    FdbButton okButton = new FdbButton(res.getString("s130"),res.getString("s1563"));
		okButton.setIcon("com/tordara/pictures/ok.png");
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okButton_actionPerformed(e);
      }
    });
		pane.setLayout(new BorderLayout());
    pane.add(colorChooser);
    pane.add(okButton, BorderLayout.SOUTH);
  }

  /** Vraci vybranou barvu, nebo null, pokud nebyla potvrzena. */
  public Color getColor() {
    // Closing the dialog any other way leaves selected false, so no colour is returned.
    if(selected) return colorChooser.getColor();
    else         return null;
  }
  
  // Komponenty
  
  JColorChooser colorChooser;
  boolean selected = false;
  
  void okButton_actionPerformed(ActionEvent e) {
    // Set before hiding, so code waiting on the dialog sees the confirmed state.
    selected = true;
    setVisible(false);
    dispose();
  }
}
