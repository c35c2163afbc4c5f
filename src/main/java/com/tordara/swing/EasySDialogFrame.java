/*
 * Dialog-style internal frame for the EASYSYS frame type that keeps its size and position in the
 * EASYSYS frame options. Each resize or move writes the bounds into the selected options, and both
 * construction and FRAME option changes apply them back. Pressing F3 inside the content pane calls
 * find. A custom title pane keeps the default title colours only outside the Easysys application.
 * Subclasses use the card fields, which clearCardProp resets, and the store procedure, whose
 * outcome decides whether closeFrame closes.
 */
package com.tordara.swing;

import com.tordara.dbtools.EasySProcedure;
import com.tordara.forms.Application;
import com.tordara.forms.easysys.client.RegistrationFrame;
import com.tordara.util.personal.FrameOptionsManager;
import com.tordara.util.personal.OptionsType;
import com.tordara.util.personal.PaletteOptions;
import com.tordara.util.personal.PersonalOptionsListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.plaf.basic.BasicInternalFrameUI;

public class EasySDialogFrame extends FioDialogFrame {
    
    protected EasySProcedure storeProcedure;
    
    protected String cardId;
    protected String cardValidity;
    protected String cardId2;
    protected int cardSex;
    protected int cardType;
    protected long cardCountry;
    
    public EasySDialogFrame(String title, int theWidth, int theHeight, boolean withPane) {
        super(title, theWidth, theHeight, withPane, FrameType.EASYSYS);
        
        this.storeProcedure = new EasySProcedure();
        this.frameOptManager = FrameOptionsManager.
                                                getInstance(OptionsType.EASYSYS);
        this.connectionType = 3;
        
        // The table may be null at this point, so its connection type is copied only when a table
        // exists.
        if (this.table != null) {
            this.table.connectionType = 3;
            }
        
        setIcon("com/tordara/pictures/rms.png");
        setNorthPane(new MyInternalFrameUI(this));
        setBackground(PaletteOptions.getColor("ARON"));
        isToolbarFrame = false;
        isSignPostFrame = false;
        

        // Both handlers store the current bounds, so the options follow the latest size and
        // position.
        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
              frameOptManager.getSelectedOptions().
                                          setFrameBounds((EasySDialogFrame) e.getSource());
            }
            public void componentMoved(ComponentEvent e) {
              frameOptManager.getSelectedOptions().
                                          setFrameBounds((EasySDialogFrame) e.getSource());
            }
        });

        ActionListener alFind = new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                find();
            }
        };

        ((JPanel) pane).registerKeyboardAction(alFind,
                                               KeyStroke.getKeyStroke(KeyEvent.VK_F3,
                                                                      0, false),
                                               JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        ((JPanel) pane).unregisterKeyboardAction(
                KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyEvent.CTRL_MASK));
        
        // Restores the stored bounds once the frame is built, then lays it out and repaints it.
        this.frameOptManager.getSelectedOptions().applyStroredBounds(this);
        
        revalidate();
        repaint();
    }
    
    public EasySDialogFrame(String name) {
        // Defaults to 600 by 400 with no button pane.
        this(name, 600, 400, false);
    }

    /**
     * Resets the card fields to defaults from RegistrationFrame: the validity becomes null and
     * both ids become empty strings.
     */
    protected void clearCardProp() {
        cardType = RegistrationFrame.DKL_OP;
        cardId = "";
        cardCountry = RegistrationFrame.COUNTRY_CZE;
        cardValidity = null;
        cardSex = RegistrationFrame.PHL_MUZ;
        cardId2 = "";
    }
    
    public void optionsChanged(int event) {
        if ( (event & PersonalOptionsListener.COLOR) != 0)
            setBackground(PaletteOptions.getColor("ARON"));

        if ( (event & PersonalOptionsListener.FRAME) != 0) {
            frameOptManager.getSelectedOptions().applyStroredBounds(this);
        }

        revalidate();
        repaint();
    }
    
    /**
     * Returns false without closing when the store procedure did not run correctly; otherwise it
     * closes and returns true.
     */
    protected boolean closeFrame() {
        if (!storeProcedure.wasRightExecuted())
            return false;

        super.close();
        return true;
    }
    
    /**
     * Returns the query text of this frame's store procedure.
     */
    protected String getStoreProcedure() {
        return this.storeProcedure.query();
    }
    
    static class MyInternalFrameUI extends BasicInternalFrameUI {
        private FioInternalFrame parent = null;

        public MyInternalFrameUI(FioInternalFrame f) {
            super(f);
            parent = f;
        }

        /**
         * Stores the created title pane in the parent's titlePane field and also returns it.
         */
        protected JComponent createNorthPane(JInternalFrame f) {
            return parent.titlePane = new FInternalFrameTitlePane(
                    (FioInternalFrame) f) {
                public void setTitleColors() {
                    if (!Application.isEasysysApplication())
                        super.setTitleColors();}
            };
        }
    }
}
