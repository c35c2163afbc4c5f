package com.tordara.util.personal;

import com.tordara.util.log.ErrHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Spravce vybraneho nastaveni StartUp oken. Pro kazdy typ
 * <code>OptionsType</code> existuje prave jedna instance, ktera
 * vzdy obsahuje nejake vybrane nastaveni (vychozi je NONAME).
 */
public class StartUpOptionsManager
{
    protected static ErrHandler err = new ErrHandler(StartUpOptionsManager.class);
	/**
	 * One manager per OptionsType, created on first request and kept for the life of the class.
	 */
	private static Map<OptionsType, StartUpOptionsManager> instances = new HashMap<OptionsType, StartUpOptionsManager>();
	/** Startup options bez jmena - default */
	private StartUpOptions noNameStartUpOptions = new StartUpOptions("NONAME");
	/** Vybrane startup options */
	private StartUpOptions selectedStartUpOptions = noNameStartUpOptions;
	/** typ startup optionu */
	private OptionsType optType = null;

	/**
	 * Privatni konstruktor
	 */
	private StartUpOptionsManager(OptionsType type)
	{
		optType = type;
	}

	/**
	 * Vraci instanci teto tridy pro dany typ
	 * @return instanci teto tridy
	 */
	public static StartUpOptionsManager getInstance(OptionsType type)
	{
		// HashMap accepts a null key, so a null type gets its own manager.
		if (instances.get(type) == null)
		{	
			instances.put(type, new StartUpOptionsManager(type));
		}
		return instances.get(type);
	}

	/**
	 * Vraci aktualne vybrane nastaveni StartUp oken
	 * @return vybrane nastaveni StartUp oken
	 */
	public StartUpOptions getSelectedOptions()
	{
		return selectedStartUpOptions;
	}

	/**
	 * Nastavi nove vybrane nastaveni StartUp oken
	 * @param sopt nove vybrane nastaveni StartUp Oken
	 */
	public void setSelectedOptions(StartUpOptions sopt)
	{
		selectedStartUpOptions = sopt;
	}
	
	/**
	 * Vraci typ options managera
	 * @return typ options managera
	 */
	public OptionsType getOptType()
	{
		return optType;
	}
}
