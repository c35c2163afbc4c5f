/*
 * Drives the password prompter from a background thread while the test thread blocks in
 * showDialog. The thread waits until the dialog is shown and modal, then fills the field and
 * clicks a named button on the event thread. One prompter is reused for two dialogs, so the cancel
 * check runs after an earlier confirmation.
 */
package com.tordara.swing.dbSwing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tordara.util.imports.DialogAnswers;

import java.awt.EventQueue;

import javax.swing.AbstractButton;

import org.junit.Test;

/** The Easysys login dialog, answered as a user would. */
public class EasySPasswordPrompterTest {

    /** Once the prompter waits for the user, types the password if one is given and presses the button. */
    private static void answer(EasySPasswordPrompter prompter, String password, String button) {
        Thread user = new Thread(() -> {
            try {
                // Both checks are needed: a click made before the modal loop runs could act before
                // showDialog is waiting for an answer.
                while (!prompter.isShowing() || !DialogAnswers.inModalLoop(prompter)) {
                    Thread.sleep(50);
                }
                EventQueue.invokeAndWait(() -> {
                    AbstractButton pressed = (AbstractButton) DialogAnswers.field(prompter, button);
                    if (password != null) {
                        prompter.passField.setText(password);
                        // Enabled explicitly because doClick fires no action on a disabled button.
                        pressed.setEnabled(true);
                    }
                    pressed.doClick();
                });
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // Daemon, so a thread still polling after a failed test cannot keep the JVM alive.
        user.setDaemon(true);
        user.start();
    }

    @Test
    public void cancelAfterAnEarlierConfirmationReturnsNoCredentials() throws Exception {
        EasySPasswordPrompter prompter = new EasySPasswordPrompter();
        answer(prompter, "aron", "okButton");
        assertEquals("aron", prompter.showDialog().getPassword());

        answer(prompter, null, "cancelButton");
        assertNull(prompter.showDialog());
    }
}
