package com.tordara.swing.dbSwing;

import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.AronFrame;
import com.tordara.util.FFormatter;
import com.tordara.util.FioAncestorListener;
import com.tordara.util.FioImages;
import com.tordara.util.FioMouseAdapter;
import com.tordara.util.personal.PaletteOptions;
import com.tordara.util.personal.PersonalOptionsListener;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

/**
 * Speciální prepracovane tlacitko, ktere vyuziva zmacknuti a vystredeni
 * pro vyuziti tlacitek typu ANO/NE a zobrazuje jen textovy obsah
 * (nektera tlacitka vykresluji i ikonku)
 */

public class FdbToggleButton extends JToggleButton implements PersonalOptionsListener {

    /** Flag notClear, ktery se nastavuje metodou notClear().*/
    private boolean notClear = false;

    /** Rozliseni druhu spojeni. */
    protected int connectionType = 0;

    /**
     * Bevel colors for paintBorder. The outer and inner edges swap light and dark when selected.
     */
    private final static Color BLACK = Color.black;
    private final static Color DARK = new Color(85,85,85);
    private final static Color LIGHT = new Color(220,220,220);
    private final static Color WHITE = Color.white;

    private boolean mnemonicIcons = false;
    private String yesIcon = "com/tordara/pictures/yes.png";
    private String noIcon = "com/tordara/pictures/cancel.png";

