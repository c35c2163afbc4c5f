package com.tordara.swing.dbSwing;

import com.tordara.swing.FioConnectionSensitiveInterface;
import com.tordara.util.personal.PaletteOptions;
import com.tordara.util.personal.PersonalOptionsListener;

import java.awt.Font;

import javax.swing.JSlider;

public class FdbSlider extends JSlider implements PersonalOptionsListener, FioConnectionSensitiveInterface {

    private boolean bold;
    private boolean italic;
    /**
     * Stays 0 until setConnectionSensitivity is called. permissionName stays null until then.
     */
    private int connectionType;
    private String permissionName;

    /**
     * Konstruktor
     * @param orientation - orientace
     * @param min - minimální velikost
     * @param max - maximální velikost
     * @param value - počáteční [aktuální] hodnota komponenty
     */
    public FdbSlider(int orientation, int min, int max, int value) {
        super(orientation, min, max, value);
    }

    /**
     * Jméno permisu, kterým se řídí dostupnost této komponenty
     */
    @Override
    public String getPermissionName() {
        return permissionName;
    }

    /**
     * @return Zda je slider při odpojeném stavu dostupný
     */
    @Override
    public int getConnectionType() {
        return connectionType;
    }

    /**
     * Nastavení, zda je interface dostupný při odpojeném stavu
     * @param connectionType typ interface
     * @param permissionName jméno permissionu
     */
    public void setConnectionSensitivity(int connectionType, String permissionName) {
        this.connectionType = connectionType;
        this.permissionName = permissionName;
    }

    /**
     * Reakce na změny v nastavení
     * @param event Součet kódů PersonalOptionsListener změn
     * @see PaletteOptions
     */
    @Override
    public void optionsChanged(int event) {
        // zmena fontu
        if ((event & PersonalOptionsListener.FONT) == PersonalOptionsListener.FONT) {
            Font font = PaletteOptions.getFont("LABEL");
            // Adding acts as OR because the flags are distinct bits: BOLD 1 + ITALIC 2 = 3.
            int style = Font.PLAIN;
            if (bold) {
                style = Font.BOLD;
            }
            if (italic) {
                style += Font.ITALIC;
            }
            // Family and size come from the palette label font, while the style comes from this
            // slider's own flags.
            setFont(new Font(font.getFamily(), style, font.getSize()));
        }
        // zmena barev
        if ((event & PersonalOptionsListener.COLOR) != 0) {
            setBackground(PaletteOptions.getColor("ARON"));
        }
    }
}
