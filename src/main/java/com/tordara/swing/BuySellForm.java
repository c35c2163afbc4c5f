/*
 * Offers a buy or sell choice as two grouped radio buttons, and getMovement maps the choice to 1
 * for buy or -1 for sell, which setParam writes into a procedure or parameter column. Space
 * toggles the choice, the selected button is painted blue for buy or red for sell, and change
 * listeners are notified only when the buy button's selected state actually flips. Focus given to
 * the panel goes on to whichever button is selected.
 */
package com.tordara.swing;

import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbRadioButton;
import com.tordara.util.personal.PaletteOptions;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class BuySellForm extends FioForm {
/**
 * Key events skip the default radio handling, and changeMovement acts only on Space. The
 * setBackground override ignores the passed colour while the button is selected, so it keeps its
 * own colour.
 */
private FdbRadioButton
		buyRadio= new FdbRadioButton(res.getString("s220")){
			protected void processKeyEvent(java.awt.event.KeyEvent ke){
				changeMovement(ke);
			}
			public void setBackground(java.awt.Color back){
				if(isSelected())
					super.setBackground(PaletteOptions.getColor("BLUE"));
				else
					super.setBackground(back);
			}				
		},
		sellRadio= new FdbRadioButton(res.getString("s221")){
			protected void processKeyEvent(java.awt.event.KeyEvent ke){
				changeMovement(ke);
			}
			public void setBackground(java.awt.Color back){
				if(isSelected())
					super.setBackground(PaletteOptions.getColor("RED"));
				else
					super.setBackground(back);
			}
		};

/**
 * Equal to the values returned by getMovement.
 */
public static final int
	TYP_NAKUP= 1,
	TYP_PRODEJ= -1; 

public BuySellForm(){
	buyRadio.setIcon("com/tordara/pictures/nakup.png");
	sellRadio.setIcon("com/tordara/pictures/prodej.png");
	final ButtonGroup gb= new ButtonGroup();
    gb.add(buyRadio); 
	gb.add(sellRadio);
	// Because the buttons are grouped, selecting sell also deselects buy, so this one listener
	// repaints both cases.
	buyRadio.addChangeListener(new ChangeListener(){				
		public void stateChanged(ChangeEvent ce){				
			showChange();			
		}});
	// The selection is made before the notifying listener is attached, so constructing the form
	// fires no change event.
	buyRadio.setSelected(true);

	setLayout(new GridBagLayout());
	insets= new Insets(0, 0, 0, 0);
	add(new FdbLabel(res.getString("s207")), new GridBagConstraints(
			0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
	add(buyRadio, new GridBagConstraints(
			1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 5), 0, 0));
	add(sellRadio, new GridBagConstraints(
			2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		
	addFocusListener(new FocusAdapter(){
		public void focusGained(FocusEvent fe){
			if(buyRadio.isSelected())
				buyRadio.grabFocus();
			else
				sellRadio.grabFocus();
		}			
	});
		
	FocusListener fl= new FocusAdapter(){
		public void focusLost(FocusEvent fe){
			if(getParent() != null && getParent().isFocusCycleRoot() &&
				getFocusTraversalPolicy() != null)
				getParent().getFocusTraversalPolicy().getComponentAfter(
						getParent(), BuySellForm.this);			
		}
	};
	sellRadio.addFocusListener(fl);
	buyRadio.addFocusListener(fl);
		
	// A radio button fires stateChanged for arming, pressing and rollover as well as selection, so
	// comparing with oldValue passes on only real flips; the initial -1 makes the first flip
	// notify.
	buyRadio.addChangeListener(new ChangeListener(){
        int oldValue= -1;
        public void stateChanged(ChangeEvent e){
            int value= (buyRadio.isSelected())? 1: 0;
            if(value != oldValue){
                fireChangeEvent();
                oldValue= value;
            }
        }	
    });

}

/**
 * Any positive smer selects buy; zero or a negative value selects sell.
 */
public void setMovement(int smer){
	if(smer > 0)
		buyRadio.setSelected(true);
	else
		sellRadio.setSelected(true);	
	showChange();
}

/**
 * The unselected button gets the ARON palette colour.
 */
protected void showChange(){
	if(buyRadio.isSelected()){
		buyRadio.setBackground(PaletteOptions.getColor("BLUE"));
		sellRadio.setBackground(PaletteOptions.getColor("ARON"));
	}
	else{
		buyRadio.setBackground(PaletteOptions.getColor("ARON"));		
		sellRadio.setBackground(PaletteOptions.getColor("RED"));
	}
}

public int getMovement(){
	return (buyRadio.isSelected())? 1: -1;		
}

public void addChangeListener(javax.swing.event.ChangeListener listener){
	changeListeners.add(javax.swing.event.ChangeListener.class, listener);
}

public void removeChangeListener(javax.swing.event.ChangeListener listener){
	changeListeners.remove(javax.swing.event.ChangeListener.class, listener);
}
  

public void addActionListener(ActionListener al){
	sellRadio.addActionListener(al);
	buyRadio.addActionListener(al);
}
  
/**
 * When onlyWhenVisible is set and the form is hidden, the column is set to null instead of 1 or
 * -1.
 */
public void setParam(com.tordara.dbtools.FioProcedure params, String columnName, boolean onlyWhenVisible){
	if(onlyWhenVisible && !isVisible()){
		params.setAssignedNull(columnName);
		return;
	}
	params.setInt(columnName, getMovement());		
}

public void setParam(com.tordara.dbtools.FioParams params, String columnName, boolean onlyWhenVisible){
	if(onlyWhenVisible && !isVisible()){
		params.setAssignedNull(columnName);
		return;
	}
	params.setInt(columnName, getMovement());		
}

/**
 * Only the key press of Space toggles; its release and typed events are ignored.
 */
private void changeMovement(java.awt.event.KeyEvent ke){
	if(ke.getKeyCode() == KeyEvent.VK_SPACE && ke.getID() == KeyEvent.KEY_PRESSED){
		if(buyRadio.isSelected())
			sellRadio.setSelected(true);
		else
			buyRadio.setSelected(true);
	}
}

private EventListenerList changeListeners = new EventListenerList();
void fireChangeEvent() {
	fireChangeEvent(new ChangeEvent(this));
}
/**
 * Listener entries come in class and listener pairs, so only every second slot is checked.
 */
void fireChangeEvent(ChangeEvent ed) {
	Object[] listeners = changeListeners.getListenerList();
	for (int i = listeners.length - 2; i >= 0; i -= 2)
		if (listeners[i] == ChangeListener.class)
			((ChangeListener) listeners[i + 1]).stateChanged(ed);
}

public void setTextForBuy(String text){
	buyRadio.setText(text);
}

public void setTextForSell(String text){
	sellRadio.setText(text);
}

}
