/*
 * A number field for 9-digit registration numbers that left-pads its text with zeros and, while
 * control is on, only lets focus leave a non-empty value that Utils.isValidRegNum accepts. An
 * invalid value makes the field flash its background.
 */
package com.tordara.swing.easysys;

import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.SwingUtils;
import com.tordara.util.Utils;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

import org.apache.commons.lang.StringUtils;

public class RegNumField extends FdbNumberField {
    /**
     * When false, the input verifier accepts any text.
     */
    private boolean control;

    public RegNumField() {
        this(true);
    }

    public RegNumField(boolean editable) {
        super(2, true);
        control = true;
        setColumns(9);
        canStartWithZero();
        setEditable(editable);
        // Takes out the inherited focus listener and puts in one that zero-pads any text not
        // already LENGTH characters long.
        removeFocusListener(fa);
        fa = new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent fe) {
                int zero = getStartZeros(getText());
                if (RegNumField.this.getText().length() != LENGTH)
                    setText(addStartZeros(RegNumField.this.getText(), zero));
            }
        };
        addFocusListener(fa);
        setInputVerifier(new InputVerifier() {
            @Override
            public boolean verify(JComponent input) {
                if (!(input instanceof FdbTextField))
                    return true;
                if (((FdbTextField) input).isEmpty())
                    return true;
                if (!control)
                    return true;
                if (Utils.isValidRegNum(((FdbTextField) input).getText(), true))
                    return true;
                SwingUtils.changeBackForMoment(RegNumField.this);
                // Returning false keeps focus in the field until the value is valid, empty, or
                // control is turned off.
                return false;
            }
        });
    }

    public void setControl(boolean control) {
        this.control = control;
    }

    @Override
    public void setText(String text) {
        // Null is ignored, so the current text stays unchanged.
        if (text == null)
            return;
        // "0" counts as empty. Other text is padded to LENGTH, e.g. "12345" becomes "000012345".
        // Longer text is kept as it is, because leftPad does not cut.
        if (text.equals("") || text.equals("0"))
            super.setText("");
        else
            super.setText(StringUtils.leftPad(text, LENGTH, '0'));
    }

    public void setNumber(long number) {
        // Zero and negative numbers clear the field. Otherwise 42 is shown as "000000042".
        if (number <= 0)
            clear();
        else
            super.setText(StringUtils.leftPad(String.valueOf(number), LENGTH, '0'));
    }

    @Override
    public void clear() {
        super.clear();
    }

    public static final int LENGTH = 9;
}
