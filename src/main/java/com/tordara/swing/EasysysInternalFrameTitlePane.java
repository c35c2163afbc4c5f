/*
 * Title pane for EasysysOnlineFrame with tinted small icons and toolbar-style system buttons.
 * installDefaults swaps in the tinted icons. createButtons builds the close, maximize and minimize
 * buttons and wires them to the standard title-pane actions. The constructor then registers each
 * button with a check, so that it shows only when the frame is closable, maximizable or
 * iconifiable.
 */
package com.tordara.swing;

import com.tordara.util.FioImages;

import java.awt.Image;

import javax.swing.UIManager;

public class EasysysInternalFrameTitlePane extends ExtensibleInternalFrameTitlePane<EasysysOnlineFrame> {
    
    /**
     * Each image is loaded once, when the class loads, and shared by all panes.
     */
    private static final Image SMALL_CLOSE = FioImages.getImage("com/tordara/pictures/title_small_close_i.png");

    private static final Image SMALL_MINIMIZE = FioImages.getImage("com/tordara/pictures/title_small_minimize_i.png");

    private static final Image SMALL_MAXIMIZE = FioImages.getImage("com/tordara/pictures/title_small_maximize_i.png");

    private static final Image SMALL_RESTORE = FioImages.getImage("com/tordara/pictures/title_small_restore_i.png");
    
    public EasysysInternalFrameTitlePane(EasysysOnlineFrame f) {
        super(f);
        addSystemButtons();
    }

    protected void installDefaults() {
        super.installDefaults();
        closeIcon =
            new TintedImageIcon(SMALL_CLOSE);
        iconIcon =
            new TintedImageIcon(SMALL_MINIMIZE);
        maxIcon =
            new TintedImageIcon(SMALL_MAXIMIZE);
        // minIcon holds the restore image, which the maximize button shows while the frame is
        // maximized.
        minIcon =
            new TintedImageIcon(SMALL_RESTORE);
    }

    protected void createButtons() {
        // Buttons start with no icon, and setButtonIcons at the end assigns the icons set in
        // installDefaults.
        this.iconButton = new ToolbarButton(null, false);
        this.iconButton.addActionListener(this.iconifyAction);
        this.maxButton = new ToolbarButton(null, false);
        this.maxButton.addActionListener(this.maximizeAction);
        this.closeButton = new ToolbarButton(null, false);
        this.closeButton.addActionListener(this.closeAction);
        String closeButtonToolTip =
                       UIManager.getString("InternalFrame.closeButtonToolTip");
        // The tooltip is set only when the look and feel supplies a non-empty text.
        if (closeButtonToolTip != null && closeButtonToolTip.length() != 0) {
            this.closeButton.setToolTipText(closeButtonToolTip);
        }

        super.setButtonIcons();
    }
    
    /**
     * Buttons are added in the order close, maximize, iconify, and each decider reads the frame's
     * current flag.
     */
    private void addSystemButtons () {
        this.addButton(new ButtonInfo(this.closeButton,
                                      new VisibilityDecider() {
                
                public boolean shouldBeVisible() {
                    return EasysysInternalFrameTitlePane.this.frame.isClosable();
                }
            }));
        
        this.addButton(new ButtonInfo(this.maxButton,
                               new VisibilityDecider() {
            public boolean shouldBeVisible() {
                return EasysysInternalFrameTitlePane.this.frame.isMaximizable();
            }
        }));

        this.addButton(new ButtonInfo(this.iconButton,
                                new VisibilityDecider() {
            public boolean shouldBeVisible() {
                return EasysysInternalFrameTitlePane.this.frame.isIconifiable();
            }
        }));
    }

}
