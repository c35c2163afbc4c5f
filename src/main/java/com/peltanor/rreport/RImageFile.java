/*
 * Holds one image looked up by name and loaded on demand. loadImage tries a classpath resource
 * first, then a file path, and loaded records whether an image is now held. setName drops the
 * image only when the name really changes.
 */
package com.peltanor.rreport;

import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Obrazek reportu nacteny podle jmena: nejdriv z classpath, pak ze souboru.
 */
public class RImageFile {
    private static final Logger log = LoggerFactory.getLogger(RImageFile.class);

    private String name;
    private Image image;
    private boolean loaded = false;

    public RImageFile(String name) {
        this.name = name;
    }

    /**
     * Jine jmeno zahodi nacteny obrazek.
     */
    public void setName(String name) {
        // Null-safe comparison, so setting the same name again keeps the loaded image.
        if (name == null ? this.name != null : !name.equals(this.name)) {
            image = null;
            loaded = false;
        }
        this.name = name;
    }

    public boolean getLoaded() {
        return loaded;
    }

    public void loadImage() {
        // A null or empty name leaves image and loaded unchanged.
        if (name == null || name.length() == 0) return;
        try {
            InputStream in = RImageFile.class.getClassLoader().getResourceAsStream(name);
            if (in != null) {
                try {
                    image = ImageIO.read(in);
                } finally {
                    in.close();
                }
            } else if (new File(name).isFile()) {
                image = ImageIO.read(new File(name));
            }
        } catch (IOException e) {
            log.warn("Nepodarilo se nacist obrazek " + name, e);
        }
        // Also false when ImageIO.read finds no reader and returns null.
        loaded = image != null;
    }

    public Image getImage() {
        return image;
    }
}
