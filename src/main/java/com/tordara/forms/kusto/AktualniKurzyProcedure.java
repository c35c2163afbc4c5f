/*
 * Fills the dataset with current quotes for one security, one row per rate type. fill builds one
 * TickerId per KustoTypKurzu value and sends them in a single call to the addresses from
 * TickerSupport.serviceUrls. It adds rows in enum order, only for ids that have a returned state.
 */
package com.tordara.forms.kusto;

import com.borland.dx.dataset.DataRow;
import com.tordara.dbtools.WsProcedure;
import cz.tordara.kusto.client.AktualniKurzProviderClient;
import cz.tordara.kusto.domain.TickerId;
import cz.tordara.kusto.domain.TickerState;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Aktualni kurzy ceniny (parametr ID_cenina) ze vsech trhu Kustovske centraly: jeden radek za typ
 * kurzu, ktery pro cenninu existuje.
 */
public class AktualniKurzyProcedure extends WsProcedure {
	private static final String CURRENT_SERVICE_NAME = "AktualniKurzProviderRmi";

	public AktualniKurzyProcedure() {
		super();
	}

	@Override
	public void fill() {
		// Without ID_cenina there is nothing to ask for, so the dataset is left unchanged.
		if (params == null || params.isNull("ID_cenina")) {
			return;
		}
		long idCenina = params.getLong("ID_cenina");
		List<TickerId> ids = new ArrayList<TickerId>();
		for (KustoTypKurzu typ : KustoTypKurzu.values()) {
			ids.add(TickerId.create(idCenina, typ.getValue()));
		}
		AktualniKurzProviderClient client = new AktualniKurzProviderClient(TickerSupport.serviceUrls(CURRENT_SERVICE_NAME));
		Map<TickerId, TickerState> states = client.getAktualniKurzy(ids);
		// A null map adds no rows, and a missing entry below skips only that rate type.
		if (states == null) {
			return;
		}
		for (TickerId id : ids) {
			TickerState state = states.get(id);
			if (state == null) {
				continue;
			}
			DataRow row = new DataRow(dataSet);
			// getTypKurzu matches on code % 1000, so a code of 1005 maps to the type whose value
			// is 5.
			put(row, "trh", KustoTypKurzu.getTypKurzu(id.getKurzTypId()).name());
			put(row, "PEN_typ_kurzu", Integer.valueOf(id.getKurzTypId()));
			// A timestamp of 0 or less leaves DAT_platnost unset. It is set directly because put
			// has no Timestamp branch.
			if (state.getTimestamp() > 0) {
				row.setTimestamp("DAT_platnost", new Timestamp(state.getTimestamp()));
			}
			put(row, "AMO_kurz", state.getPrice());
			put(row, "AMO_change", state.getChange());
			put(row, "AMO_low", state.getLow());
			put(row, "AMO_high", state.getHigh());
			put(row, "AMO_bid", state.getBid());
			put(row, "AMO_bid_size", state.getBidSize());
			put(row, "AMO_ask", state.getAsk());
			put(row, "AMO_ask_size", state.getAskSize());
			put(row, "AMO_open", state.getOpen());
			put(row, "AMO_close", state.getClose());
			put(row, "AMO_volume", state.getVolume());
			put(row, "AMO_pasmo_min", state.getPriceRangeMin());
			put(row, "AMO_pasmo_max", state.getPriceRangeMax());
			dataSet.addRow(row);
		}
	}

	/**
	 * Nastavi hodnotu sloupce, ktery procedura ma.
	 */
	private void put(DataRow row, String column, Object value) {
		// Columns the dataset lacks are skipped, so a dataset with any subset of these columns can
		// be filled.
		if (dataSet.hasColumn(column) == null) {
			return;
		}
		if (value == null) {
			row.setAssignedNull(column);
		} else if (value instanceof BigDecimal) {
			row.setBigDecimal(column, (BigDecimal) value);
		} else if (value instanceof Integer) {
			row.setInt(column, ((Integer) value).intValue());
		} else if (value instanceof Long) {
			row.setLong(column, ((Long) value).longValue());
		} else {
			// Any other type is stored as its toString text.
			row.setString(column, value.toString());
		}
	}
}
