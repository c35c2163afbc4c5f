/*
 * Shows a dialog that asks for a user name and password and returns them as Credentials. The
 * constructor builds the layout once through jbInit. Each showDialog call sets the main frame
 * title, then setVisible(true) clears the previous credentials, reloads the user list and
 * preselects a name. The OK listener stores the credentials, then closes the dialog through the
 * cancel button, so credentials stays null when the user closes the dialog without confirming.
 */
package com.tordara.swing.dbSwing;

import com.tordara.forms.AronFrame;
import com.tordara.swing.FioDialog;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.SwingUtils;
import com.tordara.util.User;
import com.tordara.util.Utils;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Dialog na vyzvedávání uživatelského jména a hesla
 */
public class FdbPasswordPrompter extends FioDialog {
    private static final long serialVersionUID = 1L;

    private String lastName = null;
    final FdbComboBox nameCombo = new FdbComboBox();
    final FdbPasswordField passField = new FdbPasswordField();
    private final FdbLabel capsLockedLabel = new FdbLabel(res.getString("s7685"));

    /**
     * Atributy, které jsou nastaveny pokud uživatel zadané Jméno aHeslo odsouhlasí
     */
    private Credentials credentials;

    /**
     * Creating new password prompter
     */
    public FdbPasswordPrompter() {
        // Title and size go to FioDialog; the position given by setBounds is then replaced by
        // centering the window.
        super(res.getString("s29"), 290, 125, true);
        setBounds(300, 270, 290, 125);
        try {
            jbInit();
        } catch (Exception e) {
            // A failure during layout is only reported, and the dialog is still constructed.
            err.message("Chyba při počáteční inicializaci", e);
        }

        setResizable(false);

        SwingUtils.centerWindow(this);
    }

    /**
     * Inicializace okna
     *
     * @throws Exception
     */
    private void jbInit() throws Exception {
        capsLockedLabel.setVisible(false);
        capsLockedLabel.setForeground(Color.RED);

        // OK stays disabled until the password field holds at least one character.
        okButton.setEnabled(false);
        nameCombo.setEditable(true);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent evt) {
                // The name is normally preselected, so focus goes straight to the password.
                passField.requestFocusInWindow();
            }
        });

        passField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent ke) {
                // Checked on key release, when the typed or deleted character is already in the
                // field.
                if (passField.getPassword().length == 0) {
                    okButton.setEnabled(false);
                } else {
                    okButton.setEnabled(true);
                }
            }

            @Override
            public void keyPressed(KeyEvent ke) {
                // Enter acts as OK; keyPressed runs before keyReleased, so the button's enabled
                // state still reflects the previous key.
                if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
                    okButton.doClick();
                }
                // Re-read on every key press so toggling Caps Lock shows or hides the warning at
                // once.
                capsLockedLabel.setVisible(Utils.isCapsLocked());
            }
        });

        passField.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                capsLockedLabel.setVisible(Utils.isCapsLocked());
            }

            @Override
            public void focusLost(FocusEvent e) {
                // The warning is only relevant while typing into the password field.
                capsLockedLabel.setVisible(false);
            }
        });

        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                // The combo is editable, so the selected item may be a name the user typed rather
                // than one from the list.
                credentials = new Credentials(
                    (String) nameCombo.getSelectedItem(), new String(passField.getPassword()));

                // vymazu heslo
                passField.setText("");
                // Clearing the field and disabling OK means the next showing starts blank and
                // cannot confirm an empty password.
                passField.requestFocusInWindow();
                okButton.setEnabled(false);

                // zavru dialog
                cancelButton.doClick();
            }
        });

        String nameLab = res.getString("s39");
        // With prefix "AB", the label becomes the s39 text followed by " AB#".
        String prefix = AronProperties.get(AronProperty.PREFIX_NAME).trim();
        if (prefix.length() != 0) {
            nameLab = nameLab + " " + prefix + "#";
        }

        // Right inset drops to 0 when a prefix is shown, so the "#" sits against the name combo.
        pane.add(new FdbLabel(nameLab), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, prefix.length() == 0 ? 3 : 0), 0, 0));
        pane.add(new FdbLabel(res.getString("s52")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
        pane.add(nameCombo, new GridBagConstraints(1, 0, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
        pane.add(passField, new GridBagConstraints(1, 1, 3, 1, 1, 0, GridBagConstraints.CENTER,
            GridBagConstraints.HORIZONTAL, new Insets(3, 3, 0, 3), 0, 0));
        pane.add(capsLockedLabel, new GridBagConstraints(1, 2, 3, 1, 1, 0, GridBagConstraints.CENTER,
            GridBagConstraints.HORIZONTAL, new Insets(1, 3, 0, 3), 0, 0));
        // weighty 1.0 on the button row pushes OK and Cancel to the bottom of the dialog.
        pane.add(okButton, new GridBagConstraints(2, 3, 1, 1, 0.0, 1.0, GridBagConstraints.SOUTHWEST,
            GridBagConstraints.NONE, new Insets(6, 30, 3, 3), 0, 0));
        pane.add(cancelButton, new GridBagConstraints(3, 3, 1, 1, 0.0, 1.0, GridBagConstraints.SOUTHWEST,
            GridBagConstraints.NONE, new Insets(6, 3, 3, 30), 0, 0));
    }

    /**
     * Zobrazí dialog a vrátí údaje, které uživatel zadal
     * @return jméno a heslo, nebo null pokud uživatel nic nepotvrdil
     */
    public Credentials showDialog() {
        // nastaveni titulku hlavniho okna
        AronFrame.getInstance().setTitle(res.getString("s11"));
        setVisible(true);
        return credentials;
    }

    /**
     * Zobrazení/skrytí dialogu
     *
     * @param visible true pokud se má okno zobrazit / false pokud se má okno skrýt
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            // Reset before showing so that closing without OK makes showDialog return null.
            credentials = null;
            nameCombo.setItems(User.getAllUsers().toArray());
            // With no remembered name, the user stored in the ARON_USER property is preselected.
            if (lastName == null) {
                nameCombo.setSelectedItem(AronProperties.get(AronProperty.ARON_USER));
            } else {
                nameCombo.setSelectedItem(lastName);
            }
        }
        super.setVisible(visible);
    }

    @Override
    public Cursor getCursor() {
        // The dialog shows whatever cursor the main frame currently has, when a main frame exists.
        if (AronFrame.hasInstance()) {
            return AronFrame.getInstance().getCursor();
        } else {
            return super.getCursor();
        }
    }
}
