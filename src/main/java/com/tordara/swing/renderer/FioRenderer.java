/*
 * Hands out shared Swing list cell renderers chosen by a string type key, building each one on
 * first request and caching it for all later callers. Most types are FioImageRenderer instances
 * over a map from a cell's string value to an image path. A few wrap that image renderer in a
 * FioButtonRenderer whose click parses the cell value as an int and opens a state window or dialog
 * for it. One type paints by numeric keys through FioColorRenderer. isText and the two borders are
 * shared helpers that FioStandardRenderer uses to align text and to mark the focused cell.
 */
package com.tordara.swing.renderer;

import com.tordara.forms.AronFrame;
import com.tordara.forms.creditBank.StatesFrame;
import com.tordara.util.FFormatter;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;
import com.tordara.util.personal.PaletteOptions;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Map;

import javax.print.PrintService;
import javax.swing.BorderFactory;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;

public class FioRenderer {

    /**
     * Error reporter for the click handlers below; a value that FFormatter.toInt cannot convert is
     * reported through it instead of opening a window.
     */
    private static final ErrHandler err = new ErrHandler(FioRenderer.class);

    /**
     * Line border drawn around the focused table cell by FioStandardRenderer: yellow, 1 pixel
     * thick.
     */
    public static final Border BORDER_SEL = BorderFactory.createLineBorder(Color.yellow, 1);
    /**
     * Border for unfocused cells; with a thickness of 0 it paints nothing and adds no inset.
     */
    public static final Border BORDER_UNSEL = BorderFactory.createLineBorder(Color.white, 0);

    // typy rendereru
    public static final String STAV = "STAV";
    /**
     * Each type constant holds its own name as its value; get and createRenderer match on these
     * strings with equals, so any other string ends in the IllegalArgumentException thrown by
     * createRenderer.
     */
    public static final String STAV_DZ = "STAV_DZ";
    public static final String PODSTAV = "PODSTAV";
    public static final String SMER = "SMER";
    public static final String BCPP_SMER = "BCPP_SMER";
    public static final String PLUS_MINUS = "PLUS_MINUS";
    public static final String YES_NO = "YES_NO";
    public static final String YES_YES_NO = "YES_YES_NO";
    public static final String YES_NO_NULL = "YES_NO_NULL";
    public static final String YES_NO_WARNING = "YES_NO_WARNING";
    public static final String RM_YES_NO = "RM_YES_NO";
    public static final String RM_TYP_POKYNU = "RM_TYP_POKYNU";
    public static final String RM_STAV_POKYNU = "RM_STAV_POKYNU";
    public static final String RM_STAV_POKYNU_BUT = "RM_STAV_POKYNU_BUT";
    public static final String RM_ROVNOVAHA = "RM_ROVNOVAHA";
    public static final String RM_UCINNOST = "RM_UCINNOST";
    public static final String SVYT_STAV_POKYNU = "SVYT_STAV_POKYNU";
    public static final String SVYT_TYP_POKYNU = "SVYT_TYP_POKYNU";
    public static final String CHECK_ROW = "CHECK_ROW";

    /**
     * Cache from type key to the one renderer built for it, filled lazily by get; as a Hashtable
     * it rejects a null key, so get(null) throws NullPointerException.
     */
    private static Map<String, ListCellRenderer> renderers =
            new Hashtable<String, ListCellRenderer>();

    /**
     * Only static members are used, so no instance is made.
     */
    private FioRenderer() {}

    /**
     * Decides whether a value counts as text rather than a number; FioStandardRenderer aligns a
     * cell left when this returns true and right otherwise.
     */
    public static boolean isText(Object value) {
        // A null value counts as text, so it gets left alignment.
        if (value == null) {
            return true;
        }
        // A PrintService counts as text without its toString form being examined.
        if (value instanceof PrintService) {
            return true;
        }
        // Every other value is judged by FFormatter on its string form.
        return FFormatter.isText(value.toString());
    }

