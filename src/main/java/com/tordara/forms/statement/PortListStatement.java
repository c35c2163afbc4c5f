package com.tordara.forms.statement;

import com.peltanor.rreport.RReportJ2;
import com.peltanor.rreport.RReportJWindow;
import com.tordara.dbtools.FioProcedure;
import com.tordara.swing.FioStatement;

import java.sql.Date;

/**
 * Vypis investicnich instrumentu klienta v dane mene (InvInstrumentsFrame); dz vybira variantu podle typu smlouvy.
 */
public class PortListStatement extends FioStatement {
	public PortListStatement(long idVypis, int spid, long idKlient, long idMena, boolean dz) {
		super();
		params.setLong("ID_vypis", idVypis);
		params.setInt("spid", spid);
		params.setLong("ID_klient", idKlient);
		this.idMena = idMena;
		this.dz = dz;
		try {
			init();
		} catch (Exception e) {
			err.message("Nepovedlo se inicializovat komponenty", e);
		}
	}

	/**
	 * Nacte sablonu reportu com/tordara/reports/PortListStatement.rep; bez sablony zustane report prazdny.
	 */
	private void init() {
		report = new RReportJ2(null);
		report.importReport(ClassLoader.getSystemResourceAsStream("com/tordara/reports/PortListStatement.rep"));
		window = RReportJWindow.getInstance(report);
	}

	private long idMena;
	private boolean dz;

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
