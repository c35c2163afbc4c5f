/*
 * Builds the custom title bar for FInternalFrame: it swaps the standard minimize, maximize and
 * close icons for tinted small images, then adds extra buttons for toolbar, clone, info, signpost
 * and alternate form. Each button is registered through addButton with a VisibilityDecider, so
 * whether it shows is decided by a callback rather than fixed once. Clicks call back into the
 * owning frame through getFrame() or frame, reaching methods such as addToToolbar, storeWindow and
 * switchToAltForm. Visibility depends on the frame's isToolbarFrame, isSignPostFrame and
 * altFormName fields, on the connection state and on the user's rights.
 */
package com.tordara.swing;

import com.tordara.forms.AronFrame;
import com.tordara.forms.usedWins.UsedWinsFrame;
import com.tordara.util.FioImages;
import com.tordara.util.User;
import com.tordara.util.personal.PaletteOptions;

import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.UIManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Vlastni panel obsahujici ikony a vyvolavajici metody
 */
public class FInternalFrameTitlePane extends ExtensibleInternalFrameTitlePane<FInternalFrame>{
    private final Logger log = LoggerFactory.getLogger(this.getClass());

    private static final Image SMALL_CLOSE = FioImages.getImage("com/tordara/pictures/title_small_close_i.png");
    private static final Image SMALL_MINIMIZE = FioImages.getImage("com/tordara/pictures/title_small_minimize_i.png");
    private static final Image SMALL_MAXIMIZE = FioImages.getImage("com/tordara/pictures/title_small_maximize_i.png");
    private static final Image SMALL_RESTORE = FioImages.getImage("com/tordara/pictures/title_small_restore_i.png");
    private static final Image SMALL_TOOLBAR = FioImages.getImage("com/tordara/pictures/title_small_toolbar_i.png");
    private static final Image SMALL_INFO = FioImages.getImage("com/tordara/pictures/title_small_info_i.png");
    private static final Image SMALL_SIGNPOST = FioImages.getImage("com/tordara/pictures/title_small_signpost_i.png");
    private static final Image SMALL_CLONE =  FioImages.getImage("com/tordara/pictures/title_small_clone_i.png");
    private static final ImageIcon SMALL_ALT_FORM =  new ImageIcon(FioImages.getImage("com/tordara/pictures/altform.png"));



    /**
     * Vytvori titulkovou listu za pouziti dane instance class InternalFrame
     *
     * @param f instance class InternalFrame
     */
    public FInternalFrameTitlePane(FInternalFrame f) {
        super(f);
        // The system buttons are registered first and passed in as the existing closeButton,
        // maxButton and iconButton fields, so those fields must already be set when this runs.
        addSystemButtons();
        addToolbarButton();
        addCloneButton();
        addInfoButton();
        addSignpostButton();
        addAltFormButton();
    }

    /**
     * Sets the defaults for the minimize, maximize and close icons
     */
    protected void installDefaults() {
        super.installDefaults();

        // Wrapping each shared static image in TintedImageIcon gives every title pane the same
        // shapes while the tint is applied separately.
        closeIcon = new ExtensibleInternalFrameTitlePane.TintedImageIcon(SMALL_CLOSE);
        iconIcon = new ExtensibleInternalFrameTitlePane.TintedImageIcon(SMALL_MINIMIZE);
        maxIcon = new ExtensibleInternalFrameTitlePane.TintedImageIcon(SMALL_MAXIMIZE);
        minIcon = new ExtensibleInternalFrameTitlePane.TintedImageIcon(SMALL_RESTORE);
    }

    /**
     * Creates the Components necessary to place the title pane into
     * an JInternalFrame.
     */
    protected void createButtons() {
        // The system buttons are created without text, because their look comes from the icons set
        // in installDefaults.
        iconButton = new ExtensibleInternalFrameTitlePane.ToolbarButton(null, false);
        //noinspection unchecked
        iconButton.addActionListener(iconifyAction);

        maxButton = new ExtensibleInternalFrameTitlePane.ToolbarButton(null, false);
        //noinspection unchecked
        maxButton.addActionListener(maximizeAction);

        closeButton = new ExtensibleInternalFrameTitlePane.ToolbarButton(null, false);
        //noinspection unchecked
        closeButton.addActionListener(closeAction);

        // The close tooltip is taken from the Look and Feel defaults and is set only when that
        // text is present and not empty.
        String closeButtonToolTip = UIManager.getString("InternalFrame.closeButtonToolTip");
        if (closeButtonToolTip != null && closeButtonToolTip.length() != 0)
            closeButton.setToolTipText(closeButtonToolTip);

        // This runs last because the icons can only be assigned once all three buttons exist.
        super.setButtonIcons();
    }

    private void addSystemButtons() {
        // Each system button stays hidden when the frame forbids that action, for example a frame
        // built as not closable shows no close button.
        addButton(new ButtonInfo(closeButton, new ExtensibleInternalFrameTitlePane.VisibilityDecider() {
            public boolean shouldBeVisible() {
                return frame.isClosable();
            }
        }));
        addButton(new ButtonInfo(maxButton, new ExtensibleInternalFrameTitlePane.VisibilityDecider() {
            public boolean shouldBeVisible() {
                return frame.isMaximizable();
            }
        }));
        addButton(new ButtonInfo(iconButton, new ExtensibleInternalFrameTitlePane.VisibilityDecider() {
            public boolean shouldBeVisible() {
                return frame.isIconifiable();
            }
        }));
    }

