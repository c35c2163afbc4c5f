/*
 * Panel for picking a person by name, id or osid, with a search window, a button that opens the
 * chosen person's frame, and a clear button. Field contents go to a SnoopyPerson window as a
 * FioDataSet built by getFioDataSet(). A chosen record is loaded back through setFioDataSet(),
 * which fills the three fields, stores the numeric id and moves focus to nextComponent. The stored
 * id, the change flag and lastValue are shared with the focus listeners, and id is -1 whenever no
 * valid person is set. jbInit builds the focus order from nextComponent, so nextComponent must be
 * settled before jbInit runs.
 */
package com.tordara.swing;

import com.tordara.dbtools.FioDataSet;
import com.tordara.forms.AronFrame;
import com.tordara.forms.PersonFrame;
import com.tordara.forms.SnoopyPerson;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.FFormatter;
import com.tordara.util.FormatException;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Třída poskytuje kontrolu na vyplnění osoby.
 */
public class PersonFinder extends Finder {
	/**
	 * Each editable field overrides paste() because pasting inserts text without typed characters.
	 * After super.paste() has put the clipboard text in, the field is passed to detectChange.
	 */
	private FdbTextField nameField = new FdbTextField() {
		@Override
		public void paste() {
			super.paste();
			detectChange(this);
		}
	};
	/**
	 * Holds the id only as text. getId() returns the stored id instead, which only the setters and
	 * clear() update.
	 */
	private FdbNumberField idField = new FdbNumberField(2, true) {
		@Override
		public void paste() {
			super.paste();
			detectChange(this);
		}
	};
	private FdbTextField osidField = new FdbTextField() {
		@Override
		public void paste() {
			super.paste();
			detectChange(this);
		}
	};
	/**
	 * Empties all three fields and resets the stored id to -1.
	 */
	private SmallIconButton clearButton = new SmallIconButton("com/tordara/pictures/clean.png") {
		@Override
		public void click(ActionEvent ae) {
			clear();
		}
	};
	/**
	 * Receives focus after setFioDataSet() and ends the focus order. After the constructor it is
	 * never null, because a null argument is replaced by nameField.
	 */
	private JComponent nextComponent;

	/**
	 * Konstruktor komponenty, protože komponenta obsahuje text labely (FdbLabel), je potřeba ji načítat s touto třídou.
	 * 
	 * @param orientation
	 *            rozložení labelů: 1 - jednořádkové horizontální, jinak dvouřádkové
	 * @param nextComponent
	 *            komponenta, která dostane fokus po vyplnění, jinak zadejte null
	 */
	public PersonFinder(int orientation, JComponent nextComponent) {
		// Field initializers have already run here, so nameField exists when it stands in for a
		// null nextComponent. Any exception from jbInit is reported through err, which can leave
		// the panel only partly built.
		try {
			this.nextComponent = nextComponent;
			if (nextComponent == null) this.nextComponent = nameField;
			jbInit(orientation);
		} catch (Exception ex) {
			err.message("Chyba při počáteční inicializaci", ex);
		}
	}

