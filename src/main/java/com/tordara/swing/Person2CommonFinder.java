/*
 * Lets the user pick a person through name, ID and OSID fields, or show a fixed person. find opens
 * a SnoopyPerson2Common frame and seeds it with getFioDataSet. The chosen record comes back
 * through setFioDataSet. That call fills the fields, the numeric id, the address strings and the
 * person type, then moves focus on. The class shares inherited state with Finder: id, change,
 * lastValue, onlyForShow, findButton and the key listener ka. An id of -1 means no person is set.
 */
package com.tordara.swing;

import com.tordara.dbtools.FioDataSet;
import com.tordara.forms.AronFrame;
import com.tordara.forms.SnoopyPerson2Common;
import com.tordara.forms.person2.PersonFrame;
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

public class Person2CommonFinder extends Finder {
	/**
	 * After the text is pasted, the field is handed to the inherited detectChange, so a paste is
	 * tracked like other edits.
	 */
	private FdbTextField nameField = new FdbTextField() {
		public void paste() {
			super.paste();
			detectChange(this);
		}
	};
	private FdbNumberField idField = new FdbNumberField(2,true) {
		public void paste() {
			super.paste();
			detectChange(this);
		}
	};
	private FdbTextField osidField = new FdbTextField() {
		public void paste() {
			super.paste();
			detectChange(this);
		}
	};

	/**
	 * Empties all three fields and resets id.
	 */
	private SmallIconButton clearButton = new SmallIconButton("com/tordara/pictures/clean.png") {
		public void click(ActionEvent ae) {
			clear();
		}
	};
	
	/**
	 * This component receives focus after the OSID field and after a record is loaded. When none
	 * is given it is nameField, so Tab cycles back to the name.
	 */
	private JComponent nextComponent;
	
	/**
	 * The address parts are filled only by setFioDataSet and are handed back out by getFioDataSet.
	 * They stay empty until then.
	 */
	private String ulice = "";
	private String mesto = "";
	private String psc = "";

	/**
	 * Stays 0 until setFioDataSet reads PEN_typ_osoby.
	 */
	private int typOsoby;


	/**
	 * 
	 * @param orientation - 1: horizontalní umístění, jinak vertikální umístění
	 * @param nextComponent - komponenta na kterou se přestupuje pomoci TABu - napr Combo pro ROU *
	 */
	public Person2CommonFinder(int orientation, JComponent nextComponent) {
		try {
			this.nextComponent = nextComponent;
			if (nextComponent == null) {
				this.nextComponent = nameField;
			}
			// A failure here is logged, and the panel may then be only partly laid out.
			jbInit(orientation);
		} catch (Exception ex) {
			err.message("Chyba při počáteční inicializaci", ex);
		}
	}

