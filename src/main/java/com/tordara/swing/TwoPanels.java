/*
 * Splits its area between two components with a draggable separator, stacking them top and bottom
 * for HORIZONTAL or side by side otherwise. The constructor reads the saved size of the first
 * component by id, builds the grid and separator in jbInit, then adds both components around it.
 * Dragging the separator moves pixels from one component to the other and saves the new size.
 * Stored property changes replay the same path.
 */
package com.tordara.swing;

import com.tordara.util.SwingUtils;
import com.tordara.util.personal.DbPropertiesOptions;
import com.tordara.util.personal.PersonalOptions;
import com.tordara.util.personal.PersonalOptionsListener;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JComponent;

/**
 * Komponenta zobrazujici dve komponenty (JPanel, JTabbedPane...) oddelene posuvnym oddelovacem.
 */
public class TwoPanels extends FioForm implements PersonalOptionsListener {

	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	// smery
	public static final int NORTH = 10;
	public static final int SOUTH = 20;
	public static final int WEST = 30;
	public static final int EAST = 40;

	// kolik nejvic muze byt komponentka zmensena
	public static final int MINSIZE = 5;

	/**
	 * The N cursor goes on the separator of a HORIZONTAL split, which is dragged up and down, and
	 * the W cursor on a VERTICAL one, which is dragged sideways.
	 */
	private static final Cursor CURSOR_N = new Cursor(Cursor.N_RESIZE_CURSOR);
	private static final Cursor CURSOR_W = new Cursor(Cursor.W_RESIZE_CURSOR);

	private int orientation; // jak je komponenta postaveno
	private Integer id;
	private JComponent firstComponent;
	private JComponent secondComponent;