	void jbInit(int orientation) throws Exception {
		setLayout(new GridBagLayout());

		// Focus given to the panel itself is passed on to nameField.
		addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent fe) {
				nameField.requestFocus();
			}
		});

		// The button opens the search window prefilled with the current fields. Because it passes
		// false, the search itself is not started.
		findButton = new SmallIconButton("com/tordara/pictures/find.png", res.getString("s1310")) {
			@Override
			public void click(ActionEvent ae) {
				err.info("(findButton click) F3");
				find(false);
			}
		};

		// Records a field's text as it gains focus, unless a change is already pending, so
		// lastValue holds the value the field had on entry.
		FocusListener fl = new FocusListener() {

			@Override
			public void focusGained(FocusEvent fe) {
				if (change) return;
				lastValue = ((FdbTextField) fe.getSource()).getText();
			}

			@Override
			public void focusLost(FocusEvent fe) {

			}
		};

		nameField.addFocusListener(fl);
		idField.addFocusListener(fl);
		osidField.addFocusListener(fl);

		nameField.addKeyListener(ka);
		idField.addKeyListener(ka);
		osidField.addKeyListener(ka);

		// Pressing F3 anywhere in the focused window fires findButton, which is registered as its
		// own action listener.
		findButton.registerKeyboardAction(findButton, KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);

		SmallIconButton clientButton = new SmallIconButton("com/tordara/pictures/figure_client2.png",
				res.getString("s2634")) {
			@Override
			public void click(ActionEvent ae) {
				// Opens the person frame for the stored id as it is at click time, which is -1 if
				// no person is set.
				AronFrame.addFrame(PersonFrame.getInstance(id));
			}
		};

		// Orientation 1 is one row: label and field pairs for name, id and osid in columns 0 to 5,
		// then the three buttons in columns 6 to 8. The weights 0.2, 0.1 and 0.1 split spare width
		// 2:1:1, so 100 spare pixels give nameField 50 and idField and osidField 25 each. ipadx
		// 150 and 80 widen their minimum sizes.
		if (orientation == 1) {
			add(new FdbLabel(res.getString("s2")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
			add(nameField, new GridBagConstraints(1, 0, 1, 1, 0.2, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 150, 0));

			add(new FdbLabel(res.getString("s33")), new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
			add(idField, new GridBagConstraints(3, 0, 1, 1, 0.1, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 80, 0));

			add(new FdbLabel(res.getString("s3")), new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
			add(osidField, new GridBagConstraints(5, 0, 1, 1, 0.1, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 80, 0));

			add(findButton, new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
			add(clientButton, new GridBagConstraints(7, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
			add(clearButton, new GridBagConstraints(8, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));

		} else {
			// Any other orientation uses three rows. Row 0 holds the labels above idField and
			// osidField, row 1 holds those fields with osidField spanning four columns, and row 2
			// holds nameField across columns 1 and 2 beside the three buttons. Column 0 carries
			// the labels for rows 1 and 2.
			add(new FdbLabel(res.getString("s33")), new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
			add(idField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 80, 0));

			add(new FdbLabel(res.getString("s3")), new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
			add(osidField, new GridBagConstraints(2, 1, 4, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 80, 0));

			add(new FdbLabel(res.getString("s92")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));

			add(new FdbLabel(res.getString("s119")), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
			add(nameField, new GridBagConstraints(1, 2, 2, 1, 0.1, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 130, 0));

			add(findButton, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
			add(clientButton, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
			add(clearButton, new GridBagConstraints(5, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		}

		// Focus order is nameField, idField, osidField, then nextComponent. As its own focus cycle
		// root, the panel applies this policy to traversal among its children.
		setFocusTraversalPolicy(new FocusTraversal(new Component[] { nameField, idField, osidField, nextComponent }));
		setFocusCycleRoot(true);

		setBorder(BorderFactory.createLineBorder(Color.gray, 1));
	}

	/**
	 * Přepne komponentu do režimu pouze pro zobrazení (skryje tlačítka, pole nelze editovat)
	 * */
	@Override
	public void onlyForShow() {
		// Sets the flag that find(boolean) checks, so no search window opens even when find is
		// reached through setId(id, true).
		onlyForShow = true;
		clearButton.setVisible(false);
		findButton.setVisible(false);
		nameField.setEditable(false);
		idField.setEditable(false);
		osidField.setEditable(false);
	}

	/**
	 * Vyčistí vše kromě zadané komponenty
	 * 
	 * @param textField
	 *            ponechaná komponenta
	 */
	@Override
	protected void clearAllExcept(java.awt.Component textField) {
		// Uses an identity comparison: the passed field keeps its text, while null or any other
		// component clears all three. The stored id is left unchanged.
		if (textField != nameField) nameField.setText("");
		if (textField != idField) idField.setText("");
		if (textField != osidField) osidField.setText("");
	}

	@Override
	public void clear() {
		nameField.setText("");
		idField.setText("");
		osidField.setText("");
		// -1 marks that no person is chosen.
		id = -1;
	}

	/**
	 * Spustí hledací okno databáze
	 */
	public void find() {
		find(true);
	}

	@Override
	protected void find(boolean startSearch) {
		// Does nothing in display-only mode.
		if (onlyForShow) return;
		SnoopyPerson snoopy = SnoopyPerson.getInstance(this);
		AronFrame.addFrame(snoopy);
		// The current field texts are handed over as the search criteria, even when they are
		// empty.
		snoopy.setFioDataSet(getFioDataSet());
		if (startSearch) snoopy.find(false);
	}

	/**
	 * Zkopíruje hodnoty ze záznamu do vstupních komponent
	 * 
	 * @param data
	 *            záznam s údaji osoby
	 */
	public void setFioDataSet(FioDataSet data) {
		try {
			// String concatenation turns a null value into the text null before parsing. Any
			// FormatException is reported and sets id to -1.
			id = FFormatter.toLong("" + data.get("ID_osoba"));
		} catch (FormatException fe) {
			err.message("nepovedlo se prevest id klienta", fe);
			id = -1;
		}
		nameField.setText("" + data.get("nazev_osoby"));
		idField.setText("" + data.get("ID_osoba"));
		osidField.setText("" + data.get("osid"));
		// The loaded values count as unchanged.
		change = false;
		// Walks up the ancestors and asks the nearest FioDialog or FioInternalFrame for focus, so
		// the enclosing window is active before focus moves on to nextComponent.
		for (Container parent = this.getParent(); parent != null; parent = parent.getParent()) {
			if (parent instanceof FioDialog) {
				((FioDialog) parent).requestFocus();
				break;
			} else if (parent instanceof FioInternalFrame) {
				((FioInternalFrame) parent).requestFocus();
				break;
			}
		}
		if (nextComponent != null) nextComponent.requestFocus();
	}

	@Override
	public long getId() {
		// Returns the stored id, not the text in idField, so digits typed by hand are not
		// reflected until a setter runs.
		return id;
	}

	/**
	 * Vrací jméno osoby
	 * 
	 * @return jméno
	 */
	public String getPersonName() {
		return nameField.getText();
	}

	@Override
	public void setId(long id) {
		// The one-argument setId always starts a search.
		setId(id, true);
	}

	/**
	 * Nastaví ID osoby a zdali se spustí vyhledávání
	 * 
	 * @param id
	 *            hledané id
	 * @param search
	 *            pokud true, spustí vyhledávání, jinak jen nastaví id
	 */
	public void setId(long id, boolean search) {
		// clear() resets id to -1 first. With search true the id stays -1 here and only the id
		// text reaches the search window. With false the given id is stored without being checked
		// against any record.
		clear();
		idField.setText("" + id);
		if (search) {
			find(true);
		} else {
			this.id = id;
		}
	}

	/**
	 * naplní komponentu hodnotami
	 * 
	 * @param name
	 *            jméno klienta
	 * @param id
	 *            id klienta
	 * @param osid_ou
	 *            osid klienta
	 */
	public void fillWithValues(String name, String id, String osid_ou) {
		nameField.setText(name);
		idField.setText(id);
		osidField.setText(osid_ou);
		change = false;
		// A null or empty id gives -1 without calling FFormatter, and a FormatException also
		// leaves -1.
		if (id == null || id.length() == 0) {
			this.id = -1;
			return;
		}
		try {
			this.id = FFormatter.toLong(id);
		} catch (FormatException fe) {
			this.id = -1;
		}
	}

	/**
	 * Vrací záznam s hodnotami vyplněnými v komponentě
	 */
	public FioDataSet getFioDataSet() {
		// The keys match those setFioDataSet reads. ID_osoba carries the field text, not the
		// stored id.
		FioDataSet data = new FioDataSet();
		data.put("nazev_osoby", nameField.getText());
		data.put("ID_osoba", idField.getText());
		data.put("osid", osidField.getText());
		return data;
	}

}
