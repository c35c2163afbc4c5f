/*
 * Shows a small borderless window listing the given items beside its owner, so the user can pick
 * one by keyboard or mouse. setItems fills the list. setVisible(true) sizes the window from the
 * item count and places it over the owner. W moves the selection forward and Shift+W moves it
 * back, both wrapping around. Escape closes the window without a choice. Releasing Alt or clicking
 * a row closes it and, when the owner is an AronFrame, shows the frame at the selected index.
 */
package com.tordara.swing;

import com.tordara.forms.AronFrame;
import com.tordara.swing.dbSwing.FdbList;
import com.tordara.util.log.ErrHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JWindow;

public class ListDialog extends JWindow {
	private static final ErrHandler err = new ErrHandler(ListDialog.class);
	private Component owner;
	private FdbList list = new FdbList();

	public ListDialog(Component owner) {
		super(AronFrame.getInstance());
		this.owner = owner;
		
		try {
			jbInit();
		} catch(Exception ex) {
			err.message("Chyba při počáteční inicializaci", ex);
		}
	}
	
	private void jbInit() throws Exception {
		getContentPane().add(list, BorderLayout.CENTER);

		setMinimumSize(new Dimension(400, 10));
		list.setBackground(new Color(220, 220, 230));
		list.setBorder(BorderFactory.createEtchedBorder());

		list.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent me) {
				returnSelectedItem();
			}
		});

		list.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent ke) {
				if(ke.getKeyCode() == KeyEvent.VK_W) {
					if(ke.isShiftDown()) {
						prev();
					} else {
						next();
					}
				}

				// Escape only hides and disposes the window, so no frame is shown.
				if(ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
					setVisible(false);
					dispose();
				}
			}

			// The choice is taken when Alt is released, so the user can hold Alt and press W
			// repeatedly before confirming.
			public void keyReleased(KeyEvent ke) {
				if(ke.getKeyCode() == KeyEvent.VK_ALT) {
					returnSelectedItem();
				}
			}
		});
	}

	public void setVisible(boolean visible) {
		if(visible) {
			int itemsCount;
			// With no items the window is never shown.
			if((itemsCount = list.getItems().length) == 0) {
				return;
			}
			// Width is 150 and height is one font size plus 5 pixels per item, plus 4. For
			// example, 3 items with font size 12 give 3*(12+5)+4 = 55 pixels.
			setBounds(owner.getX()+owner.getWidth()/3, owner.getY()+owner.getHeight()/4, 150, itemsCount*(list.getFont().getSize()+5)+4);
			list.setSelectedIndex(1);
		}
		
		super.setVisible(visible);
		toFront();
		list.requestFocus();
	}
	
	private void prev() {
		int idx = list.getSelectedIndex();
		if(idx < 0) {
			return;
		}
		
		// Stepping back from index 0 wraps to the last item. If nothing is selected, the selection
		// is left unchanged.
		if(--idx < 0) {
			list.setSelectedIndex(list.getItems().length-1);
			return;
		}
		list.setSelectedIndex(idx);
	}
	
	private void next() {
		int idx = list.getSelectedIndex();
		if(idx < 0) {
			return;
		}
		
		// Stepping past the last item wraps to index 0.
		if(++idx >= list.getItems().length) {
			list.setSelectedIndex(0);
			return;
		}
		list.setSelectedIndex(idx);
	}

	/**
	 * items must not be null, because its length is read. The first item is selected only when the
	 * array is not empty.
	 */
	public void setItems(String[] items) {
		list.removeAll();
		list.setItems(items);
		
		if(items.length > 0) {
			list.setSelectedIndex(0);
		}
	}

	private void returnSelectedItem() {
		this.setVisible(false);
		this.dispose();

		// The index is read after the window is disposed, so the list's selection must still be
		// intact at that point.
		if(owner instanceof AronFrame) {
			AronFrame.showFrameWithIndex(list.getSelectedIndex());
		}
	}
}
