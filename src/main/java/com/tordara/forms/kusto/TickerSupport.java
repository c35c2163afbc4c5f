package com.tordara.forms.kusto;

import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import cz.tordara.kusto.client.TickerProviderClient;
import cz.tordara.kusto.domain.TickerId;
import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Dotazy na tickery Kustovske centraly. Adresy serveru jsou v AronProperty.URL_KUSTO (zakladni adresy
 * RMI oddelene carkou nebo mezerou, napr. rmi://server:15099/); k nim se pripoji nazev sluzby.
 */
public class TickerSupport {
	private static final String TICKER_SERVICE_NAME = "TickerProviderRmi";

	/**
	 * Obchodni dny ceniny na danem trhu koncici dneskem.
	 *
	 * @param idCenina ID ceniny (fioId tickeru)
	 * @param trh typ kurzu
	 * @param howMany pocet obchodnich dnu
	 * @return obchodni dny, nejstarsi prvni
	 */
	public Collection<LocalDate> getTradingDays(long idCenina, int trh, int howMany) {
		TickerProviderClient client = new TickerProviderClient();
		client.setUrls(serviceUrls(TICKER_SERVICE_NAME));
		return client.getTradingDays(Collections.singletonList(TickerId.create(idCenina, trh)), howMany, new LocalDate());
	}

	/**
	 * Adresy sluzby na vsech nastavenych serverech.
	 *
	 * @param service nazev sluzby RMI
	 */
	static List<String> serviceUrls(String service) {
		List<String> urls = new ArrayList<String>();
		String servers = AronProperties.get(AronProperty.URL_KUSTO);
		if (servers == null) {
			return urls;
		}
		for (String server : servers.split("[,\\s]+")) {
			if (server.length() == 0) {
				continue;
			}
			urls.add(server.endsWith("/") ? server + service : server + "/" + service);
		}
		return urls;
	}
}
