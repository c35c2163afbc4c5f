/*
 * Top-level dialog that restores its stored bounds when constructed and writes them back through
 * the shared frame options on every resize or move. It hands its default bounds to that store
 * through getFirstBounds, and the Escape key hides it.
 */
package com.tordara.fswing.frame;

import com.tordara.util.FioImages;
import com.tordara.util.personal.FrameOptions;
import com.tordara.util.personal.FrameOptionsItem;
import com.tordara.util.personal.FrameOptionsManager;
import com.tordara.util.personal.OptionsType;

import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

import org.apache.commons.lang.StringUtils;

/**
 * dialog se schopnosti ukladat svou velikost
 */
public class FDialog extends JDialog implements FrameOptionsItem {

    protected FrameOptionsManager frameOptManager = FrameOptionsManager.getInstance(OptionsType.ARON_WITHOUT_EASYSYS);
    /**
     * The default position is 100,50 with a size of 800x400, offered to the options store through
     * getFirstBounds.
     */
    protected Rectangle firstBounds = new Rectangle(100, 50, 800, 400);

    public FDialog(Frame owner, String title) {
        super(owner, title);
        setIconImage(FioImages.getImage("com/tordara/pictures/history.png").getScaledInstance(16, 16, Image.SCALE_SMOOTH));

        // Unlike FBasicFrame, the uncorrected title goes to the superclass. Only the check uses
        // the corrected form.
        if (StringUtils.isBlank(FrameOptions.correctFrameName(title)))
        	throw new IllegalArgumentException("titulek nesmi byt prazdny");
        frameOptManager.getSelectedOptions().applyStroredBounds(this);
        
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				super.componentResized(e);
		        // The event source is this dialog because the listener is registered only on it,
		        // so the cast matches.
		        frameOptManager.getSelectedOptions().setFrameBounds((FDialog) e.getSource());
			}

			@Override
			public void componentMoved(ComponentEvent e) {
				super.componentMoved(e);
		        // Moves are stored the same way as resizes, so position and size both persist.
		        frameOptManager.getSelectedOptions().setFrameBounds((FDialog) e.getSource());
			}
		});
        
        // registrace klavesy escape na skryti okna
        getRootPane().registerKeyboardAction(e -> setVisible(false),
                "CLOSE",
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }

    @Override
    public Rectangle getFirstBounds() {
        return firstBounds;
    }

}