    /**
     * Returns the cached renderer for a type, creating it on the first call; later calls return
     * that same object, so every list or table using one type shares one renderer instance and its
     * state.
     */
    public static ListCellRenderer get(String renderer) {
        ListCellRenderer ret = renderers.get(renderer);
        if (ret == null) {
            // An unknown type throws here before anything is stored, so nothing is cached for it
            // and each retry throws again.
            ret = createRenderer(renderer);
            renderers.put(renderer, ret);
        }
        return ret;
    }

    /**
     * Maps a type key to its factory method by comparing it with the constants in order; the first
     * matching branch wins.
     */
    private static ListCellRenderer createRenderer(String renderer) {
        if (renderer.equals(STAV)) {
            return createStavRenderer();
        } else if(renderer.equals(STAV_DZ)) {
            return createStavDzRenderer();
        } else if (renderer.equals(PODSTAV)) {
            return createPodstavRenderer();
        } else if (renderer.equals(SMER)) {
            return createSmerRenderer();
        } else if (renderer.equals(BCPP_SMER)) {
            return createBcppSmerRenderer();
        } else if (renderer.equals(PLUS_MINUS)) {
            return createPlusMinusRenderer();
        } else if (renderer.equals(CHECK_ROW)) {
            return createCheckRenderer();
        } else if (renderer.equals(YES_NO)) {
            return createYesNoRenderer();
        } else if (renderer.equals(YES_YES_NO)) {
            return createYesYesNoRenderer();
        } else if (renderer.equals(YES_NO_NULL)) {
            return createNullYesNoRenderer();
        } else if (renderer.equals(YES_NO_WARNING)) {
            return createYesNoWarningRenderer();
        } else if (renderer.equals(RM_YES_NO)) {
            return createRmYesNoRenderer();
        } else if(renderer.equals(RM_TYP_POKYNU)) {
            return createRmTypPokynuRenderer();
        } else if(renderer.equals(RM_TYP_POKYNU)) {
            return createSvytTypPokynuRenderer();
        } else if(renderer.equals(RM_STAV_POKYNU)) {
            return createRmStavPokynuRenderer();
        } else if(renderer.equals(RM_STAV_POKYNU_BUT)) {
            return createRmStavPokynuButRenderer();
        } else if(renderer.equals(RM_ROVNOVAHA)) {
            return createRmRovnovahaRenderer();
        } else if(renderer.equals(RM_UCINNOST)) {
            // RM_UCINNOST is built by createRmsValidityRenderer, whose name differs from the key.
            return createRmsValidityRenderer();
        } else if(renderer.equals(SVYT_STAV_POKYNU)) {
            return createSvytStavPokynuRenderer();
        } else if(renderer.equals(SVYT_TYP_POKYNU)) {
            return createSvytTypPokynuRenderer();
        } else {
            throw new IllegalArgumentException("Neznamy typ rendereru: " + renderer);
        }
    }

    /**
     * Builds the STAV_DZ renderer: an image per state code, painted inside a clickable button.
     */
    private static ListCellRenderer createStavDzRenderer () {
        Map<String, String> stateIcons = new Hashtable<String, String>();
        // Keys are state codes as strings and must match the cell's string exactly; codes 432430
        // and 432450 share one image.
        stateIcons.put("432401", "com/tordara/pictures/bnk_pokyn_novy.gif");
        stateIcons.put("432403", "com/tordara/pictures/bnk_pokyn_nepodareny.gif");
        stateIcons.put("432405", "com/tordara/pictures/bnk_pokyn_pschvalen.gif");
        stateIcons.put("432408", "com/tordara/pictures/bnk_pokyn_auto_schvalen.gif");
        stateIcons.put("432410", "com/tordara/pictures/bnk_pokyn_export.gif");
        stateIcons.put("432420", "com/tordara/pictures/bnk_pokyn_odmitnuty.gif");
        stateIcons.put("432421", "com/tordara/pictures/bnk_pokyn_zruseny.gif");
        stateIcons.put("432430", "com/tordara/pictures/pps_103.gif");
        stateIcons.put("432450", "com/tordara/pictures/pps_103.gif");

        // The FioButtonRenderer gets a null first argument and this image renderer for painting;
        // click is overridden to act on the value of the clicked cell.
        FioButtonRenderer fbr = new FioButtonRenderer(null, new FioImageRenderer(stateIcons)) {
            @Override
            public void click(MouseEvent e) {
                System.out.println("value = " + getValue());
                try {
                    // getValue is converted with FFormatter.toInt; a value that doesn't convert
                    // throws FormatException and no frame is opened.
                    int value = FFormatter.toInt(getValue());
                    // Opens the creditBank StatesFrame for that code through AronFrame.addFrame.
                    AronFrame.addFrame(StatesFrame.getInstance(value));
                } catch (FormatException ex) {
                    err.message("Spatny prevod na cislo", ex);
                }
            }
        };
        return fbr;
    }

