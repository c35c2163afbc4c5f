/*
 * Static helpers show modal question, warning, error, information and input dialogs on a private
 * JOptionPane subclass and turn the user's choice into YES, NO, CANCEL or a typed string. Text is
 * first passed through modifyText, which turns backslashes into line breaks and wraps long lines
 * at spaces. Warnings, and error and information dialogs for users passing the flag and role
 * check, offer a button labelled by resource s3434 that copies the message to the clipboard. The
 * LOOK_DIALOG_COPY value RIGHT reverses the button order. Each helper builds the pane, shows its
 * dialog until closed, disposes it, then reads getValue.
 */
package com.tordara.swing;

import com.tordara.dbtools.EasySDataModule;
import com.tordara.forms.Application;
import com.tordara.forms.AronFrame;
import com.tordara.forms.Main;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.EasysysUser;
import com.tordara.util.FFormatter;
import com.tordara.util.FioSounds;
import com.tordara.util.SwingUtils;
import com.tordara.util.User;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class FioMessage {
    static ResourceBundle res = Main.getResource();
    /**
     * Public aliases of the JOptionPane option codes returned by the question and warning helpers.
     */
    public static int YES = FOptionPane.YES_OPTION;
    public static int NO = FOptionPane.NO_OPTION;
    public static int CANCEL = FOptionPane.CANCEL_OPTION;
    public static int ERROR_MESSAGE = FOptionPane.ERROR_MESSAGE;

    public static int showQuestionDialog(Component parent, String ask) {
        // Question overloads without explicit labels use FFormatter's yes and no texts and offer
        // no third button.
        return showWarningDialog(parent, ask, FOptionPane.QUESTION_MESSAGE, FFormatter.TEXT_YES, FFormatter.TEXT_NO, null);
    }

    public static int showQuestionDialog(Component parent, FdbLabel label) {
        return showWarningDialog(parent, label, FOptionPane.QUESTION_MESSAGE, FFormatter.TEXT_YES, FFormatter.TEXT_NO, null);
    }

    public static int showQuestionDialog(String ask) {
        return showWarningDialog(null, ask, FOptionPane.QUESTION_MESSAGE, FFormatter.TEXT_YES, FFormatter.TEXT_NO, null);
    }

    public static int showQuestionDialog(FdbLabel label) {
        return showWarningDialog(null, label, FOptionPane.QUESTION_MESSAGE, FFormatter.TEXT_YES, FFormatter.TEXT_NO, null);
    }

    public static int showQuestionDialog(String ask, String ok, String notOk) {
        return showWarningDialog(null, ask, FOptionPane.QUESTION_MESSAGE, ok, notOk, null);
    }

    public static int showQuestionDialog(String ask, String ok, String notOk, String notSure) {
        return showWarningDialog(null, ask, FOptionPane.QUESTION_MESSAGE, ok, notOk, notSure);
    }

    public static int showWarningDialog(String message) {
        // Plain warnings use the s3434 and sjs707 texts as buttons, so choosing the first both
        // copies the message and returns YES.
        return showWarningDialog(null, message, FOptionPane.WARNING_MESSAGE, res.getString("s3434"), res.getString("sjs707"), null);
    }

    public static int showWarningDialog(FdbLabel message) {
        return showWarningDialog(null, message, FOptionPane.WARNING_MESSAGE, res.getString("s3434"), res.getString("sjs707"), null);
    }

    private static int showWarningDialog(Component parent, String ask, int type, String ok, String notOk, String notSure) {
        FOptionPane pane;
        // A third label switches to YES_NO_CANCEL; choosing it matches neither ok nor notOk and so
        // returns CANCEL.
        if (notSure == null) {
            pane = new FOptionPane(modifyText(ask), type, JOptionPane.YES_NO_OPTION, new Object[]{ok, notOk}, ok);
        } else {
            pane = new FOptionPane(modifyText(ask), type, JOptionPane.YES_NO_CANCEL_OPTION, new Object[]{ok, notOk, notSure}, ok);
        }
        // Warnings replace the pane just built: any third button is dropped and the default
        // becomes notOk. With RIGHT the buttons read notOk then ok and the error icon is shown,
        // but the returned code still follows the label, not the position.
        if (type == FOptionPane.WARNING_MESSAGE) {
            if (AronProperties.get(AronProperty.LOOK_DIALOG_COPY).equalsIgnoreCase("RIGHT")) {
                pane = new FOptionPane(modifyText(ask), FOptionPane.ERROR_MESSAGE, FOptionPane.YES_NO_OPTION, new Object[]{notOk, ok}, notOk);
            } else {
                pane = new FOptionPane(modifyText(ask), type, FOptionPane.YES_NO_OPTION, new Object[]{ok, notOk}, notOk);
            }
        }
        pane.setParent(parent);
        JDialog dialog;
        if (type == FOptionPane.WARNING_MESSAGE) {
            dialog = pane.createDialog(res.getString("s7287"));
        } else {
            dialog = pane.createDialog(res.getString("s3243"));
        }
        dialog.setVisible(true);
        dialog.dispose();
        dialog = null;
        if (pane != null) {
            // A null value means the dialog was closed without a choice.
            if (pane.getValue() == null) {
                return JOptionPane.CANCEL_OPTION;
            } else {
                if (pane.getValue() == JOptionPane.UNINITIALIZED_VALUE) {
                    return CANCEL;
                }
                String result = pane.getValue().toString();
                // The copy check compares against the s3434 text, not ok, so a question copies
                // only when one of its labels equals that text.
                if (result.equals(res.getString("s3434"))) {
                    SwingUtils.setToClipboard(ask);
                }
            }
        } else {
            return CANCEL;
        }
        Object o = pane.getValue();
        if (o == JOptionPane.UNINITIALIZED_VALUE) {
            return CANCEL;
        }
        if (o instanceof Integer) {
            return (Integer) o;
        }
        String ret = "" + o;
        if (o == null) {
            return CANCEL;
        }
        // Labels map by equality: the ok text gives YES, the notOk text NO, anything else CANCEL.
        // For example, showQuestionDialog("Save?", "Save", "Discard", "Back") returns 2 when Back
        // is chosen.
        if (ok != null && ret.equals(ok)) {
            return YES;
        } else if (notOk != null && ret.equals(notOk)) {
            return NO;
        } else {
            return CANCEL;
        }
    }

    /**
     * Same flow as the String version, but the label component itself is the message and its text
     * is what gets copied.
     */
    private static int showWarningDialog(Component parent, FdbLabel ask, int type, String ok, String notOk, String notSure) {
        // The text is rewrapped in place, so the caller's FdbLabel keeps the modified text
        // afterwards.
        ask.setText(modifyText(ask.getText()));
        FOptionPane pane;
        if (notSure == null) {
            pane = new FOptionPane(ask, type, JOptionPane.YES_NO_OPTION, new Object[]{ok, notOk}, ok);
        } else {
            pane = new FOptionPane(ask, type, JOptionPane.YES_NO_CANCEL_OPTION, new Object[]{ok, notOk, notSure}, ok);
        }
        if (type == FOptionPane.WARNING_MESSAGE) {
            if (AronProperties.get(AronProperty.LOOK_DIALOG_COPY).equalsIgnoreCase("RIGHT")) {
                pane = new FOptionPane(ask, FOptionPane.ERROR_MESSAGE, FOptionPane.YES_NO_OPTION, new Object[]{notOk, ok}, notOk);
            } else {
                pane = new FOptionPane(ask, type, FOptionPane.YES_NO_OPTION, new Object[]{ok, notOk}, notOk);
            }
        }
        pane.setParent(parent);
        JDialog dialog;
        if (type == FOptionPane.WARNING_MESSAGE) {
            dialog = pane.createDialog(res.getString("s7287"));
        } else {
            dialog = pane.createDialog(res.getString("s3243"));
        }
        dialog.setVisible(true);
        dialog.dispose();
        dialog = null;
        if (pane != null) {
            if (pane.getValue() == null) {
                return JOptionPane.CANCEL_OPTION;
            } else {
                if (pane.getValue() == JOptionPane.UNINITIALIZED_VALUE) {
                    return CANCEL;
                }
                String result = pane.getValue().toString();
                if (result.equals(res.getString("s3434"))) {
                    SwingUtils.setToClipboard(ask.getText());
                }
            }
        } else {
            return CANCEL;
        }
        Object o = pane.getValue();
        if (o == JOptionPane.UNINITIALIZED_VALUE) {
            return CANCEL;
        }
        if (o instanceof Integer) {
            return (Integer) o;
        }
        String ret = "" + o;
        if (o == null) {
            return CANCEL;
        }
        if (ok != null && ret.equals(ok)) {
            return YES;
        } else if (notOk != null && ret.equals(notOk)) {
            return NO;
        } else {
            return CANCEL;
        }
    }

    public static void showErrorDialog(Exception ex) {
        FioSounds.playError();
        // The copy button is offered only when User.isFlgVse() is true, or in an Easysys
        // application with an open connection and the a_rms_role role; otherwise a single-button
        // error pane is shown.
        if (User.isFlgVse() || (Application.isEasysysApplication() && EasySDataModule.getDataModule().hasOpenedConnection() && EasysysUser.isRoleEnabled("a_rms_role"))) {
            // The exception message is shown without modifyText, and no parent is set, so
            // createDialog picks AronFrame or the root frame as owner.
            FOptionPane pane = new FOptionPane(ex.getLocalizedMessage(), FOptionPane.ERROR_MESSAGE, FOptionPane.YES_NO_OPTION, new Object[]{res.getString("s3434"), res.getString("sjs707")}, res.getString("sjs707"));
            if (AronProperties.get(AronProperty.LOOK_DIALOG_COPY).equalsIgnoreCase("RIGHT")) {
                pane = new FOptionPane(ex.getLocalizedMessage(), FOptionPane.ERROR_MESSAGE, FOptionPane.YES_NO_OPTION, new Object[]{res.getString("sjs707"), res.getString("s3434")}, res.getString("sjs707"));
            }
            JDialog dialog = pane.createDialog(res.getString("s138"));
            dialog.setVisible(true);
            dialog.dispose();
            dialog = null;
            // Closing without a choice leaves nothing to copy; only the s3434 button copies.
            if (pane.getValue() == JOptionPane.UNINITIALIZED_VALUE) {
                return;
            }
            if (pane.getValue() == null) {
                return;
            }
            String result = pane.getValue().toString();
            if (result.equals(res.getString("s3434"))) {
                SwingUtils.setToClipboard(ex.getLocalizedMessage());
            }
        } else {
            FOptionPane pane = new FOptionPane(ex.getLocalizedMessage(), FOptionPane.ERROR_MESSAGE);
            JDialog dialog = pane.createDialog(res.getString("s138"));
            dialog.setVisible(true);
            dialog.dispose();
            dialog = null;
        }
    }

    public static void showErrorDialog(String message) {
        showErrorDialog(null, message);
    }

    public static void showErrorDialog(Component parent, String message) {
        FioSounds.playError();
        // Same check and layout as the exception version, but the text is rewrapped and the given
        // parent owns the dialog.
        if (User.isFlgVse() || (Application.isEasysysApplication() && EasySDataModule.getDataModule().hasOpenedConnection() && EasysysUser.isRoleEnabled("a_rms_role"))) {
            FOptionPane pane = new FOptionPane(modifyText(message), FOptionPane.ERROR_MESSAGE, FOptionPane.YES_NO_OPTION, new Object[]{res.getString("s3434"), res.getString("sjs707")}, res.getString("sjs707"));
            if (AronProperties.get(AronProperty.LOOK_DIALOG_COPY).equalsIgnoreCase("RIGHT")) {
                pane = new FOptionPane(modifyText(message), FOptionPane.ERROR_MESSAGE, FOptionPane.YES_NO_OPTION, new Object[]{res.getString("sjs707"), res.getString("s3434")}, res.getString("sjs707"));
            }
            pane.setParent(parent);
            JDialog dialog = pane.createDialog(res.getString("s138"));
            dialog.setVisible(true);
            dialog.dispose();
            dialog = null;
            if (pane.getValue() == JOptionPane.UNINITIALIZED_VALUE) {
                return;
            }
            if (pane.getValue() == null) {
                return;
            }
            String result = pane.getValue().toString();
            if (result.equals(res.getString("s3434"))) {
                SwingUtils.setToClipboard(message);
            }

        } else {
            FOptionPane pane = new FOptionPane(modifyText(message), FOptionPane.ERROR_MESSAGE);
            pane.setParent(parent);
            JDialog dialog = pane.createDialog(res.getString("s138"));
            dialog.setVisible(true);
            dialog.dispose();
            dialog = null;
        }
    }

    public static void showMessageDialog(String message) {
        showMessageDialog(null, message);
    }

    public static void showMessageDialog(Component parent, String message) {
        // Information dialogs use the same check and button pair, the s3405 title and no error
        // sound.
        if (User.isFlgVse() || (Application.isEasysysApplication() && EasySDataModule.getDataModule().hasOpenedConnection() && EasysysUser.isRoleEnabled("a_rms_role"))) {
            FOptionPane pane = new FOptionPane(modifyText(message), FOptionPane.INFORMATION_MESSAGE, FOptionPane.YES_NO_OPTION, new Object[]{res.getString("s3434"), res.getString("sjs707")}, res.getString("sjs707"));
            if (AronProperties.get(AronProperty.LOOK_DIALOG_COPY).equalsIgnoreCase("RIGHT")) {
                pane = new FOptionPane(modifyText(message), FOptionPane.INFORMATION_MESSAGE, FOptionPane.YES_NO_OPTION, new Object[]{res.getString("sjs707"), res.getString("s3434")}, res.getString("sjs707"));
            }
            pane.setParent(parent);
            JDialog dialog = pane.createDialog(res.getString("s3405"));
            dialog.setVisible(true);
            dialog.dispose();
            dialog = null;
            if (pane.getValue() == JOptionPane.UNINITIALIZED_VALUE) {
                return;
            }
            if (pane.getValue() == null) {
                return;
            }
            String result = pane.getValue().toString();
            if (result.equals(res.getString("s3434"))) {
                SwingUtils.setToClipboard(message);
            }
        } else {
            FOptionPane pane = new FOptionPane(modifyText(message), FOptionPane.INFORMATION_MESSAGE);
            pane.setParent(parent);
            JDialog dialog = pane.createDialog(res.getString("s3405"));
            dialog.setVisible(true);
            dialog.dispose();
            dialog = null;
        }
    }

    public static String showInputDialog(String messages, String defaultValue) {
        return showInputDialog(null, messages, new String[]{defaultValue});
    }

    public static String showInputDialog(String messages, String[] values) {
        return showInputDialog(null, messages, values);
    }

    public static String showInputDialog(JDialog parent, String messages, String[] values) {
        // Two or more values give a choice list, fewer a text field; the first value is
        // preselected.
        FOptionPane pane = new FOptionPane(modifyText(messages), values);
        pane.setOptions(new String[]{FFormatter.TEXT_YES, FFormatter.TEXT_NO});
        pane.setParent(parent);
        JDialog dialog = pane.createDialog(res.getString("s1214"));
        dialog.setVisible(true);
        dialog.dispose();
        dialog = null;
        // A closed dialog or the TEXT_NO button both mean no input.
        if (pane.getValue() == null || pane.getValue().equals(FFormatter.TEXT_NO)) {
            return null;
        }
        Object o = pane.getInputValue();
        if (o == null || o == JOptionPane.UNINITIALIZED_VALUE || pane.getValue().equals("2")) {
            return null;
        }
        // Returns the typed or chosen input, not the button label: with values {"A","B"}, choosing
        // B and TEXT_YES gives "B".
        return o.toString();
    }

    private static String modifyText(String s) {
        // Works on a char copy: each backslash becomes a newline, and a space becomes one once
        // more than 150 characters have passed since the last newline. In a 200-character line
        // with spaces at 100 and 160, only 160 breaks (160 - 0 > 150). A null s throws
        // NullPointerException.
        char newline = '\n';
        char[] ch = s.toCharArray();
        int lastlf = 0;
        int maxlen = 150;
        for (int i = 0; i < ch.length; i++) {
            if (ch[i] == '\\') {
                ch[i] = newline;
            }
            if (ch[i] == 32 && i - lastlf > maxlen) {
                ch[i] = newline;
            }
            if (ch[i] == newline) {
                lastlf = i;
            }
        }
        return new String(ch);
    }

    private static class FOptionPane extends JOptionPane {

        private Component parent = null;

        public FOptionPane(Object message, int messageType, int optionType, Object[] options, Object initialValue) {
            super(message, messageType, optionType, null, options, initialValue);
        }

        public FOptionPane(Object message, int messageType) {
            super(message, messageType);
        }

        public FOptionPane(Object message, Object[] values) {
            // Input panes always start with the question icon and yes/no type; showInputDialog
            // then replaces the buttons.
            super(message, JOptionPane.QUESTION_MESSAGE, YES_NO_OPTION);
            setWantsInput(true);
            if (values != null && values.length > 1) {
                setSelectionValues(values);
            }
            if (values != null && values.length > 0) {
                setInitialSelectionValue(values[0]);
            }
        }

        public void setParent(Component parent) {
            this.parent = parent;
        }

        @Override
        public JDialog createDialog(String title) {
            // The chosen fallback is stored in the field, so later calls on the same pane reuse
            // it. Without an AronFrame, the owner is the shared root frame of JOptionPane.
            if (parent == null) {
                if (AronFrame.hasInstance()) {
                    parent = AronFrame.getInstance();
                } else {
                    parent = JOptionPane.getRootFrame();
                }
            }
            JDialog dialog = super.createDialog(parent, title);
            dialog.setContentPane(this);
            // Closing the window disposes the dialog instead of only hiding it.
            dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            return dialog;
        }
    }
}
