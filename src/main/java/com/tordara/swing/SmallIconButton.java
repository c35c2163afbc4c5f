/*
 * Base for fixed-size, borderless icon buttons whose subclasses supply the click behaviour. Each
 * button listens to its own action events and passes them to click.
 */
package com.tordara.swing;

import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.util.FioImages;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public abstract class SmallIconButton extends FdbButton implements ActionListener {
    public SmallIconButton(String fileName) {
        this(fileName, null);
    }

    public SmallIconButton(String fileName, String toolTip) {
        this(new ImageIcon(FioImages.getImage(fileName)), toolTip);
    }

    public SmallIconButton(Icon icon, String toolTip) {
        super();
        setText("");
        if (toolTip != null)
            setToolTipText(toolTip);
        // All four sizes are pinned at 18 by 18, so layout managers neither grow nor shrink the
        // button.
        setSize(new Dimension(18, 18));
        setPreferredSize(new Dimension(18, 18));
        setMaximumSize(new Dimension(18, 18));
        setMinimumSize(new Dimension(18, 18));

        setIcon(icon);

        setBorderPainted(false);
        addActionListener(this);
    }

    public abstract void click(ActionEvent esm);

    public void actionPerformed(ActionEvent esm) {
        click(esm);
    }

    @Override
    public int getY() {
        // Reports the vertical position 2 pixels above the real one; a button laid out at y 10
        // returns 8.
        return super.getY() - 2;
    }
}
