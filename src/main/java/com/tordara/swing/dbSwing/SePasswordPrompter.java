/*
 * Asks for a login name and password. On each show, the editable name combo is refilled with all
 * users and a default is preselected. OK stays enabled only while the password is non-empty, and
 * Enter clicks it. OK packs the name and password into Credentials, clears the field and closes.
 * showDialog shows the dialog and then returns that object.
 */
package com.tordara.swing.dbSwing;

import com.tordara.forms.AronFrame;
import com.tordara.swing.FioDialog;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.User;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Okénko pro zadání hesla
 */
public class SePasswordPrompter extends FioDialog
{
  private static final long serialVersionUID = 1L;
  private String lastName= null;

  final FdbComboBox nameCombo= new FdbComboBox();
  final FdbPasswordField passField= new FdbPasswordField();
  
  /**
   * Set only by the OK handler and cleared by setVisible(true), so a show closed any other way
   * makes showDialog return null.
   */
  private Credentials credentials;
  
  /**
   * Creates new dialog
   */
  public SePasswordPrompter()
  {
    super(res.getString("s6865"),400,130,true);
    this.setBounds(300,250,320,130);
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      // An init failure is only reported; construction continues.
      err.message("Chyba při počáteční inicializaci",e);
    }
    
    this.setResizable(false);
  }
  
  private void jbInit() throws Exception
  {
    String nameLab= res.getString("s39");
    // A non-blank prefix is appended to the name label with a trailing "#" (prefix "ab" adds "
    // ab#"), and the label's right inset drops to 0. Because of trim, a blank prefix counts as
    // empty.
    String prefix= AronProperties.get(AronProperty.PREFIX_NAME).trim();
    if (prefix.length() != 0) 
      nameLab+= " " + prefix+"#";
    pane.add(new FdbLabel(nameLab),
      new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.NONE,
          new Insets(3, 3, 3, prefix.length() == 0?3:0), 0, 0));
    pane.add(nameCombo,
      new GridBagConstraints(1, 1, 3, 1, 1.0, 0.0
          ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
          new Insets(3, 3, 3, 3), 0, 0));
    
    pane.add(new FdbLabel(res.getString("s52")),
      new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.NONE,
          insets, 0, 0));
    pane.add(passField,
      new GridBagConstraints(1, 2, 3, 1, 1.0, 0.0
          ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
          insets, 0, 0));
    pane.add(okButton,
      new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
          ,GridBagConstraints.EAST, GridBagConstraints.NONE
          ,new Insets(3, 30, 3, 3), 0, 0));
    pane.add(cancelButton,
      new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.NONE
          ,new Insets(3, 3, 3, 30), 0, 0));
    
    this.addWindowListener(new WindowAdapter(){
      public void windowOpened(WindowEvent evt)
      {   
        passField.requestFocusInWindow();
      }
    });   
    
    okButton.setEnabled(false);
    passField.addKeyListener(new KeyAdapter(){
      public void keyReleased(KeyEvent ke)
      {
        // Checked on release because the text changes after keyPressed, so the length here
        // includes the key just typed or deleted.
        if (passField.getPassword().length == 0)
          okButton.setEnabled(false);
        else
          okButton.setEnabled(true);
      }
      public void keyPressed(KeyEvent ke)
      {
        // A disabled button fires no action on doClick, so Enter with an empty password does
        // nothing.
        if (ke.getKeyCode() == KeyEvent.VK_ENTER)
          okButton.doClick();
      }
    });
    
    okButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent ae)
      {
        credentials= new Credentials((String) nameCombo.getSelectedItem()
            ,new String(passField.getPassword()));
        // Clearing and disabling here means the next show starts empty with OK disabled,
        // consistent with the key listener's rule.
        passField.setText("");
        passField.requestFocusInWindow();
        okButton.setEnabled(false);
        close();
      }
    });

    nameCombo.setEditable(true);
  }

  /**
   * Vrátí credentials po zadání
   * 
   * @return zadané credentials, nebo null, pokud nebyly potvrzeny
   */
  public Credentials showDialog()
  {
    setVisible(true);
    return credentials;
  }
  
  public void setVisible(boolean visible)
  {
    if (visible)
    {
      credentials= null;
      // Reloaded on every show; the configured user is preselected while lastName is null.
      nameCombo.setItems(User.getAllUsers().toArray());
      // defaultní login bude ten zadaný po spuštění
      if (lastName == null)
        nameCombo.setSelectedItem(AronProperties.get(AronProperty.ARON_USER));
      else
        nameCombo.setSelectedItem(lastName);
      
    }
    super.setVisible(visible);
  }
  
  /**
   * Follows the main frame's cursor when one exists, for example a wait cursor set on it.
   */
  public Cursor getCursor()
  {
      if (AronFrame.hasInstance())
          return AronFrame.getInstance().getCursor();
      return super.getCursor();
  }
}