    public FdbToggleButton(){
        addMouseListener(FioMouseAdapter.getInstance());
        setFont(PaletteOptions.getFont("BUTTON"));
        setBackground(PaletteOptions.getColor("ARON"));
        addAncestorListener(FioAncestorListener.getInstance());
        addAncestorListener(FdbButton.al);
        setMargin(new Insets(2,2,2,2));

        // Sends each click through the setSelected override so the mnemonic icon follows the new
        // state.
        addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                setSelected(isSelected());
            }
        });
    }

    public FdbToggleButton(String text) {
        this();
        setText(text);
    }

	public FdbToggleButton(String text, boolean mnemonicIcons) {
        this();
        setText(text);
		this.mnemonicIcons = mnemonicIcons;
		setMnemonicIcons();
        this.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                setMnemonicIcons();
            }
        });
    }

	public FdbToggleButton(String text, String tooltip) {
        this(text);
        setToolTipText(tooltip);
	}

	public FdbToggleButton(String text, String tooltip, String icon){
        this(text, tooltip);
		setIcon(icon);
	}

	public FdbToggleButton(String text, String tooltip, String yesIcon, String noIcon){
        this(text, tooltip);
		setMnemonicIcons(yesIcon, noIcon);
	}

    /**
     * Metoda upozorni, ze se zmenilo nastaveni usera.
     * @param event slouzi pro rozliseni druhu udalosti.
     *   Konstanty jsou v ramci daneho zpravovaciho okna, takze nelze
     *   dopice podle eventu vzdycky urcit, co se zmenilo.
     */
    public void optionsChanged(int event) {
        // Bit 1 refreshes the background and bit 0 the font. One event may carry both.
        if((event & PersonalOptionsListener.COLOR) != 0){
            setBackground(PaletteOptions.getColor("ARON"));
        }
        if((event & PersonalOptionsListener.FONT) != 0){
            setFont(PaletteOptions.getFont("BUTTON"));
        }
    }

    public int getConnectionType() {
        return connectionType;
    }

    /**
     * Nastavi, ze nemodaj se nemuze vymazat pomoci universalni metody fio.clear.
     */
    public void notClear(){
        notClear = true;
    }

    /**
     * Vraci true kdyz mohu item vymazat.
     * @return kdyz mohu item vymazat
     */
    public boolean canClear(){
        return !notClear;
    }

    /**
     * Nastavi drahou barvu
     * @param color Color
     */
    public void setBackground(Color color){
        final double p = 0.9;
        // Every channel is darkened to 90% and truncated, so (200,200,200) becomes (180,180,180).
        super.setBackground(new Color((int)(color.getRed() * p),(int)(color.getGreen() * p),(int)(color.getBlue() * p)));
    }

    /**
     * pri zmene fontu tato metoda zmeni take vysku boxu
     */
    public void setFont(Font font){
        super.setFont(font);
        // Height is font size plus 10, so size 12 gives 22 pixels.
        setSize(getWidth(), font.getSize() + 10);
    }

    /**
     * Nastavi parametr tlacitka do zaznamu dataSetu.
     * Parametr bude mit hodnotu 1, kdyz je tlacitko zmacknuto, jinak 0.
     * @param rec Zaznam, kam patri parametr
     * @param columnName sloupec parametru v zaznamu (findcolumn)
     * @see Row#findColumn(java.lang.String)
     */
    public void setParam(ReadWriteRow rec, String columnName){
        setParam(rec, columnName,false);
    }

    public void setParam(ReadWriteRow rec, String columnName, boolean onlyWhenVisible){
        // With onlyWhenVisible set, a hidden button writes null.
        if(onlyWhenVisible && !isVisible()){
            rec.setAssignedNull(columnName);
            return;
        }
        // 16 je datovy typ retezce
        if(rec.getColumn(columnName).getDataType() == Variant.STRING) {
            // String columns get "1" or "0". All other column types get the int.
            rec.setString(columnName, "" + FFormatter.toInt(isSelected()));
        }else{
            rec.setInt(columnName, FFormatter.toInt(isSelected()));
        }
    }

    /**
     * Nastavi parametr tlacitka do zaznamu dataSetu.
     * Parametr bude mit hodnotu 1, kdyz je tlacitko zmacknuto, jinak 0.
     * @param rec Zaznam, kam patri parametr
     * @param columnName sloupec parametru v zaznamu (findcolumn)
     * @see Row#findColumn(java.lang.String)
     */
    public void setParam(FioProcedure rec, String columnName){
        // Always writes an int, whatever the parameter type.
        rec.setInt(columnName, FFormatter.toInt(isSelected()));
    }

    /**
     * Rychly pristup
     * - tato tlacitka nejsou vhodna, tedy metodu neda se provolat,
     *   do budoucna je mozno zde vykryt nejakou kontrolu!
     * @param mnemonic char
     */
    public void setMnemonic(char mnemonic){
        // Both overloads throw, so no mnemonic can be set on these buttons.
        throw new UnsupportedOperationException("tlacitka nebudou mit rychly pristup!!");
    }

    public void setMnemonic(int mnemonic){
        throw new UnsupportedOperationException("tlacitka nebudou mit rychly pristup!!");
    }

    public void setSelected(boolean selected) {
        // Ignored while disabled. setSelectedHard changes the state regardless.
        if(isEnabled()){
            super.setSelected(selected);
            setMnemonicIcons();
        }
    }

    public void setSelectedHard(boolean selected) {
        super.setSelected(selected);
        setMnemonicIcons();
    }

    public void setSelected(int flg) {
        if(isEnabled()){
            // Only 1 selects. Any other value deselects.
            if(flg == 1){
                setSelected(true);
            } else {
                setSelected(false);
            }
        }
    }

	/**
	 * Nastavi ikonku toggle buttonu
	 * @param icon String
	 */
	public void setIcon(String icon) {
	    setIcon(new ImageIcon(FioImages.getImage(icon)));
	}

 	/**
	 * Kdyz je button v aktivnim stavu, presune sem ikonku yesIcon
	 * jinak dava noIcon
	 */
	private void setMnemonicIcons(){
		// Without icon mode the current icon is left as it is.
		if(!mnemonicIcons) return;
		if(isSelected()){
			setIcon(yesIcon);
		}else{
			setIcon(noIcon);
		}
	}

	/**
	 * Nastavi mnemonic ikony pro stisknuto/nestisknuto
	 */
	public void setMnemonicIcons(String yesIcon, String noIcon){
		// Turns icon mode on even if the constructor left it off.
		mnemonicIcons = true;
		this.yesIcon = yesIcon;
		this.noIcon = noIcon;
		if(isSelected()){
			setIcon(yesIcon);
		}else{
			setIcon(noIcon);
		}

	}

	/**
	 * Kazdy radek vykresluje vzdy s odsazenim 3 od okraje.
	 * Vzdy jeden y pod y ostatnich radku a jeden pixel odsuneny od okraje
	 * to je zadouci pro vyvolani plasticovaho efektu
	 * @param g Graphics
	 */
	public void paintBorder(Graphics g) {
		// The shared FdbButton.notRound flag turns this border off for every such button.
		if(FdbButton.notRound) return;
		if(!isBorderPainted()) return;

	    // Minus one so lines drawn at width and height stay inside the component.
	    final int width = getWidth() - 1;
		final int height = getHeight() - 1;

		if(!isEnabled()) { //neaktivni tlacitko
			g.setColor(Color.gray);
			g.drawRoundRect(0,0,width,height,10,10);
			return;
		}

		boolean sel = isSelected();

		// Outer bevel: top-left white and bottom-right black when raised, reversed when selected.
		// Corners are cut by 3 pixels.
		g.setColor(sel ? BLACK : WHITE);
		g.drawLine(0, height - 2, 0, 3);
		g.drawLine(0, 3, 3, 0);
		g.drawLine(3, 0, width - 3, 0);
		g.drawLine(width - 3, 0, width, 3);

		g.setColor(sel ? WHITE : BLACK);
		g.drawLine(width, 3, width, height - 3);
		g.drawLine(width, height - 3, width - 3, height);
		g.drawLine(width - 3, height, 3, height);

		// Inner bevel one pixel further in, light and dark gray, also reversed when selected.
		g.setColor(sel ? DARK : LIGHT);
		g.drawLine(1, height - 1, 1, 3);
		g.drawLine(1, 3, 3, 1);
		g.drawLine(3, 1, width - 3, 1);
		g.drawLine(width - 3, 1, width - 1, 3);

		g.setColor(sel ? LIGHT: DARK);
		g.drawLine(2, height - 2, 3, height - 1);
		g.drawLine(2, height - 1, width - 3, height - 1);
		g.drawLine(width - 3, height - 1, width - 1, height - 3);
		g.drawLine(width - 1, height - 3, width - 1, 1);

	}

    /**
     * Metoda zajistuje vnitrni zaplneni pro tlacitko
     *
     * @param g Graphics
     */
    protected void paintComponent(Graphics g) {
		// The fill is reset before every paint. The ARON background from the constructor and
		// optionsChanged is therefore replaced by YELLOW or light gray, both darkened by
		// setBackground.
		if(isSelected()){
			setBackground(PaletteOptions.getColor("YELLOW"));
		}else {
			setBackground(Color.lightGray);
		}
        super.paintComponent(g);
    }

	public Cursor getCursor(){
		if(AronFrame.hasInstance())
			return AronFrame.getInstance().getCursor();
		return super.getCursor();
	}
}
