// Stand-in for com.borland.jbcl.editors.FileNameCustomEditor (JBCL): a file name field with a browse button, FileNameEditor's custom editor.
package com.borland.jbcl.editors;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

class FileNameCustomEditor extends JPanel {

  JTextField textField1 = new JTextField(30);

  FileNameCustomEditor(String value) {
    super(new BorderLayout());
    textField1.setText(value);
    JButton browse = new JButton("...");
    browse.addActionListener(e -> {
      JFileChooser chooser = new JFileChooser(textField1.getText());
      if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
        textField1.setText(chooser.getSelectedFile().getPath());
      }
    });
    add(textField1, BorderLayout.CENTER);
    add(browse, BorderLayout.EAST);
  }
}
