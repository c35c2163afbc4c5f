/*
 * Shared base for printable statements built on the rreport engine. It holds the report, its
 * preview window and a prepared flag, and it loads a configurable grey shade and a bundled
 * TrueType font. Both showPreview and print call createReport lazily, so a subclass must assign
 * report and window before either of them runs. It acts as area listener with an empty
 * beforePrintingArea, which subclasses override to adjust areas while they print.
 */
package com.tordara.forms.easysys.statement;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.forms.AronFrame;
import com.tordara.forms.Main;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FFormatter;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;
import com.peltanor.rreport.RArea;
import com.peltanor.rreport.RAreaListener;
import com.peltanor.rreport.RObject;
import com.peltanor.rreport.RPrintSetupJDK13;
import com.peltanor.rreport.RReportJ2;
import com.peltanor.rreport.RReportJWindow;

import java.awt.Color;
import java.awt.Font;
import java.awt.print.PrinterJob;
import java.io.InputStream;
import java.util.List;
import java.util.ResourceBundle;

public class EasysysStatement implements RAreaListener{
	
	/**
	 * Resource bundle
	 */
	protected static ResourceBundle res = Main.getResource();
	
	protected ErrHandler err = new ErrHandler(getClass());

	public RReportJWindow window;
	public RReportJ2 report;
	public boolean prepared = false;



    /**
     * Static, so every construction overwrites the one shade that all instances see.
     */
    public static Color greyColor;
	public boolean grey = true;
	protected FioParams params = new FioParams();
	/**
	 * pages is only ever written by subclasses, so it stays 0 in this class.
	 */
	protected int pages, printPages;
    protected Font fioFont;

    protected String rcmacp;


    protected EasysysStatement() {
		try {

			params.setColumns(new Column[] {
					new FioColumn("rcmacp", 16),
					new FioColumn("DAT_vypis", 13),
			});

			// Falls back to 210 when the config value is not a number or lies outside 100..255;
			// for example 90 becomes 210, while 180 is kept.
			int c = 210;
            try {
                c = FFormatter.toInt(AronProperties.get(AronProperty.GREY_COLOR_STATEMENT));
            } catch (FormatException fe) {
                err.message("Spatne zadana seda barva v aron.cfg",fe);
                c = 210;
            }
            if(c < 100 || c > 255) c = 210;

            greyColor = new Color(c, c, c);

            // Any exception raised while loading or deriving the font goes to the outer catch, and
            // construction continues with fioFont left null.
            try (InputStream fontIn = ClassLoader.getSystemResourceAsStream("com/tordara/reports/fio.ttf")) {
                fioFont = Font.createFont(Font.TRUETYPE_FONT, fontIn).deriveFont(Font.PLAIN, 66);
            }
		} catch (Exception e) {
            err.message("Nepodarilo se nastavit barvu",e);
		}

	}

	public void showPreview() {

		try {
           // The prepared flag makes createReport run at most once; if it fails, the error is
           // reported and the window is never registered.
           if (!prepared) createReport();
		
		} catch (Exception e) {
            System.err.println("Chyba v showPreviw");
            err.message(e.getLocalizedMessage());
			return;
		}

        AronFrame.addFrame(window);
	}

	public void createReport() {


		report.prepare();


		report.endReport();
		prepared = true;

	}

	public void print() {

		try {
			// Prepares the report on first use in the same way as showPreview, and returns without
			// printing if that fails.
			if (!prepared) createReport();
		} catch (Exception e) {
			err.message("Chyba v print", e);
			return;
		}

        report.printPreview(new int[]{1},1);
	}

	public void beforePrintingArea(RArea area) {


	}


	public void setShowPrintDialog(boolean show) {

		// A print setup that is not an RPrintSetupJDK13 is replaced so that the showDialog flag
		// below can be set; an existing one is reused.
		Object o = report.getPrintSetup();

		if (!(o instanceof RPrintSetupJDK13))      {
			RPrintSetupJDK13 rsetup = new RPrintSetupJDK13();
			report.setPrintSetup(rsetup);
		}

		report.getPrintSetup().showDialog = show;
	}

	public void setPrinterJob(PrinterJob pj) {
		report.setPrinterJob(pj);
	}


	public PrinterJob getPrinterJob() {
		return report.getPrinterJob();
	}


	/**
	 * Moves every item lying strictly below minY by step and grows the area by the same amount;
	 * with minY 1.0 and step 0.5, an item at 1.2 goes to 1.7 while one at exactly 1.0 stays.
	 */
	protected static void shiftObjects(RArea area, double minY, double step) {
		List items = area.items;
		int n = items.size();

		// Shift objects below the given position
		for (int i = 0; i < n; i++) {
			RObject object = (RObject)items.get(i);

			if (object.y > minY)
			object.y += step;
		}

		area.height += step;
	}

	public int getPages() {
		return pages;
	}

    /**
     * Inserts a space after the third character, so 11000 becomes 110 00; a shorter or null value
     * makes substring throw, which is reported, and the input is returned as given.
     */
    public String formatPSC(String psc){
		String ret = psc;
		try {
			ret = psc.substring(0,3) + " " + psc.substring(3);
		} catch (Exception e) {
			err.message("Nepovedlo se naformatovat PSC" + psc);
		}
        return ret;
    }

    /**
     * Left-pads with zeros to nine characters, so 12345 becomes 000012345; a value of nine or more
     * characters skips the loop and is returned unchanged.
     */
    public String formatRegNum(String rn){
		String ret = rn;
		int nums = 9 - ret.length();
		for(int i = 0; i < nums; i++){
			ret = "0" + ret;
		}
        return ret;
    }

}
