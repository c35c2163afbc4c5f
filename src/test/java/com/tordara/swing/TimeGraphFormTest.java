package com.tordara.swing;

import static org.junit.Assert.assertEquals;

import com.tordara.dbtools.FDataModuleImpl;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.AronFrame;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.User;
import com.tordara.util.imports.DialogAnswers;
import com.tordara.util.imports.StandInAron;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The campaign periods drawn as bars on a time axis, from rows on the database stand-in.
 */
public class TimeGraphFormTest {

    private FDataModuleImpl aron;

    @Before
    public void login() throws Exception {
        AronProperties.getInstance("aron.cfg");
        AronProperties.set(AronProperty.HTTP_SERVER, "NO");
        AronFrame.getDesktopPane(); // the program starts with the main frame's class
        aron = StandInAron.connect();
        // the country list of the form starts on the user's country
        try (DialogAnswers answers = new DialogAnswers(null)) {
            FioColumn.setSeskeyValue("''");
            User.setUser("aron");
        }
    }

    @After
    public void close() {
        aron.close();
    }

    /** The earliest period is drawn as a bar too, in the first colour, black. */
    @Test
    public void theFirstPeriodIsDrawn() throws Exception {
        BufferedImage image = new BufferedImage(625, 330, BufferedImage.TYPE_INT_RGB);
        EventQueue.invokeAndWait(() -> {
            TimeGraphForm form = new TimeGraphForm(TimeGraphForm.GRAPH_KAMPAN, false);
            ((FioProcedure) DialogAnswers.field(form, "graphProcedure")).setProcedure(
                    "select t.nazev, t.\"DAT_od\", t.\"DAT_do\" from (values ('a', date '2024-01-01', date '2024-01-11'),"
                    + " ('b', date '2024-01-11', date '2024-01-31')) t (nazev, \"DAT_od\", \"DAT_do\")", new FioParams());
            form.refresh();
            JComponent panel = (JComponent) DialogAnswers.field(form, "graphPanel");
            panel.setSize(625, 330);
            Graphics g = image.getGraphics();
            panel.paint(g);
            g.dispose();
        });
        // Row 0 spans the first third of the 600 pixels right of the axis, one row pitch below the top.
        assertEquals(Color.black, new Color(image.getRGB(110, 120)));
    }
}
