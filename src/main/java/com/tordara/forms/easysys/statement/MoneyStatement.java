/*
 * Builds a money statement for one client number and date range from the easyMoneyReport template.
 * init loads the template, binds its areas to stored-procedure sources, links Pocatek to the title
 * and Pohyb to Pocatek, and fills static labels from the resource bundle. createReport runs the
 * engine, which calls beforePrintingArea for each area as it prints. Movement rows are laid out
 * compactly there. Rows dated 1970-01-01 are hidden and instead supply the totals that the Footer
 * branch prints from the shared string fields.
 */
package com.tordara.forms.easysys.statement;

import com.tordara.util.EasysysUser;
import com.tordara.util.FDate;
import com.tordara.util.FFormatter;
import com.peltanor.rreport.RArea;
import com.peltanor.rreport.RJDBCSourceEasysys;
import com.peltanor.rreport.RReportJ2;
import com.peltanor.rreport.RReportJWindow;

import java.io.InputStream;
import java.util.Date;

/**
 * Penezní vypis.
 */

public class MoneyStatement extends EasysysStatement {

	private RArea titleArea;
	private RArea header;
	private RArea pocatekArea;
	private RArea pohybArea;
	private RArea pageFooter;
	private RArea footer;

	/**
	 * Each source wraps one stored-procedure call built in init and feeds the area it is bound to.
	 */
	private RJDBCSourceEasysys titleTable;
	private RJDBCSourceEasysys pohybTable;
	private RJDBCSourceEasysys pocatekTable;
	private RJDBCSourceEasysys footerTable;

	/**
	 * rn goes into every procedure call except the fallback movement query, which takes flg
	 * instead.
	 */
	private long rn;
	private Date from;
	private Date to;
	private int flg;
	
	/**
	 * Filled only by the hidden marker rows in beforePrintingArea; the footer labels themselves
	 * come from the resource bundle.
	 */
	String label_nakup="";
	String label_prodej="";
	String label_poplatekN="";
	String label_poplatekP="";
	String label_poplatek_others="";
	/**
	 * Start at "0" so that the Footer's Double.parseDouble yields 0 when no matching marker row
	 * was printed.
	 */
	String nakup="0";
	String prodej="0";
	String poplatekN="0";
	String poplatekP="0";
	String poplatek_others="0";


	public MoneyStatement(long rn,Date from, Date to, int flag) {
		System.err.println("Tisknu " + rn + " : " + from  + " - " +  to + " " + flag );
		this.rn = rn;
		this.from = from;
		this.to = to;
		this.flg = flag;
		try {
			// An init failure is only reported, so the object is still built, possibly with a
			// partly set up report.
			init();
		} catch (Exception e) {
			err.message("Nepovedlo se inicializovat komponenty", e);
		}

	}