    /**
     * Same button pattern as createStavDzRenderer, but it opens the com.tordara.forms StatesFrame with
     * first argument 0. The fully qualified name is needed because the imported StatesFrame is the
     * creditBank one.
     */
    private static ListCellRenderer createStavRenderer () {
        // State codes 0, 1, 2, 10, 11, 12 and 99, each with an image named after its code.
        Map<String, String> stavImg = new Hashtable<String, String>();
        stavImg.put("0", "com/tordara/pictures/pos_0.gif");
        stavImg.put("1", "com/tordara/pictures/pos_1.gif");
        stavImg.put("2", "com/tordara/pictures/pos_2.gif");
        stavImg.put("10", "com/tordara/pictures/pos_10.gif");
        stavImg.put("11", "com/tordara/pictures/pos_11.gif");
        stavImg.put("12", "com/tordara/pictures/pos_12.gif");
        stavImg.put("99", "com/tordara/pictures/pos_99.gif");

        FioButtonRenderer fbr = new FioButtonRenderer(null, new FioImageRenderer(stavImg)) {
            public void click(MouseEvent me) {
                System.out.println("value=" + getValue());
                try {
                    int value = FFormatter.toInt(getValue());
                    // The frame goes through AronFrame.addFrame, whereas the RM_STAV_POKYNU_BUT
                    // button shows its dialog directly.
                    AronFrame.addFrame(com.tordara.forms.StatesFrame.getInstance(0, value));
                } catch (FormatException fe) {
                    err.message("Spatny prevod na cislo", fe);
                }
            }
        };
        return fbr;
    }

    /**
     * Clicking opens com.tordara.forms.StatesFrame with first argument 1, where createStavRenderer
     * passes 0. Key "1101" reuses the image of key "100".
     */
    private static ListCellRenderer createPodstavRenderer () {
        // Substate codes, matched by exact string, so "1101" finds its entry but "01101" would
        // not.
        Map<String, String> podstavImg = new Hashtable<String, String>();
        podstavImg.put("0", "com/tordara/pictures/pps_0.gif");
        podstavImg.put("1", "com/tordara/pictures/pps_1.gif");
        podstavImg.put("2", "com/tordara/pictures/pps_2.gif");
        podstavImg.put("3", "com/tordara/pictures/pps_3.gif");
        podstavImg.put("4", "com/tordara/pictures/pps_4.gif");
        podstavImg.put("5", "com/tordara/pictures/pps_5.gif");
        podstavImg.put("9", "com/tordara/pictures/pps_9.gif");
        podstavImg.put("21", "com/tordara/pictures/pps_21.gif");
        podstavImg.put("100", "com/tordara/pictures/pps_100.gif");
        podstavImg.put("101", "com/tordara/pictures/pps_101.gif");
        podstavImg.put("102", "com/tordara/pictures/pps_102.gif");
        podstavImg.put("103", "com/tordara/pictures/pps_103.gif");
        podstavImg.put("104", "com/tordara/pictures/pps_104.gif");
        podstavImg.put("1000", "com/tordara/pictures/pps_1000.gif");
        podstavImg.put("1101", "com/tordara/pictures/pps_100.gif");
        podstavImg.put("1210", "com/tordara/pictures/pps_1210.gif");
        podstavImg.put("1318", "com/tordara/pictures/pps_1318.gif");
        podstavImg.put("9999", "com/tordara/pictures/pps_9999.gif");

        FioButtonRenderer fbr = new FioButtonRenderer(null, new FioImageRenderer(podstavImg)) {
            public void click(MouseEvent me) {
                try {
                    // Same conversion path as the other buttons: a non-numeric value ends in
                    // err.message instead of a frame.
                    int value = FFormatter.toInt(getValue());
                    AronFrame.addFrame(com.tordara.forms.StatesFrame.getInstance(1, value));
                } catch (FormatException fe) {
                    err.message("Spatny prevod na cislo", fe);
                }
            }
        };
        return fbr;
    }

