/*
 * A label that shows a status message with a matching background colour and icon. When no colour
 * is given, it falls back to a stored default background. The default comes from the palette's
 * ARON colour and is refreshed, together with the font, when personal options change.
 */
package com.tordara.swing;

import com.tordara.forms.AronFrame;
import com.tordara.util.FioAncestorListener;
import com.tordara.util.FioColorConstants;
import com.tordara.util.FioImages;
import com.tordara.util.FioMouseAdapter;
import com.tordara.util.personal.PaletteOptions;
import com.tordara.util.personal.PersonalOptionsListener;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class StatusLabel extends JLabel implements PersonalOptionsListener {
    private Color defaultBackground;

    public enum Status {
        /**
         * NOTHING carries no colour and no icon, so passing it restores the default background and
         * removes any icon. Each other constant loads its icon once, when the enum is first
         * initialised.
         */
        NOTHING(null, null),
        OK(FioColorConstants.COLOR_STATUS_LABEL_OK, new ImageIcon(FioImages.getImage("com/tordara/pictures/ok.png"))),
        WARNING(FioColorConstants.COLOR_STATUS_LABEL_WARNING, new ImageIcon(FioImages.getImage("com/tordara/pictures/warning_small.png"))),
        ERROR(FioColorConstants.COLOR_STATUS_LABEL_ERROR, new ImageIcon(FioImages.getImage("com/tordara/pictures/error_small.png")));

        private Color infoColor = null;
        private ImageIcon infoIcon = null;

        private Status(Color color, ImageIcon infoIcon) {
            this.infoColor = color;
            this.infoIcon = infoIcon;
        }

        public Color getInfoColor() {
            return infoColor;
        }

        public ImageIcon getInfoIcon() {
            return infoIcon;
        }
    }

    public StatusLabel() {
        super();
        setOpaque(true);
        addMouseListener(FioMouseAdapter.getInstance());

        setFont(PaletteOptions.getFont("LABEL"));
        addAncestorListener(FioAncestorListener.getInstance());

        defaultBackground = PaletteOptions.getColor("ARON");
        setBackground(defaultBackground);
    }

    public void setText(String text) {
        super.setText(text);
    }

    public void setText(String text, Status status) {
        // A null status throws NullPointerException, because its getters are called directly.
        setText(text, status.getInfoColor(), status.getInfoIcon());
    }

    public void setText(String text, Color bgColor, Icon icon) {
        super.setText(text);
        if (bgColor == null)
            setBackground(defaultBackground);
        else
            setBackground(bgColor);
        setIcon(icon);
    }

    public void clear() {
        // Uses a single space rather than empty text, with the default background and no icon.
        setText(" ", null, null);
    }

    public int getConnectionType() {
        return AronFrame.getInstance().getConnectionType();
    }

    /**
     * A colour change updates only the stored default. The background already shown stays until
     * the next setText call with a null colour. A font change is applied at once.
     */
    public void optionsChanged(int optionsFlags) {
        // bit 2: colors changed
        if ((optionsFlags & PersonalOptionsListener.COLOR) != 0) {
            if (!PaletteOptions.getColor("ARON").equals(defaultBackground)) {
                defaultBackground = PaletteOptions.getColor("ARON");
            }
        }
        // bit 1: fonts changed
        if ((optionsFlags & PersonalOptionsListener.FONT) != 0) {
            setFont(PaletteOptions.getFont("LABEL"));
        }

    }
}