	/**
	 * Nacteni sablony z hlaviky dokumentu
	 * 
	 * 
	 */
	private void init() throws Exception {
		report = new RReportJ2(null);
		report.setFoldLine(10.3);

		// The template is read through the system class loader and imported into the fresh report
		// before any area lookup below.
		InputStream file = ClassLoader.getSystemResourceAsStream("com/tordara/reports/easyMoneyReport.rep");
		
		report.importReport(file);

		// A window is obtained here and obtained again in createReport after prepare.
		window = RReportJWindow.getInstance(report);
		
		String czDatumFrom = FDate.getStringDate(from);
		String czDatumTo = FDate.getStringDate(to);
		String datum = FDate.getCzechDate(false);

		titleArea = report.getReportHeader();
		header = report.getPageHeader();
		pocatekArea = report.getAreaByName("Pocatek");
		pohybArea = report.getAreaByName("Pohyb");
		pageFooter = report.getPageFooter();
		footer = report.getReportFooter();

		// Each call is assembled as text: rn is appended as a number, and each Date is written
		// through toString inside single quotes.
		titleTable = new RJDBCSourceEasysys("dbo.klient_vizitka " + rn);
		pocatekTable = new RJDBCSourceEasysys("dbo.vypis_uctu_text_stav_s " + rn + ", '" + from + "'");
		// The operator role is checked first, then the rms role; any other user gets the variant
		// that is filtered by flg rather than rn.
		if (EasysysUser.isRoleEnabled("e_operatori_role"))
			pohybTable = new RJDBCSourceEasysys("dbo.vypis_uctu_text_op " + rn + ", '" + from + "','" + to + "'");
		else if(EasysysUser.isRoleEnabled("a_rms_role"))
			pohybTable = new RJDBCSourceEasysys("dbo.vypis_uctu_text_po " + rn + ", '" + from + "','" + to + "'");
		else
			pohybTable = new RJDBCSourceEasysys("dbo.vypis_uctu_text_uc '" + from + "','" + to + "'," + flg + "");
		footerTable = new RJDBCSourceEasysys("dbo.vypis_uctu_text_stav_k " + rn + ", '" + to + "'");

		titleArea.setDataSource(titleTable);
		pocatekArea.setDataSource(pocatekTable);
		pohybArea.setDataSource(pohybTable);
		footer.setDataSource(footerTable);

		// Chains Pocatek to the title area and Pohyb to Pocatek.
		pocatekArea.setLinkedArea(titleArea);
		pohybArea.setLinkedArea(pocatekArea);

		// These areas, plus the page footer registered further down, route their print events to
		// beforePrintingArea.
		header.setListener(this);
		titleArea.setListener(this);
		pocatekArea.setListener(this);
		pohybArea.setListener(this);
		footer.setListener(this);

		// -----------------------------------------------------------------------
		// Set textvalues
		// Header
		titleArea.getItemByName("hlavicka_firma").setruntimeValue("" + res.getString("s7627"));
		titleArea.getItemByName("hlavicka_ulice").setruntimeValue("" + res.getString("s8284"));
		titleArea.getItemByName("hlavicka_rejstrik").setruntimeValue("" + res.getString("s8285"));
		titleArea.getItemByName("hlavicka_ico").setruntimeValue("" + res.getString("s8286"));

		titleArea.getItemByName("nadpis").setruntimeValue(res.getString("s8280").toUpperCase());
		titleArea.getItemByName("label_obdobi").setruntimeValue(res.getString("s4805").toUpperCase());

		titleArea.getItemByName("label_registrace").setruntimeValue(res.getString("s7039").toUpperCase());
		titleArea.getItemByName("label_rodne").setruntimeValue(res.getString("s2045").toUpperCase() + "-" + res.getString("s1408"));
		
		//--- Set dates ------------------------------------
		
		titleArea.getItemByName("DAT_od").setruntimeValue(""+czDatumFrom);
		titleArea.getItemByName("DAT_do").setruntimeValue(""+czDatumTo);

		pohybArea.getItemByName("label_ucet").setruntimeValue(res.getString("s1721") + ":");
		pohybArea.getItemByName("label_isin").setruntimeValue(res.getString("s1727") + ":");
		pohybArea.getItemByName("label_majitel").setruntimeValue(res.getString("s7544") + ":");
		pohybArea.getItemByName("label_mnozstvi").setruntimeValue(res.getString("s3573") + ":");
		pohybArea.getItemByName("label_ciocli").setruntimeValue(res.getString("s7701") + ":");

		// footer
		footer.getItemByName("label_stav_konec").setruntimeValue("" + res.getString("s5173"));

		pageFooter.setListener(this);
		pageFooter.getItemByName("label_print").setruntimeValue("" + res.getString("s7003") + ":");
		pageFooter.getItemByName("print").setruntimeValue("" + datum);
		// Placeholder text that the Page Footer branch does not overwrite; that branch fills the
		// separate pageNumber item.
		pageFooter.getItemByName("Pages").setruntimeValue(" [Pages]");

		footer.getItemByName("DAT_od").setruntimeValue(""+czDatumFrom);
		footer.getItemByName("DAT_do").setruntimeValue(""+czDatumTo);
		
		footer.getItemByName("label_konec").setruntimeValue(res.getString("s8281").toUpperCase());
		
		footer.getItemByName("label_nakup").setruntimeValue(res.getString("s1383"));
		footer.getItemByName("label_prodej").setruntimeValue(res.getString("s1384"));
		
		
		footer.getItemByName("label_poplatek_nakup").setruntimeValue(res.getString("s1784") + " " + res.getString("s1383"));
		footer.getItemByName("label_poplatek_prodej").setruntimeValue(res.getString("s1784") + " " + res.getString("s1384"));
		
		footer.getItemByName("label_poplatek_ostatni").setruntimeValue(res.getString("s1784") + " " + res.getString("s4125"));

	}

