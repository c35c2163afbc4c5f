/*
 * Builds a printable account-balance statement for one client number (ciocli) from a report
 * template, feeding its areas from stored-procedure calls. The template's title area shows the
 * client header; each Detail row is one ISIN; below it, three areas list market, blocking and
 * pledge records for that ISIN. The constructor runs init, which loads the template, binds areas
 * to data sources and fills the labels, and createReport must be called afterwards to run and
 * close the report. While the report runs, beforePrintingArea is called back for each registered
 * area and swaps the three sub-area sources for queries filtered by the current ISIN.
 */
package com.tordara.forms.easysys.statement;

import com.tordara.util.FDate;
import com.peltanor.rreport.RArea;
import com.peltanor.rreport.RJDBCSourceEasysys;
import com.peltanor.rreport.RReportJ2;
import com.peltanor.rreport.RReportJWindow;

import java.io.InputStream;

public class AccountBalanceStatement extends EasysysStatement {
    private RArea header;

    private RArea titleArea;
    private RArea detailArea;
    private RArea isinArea;
    private RArea isinArea2;
    private RArea zastavaArea;
    private RArea footer;

    /**
     * Client number passed into every procedure call text and printed in the footer.
     */
    private long ciocli;

    private RJDBCSourceEasysys titleTable;
    private RJDBCSourceEasysys detailTable;
    /**
     * These three sources are replaced for every Detail row in beforePrintingArea; the ones built
     * in init are only the starting binding.
     */
    private RJDBCSourceEasysys isinTable;
    private RJDBCSourceEasysys isinTable2;
    private RJDBCSourceEasysys zastavaTable;

    public AccountBalanceStatement(long ciocli) {
        super();
        System.err.println("Tisknu " + ciocli);
        this.ciocli = ciocli;
        try {
            // A failure is reported and the constructor still returns, leaving any field that init
            // had not reached unset.
            init();
        } catch (Exception e) {
            err.message("Nepovedlo se inicializovat komponenty", e);
        }
    }

