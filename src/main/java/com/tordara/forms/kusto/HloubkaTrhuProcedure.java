/*
 * Fills the dataset with the market depth of one security on one market, fetched in one call from
 * the addresses built by TickerSupport.serviceUrls. Rows go through addItem in a fixed order:
 * asks, then the last price, then bids. Each row is marked in INT_smer with 1, 0 or -1 to show its
 * group.
 */
package com.tordara.forms.kusto;

import com.borland.dx.dataset.DataRow;
import com.tordara.dbtools.WsProcedure;
import cz.tordara.kusto.client.HloubkaTrhuProviderClient;
import cz.tordara.kusto.domain.HloubkaTrhu;
import cz.tordara.kusto.domain.HloubkaTrhuAndCurrent;
import cz.tordara.kusto.domain.TickerId;

import java.math.BigDecimal;
import java.util.List;

/**
 * Hloubka trhu ceniny (parametry ID_cenina, trh) z Kustovske centraly. Radky v poradi: nabidky
 * (od nejvyssi ceny, INT_smer 1 - pro nakup), posledni kurz (INT_smer 0, objem 0) a poptavky
 * (od nejvyssi ceny, INT_smer -1 - pro prodej).
 */
public class HloubkaTrhuProcedure extends WsProcedure {
	private static final String MARKET_DEPTH_SERVICE_NAME = "HloubkaTrhuProviderRmi";

	public HloubkaTrhuProcedure() {
		super();
	}

	@Override
	public void fill() {
		if (params == null || params.isNull("ID_cenina") || params.isNull("trh")) {
			return;
		}
		TickerId id = TickerId.create(params.getLong("ID_cenina"), params.getInt("trh"));
		HloubkaTrhuProviderClient client = new HloubkaTrhuProviderClient(TickerSupport.serviceUrls(MARKET_DEPTH_SERVICE_NAME));
		HloubkaTrhuAndCurrent depth = client.getHloubkaTrhu(id);
		if (depth == null) {
			return;
		}
		List<HloubkaTrhu.HloubkaTrhuItem> asks = depth.getAsks();
		// Walking the list backwards reverses the service's order, so asks [10, 11, 12] become
		// rows 12, 11, 10.
		for (int i = asks.size() - 1; i >= 0; i--) {
			addItem(asks.get(i).getPrice(), asks.get(i).getVolume(), 1);
		}
		if (depth.getCurrent() != null && depth.getCurrent().getPrice() != null) {
			// Volume is ZERO rather than null, so the last-price row shows 0 between the two
			// groups. The row is skipped when there is no current price.
			addItem(depth.getCurrent().getPrice(), BigDecimal.ZERO, 0);
		}
		for (HloubkaTrhu.HloubkaTrhuItem bid : depth.getBids()) {
			addItem(bid.getPrice(), bid.getVolume(), -1);
		}
	}

	private void addItem(BigDecimal kurz, BigDecimal objem, int smer) {
		DataRow row = new DataRow(dataSet);
		// A null price or volume is stored as an assigned null in that column.
		if (kurz == null) {
			row.setAssignedNull("AMO_kurz");
		} else {
			row.setBigDecimal("AMO_kurz", kurz);
		}
		if (objem == null) {
			row.setAssignedNull("AMO_objem");
		} else {
			row.setBigDecimal("AMO_objem", objem);
		}
		row.setInt("INT_smer", smer);
		dataSet.addRow(row);
	}
}
