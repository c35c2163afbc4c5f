package com.tordara.swing.stream;

import com.tordara.forms.AronFrame;
import com.tordara.forms.ClientFrame;
import com.tordara.forms.CurrencyFrame;
import com.tordara.forms.Main;
import com.tordara.forms.StatesFrame;
import com.tordara.forms.instrInfo.InstructionDetailFrame;
import com.tordara.util.personal.PaletteOptions;

import java.awt.Color;
import java.awt.Image;
import java.awt.Point;
import java.text.Format;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * <p>Title: LSColumn</p>
 * <p>Description: popis sloupce tabulky LightStreamTable</p>
 */
public class LSColumn {

    /**
     * These two maps are built lazily once and then shared by every column the factories create,
     * so changing one of them affects all such columns.
     */
    private static Map<String, String> IMGS_YN = null;
    private static LSColor CLRS_PM = null;
    private static ResourceBundle res = Main.getResource();

    /**
     * Codes 1 to 5 are named by getTypeAsText. Constant and image columns get -1, which reads as
     * "UNKNOWN".
     */
    public final static int TYPE_INT = 1;
    public final static int TYPE_LONG = 2;
    public final static int TYPE_DOUBLE = 3;
    public final static int TYPE_DATE = 4;
    public final static int TYPE_TEXT = 5;

    private int type;
    private int valOrder;       // poradove cislo v o2l
    private String caption;
    private int width;
    private String maxText = null;
    private boolean hidden;
    private LSListener button = null;
    private String constant;
    private Map images;
    private LSColor colors;
    private Color backColor;
    private Format format = null;
    private Image image = null;
    private Map values;

    /**
     * Konstruktor se vsim atributy
     * @param maxText max text do sloupce
     * @param valOrder poradove cislo
     * @param type typ obsahu sloupce
     * @param caption nadpis sloupce (zpetna lomitka se odstrani)
     * @param width sirka sloupce
     * @param visible viditelnost sloupce
     * @param button
     * @param format
     * @param constant konstantni obsah sloupce
     */
	public LSColumn(String maxText, int valOrder, int type, String caption, int width, boolean visible, LSListener button, Format format, String constant)
	{
		// Every other constructor ends up here.
		super();
        this.valOrder = valOrder;
		this.type = type;
        // Every backslash is removed, so the text Kc\/ks becomes Kc/ks, and a doubled backslash
        // disappears entirely.
        if (caption != null) {
            int idx;
            while ((idx = caption.indexOf("\\")) != -1) {
                caption = caption.substring(0,idx) + caption.substring(idx + 1);
            }
        }
		this.caption = caption;
		this.width = width;
		this.maxText = maxText;
        // Visibility is stored inverted.
        hidden = !visible;
        this.button = button;
        this.format = format;
        this.constant = constant; 
	}

    /**
     * <p>Title: LSColumn</p>
     * <p>Description: LSColumn pro jedno konkretni cislo sloupce v metoznalci, kde se nic jineho neda pouzit</p>
     * @param valOrder poradove cislo cisla v o2l
     * @param type type TYPE_y
     */
    public LSColumn(int valOrder, int type) {
        // This gives a hidden column of width 0 with no caption.
        this(valOrder, type, null, 0, false, null, null, null);
    }

    /**
     * <p>Title: LSColumn</p>
     * <p>Description: LSColumn pro jedno konkretni cislo sloupce v metoznalci, kde se nic jineho neda pouzit</p>
     * @param type type TYPE_y
     */
    public LSColumn(int type) {
        this(-1, type, null, 0, false, null, null, null);
    }

    /**
     * Konstruktor pro konstantni sloupce
     * @param caption
     * @param width
     * @param constant
     */
    public LSColumn(String caption, int width, String constant, LSListener button) {
        // This resolves to the (type, caption, width, visible, ...) overload, so both type and
        // valOrder are -1. constant must be non-null. "Z" gives a green background and "X" a red
        // one, with surrounding spaces ignored. Any other value leaves backColor unset.
        this(-1, caption, width, true, button, null, constant);
        if (constant.trim().equals("Z")) { 			// nakup
            backColor = PaletteOptions.getColor("GREEN");
        } else if (constant.trim().equals("X")) {	// prodej
            backColor = PaletteOptions.getColor("RED");
        }
    }

    /**
     * Konstruktor pro konstantni sloupce
     * @param caption
     * @param constant
     */
    public LSColumn(String caption, String constant, LSListener button) {
        // Width is 0, and the constant itself becomes maxText.
        this(caption, 0, constant, button);
        maxText = constant;
    }

