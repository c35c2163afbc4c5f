/*
 * Internal dialog built on FBasicFrame that cannot be maximized or iconified and lays out its
 * content pane with GridBagLayout. Optionally it adds an OK/Cancel row. Escape and Cancel clear
 * the content pane and exit. Ctrl+Enter and OK call save, which is empty here for subclasses to
 * fill in. Once setModal or setApplicationScopeModal makes isModal true, opening and activation
 * register the dialog with AronFrame as modal and closing removes it.
 */
package com.tordara.fswing.frame;

import com.tordara.forms.AronFrame;
import com.tordara.swing.FInternalFrame;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.util.SwingUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.event.InternalFrameEvent;

public class FInternalDialog extends FBasicFrame {

    private FdbButton okButton;
    private FdbButton cancelButton;
    /**
     * Always created, but added to the content pane only when addButtons runs.
     */
    private FioForm buttonsPanel = new FioForm(new GridBagLayout());

    /* konstruktor dialogu bez tlacitek OK a CANCEL */
    public FInternalDialog(String title, FrameType typInstance) {
        this(title, typInstance, false);
    }
    
    /**
     * konstruktor dialogu s moznosti pridani OK a CANCEL buttonu do containeru dialogu.
     */
    public FInternalDialog(String title, FrameType typInstance, boolean showOkCancel) {
        super(title, typInstance);
        setMaximizable(false);
        setIconifiable(false);
        getContentPane().setLayout(new GridBagLayout());
        isToolbarFrame = false;
        isSignPostFrame = false;
        if (showOkCancel) {
            addButtons();
            registerKeyboardAction(e -> {
                // The null check covers subclasses whose setButtons or addButtons leave okButton
                // unset.
                if (okButton != null) {
                    okButton.doClick();
                }
            }, "ACTION", KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.CTRL_MASK), WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        }
        // Escape is registered whether or not buttons are shown. Unlike Cancel, it does not call
        // internalFrameClosing first.
        registerKeyboardAction(e -> {
            clear();
            exit();
        }, "CLOSE", KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        addComponentListener(new ComponentAdapter() { 
            @Override
            public void componentResized(ComponentEvent e) {
                // A resize is stored only when the source is a FioDialogFrame, while a move is
                // stored for any source.
                if (e.getSource() instanceof FioDialogFrame) {
                    frameOptManager.getSelectedOptions().setFrameBounds((FioDialogFrame)e.getSource());
                }
            }
            @Override
            public void componentMoved(ComponentEvent e) {
                frameOptManager.getSelectedOptions().setFrameBounds((FInternalFrame)e.getSource());
            }
        }); 
    }

    @Override
    public void internalFrameActivated(InternalFrameEvent e) {
        super.internalFrameActivated(e);
        if (isModal()) {
            // For an application-scope modal dialog, parent can be null and is passed on as null.
            AronFrame.addModalDialog(this, parent);
        }
    }

    @Override
    public void internalFrameOpened(InternalFrameEvent e) {
        super.internalFrameOpened(e);
        if (isModal()) {
            AronFrame.addModalDialog(this, parent);
        }
    }

    @Override
    public void internalFrameClosed(InternalFrameEvent e) {
        // Modality is checked at close time, so changing it while the dialog is open affects
        // whether it is removed.
        if (isModal()) {
            AronFrame.removeModalDialog(this);
        }
    }

    @Override
    public void internalFrameDeactivated(InternalFrameEvent e) {

    }

    /**
     * metoda vytvari tlacitka OK a Storno dialogu
     */
    protected void addButtons() {

        // setButtons must run first because it creates the two buttons placed next. The row is
        // then added at gridy 50 spanning 50 columns and stretched horizontally, so it sits below
        // content placed at lower gridy values.
        setButtons();
        // OK is anchored east in column 0 and Cancel west in column 1, each with a 5 px inner
        // margin, so they meet in the centre 10 px apart.
        buttonsPanel.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
        buttonsPanel.add(cancelButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

        // dam to do hlavniho containeru formulare
        getContentPane().add(buttonsPanel, new GridBagConstraints(0, 50, 50, 1, 1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 5, 10), 0, 0));
    }

    /**
     * vytvori tlacitka OK a Storno a nastavi jejich akce
     */
    protected void setButtons() {
        okButton = new FdbButton(res.getString("s130"));
        okButton.setIcon("com/tordara/pictures/ok.png");
        cancelButton = new FdbButton(res.getString("sjs707"), res.getString("s2863"), "com/tordara/pictures/close.png");
        cancelButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // internalFrameClosing(null) runs FBasicFrame's dispose, which ignores the event,
                // before the content is cleared and the dialog exits.
                internalFrameClosing(null);
                clear();
                exit();
            }
        });
        okButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // OK only calls save and does not close the dialog. Closing is left to the
                // override.
                save();
            }
        });
    }

    public void save() {
    }

    protected void clear() {
        // Clearing empties the content pane, and the button row goes with it.
        SwingUtils.clearContainer(getContentPane());
    }
    /**
     * Set by setModal. It is also passed to AronFrame.addModalDialog as the frame the dialog is
     * modal to.
     */
    private FInternalFrame parent = null;
    private boolean applicationScopeModal = false;

    public void setModal(FInternalFrame parent) {
        this.parent = parent;
    } // nastavi dialog jako modalni k zadanemu formulari

    public void setApplicationScopeModal() {
        this.applicationScopeModal = true;
    } // nastavi dialog jako modalni v ramci cele aplikace

    public boolean isModal() {
        // setModal(null) does not end application-scope modality once setApplicationScopeModal has
        // set the flag.
        return parent != null || applicationScopeModal;
    }
}
