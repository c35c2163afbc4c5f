/*
 * Keeps one manager per OptionsType, created on first getInstance, and each manager maps settings
 * names to FrameOptions. Every manager starts with a NONAME entry, which is also the initial and
 * fallback selection, and an EMPTY entry shared by all managers. Callers register, copy or remove
 * named FrameOptions, choose one with selectOptions and read it back with getSelectedOptions.
 * Copies are deep, so changing a copy leaves its source untouched.
 */
package com.tordara.util.personal;

import com.tordara.forms.AronFrame;
import com.tordara.util.log.ErrHandler;

import java.awt.Component;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class FrameOptionsManager {
    protected static ErrHandler err = new ErrHandler(FrameOptionsManager.class);
    /**
     * Filled lazily by getInstance; the shown code never removes entries.
     */
    private static Map<OptionsType, FrameOptionsManager> instances = new HashMap<OptionsType, FrameOptionsManager>();

    private OptionsType optType;
    private Map<String, FrameOptions> allFrameOptions = new HashMap<String, FrameOptions>();
    // nastaveni, kdyz je name vyplněno, ale nebylo nalezeno
    private FrameOptions noNameFrameOptions = new FrameOptions(POItem.NONAME);
    // nastaveni, kdyz je name nevyplněno
    private static FrameOptions emptyFrameOptions = new FrameOptions(POItem.EMPTY) {
        // Saves to the EMPTY settings are dropped, so nothing is recorded for it.
        @Override
        void setFrameBounds(String title, Rectangle bounds, Rectangle defaultBounds, Rectangle minimalBounds) {
        }

        // Applies defaultBounds to any frame except an AronFrame, which keeps its bounds; stored
        // bounds are not read.
        @Override
        void applyStroredBounds(String title, Component frame, Rectangle defaultBounds, Rectangle minBounds) {
            if (!(frame instanceof AronFrame)) {
                frame.setBounds(defaultBounds);
            }
        }
    };
    /**
     * Stays NONAME until selectOptions picks another.
     */
    private FrameOptions selectedFrameOptions = noNameFrameOptions;

    private FrameOptionsManager(OptionsType optMngrType) {
        this.optType = optMngrType;
        // Registered under their own names, so a later putOptions with NONAME or EMPTY replaces
        // them.
        allFrameOptions.put(noNameFrameOptions.getName(), noNameFrameOptions);
        allFrameOptions.put(emptyFrameOptions.getName(), emptyFrameOptions);
    }

    /**
     * Returns the same manager for every call with the same type.
     */
    public static FrameOptionsManager getInstance(OptionsType optMngrType) {
        if (instances.get(optMngrType) == null) {
            instances.put(optMngrType, new FrameOptionsManager(optMngrType));
        }
        return instances.get(optMngrType);
    }

    /**
     * Replaces any entry of that name with a new FrameOptions holding no bounds, and returns it
     * for filling.
     */
    public FrameOptions putOptions(String name) {
        if (StringUtils.isBlank(name)) {
            throw new IllegalArgumentException("name");
        }

        FrameOptions newFOpt = new FrameOptions(name);
        allFrameOptions.put(name, newFOpt);

        return newFOpt;
    }

    public void putOptions(FrameOptions options) {
        if (options == null) {
            throw new NullPointerException("options");
        }
        allFrameOptions.put(options.getName(), options);
    }

    /**
     * Does not change the selection, so removed options may stay selected.
     */
    public void removeOptions(String name) {
        if (StringUtils.isBlank(name)) {
            return;
        }
        allFrameOptions.remove(name);
    }

    /**
     * @param name
     * @return - true pokud existuje seznam nastaveni oken daneho jmena
     */
    public boolean existFrameOptions(String name) {
        if (StringUtils.isBlank(name)) {
            return false;
        }
        return this.allFrameOptions.get(name) != null;
    }

    public FrameOptions getOptions(String name) {
        if (StringUtils.isBlank(name)) {
            throw new IllegalArgumentException("parametr name neni zadan spravne");
        }

        return this.allFrameOptions.get(name);
    }

    public FrameOptions getSelectedOptions() {
        return this.selectedFrameOptions;
    }

    /**
     * Copies the selected settings under newName without selecting the copy.
     */
    public void copySelectedOptions(String newName) {
        copyOptions(this.selectedFrameOptions.getName(), newName);
    }
    /**
     * @param newName - kam se zkopiruje
     * @param originalName - co se zkopiruje
     */
    protected void copyOptions(String originalName, String newName) {
        if (StringUtils.isBlank(newName)) {
            throw new IllegalArgumentException("parametr newName neni zadan spravne");
        }
        if (StringUtils.isBlank(originalName)) {
            throw new IllegalArgumentException("parametr originalName neni zadan spravne");
        }

        // A missing original yields a fresh empty FrameOptions; otherwise each rectangle is
        // copied. An existing entry named newName is replaced.
        FrameOptions fopt = this.allFrameOptions.get(originalName);
        FrameOptions newFopt;

        if (fopt == null) {
            newFopt = new FrameOptions(newName);
        } else {
            newFopt = new FrameOptions(newName, fopt);
        }

        this.allFrameOptions.put(newName, newFopt);
    }

    /**
     * pokud neexistuji nastavvni daneho name, vybere se neNameFrameOptions
     * @param name
     */
    public void selectOptions(String name) {
        // An unknown or null name selects NONAME and reports it to both the log and standard
        // error.
        err.info("Pouzit nastaveni -- FrameOptions (" + optType.name() + ") : " + name);

        this.selectedFrameOptions = allFrameOptions.get(name);
        if (this.selectedFrameOptions == null) {
            err.info("Nastaveni  -- FrameOptions " + name + " nenalezeno");
            System.err.println("Nastaveni  -- FrameOptions " + name + " nenalezeno");
            this.selectedFrameOptions = noNameFrameOptions;
        }
    }

    public OptionsType getOptionsManagerType() {
        return this.optType;
    }

    @SuppressWarnings("unused")
    private void printDebugInfo() {
        System.out.println("* FrameOptionsManager printDebugInfo ");
        for (String key : allFrameOptions.keySet()) {
            if (key.equals(selectedFrameOptions.getName())) {
                System.out.print("  > ");
            } else {
                System.out.print("    ");
            }
            System.out.print(" " + key);

            System.out.println();
        }
        System.out.println();
    }

}