    public LSColumn(String caption, int width, Image image, LSListener button) {
        // Type is -1 and constant is null. isConstant still reports true because image is set.
        this(-1, caption, width, true, button, null, null);
        this.image = image;
    }

	
	
	/* non-javadoc:
	 * Vsechny konstruktory volaji jeden konstruktor s odpovidajicimi
	 * vychozimi hodnotami
	 */

    public LSColumn(int valOrder, int type, String caption, String maxText, LSListener button) {
        // Overloads without valOrder pass -1, those taking maxText pass width 0, and those without
        // visible pass true.
        this(maxText, valOrder, type, caption, 0, true, button, null, null);
    }


	public LSColumn(int valOrder, int type, String caption, int width, boolean visible) {
        this(valOrder, type, caption, width, visible, null, null, null);
	}

	public LSColumn(int type, String caption, int width, boolean visible) {
        this(type, caption, width, visible, null, null, null);
	}

	public LSColumn(int valOrder, int type, String caption, int width) {
        this(valOrder, type, caption, width, true, null, null, null);
    }

    public LSColumn(int valOrder, int type, String caption, String maxText) {
        this(maxText, valOrder, type, caption, 0, true, null, null, null);
    }

	public LSColumn(int type, String caption, int width) {
        this(-1, type, caption, width);
    }

    public LSColumn(int type, String caption, String maxText) {
        this(type, caption, 0);
        // maxText is set after construction because the delegated constructor only takes a width.
        setMaxText(maxText);
    }


    public LSColumn(int valOrder, int type, String caption, int width, Format format) {
        this(valOrder, type, caption, width, true, null, format, null);
    }

    public LSColumn(int valOrder, int type, String caption, String maxText, Format format) {
        this(maxText, valOrder, type, caption, 0, true, null, format, null);
    }

    public LSColumn(int type, String caption, int width, Format format) {
        this(-1, type, caption, width, true, null, format, null);
    }

    public LSColumn(int type, String caption, String maxText, Format format) {
        this(type, caption, 0, format);
        setMaxText(maxText);
    }


    public LSColumn(int valOrder, int type, String caption, int width, LSListener button) {
        this(valOrder, type, caption, width, true, button, null, null);
    }

    public LSColumn(int type, String caption, int width, LSListener button) {
        this(-1, type, caption, width, true, button, null, null);
    }
    public LSColumn(int type, String caption, String maxText, LSListener button) {
        this(type, caption, 0, button);
        setMaxText(maxText);
    }

    public LSColumn(int valOrder, int type, String caption, int width, String constant, LSListener button) {
        this(valOrder, type, caption, width, true, button, null, constant);
    }

	public LSColumn(int type, String caption, int width, String constant, LSListener button) {
            this(-1, type, caption, width, true, button, null, constant);
	}

	public LSColumn(int type, String caption, int width, boolean visible, LSListener button, Format format, String constant) {
            this(-1, type, caption, width, visible, button, format, constant);
	}

	public LSColumn(int valOrder, int type, String caption, int width, boolean visible, LSListener button, Format format, String constant) {
        this(null, valOrder, type, caption, width, visible, button, format, constant);
	}

	/**
	 * Getter for type of column's content (TYPE_XXX)
	 * @return int
	 * @throws none
	 */
	public int getType() {
		return type;
	}

	/**
	 * Getter for column's width
	 * @return int column's width
	 * @throws none
	 */
	public int getWidth() {
		return width;
	}

    /**
     * Setter for column's width
     * @param width int
     * @throws none
     */
    public void setWidth(int width) {
        this.width = width;
    }


	/**
	 * Getter for column's maxText
	 * @return String column's maxText
	 * @throws none
	 */
	public String getMaxText() {
		return maxText;
	}


	/**
	 * Setter for column's maxText
	 * @param maxText String column's maxText
	 * @throws none
	 */
	public void setMaxText(String maxText) {
		this.maxText = maxText;
	}


    /**
     * Getter for column's position in o2l (for optimalization)
     * @return int column's position
     * @throws none
     */
    public int getValOrder() {
        return valOrder;
    }

    /**
     * Setter for column's valOrder
     * @return int nove nastaveny valOrder
     * @throws none
     */
    public int setValOrder(int valOrder) {
        // Returns the value just stored.
        this.valOrder = valOrder;
        return valOrder;
    }



	/**
	 * visible/hidden is stored as a boolean whose value is the opposit of visibility
	 * @return boolean true when is not visible
	 * @throws none
	 */
	public boolean isHidden() {
		return hidden;
	}

    public boolean isButton() {
        return button != null;
    }

    public boolean isCtrlButton() {
        return button != null && button.isCtrlButton();
    }

