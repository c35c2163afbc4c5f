/*
 * Replaces the basic internal-frame title pane with one that callers can extend with extra corner
 * buttons. The buttons are laid out from the right edge leftward, and only those whose
 * VisibilityDecider currently returns true get placed. The title text is clipped so it ends before
 * the leftmost visible added button. Colors are copied from the owning ColorableInternalFrame.
 * ToolbarButton draws a translucent hover overlay in the title color, and TintedImageIcon recolors
 * an icon to the current text color whenever the frame's selection state changes.
 */
package com.tordara.swing;

import com.tordara.util.SwingUtils;
import com.google.common.collect.Lists;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.plaf.basic.BasicInternalFrameTitlePane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("serial")
public class ExtensibleInternalFrameTitlePane<T extends ColorableInternalFrame> extends BasicInternalFrameTitlePane
{
  protected Logger log = LoggerFactory.getLogger(getClass());

  private static final int BUTTON_WIDTH_MIN = 16;
  private static final int BUTTON_HEIGHT_MIN = BUTTON_WIDTH_MIN;

  /**
   * Insertion order matters: the first added button is rightmost, and getTitle reads the list in
   * reverse to find the leftmost visible one.
   */
  private List<ButtonInfo> buttons = new ArrayList<ButtonInfo>();

  /**
   * setTitleColors reads color fields through getFrame, so it can run only after super(f) has
   * stored the frame.
   */
  public ExtensibleInternalFrameTitlePane(ColorableInternalFrame f)
  {
    super(f);
    setTitleColors();
  }

  @SuppressWarnings("unchecked")
  protected T getFrame()
  {
    // The cast to T is unchecked; it holds only if the frame passed to the constructor really is
    // the T the caller expects.
    return (T) frame;
  }

  /**
   * Prida tlacitko do rohu okenka
   */
  public void addButton(ButtonInfo buttoninfo)
  {
    // validate runs the custom layout again, so the new button gets bounds immediately.
    buttons.add(buttoninfo);
    add(buttoninfo.getButton());
    validate();
  }

  /**
   * Rozvrzeni titulku okenka
   */
  @Override
  protected LayoutManager createLayout()
  {
    return new TitlePaneLayout()
    {
      @Override
      public void layoutContainer(Container c)
      {
        // Worked example: a 300-pixel width gives w = 298. The first visible button goes to x =
        // 298 - 16 - 2 = 280, the next to 262, then 244, each step being offset_x = 18.
        int w = getWidth() - 2;
        int h = getHeight();
        int x = 2;
        // Centres the row vertically within the height from getHeight; with a title height of 16
        // and height 20, y = (20 - 16) / 2 + 1 = 3.
        int y = (h - FInternalFrame.getTitleHeight()) / 2 + 1;

//        Ikona okna
        int offset_x = BUTTON_WIDTH_MIN + 2;
        menuBar.setBounds(x, y, BUTTON_WIDTH_MIN, BUTTON_HEIGHT_MIN + 2);

//        Ikony zprava doleva
        x = w - BUTTON_WIDTH_MIN - 2;
        for (ButtonInfo buttonInfo : buttons) {
          if (buttonInfo.getVisibilityDecider().shouldBeVisible()) {
            buttonInfo.getButton().setBounds(x, y, BUTTON_WIDTH_MIN, BUTTON_HEIGHT_MIN);
            x -= offset_x;
          }
        }
      }
    };
  }

  /*
   * Textovy titulek v okenku - zkraceny tak, aby nezasahoval pod posledni viditelnou ikonu v rohu
   */
  @Override
  protected String getTitle(String text, FontMetrics fm, int availTextWidth)
  {
    Rectangle r = null;
    // Visible buttons run right to left in list order, so the last visible entry in the list is
    // the leftmost one on screen.
    for (ButtonInfo buttonInfo : Lists.reverse(buttons)) {
      if (buttonInfo.getVisibilityDecider().shouldBeVisible()) {
        r = buttonInfo.button.getBounds();
        break;
      }
    }

    if (r == null) {
      // With no visible added button, the title keeps the full width offered by the base class.
      return super.getTitle(text, fm, availTextWidth);
    }

    int titleX = menuBar.getX() + menuBar.getWidth() + 2;
    // Example: menu bar at x 2 with width 16 gives titleX 20; a leftmost button at x 244 leaves
    // 244 - 20 - 3 = 221 pixels, and the base getTitle shortens the text to fit.
    int titleW = r.x - titleX - 3;
    return super.getTitle(text, fm, titleW);
  }

  /**
   * Nastaveni barev titulku okenka
   */
  public void setTitleColors()
  {
    // The pane copies the frame's current colors, so after the frame's colors change this method
    // must be called again.
    selectedTitleColor= getFrame().selectedTitleColor;
    notSelectedTitleColor= getFrame().notSelectedTitleColor;

    selectedTextColor= getFrame().selectedTextColor;
    notSelectedTextColor= getFrame().notSelectedTextColor;

    validate();
    repaint();
  }

  @Override
  public int getHeight()
  {
    // Height is at least 20 pixels regardless of actual bounds, and layoutContainer uses this
    // value to centre the icons.
    return Math.max(20, FInternalFrame.getTitleHeight());
  }

  @Override
  public Dimension getMinimumSize()
  {
    // Minimum width is a fixed 200 pixels; preferred width follows the frame's width.
    return new Dimension(200, getHeight());
  }

