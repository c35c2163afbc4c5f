package com.tordara.forms.kusto;

import com.tordara.swing.FioForm;

import java.awt.GridBagLayout;
import java.sql.Date;

/**
 * Graf dennich zaviracich kurzu ceniny (delsi obdobi). Parametry nastavuje CurrencyKustoGraphForm pred refresh.
 */
public class HistoryCloseGraph extends FioForm {
	private long idCenina = 0;
	private int trh = 0;
	private Date from = null;
	private Date to = null;

	public HistoryCloseGraph() {
		super(new GridBagLayout());
	}

	/**
	 * @param idCenina ID ceniny
	 * @param trh typ kurzu
	 * @param from zacatek obdobi
	 * @param to konec obdobi
	 */
	public void setParams(long idCenina, int trh, Date from, Date to) {
		this.idCenina = idCenina;
		this.trh = trh;
		this.from = from;
		this.to = to;
	}
}
