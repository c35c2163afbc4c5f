package com.tordara.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tordara.forms.AronFrame;
import com.tordara.util.AronProperties;
import com.tordara.util.FioColorConstants;
import com.tordara.util.imports.DialogAnswers;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.util.Arrays;

import javax.swing.JDialog;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The suggestions of a SuggestTextField placed in a dialog of the main window.
 */
public class SuggestTextFieldTest {

    @BeforeClass
    public static void mainFrame() throws Exception {
        AronProperties.getInstance("aron.cfg");
        // The main window without its login.
        EventQueue.invokeAndWait(() -> new AronFrame() {
            @Override
            public void login() {
            }
        });
    }

    /** Typing into the field while its modal dialog has the focus opens the suggestions. */
    @Test
    public void typingInADialogShowsTheSuggestions() throws Exception {
        JDialog dialog = new JDialog(AronFrame.getInstance(), true);
        SuggestTextField[] field = new SuggestTextField[1];
        EventQueue.invokeAndWait(() -> {
            field[0] = new SuggestTextField(dialog);
            field[0].setData(Arrays.asList("Praha", "Brno", "Plzen"));
            dialog.add(field[0], BorderLayout.NORTH);
            dialog.setBounds(300, 300, 300, 300);
        });
        EventQueue.invokeLater(() -> dialog.setVisible(true));
        try {
            for (int i = 0; i < 100 && !field[0].hasFocus(); i++) {
                Thread.sleep(100);
                EventQueue.invokeAndWait(() -> field[0].requestFocus());
            }
            EventQueue.invokeAndWait(() -> field[0].setText("P"));
            assertTrue(field[0].isSuggestionsVisible());
        } finally {
            EventQueue.invokeAndWait(dialog::dispose);
        }
    }

    /**
     * A field that follows the main window lets go of it when its dialog is closed, and follows
     * it again when the same dialog is shown again.
     */
    @Test
    public void closingTheDialogReleasesTheMainWindow() throws Exception {
        JDialog dialog = new JDialog(AronFrame.getInstance());
        Boolean[] follows = new Boolean[3];
        EventQueue.invokeAndWait(() -> {
            SuggestTextField field = new SuggestTextField(AronFrame.getInstance());
            dialog.add(field, BorderLayout.NORTH);
            Object handler = DialogAnswers.field(field, "componentRelocHandler");
            dialog.pack();
            follows[0] = Arrays.asList(AronFrame.getInstance().getComponentListeners()).contains(handler);
            dialog.dispose();
            follows[1] = Arrays.asList(AronFrame.getInstance().getComponentListeners()).contains(handler);
            dialog.pack();
            follows[2] = Arrays.asList(AronFrame.getInstance().getComponentListeners()).contains(handler);
            dialog.dispose();
        });
        assertEquals(Arrays.asList(true, false, true), Arrays.asList(follows));
    }

    /** A field's look follows its own editable state, whatever state other fields are in. */
    @Test
    public void enablingAFieldGivesTheLookOfItsOwnEditableState() throws Exception {
        Color[] background = new Color[2];
        EventQueue.invokeAndWait(() -> {
            SuggestTextField editable = new SuggestTextField(AronFrame.getInstance());
            SuggestTextField readOnly = new SuggestTextField(AronFrame.getInstance());
            readOnly.setEditable(false);
            editable.setEnabled(true);
            background[0] = editable.getBackground();
            new SuggestTextField(AronFrame.getInstance());
            readOnly.setEnabled(true);
            background[1] = readOnly.getBackground();
        });
        assertEquals(Arrays.asList(Color.white, FioColorConstants.COLOR_NOT_EDIT), Arrays.asList(background));
    }
}