    /**
     * Direction renderer where numeric and letter codes share images: "1", "N" and "K" show
     * nakup.png, while "-1" and "P" show prodej.png.
     */
    private static ListCellRenderer createSmerRenderer() {
    	Map<String, String> smerImages = new Hashtable<String, String>();
    	smerImages.put("1", "com/tordara/pictures/nakup.png");
    	smerImages.put("N", "com/tordara/pictures/nakup.png");
    	smerImages.put("K", "com/tordara/pictures/nakup.png");
    	smerImages.put("-1", "com/tordara/pictures/prodej.png");
    	smerImages.put("P", "com/tordara/pictures/prodej.png");
        // Unlike the type and state renderers, this one also hands FioImageRenderer blank.gif as a
        // second argument.
        return new FioImageRenderer(smerImages, "com/tordara/pictures/blank.gif");
    }

    /**
     * The BCPP direction uses only the numeric codes 1 and 2, where SMER uses 1 and -1 plus
     * letters.
     */
    private static ListCellRenderer createBcppSmerRenderer() {
    	Map<String, String> smerImages = new Hashtable<String, String>();
    	smerImages.put("1", "com/tordara/pictures/nakup.png");
    	smerImages.put("2", "com/tordara/pictures/prodej.png");
        return new FioImageRenderer(smerImages, "com/tordara/pictures/blank.gif");
    }

    /**
     * Builds a FioColorRenderer from three numeric keys, each paired with a color; how a cell
     * value is compared with the keys is decided inside FioColorRenderer.
     */
    private static ListCellRenderer createPlusMinusRenderer() {
    	Map<Double, Color> colors = new Hashtable<Double, Color>();
    	// Double.MIN_VALUE is the smallest positive double, not the most negative one, so the
    	// three keys in ascending order are 0 (RED), MIN_VALUE (white) and MAX_VALUE (GREEN);
    	// GREEN and RED come from PaletteOptions.
    	colors.put(new Double(Double.MAX_VALUE), PaletteOptions.getColor("GREEN"));
    	colors.put(new Double(Double.MIN_VALUE), Color.white);
    	colors.put(new Double(0), PaletteOptions.getColor("RED"));
        return new FioColorRenderer(colors);
    }

    /**
     * CHECK_ROW shows a tick for "1" and blank.gif for "0".
     */
    private static ListCellRenderer createCheckRenderer() {
        Map<String, String> images = new Hashtable<String, String>();
        images.put("0", "com/tordara/pictures/blank.gif");
        images.put("1", "com/tordara/pictures/yes.png");
        return new FioImageRenderer(images, "com/tordara/pictures/blank.gif");
    }

    /**
     * YES_NO differs from CHECK_ROW only in showing no.png for "0".
     */
    private static ListCellRenderer createYesNoRenderer() {
        Map<String, String> images = new Hashtable<String, String>();
        images.put("0", "com/tordara/pictures/no.png");
        images.put("1", "com/tordara/pictures/yes.png");
        return new FioImageRenderer(images, "com/tordara/pictures/blank.gif");
    }

    /**
     * Warning variant: "1" shows exclam.png, while "0" stays blank.
     */
    private static ListCellRenderer createYesNoWarningRenderer() {
        Map<String, String> images = new Hashtable<String, String>();
        images.put("0", "com/tordara/pictures/blank.gif");
        images.put("1", "com/tordara/pictures/exclam.png");
        return new FioImageRenderer(images, "com/tordara/pictures/blank.gif");
    }

    /**
     * Adds a third state, where "2" shows yes_yellow.png alongside the no and yes images.
     */
    private static ListCellRenderer createYesYesNoRenderer() {
        Map<String, String> images = new Hashtable<String, String>();
        images.put("0", "com/tordara/pictures/no.png");
        images.put("1", "com/tordara/pictures/yes.png");
        images.put("2", "com/tordara/pictures/yes_yellow.png");
        return new FioImageRenderer(images, "com/tordara/pictures/blank.gif");
    }

