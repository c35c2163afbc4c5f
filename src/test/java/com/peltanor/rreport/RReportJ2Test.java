package com.peltanor.rreport;

import static org.junit.Assert.assertEquals;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.print.Printable;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * A report laid out as the statements build theirs: a title, detail rows from a source and page
 * headers and footers, with the page header hidden on the first page by its listener.
 */
public class RReportJ2Test {

	private static final String DEFINITION = "[AREA]\nTYPE=REPORTHEADER\nNAME=Header\nHEIGHT=5\n"
			+ "[OBJECT]\nNAME=nadpis\nX=1\nY=1\nVALUE=Title\n"
			+ "[AREA]\nTYPE=PAGEHEADER\nNAME=Page Header\nHEIGHT=1\n"
			+ "[OBJECT]\nNAME=header_line\nVALUE=---\n"
			+ "[AREA]\nTYPE=DETAIL\nNAME=Detail\nHEIGHT=3\n"
			+ "[OBJECT]\nNAME=name\nX=1\nFIELD=name\n"
			+ "[AREA]\nTYPE=PAGEFOOTER\nNAME=Page Footer\nHEIGHT=2\n"
			+ "[OBJECT]\nNAME=Pages\nVALUE=page\n";

	@Test
	public void laysOutDetailRowsOnPages() throws Exception {
		final RReportJ2 report = new RReportJ2(null);
		report.importReport(new ByteArrayInputStream(DEFINITION.getBytes("UTF-8")));
		Object[][] rows = new Object[10][];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = new Object[]{"row" + i};
		}
		RArea detail = report.getAreaByName("Detail");
		detail.setDataSource(new RArraySource(new String[]{"name"}, rows));
		detail.setLinkedArea(report.getReportHeader());
		final RArea header = report.getPageHeader();
		final List<Integer> footers = new ArrayList<Integer>();
		header.height = -1;
		RAreaListener listener = new RAreaListener() {
			public void beforePrintingArea(RArea area) {
				if (area.getName().equals("Page Footer")) {
					footers.add(report.getPageNumber());
					area.getItemByName("Pages").setruntimeValue(report.getPageNumber() + "/[Pages]");
					header.height = 1;
				}
			}
		};
		report.getPageFooter().setListener(listener);
		report.prepare();
		report.endReport();

		// Page 1: title 5 cm and 7 rows of 3 cm end at 26 cm; the 8th row would pass the footer at 27.7 cm.
		assertEquals(2, report.getPageNumber());
		assertEquals("[1, 2]", footers.toString());
		List<RReportJ2.Placed> page1 = report.pages.get(0);
		assertEquals(1 + 7 + 1, page1.size());
		assertEquals("Title", page1.get(0).value);
		assertEquals("row6", page1.get(7).value);
		assertEquals(23.0, page1.get(7).y, 1e-9);
		assertEquals(27.7, page1.get(8).y, 1e-9);
		// Page 2 starts with the page header that page 1 hid, then rows 7 to 9 below it.
		List<RReportJ2.Placed> page2 = report.pages.get(1);
		assertEquals("---", page2.get(0).value);
		assertEquals("row7", page2.get(1).value);
		assertEquals(1.0, page2.get(1).y, 1e-9);
		assertEquals("2/[Pages]", page2.get(4).value);

		BufferedImage image = new BufferedImage(600, 850, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		assertEquals(Printable.PAGE_EXISTS, report.print(g, report.getPageFormat(), 1));
		assertEquals(Printable.NO_SUCH_PAGE, report.print(g, report.getPageFormat(), 2));
	}

	/**
	 * A detail row that ends with a page break starts the next row on a new page; the break after
	 * the last row adds no page.
	 */
	@Test
	public void pageBreakAfterLastRowAddsNoPage() throws Exception {
		RReportJ2 report = new RReportJ2(null);
		report.importReport(new ByteArrayInputStream(("[AREA]\nTYPE=DETAIL\nNAME=Detail\nHEIGHT=3\n"
				+ "[OBJECT]\nNAME=name\nFIELD=name\n[OBJECT]\nCLASS=PAGEBREAK\nNAME=break\n").getBytes("UTF-8")));
		report.getAreaByName("Detail").setDataSource(
				new RArraySource(new String[]{"name"}, new Object[][]{{"row0"}, {"row1"}}));
		report.prepare();
		report.endReport();

		assertEquals(2, report.getPageCount());
		assertEquals("row1", report.pages.get(1).get(0).value);
	}
}
