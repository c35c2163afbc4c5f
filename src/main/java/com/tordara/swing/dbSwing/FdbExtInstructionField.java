/*
 * Text field for an instruction id, with a small icon button that opens the instruction detail
 * frame for that id. Enter in the field triggers the same button. Most methods pass through to the
 * inner field, while panel focus and any added key or focus listeners are routed to it.
 */
package com.tordara.swing.dbSwing;

import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.AronFrame;
import com.tordara.forms.instrInfo.InstructionDetailFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.SmallIconButton;
import com.tordara.util.FormatException;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class FdbExtInstructionField extends FioForm{

    private FdbTextField extField = new FdbTextField();
    SmallIconButton sib = new SmallIconButton("com/tordara/pictures/detail_instruction.png",
    														res.getString("s3067")) {


		// Does nothing while the field is empty; otherwise opens the detail frame for the trimmed
		// text.
		public void click(ActionEvent ae) {

			if (extField.isEmpty()) {
				return;
			}
		    AronFrame.addFrame(InstructionDetailFrame.getInstance(
                            extField.getText().trim()));
		}


    };
    
    public FdbExtInstructionField() {
        super(new GridBagLayout());

        // Zero insets keep the field and the button flush.
        Insets insets = new Insets(0, 0, 0, 0);
        add(extField, new GridBagConstraints(0,
                0,
                1,
                1,
                0.1,
                0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                insets,
                0,
                0));

        add(sib, new GridBagConstraints(1,
                0,
                1,
                1,
                0,
                0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                insets,
                0,
                0));
        
        // addKeyListener is overridden to register on the inner field, so this listener sees Enter
        // typed into the field.
        KeyAdapter ka = new KeyAdapter() {

            public void keyPressed(KeyEvent ke) {
                if (ke.getKeyCode() != KeyEvent.VK_ENTER) return;
                doClick();
            }
        };
        addKeyListener(ka);
    }
    

    
    public void setId(long id) {
        extField.setText(""+id);        
    }

    public void setText(String text) {
        extField.setText(text);
    }
    
    public String getId() {
        // An empty field gives "0"; otherwise the raw untrimmed text is returned.
        if (isEmpty()) return "0";
        else return extField.getText();
    }
    
    public void setParam(FioParams params, String columnName) throws FormatException {
        extField.setParam(params, columnName);
    }
    
    public void setParam(FioProcedure params, String columnName) throws FormatException {
        extField.setParam(params, columnName);
    }
    
    public String getText() {
        return extField.getText();
    }
    
	public boolean isEmpty() {
		return extField.isEmpty();
	}
	
	public void setEditable(boolean editable) {
	    extField.setEditable(editable);
	}
	
	/**
	 * Does nothing; setEditable controls the field instead.
	 */
	public void edit(boolean edit) {
		
	}

    public void doClick() {
        sib.doClick();
        
    }
    
    public void refreshAfterEnter(FioInternalFrame frame) {
        extField.refreshAfterEnter(frame);
    }
    

    protected void processFocusEvent(FocusEvent e) {
        // Gained focus is passed on to the inner field and not to super; lost-focus events are
        // processed normally.
        if (e.getID() == FocusEvent.FOCUS_GAINED) {
            extField.grabFocus();
        } else {
        super.processFocusEvent(e);
        }
    }

	
    public void addKeyListener(KeyListener kl) {
        extField.addKeyListener(kl);
    }

    public void addFocusListener(FocusListener fl) {
    	super.addFocusListener(fl);
    	// extField is still null if this runs from the superclass constructor before the field
    	// initializers, so the inner field is skipped then.
    	if (extField!=null) extField.addFocusListener(fl);
    }
    
        
    @Override
    public Cursor getCursor() {
        // Shows the main frame's cursor while that frame exists.
        if (AronFrame.hasInstance())
            return AronFrame.getInstance().getCursor();
        else return super.getCursor();
    }
}