  @Override
  public Dimension getPreferredSize()
  {
    return new Dimension(frame.getWidth(), getHeight());
  }

  @Override
  protected void addSystemMenuItems(JMenu systemMenu)
  {
    systemMenu.add(restoreAction).setMnemonic('O');
    systemMenu.add(iconifyAction).setMnemonic('n');
    systemMenu.add(maximizeAction).setMnemonic('x');
    systemMenu.add(new JSeparator());
    systemMenu.add(closeAction).setMnemonic('C');

//    Zavření okna po dvojkliku na ikonu
    systemMenu.addMouseListener(new MouseAdapter()
    {
      @Override
      public void mouseClicked(MouseEvent me)
      {
        // A double click on the system menu icon closes the frame through exit(), which needs the
        // frame to be a FioInternalFrame.
        if ( me.getClickCount() > 1 )
          ((FioInternalFrame) frame).exit();
      }
    });
  }

  /**
   * Datova struktura pro spolecne uchovani tlacitka v titulku okenka a
   * vystupu cele rozhodovaci funkce pro kresleni titulku
   */
  class ButtonInfo
  {
    private JButton button;
    private VisibilityDecider visibilityDecider;

    public ButtonInfo(JButton button, VisibilityDecider visibilityDecider)
    {
      this.button = button;
      this.visibilityDecider = visibilityDecider;
    }

    public JButton getButton()
    {
      return button;
    }

    public VisibilityDecider getVisibilityDecider()
    {
      return visibilityDecider;
    }
  }

  /**
   * Rozhodovaci funkce pro kresleni titulku
   */
  interface VisibilityDecider
  {
    boolean shouldBeVisible();
  }

  /**
   * Ikony v toolbaru chovej se jako normalni buttony
   */
  protected class ToolbarButton extends JButton
  {
    /**
     * Set while the mouse button is held so paintComponent can draw a darker overlay.
     */
    private boolean mousePressed = false;

    ToolbarButton(String text, boolean opaque)
    {
      super(text);
      setMargin(new Insets(0, 0, 0, 0));
      setIconTextGap(0);
      setText(null);
      setFocusPainted(false);
      setContentAreaFilled(false);
      setBorderPainted(false);
      setBorder(null);
      setOpaque(opaque);
      addMouseListener(new MouseAdapter()
      {
        @Override
        public void mousePressed(MouseEvent e)
        {
          mousePressed = true;
          repaint();
        }

        @Override
        public void mouseReleased(MouseEvent e)
        {
          mousePressed = false;
          repaint();
        }
      });
    }
    /**
     * Together with the no-op requestFocus, this keeps clicks on these buttons from taking
     * keyboard focus.
     */
    @Override
    public boolean isFocusTraversable()
    {
      return false;
    }
    @Override
    public void requestFocus()
    {
    }

    // dokresleni mouseover
    @Override
    protected void paintComponent(Graphics g)
    {
      super.paintComponent(g);
      boolean mouseOver = SwingUtils.isMouseWithinComponent(this);
      if (mouseOver) {
        // Out of 255, alpha 90 gives a light hover wash, and 140 gives a stronger one while
        // pressed.
        int alpha = mousePressed ? 140 : 90;
        Color background = frame.isSelected() ? selectedTitleColor : notSelectedTitleColor;
        g.setColor(new Color(
                background.getRed(),
                background.getGreen(),
                background.getBlue(),
                alpha));
        g.fillRect(0, 0, getWidth(), getHeight());
      }
    }
  }

  class TintedImageIcon extends ImageIcon
  {
    private final float TINT_ALPHA = 0.85f;
    private Image originalImage;
    private Color currentTint = null;

    TintedImageIcon(Image image)
    {
      super(image);
      originalImage = image;
    }

    @Override
    public synchronized void paintIcon(Component c, Graphics g, int x, int y)
    {
      // The tinted image is rebuilt only when the wanted color differs from the last one used, so
      // selecting or deselecting the frame costs one re-tint per change.
      Color desiredTint = frame.isSelected() ? selectedTextColor : notSelectedTextColor;
      if (!desiredTint.equals(currentTint)) {
        setImage(tintImage(originalImage, desiredTint));
        currentTint = desiredTint;
      }
      super.paintIcon(c, g, x, y);
    }

    private BufferedImage tintImage(Image image, Color color)
    {
      // Waiting for the image to load makes getWidth and getHeight return real sizes instead of
      // -1. If the wait is interrupted, it is only logged and tinting continues.
      MediaTracker mediaTracker = new MediaTracker(ExtensibleInternalFrameTitlePane.this);
      mediaTracker.addImage(image, 0);
      try {
        mediaTracker.waitForAll();
      } catch (InterruptedException e) {
        log.error("Nenacten obrazek pro TitlePane ikonu", e);
      }

      BufferedImage result = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
      Graphics2D g2d = result.createGraphics();
      g2d.drawImage(image, 0, 0, null);
      g2d.setColor(color);
      // SRC_ATOP paints the color only where the image already has alpha, so transparent pixels
      // stay transparent; at 0.85 about 15 percent of the original shows through.
      g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_ATOP, TINT_ALPHA));
      g2d.fillRect(0, 0, result.getWidth(), result.getHeight());
      g2d.dispose();

      return result;
    }
  }
}
