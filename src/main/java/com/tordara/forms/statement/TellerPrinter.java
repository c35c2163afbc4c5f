package com.tordara.forms.statement;

import com.peltanor.rreport.RArea;
import com.peltanor.rreport.RArraySource;
import com.peltanor.rreport.RReportJ2;
import com.peltanor.rreport.RReportJWindow;
import com.tordara.dbtools.FioDataSet;
import com.tordara.dbtools.FioProcedure;
import com.tordara.swing.FioStatement;

import java.sql.Date;

/**
 * Tisk platebnich prikazu (AboFileCreater): kazdy pridany prikaz je jeden radek zdroje dat
 * oblasti reportu.
 */
public class TellerPrinter extends FioStatement {
	/**
	 * Polozky prikazu, jak je plni AboFileCreater.
	 */
	private static final String[] FIELDS = {"UCET_PLATCE", "UCET_PRIJEMCE", "KOD_PLATCE", "KOD_PRIJEMCE",
		"VARIABILNI_SYMBOL", "KONSTANTNI_SYMBOL", "SPECIFICKY_SYMBOL", "SPLATNOST", "CASTKA", "ROK", "CISLO", "MENA"};

	private final RArraySource source = new RArraySource(FIELDS, null);

	public TellerPrinter() {
		super();
		try {
			init();
		} catch (Exception e) {
			err.message("Nepovedlo se inicializovat komponenty", e);
		}
	}

	/**
	 * Nacte sablonu reportu com/tordara/reports/TellerPrinter.rep; bez sablony zustane report prazdny.
	 */
	private void init() {
		report = new RReportJ2(null);
		report.importReport(ClassLoader.getSystemResourceAsStream("com/tordara/reports/TellerPrinter.rep"));
		window = RReportJWindow.getInstance(report);
	}

	/**
	 * Prida prikaz k tisku.
	 *
	 * @param data polozky prikazu (viz FIELDS)
	 */
	public void add(FioDataSet data) {
		Object[] row = new Object[FIELDS.length];
		for (int i = 0; i < FIELDS.length; i++) {
			Object value = data.get(FIELDS[i]);
			row[i] = value == null ? "" : value;
		}
		source.addRow(row);
	}

	/**
	 * Pred sestavenim reportu napoji zdroj prikazu na oblast Teller sablony.
	 */
	@Override
	public void createReport() {
		RArea teller = report.getAreaByName("Teller");
		if (teller != null) {
			teller.setDataSource(source);
		}
		super.createReport();
	}

	/**
	 * Vypis se nemaze (zadne volani).
	 */
	@Override
	public void delete(long id, long otherId, FioProcedure procedure) {
	}

	/**
	 * Vypis se nezaklada (zadne volani).
	 */
	@Override
	public void newStatement(Date date, long id, FioProcedure procedure) {
	}
}
