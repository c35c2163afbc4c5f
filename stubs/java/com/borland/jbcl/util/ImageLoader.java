// Stand-in for com.borland.jbcl.util.ImageLoader (JBCL): loads an image from a file, URL or class-path resource.
package com.borland.jbcl.util;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.File;
import java.net.URL;

public class ImageLoader {

  /** The image named by a file path, URL or resource; null when there is none. */
  public static Image load(String name, Component component) {
    try {
      if (new File(name).exists()) return Toolkit.getDefaultToolkit().getImage(name);
      URL url = ImageLoader.class.getClassLoader().getResource(name.startsWith("/") ? name.substring(1) : name);
      if (url == null && name.indexOf(':') > 1) url = new URL(name);
      return url == null ? null : Toolkit.getDefaultToolkit().getImage(url);
    } catch (Exception e) {
      return null;
    }
  }

  /** Waits until the image has been loaded. */
  public static void waitForImage(Component component, Image image) {
    MediaTracker tracker = new MediaTracker(component);
    tracker.addImage(image, 0);
    try {
      tracker.waitForID(0);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
}