    /**
     * Same as YES_NO plus an entry keyed by the empty string, for cells whose string form is
     * empty.
     */
    private static ListCellRenderer createNullYesNoRenderer() {
        Map<String, String> images = new Hashtable<String, String>();
        images.put("", "com/tordara/pictures/blank.gif");
        images.put("0", "com/tordara/pictures/no.png");
        images.put("1", "com/tordara/pictures/yes.png");
        return new FioImageRenderer(images, "com/tordara/pictures/blank.gif");
    }

    /**
     * RM variant of YES_NO that shows yes_green.png for "1".
     */
    private static ListCellRenderer createRmYesNoRenderer() {
        Map<String, String> images = new Hashtable<String, String>();
        images.put("0", "com/tordara/pictures/no.png");
        images.put("1", "com/tordara/pictures/yes_green.png");
        return new FioImageRenderer(images, "com/tordara/pictures/blank.gif");
    }

    /**
     * Order-type codes; "P", "PP" and "PPP" are separate exact keys. No second image path is
     * passed here.
     */
    private static ListCellRenderer createRmTypPokynuRenderer() {
        Map<String, String> images = new Hashtable<String, String>();
        images.put("ECK", "com/tordara/pictures/rms_typ_ECK.gif");
        images.put("ECP", "com/tordara/pictures/rms_typ_ECP.gif");
        images.put("K", "com/tordara/pictures/rms_typ_K.gif");
        images.put("P", "com/tordara/pictures/rms_typ_P.gif");
        images.put("PK", "com/tordara/pictures/rms_typ_PK.gif");
        images.put("PP", "com/tordara/pictures/rms_typ_PP.gif");
        images.put("SK", "com/tordara/pictures/rms_typ_sk.gif");
        images.put("SP", "com/tordara/pictures/rms_typ_sp.gif");
        images.put("PPP", "com/tordara/pictures/rms_typ_PPP.gif");
        images.put("R", "com/tordara/pictures/rms_typ_R.gif");
        return new FioImageRenderer(images);
    }

    /**
     * SVYT order types; "PPP" and "R" also appear in the RM type map, and "R" reuses
     * rms_typ_R.gif.
     */
    private static ListCellRenderer createSvytTypPokynuRenderer() {
        Map<String, String> images = new Hashtable<String, String>();
        images.put("VK", "com/tordara/pictures/svyt_typ_vk.gif");
        images.put("VP", "com/tordara/pictures/svyt_typ_vp.gif");
        images.put("CK", "com/tordara/pictures/svyt_typ_ck.gif");
        images.put("CP", "com/tordara/pictures/svyt_typ_cp.gif");
        images.put("BK", "com/tordara/pictures/svyt_typ_bk.gif");
        images.put("BP", "com/tordara/pictures/svyt_typ_bp.gif");
        images.put("RK", "com/tordara/pictures/svyt_typ_rk.gif");
        images.put("RP", "com/tordara/pictures/svyt_typ_rp.gif");
        images.put("AK", "com/tordara/pictures/svyt_typ_ak.gif");
        images.put("AP", "com/tordara/pictures/svyt_typ_ap.gif");
        images.put("TP", "com/tordara/pictures/svyt_typ_tp.gif");
        images.put("PPP", "com/tordara/pictures/svyt_typ_ppp.gif");
        images.put("R", "com/tordara/pictures/rms_typ_R.gif");
        return new FioImageRenderer(images);
    }

    /**
     * Plain image renderer over the RM state map; RM_STAV_POKYNU_BUT builds a second, separate map
     * from the same helper.
     */
    private static ListCellRenderer createRmStavPokynuRenderer() {
        return new FioImageRenderer(createRmStavPokynu());
    }

    private static ListCellRenderer createSvytStavPokynuRenderer() {
        return new FioImageRenderer(createSvytStavPokynu());
    }