	/**
	 * Returns the stored value for id, or def, clamped to at least MINSIZE and at most two thirds
	 * of screen height (HORIZONTAL) or width less MINSIZE; on a 1080-pixel-high screen a stored
	 * 900 becomes 720 - 5 = 715.
	 */
	private int readPosition(int def) {
		int res = DbPropertiesOptions.getInt(id, def);
		if(res < MINSIZE)
			return MINSIZE;

		// aby se to neschovalo z obrazku
		int max = (orientation == HORIZONTAL) ? (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight() : (int)Toolkit.getDefaultToolkit().getScreenSize().getWidth();
		// nejvyse dve tretiny obrazovky
		max = (int)(max / 1.5);
		max -= MINSIZE;

		if(res > max)
			return max;

		return res;
	}

	/**
	 *
	 * @param orientation HORIZONTAL ci VERTICAL komponenta
	 * @param position vychozi velikost prvni komponenty, pokud neni ulozena
	 * @param firstComponent TOP/LEFT component
	 * @param secondComponent BOTTOM/RIGHT component
	 * @param id musi byt mezi 5000 a 6000
	 */
	public TwoPanels(int orientation, int position, JComponent firstComponent, JComponent secondComponent, int id) {
		PersonalOptions.addListener(this);

		// nastaveni poradi komponent
		this.orientation = orientation;
		this.firstComponent = firstComponent;
		this.secondComponent = secondComponent;

		// Both ends are accepted; id is the key the divider position is read and saved under.
		if(id < 5000 || id > 6000)
			throw new IllegalArgumentException("id ma byt mezi 5000 a 6000 a je " + id);

		this.id = new Integer(id);

		insets = new Insets(0, 0, 0, 0);

		menuForm = 8;

		position = readPosition(position);

		try {
			jbInit();
		}
		catch(Exception ex) {
			err.message("Chyba při počáteční inicializaci", ex);
		}

		// skladani komponent
		if(orientation == HORIZONTAL) {
			// Row 0 holds the first component, row 1 the separator from jbInit and row 2 the
			// second, and only the first gets the saved height; the vertical split does the same
			// in columns.
			add(firstComponent, new GridBagConstraints(0, 0, 1,1, 0.1,0.0,
					GridBagConstraints.WEST,GridBagConstraints.BOTH, insets, 0,0));
			add(secondComponent, new GridBagConstraints(0, 2, 1,1, 0.1,0.2,
					GridBagConstraints.WEST,GridBagConstraints.BOTH, insets, 0,0));
			// nastavi se jen velikost prvni komponenty
			SwingUtils.setSize(firstComponent, 0, position);
		}
		else {
			add(firstComponent, new GridBagConstraints(0, 0, 1,1, 0.0,0.1,
					GridBagConstraints.WEST,GridBagConstraints.BOTH, insets, 0,0));
			add(secondComponent, new GridBagConstraints(2, 0, 1,1, 0.2,0.1,
					GridBagConstraints.WEST,GridBagConstraints.BOTH, insets, 0,0));
			// nastavi se jen velikost prvni komponenty
			SwingUtils.setSize(firstComponent, position, 0);
		}

		validate();
		repaint();
	}

	/**
	 * Vytvori layout a posuvny oddelovac.
	 */
	void jbInit() throws Exception {
		setLayout(new GridBagLayout());

		FSeparator fs = new FSeparator((orientation == HORIZONTAL) ? HORIZONTAL : VERTICAL);
		fs.addMouseMotionListener(new MouseMotionAdapter() {
			// The point is relative to the separator, so its y or x is how far the divider was
			// dragged.
			public void mouseDragged(MouseEvent me) {
				changeDimensions(me.getPoint());
			}
		});

		fs.setCursor((orientation == HORIZONTAL) ? CURSOR_N : CURSOR_W);

		if(orientation == HORIZONTAL)
			add(fs, new GridBagConstraints(0, 1, 3, 1, 0.1,0.0,
					GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, insets, 0,5));
		else
			add(fs, new GridBagConstraints(1, 0, 1, 3, 0.0,0.1,
					GridBagConstraints.WEST,GridBagConstraints.VERTICAL, insets, 5,0));
	}

	private void changeDimensions(Point point) {
		if(orientation == HORIZONTAL) {
			// A drag that would make either height negative is ignored: heights 200 and 300 with y
			// = 20 become 220 and 280, while y = -250 is rejected.
			if(firstComponent.getHeight() + point.getY() < 0 || secondComponent.getHeight() - point.getY() < 0)
				return;

			if(firstComponent != null)
				SwingUtils.setSize(firstComponent, getWidth(), (int)(firstComponent.getHeight() + point.getY()));
			if(secondComponent != null)
				SwingUtils.setSize(secondComponent, secondComponent.getWidth(), (int)(secondComponent.getHeight() - point.getY()));

			// Saves the new size under id so readPosition restores it next time.
			DbPropertiesOptions.set(id, (int)(firstComponent.getHeight() + point.getY()));
		}
		// uz jen vertikal
		else {
			if(firstComponent.getWidth() + point.getX() < 0 || secondComponent.getWidth() - point.getX() < 0)
				return;

			if(firstComponent != null)
				SwingUtils.setSize(firstComponent, (int)(firstComponent.getWidth() + point.getX()), getHeight());

			if(secondComponent != null)
				SwingUtils.setSize(secondComponent, (int)(secondComponent.getWidth() - point.getX()), getHeight());

			DbPropertiesOptions.set(id, (int)(firstComponent.getWidth() + point.getX()));
		}

		validate();
		repaint();
	}

	@Override
	public void optionsChanged(int event) {
		if(firstComponent == null)
			return;
		
		if((event & PersonalOptionsListener.PROPERTIES) != 0) {
			// The current size is the default, so with nothing stored p ends at 0.
			int p = (orientation == TwoPanels.HORIZONTAL) ? firstComponent.getHeight() : firstComponent.getWidth();

			// ulozena pozice pro toto id
			p = DbPropertiesOptions.getInt(id, p);

			p -= (orientation == TwoPanels.HORIZONTAL) ? firstComponent.getHeight() : firstComponent.getWidth();
			// p is saved minus current size, passed as both x and y since only this orientation's
			// axis is read; current 200 and saved 260 give 60. No clamping happens here.
			changeDimensions(new Point(p, p));
		}
	}

}