	/**
	 * Vytorovani sablony pro tisk.
	 */
	public void createReport() {
		report.prepare();

		
		
		window = RReportJWindow.getInstance(report);
		

		// Reads nazev_osoby from the title source, so it must run after prepare has fetched the
		// data.
		String title = res.getString("s5535")+": " + FDate.getStringDate(from) + " - " + FDate.getStringDate(to) + " pro " + titleTable.rsource_getData("nazev_osoby");
		window.setTitle(title);

		report.endReport();
		prepared = true;

	}

	/**
	 * Slouzi pro obsluhu dynamickeho rozmisteni objektu v sestave.
	 */
	public void beforePrintingArea(RArea area) {
		// The Header branch reformats the postcode with formatPSC and zero-pads the registration
		// number with formatRegNum.
		if (area.getName().equals("Header")) {
			titleArea.getItemByName("psc").setruntimeValue("" + formatPSC(titleTable.rsource_getData("psc").toString())	);
			titleArea.getItemByName("RN_registrace").setruntimeValue("" + formatRegNum(titleTable.rsource_getData("RN_registrace").toString())	);
		}
		if (area.getName().equals("Page Header")) {
			// The header rule is hidden on the first page only.
			area.getItemByName("header_line").setVisible(report.getPageNumber() != 1);
		}
		
				
			// Each label/value pair is shown only when its column is non-empty (account, ISIN) or
			// not "0" (quantity, owner, ciocli).
			if(area.getName().equals("Pohyb")){
				
				pohybArea.getItemByName("label_ucet").setVisible       ( !pohybTable.rsource_getData("cislo_uctu").toString().equals(""));
				pohybArea.getItemByName("cislo_uctu").setVisible	   ( !pohybTable.rsource_getData("cislo_uctu").toString().equals(""));
				
				pohybArea.getItemByName("label_isin").setVisible	   ( !pohybTable.rsource_getData("isin").toString().equals(""));
				pohybArea.getItemByName("isin").setVisible			   ( !pohybTable.rsource_getData("isin").toString().equals(""));
				
				pohybArea.getItemByName("label_mnozstvi").setVisible   ( !pohybTable.rsource_getData("AMO_mnozstvi").toString().equals("0"));
				pohybArea.getItemByName("AMO_mnozstvi").setVisible	   ( !pohybTable.rsource_getData("AMO_mnozstvi").toString().equals("0"));
				
				pohybArea.getItemByName("label_majitel").setVisible    ( !pohybTable.rsource_getData("RN_klient").toString().equals("0"));
				pohybArea.getItemByName("RN_klient").setVisible		   ( !pohybTable.rsource_getData("RN_klient").toString().equals("0"));
				
				pohybArea.getItemByName("label_ciocli").setVisible	   ( !pohybTable.rsource_getData("ciocli").toString().equals("0"));
				pohybArea.getItemByName("ciocli").setVisible		   ( !pohybTable.rsource_getData("ciocli").toString().equals("0"));
				
				double height = 3,
				ucet = 0.4,
				isin = 0.8,
				mnozstvi = 1.2,
				majitel = 1.6,
				ciocli = 2;
				
				if(pohybTable.rsource_getData("cislo_uctu").toString().equals("")){
					height       -= 0.5;
					isin         -= 0.4;
					mnozstvi     -= 0.4;
					majitel      -= 0.4;
					ciocli       -= 0.4;
				
				}
				if(pohybTable.rsource_getData("isin").toString().equals("")){
					height       -= 0.5;
					
					mnozstvi     -= 0.4;
					majitel      -= 0.4;
					ciocli       -= 0.4;
					
				}
				if(pohybTable.rsource_getData("AMO_mnozstvi").toString().equals("0")){
					height       -= 0.5;
					
					
					majitel      -= 0.4;
					ciocli       -= 0.4;
				}
				if(pohybTable.rsource_getData("RN_klient").toString().equals("0")){
					height       -= 0.5;
					
					
					
					ciocli       -= 0.4;
				}
				

				// Positions are written back on every row, so values left over from a previous row
				// never carry over.
				pohybArea.height = height;
				
				pohybArea.getItemByName("label_ucet").y = ucet;
				pohybArea.getItemByName("cislo_uctu").y = ucet;
				
				pohybArea.getItemByName("label_isin").y = isin;
				pohybArea.getItemByName("isin").y = isin;
				
				pohybArea.getItemByName("label_mnozstvi").y = mnozstvi;
				pohybArea.getItemByName("AMO_mnozstvi").y = mnozstvi;
				
				pohybArea.getItemByName("label_majitel").y = majitel;
				pohybArea.getItemByName("RN_klient").y = majitel;
				
				pohybArea.getItemByName("label_ciocli").y = ciocli;
				pohybArea.getItemByName("ciocli").y = ciocli;
				

				// Rows dated 1970-01-01 collapse to zero height with their items hidden. Their
				// pohyb_typ picks the total they fill: 304 sets nakup, 204 prodej, 600 poplatekP,
				// 601 poplatekN and 607 poplatek_others. The amount comes from AMO_objem and the
				// caption from jumbo_limit. A later row of the same type overwrites an earlier
				// one.
				if(pohybTable.rsource_getData("DAT_datum").toString().startsWith("1970-01-01")){
					pohybArea.height = 0;
					pohybArea.getItemByName("DAT_datum").setruntimeValue("");
					pohybArea.getItemByName("label_mnozstvi").setVisible(false);
					pohybArea.getItemByName("label_majitel").setVisible(false);
					pohybArea.getItemByName("label_isin").setVisible(false);
					pohybArea.getItemByName("label_ucet").setVisible(false);
					pohybArea.getItemByName("label_ciocli").setVisible(false);
					pohybArea.getItemByName("AMO_objem").setVisible(false);
					pohybArea.getItemByName("cislo_uctu").setVisible(false);
					pohybArea.getItemByName("AMO_mnozstvi").setVisible(false);
					pohybArea.getItemByName("isin").setVisible(false);
					pohybArea.getItemByName("RN_klient").setVisible(false);
					pohybArea.getItemByName("pohyb_typ").setVisible(false);
					pohybArea.getItemByName("jumbo_limit").setVisible(false);
					pohybArea.getItemByName("ciocli").setVisible(false);
					
					if(pohybTable.rsource_getData("pohyb_typ").toString().equals("304")) {nakup=pohybTable.rsource_getData("AMO_objem").toString();label_nakup=pohybTable.rsource_getData("jumbo_limit").toString();}
					if(pohybTable.rsource_getData("pohyb_typ").toString().equals("204")) {prodej=pohybTable.rsource_getData("AMO_objem").toString();label_prodej=pohybTable.rsource_getData("jumbo_limit").toString();}
					
					if(pohybTable.rsource_getData("pohyb_typ").toString().equals("600")) {poplatekP=pohybTable.rsource_getData("AMO_objem").toString();label_poplatekP=pohybTable.rsource_getData("jumbo_limit").toString();}
					if(pohybTable.rsource_getData("pohyb_typ").toString().equals("601")) {poplatekN=pohybTable.rsource_getData("AMO_objem").toString();label_poplatekN=pohybTable.rsource_getData("jumbo_limit").toString();}
					if(pohybTable.rsource_getData("pohyb_typ").toString().equals("607")) {poplatek_others=pohybTable.rsource_getData("AMO_objem").toString();label_poplatek_others=pohybTable.rsource_getData("jumbo_limit").toString();}
				}

			}
			

			if (area.getName().equals("Page Footer")) {
				// Runs once per page, so after the last page pages holds the final page number
				// that getPages returns.
				pages = report.getPageNumber();
				area.getItemByName("pageNumber").setruntimeValue("" + report.getPageNumber());
			}
			
			
			if(area.getName().equals("Footer")){
				// Parses the captured strings and formats them with two decimals; values still at
				// their initial "0" print as zero. A captured value that is not numeric makes
				// parseDouble throw here.
				footer.getItemByName("nakup").setruntimeValue			(FFormatter.formatDouble(Double.parseDouble(nakup),2));
				footer.getItemByName("prodej").setruntimeValue			(FFormatter.formatDouble(Double.parseDouble(prodej),2));
				
				footer.getItemByName("poplatek_nakup").setruntimeValue(FFormatter.formatDouble(Double.parseDouble(poplatekN),2));
				footer.getItemByName("poplatek_prodej").setruntimeValue(FFormatter.formatDouble(Double.parseDouble(poplatekP),2));
				footer.getItemByName("poplatek_ostatni").setruntimeValue(FFormatter.formatDouble(Double.parseDouble(poplatek_others),2));
			}

	}

}