    private void init() throws Exception {

        report = new RReportJ2(null);
        report.setFoldLine(10.3);

        // The layout comes from a classpath resource loaded with the system class loader.
        InputStream file = ClassLoader.getSystemResourceAsStream("com/tordara/reports/easysysAccBalanceReport.rep");
        report.importReport(file);

        window = RReportJWindow.getInstance(report);
        // Captured once here, so the footer's print date is the date the statement object was
        // built, not the date of each printing.
        String datum = FDate.getCzechDate(false);

        titleArea = report.getReportHeader();
        detailArea = report.getAreaByName("Detail");
        isinArea = report.getAreaByName("IsinPocet");
        isinArea2 = report.getAreaByName("IsinPocet2");
        zastavaArea = report.getAreaByName("Zastava");
        footer = report.getPageFooter();
        header = report.getPageHeader();

        // Procedure calls are plain text with the client number appended; with client 42 the title
        // call becomes "dbo.scp_vypis_hlavicka_gui 42". The pledge call passes an explicit null as
        // its second argument.
        titleTable = new RJDBCSourceEasysys("dbo.scp_vypis_hlavicka_gui " + ciocli);
        detailTable = new RJDBCSourceEasysys("dbo.scp_vypis_stav_isiny_gui " + ciocli + "");
        isinTable = new RJDBCSourceEasysys("dbo.scp_vypis_stav_val_trh_gui " + ciocli + "");
        isinTable2 = new RJDBCSourceEasysys("dbo.scp_vypis_stav_blok_obch_gui " + ciocli + "");
        zastavaTable = new RJDBCSourceEasysys("dbo.scp_vypis_stav_zastava_gui " + ciocli + ", null");

        // This nesting is what beforePrintingArea depends on: the three sub-areas sit under
        // Detail, and it rebinds them each time a Detail row is about to print.
        detailArea.setLinkedArea(titleArea);
        isinArea.setLinkedArea(detailArea);
        isinArea2.setLinkedArea(detailArea);
        zastavaArea.setLinkedArea(detailArea);

        titleArea.setDataSource(titleTable);
        detailArea.setDataSource(detailTable);
        isinArea.setDataSource(isinTable);
        isinArea2.setDataSource(isinTable2);
        zastavaArea.setDataSource(zastavaTable);
        // The footer reads the same source as the title area, so footer items can show fields of
        // the client header row.
        footer.setDataSource(titleTable);

        // Registering this object makes the report call beforePrintingArea for these areas; the
        // page header and footer are registered further down.
        titleArea.setListener(this);
        detailArea.setListener(this);
        isinArea.setListener(this);
        isinArea2.setListener(this);
        zastavaArea.setListener(this);

        // The company header lines are fixed literal text, not taken from the resource bundle like
        // the labels below.
        titleArea.getItemByName("hlavicka_firma").setruntimeValue("UKÁZKOVÁ SPOLEČNOST");
        titleArea.getItemByName("hlavicka_ulice").setruntimeValue("Vzorová 1, 000 00 Město");
        titleArea.getItemByName("hlavicka_rejstrik").setruntimeValue("Bank.spojení: Vzorová banka, č.ú.:000000/0000");
        titleArea.getItemByName("hlavicka_ico").setruntimeValue("IČO: 00000000");
        titleArea.getItemByName("nadpis").setruntimeValue("" + res.getString("s7586"));
        titleArea.getItemByName("label_ucet_start").setruntimeValue("" + res.getString("s7591"));
        titleArea.getItemByName("label_zpusob_vyrozumeni").setruntimeValue("" + res.getString("s7061"));
        titleArea.getItemByName("label_stav_uctu").setruntimeValue("" + res.getString("s7475"));
        titleArea.getItemByName("label_druh_uctu").setruntimeValue("" + res.getString("s7076"));
        titleArea.getItemByName("label_pocet_vet").setruntimeValue("" + res.getString("s7077"));
        titleArea.getItemByName("label_majitel").setruntimeValue("" + res.getString("s7032"));
        titleArea.getItemByName("label_rgc").setruntimeValue("-rg.č.");
        titleArea.getItemByName("label_idc").setruntimeValue("-id.č.");
        titleArea.getItemByName("label_prijmeni").setruntimeValue("" + res.getString("s80") + " (" + res.getString("s168") + ")");
        titleArea.getItemByName("label_jmeno").setruntimeValue("" + res.getString("s81") + " (" + res.getString("s168") + ")");
        titleArea.getItemByName("label_titul").setruntimeValue("" + res.getString("s82"));
        titleArea.getItemByName("label_adresa").setruntimeValue("" + res.getString("s200"));
        titleArea.getItemByName("label_ulice").setruntimeValue("" + res.getString("s170"));
        titleArea.getItemByName("label_mesto").setruntimeValue("" + res.getString("s174"));
        titleArea.getItemByName("label_psc").setruntimeValue("" + res.getString("s91"));
        titleArea.getItemByName("label_stat").setruntimeValue("" + res.getString("s184"));

        header.setListener(this);
        // The page header starts with its size, position and every item height set to -1;
        // beforePrintingArea raises its height to 2 at the first page footer, so the header only
        // gets room from then on.
        header.height = -1;
        header.width = -1;
        header.y = -1;
        int n = header.items.size();
        for (int i = 0; i < n; i++) {
            header.items.get(i).height = -1;
        }

        detailArea.getItemByName("label_oznaceni_emise").setruntimeValue("" + res.getString("s6997"));
        detailArea.getItemByName("label_nazev_emise").setruntimeValue("" + res.getString("s6998"));
        detailArea.getItemByName("label_zkrac_nazev").setruntimeValue("" + res.getString("s6999"));
        detailArea.getItemByName("label_stav").setruntimeValue("" + res.getString("s163"));
        detailArea.getItemByName("label_forma").setruntimeValue("" + res.getString("s5045"));
        detailArea.getItemByName("label_druh_cp").setruntimeValue("" + res.getString("s7000"));
        detailArea.getItemByName("label_jm_hodnota").setruntimeValue("" + res.getString("s7001"));
        detailArea.getItemByName("label_emitent").setruntimeValue("" + res.getString("s5041"));
        detailArea.getItemByName("label_nazev").setruntimeValue("-" + res.getString("s168") + ":");
        detailArea.getItemByName("label_idc2").setruntimeValue("-id.č.:");
        detailArea.getItemByName("constant_stav").setruntimeValue("" + res.getString("s7078"));
        detailArea.getItemByName("label_celkem").setruntimeValue("" + res.getString("s7002"));
        detailArea.getItemByName("label_volne").setruntimeValue("" + res.getString("s7590"));

        isinArea.getItemByName("label_trh").setruntimeValue("" + res.getString("s1353"));
        isinArea.getItemByName("label_rc").setruntimeValue("" + res.getString("s7039"));
        isinArea.getItemByName("label_ic").setruntimeValue("" + res.getString("s7040"));
        isinArea.getItemByName("label_pczv").setruntimeValue("" + res.getString("s7041"));
        isinArea.getItemByName("label_plati_do").setruntimeValue("" + res.getString("s6168"));
        isinArea.getItemByName("label_obch_nazev").setruntimeValue("" + res.getString("s64"));
        isinArea.getItemByName("label_obch_rc").setruntimeValue("" + res.getString("s7039"));
        isinArea.getItemByName("label_obch_ic").setruntimeValue("" + res.getString("s7040"));

        isinArea2.getItemByName("label_obch").setruntimeValue("" + res.getString("s7588"));
        isinArea2.getItemByName("label_rc").setruntimeValue("" + res.getString("s7039"));
        isinArea2.getItemByName("label_ic").setruntimeValue("" + res.getString("s7040"));
        isinArea2.getItemByName("label_blok_do").setruntimeValue("" + res.getString("s7589"));
        isinArea2.getItemByName("label_obch_nazev").setruntimeValue("" + res.getString("s64"));
        isinArea2.getItemByName("label_plati_do").setruntimeValue("" + res.getString("s6168"));

        zastavaArea.getItemByName("label_zastava").setruntimeValue("" + res.getString("s7401"));
        zastavaArea.getItemByName("label_cislo").setruntimeValue("" + res.getString("s7402"));
        zastavaArea.getItemByName("label_pocet").setruntimeValue("" + res.getString("s7754"));
        zastavaArea.getItemByName("label_pohledavka").setruntimeValue("" + res.getString("s7755"));
        zastavaArea.getItemByName("label_splatnost").setruntimeValue("" + res.getString("s2232"));
        zastavaArea.getItemByName("label_zast_veritel").setruntimeValue("" + res.getString("s7756"));
        zastavaArea.getItemByName("label_rg_veritel").setruntimeValue("-rg.č.");
        zastavaArea.getItemByName("label_ic_veritel").setruntimeValue("-id.č.");
        zastavaArea.getItemByName("label_zast_dluznik").setruntimeValue("" + res.getString("s7757"));
        zastavaArea.getItemByName("label_rg_dluznik").setruntimeValue("-rg.č.");
        zastavaArea.getItemByName("label_ic_dluznik").setruntimeValue("-id.č.");

        footer.setListener(this);
        footer.getItemByName("label_print").setruntimeValue("" + res.getString("s7003") + ":");
        footer.getItemByName("print").setruntimeValue("" + datum);
        footer.getItemByName("Pages").setruntimeValue(" [Pages]");

        footer.getItemByName("label_poznamka").setruntimeValue("" + res.getString("s7594"));
        footer.getItemByName("label_ciocli").setruntimeValue("" + res.getString("s7593"));
        // The client number also goes into the footer as text.
        footer.getItemByName("ciocli").setruntimeValue("" + ciocli);
    }

