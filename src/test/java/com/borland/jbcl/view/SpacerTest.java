package com.borland.jbcl.view;

import static org.junit.Assert.assertEquals;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;

import org.junit.Test;

public class SpacerTest {

    /** A border layout asks its spacers for minimum and maximum sizes without failing. */
    @Test
    public void aSpacerWithOnlyAPreferredSizeGivesItAsMinimumAndMaximum() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new Spacer(), BorderLayout.NORTH);
        panel.add(new Spacer(5), BorderLayout.WEST);
        assertEquals(new Dimension(10, 15), panel.getMinimumSize());
        assertEquals(new Dimension(5, 5), new Spacer(5).getMaximumSize());
    }
}
