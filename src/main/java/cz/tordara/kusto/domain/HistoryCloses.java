/*
 * Serializable holder for the closing-price series returned by the history closes query.
 */
package cz.tordara.kusto.domain;

import java.io.Serializable;
import java.util.List;

/**
 * Vysledek poradi historickych uzaviracich kurzu
 */
public class HistoryCloses implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Stored by reference and returned as is; no setter exists.
     */
    private List<HistoryClose> history;

    public HistoryCloses(List<HistoryClose> history)
    {
        this.history = history;
    }

    public List<HistoryClose> getHistory()
    {
        return history;
    }
}