    public LSListener getLSListener() {
        return button;
    }

	public String getCaption() {
		return caption;
	}

    public Format getFormat() {
        return format;
    }

    public boolean isConstant() {
        // Image columns count as constant even though getConstant returns null for them.
        return constant != null || image != null;
    }

    public String getConstant() {
        return constant;
    }

	public void setConstant(String constant) {
		this.constant = constant;
	}

    public boolean hasBackColor() {
        return backColor != null;
    }

    public Color getBackColor() {
        return backColor;
    }

    public void setBackColor(Color backColor) {
        this.backColor = backColor;
    }

    public boolean hasImages() {
        return images != null;
    }

    public Map getImages() {
        return images;
    }

    public void setImages(Map images) {
        this.images = images;
    }

    public boolean hasImage() {
        return image != null;
    }

    public Image getImage() {
        return image;
    }

    public boolean hasColors() {
        return colors != null;
    }

	public LSColor getColors() {
		return colors;
	}

	public void setColors(LSColor colors) {
		this.colors = colors;
	}

    public void setValues(Map values) {
        this.values = values;
    }

    public boolean hasValues() {
        return values != null;
    }

    /**
     * <p>Title: getNewValue</p>
     * <p>Description: vraci prepsanou hodnotu</p>
     * @param value puvodni hodnota
     * @return novou hodnotu
     */
    public String getNewValue(String value) {
        // values must be set first (see hasValues). Unmapped input becomes "", and mapped values
        // are turned into text by concatenation.
        if (values.containsKey(value)) return "" + values.get(value);
        return "";
    }

    /**
     * Getter for textual type-value of column's content (INT, LONG, DOUBLE, DATE, TEXT)
     * @return String column's textual type
     * @throws none
     */
    public String getTypeAsText() {
        return getTypeAsText(type);
    }

    public static String getTypeAsText(int type) {
        if (type == TYPE_INT) {
            return "INT";
        } else if (type == TYPE_LONG) {
            return "LONG";
        } else if (type == TYPE_DOUBLE) {
            return "DOUBLE";
        } else if (type == TYPE_DATE) {
            return "DATE";
        } else if (type == TYPE_TEXT) {
            return "TEXT";
        } else return "UNKNOWN";
    }

    /**
     * <p>Title: createYNColumn</p>
     * <p>Description: Vytvori slupec s obrazky jednicek a nul.</p>
     * @param caption popisek
     * @return LSColumn obrazkovy sloupec
     */
    public static LSColumn createYNColumn(int valOrder, String caption) {
        if (IMGS_YN == null) {
            IMGS_YN = new Hashtable<String, String>();
            IMGS_YN.put("1","com/tordara/pictures/yes.png");
            IMGS_YN.put("0","com/tordara/pictures/no.png");
        }
        // The (type, caption, width) constructor always sets valOrder to -1, so the requested
        // valOrder is assigned directly afterwards. The other factories do the same.
        LSColumn col = new LSColumn(TYPE_INT, caption, 16);
        col.valOrder = valOrder;
        col.setImages(IMGS_YN);
        return col;
    }

    public static LSColumn createYNColumn(String caption) {
        return createYNColumn(-1, caption);
    }

    /**
     * <p>Title: createPlusMinusColumn</p>
     * <p>Description: Vytvori slupec obarveny podle znamenka hodnoty.</p>
     * @param valOrder val order
     * @param type typ
     * @param caption popisek
     * @param width sirka
     * @return LSColumn slupec s plus-minus barvami
     */
    public static LSColumn createPlusMinusColumn(int valOrder, int type, String caption, int width) {
        if (CLRS_PM == null) {
            Map<Double, Color> clrs = new Hashtable<Double, Color>();
            // Double.MIN_VALUE is the smallest positive double, so 0.0 reaches -MIN_VALUE but not
            // MIN_VALUE. Because LSColor takes the first key reached in iteration order,
            // descending order gives 5 green, 0 white and -3 red.
            clrs.put(new Double(-Double.MAX_VALUE), PaletteOptions.getColor("RED"));
            clrs.put(new Double(-Double.MIN_VALUE), Color.white);
            clrs.put(new Double(Double.MIN_VALUE), PaletteOptions.getColor("GREEN"));

            // The keys are Doubles, so the LSColor is numeric.
            CLRS_PM = new LSColor(clrs);
        }
        LSColumn col = new LSColumn(type, caption, width);
        col.valOrder = valOrder;
        col.setColors(CLRS_PM);
        return col;
    }

    public static LSColumn createPlusMinusColumn(int type, String caption, int width) {
        return createPlusMinusColumn(-1, type, caption, width);
    }

