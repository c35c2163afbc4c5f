/*
 * Modal dialog that asks for one text value and is titled and labelled with the parameter text.
 * OK, or Enter in the field through ok.doClick, copies the text into result and clears cancelled.
 * Cancel, or closing the window, leaves both at their defaults. Because the dialog is modal,
 * setVisible(true) returns only after it closes, and the caller then reads the two fields.
 */
package com.peltanor.rreport;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modalni dotaz na hodnotu parametru reportu. Po zavreni je v result zadana hodnota, cancelled
 * rika, ze uzivatel dotaz zrusil.
 */
public class ParamInput extends JDialog {

    /**
     * Starts true, so every close except OK reports cancellation.
     */
    public boolean cancelled = true;
    public String result = null;

    private JTextField valueField = new JTextField(20);

    public ParamInput(JFrame parent, String param) {
        super(parent, param, true);
        JButton ok = new JButton("OK");
        JButton cancel = new JButton("Cancel");
        ok.addActionListener(e -> {
            result = valueField.getText();
            cancelled = false;
            dispose();
        });
        cancel.addActionListener(e -> dispose());
        valueField.addActionListener(e -> ok.doClick());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        JPanel content = new JPanel(new BorderLayout(5, 5));
        content.add(new JLabel(param), BorderLayout.WEST);
        content.add(valueField, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        // Sized before centring, because centring needs the final size.
        pack();
        setLocationRelativeTo(parent);
    }
}
