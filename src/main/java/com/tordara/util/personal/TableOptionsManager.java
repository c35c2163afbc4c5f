package com.tordara.util.personal;

import com.tordara.util.log.ErrHandler;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * sprava nastaveni tabulek pro jednotlive typy nastaveni
 * -- podle toho se pak ukladaji a pripadne se to i aplikuje ...
 *
 */

public class TableOptionsManager {

	protected static ErrHandler err	= new ErrHandler(TableOptionsManager.class);	

	/** instance pro jednotlive typy TableOptions ... */
	private static Map<OptionsType, TableOptionsManager> instances	= new HashMap<OptionsType, TableOptionsManager>();
	
	private static final boolean DEBUG = false;
	
	/** aktualni typ */
	private OptionsType optType;
	
	/** vychozi nastaveni bez jmena */
	private TableOptions noNameTableOptions	= new TableOptions("NONAME");
	
	/**
	 * Static, so the same "EMPTY" object is registered in every manager, and a change made through
	 * one manager shows in all of them.
	 */
	private static TableOptions emptyTableOptions = new TableOptions("EMPTY");
	
	/** aktualne vybrane nastaveni */
	private TableOptions selectedTableOptions = noNameTableOptions;
	
	/** kontejner, ve kterem jsou vsechna nastaveni ulozena */
	private Map<String, TableOptions> allTableOptions = new HashMap<String, TableOptions>();
	
	
	private TableOptionsManager(OptionsType optMngrType) 
	{
		optType = optMngrType;
		
		// NONAME and EMPTY are present from construction, but removeOptions and putOptions can
		// remove or replace them.
		allTableOptions.put(noNameTableOptions.getName(), noNameTableOptions);
		allTableOptions.put(emptyTableOptions.getName(), emptyTableOptions);
	}
	/**
	 * 
	 * @param optMngrType
	 * @return instance tohoto typu
	 */
	public static TableOptionsManager getInstance(OptionsType optMngrType)
	{
		// One manager per OptionsType, created on first request. Later calls return the same
		// object.
		if ( instances.get(optMngrType) == null )
		{
			instances.put(optMngrType, new TableOptionsManager(optMngrType));
		}
			
		return instances.get(optMngrType); 
	}
	
	/**
	 * vybere nastaveni podle jmena; pokud neexistuje, pouzije se NONAME
	 * @param name
	 */
	public void selectOptions(String name) 
	{
		err.info("Pouzit nastaveni -- TableOptions (" + optType.name() + ") : " + name);
		
		selectedTableOptions = allTableOptions.get(name);
				
		if ( selectedTableOptions == null )
		{			
			err.info("Nastaveni -- TableOptions " + name + " nenalezeno");
			// nenalezeno nastaveni ...
			System.err.println("Nastaveni -- TableOptions " + name + " nenalezeno");

			// An unknown name falls back to the NONAME object created with this manager, even if
			// its map entry was replaced.
			selectedTableOptions = noNameTableOptions;
		}
	}

	/**
	 * 3.set
	 * @param name
	 */
	public TableOptions putOptions(String name)
	{
		if ( StringUtils.isBlank(name) )
			throw new IllegalArgumentException("name");
		
		// Replaces any existing options of that name with empty ones.
		TableOptions newFOpt = new TableOptions(name);
		allTableOptions.put(name, newFOpt);
		
		return newFOpt;
	}
	
	/**
	 * 3.set #2
	 * @param options
	 */
	public void putOptions(TableOptions options)
	{
		if ( options == null )
			throw new NullPointerException("options");
		
		// Keyed by the options' own name, replacing any entry with that name.
		allTableOptions.put(options.getName(), options);
	}
	
	/**
	 * 4.delete
	 */
	public void removeOptions(String name)
	{
		if ( StringUtils.isBlank(name) )
			return;		
		// The selected options keep pointing at a removed object until another name is selected.
		allTableOptions.remove(name);
	}
	
	/**
	 * existuje dany jmeno v kontejneru ? 
	 * @param name
	 * @return
	 */
	public boolean existOptions(String name)
	{
		if ( StringUtils.isBlank(name) )
			return false;		
		return allTableOptions.get(name) != null;
	}
	
	/**
	 * vraci TableOptions s tim jmenem
	 * @param name
	 */
	public TableOptions getOptions(String name)
	{
		if ( StringUtils.isBlank(name) )
			throw new IllegalArgumentException("parametr name neni zadan spravne");
		
		// Returns null when the name is unknown.
		return allTableOptions.get(name);		
	}
		
	/**
	 * 5.vraci aktualne vybrane nastaveni
	 * @return
	 */
	public TableOptions getSelectedOptions()
	{
		return selectedTableOptions;
	}
	
	/**
	 * 6.vlastni metoda, ktera vyrobi (tj. naklonuje) vybrane TableOptions pod novym jmenem
	 * @param newName
	 */
	public void copySelectedOptions(String newName)
	{
		// Copies by name, so if the selected options were removed from the map, the copy is empty.
		copyOptions(selectedTableOptions.getName(), newName);
	}
	
	
	protected void copyOptions(String originalName, String newName)
	{
		if ( StringUtils.isBlank(newName) )
			throw new IllegalArgumentException("parametr newName je prazdny");
		
		if ( StringUtils.isBlank(originalName) )
			throw new IllegalArgumentException("parametr originalName je prazdny");
				
		TableOptions fopt = allTableOptions.get(originalName);
		
		TableOptions newFopt;
		// A missing original gives empty options. Any existing entry under newName is overwritten.
		if ( fopt == null )
		{
			newFopt = new TableOptions(newName);
		}
		else
		{
			newFopt = new TableOptions(newName, fopt);
		}
		allTableOptions.put(newName, newFopt); 
	}
	
	
	/**
	 * vraci druh manageru
	 * @return
	 */
	public OptionsType getOptionsManagerType(){
		return optType;
	}
	
	
	/**
	 * testovaci metoda
	 * - vypise jmena vsech nastaveni, vybrane oznaci
	 */
	private void printDebugInfo()
	{
		System.out.println("* TableOptionsManager printDebugInfo ");
		for (String key : allTableOptions.keySet()) {
			if (key.equals(selectedTableOptions.getName()))
				System.out.print("  > ");
			else
				System.out.print("    ");
			
			System.out.print(" " + key);
			System.out.println();
		}
		
		System.out.println();
	}
}
