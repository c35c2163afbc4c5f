/*
 * Records, for one named settings set, a screen rectangle per window title and decides which
 * rectangle a window gets when it opens. Titles are reduced by getPlainTitle to the text before
 * the first ':' so numbered copies of a window share one entry. The setFrameBounds variants save a
 * window's bounds when they pass the on-screen and minimum-size checks, otherwise a default;
 * applyStroredBounds reads them back under similar checks. createStorableString writes the map as
 * 'title>x,y,width,height#' entries and the String-line constructor reads that layout back.
 */
package com.tordara.util.personal;

import com.tordara.forms.AronFrame;
import com.tordara.forms.easysys.EasysysFrame;
import com.tordara.swing.FioInternalFrame;
import com.tordara.util.log.ErrHandler;

import java.awt.Component;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.NullArgumentException;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrameOptions implements Options {
    protected static ErrHandler err = new ErrHandler(FrameOptions.class);
    @SuppressWarnings("unused")
    private static Logger log = LoggerFactory.getLogger(EasysysPersonalOptions.class);

    private String name;

    //	globalni promenne
    public static final Rectangle DEFAULT_BOUNDS_INTERNAL = new Rectangle(100, 50, 800, 400);
    public static final Rectangle MINIMAL_BOUNDS_ARON = new Rectangle(0, 0, 200, 30);
    public static final Rectangle MINIMAL_BOUNDS_EASYSYS = new Rectangle(0, 0, 200, 30);
    public static final Rectangle DEFAULT_BOUNDS_MAINFRAME = new Rectangle(0, 0, 1000, 700);
    public static final Rectangle MINIMAL_BOUNDS_MAINFRAME = new Rectangle(0, 0, 600, 300);

    /**
     * Plain window title to its last saved rectangle; getBounds hands out this same map, so
     * changes there change this object.
     */
    private Map<String, Rectangle> boundsMap = new HashMap<String, Rectangle>();

    public FrameOptions(String name) {
        if (StringUtils.isBlank(name)) {
            throw new IllegalArgumentException("name");
        }
        this.name = name;
    }

    /**
     * vytvori kopii nastaveni, jen jine jmeno
     */
    public FrameOptions(String name, FrameOptions opts) {
        if (StringUtils.isBlank(name)) {
            throw new IllegalArgumentException("name");
        }
        if (opts == null) {
            throw new NullPointerException("opts");
        }
        this.name = name;
        // Each Rectangle is copied, so changing a rectangle in one set leaves the other alone;
        // null entries are skipped, and an empty source only logs and leaves this map empty.
        if (opts.boundsMap != null && opts.boundsMap.size() > 0) {
            for (String key : opts.boundsMap.keySet()) {
                Rectangle rect = opts.boundsMap.get(key);
                if (rect == null) {
                    continue;
                }
                Rectangle rectCopy = new Rectangle(rect);
                boundsMap.put(key, rectCopy);
            }
        } else {
            err.info(" chyba: opts.boundsMap pro " + opts.getName() + " je null nebo prazdne ");
        }
    }

    /**
     * @param storedLine - radek, ktery byl vygenerovan metodou createStorableString()
     */
    public FrameOptions(String name, String storedLine) {
        // storedLine must not be null. Malformed entries are logged and skipped:
        // 'Orders>10,20,800' fails the length check, 'Orders>a,20,800,400' fails parsing,
        // 'a>b>1,2,3,4' fails the two-part check, and blank pieces between '#' are ignored. Titles
        // are kept as written, without getPlainTitle.
        this(name);

        String[] choppedLine = storedLine.split("[#]");
        for (String oneOpts : choppedLine) {
            if (oneOpts.trim().length() == 0) {
                continue;
            }
            String[] titleRect = oneOpts.split("[>]");
            if (titleRect.length != 2) {
                err.info("chyba v nastaveni oken (format) : " + name + " -- " + oneOpts);
                continue;
            }
            String title = titleRect[0];
            String[] rect = titleRect[1].split("[,]");

            if (rect.length == 4) {
                try {
                    Rectangle bounds = new Rectangle(Integer.parseInt(rect[0]), Integer.parseInt(rect[1]), Integer
                            .parseInt(rect[2]), Integer.parseInt(rect[3]));
                    boundsMap.put(title, bounds);
                } catch (NumberFormatException ex) {
                    err.info("chyba v nastaveni oken (format) : " + name + " -- " + oneOpts);
                }

            } else {
                err.info("chyba v nastaveni oken (delka) : " + name + " -- " + oneOpts + " -- " + storedLine);
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }

    public Map<String, Rectangle> getBounds() {
        return boundsMap;
    }

    /**
     * Returns null for a blank title, a title blank before its ':', or a title never saved.
     */
    public Rectangle getFrameBounds(String title) {
        String plainTitle = getPlainTitle(title);
        if (StringUtils.isBlank(plainTitle)) {
            return null;
        }
        return boundsMap.get(plainTitle);
    }
    /**
     * Same lookup, but each null case returns defaultBounds instead.
     */
    public Rectangle getFrameBounds(String title, Rectangle defaultBounds) {
        String plainTitle = getPlainTitle(title);
        if (StringUtils.isBlank(plainTitle)) {
            return defaultBounds;
        }
        Rectangle bounds =  boundsMap.get(plainTitle);
        if (bounds == null) {
            return defaultBounds;
        }
        return bounds;
    }

    @Override
    public String createStorableString() {
        // Order follows HashMap iteration; e.g. Orders at (10,20) sized 800x400 gives
        // 'Orders>10,20,800,400#'.
        StringBuilder sb = new StringBuilder();
        StringBuilder sbOne = new StringBuilder();
        for (String key : boundsMap.keySet()) {

            sbOne = new StringBuilder();
            sbOne.append(key);
            sbOne.append(">");

            Rectangle tmpRect = boundsMap.get(key);
            // The partly built sbOne for a null rectangle is dropped, since it is appended to sb
            // only after the rectangle is written.
            if (tmpRect == null) {
                err.info("chyba pri vytvareni nastaveni: hodnota k " + key + " je null!!");
                continue;
            }
            sbOne.append(tmpRect.x).append(",").append(tmpRect.y).append(",");
            sbOne.append(tmpRect.width).append(",").append(tmpRect.height);
            sbOne.append("#");
            sb.append(sbOne);
        }
        return sb.toString();
    }

    /**
     * Null is ignored and a non-Component throws; the item's first bounds serve as the default and
     * MINIMAL_BOUNDS_ARON as the size floor.
     */
    public void applyStroredBounds(FrameOptionsItem fif) {
        if (fif == null) {
            return;
        }
        if (!(fif instanceof Component)) {
            throw new IllegalArgumentException("Parameter musi byt instanciou Component class:" + fif.getClass());
        }
        applyStroredBounds(fif.getTitle(), (Component) fif, fif.getFirstBounds(), MINIMAL_BOUNDS_ARON);
    }

    /**
     * Throws IllegalArgumentException for a blank title, unlike getFrameBounds, which returns
     * null.
     */
    public boolean existStoredBounds(String title) {
        String plainTitle = getPlainTitle(title);
        if (plainTitle == null) {
            throw new IllegalArgumentException("title (nesmi byt prazdny)");
        }
        Rectangle storedBounds = this.boundsMap.get(plainTitle);
        return storedBounds != null;
    }

    /**
     * Package-private; FrameOptionsManager's anonymous subclass overrides it.
     */
    void applyStroredBounds(String title, Component frame, Rectangle defaultBounds, Rectangle minBounds) {
        if (minBounds == null) {
            throw new NullArgumentException("minBounds");
        }
        if (frame == null) {
            throw new NullArgumentException("frame");
        }
        String plainTitle = getPlainTitle(title);
        if (plainTitle == null) {
            throw new IllegalArgumentException("title (nesmi byt prazdny)");
        }

        Rectangle storedBounds = this.boundsMap.get(plainTitle);
        //	    Pokud ne, tak se vezme defaultBounds

        // pokud existuje nastaveni
        // a velikost stored bounds je >=  minBounds
        // a velikost stored bounds neni rovna defaultBounds (800x400) = nezahazuju nastavenim custom size bounds
        // a okno by se zobrazilo na leve <0 nebo horni okraj < 0 a na pravestredu obrazovky
        if (storedBounds != null && minBounds != null && isMinimalBounds(minBounds, storedBounds)
                && isDefaultBounds(storedBounds, defaultBounds) && isOnScreen(storedBounds)) {
            frame.setBounds(storedBounds);
        } else {
            // The fallback is saved as well as applied, so the next lookup for this title finds
            // it.
            if (defaultBounds == null) {
                frame.setBounds(DEFAULT_BOUNDS_INTERNAL);
            } else {
                frame.setBounds(defaultBounds);
            }
            setFrameBounds(plainTitle, defaultBounds == null ? DEFAULT_BOUNDS_INTERNAL : defaultBounds);

        }

    }

    /**
     * Saves the bounds under both the full title and AronFrame.trimTitle's form of it, each
     * reduced by getPlainTitle; a blank but non-null title throws IllegalArgumentException from
     * the four-argument version.
     */
    public void setFrameBounds(AronFrame af) {
        if (af.getTitle() == null) {
            return;
        }
        String title;
        title = af.getTitle();
        setFrameBounds(title, af.getBounds(), FrameOptions.DEFAULT_BOUNDS_MAINFRAME, FrameOptions.MINIMAL_BOUNDS_MAINFRAME);
        title = AronFrame.trimTitle(af.getTitle());
        setFrameBounds(title, af.getBounds(), FrameOptions.DEFAULT_BOUNDS_MAINFRAME, FrameOptions.MINIMAL_BOUNDS_MAINFRAME);
    }

    public void setFrameBounds(EasysysFrame ef) {
        if (ef.getTitle() == null) {
            return;
        }
        String title;
        title = AronFrame.trimTitle(ef.getTitle());
        setFrameBounds(title, ef.getBounds(), DEFAULT_BOUNDS_MAINFRAME, MINIMAL_BOUNDS_MAINFRAME);

        title = ef.getTitle();
        setFrameBounds(title, ef.getBounds(), DEFAULT_BOUNDS_MAINFRAME, MINIMAL_BOUNDS_MAINFRAME);
    }

    /**
     * Saves a Component item's current bounds with its first bounds as default and
     * MINIMAL_BOUNDS_ARON as floor; null is ignored and a non-Component throws.
     */
    public void setFrameBounds(FrameOptionsItem fif) {
        if (fif == null) {
            return;
        }
        if (!(fif instanceof Component)) {
            throw new IllegalArgumentException("Parameter musi byt instanciou Component class:" + fif.getClass());
        }
        setFrameBounds(fif.getTitle(), ((Component) fif).getBounds(), fif.getFirstBounds(), MINIMAL_BOUNDS_ARON);
    }

    /**
     * Re-applies getPlainTitle; a title already reduced comes back unchanged, since it holds no
     * ':' any more.
     */
    private void setFrameBounds(String title, Rectangle bounds) {
        boundsMap.put(getPlainTitle(title), bounds);
    }

    /**
     * Nastaveni boundsMap pro title pri zavirani okna
     * @param bounds - geber boundsMap, kde z okna
     * @param defaultBounds - defaultBounds okna, kdyz nemam hodnotu z geberu, nastavuju na tyto
     * @param minimalBounds - pokud je cely geber mensi nez minimalBounds, take se nastavi defaultBounds
     */
    void setFrameBounds(String title, Rectangle bounds, Rectangle defaultBounds, Rectangle minimalBounds) {
        String plainTitle = getPlainTitle(title);
        // pokud neni title vyplnen, nic neukladam
        if (plainTitle == null) {
            throw new IllegalArgumentException("chybne zadany title " + title);
        }

        // Bounds are saved only if non-null, on screen and at least minimalBounds; e.g. with
        // MINIMAL_BOUNDS_ARON (200x30) a 150x400 window stores the default instead. A null
        // minimalBounds also forces the default.
        if (bounds == null || !isOnScreen(bounds) || minimalBounds == null || !isMinimalBounds(minimalBounds, bounds)) {
            // pokud nejsou zadany bounds => pouziju defaultni
            if (defaultBounds == null) {
                boundsMap.put(plainTitle, DEFAULT_BOUNDS_INTERNAL);
            } else {
                boundsMap.put(plainTitle, defaultBounds);
            }
        } else {
            boundsMap.put(plainTitle, bounds);
        }
    }

    /**
     * Vrati title bez cisla u okna or nyti
     */
    private static String getPlainTitle(String title) {
        // Only a title containing ':' is trimmed, so 'Orders : 12' gives 'Orders' while ' Orders '
        // is returned as is; ': 3' gives null.
        if (StringUtils.isBlank(title) || title.trim().length() == 0) {
            return null;
        }

        // 		osecnu cislo za ":"
        String titlePlain = title;
        int index;
        if ((index = titlePlain.indexOf(":")) != -1) {
            titlePlain = titlePlain.substring(0, index).trim();
        }
        if (StringUtils.isBlank(titlePlain)) {
            return null;
        }
        return titlePlain;
    }

    /**
     * testuje velikost tested okna na minimal okna
     * minimal by mel mit cisla >0
     */
    private static boolean isMinimalBounds(Rectangle minimal, Rectangle tested) {
        // Compares size only, not position; equal sizes pass.
        if (tested.width >= minimal.width && tested.height >= minimal.height) {
            return true;
        }
        return false;
    }

    /**
     * vraci false, pokud stored bounds maji velikost 800x400 a firstBounds ne
     */
    private static boolean isDefaultBounds(Rectangle storedBounds, Rectangle firstBounds) {
        // Example: stored 800x400 with a 1000x700 default gives false, so applyStroredBounds uses
        // the default; with a null or an 800x400 default it gives true.
        if (firstBounds != null && (!(firstBounds.width == 800 && firstBounds.height == 400)) && storedBounds.width == 800
                && storedBounds.height == 400) {
            return false;
        }
        return true;
    }

    /**
     * testuje, zda se okno zobrazi v ramci obrazovky
     */
    private static boolean isOnScreen(Rectangle tested) {
        // Only the top-left corner is tested; width and height are ignored. x and y may sit up to
        // the left and top insets off screen, x must stay the left and right insets plus 5 short
        // of SCREEN_WIDTH, and y must be under SCREEN_HEIGHT minus 300.
        if (tested.x >= -FioInternalFrame.FRAME_INSETS.left
                && tested.x < (AronFrame.SCREEN_WIDTH - (FioInternalFrame.FRAME_INSETS.right
                        + FioInternalFrame.FRAME_INSETS.left + 5)) && tested.y >= -FioInternalFrame.FRAME_INSETS.top
                && tested.y < (AronFrame.SCREEN_HEIGHT - 300)) {
            return true;
        }
        return false;
    }

    public static String correctFrameName(String origFrameName) {
        String result = origFrameName;

        // Each of '#', '|', '>', '%' and ';' becomes '-'; '#' and '>' are also
        // createStorableString's separators. A null name throws NullPointerException.
        result = result.replaceAll("[#|>%;]", "-");

        return result;
    }
}
