package com.borland.jbcl.control;

import com.borland.jbcl.model.BasicVectorContainer;
import com.borland.jbcl.model.BasicViewManager;
import com.borland.jbcl.util.BlackBox;
import com.borland.jbcl.util.ImageLoader;
import com.borland.jbcl.view.FocusableItemPainter;
import com.borland.jbcl.view.TabsetView;
import com.borland.jbcl.view.TextItemPainter;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.io.Serializable;

/**
 * <p>Title: com.borland.jbcl.control.TabsetControl</p>
 * <p>Description: A TabsetView component with design time support that adds
 * a BasicVectorContainer with TextItemPainters as the ItemPainters. The
 * textureName property can be used to paint the background with a texture
 * image.</p>
 */
public class TabsetControl extends TabsetView implements BlackBox, Serializable {
  /**
   * A string representing a resource name (filename) of the texture image.
   */
  protected String textureName;

  /**
   * Populates the Tabset with a BasicVectorContainer and sets the ItemPainter
   * of the container.
   */
  public TabsetControl() {
    // The model starts empty, so getPreferredSize falls back to its fixed size until items are
    // added.
    super.setModel(new BasicVectorContainer());
    // 33: alignment flags for the tab labels
    TextItemPainter textPainter = new TextItemPainter(
        33,
        new Insets(1, 1, 1, 1));
    FocusableItemPainter itemPainter = new FocusableItemPainter(textPainter);
    super.setViewManager(new BasicViewManager(itemPainter));
  }

  /**
   * Sets the backing texture for this Tabset and remembers its name.
   *
   * @param s The name of the image file to load.
   * @see com.borland.jbcl.util.ImageLoader
   */
  public void setTextureName(String s) {
    // A null or empty name clears both the remembered name and the texture.
    if (s == null || s.equals("")) {
      this.textureName = null;
      setTexture((Image) null);
    }
    else {
      Image i = ImageLoader.load(s, this);
      if (i != null) {
        // Waits until the image is fully loaded before painting with it. The name is stored only
        // after a successful load.
        ImageLoader.waitForImage(this, i);
        this.textureName = s;
        setTexture(i);
      }
      else {
        // Throws when the image cannot be loaded, leaving the previous name and texture unchanged.
        throw new IllegalArgumentException(s);
      }
    }
  }

  public String getTextureName() {
    return this.textureName;
  }

  public Dimension getPreferredSize() {
    if (getModel().getCount() > 0) {
      return super.getPreferredSize();
    }
    else {
      // With no tabs, a fixed 125 by 35 size keeps the empty tabset visible.
      return new Dimension(125, 35);
    }
  }
}