    @Override
    public void createReport() {
        // Running the report fires the beforePrintingArea callbacks; the window is fetched again
        // afterwards so it shows the prepared report.
        report.prepare();
        window = RReportJWindow.getInstance(report);
        // Title parts are read from whatever row titleTable holds once prepare has finished.
        String title = res.getString("s5128") + ": " + titleTable.rsource_getData("DAT_vypis") + " - " + titleTable.rsource_getData("nazev");

        window.setTitle(title);

        report.endReport();
        // The inherited prepared flag is set only after the report has been ended.
        prepared = true;
    }

    @Override
    public void beforePrintingArea(RArea area) {
        if (area.getName().equals("Header")) {
        }

        if (area.getName().equals("Page Header")) {
            // The header line appears from the second page on, never on the first page.
            area.getItemByName("header_line").setVisible(report.getPageNumber() != 1);
        }

        if (area.getName().equals("Detail")) {
            // Each source is rebuilt with the client number and the current Detail row's isin in
            // single quotes, for example client 42 and isin CZ0001 give
            // "dbo.scp_vypis_stav_val_trh_gui 42,'CZ0001'", so each sub-area lists only that
            // ISIN's records.
            isinTable = new RJDBCSourceEasysys("dbo.scp_vypis_stav_val_trh_gui " + ciocli + ",'" + detailTable.rsource_getData("isin") + "'");
            isinArea.setDataSource(isinTable);

            isinTable2 = new RJDBCSourceEasysys("dbo.scp_vypis_stav_blok_obch_gui " + ciocli + ",'" + detailTable.rsource_getData("isin") + "'");
            isinArea2.setDataSource(isinTable2);

            zastavaTable = new RJDBCSourceEasysys("dbo.scp_vypis_stav_zastava_gui " + ciocli + ",'" + detailTable.rsource_getData("isin") + "'");
            zastavaArea.setDataSource(zastavaTable);
        }

        if (area.getName().equals("IsinPocet2")) {
            // A cablcp value whose text starts with the epoch start date prints as an empty item
            // instead of that date.
            if (isinTable2.rsource_getData("cablcp").toString().startsWith("1970-01-01")) {
                isinArea2.getItemByName("cablcp").setruntimeValue("");
            }
        }

        if (area.getName().equals("Page Footer")) {
            // Updated at every page footer, so once the run ends the inherited pages field holds
            // the last page number.
            pages = report.getPageNumber();
            area.getItemByName("pageNumber").setruntimeValue("" + report.getPageNumber());
            // Grows the page header to its minimum height at the first page footer; later footers
            // leave it as it is.
            if (header.height < 2) {
                header.height = 2;
            }
        }
    }
}
