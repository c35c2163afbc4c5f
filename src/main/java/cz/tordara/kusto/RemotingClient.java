/*
 * Command-line tool that queries one of four RMI services and prints the results. The first
 * argument picks the mode. An unknown or missing mode falls through to current quotes, and then
 * the first argument is read as the ticker id. Each mode builds its client from the same server
 * list plus a service name. Later arguments give the ticker id and the quote type, with defaults
 * when absent. Headers go to standard output and fetched records to standard error.
 */
package cz.tordara.kusto;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import cz.tordara.kusto.client.AktualniKurzProviderClient;
import cz.tordara.kusto.client.HistoryKurzProviderClient;
import cz.tordara.kusto.client.HloubkaTrhuProviderClient;
import cz.tordara.kusto.client.TradesProviderClient;
import cz.tordara.kusto.domain.HistoryBidAsk2;
import cz.tordara.kusto.domain.HistoryBidAsks;
import cz.tordara.kusto.domain.HistoryClose;
import cz.tordara.kusto.domain.HistoryKurz2;
import cz.tordara.kusto.domain.HistoryPrices;
import cz.tordara.kusto.domain.HloubkaTrhu;
import cz.tordara.kusto.domain.HloubkaTrhuAndCurrent;
import cz.tordara.kusto.domain.TickerId;
import cz.tordara.kusto.domain.TickerState;
import cz.tordara.kusto.domain.TickerTrade;
import cz.tordara.kusto.provider.AktualniKurzProvider;
import cz.tordara.kusto.provider.HistoryKurzProvider;
import cz.tordara.kusto.provider.HloubkaTrhuProvider;
import cz.tordara.kusto.provider.TradesProvider;

import java.util.List;

