/*
 * Immutable, serializable description of an exchange: its time zone, its session times, the times
 * for its chart, its trading-day set and three external identifiers. Instances come either from
 * the constructor or from the chained Builder, which copies its current values into a new
 * instance. The date methods work out trading-day boundaries from timeInit, timeOpen and timeClose
 * in the exchange's zone. isTradingThroughMidnight decides whether a session starts on the
 * previous calendar day. Those methods need the three times and the zone to be set.
 */
package cz.tordara.kusto.domain;

import java.io.Serializable;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

/**
 * Predstavuje kurzy, ktere jsou na centrale k dispozici. Pro kazdou centralu je to:
 * ID (z Comstocku), casova zona, casy odkdy -> dokdy poskytuje/archivuje data.
 *
 */
public class Exchange implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** Sada obchodnich dnu pro futures */
	public static final Integer FUTURES_TRADING_DAY_SET = -1;

	/**
	 * Stays -1 when built through a Builder whose setKurzTyp was never called.
	 */
	protected final int kurzTyp;
	protected final String name;
	protected final String description;
	protected final DateTimeZone timeZone;
	/**
	 * An Integer, so it is null if never set; FUTURES_TRADING_DAY_SET (-1) is the only value
	 * defined here.
	 */
	protected final Integer tradingDaySet;

	/**
	 * Boundary between trading days: getExchangeDate and getTradingInitForTradingDay both key on
	 * it.
	 */
	protected final LocalTime timeInit;
	protected final LocalTime timeOpenPreEh;
	/**
	 * Together with timeClose, this decides isTradingThroughMidnight.
	 */
	protected final LocalTime timeOpen;
	protected final LocalTime timeOpenPostEh;
	protected final LocalTime timeClose;
	/**
	 * The four chart times are only stored, returned and printed by this class.
	 */
	protected final LocalTime graphBegin;
	protected final LocalTime graphEnd;
	protected final LocalTime graphEhBegin;
	protected final LocalTime graphEhEnd;

	/**
	 * These three identifiers are only stored, returned and printed by this class.
	 */
	private final Integer comstockCtfId;
	private final String comstockDdfId;
	private final String comstockFioId;

	/**
	 * The dateTime parameter becomes the exchange time zone. Every value is stored as given with
	 * no null or ordering checks, so the date methods only work when timeInit, timeOpen and
	 * timeClose are set.
	 */
	public Exchange(int kurzTyp, String name, String description, DateTimeZone dateTime, Integer tradingDaySet,
			LocalTime timeInit, LocalTime timeOpenPreEh, LocalTime timeOpen, LocalTime timeOpenPostEh,
			LocalTime timeClose, LocalTime graphBegin, LocalTime graphEnd, LocalTime graphEhBegin, LocalTime graphEhEnd,
			Integer comstockCtfId, String comstockDdfId, String comstockFioId)
	{
		super();
		this.kurzTyp = kurzTyp;
		this.name = name;
		this.description = description;
		this.timeZone = dateTime;
		this.tradingDaySet = tradingDaySet;
		this.timeInit = timeInit;
		this.timeOpenPreEh = timeOpenPreEh;
		this.timeOpen = timeOpen;
		this.timeOpenPostEh = timeOpenPostEh;
		this.timeClose = timeClose;
		this.graphBegin = graphBegin;
		this.graphEnd = graphEnd;
		this.graphEhBegin = graphEhBegin;
		this.graphEhEnd = graphEhEnd;
		this.comstockCtfId = comstockCtfId;
		this.comstockDdfId = comstockDdfId;
		this.comstockFioId = comstockFioId;
	}

	/**
	 * A mutable builder. Its setters return this for chaining, and its getters read back the
	 * current values. build copies the current values into a new immutable Exchange, so one
	 * builder can produce several variants.
	 */
	public static class Builder
	{
		private int kurzTyp = -1;
		private String name;
		private String description;
		private DateTimeZone timeZone;
		private Integer tradingDaySet ;
		private LocalTime timeInit;
		private LocalTime timeOpenPreEh;
		private LocalTime timeOpen;
		private LocalTime timeOpenPostEh;
		private LocalTime timeClose;
		private LocalTime graphBegin;
		private LocalTime graphEnd;
		private LocalTime graphEhBegin;
		private LocalTime graphEhEnd;
		private Integer comstockCtfId;
		private String comstockDdfId;
		private String comstockFioId;

		/**
		 * Nothing is validated; unset fields reach the Exchange as null, and kurzTyp as -1.
		 */
		public Exchange build()
		{
			return new Exchange(kurzTyp, name, description, timeZone, tradingDaySet, timeInit, timeOpenPreEh, timeOpen,
					timeOpenPostEh, timeClose, graphBegin, graphEnd, graphEhBegin, graphEhEnd, comstockCtfId,
					comstockDdfId, comstockFioId);
		}

		public int getKurzTyp()
		{
			return kurzTyp;
		}

		public String getName()
		{
			return name;
		}

		public String getDescription()
		{
			return description;
		}

		public DateTimeZone getTimeZone()
		{
			return timeZone;
		}

		public LocalTime getTimeInit()
		{
			return timeInit;
		}

		public LocalTime getTimeOpenPreEh()
		{
			return timeOpenPreEh;
		}

		public LocalTime getTimeOpen()
		{
			return timeOpen;
		}

		public LocalTime getTimeOpenPostEh()
		{
			return timeOpenPostEh;
		}

		public LocalTime getTimeClose()
		{
			return timeClose;
		}

		public LocalTime getGraphBegin()
		{
			return graphBegin;
		}

		public LocalTime getGraphEhBegin()
		{
			return graphEhBegin;
		}

		public LocalTime getGraphEhEnd()
		{
			return graphEhEnd;
		}

		public LocalTime getGraphEnd()
		{
			return graphEnd;
		}

		public Integer getTradingDaySet()
		{
			return tradingDaySet;
		}

		public Integer getComstockCtfId()
		{
			return comstockCtfId;
		}

		public String getComstockDdfId()
		{
			return comstockDdfId;
		}

		public String getComstockFioId()
		{
			return comstockFioId;
		}

		public Builder setKurzTyp(int kurzTyp)
		{
			this.kurzTyp = kurzTyp;
			return this;
		}

		public Builder setName(String name)
		{
			this.name = name;
			return this;
		}

		public Builder setDescription(String description)
		{
			this.description = description;
			return this;
		}

		public Builder setTimeZone(DateTimeZone dateTime)
		{
			this.timeZone = dateTime;
			return this;
		}

		public Builder setTimeInit(LocalTime time)
		{
			this.timeInit = time;
			return this;
		}

		/**
		 * Sets timeOpenPreEh; the setter name differs from the field and getter names.
		 */
		public Builder setTimePreEhOpen(LocalTime time)
		{
			this.timeOpenPreEh = time;
			return this;
		}

		public Builder setTimeOpen(LocalTime timeOpen)
		{
			this.timeOpen = timeOpen;
			return this;
		}

		/**
		 * Sets timeOpenPostEh; the setter name differs from the field and getter names.
		 */
		public Builder setTimePostEhOpen(LocalTime timeOpenPostEh)
		{
			this.timeOpenPostEh = timeOpenPostEh;
			return this;
		}

		public Builder setTimeClose(LocalTime timeClose)
		{
			this.timeClose = timeClose;
			return this;
		}

		public Builder setGraphBegin(LocalTime graphBegin)
		{
			this.graphBegin = graphBegin;
			return this;
		}

		public Builder setGraphEnd(LocalTime graphEnd)
		{
			this.graphEnd = graphEnd;
			return this;
		}

		public Builder setGraphEhBegin(LocalTime graphEhBegin)
		{
			this.graphEhBegin = graphEhBegin;
			return this;
		}

		public Builder setGraphEhEnd(LocalTime graphEhEnd)
		{
			this.graphEhEnd = graphEhEnd;
			return this;
		}

		public Builder setTradingDaySet(Integer tradingDaySet)
		{
			this.tradingDaySet = tradingDaySet;
			return this;
		}

		public Builder setComstockCtfId(Integer comstockCtfId)
		{
			this.comstockCtfId = comstockCtfId;
			return this;
		}

		public Builder setComstockDdfId(String comstockDdfId)
		{
			this.comstockDdfId = comstockDdfId;
			return this;
		}

		public Builder setComstockFioId(String comstockFioId)
		{
			this.comstockFioId = comstockFioId;
			return this;
		}

	}

	public int getKurzTyp()
	{
		return kurzTyp;
	}

	public String getName()
	{
		return name;
	}

	public String getDescription()
	{
		return description;
	}

	public DateTimeZone getTimeZone()
	{
		return timeZone;
	}

	public LocalTime getTimeInit()
	{
		return timeInit;
	}

	public LocalTime getTimeOpenPreEh()
	{
		return timeOpenPreEh;
	}

	public LocalTime getTimeOpen()
	{
		return timeOpen;
	}

	public LocalTime getTimeOpenPostEh()
	{
		return timeOpenPostEh;
	}

	public LocalTime getTimeClose()
	{
		return timeClose;
	}

	public Integer getTradingDaySet()
	{
		return tradingDaySet;
	}

	public LocalTime getGraphBegin()
	{
		return graphBegin;
	}

	public LocalTime getGraphEnd()
	{
		return graphEnd;
	}

	public LocalTime getGraphEhBegin()
	{
		return graphEhBegin;
	}

	public LocalTime getGraphEhEnd()
	{
		return graphEhEnd;
	}

	public Integer getComstockCtfId()
	{
		return comstockCtfId;
	}

	public String getComstockDdfId()
	{
		return comstockDdfId;
	}

	public String getComstockFioId()
	{
		return comstockFioId;
	}

    /**
     * @param date v case zony burzy
     * @return timestamp inicializace obchodniho dne v case burzy
     */
    public DateTime getTradingInitForTradingDay(LocalDate date)
    {
        // An overnight session that belongs to trading day D initialises on D-1. For example, with
        // timeInit 17:00, day D gives D-1 17:00 in the exchange zone.
        if (isTradingThroughMidnight())
        {
            date = date.minusDays(1);
        }
        return date.toDateTime(getTimeInit(), getTimeZone());
    }
	
    /**
     * @param date v case zony burzy
     * @return timestamp zacatku obchodniho dne v case burzy
     */
    public DateTime getTradingOpenForTradingDay(LocalDate date)
    {
    	// The open moves back a day like init, but the close never does. With open 18:00 and close
    	// 16:00, day D runs from D-1 18:00 to D 16:00.
    	if (isTradingThroughMidnight())
        {
            date = date.minusDays(1);
        }
        return date.toDateTime(getTimeOpen(), getTimeZone());
    }

    /**
     * @param date v case zony burzy
     * @return timestamp konce obchodniho dne v case burzy
     */
    public DateTime getTradingCloseTradingDay(LocalDate date)
    {
        // Obchod konci vzdy v ten samy den!
    	return date.toDateTime(getTimeClose(), getTimeZone());
    }

	
    /**
     * @param exchangeTime v case burzy
     * @return timestamp v casove zone burzy, null pro null vstup
     */
    public DateTime fromExchangeTime(LocalDateTime exchangeTime)
    {
        // A null input gives null instead of an exception.
        if (exchangeTime == null)
        {
            return null;
        }
        return exchangeTime.toDateTime(getTimeZone());
    }

    /**
     * @return true pokud obchoduje pres pulnoc, tzn obchodni den zacina den pred pulnoci a konci po pulnoci. 
     */
    public boolean isTradingThroughMidnight()
    {
    	// A close equal to the open also counts as overnight. Open 18:00 with close 17:00 gives
    	// true; open 09:00 with close 17:30 gives false.
    	return !getTimeClose().isAfter(getTimeOpen());
    }
    
    /**
     * @param timestamp libovolny
     * @return datum obchodniho dne v case burzy.
     */
    public LocalDate getExchangeDate(DateTime timestamp)
    {
        // Converts the instant to wall-clock time in the exchange zone, so the date and time below
        // are the exchange's, not the JVM's.
        LocalDateTime exchangeDateTime = new LocalDateTime(timestamp, getTimeZone());
        LocalDate exchangeDate = exchangeDateTime.toLocalDate();
        LocalTime exchangeTime = exchangeDateTime.toLocalTime();
        // For an overnight exchange with timeInit 17:00, 18:00 on D maps to D+1, while 10:00 on D
        // and exactly 17:00 on D both stay D.
        if (isTradingThroughMidnight())
        {
            // Po inicializaci uz jde o obchodni den nasledujiciho data
            if (exchangeTime.isAfter(getTimeInit()))
            {
                exchangeDate = exchangeDate.plusDays(1);
            }
        }
        else
        {
            // Pred inicializaci jde jeste o obchodni den predchoziho data
            if (exchangeTime.isBefore(getTimeInit()))
            {
                exchangeDate = exchangeDate.minusDays(1);
            }
        }
        return exchangeDate;
    }

	@Override
	public String toString()
	{
		return "Exchange [kurzTyp=" + kurzTyp + ", name=" + name + ", description=" + description + ", timeZone="
				+ timeZone + ", tradingDaySet=" + tradingDaySet + ", timeInit=" + timeInit + ", timeOpenPreEh="
				+ timeOpenPreEh + ", timeOpen=" + timeOpen + ", timeOpenPostEh=" + timeOpenPostEh + ", timeClose="
				+ timeClose + ", graphBegin=" + graphBegin + ", graphEnd=" + graphEnd + ", graphEhBegin=" + graphEhBegin
				+ ", graphEhEnd=" + graphEhEnd + ", comstockCtfId=" + comstockCtfId + ", comstockDdfId=" + comstockDdfId
				+ ", comstockFioId=" + comstockFioId + "]";
	}

}
