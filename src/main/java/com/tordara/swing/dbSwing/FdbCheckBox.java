package com.tordara.swing.dbSwing;

import com.borland.dx.dataset.ReadWriteRow;
import com.tordara.forms.AronFrame;
import com.tordara.swing.FioConnectionSensitiveInterface;
import com.tordara.util.FioAncestorListener;
import com.tordara.util.FioMouseAdapter;
import com.tordara.util.FormatException;
import com.tordara.util.personal.PaletteOptions;
import com.tordara.util.personal.PersonalOptionsListener;

import java.awt.Cursor;
import java.awt.Font;

import javax.swing.JCheckBox;

/**
 * Check box předávající connection type
 */
public class FdbCheckBox extends JCheckBox implements PersonalOptionsListener,FioConnectionSensitiveInterface {

	private boolean bold,italic;
	private int connectionType;
	private String permissionName;

	/**
     * Konstrutkor, ve kterém přidává <code>FioAncestorListener.getInstance()</code> a <code>FioMouseAdapter.getInstance()</code>.<br>
     * Nastavuje font <CODE>"LABEL"</CODE> a podkres <CODE>"ARON"</CODE>.
     */
	public FdbCheckBox() {
		super();
		addAncestorListener(FioAncestorListener.getInstance());
		addMouseListener(FioMouseAdapter.getInstance());
		setFont(PaletteOptions.getFont("LABEL"));
		setBackground(PaletteOptions.getColor("ARON"));
	}

	/**
     * Konstruktor
     *
     * @param text nastavuje popisek CheckBoxu
     */
	public FdbCheckBox(String text) {
		this();
		setText(text);
	}

	/**
     * Konstruktor
     *
     * @param text CheckBox nastavuje popisek  Checkboxu
     * @param bold pokud je <code>true</code> nastavuje písmo na tučné
     */
	public FdbCheckBox(String text, boolean bold) {
		this();
		setText(text);
		setBold(bold);
	}

    /**
     * Metoda nastavuje štěl písma a pozadí dle vzhledu okna (parametru události)
     * @param event událost, pro má se přizpůsobit vzhled komponenty<br>
     * nastavený bit 1 znamená, že se má změnit font <br>
     * nastavený bit 2 znamená, že je změněna barva
     */
	public void optionsChanged(int event) {
		// Rebuilds the palette's LABEL font with this box's bold and italic flags, so a palette
		// change keeps the style chosen by setBold.
		if ((event & PersonalOptionsListener.FONT) == PersonalOptionsListener.FONT) {
			Font font = PaletteOptions.getFont("LABEL");
			int add = Font.PLAIN;
			if (bold) add = Font.BOLD;
			// Styles combine as bit flags: BOLD plus ITALIC gives both.
			if (italic) add += Font.ITALIC;
			setFont(new Font(font.getFamily(),add,font.getSize()));
		}
		if ((event & PersonalOptionsListener.COLOR) != 0) {
			setBackground(PaletteOptions.getColor("ARON"));
		}
	}

    /**
     * Metoda pro rychlé nastavení kurzoru<br>
     * Pokud existuje instance hlavního okna, bere se kurzor z něj.<br>
     * Pokud ne vrátuje <code>super.getCursor()</code>
     * @return Vrátí nastavení kurzoru
     */
	public Cursor getCursor() {
		// Whenever the main frame exists its cursor is returned, so a cursor set on this box is
		// used only before that.
		if (AronFrame.hasInstance()) {
			return AronFrame.getInstance().getCursor();
		}
		return super.getCursor();
	}

	/* (non-Javadoc)
     * @see com.tordara.swing.FioConnectionSensitiveInterface#getConnectionType()
	 */
	@Override
    public int getConnectionType() {
		return connectionType;
	}

	@Override
    public String getPermissionName() {
		return permissionName;
	}

	/**
     * Metoda nastaví kontakt komponenty
     *
     * @param connectionType typ připojení
     * @param permissionName privileg uživatele, který musí být spravně udelen
     * @see com.tordara.swing.dbSwing.FdbTextField
     */
	public void setConnectionSensitivity(int connectionType, String permissionName) {
		// Only stored here. Readers use getConnectionType and getPermissionName.
		this.connectionType = connectionType;
		this.permissionName = permissionName;
	}

	/**
     * Metoda nastaví parametr vzhledem ke komponentě
     * @param params parametr, kterému nastavuje hodnotu jako int (1 nebo 0)
     * @param columnName jméno parametru
     */
	public void setParam(ReadWriteRow params, String columnName) throws FormatException {
		setParam(params, columnName, false);
	}

	/**
     * Metoda nastaví parametr vzhledem ke komponentě
     * @param params parametr, kterému nastavuje hodnotu jako int (1 nebo 0)
     * @param columnName jméno parametru
     * @param onlyWhenVisible pokud je <code>true</code> nastavuje hodnotu pouze, je-li komponenta viditelná
     */
	public void setParam(ReadWriteRow params, String columnName, boolean onlyWhenVisible) throws FormatException {
		// A hidden box with onlyWhenVisible writes null, not the 0 written for an unchecked box.
		if (onlyWhenVisible && !isVisible()) {
			params.setAssignedNull(columnName);
			return ;
		}
		params.setInt(columnName, isSelected() ? 1 : 0);
	}

    /**
     * Metoda, která nastavuje zda-li má být text napsán tučně a nebo ne
     * @param bold pokud je <code>true</code> nastavuje tučný font, jinak normální (<code>Font.BOLD</code>)
     */
	public void setBold(boolean bold) {
		// Keeps the family and size but drops any italic style of the current font. The flag is
		// remembered for optionsChanged.
		this.bold = bold;
		Font f = getFont();
		setFont(new Font(f.getFamily(),bold ? Font.BOLD : Font.PLAIN,f.getSize()));
	}
}