    private void addAltFormButton() {
        final JButton altFormButton = new ExtensibleInternalFrameTitlePane.ToolbarButton("   A", true);
        altFormButton.setIcon(SMALL_ALT_FORM);
        altFormButton.setToolTipText(FioInternalFrame.res.getString("s6021"));
        // The negative right inset pulls the button's content closer to its right edge than the
        // default margin would.
        altFormButton.setMargin(new Insets(0, 0, 0, -12));
        altFormButton.setBackground(PaletteOptions.getColor("ARON_BACK"));
        altFormButton.setFocusPainted(false);
		altFormButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// switchToAltForm does nothing when altFormName is null. Otherwise it opens the
				// alternate form, either through the frame's own altFormInvoke or by its name, and
				// then closes this frame.
				getFrame().switchToAltForm();
			}
		});
        addButton(new ButtonInfo(altFormButton, new ExtensibleInternalFrameTitlePane.VisibilityDecider() {
            public boolean shouldBeVisible() {
                // Pokud je altform zobrazen jako stream tlacitko zcervenat
                if (frame != null && getFrame().isStreamFrame()) {
                    // The red background is applied while visibility is being checked, so a stream
                    // frame turns red the first time its visibility is decided. isStreamFrame is
                    // true only when "Stream" appears in altFormName after its first character.
                    altFormButton.setBackground(PaletteOptions.getColor("RED"));
                }
                return getFrame().altFormName != null;
            }
        }));
    }
    
    private void addSignpostButton() {
		final JButton rozcestnikButton = new ExtensibleInternalFrameTitlePane.ToolbarButton(" R", false);
        rozcestnikButton.setIcon(new ExtensibleInternalFrameTitlePane.TintedImageIcon(SMALL_SIGNPOST));
        rozcestnikButton.setToolTipText(FioInternalFrame.res.getString("s6855"));
        rozcestnikButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
				// storeWindow saves this frame's class name and title through a database
				// procedure, waits for the result and then opens the signpost edit dialog for that
				// entry.
				getFrame().storeWindow();
            }
        });
        addButton(new ButtonInfo(rozcestnikButton, new ExtensibleInternalFrameTitlePane.VisibilityDecider() {
            public boolean shouldBeVisible() {
                // The button is shown only when all three conditions hold: the application is
                // connected, the user has the "m_developer" menu right, and the frame allows
                // signpost buttons.
                return AronFrame.getInstance().isConnect() && User.hasMenu("m_developer")
						&& getFrame().isSignPostFrame;
            }
        }));
    }

    private void addInfoButton() {
        final JButton infoButton = new ExtensibleInternalFrameTitlePane.ToolbarButton(" I", false);
        infoButton.setIcon(new ExtensibleInternalFrameTitlePane.TintedImageIcon(SMALL_INFO));
        infoButton.setToolTipText(FioInternalFrame.res.getString("s6065"));
        infoButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
				// The dialog is keyed by the frame's class name, so all frames of one class share
				// the same information.
				UsedWinsFrame.showDialog(frame.getClass().getName());
            }
        });
        addButton(new ButtonInfo(infoButton, new ExtensibleInternalFrameTitlePane.VisibilityDecider() {
            public boolean shouldBeVisible() {
                return AronFrame.getInstance().isConnect() && User.isFlgVse()
						&& getFrame().isSignPostFrame;
            }
        }));
    }

	private void addCloneButton() {
		final JButton cloneButton = new ExtensibleInternalFrameTitlePane.ToolbarButton(" C",  false);
		cloneButton.setIcon(new ExtensibleInternalFrameTitlePane.TintedImageIcon(SMALL_CLONE));
		cloneButton.setToolTipText(FioInternalFrame.res.getString("s5548"));
		cloneButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				((CloneFrameInterface) frame).nullInstance();
			}
		});
		addButton(new ButtonInfo(cloneButton, new ExtensibleInternalFrameTitlePane.VisibilityDecider() {
			public boolean shouldBeVisible() {
				return frame instanceof CloneFrameInterface;
			}
		}));
	}

	private void addToolbarButton() {
        final JButton toolbarButton = new ExtensibleInternalFrameTitlePane.ToolbarButton("T", false);
        toolbarButton.setIcon(new ExtensibleInternalFrameTitlePane.TintedImageIcon(SMALL_TOOLBAR));
        toolbarButton.setToolTipText(FioInternalFrame.res.getString("s1326"));
        
        // Pridani buttonu do hlavniho toolbaru nebo do oblibenych
        toolbarButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
				// The default destination is the main toolbar. A NO answer changes it to
				// favourites, and CANCEL returns before anything is added.
				int dest = FInternalFrame.DEST_TOOLBAR;
                int result = FioMessage.showQuestionDialog(FioInternalFrame.res.getString("s4034"), FioInternalFrame.res.getString("s4035"),
                                                           FioInternalFrame.res.getString("s3740"));
                if(result == FioMessage.CANCEL) return;
                else if(result == FioMessage.NO) dest = FInternalFrame.DEST_FAVE;
                getFrame().addToToolbar(dest);
            }
        });
        addButton(new ButtonInfo(toolbarButton, new ExtensibleInternalFrameTitlePane.VisibilityDecider() {
            public boolean shouldBeVisible() {
				return getFrame().isToolbarFrame;
            }
        }));
    }

}
