/*
 * Shows a read-only text summary of the running client: product heading, contact, build and JRE,
 * configured server and login, connection details when a user is loaded, heap usage, configuration
 * source and locale. One lazily created instance is reused. showDialog rebuilds the text through
 * detectValues on every call and then hands the frame to EasysysFrame.addFrame, so the figures
 * reflect the moment of opening. The OK button clears, hides and disposes the frame.
 */
package com.tordara.forms.easysys;

import com.tordara.forms.Application;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.EasysysUser;
import com.tordara.util.User;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class AboutDialog extends EasySDialogFrame {
  /**
   * Shared by every showDialog call and created on first use. It is never set back to null here,
   * so a disposed frame is reused on the next opening.
   */
  private static AboutDialog instance = null;
  FdbButton  okButton = new FdbButton("OK", null, "com/tordara/pictures/ok.png");
  JTextArea  textArea = new JTextArea();

  //==========================================================================================
  // Konstruktor
  //==========================================================================================

  private AboutDialog(){
    super(res.getString("s20"), 300,300, false);
    // Init failures are logged through err.message and swallowed, so showDialog still gets an
    // instance even if the layout is incomplete.
    try {
      jbInit();
    }
    catch(Exception e){
      err.message("Chyba při počáteční inicializaci", e);
    }
  }

  private void jbInit() throws Exception {
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The frame is disposed, but the static instance keeps its reference, so the next
        // showDialog refills and re-adds this same object.
        clear();
        setVisible(false);
        dispose();
      }
    });
    textArea.setEditable(false);
    // A monospaced font keeps the space-padded labels in detectValues lined up on their colons.
    textArea.setFont(new Font("Courier New", Font.PLAIN, 14));
    // The text area takes all spare space (weights 1.0, fill BOTH, 80 px internal padding). The OK
    // button sits below it in row 1 at the east edge and does not stretch.
    pane.add(new JScrollPane(textArea),  new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 80,80));
    pane.add(okButton,   new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 10, 0));
    // Keyboard focus is moved to OK each time the frame is activated, not only the first time.
    addInternalFrameListener(new InternalFrameAdapter() {
      public void internalFrameActivated(InternalFrameEvent event) {
        okButton.requestFocusInWindow();
      }
    });
  }

  public static void showDialog(){
    if(instance == null){ instance = new AboutDialog();}
    instance.detectValues();
    EasysysFrame.addFrame(instance);
  }

  /**
   * Rebuilds the whole text from current state on each call, replacing the previous text. The
   * leading spaces pad each label so the colons form one column in the monospaced font.
   */
  public void detectValues() {
    StringBuffer buf = new StringBuffer();
    buf.append("\n");
    buf.append("                       EasySys").append("\n");
    buf.append(" " + res.getString("s7568")).append("\n");
    buf.append("\n");
    buf.append("     www: http://www.vendor.example").append("\n");
    buf.append("  e-mail: " + Application.getApplicationAdmin()).append("\n");
    buf.append("\n");
    buf.append("   Build: " + EasysysUser.getBuildVersion().substring(0, 12)).append("\n");
    buf.append("     JRE: " + User.getJDK()).append("\n");
    buf.append("\n");
    buf.append(" Servers: " + AronProperties.get(AronProperty.EASYSYS_SERVER)).append("\n");
    buf.append("   Login: " + AronProperties.get(AronProperty.EASYSYS_USER)).append("\n");
    buf.append("\n");

    // The connected block is added only when EasysysUser reports a loaded user. Otherwise the text
    // goes straight from Login to Mem.
    if(EasysysUser.isLoaded()){
      buf.append("  Connected to\n");
      buf.append("  Server: " + EasysysUser.getServerName()).append("\n");
      buf.append("    Name: " + EasysysUser.getRealName()).append("\n");
    }
    // Shows the JVM heap currently allocated over the maximum it may grow to, both in bytes, e.g.
    // "268435456/1073741824".
    buf.append("     Mem: " + (Runtime.getRuntime().totalMemory() + "/" + Runtime.getRuntime().maxMemory())).append("\n");
    buf.append("  Config: " + AronProperties.getInstance().getSourceFile()).append("\n");
    buf.append("  Locale: " + Application.getLocale()).append("\n");
    textArea.setText(buf.toString());
  }
}
