package cz.tordara.kusto.domain;

import java.io.Serializable;

/**
 * Jeden historicky uzaviraci kurz, prvek HistoryCloses; prichazi pres RMI.
 */
public class HistoryClose implements Serializable
{
    private static final long serialVersionUID = 1L;
}