	void jbInit(int orientation) throws Exception {
		this.setLayout(new GridBagLayout());
		
		// Focus given to the panel is passed straight to the name field.
		this.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent fe) {
				nameField.requestFocus();
			}
		});

		// find button
		findButton = new SmallIconButton("com/tordara/pictures/find.png", res.getString("s1310")) {
			// The button opens the search frame already filled, but passes false, so no search
			// starts. The public find() starts one.
			public void click(ActionEvent ae) {
				find(false);
			}
		};

		// FocusListener
		FocusListener fl = new FocusListener() {
			public void focusGained(FocusEvent fe) {
				// While change is set, lastValue keeps the text from before the edit and is not
				// overwritten on refocus.
				if(change) {
					return;
				}

				lastValue = ((FdbTextField)fe.getSource()).getText();
			}

			public void focusLost(FocusEvent fe) {
			}
		};

		// nastaveni posluchacu na obsah
		nameField.addFocusListener(fl);
		idField.addFocusListener(fl);
		osidField.addFocusListener(fl);

		// The inherited key listener ka is shared by all three fields.
		nameField.addKeyListener(ka);
		idField.addKeyListener(ka);
		osidField.addKeyListener(ka);

		// F3
		findButton.registerKeyboardAction(findButton, KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);


		SmallIconButton clientButton = new SmallIconButton("com/tordara/pictures/figure_man.png", res.getString("s1534")) {
			public void click(ActionEvent ae) {
				// Uses the id held at click time, which is -1 after clear.
				AronFrame.addFrame(PersonFrame.getInstance(id));
			}
		};
		// Orientation 1 puts everything in one row, columns 0 to 8. Any other value gives three
		// rows. Row 0 holds the ID and OSID labels. Row 1 holds the ID field and the OSID field
		// spanning four columns. Row 2 holds the name field spanning two columns, then the three
		// buttons.
		if (orientation == 1) {
		this.add(new FdbLabel(res.getString("s2")), new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		this.add(nameField, new GridBagConstraints(1, 0, 1, 1, 0.2, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 150, 0));
		this.add(new FdbLabel(res.getString("s33")), new GridBagConstraints(2, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		this.add(idField, new GridBagConstraints(3, 0, 1, 1, 0.1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 80, 0));
		this.add(new FdbLabel(res.getString("s3")), new GridBagConstraints(4, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		this.add(osidField, new GridBagConstraints(5, 0, 1, 1, 0.1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 80, 0));
		this.add(findButton, new GridBagConstraints(6, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		this.add(clientButton, new GridBagConstraints(7, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		this.add(clearButton, new GridBagConstraints(8, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		} else {
		this.add(new FdbLabel(res.getString("s33")), new GridBagConstraints(1, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		this.add(idField, new GridBagConstraints(1, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 80, 0));
		this.add(new FdbLabel(res.getString("s3")), new GridBagConstraints(2, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		this.add(osidField, new GridBagConstraints(2, 1, 4, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 80, 0));
		this.add(new FdbLabel(res.getString("s92")), new GridBagConstraints(0, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		this.add(new FdbLabel(res.getString("s119")), new GridBagConstraints(0, 2, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		this.add(nameField, new GridBagConstraints(1, 2, 2, 1, 0.1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 130, 0));
		this.add(findButton, new GridBagConstraints(3, 2, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		this.add(clientButton, new GridBagConstraints(4, 2, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		this.add(clearButton, new GridBagConstraints(5, 2, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		}
		// Tab order is name, ID, OSID, then nextComponent. Making the panel a focus cycle root
		// keeps this policy in force.
		FocusTraversal ft = new FocusTraversal(new Component[] {nameField, idField, osidField, nextComponent});
		setFocusTraversalPolicy(ft);
		setFocusCycleRoot(true);

		this.setBorder(BorderFactory.createLineBorder(Color.gray, 1));
	}

	/**
	 * Sets the flag that makes find return at once, hides the find and clear buttons, and locks
	 * the fields. The person button stays usable. notOnlyForShow undoes each step.
	 */
	public void onlyForShow() {
		onlyForShow = true;
		clearButton.setVisible(false);
		findButton.setVisible(false);

		nameField.setEditable(false);
		idField.setEditable(false);
		osidField.setEditable(false);
	}
	public void notOnlyForShow(){
		onlyForShow=false;
		clearButton.setVisible(true);
		findButton.setVisible(true);

		nameField.setEditable(true);
		idField.setEditable(true);
		osidField.setEditable(true);
	}
	/**
	 * Keeps only the given field, compared by identity, and empties the other two. id is left
	 * unchanged.
	 */
	protected void clearAllExcept(Component field) {
		if(field != nameField) {
			nameField.setText("");
		}
		if(field != idField) {
			idField.setText("");
		}
		if(field != osidField) {
			osidField.setText("");
		}
	}
	/**
	 * Unlike clearAllExcept, this also resets id to -1.
	 */
	public void clear() {
		nameField.setText("");
		idField.setText("");
		osidField.setText("");

		id = -1;
	}
	public void find() {
		find(true);
	}
	protected void find(boolean startSearch) {
		if(onlyForShow) {
			return;
		}

		// The search frame is given this finder and shown first. Only then is it filled from the
		// current field and address values.
		SnoopyPerson2Common snoopy = SnoopyPerson2Common.getInstance(this);
		
		AronFrame.addFrame(snoopy);

		// naplneni daty z Person2Common
		snoopy.setFioDataSet(this.getFioDataSet());

		if(startSearch){
			snoopy.find(false);
		}
	}
	public void setFioDataSet(FioDataSet data) {
		try {
			// A FormatException is logged and leaves id at -1, but the fields below are still
			// filled.
			id = FFormatter.toLong(""+data.get("ID_osoba"));
		} catch(FormatException fe) {
			err.message("nepovedlo se prevest id klienta", fe);
			id = -1;
		}
		nameField.setText(""+data.get("nazev_osoby"));
		idField.setText(""+data.get("ID_osoba"));
		osidField.setText(""+data.get("osid"));

		ulice = "" + data.get("S255_ulice");
		mesto = "" + data.get("S255_mesto");
		psc = "" + data.get("S10_psc");

		// PEN_typ_osoby must hold integer text. A NumberFormatException is not caught here and
		// would skip the steps below.
		typOsoby = Integer.parseInt(""+data.get("PEN_typ_osoby"));
		
		// Clearing change marks the fields as matching the loaded record, so the focus listener
		// records lastValue again.
		change = false;
		
		// vraceni fokusu do nadrazeneho okna
		Container parent = this.getParent();
		// Walks up to the nearest FioDialog or FioInternalFrame, focuses it and stops. Focus then
		// moves to nextComponent.
		while(parent != null) {
			if(parent instanceof FioDialog) {
				((FioDialog)parent).requestFocus();
				break;
			} else if(parent instanceof FioInternalFrame) {
				((FioInternalFrame)parent).requestFocus();
				break;
			}
			parent = parent.getParent();
		}
		if (nextComponent != null) {
			nextComponent.requestFocus();
		}
	}
	public long getId() {
		return id;
	}
	public String getPersonName() {
		return nameField.getText();
	}
	public String getOsid() {
		return osidField.getText();
	}
	/**
	 * 0 until a record has been loaded through setFioDataSet.
	 */
	public int getTypePerson() {
		return typOsoby;
	}
	
	public boolean isCompany() {
		// True only when the loaded PEN_typ_osoby was 2.
		return getTypePerson() == 2;
	}
	
	public void setId(long id) {
		setId(id, true);
	}
	/**
	 * With search true, the ID text is put in the field and a search starts, but this.id stays -1
	 * from clear until a result is returned. With onlyForShow set, find returns at once and id
	 * also stays -1. With search false, the id is taken as given, without any lookup.
	 */
	public void setId(long id, boolean search) {
		clear();
		idField.setText(""+id);

		if(search) {
			find(true);
		} else {
			this.id = id;
		}
	}
	/**
	 * Fills only the three fields. The address strings and person type are untouched. For example,
	 * "123" gives id 123, while null, empty or unparsable text gives -1 without logging.
	 */
	public void fillWithValues(String name, String id, String osid_ou) {
		nameField.setText(name);
		idField.setText(id);
		osidField.setText(osid_ou);

		change = false;
		
		if(id == null || id.length() == 0) {
			this.id = -1;
			return;
		}

		try {
			this.id = FFormatter.toLong(id);
		} catch(FormatException fe) {
			this.id = -1;
		}
	}

	/**
	 * Builds a new set on each call. ID_osoba is the field text, not the numeric id. The address
	 * is stored under ulice, mesto and psc, not under the S255_/S10_ keys that setFioDataSet
	 * reads.
	 */
	public FioDataSet getFioDataSet() {
		FioDataSet data = new FioDataSet();
		data.put("nazev_osoby", nameField.getText());
		data.put("ID_osoba", idField.getText());
		data.put("osid", osidField.getText());

		data.put("ulice", ulice);
		data.put("mesto", mesto);
		data.put("psc", psc);

		return data;
	}
}
