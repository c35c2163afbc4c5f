/*
 * Combo box that takes its font from the palette's TEXTFIELD entry, updates it when font options
 * change, and offers a right-click popup whose single item copies the displayed text to the
 * clipboard. Both constructors call init, which registers with PersonalOptions and wires the popup
 * to the combo itself; setEditable adds the same popup to the editor component. The popup item
 * sends its action to this class, which reads the text from the renderer.
 */
package com.tordara.swing;

import com.tordara.forms.AronFrame;
import com.tordara.forms.Main;
import com.tordara.util.SwingUtils;
import com.tordara.util.log.ErrHandler;
import com.tordara.util.personal.PaletteOptions;
import com.tordara.util.personal.PersonalOptions;
import com.tordara.util.personal.PersonalOptionsListener;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;
import java.util.ResourceBundle;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PopupMenu / validni font
 */
public class FioJComboBox extends JComboBox implements PersonalOptionsListener, ActionListener {

	protected static ResourceBundle res = Main.getResource();
	@Deprecated
	protected static ErrHandler err = new ErrHandler(FioJComboBox.class);

	protected static Logger log = LoggerFactory.getLogger(FioJComboBox.class);

	/**
	 * Never changed in this class, so getConnectionType returns 0.
	 */
	private int connectionType = 0;

	private JPopupMenu popup = new FPopupMenu();


	public FioJComboBox() { init(); }


	public FioJComboBox(ComboBoxModel model) {
		super(model);
		init();
	}


	private void init() {
		setBorder(AronFrame.BORDER_BLACK);
		setFont(PaletteOptions.getFont("TEXTFIELD"));

		PersonalOptions.addListener(this);

		popup.add(new JMenuItem(res.getString("s1744"))).addActionListener(this);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent me) {
				// The modifiers must equal BUTTON3_MASK exactly, so a right click with a modifier
				// key held opens nothing.
				if (me.getModifiers() == MouseEvent.BUTTON3_MASK) {
(FioJComboBox.this).popup.show((FioJComboBox)me.getSource(), me.getX(), me.getY());
				}
			}
		});
	}



	@Override
	public void optionsChanged(int event) {
		// Only the FONT bit of the mask is handled; other option changes are ignored.
		if ((event & PersonalOptionsListener.FONT) != 0) {
			setFont(PaletteOptions.getFont("TEXTFIELD"));
			repaint();
		}
	}


	@Override
	public int getConnectionType() {
		return connectionType;
	}


	/** akce menu */
	@Override
	public void actionPerformed(ActionEvent ae) {
		// The command is compared with the same resource string that labels the item, so the two
		// must stay identical.
		if (ae.getActionCommand().equals(res.getString("s1744"))) {
			// A DefaultListCellRenderer holds the text of the cell it rendered last, and that text
			// is read directly; other renderers go through reflection.
			if (getRenderer() instanceof DefaultListCellRenderer) {
				SwingUtils.setToClipboard(((DefaultListCellRenderer)getRenderer()).getText());
			} else {
				SwingUtils.setToClipboard(getTextFromRenderer());
			}
		}
	}


	private String getTextFromRenderer() {
		try {
			// A renderer without a public getText, or a call that fails, is logged and yields an
			// empty string for the clipboard.
			Method getTextMethod = getRenderer().getClass().getMethod("getText");
			return getTextMethod.invoke(getRenderer()).toString();
		} catch (Exception ex) {
			log.warn(ex.getMessage(), ex);
			return "";
		}
	}


	@Override
	public void setEditable(boolean editable) {
		super.setEditable(editable);
		// The listener goes on the editor component because clicks on an editable combo land
		// there, not on the combo itself; each call adds another listener.
		getEditor().getEditorComponent().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent me) {
				if (me.getModifiers() == MouseEvent.BUTTON3_MASK) {
					popup.show((Component)me.getSource(), me.getX(), me.getY());
				}
			}
		});
	}

}
