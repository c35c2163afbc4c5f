/*
 * Base internal frame that binds a window to per-user stored options. The constructor rejects a
 * blank corrected title, sets the border and a 16x16 icon, registers with PersonalOptions and
 * PaletteOptions, applies the stored bounds and binds Alt+F1 to a search URL. setBounds writes
 * each change back to the selected options, and optionsChanged reapplies the colour or the bounds.
 * Closing leads to dispose, which unregisters the listeners and notifies AronFrame that the frame
 * set changed. Activation puts the frame into the main window menu.
 */
package com.tordara.fswing.frame;

import com.tordara.forms.Application;
import com.tordara.forms.AronFrame;
import com.tordara.swing.AronMenu;
import com.tordara.swing.FInternalFrame;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FioImages;
import com.tordara.util.SwingUtils;
import com.tordara.util.Utils;
import com.tordara.util.personal.FrameOptions;
import com.tordara.util.personal.FrameOptionsManager;
import com.tordara.util.personal.OptionsType;
import com.tordara.util.personal.PaletteOptions;
import com.tordara.util.personal.PersonalOptions;
import com.tordara.util.personal.PersonalOptionsListener;

import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import org.apache.commons.lang.StringUtils;

public class FBasicFrame extends FInternalFrame implements InternalFrameListener, PersonalOptionsListener  {

    /**
     * Starts at 0 and is read through getConnectionType. Subclasses may assign another value.
     */
    protected int connectionType = 0; // ktere db spojeni se diva pouzivat tento frame
    // defaultni hranice komponent v tomto framu:
    protected static final Insets insets = new Insets(3, 3, 3, 3);

    protected FrameOptionsManager frameOptManager = FrameOptionsManager.getInstance(OptionsType.ARON_WITHOUT_EASYSYS);

    public FBasicFrame(String title, FrameType typInstance) {
        // The title is corrected before it reaches the superclass, and the blank check also uses
        // the corrected title. An exception is therefore thrown only after the superclass
        // constructor has run.
        super(FrameOptions.correctFrameName(title), typInstance);

        if (StringUtils.isBlank(FrameOptions.correctFrameName(title)))
            throw new IllegalArgumentException("titulek nesmi byt prazdny");

        setBorder(AronFrame.BORDER_DEFAULT);
        addInternalFrameListener(this);
        setFrameIcon(new ImageIcon(FioImages.getImage("com/tordara/pictures/aron_32.gif").getScaledInstance(16, 16, Image.SCALE_SMOOTH)));
        PersonalOptions.addListener(this);
        PaletteOptions.addListener(this);
        frameOptManager.getSelectedOptions().applyStroredBounds(this);

        // nastaveni akce klavesy Alt+F1
        ActionListener alf1 = new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                // Uses the runtime class, so a subclass opens the search URL with its own fully
                // qualified name, e.g. "com.tordara.fswing.frame.FInternalDialog".
                Utils.openBrowser(AronProperties.get(AronProperty.URL_ALADIN_SEARCH) + FBasicFrame.this.getClass().getName());
            }
        };
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Alt+F1 work whenever focus is anywhere inside
        // this frame.
        registerKeyboardAction(alf1, KeyStroke.getKeyStroke(KeyEvent.VK_F1, KeyEvent.ALT_MASK), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }

    @Override
    public void internalFrameOpened(InternalFrameEvent e) {

    }

    @Override
    public void internalFrameClosing(InternalFrameEvent e) {
        // Closing goes through dispose, so listener removal and the frame-change notice happen on
        // every close.
        dispose();
    }

    @Override
    public void internalFrameClosed(InternalFrameEvent e) {

    }

    @Override
    public void internalFrameIconified(InternalFrameEvent e) {

    }

    @Override
    public void internalFrameDeiconified(InternalFrameEvent e) {

    }

    /**
     * pri aktivaci frame okna obnovi menu
     */
    @Override
    public void internalFrameActivated(InternalFrameEvent e) {
        refreshMenu();
    }

    @Override
    public void internalFrameDeactivated(InternalFrameEvent e) {

    }

    @Override
    public void setVisible(boolean visible) {
        try {
            super.setVisible(visible);
            if (visible) {
                // Stored bounds are applied again each time the frame is shown, not only at
                // construction. A frame shown again after dispose registers with the option
                // sources again.
                frameOptManager.getSelectedOptions().applyStroredBounds(this);
                PersonalOptions.addListener(this);
                PaletteOptions.addListener(this);
            }
            else {
                // Hiding only notifies AronFrame. The option listeners stay registered until
                // dispose.
                AronFrame.notifyFramesChanged();
            }
        }
        catch (Exception ex) {
            // The exception is printed to System.err and then rethrown, so the caller still
            // receives it.
            ex.printStackTrace(System.err);
            throw ex;
        }
    }

    @Override
    public void dispose() {
        // The listeners are removed before the superclass dispose, so a disposed frame stops
        // reacting to option changes.
        PersonalOptions.removeListener(this);
        PaletteOptions.removeListener(this);
        AronFrame.notifyFramesChanged();
        super.dispose();
    }

    @Override
    public void setBounds(int x, int y, int w, int h) {
        super.setBounds(x, y, w, h);
        // Each move or resize is recorded in the selected options, so a later applyStroredBounds
        // can restore it.
        frameOptManager.getSelectedOptions().setFrameBounds(this);
    }

    @Override
    public void optionsChanged(int event) {
        // bit 2: zmena barev, bit 4: zmena rozmeru oken
        if ((event & PersonalOptionsListener.COLOR) != 0) {
            setBackground(PaletteOptions.getColor("ARON"));
        }
        if ((event & PersonalOptionsListener.FRAME) != 0) {
            frameOptManager.getSelectedOptions().applyStroredBounds(this);
        }
    }

    public int getConnectionType() {
        return connectionType;
    }

    /**
     * v aplikaci Aron nastavi tento formular do menu hlavniho okna
     */
    private void refreshMenu() {
        // Outside the Aron application, activation leaves the menu unchanged.
        if (Application.isAronApplication())
            AronMenu.getMenuBar(AronFrame.getInstance()).setMenuForm(this);
    }

    protected void close(){
        // The content pane is emptied before exit runs.
        SwingUtils.clearContainer(getContentPane());
        exit();
    }
}
