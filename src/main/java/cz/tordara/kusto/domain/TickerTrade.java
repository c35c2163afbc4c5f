package cz.tordara.kusto.domain;

import java.io.Serializable;

/**
 * Jeden obchod tickeru, jak ho vraci TradesProviderRmi.getTrades.
 */
public class TickerTrade implements Serializable
{
    private static final long serialVersionUID = 1L;
}