    /**
     * Clickable form of RM_STAV_POKYNU with the same images.
     */
    private static ListCellRenderer createRmStavPokynuButRenderer() {
        FioButtonRenderer fbr = new FioButtonRenderer(null, new FioImageRenderer(createRmStavPokynu())) {
            public void click(MouseEvent me) {
                try {
                    int value = FFormatter.toInt(getValue());
                    // The easysys.instruction StatesFrame is named in full because the imported
                    // StatesFrame is the creditBank one; showDialog is called directly rather than
                    // through AronFrame.addFrame.
                    com.tordara.forms.easysys.instruction.StatesFrame.showDialog(value);
                } catch (FormatException fe) {
                    err.message("Spatny prevod na cislo", fe);
                }
            }
        };
        return fbr;
    }

    /**
     * Balance codes K, P, R and D, each with its own image.
     */
    private static ListCellRenderer createRmRovnovahaRenderer() {
        Map<String, String> images = new Hashtable<String, String>();
        images.put("K", "com/tordara/pictures/rms_obch_bm131.gif");
        images.put("P", "com/tordara/pictures/rms_obch_bm132.gif");
        images.put("R", "com/tordara/pictures/rms_obch_bm133.gif");
        images.put("D", "com/tordara/pictures/rms_obch_bm134.gif");
        return new FioImageRenderer(images);
    }


    /**
     * Returns a new map on each call, with two key forms per state: short codes 1 to 9 and
     * six-digit codes 130101 to 130109 point at the same images, so "3" and "130103" both show
     * rms_stav_3.gif.
     */
    private static Map<String, String> createRmStavPokynu() {
        Map<String, String> images = new Hashtable<String, String>();
        images.put("1", "com/tordara/pictures/rms_stav_1.gif");
        images.put("2", "com/tordara/pictures/rms_stav_2.gif");
        images.put("3", "com/tordara/pictures/rms_stav_3.gif");
        images.put("4", "com/tordara/pictures/rms_stav_4.gif");
        images.put("5", "com/tordara/pictures/rms_stav_5.gif");
        images.put("6", "com/tordara/pictures/rms_stav_6.gif");
        images.put("7", "com/tordara/pictures/rms_stav_7.gif");
        images.put("8", "com/tordara/pictures/rms_stav_8.gif");
        images.put("9", "com/tordara/pictures/rms_stav_9.gif");
        images.put("130101", "com/tordara/pictures/rms_stav_1.gif");
        images.put("130102", "com/tordara/pictures/rms_stav_2.gif");
        images.put("130103", "com/tordara/pictures/rms_stav_3.gif");
        images.put("130104", "com/tordara/pictures/rms_stav_4.gif");
        images.put("130105", "com/tordara/pictures/rms_stav_5.gif");
        images.put("130106", "com/tordara/pictures/rms_stav_6.gif");
        images.put("130107", "com/tordara/pictures/rms_stav_7.gif");
        images.put("130108", "com/tordara/pictures/rms_stav_8.gif");
        images.put("130109", "com/tordara/pictures/rms_stav_9.gif");
        return images;
    }

    /**
     * SVYT states use their own images only for 2 and 3; the rest borrow RM images: "1" shows
     * rms_stav_1.gif, "4" shows rms_stav_6.gif and "5" shows rms_stav_4.gif.
     */
    private static Map<String, String> createSvytStavPokynu() {
        Map<String, String> images = new Hashtable<String, String>();
        images.put("1", "com/tordara/pictures/rms_stav_1.gif");
        images.put("2", "com/tordara/pictures/svyt_stav_2.gif");
        images.put("3", "com/tordara/pictures/svyt_stav_3.gif");
        images.put("4", "com/tordara/pictures/rms_stav_6.gif");
        images.put("5", "com/tordara/pictures/rms_stav_4.gif");
        return images;
    }

    /**
     * Validity codes 0, 1 and 2, served under the RM_UCINNOST key.
     */
    private static ListCellRenderer createRmsValidityRenderer() {
        Map<String, String> images = new Hashtable<String, String>();
        images.put("0", "com/tordara/pictures/n_one.gif");
        images.put("1", "com/tordara/pictures/n_fifteen.gif");
        images.put("2", "com/tordara/pictures/n_infinity.gif");
        return new FioImageRenderer(images, "com/tordara/pictures/blank.gif");
    }

}