    public static LSColumn createPlusMinusColumn(int valOrder, int type, String caption, String maxText) {
        LSColumn col = createPlusMinusColumn(valOrder, type, caption, 0);
        col.setMaxText(maxText);
        return col;
    }

    /**
     * valOrder locates the displayed state, and ord is the column read from the clicked row to
     * open StatesFrame. The image map is built fresh on every call, not shared like IMGS_YN.
     */
    public static LSColumn createStavColumn(int valOrder, final int ord) {
        Map<String, String> stavImg = new Hashtable<String, String>();
        stavImg.put("0", "com/tordara/pictures/pos_0.gif");
        stavImg.put("1", "com/tordara/pictures/pos_1.gif");
        stavImg.put("2", "com/tordara/pictures/pos_2.gif");
        stavImg.put("10", "com/tordara/pictures/pos_10.gif");
        stavImg.put("11", "com/tordara/pictures/pos_11.gif");
        stavImg.put("12", "com/tordara/pictures/pos_12.gif");
        stavImg.put("99", "com/tordara/pictures/pos_99.gif");

        LSListener lsl = new LSListener() {
            public boolean isCtrlButton() {
                return false;
            }

            public void click(LightStreamTable source, Point p, boolean ctrl) {
                AronFrame.addFrame(StatesFrame.getInstance(0, source.getInt(p.y, ord)));
            }
        };

        LSColumn lsc = new LSColumn(TYPE_INT, res.getString("s5817"), 16, lsl);
        lsc.setImages(stavImg);
        lsc.valOrder = valOrder;
        return lsc;
    }

    public static LSColumn createStavColumn(final int ord) {
        return createStavColumn(-1, ord);
    }

    public static LSColumn createSmerColumn(int valOrder) {
        Map<String, String> smerImages = new Hashtable<String, String>();
        
        // strelka na nakup / prodej
        smerImages.put("1", "com/tordara/pictures/nakup.png");
        // "1" shows buy, "-1" shows sell, and "0" shows a blank image.
        smerImages.put("-1", "com/tordara/pictures/prodej.png");
        smerImages.put("0", "com/tordara/pictures/blank.gif");
        
        LSColumn lsc = new LSColumn(TYPE_INT, res.getString("s5820"), 16);
        lsc.setImages(smerImages);
        lsc.valOrder = valOrder;
        return lsc;
    }

    public static LSColumn createSmerColumn() {
        return createSmerColumn(-1);
    }

    public static LSColumn createPokynColumn(int valOrder, final int ord) {
        LSListener lsl = new LSListener() {
            public boolean isCtrlButton() {
                return false;
            }
            public void click(LightStreamTable source, Point p, boolean ctrl) {
                AronFrame.addFrame(InstructionDetailFrame.getInstance(source.getLong(p.y, ord)));
            }
        };
        // A click reads a long from column ord and opens the instruction detail for it.
        return new LSColumn(valOrder, LSColumn.TYPE_LONG, res.getString("s465"), 70, lsl);
    }

    public static LSColumn createPokynColumn(final int ord) {
        return createPokynColumn(-1, ord);
    }

    public static LSColumn createTickerColumn(int valOrder, final int ordCenina) {
        LSListener lsl = new LSListener() {
            public boolean isCtrlButton() {
                return false;
            }
            public void click(LightStreamTable source, Point p, boolean ctrl) {
                // The column shows text, but a click reads a long from the separate column
                // ordCenina.
                AronFrame.addFrame(CurrencyFrame.getInstance(source.getLong(p.y, ordCenina)));
            }
        };
        // Width 0 with the six-character sample passed as maxText.
        return new LSColumn(valOrder, LSColumn.TYPE_TEXT, res.getString("s1501"), "MMMMMM", lsl);
    }

    public static LSColumn createTickerColumn(int ordCenina) {
        return createTickerColumn(-1, ordCenina);
    }


    public static LSColumn createKlientColumn(int valOrder, final int ordKlient) {
        LSListener lsl = new LSListener() {
            public boolean isCtrlButton() {
                return false;
            }
            public void click(LightStreamTable source, Point p, boolean ctrl) {
                // The displayed column is text, while the click reads a long from ordKlient.
                AronFrame.addFrame(ClientFrame.getInstance(source.getLong(p.y, ordKlient)));
            }
        };
        return new LSColumn(valOrder, LSColumn.TYPE_TEXT, res.getString("s1623"), 120, lsl);
    }

    public static LSColumn createKlientColumn(int ordKlient) {
        return createKlientColumn(-1, ordKlient);
    }

}