import org.apache.log4j.BasicConfigurator;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class RemotingClient {

	/**
	 * Base URLs, each ending in a slash, so the service name can be appended directly.
	 */
	private static List<String> SERVERS = Lists.newArrayList(
			"rmi://quotes-server.example:15099/",
			"rmi://quotes-server.example:16099/"
	);

	private static final String CURRENT_SERVICE_NAME = "AktualniKurzProviderRmi";
	private static final String HISTORY_SERVICE_NAME = "HistoryKurzProviderRmi";
	private static final String MARKET_DEPTH_SERVICE_NAME = "HloubkaTrhuProviderRmi";
	private static final String TRADES_SERVICE_NAME = "TradesProviderRmi";

	private static final DateTimeFormatter TIME_FMT = DateTimeFormat.forPattern("dd.MM.yyyy HH:mm:ss.SSS");

	/**
	 * Sets up basic log4j console logging before any client is created.
	 */
	public static void main(String[] args) {
		BasicConfigurator.configure();

		// Mode names are matched exactly and are case-sensitive.
		if (args.length > 0 && "close".equals(args[0])) {
			doClose(args);
		} else if (args.length > 0 && "intraday".equals(args[0])) {
			doIntraday(args);
		} else if (args.length > 0 && "bidask".equals(args[0])) {
			doIntradayBidAsk(args);
		} else if (args.length > 0 && "depth".equals(args[0])) {
			doMarketDepth(args);
		} else if (args.length > 0 && "trades".equals(args[0])) {
			doTrades(args);
		} else {
			doCurrent(args);
		}
	}

	/**
	 * In this mode there is no keyword, so args[0] is the ticker id and args[1] an optional single
	 * quote type.
	 */
	private static void doCurrent(String[] args) {
		final AktualniKurzProvider provider = new AktualniKurzProviderClient(
				createProviderUrls(SERVERS, CURRENT_SERVICE_NAME));

		//fio id, burza
		final long fioId = args.length > 0 ? Long.parseLong(args[0]) : 11392; //FIO
		final int[] burzy;
		if (args.length > 1) {
			burzy = new int[] {Integer.parseInt(args[1])};
		} else {
			// Without a quote type, every type in this list is queried in turn.
			burzy = new int[] {1, 2, 10, 11, 12, 13, 101, 333, 400, 401, 402, 403, 701, 702};
		}

		System.out.println("=============================================================");
		System.out.println("cas:" + TIME_FMT.print(new DateTime()));
		System.out.println("tickerId:" + fioId);

		for (int typKurzu : burzy) {
			System.out.println("typKurzu:" + typKurzu);
			// A null result means nothing is printed for that type beyond the typKurzu line above.
			final TickerState tickerState = provider.getAktualniKurz(TickerId.create(fioId, typKurzu));

			if (tickerState != null) {
				System.out.println("---------------------------------------------------");
				System.out.println("typKurzu:" + typKurzu);
				System.out.println("last change:" + TIME_FMT.print(new DateTime(tickerState.getTimestamp())));
				System.out.println("values:" + tickerState);
			}
		}
	}

	private static void doClose(String[] args) {
		final HistoryKurzProvider provider = new HistoryKurzProviderClient(
				createProviderUrls(SERVERS, HISTORY_SERVICE_NAME));

		// Mode arguments are shifted by one because args[0] holds the mode word. Missing values
		// default to id 11392 and quote type 1.
		final long fioId = args.length > 1 ? Long.parseLong(args[1]) : 11392;
		final int kurzTyp = args.length > 2 ? Integer.parseInt(args[2]) : 1;

		System.out.println("=============================================================");
		System.out.println("cas:" + TIME_FMT.print(new DateTime()));
		System.out.println("tickerId:" + fioId);
		// Asks for closes from a fixed start date up to today.
		for (HistoryClose hc : provider.getCloses(TickerId.create(fioId, kurzTyp), new LocalDate(2011, 1, 1), new LocalDate()).getHistory()) {
			System.err.println(hc);
		}
	}

	private static void doIntraday(String[] args) {
		final HistoryKurzProvider provider = new HistoryKurzProviderClient(
				createProviderUrls(SERVERS, HISTORY_SERVICE_NAME));

		final long fioId = args.length > 1 ? Long.parseLong(args[1]) : 11392;
		final int kurzTyp = args.length > 2 ? Integer.parseInt(args[2]) : 1;

		System.out.println("=============================================================");
		System.out.println("cas:" + TIME_FMT.print(new DateTime()));
		System.out.println("tickerId:" + fioId);

		DateTime now = new DateTime();
		// The window starts at today's local midnight and passes null as the end.
		DateTime midnight = now.withTime(0, 0, 0, 0);
		HistoryPrices history = provider.getIntraday(TickerId.create(fioId, kurzTyp), midnight, null);
		// Both the result and its price list are checked for null before printing.
		if (history != null && history.getPrices() != null) {
			for (HistoryKurz2 hc : history.getPrices()) {
				System.err.println(hc);
			}
		}
	}

	private static void doIntradayBidAsk(String[] args) {
		final HistoryKurzProvider provider = new HistoryKurzProviderClient(
				createProviderUrls(SERVERS, HISTORY_SERVICE_NAME));

		final long fioId = args.length > 1 ? Long.parseLong(args[1]) : 11392;
		final int kurzTyp = args.length > 2 ? Integer.parseInt(args[2]) : 1;

		System.out.println("=============================================================");
		System.out.println("cas:" + TIME_FMT.print(new DateTime()));
		System.out.println("tickerId:" + fioId);

		DateTime now = new DateTime();
		DateTime midnight = now.withTime(0, 0, 0, 0);
		// Bids and asks are printed as two separate lists, each guarded against null.
		HistoryBidAsks history = provider.getIntradayBidAsk(TickerId.create(fioId, kurzTyp), midnight, null);
		if (history != null && history.getBids() != null) {
			for (HistoryBidAsk2 hc : history.getBids()) {
				System.err.println(hc);
			}
		}
		if (history != null && history.getAsks() != null) {
			for (HistoryBidAsk2 hc : history.getAsks()) {
				System.err.println(hc);
			}
		}
	}

	private static void doMarketDepth(String[] args) {
		final HloubkaTrhuProvider provider = new HloubkaTrhuProviderClient(
				createProviderUrls(SERVERS, MARKET_DEPTH_SERVICE_NAME));

		final long fioId = args.length > 1 ? Long.parseLong(args[1]) : 11392;
		final int kurzTyp = args.length > 2 ? Integer.parseInt(args[2]) : 1;

		System.out.println("=============================================================");
		System.out.println("cas:" + TIME_FMT.print(new DateTime()));
		System.out.println("tickerId:" + fioId);

		// The result is used without a null check, so a null answer throws at the next line.
		final HloubkaTrhuAndCurrent hloubkaTrhu = provider.getHloubkaTrhu(TickerId.create(fioId, kurzTyp));

		// Asks are printed before bids.
		System.err.println("current" + hloubkaTrhu.getCurrent());

		for (HloubkaTrhu.HloubkaTrhuItem item : hloubkaTrhu.getAsks()) {
			System.err.println("ask:" + item);
		}

		for (HloubkaTrhu.HloubkaTrhuItem item : hloubkaTrhu.getBids()) {
			System.err.println("bid:" + item);
		}
	}

	private static void doTrades(String[] args) {
		final TradesProvider provider = new TradesProviderClient(
				createProviderUrls(SERVERS, TRADES_SERVICE_NAME));

		final long fioId = args.length > 1 ? Long.parseLong(args[1]) : 11392;
		final int kurzTyp = args.length > 2 ? Integer.parseInt(args[2]) : 1;

		System.out.println("=============================================================");
		System.out.println("cas:" + TIME_FMT.print(new DateTime()));
		System.out.println("tickerId:" + fioId);

		DateTime now = new DateTime();
		DateTime midnight = now.withTime(0, 0, 0, 0);
		// Same midnight-to-null window as the intraday modes. The returned list is iterated
		// without a null check.
		List<TickerTrade> trades = provider.getTrades(TickerId.create(fioId, kurzTyp), midnight, null);

		for (TickerTrade t : trades) {
			System.err.println(t);
		}
	}

	private static List<String> createProviderUrls(
			List<String> servers, final String service) {
		return Lists.newArrayList(Collections2.transform(servers, new Function<String, String>() {
			public String apply(String input) {
				return input + service;
			}
		}));
	}
}
